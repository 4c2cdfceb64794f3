/*
 * Wraps a status object, giving JSON of the form {"notification": {"status": ...}}.
 */
package com.ellelio.base.network.requests

import com.google.gson.annotations.SerializedName

class NotificationUpdateRequest(
    @SerializedName("notification")
    val notification: NotificationUpdateRequestStatus
)
