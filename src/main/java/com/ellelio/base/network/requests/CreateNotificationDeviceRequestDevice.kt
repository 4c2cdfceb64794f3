/*
 * Device fields for the notification body: push service id, push service token and name, all
 * required non-null strings.
 */
package com.ellelio.base.network.requests

import com.google.gson.annotations.SerializedName

data class CreateNotificationDeviceRequestDevice(
    @SerializedName("push_service_id")
    val pushServiceId: String,
    @SerializedName("push_service_token")
    val pushServiceToken: String,
    @SerializedName("name")
    val name: String
)
