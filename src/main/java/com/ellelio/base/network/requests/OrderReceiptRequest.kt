/*
 * Builds the receipt body shown in the class comment. create nests the purchase token and SKU into
 * Content and Details, and wraps them as order_receipt; receipt_type defaults to "android" unless
 * given.
 */
package com.ellelio.base.network.requests

import com.google.gson.annotations.SerializedName

/**
 *
 * Structure for:
 *{
 *  "order_receipt": {
 *    "receipt_type": "android",
 *    "external_transaction_id": "<google play purchase token>",
 *    "details": {
 *      "product_sku": "<google play product string identifier>"
 *    }
 *  }
 *}
 *
 */
data class OrderReceiptRequest(
    @SerializedName("order_receipt") val orderReceipt: Content
) {

    data class Content(
        @SerializedName("external_transaction_id") val purchaseToken: String,
        @SerializedName("details") val details: Details,
        @SerializedName("receipt_type") val receiptType: String = "android"
    )

    data class Details(
        @SerializedName("product_sku") val productSku: String
    )

    /**
     * Nests a whole OrderReceiptRequest under a second "order_receipt" key, giving
     * {"order_receipt": {"order_receipt": {...}}}.
     */
    data class Wrapper(
        @SerializedName("order_receipt") val orderReceipt: OrderReceiptRequest
    )

    companion object {

        /**
         * The Content is handed to the primary constructor through a function reference inside
         * let.
         */
        fun create(purchaseToken: String, productSku: String): OrderReceiptRequest =
            Content(
                purchaseToken = purchaseToken,
                details = Details(productSku)
            )
                .let(::OrderReceiptRequest)
    }
}
