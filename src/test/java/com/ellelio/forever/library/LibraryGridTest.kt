/*
 * Drives the library grid end to end under Robolectric. Each test signs up and seeds files through
 * upload or direct api calls, then starts MainActivity with the library open. It then acts on
 * rows, menu items, dialogs or the view model, and checks the grid's rows or the server state read
 * back through api and serverFile. Loads and dialogs appear asynchronously, so each check is
 * wrapped in idleUntil, and menu clicks follow invalidateOptionsMenu plus a short idle so the menu
 * exists first. Activities the grid only starts, such as the album and tag pickers, are launched
 * by hand from the recorded intent, and their results are passed back to MainActivity with
 * receiveResult.
 */
package com.ellelio.forever.library

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.ellelio.base.models.LibraryFilter
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.AddTagToItemsActivity
import com.ellelio.forever.ui.activities.AlbumSelectionActivity
import com.ellelio.forever.ui.activities.MainActivity
import com.ellelio.forever.ui.activities.ManageStorageActivity
import com.ellelio.forever.ui.fragments.library.LibraryContentFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import com.ellelio.forever.app.ForeverApplication
import com.ellelio.forever.repositories.uploadqueue.IUploadQueueRepository
import com.ellelio.forever.repositories.mediastore.IMediaStoreRepository
import com.ellelio.forever.upload.DeviceMedia
import com.ellelio.forever.upload.MediaResolver
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

class LibraryGridTest : LibraryAppTest() {

    /**
     * Returns the titles of file cells only. Header and banner rows have no favorite_image, so
     * filtering on it keeps date labels and banners out and lets tests compare file order
     * directly. A cell with no title text yields null.
     */
    private fun names(f: LibraryContentFragment): List<String?> =
        rows(f.requireView().findViewById(R.id.recyclerview)).filter { it.findViewById<View?>(R.id.favorite_image) != null }
            .map { it.findViewById<TextView>(R.id.title).text?.toString() }

    /**
     * Returns the first row whose title equals name. first throws if no such row is bound, so
     * callers wait for the name to appear before calling this.
     */
    private fun row(f: LibraryContentFragment, name: String): View =
        rows(f.requireView().findViewById(R.id.recyclerview)).first { it.findViewById<TextView?>(R.id.title)?.text == name }

    /**
     * Launches MainActivity and opens the library in it, returning both so a test can drive the
     * activity's menu and the fragment's rows.
     */
    private fun start(): Pair<MainActivity, LibraryContentFragment> {
        val main = launch(MainActivity::class.java).get()
        return main to openLibrary(main)
    }

    @Test
    fun browseGridWithDateHeadersAndSort() {
        signUp()
        upload("old.png", takenAt = "2020-05-01")
        upload("new.png", takenAt = "2024-03-02")
        val (main, grid) = start()
        // The default order is newest first: new.png, taken in 2024, must come before old.png,
        // taken in 2020.
        assertTrue(idleUntil { names(grid) == listOf("new.png", "old.png") })
        // Date header rows carry their label in textView. One header per year is expected, since
        // the two files are four years apart.
        val headers = rows(grid.requireView().findViewById(R.id.recyclerview)).mapNotNull { it.findViewById<TextView?>(R.id.textView)?.text?.toString() }
        assertTrue(headers.toString(), headers.any { it.contains("2024") } && headers.any { it.contains("2020") })

        // Rebuilding the options menu and idling with a condition that never holds lets the menu
        // be created before clickMenuItem looks it up.
        main.invalidateOptionsMenu()
        idleUntil(1) { false }
        shadowOf(main).clickMenuItem(R.id.action_sort_oldest_first) // the fragment handles it and answers false
        // Sorting oldest first must reverse the pair.
        assertTrue(idleUntil { names(grid) == listOf("old.png", "new.png") })
    }

