/*
 * Gson model of an order as the server sends it. It holds identifiers, order type and status as
 * strings, and the total, subtotal and tax as whole cents. It also holds a nested list of line
 * items, each with a quantity, a price in cents and a ProductItem.
 */
package com.ellelio.base.models

import com.ellelio.base.models.purchases.ProductItem
import com.google.gson.annotations.SerializedName

data class Order(
    @SerializedName("id")
    val id: Int,

    @SerializedName("user_id")
    val userId: String,

    @SerializedName("external_id")
    val externalId: String,

    @SerializedName("created_at")
    val createdAt: String,

    @SerializedName("order_type")
    val orderType: String,

    @SerializedName("status")
    val status: String,

    @SerializedName("total_cents")
    val totalCents: Int,

    @SerializedName("sub_total_cents")
    val subTotalCents: Int,

    @SerializedName("tax_cents")
    val taxCents: Int,

    @SerializedName("line_items")
    val lineItems: List<LineItem>?
) {
    data class LineItem(
        @SerializedName("id")
        val id: Int,
        @SerializedName("quantity")
        val quantity: Int,
        @SerializedName("price_cents")
        val priceCents: Int,
        @SerializedName("product")
        val product: ProductItem
    )
}
