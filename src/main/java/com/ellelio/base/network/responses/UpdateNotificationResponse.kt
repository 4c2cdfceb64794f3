/*
 * Wraps the updated notification that the server returns under the data key.
 */
package com.ellelio.base.network.responses

import com.ellelio.base.models.notifications.Notification
import com.google.gson.annotations.SerializedName

data class UpdateNotificationResponse(@SerializedName("data") val notification: Notification?)
