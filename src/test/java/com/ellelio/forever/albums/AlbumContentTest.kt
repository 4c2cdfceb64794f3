/*
 * Drives AlbumContentActivity under Robolectric and checks that an album's screen lists its nested
 * albums and files, and that its selection, menu and dialog actions change both the view model's
 * items and the server's records. Each test signs up and seeds albums and files through
 * AlbumJobTest's repositories. It then opens the screen and waits for the view model to settle.
 * Actions are triggered by long-pressing rows and calling onActionItemClicked or menu clicks, and
 * the outcome is read back from the view model and from the server through api. Selection helpers
 * must run in order: cell lays a row out, longPress presses it and runs frames so the action mode
 * exists before any action item is clicked.
 */
package com.ellelio.forever.albums

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.forever.ui.activities.AddTagToItemsActivity
import com.ellelio.forever.ui.activities.AllPhotosActivity
import com.ellelio.forever.ui.activities.CreateAlbumActivity
import com.ellelio.forever.ui.fragments.albums.CreateAlbumFragment
import org.robolectric.Shadows.shadowOf
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.AlbumContentActivity
import com.ellelio.forever.ui.viewmodels.AlbumContentViewModel.AlbumAdapterItem
import com.ellelio.forever.ui.viewmodels.AlbumContentViewModel.FileAdapterItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/** J13: an album shows its nested albums and files; files are selected and removed; a friend's album is copied. */
class AlbumContentTest : AlbumJobTest() {
    /** Opens my album [albumId] once its [files] files are listed and loading has ended. */
    private fun open(albumId: String, files: Int = 0): AlbumContentActivity {
        // The screen is ready only when three things hold: the album is loaded, getAllFiles has
        // exactly [files] entries (0 by default, for an empty album), and swipeRefreshing is
        // false. A matching count alone could still come from a list that is being refreshed.
        val activity = launch(AlbumContentActivity::class.java, openIntent(albumId)).get()
        assertTrue(idleUntil { activity.vm.album.value != null && activity.vm.getAllFiles().size == files && activity.vm.swipeRefreshing.value == false })
        return activity
    }

