/*
 * Drives the album-creation screen through three paths: a plain save, a save the server refuses,
 * and a save that also carries files chosen beforehand. Each test signs up, launches
 * CreateAlbumActivity, finds the form fragment by its tag, fills the title and fires the add-album
 * menu action directly. It then idles the main looper until the screen finishes or shows an error.
 * Results are checked on the shadowed activity result and by reading albums back from the
 * repository, so the extras the form returns must agree with what was stored.
 */
package com.ellelio.forever.albums

import android.app.Activity
import com.ellelio.forever.Utils.superintents.SuperIntent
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
        // Position 2 of the privacy spinner is expected to be FAMILY, as the later assertion on
        // saved.privacy shows; reordering the spinner's entries changes which privacy this test
        // picks.
        form.binding.privacySpinner.setSelection(2)
        form.onOptionsItemSelected(RoboMenuItem(R.id.add_album_action))

        assertTrue(idleUntil { activity.isFinishing })
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("Summer", result.resultIntent.getStringExtra("INTENT_EXTRA_ALBUM_NAME"))
        // single() throws if the save made no album or more than one, so this also checks that one
        // menu tap makes exactly one album.
        val saved = runBlocking { albums().loadFirst().data!!.single() }
        assertEquals("Summer", saved.name)
        assertEquals(AlbumMeta.Privacy.FAMILY, saved.privacy)
        assertEquals(saved.id, result.resultIntent.getStringExtra("INTENT_EXTRA_ALBUM_ID"))
    }

    /** A failed save tells the user why and keeps the form open. */
    @Test
    fun failedSaveIsShown() {
        signUp()
        val trip = createAlbum("Trip")
        // The album is deleted before it is handed to the form, so the form edits an album the
        // server no longer has and the save is expected to fail.
        runBlocking { albums().deleteAlbums(listOf(trip.id)) }
        val intent = SuperIntent(app, CreateAlbumActivity::class.java).apply { putObjectExtra("SUPER_INTENT_EXTRA_ALBUM", trip) }
        val activity = launch(CreateAlbumActivity::class.java, intent).get()
        val form = activity.supportFragmentManager.findFragmentByTag("CreateAlbumFragment") as CreateAlbumFragment
        form.binding.title.setText("Day 1")
        form.onOptionsItemSelected(RoboMenuItem(R.id.add_album_action))

        assertTrue(idleUntil { shows(activity.window.decorView, "An error occurred saving this album.") })
        // The error must leave the form open so the user can retry.
        assertTrue(!activity.isFinishing)
    }

    /** Files handed to the new album (from a selection) are added to it once it is made. */
    @Test
    fun filesGivenToTheNewAlbumAreAdded() {
        signUp()
        val sea = uploadFile("sea.jpg")
        val intent = SuperIntent(app, CreateAlbumActivity::class.java).apply { putObjectExtra("SUPER_INTENT_EXTRA_FOREVER_FILES", arrayListOf(sea)) }
        val activity = launch(CreateAlbumActivity::class.java, intent).get()
        val form = activity.supportFragmentManager.findFragmentByTag("CreateAlbumFragment") as CreateAlbumFragment
        form.binding.title.setText("Seaside")
        form.onOptionsItemSelected(RoboMenuItem(R.id.add_album_action))

        assertTrue(idleUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val album = runBlocking { albums().loadFirst().data!!.single() }
        // The files are read under the new album's id, so this only passes if the handed-over file
        // was attached after the album existed.
        assertEquals(listOf("sea.jpg"), runBlocking { albumFiles(album.id).loadFirst().data!!.map { it.name } })
    }
}
