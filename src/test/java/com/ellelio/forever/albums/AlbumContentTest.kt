package com.ellelio.forever.albums

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.AlbumContentActivity
import com.ellelio.forever.ui.viewmodels.AlbumContentViewModel.AlbumAdapterItem
import com.ellelio.forever.ui.viewmodels.AlbumContentViewModel.FileAdapterItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/** J13: an album shows its nested albums and files; files are selected and removed; a friend's album is copied. */
class AlbumContentTest : AlbumJobTest() {
    @Test
    fun selectedFilesAreRemovedFromTheAlbum() {
        signUp()
        val trip = createAlbum("Trip")
        createAlbum("Day 1", trip.id)
        val files = listOf(uploadFile("beach.jpg"), uploadFile("dune.jpg"))
        runBlocking { albumFiles(trip.id).addItemsToAlbum(files) }

        val activity = launch(AlbumContentActivity::class.java, openIntent(trip.id)).get()
        val vm = activity.vm
        assertTrue(idleUntil {
            val items = vm.adapterItems.value.orEmpty()
            items.filterIsInstance<AlbumAdapterItem>().map { it.album.name } == listOf("Day 1") &&
                items.filterIsInstance<FileAdapterItem>().size == 2
        })
        // The owner may add to their album from the device or the library.
        assertTrue(idleUntil { activity.binding.toolbar.menu.findItem(R.id.action_album_add)?.isVisible == true })
        val first = vm.adapterItems.value!!.indexOfFirst { it is FileAdapterItem }
        activity.binding.recyclerview.scrollToPosition(first)
        assertTrue(idleUntil { frames(20); activity.binding.recyclerview.findViewHolderForAdapterPosition(first) != null })
        activity.binding.recyclerview.findViewHolderForAdapterPosition(first)!!.itemView.performLongClick()
        frames()
        clickComposeText(activity.window.decorView, "SELECT ALL")
        assertEquals(2, vm.getSelectedFiles().size)

        activity.onActionItemClicked(null, RoboMenuItem(R.id.action_remove_from_album))
        idleUntil { ShadowDialog.getLatestDialog() is MaterialDialog }
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        assertTrue(idleUntil { runBlocking { albumFiles(trip.id).loadFirst().data!!.isEmpty() } })
        assertTrue(idleUntil { vm.adapterItems.value.orEmpty().none { it is FileAdapterItem } })
    }

    @Test
    fun friendsSharedAlbumIsCopiedToMyLibrary() {
        signUp("Ann Lee")
        val annId = userId
        val trip = createAlbum("Trip")
        val token = runBlocking { albums().enabledSharing(annId, trip.id).data!! }
        signUp("Bob Ray")

        val intent = openIntent(trip.id).putExtra("AlbumContentActivity.INTENT_EXTRA_SHARED_USER_ID", annId)
            .putExtra("AlbumContentActivity.INTENT_EXTRA_SHARE_TOKEN", token)
        val activity = launch(AlbumContentActivity::class.java, intent).get()
        assertTrue(idleUntil { activity.vm.album.value != null })

        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_copy_album))
        assertTrue(idleUntil { frames(50); ShadowDialog.getLatestDialog()?.isShowing == true })
        clickComposeText(ShadowDialog.getLatestDialog().window!!.decorView, "COPY")
        assertTrue(idleUntil { albumNames().isNotEmpty() })
        assertEquals(listOf("Trip"), albumNames())
    }
}
