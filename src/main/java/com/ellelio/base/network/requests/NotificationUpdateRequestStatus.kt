/*
 * Inner part of a notification update: Gson writes the NotificationStatus under "status".
 */
package com.ellelio.base.network.requests

import com.ellelio.base.models.notifications.NotificationStatus
import com.google.gson.annotations.SerializedName

data class NotificationUpdateRequestStatus(
    @SerializedName("status")
    val status: NotificationStatus
)