    /** The row at [position], scrolled into view once the list shows the latest items. */
    private fun cell(activity: AlbumContentActivity, position: Int): View {
        val list = activity.binding.recyclerview
        list.scrollToPosition(position)
        // Each poll runs frames(20) so the list gets layout passes. The holder is accepted only
        // once no adapter update is pending and no animation runs, because until then
        // findViewHolderForAdapterPosition can return null or a holder bound to the old data.
        assertTrue(idleUntil { frames(20); !list.hasPendingAdapterUpdates() && !list.isAnimating && list.findViewHolderForAdapterPosition(position) != null })
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Long-presses the row at [position], which starts a selection. */
    private fun longPress(activity: AlbumContentActivity, position: Int) {
        // The frames() afterwards lets the long click's effects, such as the start of the action
        // mode, be processed before the caller clicks an action item.
        cell(activity, position).performLongClick()
        frames()
    }

    /**
     * Returns the adapter position of the first file row named [name], or -1 if none matches.
     * adapterItems mixes album rows and file rows, so this index is not an index into getAllFiles.
     */
    private fun fileRow(activity: AlbumContentActivity, name: String?) =
        activity.vm.adapterItems.value!!.indexOfFirst { it is FileAdapterItem && it.file.name == name }

    private fun albumRow(activity: AlbumContentActivity, name: String) =
        activity.vm.adapterItems.value!!.indexOfFirst { it is AlbumAdapterItem && it.album.name == name }

    /**
     * Reads the album's JSON straight from the server, so assertions see what was stored rather
     * than the view model's copy.
     */
    private fun serverAlbum(id: String) = api("GET", "/core/api/v3/users/$userId/albums/$id").getAsJsonObject("album")

    /**
     * Returns the album's file names in the order the server lists them; the reorder and sort test
     * compares this order after Done.
     */
    private fun serverFileNames(albumId: String) =
        api("GET", "/core/api/v3/users/$userId/albums/$albumId/album_files").getAsJsonArray("album_files").map { it.asJsonObject.get("name").asString }

    @Test
    fun selectedFilesAreRemovedFromTheAlbum() {
        // One nested album plus two files means the adapter holds both kinds of row.
        signUp()
        val trip = createAlbum("Trip")
        createAlbum("Day 1", trip.id)
        val files = listOf(uploadFile("beach.jpg"), uploadFile("dune.jpg"))
        runBlocking { albumFiles(trip.id).addItemsToAlbum(files) }

        val activity = launch(AlbumContentActivity::class.java, openIntent(trip.id)).get()
        val vm = activity.vm
        // The wait needs exactly one album row, named Day 1, and two file rows. It does not assert
        // how the two kinds are ordered within adapterItems.
        assertTrue(idleUntil {
            val items = vm.adapterItems.value.orEmpty()
            items.filterIsInstance<AlbumAdapterItem>().map { it.album.name } == listOf("Day 1") &&
                items.filterIsInstance<FileAdapterItem>().size == 2
        })
        // The owner may add to their album from the device or the library.
        assertTrue(idleUntil { activity.binding.toolbar.menu.findItem(R.id.action_album_add)?.isVisible == true })
        // Long-pressing the first file row starts a selection holding that file. SELECT ALL is
        // Compose text, so clickComposeText finds and clicks it through the semantics tree, which
        // leaves both files selected.
        longPress(activity, vm.adapterItems.value!!.indexOfFirst { it is FileAdapterItem })
        clickComposeText(activity.window.decorView, "SELECT ALL")
        assertEquals(2, vm.getSelectedFiles().size)

        // onActionItemClicked is called directly with a null mode. The removal asks first, and
        // confirm presses the dialog's positive button.
        activity.onActionItemClicked(null, RoboMenuItem(R.id.action_remove_from_album))
        confirm()
        // Success is checked on both sides: the server's list of the album's files becomes empty,
        // then the view model drops every file row.
        assertTrue(idleUntil { runBlocking { albumFiles(trip.id).loadFirst().data!!.isEmpty() } })
        assertTrue(idleUntil { vm.adapterItems.value.orEmpty().none { it is FileAdapterItem } })
    }

    @Test
    fun friendsSharedFilesAndAlbumAreCopiedToMyLibrary() {
        // The first user creates the album and shares it; enabledSharing returns the token the
        // second user needs to open it.
        signUp("Ann Lee")
        val annId = userId
        val trip = createAlbum("Trip")
        runBlocking { albumFiles(trip.id).addItemsToAlbum(listOf(uploadFile("lake.jpg"))) }
        val token = runBlocking { albums().enabledSharing(annId, trip.id).data!! }
        // annId keeps the owner's id because userId is read again after this second signUp, and
        // later api and albums calls use that current userId.
        signUp("Bob Ray")

        // The shared-user id and token extras open the owner's album for the second user rather
        // than one of that user's own albums.
        val intent = openIntent(trip.id).putExtra("AlbumContentActivity.INTENT_EXTRA_SHARED_USER_ID", annId)
            .putExtra("AlbumContentActivity.INTENT_EXTRA_SHARE_TOKEN", token)
        val activity = launch(AlbumContentActivity::class.java, intent).get()
        assertTrue(idleUntil { activity.vm.album.value != null && activity.vm.getAllFiles().size == 1 && activity.vm.swipeRefreshing.value == false })

        // Copying a selected file without tags places it in the viewer's own library; the proof is
        // its name in the viewer's forever_files listing on the server.
        longPress(activity, fileRow(activity, "lake.jpg"))
        activity.onActionItemClicked(null, RoboMenuItem(R.id.action_copy_to_library_no_tags))
        assertTrue(idleUntil { api("GET", "/core/api/v3/users/$userId/forever_files").toString().contains("lake.jpg") })
        // The album copy is started only after the action mode is gone and refreshing has stopped.
        assertTrue(idleUntil { activity.vm.actionMode.value == null && activity.vm.swipeRefreshing.value == false })

        // Copying the whole album opens a dialog. frames(50) in each poll lets the dialog appear,
        // and its COPY button is a Compose node, so it is clicked on the dialog's decor view.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_copy_album))
        assertTrue(idleUntil { frames(50); ShadowDialog.getLatestDialog()?.isShowing == true })
        clickComposeText(ShadowDialog.getLatestDialog().window!!.decorView, "COPY")
        // albumNames() lists the viewer's top-level albums, and the copy keeps the name Trip.
        assertTrue(idleUntil { albumNames().isNotEmpty() })
        assertEquals(listOf("Trip"), albumNames())

        // The snack's Show opens the copy, which is Bob's own album.
        assertTrue(idleUntil { frames(50); activity.findViewById<View?>(com.google.android.material.R.id.snackbar_action) != null })
        // The snackbar's action view is found by the Material library's own id.
        activity.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        // The click starts a new AlbumContentActivity, which is launched from the intent it
        // started. It shows a copy that is not shared, while the original screen finishes.
        val copy = launch(AlbumContentActivity::class.java, startedOf(AlbumContentActivity::class.java)).get()
        assertTrue(idleUntil { copy.vm.album.value?.name == "Trip" })
        assertTrue(!copy.vm.isShared && activity.isFinishing)
    }

    @Test
    fun selectedFilesBecomeTheCoverGetATagAndGoToTheDeleteBin() {
        signUp()
        val trip = createAlbum("Trip")
        val beach = uploadFile("beach.jpg")
        val dune = uploadFile("dune.jpg")
        runBlocking { albumFiles(trip.id).addItemsToAlbum(listOf(beach, dune)) }
        // open(trip.id, 2) waits until both uploaded files are listed.
        val activity = open(trip.id, 2)

        // Choosing Set album cover with dune.jpg selected stores its file id as the album's
        // forever_file_id. The takeIf filters out a JSON null so that asString is never called on
        // it while the cover is still unset.
        longPress(activity, fileRow(activity, "dune.jpg"))
        activity.onActionItemClicked(null, RoboMenuItem(R.id.action_set_album_cover))
        assertTrue(idleUntil { serverAlbum(trip.id).get("forever_file_id")?.takeIf { !it.isJsonNull }?.asString == dune.id })

        // The tag is created directly on the server so the picker has a Sunny row to show.
        val tag = api("POST", "/core/api/v3/users/$userId/tags", """{"name":"Sunny"}""").getAsJsonObject("tag").get("id").asString
        // The cover action's selection must be over before the next long press begins a new one.
        assertTrue(idleUntil { activity.vm.actionMode.value == null && activity.vm.swipeRefreshing.value == false })
        longPress(activity, fileRow(activity, "beach.jpg"))
        activity.onActionItemClicked(null, RoboMenuItem(R.id.action_tag_items))
        // The tag picker is started from the album screen. The test launches it from the started
        // intent, taps the Sunny row, then hands the picker's result intent back with
        // receiveResult.
        val tagging = startedOf(AddTagToItemsActivity::class.java)
        val picker = launch(AddTagToItemsActivity::class.java, tagging).get()
        val tags = picker.findViewById<RecyclerView>(R.id.recyclerview)
        assertTrue(idleUntil { rows(tags).any { it.findViewById<TextView?>(R.id.tag_name)?.text == "Sunny" } })
        rows(tags).first { it.findViewById<TextView?>(R.id.tag_name)?.text == "Sunny" }.performClick()
        assertTrue(idleUntil { picker.isFinishing })
        shadowOf(activity).receiveResult(tagging, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        // The tag's files contain only beach.jpg, so the tag reached the selected file and no
        // other.
        val tagged = api("GET", "/core/api/v3/users/$userId/tags/$tag/tag_files").getAsJsonArray("tag_files")
        assertEquals(listOf(beach.id), tagged.map { it.asJsonObject.get("forever_file_id").asString })

        assertTrue(idleUntil { activity.vm.actionMode.value == null && activity.vm.swipeRefreshing.value == false })
        longPress(activity, fileRow(activity, "beach.jpg"))
        // Moving to the delete bin also asks first. Afterwards the file is gone from the screen
        // and the server's album, and its id appears in deleted_files.
        activity.onActionItemClicked(null, RoboMenuItem(R.id.action_move_to_delete_bin))
        confirm()
        assertTrue(idleUntil { activity.vm.getAllFiles().map { it.name } == listOf("dune.jpg") })
        assertEquals(listOf("dune.jpg"), serverFileNames(trip.id))
        assertTrue(api("GET", "/core/api/v3/deleted_files").toString().contains(beach.id))
    }

    @Test
    fun filesAreReorderedByHandThenSorted() {
        signUp()
        val trip = createAlbum("Trip")
        runBlocking { albumFiles(trip.id).addItemsToAlbum(listOf(uploadFile("a.jpg"), uploadFile("b.jpg"), uploadFile("c.jpg"))) }
        val activity = open(trip.id, 3)
        fun shown() = activity.vm.getAllFiles().map { it.name }
        // before is the order shown on opening. The test moves before[0] and expects before[1],
        // before[0], before[2], so it does not depend on the initial sort.
        val before = shown()

        // In reorder mode a long press picks the first file up; it is dropped one cell to the right.
        shadowOf(activity).clickMenuItem(R.id.action_reorder_files)
        val list = activity.binding.recyclerview
        // The target is the first shown file's cell.
        val cell = cell(activity, fileRow(activity, before[0]))
        // The cell's left and top are relative to the list, which matches the coordinate space
        // dispatchTouchEvent expects for the list.
        val x = cell.left + cell.width / 2f
        val y = cell.top + cell.height / 2f
        // Every event reuses this one downTime so they form a single gesture.
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, dx: Float) = list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + dx, y, 0))
        touch(MotionEvent.ACTION_DOWN, 0f)
        // frames(1000) holds the finger down long enough for the press to count as a long press
        // and start the drag.
        frames(1000)
        // Moves of half a cell width each reach offsets of 0.5, 1.0 and 1.5 widths, with frames
        // between so each step is handled. The release at 1.5 widths lies beyond the centre of the
        // neighbouring cell.
        for (step in 1..3) { touch(MotionEvent.ACTION_MOVE, cell.width * 0.5f * step); frames(50) }
        touch(MotionEvent.ACTION_UP, cell.width * 1.5f)
        frames(1000)
        // With files A, B and C shown, the expected order is B, A, C.
        val reordered = listOf(before[1], before[0], before[2])
        // The drop reaches the server (as positions) before Done switches the album to its custom order.
        assertTrue(idleUntil { api("GET", "/core/api/v3/users/$userId/albums/${trip.id}/album_files").getAsJsonArray("album_files")
            .sortedBy { it.asJsonObject.get("position").asInt }.map { it.asJsonObject.get("name").asString } == reordered })
        // Done leaves reorder mode. After it the server's plain listing follows the new positions
        // and its file_sort is custom.
        activity.onActionItemClicked(null, RoboMenuItem(R.id.action_done))

