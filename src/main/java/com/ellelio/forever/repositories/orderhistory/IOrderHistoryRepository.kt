/*
 * Declares order history loading page by page, with a first load, later loads and a check for
 * further pages.
 */
package com.ellelio.forever.repositories.orderhistory

import com.ellelio.base.network.responses.OrderHistoryResponse
import com.ellelio.base.network.responses.Resource

interface IOrderHistoryRepository {
    suspend fun loadFirst(): Resource<OrderHistoryResponse>
    suspend fun loadNext(): Resource<OrderHistoryResponse>
    fun hasNextPage(): Boolean
}
