package com.ellelio.forever.albums

import android.app.Activity
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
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
        val intent = AlbumSelectionActivity.IntentBuilder(app, AlbumSelectionActivity.MODE_MOVE_ALBUMS)
            .addFilteredAlbumIds(arrayListOf(day.id)).addMovingAlbums(arrayListOf(day.id)).build()
        val activity = launch(AlbumSelectionActivity::class.java, intent).get()

        var list: RecyclerView? = null
        // Day 1 is being moved, so only Trip is offered.
        assertTrue(idleUntil {
            list = activity.supportFragmentManager.findFragmentById(R.id.container)?.view?.findViewById(R.id.recyclerview)
            list?.adapter?.itemCount == 1 && list?.findViewHolderForAdapterPosition(0) != null
        })
        list!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val button = activity.findViewById<Button>(R.id.button)
        assertTrue(idleUntil { button.isShown })
        assertEquals("Add to Trip", button.text.toString())
        button.performClick()

        assertTrue(idleUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(trip.id, shadowOf(activity).resultIntent.getStringExtra(AlbumSelectionActivity.INTENT_EXTRA_ALBUM_ID))
        assertEquals(listOf("Trip"), albumNames())
        assertEquals(listOf("Day 1"), albumNames(trip.id))
    }
}
