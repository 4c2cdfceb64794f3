/*
 * Runs restore, permanent delete and empty-bin on DeleteBinActivity over four deleted files. After
 * each step it checks both the rows shown and the server's deleted and live counts. One file is
 * restored and stays live, one is purged, and emptying the bin removes the last two while the live
 * count stays at one.
 */
package com.ellelio.forever.tags

import androidx.recyclerview.widget.RecyclerView
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.DeleteBinActivity
import com.ellelio.forever.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.fakes.RoboMenuItem

class DeleteBinTest : TagsAppTest() {

    private fun binned() = api("GET", "/core/api/v3/deleted_files").getAsJsonArray("deleted_files").size()
    private fun live() = api("GET", "/core/api/v3/users/$userId/forever_files").getAsJsonArray("forever_files").size()

    @Test
    fun restorePurgeAndEmpty() {
        signUp()
        val ids = (1..4).map { upload("d$it.jpg") }
        // Builds a JSON array of quoted ids, such as ["a","b"] for two ids, and deletes all four
        // files, which moves them to the bin.
        api("POST", "/core/api/v3/users/$userId/forever_files/destroy_multiple", """{"ids":[${ids.joinToString(",") { "\"$it\"" }}]}""")
        val main = launch(MainActivity::class.java).get()
        main.onNavigationItemSelected(RoboMenuItem(R.id.action_delete_bin))
        val intent = startedOf(DeleteBinActivity::class.java)
        assertEquals(DeleteBinActivity::class.java.name, intent.component!!.className)
        val bin = launch(DeleteBinActivity::class.java, intent).get()
        val list = bin.findViewById<RecyclerView>(R.id.recyclerview)
        // Without an item animator, removed rows leave the list at once, so the row counts below
        // match the data.
        list.itemAnimator = null
        // Only file rows are long-clickable, so other rows are left out.
        fun files() = rows(list).filter { it.isLongClickable }
        assertTrue(idleUntil { files().size == 4 })

        files()[0].performLongClick()
        bin.onActionItemClicked(null, RoboMenuItem(R.id.action_restore))
        assertTrue(idleUntil { files().size == 3 && binned() == 3 })
        assertEquals(1, live())
        idleUntil(2) { false } // the restore ends selection mode once it has reloaded the account

        files()[0].performLongClick()
        bin.onActionItemClicked(null, RoboMenuItem(R.id.action_delete_permanently))
        // Permanent delete asks for confirmation, and nothing is removed until the dialog's OK is
        // pressed.
        dialog().ok()
        assertTrue("${files().size} shown, ${binned()} in bin", idleUntil { files().size == 2 && binned() == 2 })

        bin.onOptionsItemSelected(RoboMenuItem(R.id.action_empty_delete_bin))
        dialog().ok()
        assertTrue(idleUntil { files().isEmpty() && binned() == 0 })
        // The live count is still 1, because emptying the bin touches only binned files.
        assertEquals(1, live())
    }
}
