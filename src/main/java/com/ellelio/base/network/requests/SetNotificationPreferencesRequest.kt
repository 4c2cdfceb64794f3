/*
 * Gson body that wraps a NotificationPreferences object under the JSON key "preferences".
 */
package com.ellelio.base.network.requests

import com.ellelio.base.models.notifications.NotificationPreferences
import com.google.gson.annotations.SerializedName

data class SetNotificationPreferencesRequest(
    @SerializedName("preferences")
    val preference: NotificationPreferences
)
