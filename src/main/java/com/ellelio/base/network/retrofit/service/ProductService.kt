/*
 * Declares Retrofit endpoints for the storage product group, paged order history and purchase
 * receipt verification. Each method suspends and returns a decoded body, so a non-2xx status
 * throws HttpException.
 */
package com.ellelio.base.network.retrofit.service

import com.ellelio.base.models.purchases.ProductGroup
import com.ellelio.base.network.requests.OrderReceiptRequest
import com.ellelio.base.network.responses.GetOrderReceiptResponse
import com.ellelio.base.network.responses.OrderHistoryResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface ProductService {
    @GET("/api/v1/groups/mobile-storage-products")
    @Headers("Accept: application/json")
    suspend fun getProducts(
    ): ProductGroup.Wrapper

    /**
     * receiptType filters orders through the order_receipt_receipt_type_eq query, and a null page
     * omits the page parameter.
     */
    @GET("/api/v1/orders")
    @Headers("Accept: application/json")
    suspend fun getOrderHistory(
        @Query("order_receipt_receipt_type_eq") receiptType: String,
        @Query("page") page: Int?
    ): OrderHistoryResponse

    @POST("/api/v1/order_receipts")
    @Headers("Accept: application/json")
    suspend fun verifyPurchase(
        @Body createMultipleRequest: OrderReceiptRequest
    ): GetOrderReceiptResponse
}
