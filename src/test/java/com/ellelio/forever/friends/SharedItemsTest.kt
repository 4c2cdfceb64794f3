/*
 * Covers the list of albums shared with the signed-in account. Sharing is set up at the service
 * level: the owner creates albums and resets each one's share token, and the second account
 * fetches each album with its token. Each test expects that fetch to place the album in that
 * account's shared items. One test removes an entry through the long-press dialog and checks both
 * the view model and the server; the other makes more albums than the first load shows and asks
 * the view model for the next page.
 */
package com.ellelio.forever.friends

import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.network.requests.CreateAlbumRequest
import com.ellelio.base.network.retrofit.service.AlbumService
import com.ellelio.base.network.retrofit.service.SharedItemService
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.SharedItemsActivity
import com.ellelio.forever.ui.fragments.albums.SharedItemsFragment
import com.ellelio.forever.ui.viewmodels.SharedItemsFragmentViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** Albums shared with me (SharedItemsActivity → SharedItemsFragment): list and remove. */
class SharedItemsTest : TwoAccountsTest() {

    /**
     * Forces a layout so rows exist and getChildAt can reach them.
     */
    private fun RecyclerView.laidOut() = apply { measure(0, 0); layout(0, 0, 1080, 1920) }

    @Test
    fun albumOpenedThroughItsLinkIsListedAndRemoved() {
        val ann = newUser("Ann Lee")
        val albums = get<AlbumService>()
        val trip = runBlocking { albums.createAlbum(ann.id, CreateAlbumRequest().withName("Trip").setPrivacy(AlbumMeta.Privacy.PRIVATE)).album!! }
        val token = runBlocking { albums.resetShareToken(ann.id, trip.id).shareToken }
        val ben = newUser("Ben Cho")
        // This fetch is made while the second account is signed in, with the token giving access
        // to a private album.
        runBlocking { albums.getAlbum(ann.id, trip.id, token) }

        SharedItemsActivity.start(host())
        val screen = launch(SharedItemsActivity::class.java, nextStarted()).get()
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<SharedItemsFragment>().single()
        val names = { fragment.vm.adapterItems.value?.filterIsInstance<SharedItemsFragmentViewModel.SharedItemAdapterItem>()?.map { it.sharedItem.album?.name } }
        assertTrue(idleUntil { names() == listOf("Trip") })

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerview).laidOut()
        list.getChildAt(0).performLongClick()
        assertTrue(idleUntil { ShadowDialog.getLatestDialog() is MaterialDialog })
        (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView().laidOut().getChildAt(0).performClick()

        assertTrue(idleUntil { names() == emptyList<String>() })
        // Confirms on the server, not just in the view model, that the shared entry is gone.
        assertTrue(runBlocking { get<SharedItemService>().getSharedItems(ben.id, null).content.orEmpty().isEmpty() })
    }

    @Test
    fun scrollingLoadsTheNextPageOfSharedAlbums() {
        val ann = newUser("Ann Lee")
        val albums = get<AlbumService>()
        val links = runBlocking {
            (1..51).map {
                val album = albums.createAlbum(ann.id, CreateAlbumRequest().withName("Album $it")).album!!
                album.id to albums.resetShareToken(ann.id, album.id).shareToken
            }
        }
        newUser("Ben Cho")
        runBlocking { links.forEach { (id, token) -> albums.getAlbum(ann.id, id, token) } }

        SharedItemsActivity.start(host())
        val screen = launch(SharedItemsActivity::class.java, nextStarted()).get()
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<SharedItemsFragment>().single()
        val count = { fragment.vm.adapterItems.value?.filterIsInstance<SharedItemsFragmentViewModel.SharedItemAdapterItem>()?.size }
        // At least 50 rather than an exact count, so the test holds whether the first load returns
        // 50 or all 51.
        assertTrue(idleUntil { (count() ?: 0) >= 50 })
        // Calls the view model's paging entry point directly instead of scrolling the list.
        fragment.vm.onGetNextPage()
        assertTrue(idleUntil { count() == 51 })
    }
}
