/*
 * Follows the Today screen's recent uploads into the view-all screen. After both uploads appear in
 * the recent-files item, the see-more link starts TodayViewAllActivity, which the test builds from
 * the recorded intent. A tap on a file opens the lightbox. A long press followed by the delete
 * action asks for confirmation and moves one file to the delete bin, leaving one file on the
 * server and a success message on screen.
 */
package com.ellelio.forever.home

import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.LightboxActivity
import com.ellelio.forever.ui.activities.TodayViewAllActivity
import com.ellelio.forever.ui.adapters.today.RecentFilesItem
import com.ellelio.forever.ui.fragments.TodayFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.fakes.RoboMenuItem

class TodayViewAllTest : HomeTest() {

    @Test
    fun recentUploadsViewAllOpensViewerAndDeletesSelection() {
        signUp()
        val beach = upload("beach.png")
        val hills = upload("hills.png")
        val main = startMain()
        val today = fragment<TodayFragment>(main)
        assertTrue(idleUntil(20) { today.vm.adapterItems.value.orEmpty().filterIsInstance<RecentFilesItem>().firstOrNull()?.files?.size == 2 })
        // Drains the starts recorded during setup, so the nextStartedActivity call below returns
        // the view-all intent.
        started()

        rows(today.requireView().findViewById(R.id.recycler_view)).first { it.findViewById<View>(R.id.see_more_text) != null }
            .findViewById<View>(R.id.see_more_text).performClick()
        // Robolectric only records started activities and does not run them. The intent is
        // therefore read back and the activity built from it by hand.
        val open = shadowOf(main).nextStartedActivity
        assertEquals(TodayViewAllActivity::class.java.name, open.component?.className)
        val all = Robolectric.buildActivity(TodayViewAllActivity::class.java, open).setup().get()
        assertEquals("Recent Uploads", all.supportActionBar?.title.toString())
        val grid = all.findViewById<RecyclerView>(R.id.recyclerview)
        assertTrue(idleUntil { rows(grid).size == 2 })

        rows(grid)[0].performClick()
        assertEquals(LightboxActivity::class.java.name, shadowOf(all).nextStartedActivity?.component?.className)

        // The long press starts selection on the first file. The delete action is then passed to
        // the activity's action-mode callback with a null mode and a fake menu item.
        rows(grid)[0].performLongClick()
        all.onActionItemClicked(null, RoboMenuItem(R.id.action_delete_nested))
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(texts(dialog.window!!.decorView).any { it.contains("1 file will be moved") })
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        // The removed row leaves the grid once its animation has run on the looper's clock.
        assertTrue(idleUntil { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); rows(grid).size == 1 })
        val left = api("GET", "/core/api/v3/users/$userId/forever_files").getAsJsonArray("forever_files").map { it.asJsonObject.get("id").asString }
        assertEquals(1, left.size)
        // Which file remains depends on which one sat in row 0 of the grid. The check only
        // requires that it is one of the two uploads.
        assertTrue(left.single() in listOf(beach, hills))
        assertTrue(idleUntil { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); texts(all.window.decorView).any { it == "Files successfully moved to Delete Bin." } })
    }
}
