/*
 * Follows one file from device media through upload, into a share link, and into a second
 * account's library. DeviceMedia supplies one image through the MediaResolver shadow; it is queued
 * for upload and sent by running the upload worker while the Wi-Fi flag is on. An ad hoc container
 * around the uploaded file is shared, the chooser intent's text is parsed into owner, container id
 * and token, and a second account opens SharedContainerActivity with them. Long-pressing the file
 * and choosing copy should leave exactly that file in the second library.
 */
package com.ellelio.forever.friends

import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.base.network.retrofit.service.LibraryFileService
import com.ellelio.base.repositories.libraryfile.ILibraryFileRepository
import com.ellelio.forever.R
import com.ellelio.forever.app.ForeverApplication
import com.ellelio.forever.repositories.mediastore.IMediaStoreRepository
import com.ellelio.forever.repositories.sharing.ISharingManager
import com.ellelio.forever.repositories.uploadqueue.IUploadQueueRepository
import com.ellelio.forever.ui.activities.SharedContainerActivity
import com.ellelio.forever.ui.viewmodels.SharedContainerViewModel
import com.ellelio.forever.upload.DeviceMedia
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import com.ellelio.forever.upload.MediaResolver
import org.robolectric.fakes.RoboMenuItem

/** Share a selection as a link (ad-hoc container), open it as someone else and copy to my library. */
@Config(shadows = [MediaResolver::class])
class SharedContainerTest : TwoAccountsTest() {

    /**
     * Reads straight from the service with no paging arguments; null content counts as an empty
     * library.
     */
    private fun library(who: Person) = runBlocking {
        get<LibraryFileService>().getLibraryFiles(who.id, null, null).content.orEmpty()
    }

    @Test
    fun sharedSelectionOpensAndCopiesToMyLibrary() {
        DeviceMedia.install()
        DeviceMedia.add("lake.jpg", ByteArray(1500) { 4 })
        val ann = newUser("Ann Lee")
        // The Wi-Fi flag is global, so it is reset in finally even when the upload check fails,
        // keeping later tests unaffected.
        ForeverApplication.isWifiConnected = true
        try {
            runBlocking { get<IMediaStoreRepository>().getDeviceImages(true).forEach { get<IUploadQueueRepository>().insert(it, ann.id) } }
            val run = DeviceMedia.runUploadWorker(app)
            // A longer wait than usual, since the upload worker has to finish.
            assertTrue(idleUntil(20) { run.isCompleted })
            assertEquals(1, library(ann).size)
        } finally {
            ForeverApplication.isWifiConnected = false
        }

        val container = runBlocking { get<ILibraryFileRepository>().createAdHocContainer(ann.id, listOf(library(ann)[0].id)).data!! }
        get<ISharingManager>().share(container)
        val link = Uri.parse(nextStarted()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        // Of the link's path segments, index 2 is the owner, 4 the container id and 5 the token;
        // the other segments are fixed parts not checked here.
        val (owner, containerId, token) = link.pathSegments.let { Triple(it[2], it[4], it[5]) }
        assertEquals(container.shareToken, token)

        // newUser signs the owner out, so the shared screen is opened by the second account.
        val ben = newUser("Ben Cho")
        SharedContainerActivity.start(host(), containerId, owner, token)
        val screen = launch(SharedContainerActivity::class.java, nextStarted()).get()
        val files = { screen.vm.adapterItems.value?.filterIsInstance<SharedContainerViewModel.FileAdapterItem>()?.size }
        assertTrue(idleUntil { files() == 1 })

        val list = screen.findViewById<RecyclerView>(R.id.recyclerview).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        list.getChildAt(0).performLongClick()
        // Bounded idle so the long press puts the selection mode in place before the copy action
        // is sent.
        idleUntil(1) { false }
        screen.onActionItemClicked(null, RoboMenuItem(R.id.action_copy_to_library_tags))

        assertTrue(idleUntil { library(ben).map { it.name } == listOf("lake.jpg") })
    }
}
