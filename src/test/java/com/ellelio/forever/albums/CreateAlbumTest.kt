package com.ellelio.forever.albums

import android.app.Activity
import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.CreateAlbumActivity
import com.ellelio.forever.ui.fragments.albums.CreateAlbumFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/** J14: a new album gets its name and privacy from the form and is returned to the caller. */
class CreateAlbumTest : AlbumJobTest() {
    @Test
    fun savedFormCreatesTheAlbum() {
        signUp()
        val activity = launch(CreateAlbumActivity::class.java).get()
        val form = activity.supportFragmentManager.findFragmentByTag("CreateAlbumFragment") as CreateAlbumFragment
        form.binding.title.setText("Summer")
        form.binding.privacySpinner.setSelection(2)
        form.onOptionsItemSelected(RoboMenuItem(R.id.add_album_action))

        assertTrue(idleUntil { activity.isFinishing })
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("Summer", result.resultIntent.getStringExtra("INTENT_EXTRA_ALBUM_NAME"))
        val saved = runBlocking { albums().loadFirst().data!!.single() }
        assertEquals("Summer", saved.name)
        assertEquals(AlbumMeta.Privacy.FAMILY, saved.privacy)
        assertEquals(saved.id, result.resultIntent.getStringExtra("INTENT_EXTRA_ALBUM_ID"))
    }
}
