package com.ellelio.forever.Utils

import android.content.Context
import com.ellelio.base.models.notifications.Notification
import com.ellelio.base.models.notifications.NotificationSubtype
import com.ellelio.base.models.notifications.NotificationType
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal

class OneSignalReceivedNotificationHandler {

    companion object {
        // Handles a notification received from OneSignal before it is displayed
        fun OSRemoteNotificationReceivedHandler(
            context: Context,
            notificationReceivedEvent: OSNotificationReceivedEvent
        ) {
            // This is read before parsing so the parse-failure path can use it too.
            val collapseId: String? = notificationReceivedEvent.notification.collapseId

            try {
                // Malformed additionalData throws JsonSyntaxException, which the fallback below
                // handles.
                val notification = Gson().fromJson(
                    notificationReceivedEvent.notification.additionalData.toString(),
                    Notification::class.java
                )

                // Handle the notification
                if (notification.attributes?.primaryType == NotificationType.CANCELLATION) {
                    // Handle cancellation
                    when (notification.attributes?.subtype) {
                        NotificationSubtype.BY_ID -> {
                            // Suppress display of this notification
                            notification.attributes?.idsToCancel?.forEach {
                                // Remove each listed notification by the Android id it was shown with
                                OneSignal.removeNotification(it.hashCode())
                            }
                            notificationReceivedEvent.complete(null)
                        }
                        NotificationSubtype.ALL -> {
                            // Cancel all notifications
                            OneSignal.clearOneSignalNotifications()
                            notificationReceivedEvent.complete(null)
                        }
                        else -> {}
                    }
                } else {
                    val mutableNotification = notificationReceivedEvent.notification.mutableCopy()

                    // Use the hash of the collapseId as android notification id,
                    // falling back to the hash of the notification id
                    mutableNotification.androidNotificationId = collapseId?.hashCode()
                        ?: notification.id.hashCode()

                    // Notifications with the same collapseId share an Android id, so a newer one
                    // replaces the older one.
                    notificationReceivedEvent.complete(mutableNotification)
                }

            } catch (e: JsonSyntaxException) {
                // Payloads that fail to parse are still displayed rather than dropped.
                val mutableNotification = notificationReceivedEvent.notification.mutableCopy()
                // Fall back to the `id` field of the additional data
                mutableNotification.androidNotificationId = collapseId?.hashCode()
                    ?: notificationReceivedEvent.notification.additionalData.opt("id")?.hashCode()
                    ?: mutableNotification.androidNotificationId
                notificationReceivedEvent.complete(mutableNotification)
            }
        }
    }
}
