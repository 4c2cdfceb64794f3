/*
 * Drives the tag detail screen from end to end. Each test signs up, uploads files and builds a tag
 * through the api helpers, then opens the tag by tapping its row on the library's Tags page. It
 * then acts through menu items, long-click selection and dialogs. Results are checked both on the
 * server, through reads such as tagMeta and tagFileIds, and on screen through the file rows,
 * polling with idleUntil because the work finishes asynchronously. Screens that the tag screen
 * starts are only recorded as intents, so each test takes the intent with startedOf and launches
 * that activity itself.
 */
package com.ellelio.forever.tags

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.checkbox.getCheckBoxPrompt
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.MainActivity
import com.ellelio.forever.ui.activities.TagContentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.fakes.RoboMenuItem
import android.app.Activity
import android.widget.Button
import androidx.recyclerview.widget.GridLayoutManager
import com.ellelio.forever.app.ForeverApplication
import com.ellelio.forever.ui.activities.AlbumSelectionActivity
import com.ellelio.forever.ui.activities.AllPhotosActivity
import com.ellelio.forever.ui.activities.DeviceImageSelectionActivity
import com.ellelio.forever.ui.activities.LightboxActivity
import com.ellelio.forever.ui.adapters.DeviceImageAdapter
import com.ellelio.forever.ui.adapters.delegate.CompositeAdapter
import com.ellelio.forever.upload.DeviceMedia
import com.ellelio.forever.upload.MediaResolver
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

class TagContentTest : TagsAppTest() {

    /**
     * Reaches a tag's screen the way a user would. The tag must already exist with exactly this
     * name, or the wait for its row fails and the test stops there.
     */
    private fun openTag(name: String): TagContentActivity {
        val main = launch(MainActivity::class.java).get()
        val tags = openTagsTab(main)
        val list = tags.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        var row: View? = null
        // The lambda reassigns row on every poll, so row holds the matched view once the wait
        // ends. Only the first row whose tag_name text equals name is taken, so with duplicate
        // names the earliest one shown wins.
        assertTrue(idleUntil { row = rows(list).firstOrNull { it.findViewById<TextView?>(R.id.tag_name)?.text == name }; row != null })
        row!!.performClick()
        // Tapping the row only records the started intent. The assert checks that the intent
        // targets TagContentActivity, and the same intent, with its extras, then builds that
        // activity.
        val intent = startedOf(TagContentActivity::class.java)
        assertEquals(TagContentActivity::class.java.name, intent.component!!.className)
        return launch(TagContentActivity::class.java, intent).get()
    }

    /**
     * Keeps only the long-clickable rows, the ones that start a selection. Any other rows in the
     * list are left out of counts and indexes.
     */
    private fun fileRows(a: TagContentActivity) = rows(a.findViewById(R.id.recyclerview)).filter { it.isLongClickable }

    /**
     * Fetches the tag afresh on each call, so polling it sees server-side changes such as a new
     * name or share token.
     */
    private fun tagMeta(id: String) = api("GET", "/core/api/v3/users/$userId/tags/$id").getAsJsonObject("tag")