    @Test
    fun emptyLibraryThenPullToRefreshAndZoom() {
        signUp()
        val (main, grid) = start()
        val empty = grid.requireView().findViewById<View>(android.R.id.empty)
        // With no files, the empty view must show before anything is uploaded.
        assertTrue(idleUntil { empty.visibility == View.VISIBLE })
        upload("late.png") // uploaded elsewhere meanwhile
        // Pull to refresh must fetch the file uploaded after the first load; nothing else triggers
        // a reload here.
        pull(grid.requireView().findViewById(R.id.swipe_container))
        assertTrue(idleUntil { names(grid) == listOf("late.png") })
        // Once a file is listed, the empty view is hidden again.
        assertEquals(View.GONE, empty.visibility)

        main.invalidateOptionsMenu()
        idleUntil(1) { false }
        shadowOf(main).clickMenuItem(R.id.action_zoom)
        // Zooming changes the grid's column count; the span count must reach the library_zoom_max
        // resource value.
        zoomToMax()
        val columns = grid.requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager as GridLayoutManager
        assertTrue(idleUntil { columns.spanCount == main.resources.getInteger(R.integer.library_zoom_max) })
    }

    @Test
    fun filterToFavourites() {
        signUp()
        val fav = upload("fav.png")
        upload("plain.png")
        // The file is marked favourite on the server before the app starts, so the first load
        // already has it flagged.
        api("PUT", "/core/api/v3/users/$userId/forever_files/$fav", """{"favorite":true}""")
        val (main, grid) = start()
        assertTrue(idleUntil { names(grid).size == 2 })

        main.invalidateOptionsMenu()
        idleUntil(1) { false }
        shadowOf(main).clickMenuItem(R.id.action_filter) // the fragment handles it and answers false
        // lateinit lets the dialog be captured inside the idleUntil lambda once it is showing.
        lateinit var dialog: AlertDialog
        assertTrue(idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.also { dialog = it }?.isShowing == true })
        // Spinner positions are taken to follow the order of LibraryFilter.TYPE, so the FAVORITES
        // ordinal selects that entry.
        dialog.findViewById<Spinner>(R.id.file_filter_spinner)!!.setSelection(LibraryFilter.TYPE.FAVORITES.ordinal)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(idleUntil { names(grid) == listOf("fav.png") })
        // The filter bar text must name the applied filter.
        assertEquals("Showing Favorites", grid.requireView().findViewById<TextView>(R.id.filter_message).text.toString())
    }

    /** The screen turns while the filter dialog is open; Favorites applied in the restored dialog filters the grid. */
    @Test
    fun filterAppliedAfterTheScreenTurnsFiltersTheGrid() {
        signUp()
        val fav = upload("fav.png")
        upload("plain.png")
        api("PUT", "/core/api/v3/users/$userId/forever_files/$fav", """{"favorite":true}""")
        // The controller is kept, not just the activity, so the test can recreate it. After
        // recreation controller.get() returns the new instance, so the fragment is looked up again
        // through openLibrary each time.
        val controller = launch(MainActivity::class.java)
        assertTrue(idleUntil { names(openLibrary(controller.get())).size == 2 })
        controller.get().invalidateOptionsMenu()
        idleUntil(1) { false }
        shadowOf(controller.get()).clickMenuItem(R.id.action_filter)
        assertTrue(idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        // Kept so the dialog restored after recreation can be told apart from this one.
        val before = ShadowDialog.getLatestDialog()
        // Simulates a configuration change, such as the screen turning, while the filter dialog is
        // open.
        controller.recreate()
        lateinit var dialog: AlertDialog
        // Only a showing AlertDialog that is a different instance from before counts. This shows
        // the dialog was rebuilt rather than the old one being found again.
        assertTrue(idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it !== before }?.also { dialog = it }?.isShowing == true })
        dialog.findViewById<Spinner>(R.id.file_filter_spinner)!!.setSelection(LibraryFilter.TYPE.FAVORITES.ordinal)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The fragment from before recreation is gone, so the grid is fetched from the new
        // activity.
        val grid = openLibrary(controller.get())
        assertTrue(idleUntil { names(grid) == listOf("fav.png") })
    }

    @Test
    fun selectAndMoveToDeleteBin() {
        signUp()
        val gone = upload("gone.png")
        upload("kept.png")
        val (_, grid) = start()
        assertTrue(idleUntil { names(grid).size == 2 })

        // A long click starts selection mode with this one file selected.
        row(grid, "gone.png").performLongClick()
        assertTrue(idleUntil { grid.vm.selectionCount == 1 })
        // The fragment's action-mode handler is called directly, with a RoboMenuItem carrying the
        // delete id and no action mode.
        grid.onActionItemClicked(null, RoboMenuItem(R.id.action_delete_nested))
        lateinit var dialog: MaterialDialog
        assertTrue(idleUntil { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.also { dialog = it }?.isShowing == true })
        // Confirming the dialog moves the file to the delete bin.
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        assertTrue(idleUntil { names(grid) == listOf("kept.png") })
        // The server's delete bin must hold exactly the one file, matched by id.
        val binned = api("GET", "/core/api/v3/deleted_files").getAsJsonArray("deleted_files").map { it.asJsonObject.get("id").asString }
        assertEquals(listOf(gone), binned)
    }

    @Test
    fun favouriteFromGrid() {
        signUp()
        val id = upload("heart.png")
        val (_, grid) = start()
        assertTrue(idleUntil { names(grid).size == 1 })
        // The heart on a cell toggles favourite, and the change has to reach the server.
        row(grid, "heart.png").findViewById<View>(R.id.favorite_image).performClick()
        assertTrue(idleUntil { serverFile(id).get("favorite")?.asBoolean == true })
    }

    @Test
    fun tappingAPhotoOpensTheLightbox() {
        signUp()
        upload("a.png")
        val (_, grid) = start()
        assertTrue(idleUntil { names(grid).size == 1 })
        row(grid, "a.png").performClick()
        // startedOf gives the intent the grid fired; its component must name LightboxActivity.
        assertEquals(com.ellelio.forever.ui.activities.LightboxActivity::class.java.name, startedOf(com.ellelio.forever.ui.activities.LightboxActivity::class.java)?.component?.className)
    }

    @Test
    fun shareSelectionAsLink() {
        signUp()
        upload("a.png")
        val (_, grid) = start()
        assertTrue(idleUntil { names(grid).size == 1 })
        row(grid, "a.png").performLongClick()
        assertTrue(idleUntil { grid.vm.selectionCount == 1 })
        grid.onActionItemClicked(null, RoboMenuItem(R.id.action_share))
        var chooser: android.content.Intent? = null
        // nextStartedActivity pops one recorded start per call, so starts that aren't a chooser
        // are skipped until the share chooser turns up.
        assertTrue(idleUntil { shadowOf(app).nextStartedActivity?.takeIf { it.action == android.content.Intent.ACTION_CHOOSER }?.also { chooser = it } != null })
        @Suppress("DEPRECATION")
        val link = (chooser!!.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT))!!.getStringExtra(android.content.Intent.EXTRA_TEXT)!!
        assertTrue(link, link.startsWith("http"))
    }

    @Test
    fun addSelectionToAnAlbumAndATag() {
        signUp()
        val id = upload("trip.png")
        // The album and tag are created directly on the server, and their ids are read from the
        // responses so membership can be checked afterwards.
        val album = api("POST", "/core/api/v3/users/$userId/albums", """{"name":"Trip"}""").getAsJsonObject("album").get("id").asString
        val tag = api("POST", "/core/api/v3/users/$userId/tags", """{"name":"Sunny"}""").getAsJsonObject("tag").get("id").asString
        val (main, grid) = start()
        assertTrue(idleUntil { names(grid).size == 1 })

        row(grid, "trip.png").performLongClick()
        assertTrue(idleUntil { grid.vm.selectionCount == 1 })
        grid.onActionItemClicked(null, RoboMenuItem(R.id.action_addtoalbum))
        val toAlbum = startedOf(AlbumSelectionActivity::class.java)
        // Robolectric only records the start, so the picker is launched by hand from that intent.
        val albums = launch(AlbumSelectionActivity::class.java, toAlbum).get()
        lateinit var list: RecyclerView
        // The album list lives in the fragment in R.id.container; waiting for at least one row
        // means the Trip album has loaded.
        assertTrue(idleUntil { albums.supportFragmentManager.findFragmentById(R.id.container)?.view?.findViewById<RecyclerView>(R.id.recyclerview)?.also { list = it }?.let { rows(it).isNotEmpty() } == true })
        // Tapping the only album row selects it, after which the add button is expected to show.
        rows(list)[0].performClick()
        val add = albums.findViewById<View>(R.id.button)
        assertTrue(idleUntil { add.isShown })
        add.performClick()
        assertTrue(idleUntil { albums.isFinishing })
        // The two activities aren't linked, so the picker's result code and intent are handed to
        // MainActivity manually. Handling that result must clear the selection.
        shadowOf(main).receiveResult(toAlbum, shadowOf(albums).resultCode, shadowOf(albums).resultIntent)
        assertTrue(idleUntil { grid.vm.selectionCount == 0 })
        // The album's file list on the server must now contain the file id.
        assertTrue(api("GET", "/core/api/v3/users/$userId/albums/$album/album_files").toString().contains(id))

        row(grid, "trip.png").performLongClick()
        assertTrue(idleUntil { grid.vm.selectionCount == 1 })
        grid.onActionItemClicked(null, RoboMenuItem(R.id.action_tag_items))
        val toTag = startedOf(AddTagToItemsActivity::class.java)
        val tags = launch(AddTagToItemsActivity::class.java, toTag).get()
        // This is a lambda so the rows are looked up again on each poll, since they can be rebound
        // between calls.
        val tagRows = { rows(tags.findViewById(R.id.recyclerview)).filter { it.findViewById<TextView?>(R.id.tag_name)?.text == "Sunny" } }
        assertTrue(idleUntil { tagRows().isNotEmpty() })
        tagRows()[0].performClick()
        // Unlike the album picker, a single tap on the tag row finishes the picker, with no
        // confirm button.
        assertTrue(idleUntil { tags.isFinishing })
        shadowOf(main).receiveResult(toTag, shadowOf(tags).resultCode, shadowOf(tags).resultIntent)
        assertTrue(idleUntil { grid.vm.selectionCount == 0 })
        assertTrue(api("GET", "/core/api/v3/users/$userId/tags/$tag/tag_files").toString().contains(id))
    }

    @Test
    @Config(shadows = [MediaResolver::class])
    fun uploadBannerSaysWhenOffline() {
        DeviceMedia.install()
        ForeverApplication.isWifiConnected = false // and no cellular: the queued upload waits
        ForeverApplication.isCellularConnected = false
        signUp()
        // Adds one small device image to be queued.
        DeviceMedia.add("wait.jpg", ByteArray(1500) { 3 })
        val queue = get<IUploadQueueRepository>()
        // The device images are inserted into the upload queue for this user before the grid
        // starts, so the worker has something to wait on.
        runBlocking { get<IMediaStoreRepository>().getDeviceImages(true).forEach { queue.insert(it, userId) } }
        val (_, grid) = start()
        // The upload worker runs with no connection. The test waits for that run to complete, then
        // for the grid's banner row.
        val run = DeviceMedia.runUploadWorker(app)
        assertTrue(idleUntil { run.isCompleted })
        // The banner is a grid row that is on screen and whose title reads No Connection.
        assertTrue(idleUntil { rows(grid.requireView().findViewById(R.id.recyclerview)).any { it.findViewById<TextView?>(R.id.title)?.text == "No Connection" && it.isShown } })
    }

    @Test
    fun storageBannerWarnsWhenNearlyFull() = withStorage(180) {
        signUp()
        upload("a.png")
        upload("b.png") // two small PNGs take over 80% of the 180 bytes
        val (_, grid) = start()
        // The lambda re-reads the rows on each poll; the banner is the first row that has a
        // status_text view.
        val banner = { rows(grid.requireView().findViewById(R.id.recyclerview)).firstNotNullOfOrNull { it.findViewById<TextView?>(R.id.status_text) } }
        // The banner must be visible and carry the low-storage text.
        assertTrue(idleUntil { banner()?.let { it.isShown && it.text == "You're running low on storage." } == true })
    }

    /** With storage nearly full, tapping the banner opens the storage store. */
    @Test
    fun tappingTheStorageBannerOpensTheStore() = withStorage(180) {
        signUp()
        upload("a.png")
        upload("b.png")
        val (_, grid) = start()
        // Here only a row whose status_text is actually showing counts as the banner.
        val banner = { rows(grid.requireView().findViewById(R.id.recyclerview)).firstOrNull { it.findViewById<TextView?>(R.id.status_text)?.isShown == true } }
        assertTrue(idleUntil { banner() != null })
        // The click goes to the banner's root view, which is expected to open
        // ManageStorageActivity.
        banner()!!.findViewById<View>(R.id.root).performClick()
        // startedOf looks up the intent for the storage screen that the banner started.
        startedOf(ManageStorageActivity::class.java)
    }
}
