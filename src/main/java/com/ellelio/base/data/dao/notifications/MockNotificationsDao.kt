/*
 * Keeps notifications in an in-memory BaseCachedDao keyed and sorted by notification id. Each
 * NotificationsDao call is forwarded to that cache. Bulk status changes parse a string into
 * NotificationStatus and apply it to every cached notification.
 */
package com.ellelio.base.data.dao.notifications

import androidx.lifecycle.LiveData
import com.ellelio.base.data.dao.BaseCachedDao
import com.ellelio.base.models.notifications.Notification
import com.ellelio.base.models.notifications.NotificationStatus
import java.util.Locale

class MockNotificationsDao : NotificationsDao() {
    private val dao = object : BaseCachedDao<Notification>() {
        override fun sortByProperty(item: Notification): String? = item.id

        // A null id becomes the empty string, so all notifications without an id share that key.
        override fun getId(item: Notification): String = item.id.orEmpty()
    }

    override fun load(id: String): LiveData<Notification> = dao.load(id)

    override fun loadAll(): LiveData<List<Notification>> = dao.loadAll()

    override fun insert(notification: Notification) {
        dao.insert(notification)
    }

    override fun insertAll(notifications: List<Notification>) {
        dao.insertAll(notifications)
    }

    override fun update(notification: Notification) {
        dao.update(notification)
    }

    override fun delete(id: String) {
        dao.deleteList(listOf(id))
    }

    override fun delete(notifications: List<Notification>) {
        // Notifications with a null id are dropped by mapNotNull, so this call does not delete
        // them.
        dao.deleteList(notifications.mapNotNull { it.id })
    }

    override fun deleteAll() {
        dao.deleteAll()
    }

    override fun updateAllWithStatus(status: String) {
        // The string is uppercased with the default locale before it is matched against the enum
        // names. A string that matches no name makes valueOf throw, and the catch turns that into
        // UNDEFINED.
        val notificationStatus = try {
            NotificationStatus.valueOf(status.uppercase(Locale.getDefault()))
        } catch (e: Exception) {
            NotificationStatus.UNDEFINED
        }
        // Every cached item gets the same status and is then passed to update. Items whose
        // attributes are null are still updated, but unchanged.
        dao.cache.value?.forEach {
            it.attributes?.status = notificationStatus
            dao.update(it)
        }
    }
}