    @Test
    fun showRenameUntagShareAndDeleteTag() {
        signUp()
        val a = upload("a.jpg"); val b = upload("b.jpg")
        val id = newTag("Trip", a, b)
        val screen = openTag("Trip")
        assertTrue(idleUntil { fileRows(screen).size == 2 })

        // The menu handler is called directly with a RoboMenuItem rather than through an inflated
        // menu.
        screen.onOptionsItemSelected(RoboMenuItem(R.id.action_rename))
        dialog().type("Holiday").ok()
        // The result of this wait is not asserted. The assertEquals after it reports the actual
        // name if the rename never arrives.
        idleUntil { tagMeta(id).get("name").asString == "Holiday" }
        assertEquals("Holiday", tagMeta(id).get("name").asString)
        assertTrue(idleUntil { screen.supportActionBar?.title == "Holiday" })

        // The long click starts action mode with the first file selected. onActionItemClicked with
        // a null mode then runs the untag action on that selection, and the dialog confirms it.
        fileRows(screen)[0].performLongClick()
        screen.onActionItemClicked(null, RoboMenuItem(R.id.action_untag_items))
        dialog().ok()
        assertTrue(idleUntil { fileRows(screen).size == 1 })
        // Exactly one of the two files stays linked to the tag on the server.
        assertEquals(1, tagFileIds(id).size)

        screen.onOptionsItemSelected(RoboMenuItem(R.id.action_share))
        // Clicking the dialog's checkbox prompt is enough for a token to appear. No positive
        // button is pressed, and the token must be present and not JSON null.
        dialog().getCheckBoxPrompt().performClick()
        assertTrue(idleUntil { tagMeta(id).get("share_token")?.takeIf { !it.isJsonNull } != null })

        // Deleting closes the screen. Because Trip was the user's only tag, the tag list must then
        // be empty.
        screen.onOptionsItemSelected(RoboMenuItem(R.id.action_delete_nested))
        dialog().ok()
        assertTrue(idleUntil { screen.isFinishing })
        assertEquals(emptyList<String>(), tagNames())
    }

    @Test
    fun favouriteAndBinFilesOfATag() {
        signUp()
        val a = upload("a.jpg"); val b = upload("b.jpg")
        newTag("Pets", a, b)
        val screen = openTag("Pets")
        assertTrue(idleUntil { fileRows(screen).size == 2 })
        // Takes the value of the response's first member, whatever its key, as the file object.
        fun file(id: String) = api("GET", "/core/api/v3/users/$userId/forever_files/$id").entrySet().first().value.asJsonObject
        // The test does not fix which of a and b lands in row 0. The check therefore counts
        // favourites across both files and expects exactly one.
        fileRows(screen)[0].findViewById<View>(R.id.favorite_image).performClick()
        assertTrue(idleUntil { listOf(a, b).count { file(it).get("favorite")?.asBoolean == true } == 1 })

        fileRows(screen)[1].performLongClick()
        screen.onActionItemClicked(null, RoboMenuItem(R.id.action_move_to_delete_bin))
        dialog().ok()
        // Only one file was binned, so the bin holds a single entry.
        assertTrue(idleUntil { api("GET", "/core/api/v3/deleted_files").getAsJsonArray("deleted_files").size() == 1 })
    }

    @Test
    @Config(shadows = [MediaResolver::class])
    fun addFilesFromLibraryAndFromDevice() {
        // install clears the media list, so it must run before add. cam.jpg is the only device
        // item the selection screen can offer.
        DeviceMedia.install()
        DeviceMedia.add("cam.jpg", png(0x22aa44))
        signUp()
        val lib = upload("lib.png")
        // The tag is created with no files, so later counts start from zero.
        val id = newTag("Trip")
        val screen = openTag("Trip")

        screen.onOptionsItemSelected(RoboMenuItem(R.id.action_add_from_library))
        val picker = launch(AllPhotosActivity::class.java, startedOf(AllPhotosActivity::class.java)).get()
        fun libRow() = rows(picker.findViewById(R.id.recyclerview)).firstOrNull { it.findViewById<TextView?>(R.id.title)?.text == "lib.png" }
        assertTrue(idleUntil { libRow() != null })
        libRow()!!.performClick()
        // The menu is rebuilt after the selection so that action_assign is present. clickMenuItem
        // returns false when it cannot find the item.
        picker.invalidateOptionsMenu()
        assertTrue(shadowOf(picker).clickMenuItem(R.id.action_assign))
        assertTrue(idleUntil { picker.isFinishing })
        // The picker closes once the file is assigned, and the tag then holds exactly the library
        // file.
        assertEquals(listOf(lib), tagFileIds(id))
        assertTrue(idleUntil { fileRows(screen).size == 1 })

        screen.onOptionsItemSelected(RoboMenuItem(R.id.action_add_from_device))
        val device = launch(DeviceImageSelectionActivity::class.java, startedOf(DeviceImageSelectionActivity::class.java)).get()
        val adapter = device.findViewById<RecyclerView>(R.id.recyclerview).adapter as CompositeAdapter
        assertTrue(idleUntil { adapter.currentList.any { it is DeviceImageAdapter.DeviceImageAdapterItem } })
        // onFileClicked takes an adapter position, here that of the first device item; other
        // entries in the list are skipped.
        device.onFileClicked(adapter.currentList.indexOfFirst { it is DeviceImageAdapter.DeviceImageAdapterItem })
        device.onOptionsItemSelected(RoboMenuItem(R.id.action_upload))
        assertTrue(idleUntil { device.isFinishing })
        // The worker runs only while the Wi-Fi flag is true. The finally block resets the flag
        // even if the wait throws, so later tests start without Wi-Fi.
        ForeverApplication.isWifiConnected = true
        try {
            val run = DeviceMedia.runUploadWorker(app)
            assertTrue(idleUntil(20) { run.isCompleted })
        } finally {
            ForeverApplication.isWifiConnected = false
        }
        // The tag now holds two files: the library file and the uploaded camera photo.
        assertEquals(2, tagFileIds(id).size)
        assertTrue(idleUntil { fileRows(screen).size == 2 })
    }

