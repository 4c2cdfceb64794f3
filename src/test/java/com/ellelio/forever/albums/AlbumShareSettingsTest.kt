/*
 * Checks album sharing against the server: AlbumShareSettingsActivity's collaborative switch, and
 * the share-link checkbox in the share dialog of AlbumContentActivity. The switch tests click it
 * and wait for it to be enabled again. They then compare its checked state, the album's
 * collaborative flag read through loadAlbumDetails, and the activity's result code. The link test
 * toggles the dialog's checkbox twice and watches the album's shareToken appear and then clear.
 */
package com.ellelio.forever.albums

import android.app.Activity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.checkbox.getCheckBoxPrompt
import com.ellelio.forever.ui.activities.AlbumContentActivity
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import android.content.Intent
import android.widget.CompoundButton
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.AlbumShareSettingsActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** J16: the collaborative switch of an album's share settings is saved on the server. */
class AlbumShareSettingsTest : AlbumJobTest() {
    @Test
    fun collaborativeSwitchIsSaved() {
        signUp()
        val trip = createAlbum("Trip")
        val intent = Intent(app, AlbumShareSettingsActivity::class.java)
            .putExtra(AlbumShareSettingsActivity.EXTRA_ALBUM_ID, trip.id)
        val activity = launch(AlbumShareSettingsActivity::class.java, intent).get()
        val switch = activity.findViewById<CompoundButton>(R.id.collaborative_switch)
        // A newly created album starts out not collaborative.
        assertTrue(!switch.isChecked)

        switch.performClick()
        // The save is done once the switch is enabled again. collaborative is then read back from
        // the server, and the result becomes RESULT_OK.
        assertTrue(idleUntil { switch.isEnabled && runBlocking { albums().loadAlbumDetails(userId, trip.id, null).data!!.collaborative } })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    /** A failed save (the album was deleted meanwhile) puts the switch back and reports no change. */
    @Test
    fun failedSaveTurnsTheSwitchBack() {
        signUp()
        val trip = createAlbum("Trip")
        val intent = Intent(app, AlbumShareSettingsActivity::class.java)
            .putExtra(AlbumShareSettingsActivity.EXTRA_ALBUM_ID, trip.id)
        val activity = launch(AlbumShareSettingsActivity::class.java, intent).get()
        val switch = activity.findViewById<CompoundButton>(R.id.collaborative_switch)
        // Deleting the album first makes the save fail.
        runBlocking { albums().deleteAlbums(listOf(trip.id)) }

        switch.performClick()
        // The switch stays disabled while the save runs.
        assertTrue(!switch.isEnabled) // saving
        assertTrue(idleUntil { switch.isEnabled })
        assertTrue(!switch.isChecked)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    /** The album's share dialog turns its share link on (a new token) and off. */
    @Test
    fun shareLinkIsTurnedOnAndOff() {
        signUp()
        val trip = createAlbum("Trip")
        val activity = launch(AlbumContentActivity::class.java, openIntent(trip.id)).get()
        assertTrue(idleUntil { activity.vm.album.value != null })
        fun token() = runBlocking { albums().loadAlbumDetails(userId, trip.id, null).data!!.shareToken }

        // The share action opens a MaterialDialog whose checkbox prompt turns the link on and off.
        // token() reads the album details afresh after each click.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_share))
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        dialog.getCheckBoxPrompt().performClick()
        assertTrue(idleUntil { token() != null })
        dialog.getCheckBoxPrompt().performClick()
        assertTrue(idleUntil { token() == null })
    }
}
