package com.ellelio.forever.upload

import androidx.recyclerview.widget.RecyclerView
import com.ellelio.base.network.retrofit.service.LibraryFileService
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.forever.AppTest
import com.ellelio.forever.repositories.mediastore.IMediaStoreRepository
import com.ellelio.forever.repositories.uploadqueue.IUploadQueueRepository
import stubs.server.BackendStandIn
import com.ellelio.forever.R
import com.ellelio.forever.app.ForeverApplication
import com.ellelio.forever.repositories.localuploaded.ILocalUploadedRepository
import com.ellelio.forever.sync.UploadWorker
import com.ellelio.forever.ui.activities.DeviceImageSelectionActivity
import com.ellelio.forever.ui.adapters.DeviceImageAdapter
import com.ellelio.forever.ui.adapters.delegate.CompositeAdapter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.fakes.RoboMenuItem

/** Upload from the device and background photo sync, with media in the host's MediaStore. */
class UploadFromDeviceTest : AppTest() {

    @Before
    fun media() {
        DeviceMedia.install()
        ForeverApplication.isWifiConnected = true
    }

    @After
    fun offline() {
        ForeverApplication.isWifiConnected = false
        ForeverApplication.isCellularConnected = false
    }

    private fun userId() = get<IForeverAccountRepository>().getUserId()

    /** The names of the files the stand-in lists in the signed-in user's library. */
    private fun library(): List<String?> = runBlocking {
        get<LibraryFileService>().getLibraryFiles(userId(), null, null).content.orEmpty().map { it.name }
    }

    @Test
    fun uploadChosenPhotoFromDevice() {
        DeviceMedia.add("beach.jpg", ByteArray(2048) { it.toByte() })
        signUp()
        val activity = launch(DeviceImageSelectionActivity::class.java).get()
        val adapter = activity.findViewById<RecyclerView>(R.id.recyclerview).adapter as CompositeAdapter
        assertTrue(idleUntil { adapter.currentList.any { it is DeviceImageAdapter.DeviceImageAdapterItem } })
        activity.onFileClicked(adapter.currentList.indexOfFirst { it is DeviceImageAdapter.DeviceImageAdapterItem })
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_upload))

        assertTrue(idleUntil(20) { library() == listOf("beach.jpg") })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun photoSyncUploadsNewDevicePhotosButNotVideosWhenVideoSyncIsOff() {
        signUp()
        val settings = get<ISettingsRepository>()
        settings.setSyncEnabled(true, userId())
        settings.setVideoSyncEnabled(false, userId())
        settings.setLastSyncTime(System.currentTimeMillis() / 1000 - 60, userId())
        DeviceMedia.add("new.jpg", ByteArray(1500) { 7 })
        DeviceMedia.add("clip.mp4", ByteArray(1500) { 9 }, video = true)

        UploadWorker.start(app)

        assertTrue(idleUntil(20) { library() == listOf("new.jpg") })
        assertTrue(idleUntil { get<ILocalUploadedRepository>().containsName(userId(), "new.jpg") })
        Thread.sleep(500)
        assertEquals(listOf("new.jpg"), library())
    }

    @Test
    fun noUploadOnCellularUnlessAllowed() {
        signUp()
        ForeverApplication.isWifiConnected = false
        ForeverApplication.isCellularConnected = true
        val settings = get<ISettingsRepository>()
        settings.setSyncEnabled(true, userId())
        settings.setCellDataEnabled(false, userId())
        settings.setLastSyncTime(System.currentTimeMillis() / 1000 - 60, userId())
        DeviceMedia.add("wait.jpg", ByteArray(1500) { 3 })

        UploadWorker.start(app)
        idleUntil(3) { false }
        assertEquals(emptyList<String>(), library())

        // What the cellular settings screen does: store the choice, then tell the sync engine.
        settings.setCellDataEnabled(true, userId())
        app.sendBroadcast(android.content.Intent(UploadWorker.SYNC_USE_CELLULAR_CHANGED_ACTION))
        assertTrue(idleUntil(20) { library() == listOf("wait.jpg") })
    }

    @Test
    fun fullStorageStopsTheRunAndKeepsTheRestQueued() {
        val port = java.net.URI(System.getProperty(ForeverRetrofit.BASE_URL_PROPERTY)).port
        BackendStandIn.start(port, 1000)
        try {
            signUp()
            DeviceMedia.add("fits.jpg", ByteArray(1000) { 1 })
            DeviceMedia.add("over.jpg", ByteArray(500) { 2 })
            val queue = get<IUploadQueueRepository>()
            runBlocking { get<IMediaStoreRepository>().getDeviceImages(true).sortedBy { it.name }.forEach { queue.insert(it, userId()) } }

            UploadWorker.start(app)

            assertTrue(idleUntil(20) { library() == listOf("fits.jpg") })
            idleUntil(2) { false }
            assertEquals(listOf("over.jpg"), runBlocking { queue.getAll(userId()).map { it.fileName } })
            assertEquals(listOf("fits.jpg"), library())
        } finally {
            BackendStandIn.start(port)
        }
    }
}