    @Test
    fun zoomSlideshowAndAddSelectionToAlbum() {
        signUp()
        val a = upload("a.jpg"); val b = upload("b.jpg")
        newTag("Trip", a, b)
        // The album exists before the tag screen opens, so the album picker has a row to show.
        val album = api("POST", "/core/api/v3/users/$userId/albums", """{"name":"Summer"}""").getAsJsonObject("album").get("id").asString
        val screen = openTag("Trip")
        assertTrue(idleUntil { fileRows(screen).size == 2 })

        screen.onOptionsItemSelected(RoboMenuItem(R.id.action_zoom))
        // After zooming to the maximum, the grid's span count must equal the tag_contents_zoom_max
        // resource.
        zoomToMax()
        val grid = screen.findViewById<RecyclerView>(R.id.recyclerview).layoutManager as GridLayoutManager
        assertTrue(idleUntil { grid.spanCount == screen.resources.getInteger(R.integer.tag_contents_zoom_max) })

        screen.onOptionsItemSelected(RoboMenuItem(R.id.action_slideshow))
        val started = startedOf(LightboxActivity::class.java)
        // Slideshow mode travels as a boolean extra on the Lightbox intent. The launched lightbox
        // must then hold both of the tag's files.
        assertTrue(started.getBooleanExtra("LightboxActivity.IS_SLIDESHOW_MODE", false))
        val show = launch(LightboxActivity::class.java, started).get()
        assertTrue(idleUntil { show.vm.adapterItems.value?.size == 2 })

        fileRows(screen)[0].performLongClick()
        screen.onActionItemClicked(null, RoboMenuItem(R.id.action_addtoalbum))
        val pick = startedOf(AlbumSelectionActivity::class.java)
        val albums = launch(AlbumSelectionActivity::class.java, pick).get()
        // The album list lives in the fragment inside R.id.container. The call returns an empty
        // list until that fragment and its view exist, so it can be polled from the start.
        fun albumRows() = albums.supportFragmentManager.findFragmentById(R.id.container)?.view?.findViewById<RecyclerView>(R.id.recyclerview)?.let { rows(it) }.orEmpty()
        assertTrue(idleUntil { albumRows().isNotEmpty() })
        albumRows()[0].performClick()
        // The button is clicked only once it is shown, after an album row has been picked.
        albums.findViewById<Button>(R.id.button).also { b -> assertTrue(idleUntil { b.isShown }) }.performClick()
        assertTrue(idleUntil { albums.isFinishing })
        val inAlbum = api("GET", "/core/api/v3/users/$userId/albums/$album/album_files").toString()
        // The raw JSON is searched for both ids and must contain exactly one, the file selected in
        // row 0. On failure the JSON is the assertion message.
        assertTrue(inAlbum, listOf(a, b).count { inAlbum.contains(it) } == 1)
        // Robolectric does not pass the picker's result back on its own. Handing it over here lets
        // the tag screen leave action mode.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(albums).resultIntent)
        assertTrue(idleUntil { screen.vm.getIsInActionMode() == false })
    }
}
