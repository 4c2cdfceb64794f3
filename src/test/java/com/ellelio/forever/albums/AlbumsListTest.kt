/*
 * Checks the library's Albums tab in MainActivity: it lists my albums, opens the one tapped, and
 * creates, zooms, searches and deletes. albumsTab finds AlbumsFragment by walking every fragment
 * manager recursively and waits for it to have a view. The tests then act on its list or menu and
 * check either the intent started next or the albums the server now holds. The list always shows
 * one more item than there are albums: 2 for one album, 3 for two.
 */
package com.ellelio.forever.albums

import android.view.Window
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ellelio.forever.ui.activities.CreateAlbumActivity
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.AlbumContentActivity
import com.ellelio.forever.ui.activities.MainActivity
import com.ellelio.forever.ui.fragments.albums.AlbumsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import androidx.recyclerview.widget.GridLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.ellelio.forever.ui.activities.SearchActivity
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/** J12: the Albums tab of the library lists my albums and opens the one tapped. */
class AlbumsListTest : AlbumJobTest() {
    /**
     * The tab's fragment sits below a parent fragment that holds the pager, so child managers are
     * searched as well as the activity's own.
     */
    private fun all(f: List<Fragment>): List<Fragment> = f + f.flatMap { all(it.childFragmentManager.fragments) }

    private fun albumsTab(main: MainActivity): AlbumsFragment {
        var albums: AlbumsFragment? = null
        // A fragment counts as found only once it has a view, since the tests read its list right
        // away.
        assertTrue(idleUntil { albums = all(main.supportFragmentManager.fragments).filterIsInstance<AlbumsFragment>().firstOrNull(); albums?.view != null })
        return albums!!
    }

    @Test
    fun albumsTabListsMyAlbumsAndOpensOne() {
        signUp()
        val trip = createAlbum("Trip")
        val main = launch(MainActivity::class.java).get()
        val albums = albumsTab(main)
        val list = albums.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        // One album gives two items. Row 0 must also be laid out before it is clicked.
        assertTrue(idleUntil { list.adapter!!.itemCount == 2 && list.findViewHolderForAdapterPosition(0) != null })

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The tap starts AlbumContentActivity with Trip's id.
        val opened = nextStarted()!!
        assertEquals(AlbumContentActivity::class.java.name, opened.component!!.className)
        assertEquals(trip.id, opened.getStringExtra("AlbumContentActivity.INTENT_EXTRA_ALBUM_ID"))

        // On the Albums tab of the library, the toolbar's + creates an album.
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.library
        (albums.parentFragment!!.requireView().findViewById<ViewPager>(R.id.pager)).currentItem = 1
        // The + is offered only with the library tab and its second pager page selected. The menu
        // is invalidated on every poll so it is rebuilt, and this wait is not asserted.
        idleUntil { main.invalidateOptionsMenu(); main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.add_album_action) != null }
        // The item is passed through onMenuItemSelected, and the next started intent must be
        // CreateAlbumActivity.
        assertTrue(main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.add_album_action)))
        assertEquals(CreateAlbumActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun albumsAreZoomedSearchedAndDeleted() {
        signUp()
        createAlbum("Trip")
        createAlbum("Zoo")
        val main = launch(MainActivity::class.java).get()
        val albums = albumsTab(main)
        val list = albums.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        assertTrue(idleUntil { list.adapter!!.itemCount == 3 })

        albums.onOptionsItemSelected(RoboMenuItem(R.id.action_zoom))
        zoomToMax()
        val max = main.resources.getInteger(R.integer.album_zoom_max)
        // Zooming to the maximum sets the span count to album_zoom_max. ShadowDialog.reset then
        // clears the dialogs shown so far, so a later dialog check sees only the long-press
        // dialog.
        assertTrue(idleUntil { (list.layoutManager as GridLayoutManager).spanCount == max })
        ShadowDialog.reset()

        albums.onOptionsItemSelected(RoboMenuItem(R.id.search))
        // Search starts SearchActivity with the albums search type.
        assertEquals(SearchActivity.SEARCH_TYPE_ALBUMS, startedOf(SearchActivity::class.java).getIntExtra("INTENT_EXTRA_SEARCH_TYPE", -1))

        // A long press offers Delete, which asks before deleting.
        rows(list)[0].performLongClick()
        assertTrue(idleUntil { ShadowDialog.getLatestDialog() is MaterialDialog })
        val choices = (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView()
        rows(choices).first { shows(it, "Delete") }.performClick()
        confirm()
        assertTrue(idleUntil { albumNames() == listOf("Zoo") })
        assertTrue(idleUntil { list.adapter!!.itemCount == 2 })
    }
}
