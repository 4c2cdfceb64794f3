/*
 * Holds the optional per_page value from a notifications response's meta section.
 */
package com.ellelio.base.network.responses

import com.google.gson.annotations.SerializedName

data class GetNotificationsResponseMeta(
    @SerializedName("per_page")
    val perPage : Int? = null
)