        assertTrue(idleUntil { serverFileNames(trip.id) == reordered })
        assertEquals("custom", serverAlbum(trip.id).get("file_sort").asString)
        assertTrue(idleUntil { shown() == reordered })

        // Sorting by name Z to A replaces the custom order: the screen shows c, b, a and the
        // server stores name DESC.
        shadowOf(activity).clickMenuItem(R.id.action_sort_name_z_a)
        assertTrue(idleUntil { shown() == listOf("c.jpg", "b.jpg", "a.jpg") })
        assertEquals("name DESC", serverAlbum(trip.id).get("file_sort").asString)
    }

    @Test
    fun filesFromTheLibraryAndANewNestedAlbumAreAdded() {
        signUp()
        val trip = createAlbum("Trip")
        uploadFile("sea.jpg")
        val activity = open(trip.id)

        // Add from library starts AllPhotosActivity, which is launched from the started intent and
        // driven like a user.
        shadowOf(activity).clickMenuItem(R.id.action_add_from_library)
        val picking = startedOf(AllPhotosActivity::class.java)
        val picker = launch(AllPhotosActivity::class.java, picking).get()
        fun sea() = rows(picker.findViewById(R.id.recyclerview)).firstOrNull { it.findViewById<TextView?>(R.id.title)?.text == "sea.jpg" }
        assertTrue(idleUntil { sea() != null })
        sea()!!.performClick()
        // The options menu is rebuilt after the row is picked and before the assign item is
        // clicked.
        picker.invalidateOptionsMenu()
        assertTrue(shadowOf(picker).clickMenuItem(R.id.action_assign))
        assertTrue(idleUntil { picker.isFinishing })
        // The picker's result intent is fed to the album screen with receiveResult. After that the
        // album lists sea.jpg.
        shadowOf(activity).receiveResult(picking, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        assertTrue(idleUntil { activity.vm.getAllFiles().map { it.name } == listOf("sea.jpg") })

        // Create new album goes through CreateAlbumActivity. Its form fragment is found by tag,
        // titled and submitted, and its result makes the screen show a Day 1 row that the server
        // lists under Trip.
        shadowOf(activity).clickMenuItem(R.id.action_createnewalbum)
        val creating = startedOf(CreateAlbumActivity::class.java)
        val create = launch(CreateAlbumActivity::class.java, creating).get()
        val form = create.supportFragmentManager.findFragmentByTag("CreateAlbumFragment") as CreateAlbumFragment
        form.binding.title.setText("Day 1")
        form.onOptionsItemSelected(RoboMenuItem(R.id.add_album_action))
        assertTrue(idleUntil { create.isFinishing })
        shadowOf(activity).receiveResult(creating, Activity.RESULT_OK, shadowOf(create).resultIntent)
        assertTrue(idleUntil { albumRow(activity, "Day 1") >= 0 })
        assertEquals(listOf("Day 1"), albumNames(trip.id))
    }

    @Test
    fun nestedAlbumsAreRemovedAndDeletedThenTheAlbumItself() {
        signUp()
        val trip = createAlbum("Trip")
        createAlbum("Day 1", trip.id)
        createAlbum("Day 2", trip.id)
        val activity = open(trip.id)
        assertTrue(idleUntil { albumRow(activity, "Day 2") >= 0 })

        // Remove nested takes Day 1 out of Trip without deleting it, so Day 1 then appears among
        // the top-level albums beside Trip.
        longPress(activity, albumRow(activity, "Day 1"))
        activity.onActionItemClicked(null, RoboMenuItem(R.id.action_remove_nested))
        assertTrue(idleUntil { albumNames() == listOf("Day 1", "Trip") })
        assertTrue(idleUntil { albumRow(activity, "Day 1") < 0 && activity.vm.actionMode.value == null && activity.vm.swipeRefreshing.value == false })

        // Delete nested asks first and removes Day 2 entirely, leaving Trip with no nested albums.
        longPress(activity, albumRow(activity, "Day 2"))
        activity.onActionItemClicked(null, RoboMenuItem(R.id.action_delete_nested))
        confirm()
        assertTrue(idleUntil { albumRow(activity, "Day 2") < 0 })
        assertEquals(emptyList<String>(), albumNames(trip.id))

        // Deleting the album itself finishes the screen. Only Day 1, which was removed earlier,
        // remains at the top level.
        shadowOf(activity).clickMenuItem(R.id.action_delete_album_from_forever)
        confirm()
        assertTrue(idleUntil { activity.isFinishing })
        assertEquals(listOf("Day 1"), albumNames())
    }

    /** The album is deleted from another device while open; scrolling to its second page shows the load error. */
    @Test
    fun nextPageOfAnAlbumDeletedMeanwhileShowsTheError() {
        signUp()
        val trip = createAlbum("Trip")
        // The stand-in pages by 50: a 51st file makes a second page.
        val ids = (1..51).map { "\"${upload("f$it.png")}\"" }
        api("POST", "/core/api/v3/users/$userId/albums/${trip.id}/album_files/create_multiple", """{"forever_file_ids":$ids}""")
        // The screen is drawn once the first page is in, so only the scroll below asks for the second page.
        val screen = Robolectric.buildActivity(AlbumContentActivity::class.java, openIntent(trip.id)).create().start().resume()
        val activity = screen.get()
        // Fifty files is a full first page; the 51st is not loaded yet.
        assertTrue(idleUntil { activity.vm.getAllFiles().size == 50 && activity.vm.swipeRefreshing.value == false })
        // The album is deleted directly on the server while the screen still shows it.
        api("POST", "/core/api/v3/users/$userId/albums/destroy_multiple", """{"ids":["${trip.id}"]}""")
        // visible() lets the list lay out. Scrolling to the last row then asks for the next page,
        // which fails because the album is gone.
        screen.visible()
        cell(activity, activity.vm.adapterItems.value!!.size - 1)
        // The error text is searched for in the view tree with shows, and each poll runs
        // frames(50).
        assertTrue(idleUntil { frames(50); shows(activity.window.decorView, "An error occurred fetching your files.") })
    }

    @Test
    fun zoomSetsTheColumnsOfTheGrid() {
        signUp()
        val activity = open(createAlbum("Trip").id)
        // Zooming to the maximum must set the grid's span count to album_contents_zoom_max.
        shadowOf(activity).clickMenuItem(R.id.action_zoom)
        zoomToMax()
        val max = activity.resources.getInteger(R.integer.album_contents_zoom_max)
        assertTrue(idleUntil { (activity.binding.recyclerview.layoutManager as GridLayoutManager).spanCount == max })
    }
}
