// Stand-in for the OneSignal push SDK (com.onesignal), which no package registry serves. It holds
// only the members this app calls. There is no push service behind it: no notification arrives, the
// handlers and observers are only kept, and the device state is an id made once per install and
// kept in this stand-in's own preferences, so the app's device registration calls have an id to send.
package com.onesignal

import android.content.Context
import org.json.JSONObject
import java.util.UUID

object OneSignal {

    fun interface OSRemoteNotificationReceivedHandler {
        fun remoteNotificationReceived(context: Context, notificationReceivedEvent: OSNotificationReceivedEvent)
    }

    fun interface OSNotificationOpenedHandler {
        fun notificationOpened(result: OSNotificationOpenedResult)
    }

    private const val PREFS = "onesignal_standin"
    private const val DEVICE_ID = "device_id"

    private var appContext: Context? = null
    private var appId: String? = null
    private var externalUserId: String? = null
    private var notificationOpenedHandler: OSNotificationOpenedHandler? = null
    private var remoteNotificationReceivedHandler: OSRemoteNotificationReceivedHandler? = null
    private val permissionObservers = mutableListOf<OSPermissionObserver>()

    fun initWithContext(context: Context) {
        appContext = context.applicationContext
    }

    fun setAppId(appId: String) {
        this.appId = appId
    }

    fun setNotificationOpenedHandler(handler: OSNotificationOpenedHandler?) {
        notificationOpenedHandler = handler
    }

    fun setRemoteNotificationReceivedHandler(handler: OSRemoteNotificationReceivedHandler?) {
        remoteNotificationReceivedHandler = handler
    }

    fun addPermissionObserver(observer: OSPermissionObserver) {
        permissionObservers.add(observer)
    }

    fun setExternalUserId(externalId: String) {
        externalUserId = externalId
    }

    /**
     * This stand-in never shows a notification, so there is nothing to clear.
     */
    fun clearOneSignalNotifications() {}

    /**
     * This stand-in never shows a notification, so there is nothing to remove.
     */
    fun removeNotification(id: Int) {}

    /**
     * Null until initWithContext has run.
     */
    fun getDeviceState(): OSDeviceState? {
        val context = appContext ?: return null
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val id = prefs.getString(DEVICE_ID, null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString(DEVICE_ID, it).apply() }
        return OSDeviceState(id, id)
    }
}

class OSDeviceState(val userId: String?, val pushToken: String?)

open class OSNotification(val collapseId: String?, val additionalData: JSONObject) {
    fun mutableCopy(): OSMutableNotification = OSMutableNotification(collapseId, additionalData)
}

class OSMutableNotification(collapseId: String?, additionalData: JSONObject) : OSNotification(collapseId, additionalData) {
    var androidNotificationId: Int = 0
}

/**
 * complete(null) suppresses the notification; complete(n) shows n. Until complete is called the
 * notification as received is the one that shows (the push service shows it when no one completes).
 */
class OSNotificationReceivedEvent(val notification: OSNotification) {
    var completedNotification: OSNotification? = notification
        private set

    fun complete(notification: OSNotification?) {
        completedNotification = notification
    }
}

class OSNotificationOpenedResult(val notification: OSNotification)

interface OSPermissionObserver {
    fun onOSPermissionChanged(stateChanges: OSPermissionStateChanges?)
}

class OSPermissionState(private val notificationsEnabled: Boolean) {
    fun areNotificationsEnabled(): Boolean = notificationsEnabled
}

class OSPermissionStateChanges(val from: OSPermissionState?, val to: OSPermissionState)
