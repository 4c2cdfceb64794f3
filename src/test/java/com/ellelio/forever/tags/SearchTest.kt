/*
 * Covers SearchActivity for tags, albums and files: filtering as text is typed, clearing the box,
 * opening a result, and loading a second page on scroll. Results are always read from the
 * RecyclerView inside the fragment tagged "SearchFragment". Tag rows are recognised by a tag_name
 * view, album rows by having a click listener, and file rows by being long-clickable. The paging
 * tests create 51 items, so a page of 50 fills first and the 51st appears only after a scroll.
 */
package com.ellelio.forever.tags

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.MainActivity
import com.ellelio.forever.ui.activities.SearchActivity
import com.ellelio.forever.ui.activities.TagContentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SearchTest : TagsAppTest() {

    /**
     * Looks the fragment and list up afresh on each call rather than keeping a reference.
     */
    private fun list(s: SearchActivity) = s.supportFragmentManager.findFragmentByTag("SearchFragment")!!.requireView().findViewById<RecyclerView>(R.id.recyclerview)

    @Test
    fun searchTagsAsTypedAndOpenOne() {
        signUp()
        newTag("Beach"); newTag("Birthday"); newTag("Zoo")
        val main = launch(MainActivity::class.java).get()
        openTagsTab(main)
        shadowOf(main).clickMenuItem(R.id.search)
        val intent = startedOf(SearchActivity::class.java)
        val search = launch(SearchActivity::class.java, intent).get()
        // "b" matches "Beach" and "Birthday" but not "Zoo".
        search.findViewById<EditText>(R.id.search_edit_text).setText("b")
        fun names() = rows(list(search)).mapNotNull { it.findViewById<TextView?>(R.id.tag_name)?.text?.toString() }
        // List equality is order-sensitive, so the results must arrive in exactly this order.
        assertTrue(idleUntil { names() == listOf("Beach", "Birthday") })
        // Clearing the box lists every tag again, as when the screen opened.
        search.findViewById<View>(R.id.clear_button).performClick()
        assertTrue(idleUntil { names() == listOf("Beach", "Birthday", "Zoo") })
        // Opening a tag starts TagContentActivity with the tag's name in INTENT_EXTRA_TAG_NAME.
        rows(list(search)).first { it.findViewById<TextView?>(R.id.tag_name)?.text == "Birthday" }.performClick()
        val open = startedOf(TagContentActivity::class.java)
        assertEquals(TagContentActivity::class.java.name, open.component!!.className)
        assertEquals("Birthday", open.getStringExtra("INTENT_EXTRA_TAG_NAME"))
    }

    @Test
    fun searchAlbumsAndOpenOne() {
        signUp()
        val album = api("POST", "/core/api/v3/users/$userId/albums", """{"name":"Summer"}""").getAsJsonObject("album").get("id").asString
        api("POST", "/core/api/v3/users/$userId/albums", """{"name":"Winter"}""")
        // Starting with an explicit search type skips MainActivity, and the extra's key is written
        // out as a string.
        val search = launch(SearchActivity::class.java, android.content.Intent(app, SearchActivity::class.java).putExtra("INTENT_EXTRA_SEARCH_TYPE", SearchActivity.SEARCH_TYPE_ALBUMS)).get()
        search.findViewById<EditText>(R.id.search_edit_text).setText("sum")
        fun albums() = rows(list(search)).filter { it.hasOnClickListeners() }
        assertTrue(idleUntil { albums().size == 1 })
        albums()[0].performClick()
        val open = startedOf(com.ellelio.forever.ui.activities.AlbumContentActivity::class.java)
        // The album id is looked for among all extras by value, so the check does not depend on
        // the key it travels under.
        assertTrue(open.extras!!.keySet().any { open.extras!!.get(it) == album })
    }

    @Test
    fun tagSearchLoadsTheNextPage() {
        signUp()
        (1..51).forEach { newTag("Tag %02d".format(it)) }
        val search = launch(SearchActivity::class.java, android.content.Intent(app, SearchActivity::class.java).putExtra("INTENT_EXTRA_SEARCH_TYPE", SearchActivity.SEARCH_TYPE_TAGS)).get()
        search.findViewById<EditText>(R.id.search_edit_text).setText("tag")
        fun names() = rows(list(search)).mapNotNull { it.findViewById<TextView?>(R.id.tag_name)?.text?.toString() }
        assertTrue(idleUntil { names().size == 50 })
        // Scrolling far past the end reaches the last row, which loads the next page.
        list(search).scrollBy(0, 100000)
        // This wait is not asserted; the assertion below fails if the second page never arrives.
        idleUntil { names().size == 51 }
        // The %02d zero-padding keeps text order the same as number order, for example "Tag 09"
        // before "Tag 10", so "Tag 51" is last.
        assertEquals("Tag 51", names().last())
    }

    @Test
    fun albumSearchLoadsTheNextPage() {
        signUp()
        (1..51).forEach { api("POST", "/core/api/v3/users/$userId/albums", """{"name":"Trip %02d"}""".format(it)) }
        val search = launch(SearchActivity::class.java, android.content.Intent(app, SearchActivity::class.java).putExtra("INTENT_EXTRA_SEARCH_TYPE", SearchActivity.SEARCH_TYPE_ALBUMS)).get()
        search.findViewById<EditText>(R.id.search_edit_text).setText("trip")
        fun albums() = rows(list(search)).filter { it.hasOnClickListeners() }
        assertTrue(idleUntil { albums().size == 50 }) // the stand-in's page size
        list(search).scrollBy(0, 100000)
        assertTrue(idleUntil { albums().size == 51 })
    }

    @Test
    fun searchFilesAsTypedThenClear() {
        signUp()
        // Only "sunset.jpg" matches the "sun" typed below.
        upload("sunset.jpg"); upload("moon.jpg")
        SearchActivity.start(launch(MainActivity::class.java).get(), SearchActivity.SEARCH_TYPE_FILES)
        val search = launch(SearchActivity::class.java, startedOf(SearchActivity::class.java)).get()
        val box = search.findViewById<EditText>(R.id.search_edit_text)
        box.requestFocus()
        box.setText("sun")
        fun files() = rows(list(search)).count { it.isLongClickable }
        assertTrue(idleUntil { files() == 1 })
        search.findViewById<View>(R.id.clear_button).performClick()
        // Clearing the file search leaves no file rows, unlike tag search, where clearing lists
        // every tag again.
        assertTrue(idleUntil { files() == 0 })
        assertEquals("", box.text.toString())
    }
}
