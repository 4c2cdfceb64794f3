/*
 * Edits a file's tags in EditTagsActivity, started the way the metadata screen starts it. The file
 * begins with the tag "Old", and a separate tag "Oldies" exists, so typing "Old" offers two
 * suggestions. The test then adds "New", removes "Old" by its chip, and saves; the server must
 * then list only "New".
 */
package com.ellelio.forever.tags

import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.EditTagsActivity
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.fakes.RoboMenuItem

class EditTagsTest : TagsAppTest() {

    /**
     * The response holds the file under one key, so the first entry's value is taken. Its tag
     * names are sorted so the comparison does not depend on server order.
     */
    private fun fileTags(id: String) = api("GET", "/core/api/v3/users/$userId/forever_files/$id").entrySet().first().value
        .asJsonObject.getAsJsonArray("tags").map { it.asJsonObject.get("name").asString }.sorted()

    @Test
    fun addAndRemoveTagsOfAFile() {
        signUp()
        val file = upload("c.jpg")
        // update_multiple with a single id gives the file its starting tag "Old".
        api("POST", "/core/api/v3/users/$userId/forever_files/update_multiple", """{"ids":["$file"],"tags":["Old"]}""")
        newTag("Oldies")
        // What the metadata screen's tag editor sends (EditTagsActivity.startForResult).
        val intent = Intent(app, EditTagsActivity::class.java).putExtra("EditTagsActivity.FILE_ID", file).putExtra("EditTagsActivity.FILE_NAME", "c.jpg")
        val screen = launch(EditTagsActivity::class.java, intent).get()
        val chips = screen.findViewById<ChipGroup>(R.id.chip_group)
        fun chipNames() = (0 until chips.childCount).map { (chips.getChildAt(it) as Chip).text.toString() }
        assertTrue(idleUntil { chipNames() == listOf("Old") })

        val edit = screen.findViewById<AutoCompleteTextView>(R.id.edit_text)
        edit.setText("Old")
        // Both "Old" and "Oldies" match the typed text, which gives two suggestions.
        assertTrue("suggestions", idleUntil { edit.adapter.count == 2 })
        edit.setText("New")
        // IME_ACTION_DONE commits the typed text as a new chip.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // New chips are appended, so "Old" remains at index 0 for the close-icon click below.
        assertTrue(idleUntil { chipNames() == listOf("Old", "New") })
        (chips.getChildAt(0) as Chip).performCloseIconClick()
        assertTrue(idleUntil { chipNames() == listOf("New") })

        screen.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        assertTrue(idleUntil { screen.isFinishing })
        assertEquals(listOf("New"), fileTags(file))
    }
}
