/*
 * Notification content whose fields are all nullable vars defaulting to null, so a caller can fill
 * in only some of them.
 */
package com.ellelio.base.network.requests

import com.ellelio.base.models.notifications.NotificationStatus
import com.ellelio.base.models.notifications.NotificationSubtype
import com.ellelio.base.models.notifications.NotificationType
import com.google.gson.annotations.SerializedName

import java.util.Date

data class CreateNotificationRequestContent(
    @SerializedName("primary_type")
    var primaryType:NotificationType?=null,
    @SerializedName("subtype")
    var subtype: NotificationSubtype? = null,
    @SerializedName("recipient_id")
    var recipientId:String?=null,
    @SerializedName("status")
    var status: NotificationStatus?=null,
    @SerializedName("body")
    var body: Map<String, String>?=null,
    @SerializedName("expires_at")
    var expiresAt: Date?=null
)
