package com.ellelio.base.network.responses

import androidx.annotation.Keep
import com.ellelio.base.models.purchases.OrderReceipt
import com.google.gson.annotations.SerializedName

/**
 * The JSON representation for the response when getting the receipt for an order.
 */
@Keep
data class GetOrderReceiptResponse(

    @SerializedName("order_receipt")
    val receipt: OrderReceipt? = null

)
