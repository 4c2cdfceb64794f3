/*
 * Gson wrapper that nests notification content under the notification key.
 */
package com.ellelio.base.network.requests

import com.google.gson.annotations.SerializedName

data class CreateNotificationRequest(
    @SerializedName("notification")
    val notification: CreateNotificationRequestContent
)
