/*
 * Tests uploads from the device to the library. Each test puts media into DeviceMedia and signs
 * up, then lets the app queue work through the selection screen, a browse result or the sync
 * settings. It then runs UploadWorker once by hand with DeviceMedia.runUploadWorker and reads the
 * library back through LibraryFileService. Network state lives in ForeverApplication's static
 * flags: Wi-Fi is set before each test and both flags are cleared after, so a test that wants
 * cellular only must clear Wi-Fi itself.
 */
package com.ellelio.forever.upload

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.base.network.retrofit.service.LibraryFileService
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.forever.AppTest
import com.ellelio.forever.repositories.mediastore.IMediaStoreRepository
import com.ellelio.forever.repositories.uploadqueue.IUploadQueueRepository
import com.ellelio.forever.R
import com.ellelio.forever.app.ForeverApplication
import com.ellelio.forever.repositories.localuploaded.ILocalUploadedRepository
import com.ellelio.forever.sync.UploadWorker
import com.ellelio.forever.ui.activities.AlbumContentActivity
import com.ellelio.forever.ui.activities.DeviceImageSelectionActivity
import com.ellelio.forever.ui.adapters.DeviceImageAdapter
import com.ellelio.forever.ui.adapters.delegate.CompositeAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem

/** Upload from the device and background photo sync, with media in the host's MediaStore. */
@Config(shadows = [MediaResolver::class])
class UploadFromDeviceTest : AppTest() {

    @Before
    fun media() {
        // install clears media left by earlier tests, so each test sees only what it adds.
        DeviceMedia.install()
        ForeverApplication.isWifiConnected = true
    }

    @After
    fun offline() {
        // Both flags are static and outlive the test, so both are reset here whatever the test
        // changed.
        ForeverApplication.isWifiConnected = false
        ForeverApplication.isCellularConnected = false
    }

    /**
     * Reads the id on every call, so after a sign-out and a new sign-up it returns the current
     * user.
     */
    private fun userId() = get<IForeverAccountRepository>().getUserId()

    /** Whether the app has asked WorkManager for an instant upload run. */
    private fun workStarted() =
        androidx.work.WorkManager.getInstance(app).getWorkInfosForUniqueWork(UploadWorker.INSTANT_WORK_KEY).get().isNotEmpty()

    /** Settings are stored in Room, which the app writes off the main thread. */
    private fun settings(change: ISettingsRepository.() -> Unit) = runBlocking(Dispatchers.IO) { get<ISettingsRepository>().change() }

    /** The names of the files the stand-in lists in the signed-in user's library. */
    private fun library(): List<String?> = runBlocking {
        // Only the names are compared. A file without a name shows up as null.
        get<LibraryFileService>().getLibraryFiles(userId(), null, null).content.orEmpty().map { it.name }
    }

