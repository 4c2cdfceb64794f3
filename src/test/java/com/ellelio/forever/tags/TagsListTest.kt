/*
 * Checks the Tags page list against the server as tags are created and deleted. The on-screen
 * order must match tagNames. After that, it checks that zooming the grid reaches the span count
 * set by the tag_zoom_max resource.
 */
package com.ellelio.forever.tags

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.MainActivity
import com.ellelio.forever.ui.fragments.tags.TagsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import androidx.recyclerview.widget.GridLayoutManager

class TagsListTest : TagsAppTest() {

    /**
     * Reads the names from the rows currently bound; rows without a tag_name view are dropped.
     */
    private fun shown(f: TagsFragment) =
        rows(f.requireView().findViewById<RecyclerView>(R.id.recyclerview)).mapNotNull { it.findViewById<TextView?>(R.id.tag_name)?.text?.toString() }

    @Test
    fun createDeleteAndZoomTags() {
        signUp()
        newTag("Alps")
        val main = launch(MainActivity::class.java).get()
        val tags = openTagsTab(main)
        assertTrue(idleUntil { shown(tags) == listOf("Alps") })

        // The create action is a menu item of the main activity, not of the fragment.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_create_new_tag))
        dialog().type("Beach").ok()
        assertTrue(idleUntil { shown(tags) == listOf("Alps", "Beach") })
        assertEquals(listOf("Alps", "Beach"), tagNames())

        val list = tags.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        // A long click selects Alps, and the fragment's action-mode handler then deletes the
        // selection once the dialog is confirmed.
        rows(list).first { it.findViewById<TextView?>(R.id.tag_name)?.text == "Alps" }.performLongClick()
        tags.onActionItemClicked(null, org.robolectric.fakes.RoboMenuItem(R.id.action_delete_nested))
        dialog().ok()
        assertTrue(idleUntil { shown(tags) == listOf("Beach") })
        assertEquals(listOf("Beach"), tagNames())

        // The result of clickMenuItem is not asserted here; the span-count wait below catches a
        // zoom that never took effect.
        shadowOf(main).clickMenuItem(R.id.zoom_tags)
        zoomToMax()
        assertTrue(idleUntil { (list.layoutManager as GridLayoutManager).spanCount == main.resources.getInteger(R.integer.tag_zoom_max) })
    }
}
