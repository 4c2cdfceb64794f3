/*
 * Checks the library's paging, selection and filter rules, mostly through LibraryContentViewModel
 * state such as allLibraryFiles, selectionCount, isInActionMode and filterChangedEvent rather than
 * through rendered rows. One test drives the view model alone. The others open the grid in
 * MainActivity and use taps or direct view model calls, waiting with idleUntil for each change to
 * land.
 */
package com.ellelio.forever.library

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.ellelio.base.models.LibraryFilter
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.MainActivity
import com.ellelio.forever.ui.fragments.library.LibraryContentFragment
import com.ellelio.forever.ui.viewmodels.LibraryContentViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** The paging, selection and filter rules the library jobs rest on. */
class LibraryRulesTest : LibraryAppTest() {

    /**
     * Each call launches a new MainActivity, so a test calls it once and keeps the fragment.
     */
    private fun grid(): LibraryContentFragment = openLibrary(launch(MainActivity::class.java).get())

    private fun list(f: LibraryContentFragment) = f.requireView().findViewById<RecyclerView>(R.id.recyclerview)

    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        signUp()
        // With 51 files and a first page of 50 (as the next test asserts), exactly one file is
        // left for the second page.
        repeat(51) { upload("p$it.png") }
        val grid = grid()
        assertTrue(idleUntil { grid.vm.allLibraryFiles.size >= 50 })
        rows(list(grid))
        // Scrolling far beyond the content reaches the end of the list, which must trigger the
        // next page load.
        list(grid).scrollBy(0, 1_000_000)
        assertTrue(idleUntil { grid.vm.allLibraryFiles.size == 51 })
    }

    @Test
    fun loadingTheNextPageKeepsTheSelection() {
        signUp()
        repeat(51) { upload("p$it.png") }
        // The view model alone: the grid, once laid out, would load every page before a file could be selected.
        val vm = get<LibraryContentViewModel>().apply { adapterItems.observeForever {} }
        // adapterItems is observed forever above, so it stays active without a lifecycle owner.
        // The first page is then loaded by hand, and swipeRefreshing turning false marks the load
        // as done.
        vm.onGetInitialFiles()
        assertTrue(idleUntil { vm.allLibraryFiles.size == 50 && vm.swipeRefreshing.value == false })
        // Selects the first file as a long click would, entering action mode.
        vm.onFileLongClicked(vm.allLibraryFiles[0], 1)
        vm.onGetNextPageFiles()
        assertTrue(idleUntil { vm.allLibraryFiles.size == 51 && vm.swipeRefreshing.value == false })
        // After the second page arrives, both the selection and action mode must survive.
        assertEquals(1, vm.selectionCount)
        assertEquals(true, vm.isInActionMode.value)
    }

    @Test
    fun dateSelectAllSelectsTheDayAndClearingTheLastEndsSelection() {
        signUp()
        // Both files share the same taken date, so they fall under one date header.
        upload("a.png", takenAt = "2024-03-02")
        upload("b.png", takenAt = "2024-03-02")
        val grid = grid()
        assertTrue(idleUntil { grid.vm.allLibraryFiles.size == 2 })
        val fileRows = rows(list(grid)).filter { it.findViewById<View?>(R.id.favorite_image) != null }
        fileRows[0].performLongClick()
        assertTrue(idleUntil { grid.vm.selectionCount == 1 })

        // Finds the header row whose label mentions 2024; its imageView is the select-all control
        // for that date.
        rows(list(grid)).first { it.findViewById<TextView?>(R.id.textView)?.text?.contains("2024") == true }
            .findViewById<View>(R.id.imageView).performClick()
        // Select-all adds the other file of the day, making two selected.
        assertTrue(idleUntil { grid.vm.selectionCount == 2 })

        // In action mode, tapping each selected file deselects it; idling between taps lets each
        // change settle.
        rows(list(grid)).filter { it.findViewById<View?>(R.id.favorite_image) != null }.forEach { it.performClick(); idleUntil(1) { false } }
        // Clearing the last selected file must end action mode.
        assertTrue(idleUntil { grid.vm.selectionCount == 0 && grid.vm.isInActionMode.value == false })
    }

    @Test
    fun removingTheFilterAfterConfirmShowsAllFilesAgain() {
        signUp()
        val fav = upload("fav.png")
        upload("plain.png")
        api("PUT", "/core/api/v3/users/$userId/forever_files/$fav", """{"favorite":true}""")
        val grid = grid()
        assertTrue(idleUntil { grid.vm.allLibraryFiles.size == 2 })
        // The filter is set on the view model directly, skipping the dialog.
        grid.vm.onSetFilter(LibraryFilter(LibraryFilter.TYPE.FAVORITES))
        assertTrue(idleUntil { grid.vm.allLibraryFiles.map { it.name } == listOf("fav.png") })

        // The filter bar's remove icon asks for confirmation before clearing.
        grid.requireView().findViewById<View>(R.id.remove_filter_imageview).performClick()
        lateinit var dialog: MaterialDialog
        assertTrue(idleUntil { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.also { dialog = it }?.isShowing == true })
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        assertTrue(idleUntil { grid.vm.allLibraryFiles.size == 2 })
        // After removal, no filter change event is left pending.
        assertEquals(null, grid.vm.filterChangedEvent.value)
    }
}
