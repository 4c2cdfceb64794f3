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

class TagContentTest : TagsAppTest() {

    private fun openTag(name: String): TagContentActivity {
        val main = launch(MainActivity::class.java).get()
        val tags = openTagsTab(main)
        val list = tags.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        var row: View? = null
        assertTrue(idleUntil { row = rows(list).firstOrNull { it.findViewById<TextView?>(R.id.tag_name)?.text == name }; row != null })
        row!!.performClick()
        val intent = startedOf(TagContentActivity::class.java)
        assertEquals(TagContentActivity::class.java.name, intent.component!!.className)
        return launch(TagContentActivity::class.java, intent).get()
    }

    private fun fileRows(a: TagContentActivity) = rows(a.findViewById(R.id.recyclerview)).filter { it.isLongClickable }

    private fun tagMeta(id: String) = api("GET", "/core/api/v3/users/$userId/tags/$id").getAsJsonObject("tag")

    @Test
    fun showRenameUntagShareAndDeleteTag() {
        signUp()
        val a = upload("a.jpg"); val b = upload("b.jpg")
        val id = newTag("Trip", a, b)
        val screen = openTag("Trip")
        assertTrue(idleUntil { fileRows(screen).size == 2 })

        screen.onOptionsItemSelected(RoboMenuItem(R.id.action_rename))
        dialog().type("Holiday").ok()
        idleUntil { tagMeta(id).get("name").asString == "Holiday" }
        assertEquals("Holiday", tagMeta(id).get("name").asString)
        assertTrue(idleUntil { screen.supportActionBar?.title == "Holiday" })

        fileRows(screen)[0].performLongClick()
        screen.onActionItemClicked(null, RoboMenuItem(R.id.action_untag_items))
        dialog().ok()
        assertTrue(idleUntil { fileRows(screen).size == 1 })
        assertEquals(1, tagFileIds(id).size)

        screen.onOptionsItemSelected(RoboMenuItem(R.id.action_share))
        dialog().getCheckBoxPrompt().performClick()
        assertTrue(idleUntil { tagMeta(id).get("share_token")?.takeIf { !it.isJsonNull } != null })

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
        fun file(id: String) = api("GET", "/core/api/v3/users/$userId/forever_files/$id").entrySet().first().value.asJsonObject
        fileRows(screen)[0].findViewById<View>(R.id.favorite_image).performClick()
        assertTrue(idleUntil { listOf(a, b).count { file(it).get("favorite")?.asBoolean == true } == 1 })

        fileRows(screen)[1].performLongClick()
        screen.onActionItemClicked(null, RoboMenuItem(R.id.action_move_to_delete_bin))
        dialog().ok()
        assertTrue(idleUntil { api("GET", "/core/api/v3/deleted_files").getAsJsonArray("deleted_files").size() == 1 })
    }
}
