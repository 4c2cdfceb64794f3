/*
 * Keeps notifications and the new-notification count in step between a remote notifications
 * service and a local DAO. Paging goes through load, after which firstPageLoaded replaces every
 * stored row and nextPageLoaded appends more, while get exposes the stored rows as LiveData so
 * observers see what those callbacks write. Status updates, mark-all-read and deletes call the
 * service first and touch the DAO only once that call returns without throwing. Most suspend
 * methods switch to appThreads.IO and turn any exception into a Resource through handleException
 * instead of rethrowing. newNotificationCount is shared state written by firstPageLoaded,
 * setNewNotificationCount and getNewNotificationCount.
 */
package com.ellelio.forever.repositories.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ellelio.base.data.dao.cursors.CursorsDao
import com.ellelio.base.data.dao.notifications.NotificationsDao
import com.ellelio.base.models.notifications.Notification
import com.ellelio.base.models.notifications.NotificationPreferences
import com.ellelio.base.models.notifications.NotificationStatus
import com.ellelio.base.models.notifications.NotificationSubtype
import com.ellelio.base.models.notifications.NotificationType
import com.ellelio.base.network.requests.CreateNotificationDeviceRequest
import com.ellelio.base.network.requests.CreateNotificationDeviceRequestDevice
import com.ellelio.base.network.requests.CreateNotificationRequest
import com.ellelio.base.network.requests.CreateNotificationRequestContent
import com.ellelio.base.network.requests.NotificationUpdateRequest
import com.ellelio.base.network.requests.NotificationUpdateRequestStatus
import com.ellelio.base.network.requests.SetNotificationPreferencesRequest
import com.ellelio.base.network.responses.CursorPaginationResponse
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.network.retrofit.handleException
import com.ellelio.base.network.retrofit.service.NotificationsService
import com.ellelio.base.utils.IAppThreads
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.withContext

