package com.ellelio.forever.upload

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.res.AssetFileDescriptor
import android.os.CancellationSignal
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContentResolver
import java.io.FileNotFoundException
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.MediaStore
import org.robolectric.Robolectric
import android.content.Context
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.futures.SettableFuture
import com.ellelio.forever.sync.UploadWorker
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import java.io.File
import java.util.UUID

/**
 * Robolectric's ContentResolver answers queries from registered providers but opens no file
 * through them; this shadow lets reads of a content URI reach the provider's openFile, as on a
 * device. Tests that read device media run with @Config(shadows = [MediaResolver::class]).
 */
@Implements(ContentResolver::class)
class MediaResolver : ShadowContentResolver() {
    @Implementation
    protected fun openAssetFileDescriptor(uri: Uri, mode: String, signal: CancellationSignal?): AssetFileDescriptor? =
        getProvider(uri)?.openAssetFile(uri, mode) ?: throw FileNotFoundException("no provider for $uri")
}

/**
 * The host's MediaStore for tests: photos and videos the test adds, served by a provider under the
 * "media" authority (rows for the Images and Video queries, bytes through openFile); documents the
 * test adds are served alike under a documents authority, as the system's document picker hands them.
 */
class DeviceMedia : ContentProvider() {
    class Item(val id: Long, val video: Boolean, val name: String, val file: File, val addedSeconds: Long, val document: Boolean)

    companion object {
        val items = mutableListOf<Item>()
        private const val DOCUMENTS = "com.android.providers.downloads.documents"

        /** Registers the provider with empty media. */
        fun install() {
            items.clear()
            Robolectric.buildContentProvider(DeviceMedia::class.java).create("media")
            Robolectric.buildContentProvider(DeviceMedia::class.java).create(DOCUMENTS)
        }

        /** Adds a photo (or video, or PDF document) of the given bytes; returns its content URI. */
        fun add(name: String, bytes: ByteArray, video: Boolean = false, addedSeconds: Long = System.currentTimeMillis() / 1000, document: Boolean = false): Uri {
            val file = File.createTempFile("media", name).apply { writeBytes(bytes); deleteOnExit() }
            val item = Item(1000L + items.size, video, name, file, addedSeconds, document)
            items.add(item)
            return Uri.withAppendedPath(if (document) Uri.parse("content://$DOCUMENTS/document") else base(video), item.id.toString())
        }

        /**
         * Starts one run of the app's upload worker, built by the WorkManager the app initialises
         * (its factory, executors and task executor), as the scheduler would; idle until it completes.
         */
        fun runUploadWorker(context: Context): Deferred<ListenableWorker.Result> {
            val wm = WorkManager.getInstance(context) as WorkManagerImpl
            val done = { SettableFuture.create<Void>().apply { set(null) } }
            val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
                wm.configuration.executor, wm.workTaskExecutor, wm.configuration.workerFactory,
                ProgressUpdater { _, _, _ -> done() }, ForegroundUpdater { _, _, _ -> done() })
            val worker = wm.configuration.workerFactory.createWorkerWithDefaultFallback(context, UploadWorker::class.java.name, params) as UploadWorker
            @OptIn(DelicateCoroutinesApi::class)
            return GlobalScope.async(Dispatchers.IO) { worker.doWork() }
        }

        private fun base(video: Boolean) = if (video) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val video = uri.pathSegments.contains("video")
        val document = uri.authority == DOCUMENTS
        val columns = arrayOf(
            MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.DATE_TAKEN,
            MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DURATION,
            DocumentsContract.Document.COLUMN_LAST_MODIFIED
        )
        val cursor = MatrixCursor(columns)
        val id = if (uri.pathSegments.last().all { it.isDigit() }) uri.lastPathSegment!!.toLong() else null
        // The only selection the app sends asks for items added since a time in seconds.
        val since = selection?.let { Regex("date_added >= (\\d+)").find(it)?.groupValues?.get(1)?.toLong() }
        items.filter { it.document == document && it.video == video && (id == null || it.id == id) && (since == null || it.addedSeconds >= since) }.forEach {
            cursor.addRow(arrayOf<Any?>(it.id, mime(it), it.name, it.addedSeconds, it.addedSeconds,
                it.addedSeconds * 1000, 4, 3, it.file.length(), if (it.video) 1000 else null, it.addedSeconds * 1000))
        }
        return cursor
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        val item = items.firstOrNull { it.id.toString() == uri.lastPathSegment } ?: return null
        return ParcelFileDescriptor.open(item.file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    private fun mime(it: Item) = if (it.document) "application/pdf" else if (it.video) "video/mp4" else "image/jpeg"

    override fun getType(uri: Uri): String? = items.firstOrNull { it.id.toString() == uri.lastPathSegment }?.let { mime(it) }
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
