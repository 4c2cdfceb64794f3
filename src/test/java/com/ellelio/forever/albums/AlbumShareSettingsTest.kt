package com.ellelio.forever.albums

import android.app.Activity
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
        assertTrue(!switch.isChecked)

        switch.performClick()
        assertTrue(idleUntil { switch.isEnabled && runBlocking { albums().loadAlbumDetails(userId, trip.id, null).data!!.collaborative } })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
