/*
 * Holds the self and next link strings of a notifications response, each nullable.
 */
package com.ellelio.base.network.responses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetNotificationsResponseLinks (
    @SerializedName("self")
    val self: String? = null,
    @SerializedName("next")
    val next: String? = null
)
