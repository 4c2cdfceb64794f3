/*
 * Drives the app's push handlers directly. It reads, by reflection, the received and opened
 * handlers the app registered on OneSignal, and feeds them events built from the server's own
 * notification JSON. A received album notification is shown with an Android id taken from the
 * event's string. Cancellation payloads produce no notification, while a payload that does not
 * parse is still shown. Opening the notification starts the splash screen, which follow walks to
 * the album screen, and the server then marks the notification read.
 */
package com.ellelio.forever.home

import com.ellelio.base.models.notifications.NotificationSubtype
import com.ellelio.forever.ui.activities.AlbumContentActivity
import com.ellelio.forever.ui.activities.SplashScreenActivity
import com.onesignal.OSMutableNotification
import com.onesignal.OSNotification
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class PushNotificationsTest : HomeTest() {

    /** The handler the app registered with the OneSignal stand-in. */
    private inline fun <reified H> registered(field: String): H =
        OneSignal::class.java.getDeclaredField(field).apply { isAccessible = true }.get(OneSignal) as H

    /** The payload the push service carries: the server's notification JSON as additional data. */
    private fun payload(id: String) = JSONObject(
        api("GET", "/api/v1/notifications").getAsJsonArray("data").first { it.asJsonObject.get("id").asString == id }.toString())

    @Test
    fun receivedIsShownOrCancelledAndOpenedRoutesToTheAlbum() {
        signUp()
        val trip = createAlbum("Trip")
        val n = notify(NotificationSubtype.FRIEND_ALBUM_FILES_ADDED,
            mapOf("album_owner_id" to userId, "album_slug" to trip.slug!!, "album_name" to "Trip"))
        val received = registered<OneSignal.OSRemoteNotificationReceivedHandler>("remoteNotificationReceivedHandler")

        val shown = OSNotificationReceivedEvent(OSNotification("album-${trip.id}", payload(n.id)))
        received.remoteNotificationReceived(app, shown)
        // The shown notification's Android id is the hashCode of the string the event was built
        // with, so the same string always yields the same id.
        assertEquals("album-${trip.id}".hashCode(), (shown.completedNotification as OSMutableNotification).androidNotificationId)
        // Cancellations, of some notifications or of all, are not shown themselves.
        for (which in listOf(""""subtype":"by_id","ids":["${n.id}"]""", """"subtype":"by_id","ids":[]""", """"subtype":"by_id"""", """"subtype":"all"""")) {
            val cancel = OSNotificationReceivedEvent(OSNotification(null, JSONObject(
                """{"id":"c1","type":"notification","attributes":{"primary_type":"cancellation",$which}}""")))
            received.remoteNotificationReceived(app, cancel)
            assertNull(cancel.completedNotification)
        }
        // A payload that does not parse, even without an id, is still shown.
        val unparsed = OSNotificationReceivedEvent(OSNotification(null, JSONObject("""{"attributes":"?"}""")))
        received.remoteNotificationReceived(app, unparsed)
        assertTrue(unparsed.completedNotification is OSMutableNotification)

        registered<OneSignal.OSNotificationOpenedHandler>("notificationOpenedHandler")
            .notificationOpened(OSNotificationOpenedResult(OSNotification(null, payload(n.id))))
        // Opening the notification starts the splash screen first. follow then launches each
        // started screen in turn until the album screen is started.
        val splash = nextStarted()!!
        assertEquals(SplashScreenActivity::class.java.name, splash.component?.className)
        val album = follow(splash, AlbumContentActivity::class.java)!!
        assertEquals(trip.id, album.getStringExtra("AlbumContentActivity.INTENT_EXTRA_ALBUM_ID"))
        assertEquals(userId, album.getStringExtra("AlbumContentActivity.INTENT_EXTRA_SHARED_USER_ID"))
        assertTrue(idleUntil { payload(n.id).getJSONObject("attributes").getString("status") == "read" })
    }
}
