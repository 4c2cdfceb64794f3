/*
 * Declares the notifications data contract on top of IPagingRepository's paging of Notification
 * items. It adds a new-notification count, create, update, delete and mark-all-read calls, push
 * device registration and preference settings. Each suspend function wraps its outcome in a
 * Resource rather than returning the value directly.
 */
package com.ellelio.forever.repositories.notifications

import androidx.lifecycle.MutableLiveData
import com.ellelio.base.models.notifications.Notification
import com.ellelio.base.models.notifications.NotificationPreferences
import com.ellelio.base.models.notifications.NotificationStatus
import com.ellelio.base.models.notifications.NotificationSubtype
import com.ellelio.base.models.notifications.NotificationType
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.IPagingRepository
import java.util.Date

interface INotificationsRepository : IPagingRepository<Notification> {

    /**
     * Exposed as MutableLiveData, so anyone holding the interface can both observe the count and
     * write to it.
     */
    val newNotificationCount: MutableLiveData<Int>

    fun setNewNotificationCount(count: Int)

    suspend fun createNotification(
        primaryType: NotificationType,
        subType: NotificationSubtype,
        recipientId: String,
        status: NotificationStatus,
        body: Map<String, String>,
        expiresAt: Date?
    ): Resource<Notification>

    suspend fun deleteNotification(notificationId: String): Resource<Unit>

    suspend fun updateNotification(
        notificationId: String,
        newStatus: NotificationStatus
    ): Resource<Unit>

    /**
     * Returns the count as a Resource; nothing here ties it to newNotificationCount, so a caller
     * must pass the value on itself.
     */
    suspend fun getNewNotificationCount(): Resource<Int>

    suspend fun markAllRead(): Resource<Unit>

    /**
     * The device is identified by the same playerId that registerDevice takes.
     */
    suspend fun deleteDevice(playerId: String): Resource<Unit>

    suspend fun registerDevice(
        deviceName: String,
        playerId: String,
        pushToken: String
    ): Resource<Notification>

    suspend fun setPreferences(
        friendAndFamilyInAppEnable: Boolean,
        friendAndFamilyPushEnabled: Boolean
    ): Resource<NotificationPreferences>

    suspend fun getPreferences(): Resource<NotificationPreferences>
}
