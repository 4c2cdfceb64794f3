/*
 * Loads order history pages from ProductService on the io dispatcher and remembers the next page
 * number between calls. Call loadFirst before loadNext, since loadNext reads the nextPage value
 * the previous load stored. Both calls share one private load path, which updates that paging
 * state and returns a Resource.
 */
package com.ellelio.forever.repositories.orderhistory

import com.ellelio.base.network.responses.OrderHistoryResponse
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.network.retrofit.handleException
import com.ellelio.base.network.retrofit.service.ProductService
import com.ellelio.base.utils.IAppThreads
import kotlinx.coroutines.withContext

class OrderHistoryRepository(
    private val productService: ProductService,
    private val appThreads: IAppThreads
) : IOrderHistoryRepository {
    /**
     * Stays false until a load succeeds, so before any call hasNextPage() reports no more pages.
     */
    private var hasNextPage = false
    private var nextPage: Int? = null

    override suspend fun loadFirst(): Resource<OrderHistoryResponse> = load(null)

    override suspend fun loadNext(): Resource<OrderHistoryResponse> = load(nextPage)

    override fun hasNextPage(): Boolean = hasNextPage

    /**
     * A null page requests the server's default page, which is what loadFirst relies on.
     */
    private suspend fun load(page: Int?): Resource<OrderHistoryResponse> {
        // Cleared before the request, so hasNextPage() reads false while a load is running.
        hasNextPage = false
        return withContext(appThreads.io) {
            try {
                val orderHistoryResponse = productService.getOrderHistory("1", page)
                // The server sends 0 when there is no next page, and that becomes null here.
                nextPage = orderHistoryResponse.meta.nextPage.takeUnless { it == 0 }
                // A next page exists only when nextPage is non-zero and within totalPages. For
                // example, nextPage 3 with totalPages 2 gives false.
                hasNextPage = !(orderHistoryResponse.meta.nextPage == 0
                    || orderHistoryResponse.meta.nextPage > orderHistoryResponse.meta.totalPages)
                Resource.success(orderHistoryResponse)
            } catch (e: Exception) {
                // On failure both values are reset, so a later loadNext passes null.
                nextPage = null
                hasNextPage = false
                e.handleException()
            }
        }
    }
}
