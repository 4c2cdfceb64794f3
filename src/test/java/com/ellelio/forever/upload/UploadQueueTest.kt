/*
 * Robolectric tests of the upload queue screen, run against the fake device media and the app's
 * repositories. Most tests sign up, put photos on the device, queue them as failed and open
 * UploadQueueActivity through a host activity. They then drive the screen's list rows, dialogs and
 * menu, and check the queue repository and the library service. After a retry the test runs the
 * upload worker itself and expects the queue to empty and the library to hold exactly the retried
 * names. Wi-Fi is turned on only right before a retry. The @After hook turns it off again, because
 * ForeverApplication.isWifiConnected is global and the next test would otherwise inherit it.
 */
package com.ellelio.forever.upload

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.ellelio.base.network.retrofit.service.LibraryFileService
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.forever.AppTest
import com.ellelio.forever.R
import com.ellelio.forever.app.ForeverApplication
import com.ellelio.forever.repositories.mediastore.IMediaStoreRepository
import com.ellelio.forever.repositories.syncstatus.ISyncStatusRepository
import com.ellelio.forever.repositories.uploadqueue.IUploadQueueRepository
import com.ellelio.forever.sync.SyncServiceStatus
import com.ellelio.forever.ui.activities.UploadQueueActivity
import com.ellelio.forever.ui.adapters.UploadQueueAdapter
import com.ellelio.forever.ui.viewholders.UploadStatusViewHolder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import kotlin.concurrent.thread

/** The upload queue screen: items with their status, retry one or all failed, cancel all. */
@Config(shadows = [MediaResolver::class])
class UploadQueueTest : AppTest() {

    @Before
    fun media() = DeviceMedia.install()

    @After
    fun offline() {
        ForeverApplication.isWifiConnected = false
    }

    private fun userId() = get<IForeverAccountRepository>().getUserId()
    private fun queue() = get<IUploadQueueRepository>()

    /** Adds photos of these names to the device and queues them as the device screen does, each marked failed after its third try. */
    private fun queueFailedPhotos(vararg names: String) = runBlocking {
        // Each photo gets 1200 bytes of its own filler value, 1 for the first and 2 for the
        // second, so the files differ in content as well as in name.
        names.forEachIndexed { i, name -> DeviceMedia.add(name, ByteArray(1200) { (i + 1).toByte() }) }
        // Every image the device store returns is inserted, so photos added earlier in the same
        // test are queued too.
        get<IMediaStoreRepository>().getDeviceImages(true).forEach { queue().insert(it, userId()) }
        // Status "F" with three retries marks each item as failed; the retry tests later expect
        // the retried items to turn "Q".
        queue().getAll(userId()).forEach { it.status = "F"; it.retries = 3; queue().update(it) }
    }

    /**
     * A real activity is needed as the context for start(), which launches the screen through it.
     */
    private fun host() = org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup().get()

    private fun open(): UploadQueueActivity {
        UploadQueueActivity.start(host(), UploadStatusViewHolder.StatusType.ALL)
        // nextStarted() takes the intent that start() fired, so the screen opens with the
        // StatusType.ALL extras that start() put in it.
        return launch(UploadQueueActivity::class.java, nextStarted()).get()
    }

    @Test
    fun retryAllFailedUploadsThem() {
        signUp()
        queueFailedPhotos("retry.jpg")
        val screen = open()
        val adapter = screen.findViewById<RecyclerView>(R.id.recyclerview).adapter as UploadQueueAdapter
        // The row count is one more than the number of queued photos, because row 0 is the status
        // banner, as statusBarShowsProgressPastOneHundred reads it; one photo gives two rows.
        assertTrue(idleUntil { adapter.itemCount == 2 })

        // Turned on just before the retry; offline() turns it back off after the test.
        ForeverApplication.isWifiConnected = true
        // Calls the adapter's retry-all callback directly rather than through a view click.
        adapter.onRetryAllFailed!!.invoke(com.ellelio.forever.sync.SyncServiceStatus(3))

        // Waits until every queued item is back to "Q" before starting the worker.
        assertTrue(idleUntil { runBlocking { queue().getAll(userId()).all { it.status == "Q" } } })
        val run = com.ellelio.forever.upload.DeviceMedia.runUploadWorker(app)
        assertTrue(idleUntil(20) { run.isCompleted })
        // A successful upload removes its item from the queue, and the library then lists only the
        // one retried photo.
        assertTrue(runBlocking { queue().getAll(userId()).isEmpty() })
        val names = runBlocking { get<LibraryFileService>().getLibraryFiles(userId(), null, null).content.orEmpty().map { it.name } }
        assertEquals(listOf("retry.jpg"), names)
    }

