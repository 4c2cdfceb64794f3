/*
 * Holds one page of orders, with Meta giving the current page, the next page and the page total
 * for page-number pagination.
 */
package com.ellelio.base.network.responses

import com.ellelio.base.models.Order
import com.google.gson.annotations.SerializedName

data class OrderHistoryResponse(
    @SerializedName("orders")
    val orders: List<Order>,
    @SerializedName("meta")
    val meta: Meta
) {
    data class Meta(
        @SerializedName("current_page") val currentPage: Int,
        @SerializedName("next_page") val nextPage: Int,
        @SerializedName("total_pages") val totalPages: Int
    )
}
