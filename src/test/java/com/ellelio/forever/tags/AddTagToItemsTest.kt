/*
 * Tags a file chosen from file search results. The test searches for "sun" and long-presses the
 * single matching result to enter selection mode. It then picks the tag action, chooses "Sunny" in
 * AddTagToItemsActivity, and checks both the activity result and that the tag on the server now
 * holds exactly that file.
 */
package com.ellelio.forever.tags

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.AddTagToItemsActivity
import com.ellelio.forever.ui.activities.SearchActivity
import com.ellelio.forever.ui.fragments.search.FileSearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

class AddTagToItemsTest : TagsAppTest() {

    @Test
    fun tagSelectedSearchResults() {
        signUp()
        val file = upload("sunset.jpg")
        val tag = newTag("Sunny")
        // SearchActivity.start needs an activity to start from, so MainActivity is launched just
        // for that.
        SearchActivity.start(launch(com.ellelio.forever.ui.activities.MainActivity::class.java).get(), SearchActivity.SEARCH_TYPE_FILES)
        val search = launch(SearchActivity::class.java, startedOf(SearchActivity::class.java)).get()
        search.findViewById<EditText>(R.id.search_edit_text).setText("sun")
        val fragment = search.supportFragmentManager.findFragmentByTag("SearchFragment") as FileSearchFragment
        val results = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        // Only file rows are long-clickable, so any other rows are ignored, and exactly one file
        // must match "sun".
        assertTrue(idleUntil { rows(results).count { it.isLongClickable } == 1 })
        rows(results).first { it.isLongClickable }.performLongClick()
        // A wait whose condition is never true only lets queued work from the long click run
        // before the action is chosen.
        idleUntil(1) { false }
        fragment.onActionItemClicked(null, RoboMenuItem(R.id.action_tag_items))

        val intent = startedOf(AddTagToItemsActivity::class.java)
        assertEquals(AddTagToItemsActivity::class.java.name, intent.component!!.className)
        val picker = launch(AddTagToItemsActivity::class.java, intent).get()
        val tags = picker.findViewById<RecyclerView>(R.id.recyclerview)
        assertTrue(idleUntil { rows(tags).any { it.findViewById<TextView?>(R.id.tag_name)?.text == "Sunny" } })
        rows(tags).first { it.findViewById<TextView?>(R.id.tag_name)?.text == "Sunny" }.performClick()
        assertTrue(idleUntil { picker.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The result carries the chosen tag's id under EXTRA_TAG_ID.
        assertEquals(tag, shadowOf(picker).resultIntent.getStringExtra(AddTagToItemsActivity.EXTRA_TAG_ID))
        // tagFileIds must list just the uploaded file, in a one-element list.
        assertEquals(listOf(file), tagFileIds(tag))
    }
}
