/*
 * Drives two library pickers through Robolectric: one assigns chosen files to an album, and one
 * returns a single chosen file to its caller. Each test signs up, uploads files, launches
 * MainActivity and then the picker, and waits until the named row is bound. It then clicks the row
 * and checks the result, either on the server or in the picker's result code and intent. Rows are
 * matched by their title text, so the file names in a test must differ.
 */
package com.ellelio.forever.library

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.AllPhotosActivity
import com.ellelio.forever.ui.activities.MainActivity
import com.ellelio.forever.ui.activities.SingleSelectLibraryFileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class PickFilesTest : LibraryAppTest() {

    /**
     * Returns null until the adapter has bound a row whose title equals name. Callers therefore
     * poll it inside idleUntil before dereferencing it with !!.
     */
    private fun row(activity: Activity, name: String): View? =
        rows(activity.findViewById<RecyclerView>(R.id.recyclerview)).firstOrNull { it.findViewById<TextView?>(R.id.title)?.text == name }

    @Test
    fun pickFilesToAddToAnAlbum() {
        signUp()
        val picked = upload("pick.png")
        upload("skip.png")
        val albumId = api("POST", "/core/api/v3/users/$userId/albums", """{"name":"Trip"}""").getAsJsonObject("album").get("id").asString
        val main = launch(MainActivity::class.java).get()
        // startForAlbum fires an intent from main, and startedOf below picks it up, so the picker
        // is launched with the extras startForAlbum put on it.
        AllPhotosActivity.startForAlbum(main, albumId, 7)
        val picker = launch(AllPhotosActivity::class.java, startedOf(AllPhotosActivity::class.java)).get()
        assertTrue(idleUntil { row(picker, "pick.png") != null })
        row(picker, "pick.png")!!.performClick()
        // Rebuilds the options menu after the selection, so clickMenuItem acts on the menu as it
        // stands with pick.png chosen.
        picker.invalidateOptionsMenu()
        assertTrue(shadowOf(picker).clickMenuItem(R.id.action_assign))
        assertTrue(idleUntil { picker.isFinishing })
        // Only pick.png's id is checked, and skip.png is not asserted either way. The raw JSON
        // string doubles as the failure message.
        val inAlbum = api("GET", "/core/api/v3/users/$userId/albums/$albumId/album_files").toString()
        assertTrue(inAlbum, inAlbum.contains(picked))
    }

    @Test
    fun pickOneFile() {
        signUp()
        val id = upload("me.png")
        launch(MainActivity::class.java)
        val picker = launch(SingleSelectLibraryFileActivity::class.java).get()
        assertTrue(idleUntil { row(picker, "me.png") != null })
        row(picker, "me.png")!!.performClick()
        assertTrue(picker.isFinishing)
        assertEquals(SingleSelectLibraryFileActivity.RESULT, shadowOf(picker).resultCode)
        assertEquals(id, shadowOf(picker).resultIntent.getStringExtra(SingleSelectLibraryFileActivity.LIBRARY_FILE_ID))
    }
}
