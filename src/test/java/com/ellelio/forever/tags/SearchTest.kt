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

    private fun list(s: SearchActivity) = s.supportFragmentManager.findFragmentByTag("SearchFragment")!!.requireView().findViewById<RecyclerView>(R.id.recyclerview)

    @Test
    fun searchTagsAsTypedAndOpenOne() {
        signUp()
        newTag("Beach"); newTag("Birthday"); newTag("Zoo")
        val main = launch(MainActivity::class.java).get()
        openTagsTab(main)
        assertTrue(shadowOf(main).clickMenuItem(R.id.search))
        val intent = nextStarted()!!
        val search = launch(SearchActivity::class.java, intent).get()
        search.findViewById<EditText>(R.id.search_edit_text).setText("b")
        fun names() = rows(list(search)).mapNotNull { it.findViewById<TextView?>(R.id.tag_name)?.text?.toString() }
        assertTrue(idleUntil { names() == listOf("Beach", "Birthday") })
        rows(list(search)).first { it.findViewById<TextView?>(R.id.tag_name)?.text == "Birthday" }.performClick()
        val open = nextStarted()!!
        assertEquals(TagContentActivity::class.java.name, open.component!!.className)
        assertEquals("Birthday", open.getStringExtra("INTENT_EXTRA_TAG_NAME"))
    }

    @Test
    fun searchFilesAsTypedThenClear() {
        signUp()
        upload("sunset.jpg"); upload("moon.jpg")
        SearchActivity.start(app, SearchActivity.SEARCH_TYPE_FILES)
        val search = launch(SearchActivity::class.java, nextStarted()!!).get()
        val box = search.findViewById<EditText>(R.id.search_edit_text)
        box.requestFocus()
        box.setText("sun")
        fun files() = rows(list(search)).count { it.isLongClickable }
        assertTrue(idleUntil { files() == 1 })
        search.findViewById<View>(R.id.clear_button).performClick()
        assertTrue(idleUntil { files() == 0 })
        assertEquals("", box.text.toString())
    }
}
