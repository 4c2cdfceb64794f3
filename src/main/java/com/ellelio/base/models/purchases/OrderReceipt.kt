/*
 * Gson model of an order receipt: its id plus a status enum mapped from the lowercase strings
 * pending, processed, verified, errored and cancelled.
 */
package com.ellelio.base.models.purchases

import com.google.gson.annotations.SerializedName

data class OrderReceipt(
    @SerializedName("id")
    val id: String,
    @SerializedName("status")
    val status: Status
) {

    @Suppress("unused")
    enum class Status {
        @SerializedName("pending")
        PENDING,
        @SerializedName("processed")
        PROCESSED,
        @SerializedName("verified")
        VERIFIED,
        @SerializedName("errored")
        ERRORED,
        @SerializedName("cancelled")
        CANCELLED
    }
}