    /** On the device selection screen [intent] opens: picks the first device item, taps Upload, runs the worker it starts. */
    private fun uploadFirstItem(intent: Intent? = null) {
        // A null intent opens the screen directly; otherwise the intent another screen started is
        // used.
        val activity = launch(DeviceImageSelectionActivity::class.java, intent).get()
        val adapter = activity.findViewById<RecyclerView>(R.id.recyclerview).adapter as CompositeAdapter
        assertTrue(idleUntil { adapter.currentList.any { it is DeviceImageAdapter.DeviceImageAdapterItem } })
        activity.onFileClicked(adapter.currentList.indexOfFirst { it is DeviceImageAdapter.DeviceImageAdapterItem })
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_upload))
        // The screen queues the choice, starts the worker and closes.
        assertTrue(idleUntil { activity.isFinishing })
        // The screen has only asked for work. The upload happens in the hand-run worker.
        runStartedWorker()
    }

    private fun runStartedWorker() {
        // Asserting that work was enqueued first makes the test fail if the screen never asked for
        // an upload, even though the hand-run worker might upload anyway.
        assertTrue(workStarted())
        val run = DeviceMedia.runUploadWorker(app)
        assertTrue(idleUntil(20) { run.isCompleted })
    }

    @Test
    fun uploadChosenPhotoFromDevice() {
        DeviceMedia.add("beach.jpg", ByteArray(2048) { it.toByte() })
        signUp()
        uploadFirstItem()
        assertEquals(listOf("beach.jpg"), library())
    }

    @Test
    fun browsedDocumentIsUploaded() {
        // document = true serves the file under the documents authority as application/pdf, the
        // way the system picker hands files back.
        val doc = DeviceMedia.add("terms.pdf", "%PDF-1.4 terms".toByteArray(), document = true)
        signUp()
        val activity = launch(DeviceImageSelectionActivity::class.java).get()
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_browse))
        val browse = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, browse.action)
        // The screen must ask for exactly these MIME types, in this order.
        assertEquals(listOf("image/*", "video/*", "audio/*", "application/pdf"), browse.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)?.toList())
        // The result carries the document URI as its data. The screen queues it and closes without
        // any further tap.
        shadowOf(activity).receiveResult(browse, Activity.RESULT_OK, Intent().setData(doc))
        assertTrue(idleUntil { activity.isFinishing })
        runStartedWorker()
        assertEquals(listOf("terms.pdf"), library())
    }

    @Test
    fun pickedDocumentWithoutExtensionTakesItFromItsMimeType() {
        // Needs no sign-in, since only the repository is called. The name has no extension, so
        // .pdf must come from the application/pdf MIME type the provider reports.
        val doc = DeviceMedia.add("terms", "%PDF-1.4 terms".toByteArray(), document = true)
        assertEquals("terms.pdf", get<IMediaStoreRepository>().getDeviceFileFromFile(doc)?.name)
    }

    @Test
    fun uploadFromDeviceIntoSomeonesCollaborativeAlbum() {
        DeviceMedia.add("party.jpg", ByteArray(1300) { 6 })
        signUp("Ann")
        val ann = userId
        // Ann owns a collaborative album; its id and share token are kept for Bob after Ann signs
        // out.
        val album = api("POST", "/core/api/v3/users/$ann/albums", """{"name":"Party","collaborative":true}""").getAsJsonObject("album")
        val albumId = album.get("id").asString
        val token = album.get("share_token").asString
        get<IForeverAccountRepository>().doSignout()
        signUp("Bob")
        // The album is opened as Bob with Ann's id and the token, so the upload goes into someone
        // else's album.
        AlbumContentActivity.start(launch(Activity::class.java).get(), albumId, ann, shareToken = token)
        val screen = launch(AlbumContentActivity::class.java, startedOf(AlbumContentActivity::class.java)).get()
        screen.onOptionsItemSelected(RoboMenuItem(R.id.action_add_from_device))
        uploadFirstItem(startedOf(DeviceImageSelectionActivity::class.java))
        // The album files are read with the share token in the query.
        val inAlbum = api("GET", "/core/api/v3/users/$ann/albums/$albumId/album_files?share_token=$token").toString()
        assertTrue(inAlbum, inAlbum.contains("party.jpg"))
    }

    @Test
    fun photoSyncUploadsNewDevicePhotosButNotVideosWhenVideoSyncIsOff() {
        signUp()
        // Sync is on and video sync off. The last sync time is 60 seconds back so that media added
        // now passes DeviceMedia's date_added filter: with now at T, T >= T - 60.
        settings {
            setSyncEnabled(true, userId())
            setVideoSyncEnabled(false, userId())
            setLastSyncTime(System.currentTimeMillis() / 1000 - 60, userId())
        }
        DeviceMedia.add("new.jpg", ByteArray(1500) { 7 })
        DeviceMedia.add("clip.mp4", ByteArray(1500) { 9 }, video = true)

        // No screen queues anything here; the worker must find the new photo from the sync
        // settings alone.
        val run = DeviceMedia.runUploadWorker(app)
        assertTrue(idleUntil(20) { run.isCompleted })
        assertEquals(listOf("new.jpg"), library())
        // The uploaded name is also recorded locally for the user.
        assertTrue(runBlocking(Dispatchers.IO) { get<ILocalUploadedRepository>().containsName(userId(), "new.jpg") })
    }

    @Test
    fun noUploadOnCellularUnlessAllowed() {
        signUp()
        // The device is on cellular only, with cellular data turned off, so the first run must
        // upload nothing.
        ForeverApplication.isWifiConnected = false
        ForeverApplication.isCellularConnected = true
        settings {
            setSyncEnabled(true, userId())
            setCellDataEnabled(false, userId())
            setLastSyncTime(System.currentTimeMillis() / 1000 - 60, userId())
        }
        DeviceMedia.add("wait.jpg", ByteArray(1500) { 3 })

        val first = DeviceMedia.runUploadWorker(app)
        assertTrue(idleUntil(20) { first.isCompleted })
        assertEquals(emptyList<String>(), library())

        // What the cellular settings screen does: store the choice, then tell the sync engine.
        settings { setCellDataEnabled(true, userId()) }
        // The broadcast must follow the stored change so that the restarted work sees it. The test
        // then waits until work has been enqueued again.
        app.sendBroadcast(android.content.Intent(UploadWorker.SYNC_USE_CELLULAR_CHANGED_ACTION))
        assertTrue(idleUntil { workStarted() })
        val second = DeviceMedia.runUploadWorker(app)
        assertTrue(idleUntil(20) { second.isCompleted })
        assertEquals(listOf("wait.jpg"), library())
    }

    @Test
    fun fullStorageStopsTheRunAndKeepsTheRestQueued() = withStorage(1000) {
        signUp()
        DeviceMedia.add("fits.jpg", ByteArray(1000) { 1 })
        DeviceMedia.add("over.jpg", ByteArray(500) { 2 })
        val queue = get<IUploadQueueRepository>()
        // Both images go straight into the upload queue, sorted by name so that fits.jpg is queued
        // before over.jpg. The selection screen is skipped.
        runBlocking { get<IMediaStoreRepository>().getDeviceImages(true).sortedBy { it.name }.forEach { queue.insert(it, userId()) } }

        val run = DeviceMedia.runUploadWorker(app)
        assertTrue(idleUntil(20) { run.isCompleted })

        // One file fits; the other is refused (413) and stays in the queue, and no empty file is registered.
        val uploaded = library()
        assertEquals(1, uploaded.size)
        // The queue must hold exactly the names not uploaded. For example, if only fits.jpg
        // uploads, the queue is expected to be [over.jpg].
        assertEquals(listOf("fits.jpg", "over.jpg") - uploaded.toSet(), runBlocking { queue.getAll(userId()).map { it.fileName } })
    }
}
