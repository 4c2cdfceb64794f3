/*
 * Checks the alerts tab's notification list against the server's own records. Each test signs up,
 * creates notifications through notify, opens the tab with openActivityTab and waits for the list
 * to fill. The server side is read back with serverStatuses, which maps each notification id to
 * its status. The tests cover marking one read by tapping it, marking all read, deleting down to
 * the empty view, loading a second page without repeating the first, and the screen each subtype
 * opens.
 */
package com.ellelio.forever.home

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ellelio.base.models.notifications.NotificationSubtype
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.AlbumContentActivity
import com.ellelio.forever.ui.activities.BrowserActivity
import com.ellelio.forever.ui.activities.FriendContentActivity
import com.ellelio.forever.ui.activities.MainActivity
import com.ellelio.forever.ui.fragments.NotificationsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.fakes.RoboMenuItem

class NotificationsTest : HomeTest() {

    /**
     * Clicking the alerts tab makes the main screen show a NotificationsFragment. fragment then
     * waits until that fragment has a view before returning it.
     */
    private fun openActivityTab(main: MainActivity): NotificationsFragment {
        main.findViewById<View>(R.id.alerts).performClick()
        return fragment(main)
    }

    /**
     * The list is looked up again on every call, through requireView, so it is always taken from
     * the fragment's current view.
     */
    private fun list(f: NotificationsFragment) = f.requireView().findViewById<RecyclerView>(R.id.recyclerview)

    /** The server's notifications for the signed-in user: id to status. */
    private fun serverStatuses(): Map<String, String> =
        api("GET", "/api/v1/notifications").getAsJsonArray("data").associate {
            // Each element of the response's data array becomes id to attributes.status. A
            // repeated id keeps its last status, and an empty array gives an empty map, which the
            // final check of the delete test compares against.
            it.asJsonObject.get("id").asString to it.asJsonObject.getAsJsonObject("attributes").get("status").asString
        }

    @Test
    fun readActMarkAllDeleteUntilEmpty() {
        signUp()
        // Only this notification carries a device name in its body, so its row can later be picked
        // out by that text.
        val complete = notify(NotificationSubtype.UPLOAD_COMPLETE, mapOf("device_name" to "Pixel"))
        notify(NotificationSubtype.UPLOAD_REMINDER)
        notify(NotificationSubtype.ORDER_SHIPPED, mapOf("url" to "https://shop.example/orders/1"))
        val main = startMain()
        val f = openActivityTab(main)
        assertTrue(idleUntil { rows(list(f)).size == 3 })
        val completeRow = rows(list(f)).first { row -> texts(row).any { "Pixel" in it } }

        completeRow.performClick()
        assertTrue(idleUntil { serverStatuses()[complete.id] == "read" })
        // The row is rebound with the read (white) background.
        val background = { (rows(list(f)).first { row -> texts(row).any { "Pixel" in it } }.findViewById<View>(R.id.notification_container).background as ColorDrawable).color }
        assertTrue(idleUntil { background() == main.getColor(R.color.white) })
        // After the tap the pager is on page 1, not the alerts page 3. That is why the alerts tab
        // is clicked again before the menu action.
        assertEquals(1, main.findViewById<ViewPager>(R.id.pager).currentItem)

        main.findViewById<View>(R.id.alerts).performClick()
        f.onOptionsItemSelected(RoboMenuItem(R.id.action_mark_all_as_read))
        assertTrue(idleUntil { serverStatuses().values.all { it == "read" } })

        // Each round deletes the first row and waits for the list to shrink to 2 - it rows. After
        // round 0 two rows remain, after round 1 one remains, and after round 2 none do.
        repeat(3) {
            rows(list(f)).first().findViewById<View>(R.id.delete_image).performClick()
            idleUntil { rows(list(f)).size == 2 - it }
        }
        assertEquals(emptyMap<String, String>(), serverStatuses())
        assertEquals(View.VISIBLE, f.requireView().findViewById<View>(android.R.id.empty).visibility)
    }

    @Test
    fun scrollingLoadsTheNextPageNotTheFirstAgain() {
        signUp()
        repeat(30) { notify(NotificationSubtype.UPLOAD_REMINDER) }
        val f = openActivityTab(startMain())
        // The first load is awaited until at least 25 items are present. The next page must bring
        // the total to exactly 30 with 30 distinct ids, so appending the first page again would
        // fail the set check.
        assertTrue(idleUntil { (f.vm.adapterItems.value?.size ?: 0) >= 25 })
        f.vm.onGetNextPage()
        assertTrue(idleUntil { f.vm.adapterItems.value?.size == 30 })
        assertEquals(30, f.vm.adapterItems.value!!.map { it.notification.id }.toSet().size)
    }

    @Test
    fun eachSubtypeOpensItsScreen() {
        signUp()
        val trip = createAlbum("Trip")
        notify(NotificationSubtype.FRIEND_ALBUM_FILES_ADDED, mapOf("album_owner_id" to userId, "album_slug" to trip.slug!!, "album_name" to "Trip"))
        notify(NotificationSubtype.NEW_FRIEND_REQUEST, mapOf("sender_id" to userId, "sender_name" to "Ana"))
        notify(NotificationSubtype.ORDER_SHIPPED, mapOf("url" to "https://shop.example/orders/1"))
        val main = startMain()
        val f = openActivityTab(main)
        assertTrue(idleUntil { rows(list(f)).size == 3 })
        // Drains the starts recorded while the screen was set up. Each nextStarted in open then
        // returns the screen that click opened.
        started()

        fun open(text: String): android.content.Intent {
            rows(list(f)).first { row -> texts(row).any { text in it } }.performClick()
            return nextStarted()!!
        }
        val album = open("Trip")
        assertEquals(AlbumContentActivity::class.java.name, album.component?.className)
        assertEquals(trip.id, album.getStringExtra("AlbumContentActivity.INTENT_EXTRA_ALBUM_ID"))
        assertEquals(FriendContentActivity::class.java.name, open("Ana").component?.className)
        // The shipped-order row is found by the word shipped in its text. Its url body leads to
        // the in-app browser screen.
        assertEquals(BrowserActivity::class.java.name, open("shipped").component?.className)
    }
}
