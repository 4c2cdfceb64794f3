/*
 * Gson wrapper that nests a device description under the device key.
 */
package com.ellelio.base.network.requests

import com.google.gson.annotations.SerializedName

data class CreateNotificationDeviceRequest(
    @SerializedName("device")
    val device: CreateNotificationDeviceRequestDevice
)