class NotificationsRepository(
    private val notificationsService: NotificationsService,
    private val notificationsDao: NotificationsDao,
    override val appThreads: IAppThreads,
    override val cursorsDao: CursorsDao
) : INotificationsRepository {

    /**
     * Holds the latest count of NEW notifications and stays null until one of the writers sets it.
     */
    override val newNotificationCount: MutableLiveData<Int> = MutableLiveData()
    override val cursorKey: String = "NotificationsRepository"
    override var isLoading: AtomicBoolean = AtomicBoolean()

    override fun get(): LiveData<List<Notification>> {
        return notificationsDao.loadAll()
    }

    override suspend fun load(cursor: String?): CursorPaginationResponse<Notification> {
        return notificationsService.getNotifications(cursor)
    }

    override suspend fun firstPageLoaded(response: CursorPaginationResponse<Notification>) {
        // Loading the first page resets the count to zero, and postValue lets this run off the
        // main thread.
        newNotificationCount.postValue(0)

        response.content?.let { notifications ->
            appThreads.ioThread {
                // Replacing all rows drops anything cached from earlier pages or sessions, and a
                // null content leaves the store as it was.
                notificationsDao.deleteAllThenInsertAll(notifications)
            }
        }
    }

    override suspend fun nextPageLoaded(response: CursorPaginationResponse<Notification>) {
        response.content?.let { notifications ->
            appThreads.ioThread {
                // Later pages are inserted without clearing, so rows build up across pages until
                // the next first-page load.
                notificationsDao.insertAll(notifications)
            }
        }
    }

    override fun setNewNotificationCount(count: Int) {
        // The direct value setter is used here, unlike the postValue calls elsewhere, so LiveData
        // requires this to be called on the main thread. An equal count is skipped, so a current
        // value of 3 with count 3 notifies no observers.
        if (newNotificationCount.value == null || newNotificationCount.value != count) {
            newNotificationCount.value = count
        }
    }

    override suspend fun updateNotification(
        notificationId: String,
        newStatus: NotificationStatus
    ): Resource<Unit> = withContext(appThreads.IO) {
        try {
            val updatedNotification = notificationsService.updateNotification(
                id = notificationId,
                updateRequest = NotificationUpdateRequest(
                    notification = NotificationUpdateRequestStatus(newStatus)
                )
            ).notification

            // The server's returned notification is what gets stored, not the status that was
            // requested. If the response carries none, the DAO is left alone but success is still
            // returned.
            if (updatedNotification != null) {
                appThreads.ioThread {
                    notificationsDao.update(updatedNotification)
                }
            }

            return@withContext Resource.success(Unit)
        } catch (e: Exception) {
            return@withContext e.handleException()
        }
    }

    override suspend fun markAllRead(): Resource<Unit> =
        withContext(appThreads.IO) {
            return@withContext try {
                // The DAO update sits in also, so it runs only after the service call returns, and
                // an exception goes straight to the catch with the local rows unchanged. The
                // status is stored in its toString form.
                notificationsService.markAllRead().also {
                    notificationsDao.updateAllWithStatus(NotificationStatus.READ.toString())
                }
                Resource.success(Unit)
            } catch (e: Exception) {
                e.handleException()
            }
        }

    override suspend fun deleteNotification(notificationId: String): Resource<Unit> =
        withContext(appThreads.IO) {
            return@withContext try {
                // The local row is removed only after the server delete succeeds, so a failed
                // request leaves the cached notification visible.
                notificationsService.deleteNotification(notificationId).also {
                    notificationsDao.delete(notificationId)
                }
                Resource.success(Unit)
            } catch (e: Exception) {
                e.handleException()
            }
        }

    override suspend fun createNotification(
        primaryType: NotificationType,
        subType: NotificationSubtype,
        recipientId: String,
        status: NotificationStatus,
        body: Map<String, String>,
        expiresAt: Date?
    ): Resource<Notification> = withContext(appThreads.IO) {
        try {
            val response = notificationsService.createNotification(
                notificationRequest = CreateNotificationRequest(
                    notification = CreateNotificationRequestContent(
                        primaryType = primaryType,
                        subtype = subType,
                        recipientId = recipientId,
                        status = status,
                        body = body,
                        expiresAt = expiresAt
                    )
                )
            )

            // The created notification is returned to the caller but is not written to the DAO, so
            // it appears locally only after a later page load.
            return@withContext Resource.success(response.notification)
        } catch (e: Exception) {
            return@withContext e.handleException()
        }
    }

    override suspend fun registerDevice(
        name: String,
        pushServiceId: String,
        pushServiceToken: String
    ): Resource<Notification> = withContext(appThreads.IO) {
        try {
            val response = notificationsService.registerDevice(
                createNotificationDeviceRequest = CreateNotificationDeviceRequest(
                    device = CreateNotificationDeviceRequestDevice(
                        name = name,
                        pushServiceId = pushServiceId,
                        pushServiceToken = pushServiceToken
                    )
                )
            )

            // Registering a device changes no local state, and the response's notification field
            // is passed back as the result.
            return@withContext Resource.success(response.notification)
        } catch (e: Exception) {
            return@withContext e.handleException()
        }
    }

    override suspend fun deleteDevice(playerId: String): Resource<Unit> =
        withContext(appThreads.IO) {
            return@withContext try {
                // Removing a device touches neither the DAO nor the count.
                notificationsService.deleteDevice(playerId)
                Resource.success(Unit)
            } catch (e: Exception) {
                e.handleException()
            }
        }

    override suspend fun getNewNotificationCount(): Resource<Int> = withContext(appThreads.IO) {
        try {

            val response = notificationsService.getNotificationCount(
                status = NotificationStatus.NEW.toString().lowercase(Locale.getDefault())
            )

            // The count is posted only when it differs from the current value, and that value may
            // not yet reflect an earlier postValue that is still pending. A missing counts object
            // posts and returns null.
            if (newNotificationCount.value != response.counts?.new) {
                newNotificationCount.postValue(response.counts?.new)
            }

            return@withContext Resource.success(response.counts?.new)
        } catch (e: Exception) {
            return@withContext e.handleException()
        }
    }

    override suspend fun getPreferences(): Resource<NotificationPreferences> = withContext(appThreads.IO) {
        try {
            val response = notificationsService.getPreferences()

            // Preferences are fetched fresh on each call and are not cached.
            return@withContext Resource.success(response.preference)
        } catch (e: Exception) {
            return@withContext e.handleException()
        }
    }

    override suspend fun setPreferences(
        friendAndFamilyInAppEnable: Boolean,
        friendAndFamilyPushEnabled: Boolean
    ): Resource<NotificationPreferences> = withContext(appThreads.IO) {
        try {
            val response =
                notificationsService.setPreferences(
                    SetNotificationPreferencesRequest(
                        preference = NotificationPreferences(
                            friendAndFamilyInAppEnable,
                            friendAndFamilyPushEnabled
                        )
                    )
                )

            // The server's echoed preferences are returned, not the values that were sent.
            return@withContext Resource.success(response.preference)
        } catch (e: Exception) {
            return@withContext e.handleException()
        }
    }
}
