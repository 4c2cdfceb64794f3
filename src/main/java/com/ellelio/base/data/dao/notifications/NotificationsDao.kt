/*
 * Defines the notification storage contract: live reads by id or of everything, plus writes.
 * Subclasses supply every operation except the replace helper.
 */
package com.ellelio.base.data.dao.notifications

import androidx.lifecycle.LiveData
import com.ellelio.base.models.notifications.Notification

abstract class NotificationsDao {

    abstract fun load(id: String): LiveData<Notification>

    abstract fun loadAll(): LiveData<List<Notification>>

    abstract fun insert(notification: Notification)

    abstract fun insertAll(notifications: List<Notification>)

    abstract fun update(notification: Notification)

    abstract fun delete(id: String)

    abstract fun delete(notifications: List<Notification>)

    /**
     * Open so that subclasses may override it. By default it clears everything and then inserts
     * the list, which becomes the whole stored content.
     */
    open fun deleteAllThenInsertAll(notifications: List<Notification>) {
        deleteAll()
        insertAll(notifications)
    }

    abstract fun deleteAll()

    abstract fun updateAllWithStatus(status: String)
}