    @Test
    fun retryOneFailedUploadsOnlyIt() {
        signUp()
        queueFailedPhotos("one.jpg", "two.jpg")
        val list = open().findViewById<RecyclerView>(R.id.recyclerview)
        // Two photos plus the banner row make three rows.
        assertTrue(idleUntil { list.adapter!!.itemCount == 3 })
        // Row 1 is the first photo row, since row 0 is the banner; clicking it opens a
        // MaterialDialog whose positive button retries that item.
        rows(list)[1].performClick()
        assertTrue(idleUntil { ShadowDialog.getLatestDialog() is MaterialDialog })
        ForeverApplication.isWifiConnected = true
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()

        // Exactly one item turns "Q" and the other stays "F"; sorting the statuses keeps the check
        // independent of queue order.
        assertTrue(idleUntil { runBlocking { queue().getAll(userId()).mapNotNull { it.status }.sorted() == listOf("F", "Q") } })
        // The retried name is read back from the queue, so the test does not depend on which photo
        // row 1 shows.
        val retried = runBlocking { queue().getAll(userId()).single { it.status == "Q" }.fileName }
        val run = DeviceMedia.runUploadWorker(app)
        assertTrue(idleUntil(20) { run.isCompleted })
        val names = runBlocking { get<LibraryFileService>().getLibraryFiles(userId(), null, null).content.orEmpty().map { it.name } }
        assertEquals(listOf(retried), names)
    }

    @Test
    @Config(qualifiers = "tvdpi") // the glyph's padding times this density is fractional
    fun failedRowDrawsItsStatusGlyphAtAFractionalDensity() {
        signUp()
        queueFailedPhotos("bad.jpg")
        val list = open().findViewById<RecyclerView>(R.id.recyclerview)
        assertTrue(idleUntil { list.adapter!!.itemCount == 2 })
        val row = rows(list)[1]
        // The bitmap matches the row's laid-out size; row.draw renders the whole row, status glyph
        // included, into it.
        val canvas = Canvas(Bitmap.createBitmap(row.width, row.height, Bitmap.Config.ARGB_8888))
        // On a worker thread, so a stuck draw fails rather than hangs; a glyph loop that spins millions of times
        // per draw leaves 1000 draws far short of done, while sound ones take about a second.
        var drawn = 0
        // Being a daemon, the thread cannot keep the JVM alive if a draw never returns.
        val drawing = thread(isDaemon = true) { while (drawn < 1000 && !Thread.currentThread().isInterrupted) { row.draw(canvas); drawn++ } }
        drawing.join(30_000)
        drawing.interrupt()
        // Any count short of 1000 means the draws were too slow or stuck within the 30 seconds.
        assertEquals(1000, drawn)
    }

    @Test
    fun cancelAllClearsTheQueue() {
        signUp()
        queueFailedPhotos("a.jpg", "b.jpg")
        val screen = open()
        // The cancel-all action is passed straight to onOptionsItemSelected as a RoboMenuItem,
        // without inflating the menu.
        screen.onOptionsItemSelected(RoboMenuItem(R.id.action_cancel_all_uploads))
        assertTrue(idleUntil { ShadowDialog.getLatestDialog() is MaterialDialog })
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()

        // Confirming removes every queued item, failed ones included.
        assertTrue(idleUntil { runBlocking { queue().getAll(userId()).isEmpty() } })
    }

    /** The upload worker reports 120 of 150 items uploaded; the queue screen's banner bar stands at 120 of 150. */
    @Test
    fun statusBarShowsProgressPastOneHundred() {
        signUp()
        val list = open().findViewById<RecyclerView>(R.id.recyclerview)
        // The counts are raised one step at a time: 150 increments of the maximum and 120 of the
        // progress give 120 of 150.
        val status = SyncServiceStatus(SyncServiceStatus.STATUS_ACTIVE).apply { repeat(150) { incrementAllMax() }; repeat(120) { incrementAllProgress() } }
        get<ISyncStatusRepository>().setSyncServiceStatus(status, userId())
        assertTrue(idleUntil { rows(list)[0].findViewById<TextView>(R.id.title).text.toString() == "Uploading 120 of 150" })
        val bar = rows(list)[0].findViewById<ProgressBar>(R.id.progressBar)
        // Both counts pass 100, so a bar capped at 100 fails here.
        assertEquals(150, bar.max)
        assertEquals(120, bar.progress)
    }
}
