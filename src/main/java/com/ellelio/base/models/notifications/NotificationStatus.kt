/*
 * Maps the notification status strings new, viewed, read and undefined to enum constants for Gson.
 */
package com.ellelio.base.models.notifications

import com.google.gson.annotations.SerializedName

enum class NotificationStatus {
    @SerializedName("new")
    NEW,
    @SerializedName("viewed")
    VIEWED,
    @SerializedName("read")
    READ,
    @SerializedName("undefined")
    UNDEFINED
}
