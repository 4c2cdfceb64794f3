/*
 * Drives AlbumSelectionActivity, the album picker, in its move-albums, select, move-items and
 * add-items modes. Each test seeds albums and files through AlbumJobTest, builds the picker's
 * intent with IntentBuilder and waits for the list inside R.id.container to show rows. It then
 * taps a row and presses the button that appears. Finally it checks the activity's result together
 * with the albums or files the server now holds.
 */
package com.ellelio.forever.albums

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import kotlinx.coroutines.runBlocking
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.AlbumSelectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** J15: moving an album under another one chosen in the album picker. */
class AlbumSelectionTest : AlbumJobTest() {

    @Test
    fun chosenAlbumBecomesTheParentOfTheMovedOne() {
        signUp()
        val trip = createAlbum("Trip")
        val day = createAlbum("Day 1")
        // Day 1 is passed both as a filtered id and as the album being moved; the chosen row
        // becomes its parent.
        val intent = AlbumSelectionActivity.IntentBuilder(app, AlbumSelectionActivity.MODE_MOVE_ALBUMS)
            .addFilteredAlbumIds(arrayListOf(day.id)).addMovingAlbums(arrayListOf(day.id)).build()
        val controller = launch(AlbumSelectionActivity::class.java, intent)

        var list: RecyclerView? = null
        // Day 1 is being moved, so only Trip is offered.
        assertTrue(idleUntil {
            // The fragment and its list are looked up again on each poll because they may not
            // exist yet. The holder check ensures row 0 is laid out before it is clicked.
            list = controller.get().supportFragmentManager.findFragmentById(R.id.container)?.view?.findViewById(R.id.recyclerview)
            list?.adapter?.itemCount == 1 && list?.findViewHolderForAdapterPosition(0) != null
        })
        list!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(idleUntil { controller.get().findViewById<Button>(R.id.button).isShown })
        // Turning the device keeps Trip open and choosable.
        val activity = controller.recreate().get()
        val button = activity.findViewById<Button>(R.id.button)
        assertTrue(idleUntil { button.isShown })
        assertEquals("Add to Trip", button.text.toString())
        button.performClick()

        assertTrue(idleUntil { activity.isFinishing })
        // The result is RESULT_OK carrying Trip's id. On the server Day 1 has left the top level
        // and sits under Trip.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(trip.id, shadowOf(activity).resultIntent.getStringExtra(AlbumSelectionActivity.INTENT_EXTRA_ALBUM_ID))
        assertEquals(listOf("Trip"), albumNames())
        assertEquals(listOf("Day 1"), albumNames(trip.id))
    }

    /** Pulling the picker down reloads its albums and then stops the spinner. */
    @Test
    fun pullToRefreshShowsAnAlbumMadeMeanwhileAndStops() {
        signUp()
        createAlbum("Trip")
        // MODE_SELECT_ALBUM is used with no extra ids, so every album is listed.
        val activity = launch(AlbumSelectionActivity::class.java, AlbumSelectionActivity.IntentBuilder(app, AlbumSelectionActivity.MODE_SELECT_ALBUM).build()).get()
        // view is a lambda, so each call fetches the fragment's current view.
        val view = { activity.supportFragmentManager.findFragmentById(R.id.container)!!.requireView() }
        assertTrue(idleUntil { view().findViewById<RecyclerView>(R.id.recyclerview).adapter?.itemCount == 1 })
        // Beach is created after the list has loaded, so only a refresh can bring it in.
        createAlbum("Beach")
        val swipe = view().findViewById<SwipeRefreshLayout>(R.id.swipe_container)
        // isRefreshing is checked right after pull. The count then reaches 2 and the spinner
        // stops.
        pull(swipe)
        assertTrue(swipe.isRefreshing)

        assertTrue(idleUntil { view().findViewById<RecyclerView>(R.id.recyclerview).adapter?.itemCount == 2 })
        assertTrue(idleUntil { !swipe.isRefreshing })
    }

    /** Move versus add: with "move" ticked the files leave the album they came from. */
    @Test
    fun tickedMoveTakesFilesOutOfTheirAlbum() {
        signUp()
        val trip = createAlbum("Trip")
        val beach = createAlbum("Beach")
        runBlocking { albumFiles(trip.id).addItemsToAlbum(listOf(uploadFile("sea.jpg"))) }
        // The loaded album entries are passed both as album files and as library files in the
        // intent, with Trip as their original album.
        val files = runBlocking { albumFiles(trip.id).loadFirst().data!! }
        val intent = AlbumSelectionActivity.IntentBuilder(app, AlbumSelectionActivity.MODE_MOVE_ITEMS_TO_ALBUM)
            .addAlbumFiles(files).addForeverFiles(files).addOriginalAlbum(trip.id).build()
        val activity = launch(AlbumSelectionActivity::class.java, intent).get()

        var list: RecyclerView? = null
        assertTrue(idleUntil {
            list = activity.supportFragmentManager.findFragmentById(R.id.container)?.view?.findViewById(R.id.recyclerview)
            list?.adapter?.itemCount == 2 && list?.findViewHolderForAdapterPosition(1) != null
        })
        (0..1).map { list!!.findViewHolderForAdapterPosition(it)!!.itemView }.first { shows(it, "Beach") }.performClick()
        val button = activity.findViewById<Button>(R.id.button)
        assertTrue(idleUntil { button.isShown })
        // Ticking move_check turns the button into Move to Beach.
        activity.findViewById<CheckBox>(R.id.move_check).performClick()
        assertEquals("Move to Beach", button.text.toString())
        button.performClick()

        assertTrue(idleUntil { activity.isFinishing })
        // The result reports the move, sea.jpg is now in Beach and Trip is left empty.
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("INTENT_EXTRA_ALBUM_ADD_DID_MOVE", false))
        assertEquals(listOf("sea.jpg"), runBlocking { albumFiles(beach.id).loadFirst().data!!.map { it.name } })
        assertEquals(emptyList<String>(), runBlocking { albumFiles(trip.id).loadFirst().data!!.map { it.name } })
    }

    /** A failed add says so and keeps the picker open instead of reporting the files as added. */
    @Test
    fun failedAddIsShown() {
        signUp()
        val trip = createAlbum("Trip")
        val intent = AlbumSelectionActivity.IntentBuilder(app, AlbumSelectionActivity.MODE_ADD_ITEMS_TO_ALBUM)
            .addForeverFiles(arrayListOf(uploadFile("sea.jpg"))).build()
        val activity = launch(AlbumSelectionActivity::class.java, intent).get()
        var list: RecyclerView? = null
        assertTrue(idleUntil {
            list = activity.supportFragmentManager.findFragmentById(R.id.container)?.view?.findViewById(R.id.recyclerview)
            list?.findViewHolderForAdapterPosition(0) != null
        })
        list!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val button = activity.findViewById<Button>(R.id.button)
        assertTrue(idleUntil { button.isShown })
        // Trip is deleted after it was chosen, so adding the file to it fails.
        runBlocking { albums().deleteAlbums(listOf(trip.id)) }
        button.performClick()

        // The error text appears and the picker stays open.
        assertTrue(idleUntil { shows(activity.window.decorView, "An error occurred adding items to the album") })
        assertTrue(!activity.isFinishing)
    }
}
