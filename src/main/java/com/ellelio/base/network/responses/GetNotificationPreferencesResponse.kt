/*
 * Carries the NotificationPreferences object that Gson reads from the JSON preferences field.
 */
package com.ellelio.base.network.responses

import androidx.annotation.Keep
import com.ellelio.base.models.notifications.NotificationPreferences
import com.google.gson.annotations.SerializedName

@Keep
data class GetNotificationPreferencesResponse(
    @SerializedName("preferences")
    val preference : NotificationPreferences
)
