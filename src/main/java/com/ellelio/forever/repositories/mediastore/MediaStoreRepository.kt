/*
 * Builds DeviceFile records from the Android MediaStore and from document URIs, and keeps a local
 * table of them in step with the device. loadAllDeviceFiles clears the table, walks images, videos
 * and audio in turn through the cursor converters, writes rows in batches of 100 and posts a
 * percentage to the progress LiveData, ending with null. The getDevice methods run the same
 * converters over a caller-chosen selection and sort without touching the table. loadSize fills
 * size, location and orientation later for records built without them. The three MediaStore
 * converters drop rows whose MIME type is not in the companion maps or whose date cannot be found,
 * and the companion helpers translate between MIME types, extensions and ItemType.
 */
package com.ellelio.forever.repositories.mediastore

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ellelio.base.data.dao.devicefiles.DeviceFilesDao
import com.ellelio.base.models.ItemType
import com.ellelio.base.models.files.DeviceFile
import com.ellelio.base.utils.DateUtils
import com.ellelio.base.utils.IAppThreads
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.withContext

/**
 * Holds no state besides the progress LiveData. The DAO stores scanned records, and the resolver
 * is used both for MediaStore queries and for opening the media content itself.
 */
class MediaStoreRepository(
    private val contentResolver: ContentResolver,
    private val deviceFilesDao: DeviceFilesDao,
    private val appThreads: IAppThreads
) : IMediaStoreRepository {

    /**
     * Reads straight from the DAO, so it reflects whatever the last loadAllDeviceFiles run
     * inserted.
     */
    override fun getAllDeviceFiles(): LiveData<List<DeviceFile>> =
        deviceFilesDao.loadAll()

    /**
     * Written only by loadAllDeviceFiles: 0 at the start, a rounded percentage after each kept
     * item, and null when the scan ends. postValue is used because the scan runs on the IO
     * dispatcher rather than the main thread.
     */
    private val _progress = MutableLiveData<Int>()
    override fun getProgress(): LiveData<Int> =
        _progress
    /**
     * Counts all image rows, including ones the converters would later reject by MIME type or
     * date, so this number can be larger than what loadAllDeviceFiles stores. Only the _ID column
     * is projected, since just the row count is needed.
     */
    override fun getDeviceImageCount(): Int {
            val cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID),
                null, null, null
            )
            // A null cursor from the provider yields 0, and use closes the cursor once the count
            // has been read.
            return cursor?.use { cursor.count } ?: 0
        }

    /**
     * Runs on appThreads.io and replaces the whole table. The old rows are deleted first, then the
     * three media kinds are read and inserted in the order images, videos, audio.
     */
    override suspend fun loadAllDeviceFiles() = withContext(appThreads.io) {
        _progress.postValue(0)
        deviceFilesDao.deleteAll()
        var progress = 0L;

        // Images and videos are read newest first by date taken. All columns are fetched because
        // the converters read several of them.
        val imageCursor = contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
            null, null, IMAGE_SORT_DATE_TAKEN_DESC
        )

        val videoCursor = contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null,
            null, VIDEO_SORT_DATE_TAKEN_DESC
        )

        // Audio rows come back in the provider's default order.
        val audioCursor = contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null,
            null, null
        )

        // The denominator counts every row of all three cursors, while progress only advances for
        // rows a converter keeps, so the final posted value can stay below 100. With 0 rows in
        // total the loops never run and no division happens. For 200 images, 50 videos and no
        // audio, totalItems is 250, and after the 125th kept item the posted value is (125 * 100.0
        // / 250).roundToInt() = 50.
        val totalItems =
            (imageCursor?.count ?: 0) + (videoCursor?.count ?: 0) + (audioCursor?.count ?: 0);

        // Each media kind has its own try, so an exception while reading images is logged and the
        // video and audio passes still run. Batches already inserted for that kind stay in the
        // table; the unsaved batch in items is dropped, and use still closes the cursor.
        try {
            imageCursor?.use {
                val items = mutableListOf<DeviceFile>()
                while (it.moveToNext()) {
                    // preloadSize is false here, so no file descriptor is opened per row; size,
                    // location and orientation stay unset until loadSize is called.
                    val deviceFile = fromImageCursor(it, false)
                    deviceFile?.let {
                        items.add(it)
                        // The inner let shadows the cursor's it, so it here is the DeviceFile. q
                        // is a Long, and multiplying by 100.0 keeps the division in floating point
                        // before rounding.
                        val q = ++progress
                        _progress.postValue((q * 100.0 / totalItems).roundToInt())
                        // Rows are flushed every 100 kept items to bound memory and the number of
                        // DAO calls. items.size reaches 100 after the 100th add, the list is
                        // inserted and cleared, and counting starts again.
                        if (items.size % 100 == 0) {
                            deviceFilesDao.insertAll(items)
                            items.clear()
                        }
                    }
                }
                // Writes the remainder of fewer than 100 items, which may be an empty list.
                deviceFilesDao.insertAll(items)
            }
        } catch (e: java.lang.Exception) {
            Log.e(MediaStoreRepository::class.java.name, e.toString())
        }

        try {
            // Same batching and progress as the image pass. The progress counter carries on from
            // where the images stopped, so the percentage keeps rising across kinds.
            videoCursor?.use {
                val items = mutableListOf<DeviceFile>()
                while (it.moveToNext()) {
                    val deviceFile = fromVideoCursor(it, false)
                    deviceFile?.let {
                        items.add(it)
                        val q = ++progress
                        _progress.postValue((q * 100.0 / totalItems).roundToInt())
                        if (items.size % 100 == 0) {
                            deviceFilesDao.insertAll(items)
                            items.clear()
                        }
                    }
                }
                deviceFilesDao.insertAll(items)
            }
        } catch (e: java.lang.Exception) {
            Log.e(MediaStoreRepository::class.java.name, e.toString())
        }

        try {
            // Same batching and progress again, with rows converted by fromAudioCursor, which
            // tolerates a missing DATE_TAKEN column.
            audioCursor?.use {
                val items = mutableListOf<DeviceFile>()
                while (it.moveToNext()) {
                    val deviceFile = fromAudioCursor(it, false)
                    deviceFile?.let {
                        items.add(it)
                        val q = ++progress
                        _progress.postValue((q * 100.0 / totalItems).roundToInt())
                        if (items.size % 100 == 0) {
                            deviceFilesDao.insertAll(items)
                            items.clear()
                        }
                    }
                }
                deviceFilesDao.insertAll(items)
            }
        } catch (e: java.lang.Exception) {
            Log.e(MediaStoreRepository::class.java.name, e.toString())
        }
        // Null tells observers the scan has finished, as distinct from any percentage.
        _progress.postValue(null)
    }

    /**
     * Convenience form with no selection and the provider's default order.
     */
    override fun getDeviceImages(preloadSize: Boolean) =
        getDeviceImages(preloadSize, null, null)

    /**
     * Returns results instead of storing them. preloadSize decides whether each row opens its file
     * for size and EXIF data during the query. The selection is passed without arguments, so any
     * values have to be written into the string itself.
     */
    override fun getDeviceImages(preloadSize: Boolean, selection: String?, sort: String?):
            List<DeviceFile> {
        val files = mutableListOf<DeviceFile>()
        try {
            // A failure anywhere stops the scan and is logged, and the rows converted so far are
            // still returned. A null cursor gives an empty list.
            contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                selection, null, sort
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val deviceFile = fromImageCursor(cursor, preloadSize)
                    // Rows rejected by fromImageCursor are left out without any log entry.
                    deviceFile?.let { files.add(it) }
                }
            }
        } catch (e: java.lang.Exception) {
            Log.e(MediaStoreRepository::class.java.name, e.toString())
        }
        return files
    }

    override fun getDeviceVideos(preloadSize: Boolean) =
        getDeviceVideos(preloadSize, null, null)

    /**
     * Video counterpart of getDeviceImages, with the same error handling and filtering, checked
     * against the video MIME map.
     */
    override fun getDeviceVideos(preloadSize: Boolean, selection: String?, sort: String?):
            List<DeviceFile> {
        val files = mutableListOf<DeviceFile>()
        try {
            contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                selection, null, sort
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val deviceFile = fromVideoCursor(cursor, preloadSize)
                    deviceFile?.let { files.add(it) }
                }
            }
        } catch (e: java.lang.Exception) {
            Log.e(MediaStoreRepository::class.java.name, e.toString())
        }
        return files
    }

    override fun getDeviceAudios(preloadSize: Boolean) =
        getDeviceAudios(preloadSize, null, null)

    /**
     * Audio counterpart of getDeviceImages, with the same error handling and filtering, checked
     * against the audio MIME map.
     */
    override fun getDeviceAudios(preloadSize: Boolean, selection: String?, sort: String?):
            List<DeviceFile> {
        val files = mutableListOf<DeviceFile>()
        try {
            contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                selection, null, sort
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val deviceFile = fromAudioCursor(cursor, preloadSize)
                    deviceFile?.let { files.add(it) }
                }
            }
        } catch (e: java.lang.Exception) {
            Log.e(MediaStoreRepository::class.java.name, e.toString())
        }
        return files
    }

    /**
     * Builds a record for a document URI instead of a MediaStore row. If the query yields several
     * rows, the record from the last one is returned; no rows gives null. Exceptions from the
     * query or from fromFileCursor are not caught here and reach the caller.
     */
    override fun getDeviceFileFromFile(uri: Uri): DeviceFile? {
        var deviceFile: DeviceFile? = null
        contentResolver.query(
            uri, null, null, null, null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                deviceFile = fromFileCursor(uri, cursor)
            }
        }
        return deviceFile
    }

    /**
     * Fills size, location and orientation on the given record in place and returns the same
     * instance. A null descriptor sets size to 0 and skips EXIF. Any exception is swallowed,
     * leaving whichever fields were set before it.
     */
    override fun loadSize(deviceFile: DeviceFile): DeviceFile {
        try {
            // Opened read-only; use closes the descriptor after its stream has been read.
            contentResolver.openAssetFileDescriptor(Uri.parse(deviceFile.contentUri), "r")
                .use { descriptor ->
                    deviceFile.size = descriptor?.length ?: 0L
                    descriptor?.createInputStream()?.use { stream ->
                        val exif = ExifInterface(stream)
                        // latLong is an array of latitude then longitude. It is null when the file
                        // has no GPS tags, and the location is then left unchanged.
                        exif.latLong?.let { deviceFile.setLocation(it[0], it[1]) }
                        // 1 is the EXIF value for normal orientation and is used when the tag is
                        // absent.
                        deviceFile.orientation =
                            exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)
                    }
                }
        } catch (ignore: java.lang.Exception) {
        }
        return deviceFile
    }

    /**
     * List form of loadSize. Each record is handled on its own, so a failure on one leaves it
     * partly filled and the loop moves to the next. The input list is returned with its elements
     * mutated.
     */
    override fun loadSize(deviceFiles: List<DeviceFile>): List<DeviceFile> {
        for (deviceFile in deviceFiles) {
            try {
                contentResolver.openAssetFileDescriptor(Uri.parse(deviceFile.contentUri), "r")
                    .use { descriptor ->
                        deviceFile.size = descriptor?.length ?: 0L
                        descriptor?.createInputStream()?.use { stream ->
                            val exif = ExifInterface(stream)
                            exif.latLong?.let { deviceFile.setLocation(it[0], it[1]) }
                            deviceFile.orientation =
                                exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)
                        }
                    }
            } catch (ignore: java.lang.Exception) {
            }
        }
        return deviceFiles
    }

    /**
     * Converts the row the cursor is currently positioned on, or returns null to drop it: when the
     * MIME type is unsupported, when preloading finds no descriptor, or when no date can be read.
     */
    private fun fromImageCursor(cursor: Cursor, preloadSize: Boolean): DeviceFile? {
        val image = DeviceFile()
        val imageId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID))
        // The content URI is built from the row id; for example, id 42 gives the external images
        // URI with /42 appended. That URI is used to open the file below.
        val imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId)
        image.contentUri = imageUri.toString()
        val mimeTypeIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE)
        val mimeType = if (cursor.isNull(mimeTypeIndex)) null else cursor.getString(mimeTypeIndex)
        // A null MIME type is not a key, so rows without one are dropped along with unlisted types
        // such as image/heic.
        if (mimeType !in supportedImageMimeTypeToExtension.keys) return null

        // Size, location and orientation are optional; a file without a descriptor is skipped
        if (preloadSize) {
            try {
                // The return null inside use leaves fromImageCursor itself, because use is inline.
                // Exceptions while opening or parsing are ignored, and the row is kept without
                // those fields.
                contentResolver.openAssetFileDescriptor(Uri.parse(image.contentUri), "r")
                    .use { descriptor ->
                        if (descriptor == null) return null
                        image.size = descriptor.length
                        descriptor.createInputStream()?.use { stream ->
                            val exif = ExifInterface(stream)
                            exif.latLong?.let { image.setLocation(it[0], it[1]) }
                            image.orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)
                        }
                    }
            } catch (e: java.lang.Exception) {
            }
        }

        // Date taken falls back to the EXIF date, then date added, then date modified;
        // the file is skipped when none can be read
        var takenDate: Long? = null
        try {
            val dateTakenIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN)
            // MediaStore stores DATE_TAKEN in milliseconds, so this value needs no scaling.
            takenDate = if (cursor.isNull(dateTakenIndex)) null else cursor.getLong(dateTakenIndex)
            if (takenDate == null) {
                // Opens the file again just to read the EXIF DateTime tag. A null parse result
                // leads on to the next fallback, while an exception from opening or parsing drops
                // the row through the catch below.
                contentResolver.openInputStream(Uri.parse(image.contentUri))?.use {
                    val date = ExifInterface(it).getAttribute(ExifInterface.TAG_DATETIME)
                    takenDate = DateUtils.parse(date, "yyyy:MM:dd HH:mm:ss")?.time
                }
            }

            if (takenDate == null) {
                val dateAddedIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)
                val dateAdded =
                    if (cursor.isNull(dateAddedIndex)) null else cursor.getLong(dateAddedIndex)
                // DATE_ADDED and DATE_MODIFIED are in seconds, so they are scaled to milliseconds;
                // for example, 1234 becomes 1234000.
                takenDate = dateAdded?.times(1000)
                if (takenDate == null) {
                    val dateModifiedIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)
                    val dateModified =
                        if (cursor.isNull(dateModifiedIndex)) null else cursor.getLong(dateModifiedIndex)
                    takenDate = dateModified?.times(1000)
                    if (takenDate == null) {
                        return null
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            // Any exception in the date lookup drops the row, so no record is stored without a
            // taken date.
            return null
        }

        // takenDate cannot be null here, because every null path above has returned.
        image.setDateTaken(takenDate!!)
        // dateAdded keeps the provider's raw seconds value, unlike the scaled copy used as a
        // fallback for the taken date.
        image.dateAdded =
            cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED))
        image.name =
            cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME))
        image.width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH))
        image.height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT))
        // fromFileCursor sets PHOTO instead, so the item type shows which path built the record.
        image.itemType = ItemType.LOCAL_PHOTO
        return image
    }

    /**
     * Same steps as fromImageCursor, but against the video table and the video MIME map, with
     * duration read as well.
     */
    private fun fromVideoCursor(cursor: Cursor, preloadSize: Boolean): DeviceFile? {
        val video = DeviceFile()
        val videoId = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID))
        val videoUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoId)
        video.contentUri = videoUri.toString()
        val mimeTypeIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.MIME_TYPE)
        val mimeType = if (cursor.isNull(mimeTypeIndex)) null else cursor.getString(mimeTypeIndex)
        if (mimeType !in supportedVideoMimeTypeToExtension.keys) return null

        // Size, location and orientation are optional; a file without a descriptor is skipped
        if (preloadSize) {
            try {
                contentResolver.openAssetFileDescriptor(Uri.parse(video.contentUri), "r")
                    .use { descriptor ->
                        if (descriptor == null) return null
                        video.size = descriptor.length
                        descriptor.createInputStream()?.use { stream ->
                            val exif = ExifInterface(stream)
                            exif.latLong?.let { video.setLocation(it[0], it[1]) }
                            video.orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)
                        }
                    }
            } catch (e: java.lang.Exception) {
            }
        }

        // Date taken falls back to the EXIF date, then date added, then date modified;
        // the file is skipped when none can be read
        var takenDate: Long? = null
        try {
            val dateTakenIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_TAKEN)
            takenDate = if (cursor.isNull(dateTakenIndex)) null else cursor.getLong(dateTakenIndex)
            if (takenDate == null) {
                contentResolver.openInputStream(Uri.parse(video.contentUri))?.use {
                    val date = ExifInterface(it).getAttribute(ExifInterface.TAG_DATETIME)
                    takenDate = DateUtils.parse(date, "yyyy:MM:dd HH:mm:ss")?.time
                }
            }
            if (takenDate == null) {
                val dateAddedIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_ADDED)
                val dateAdded =
                    if (cursor.isNull(dateAddedIndex)) null else cursor.getLong(dateAddedIndex)
                takenDate = dateAdded?.times(1000)
                if (takenDate == null) {
                    val dateModifiedIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_MODIFIED)
                    val dateModified =
                        if (cursor.isNull(dateModifiedIndex)) null else cursor.getLong(dateModifiedIndex)
                    takenDate = dateModified?.times(1000)
                    if (takenDate == null) {
                        return null
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            return null
        }
        video.setDateTaken(takenDate!!)
        video.dateAdded =
            cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_ADDED))
        video.name =
            cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME))
        video.width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.WIDTH))
        video.height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT))
        // DURATION is read from the provider in milliseconds.
        video.duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION))
        // LOCAL_VIDEO, as opposed to the VIDEO that fromFileCursor assigns.
        video.itemType = ItemType.LOCAL_VIDEO
        return video
    }

    /**
     * Audio variant with the same MIME, preload and date steps against the audio MIME map. It
     * reads no width or height, and it copies duration from the provider.
     */
    private fun fromAudioCursor(cursor: Cursor, preloadSize: Boolean): DeviceFile? {
        val audio = DeviceFile()
        val audioId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID))
        val audioUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioId)
        audio.contentUri = audioUri.toString()
        val mimeTypeIndex = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.MIME_TYPE)
        val mimeType = if (cursor.isNull(mimeTypeIndex)) null else cursor.getString(mimeTypeIndex)
        if (mimeType !in supportedAudioMimeTypeToExtension.keys) return null

        // Size, location and orientation are optional; a file without a descriptor is skipped
        if (preloadSize) {
            try {
                contentResolver.openAssetFileDescriptor(Uri.parse(audio.contentUri), "r")
                    .use { descriptor ->
                        if (descriptor == null) return null
                        audio.size = descriptor.length
                        descriptor.createInputStream()?.use { stream ->
                            val exif = ExifInterface(stream)
                            exif.latLong?.let { audio.setLocation(it[0], it[1]) }
                            audio.orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)
                        }
                    }
            } catch (e: java.lang.Exception) {
            }
        }

        // Date taken falls back to the EXIF date, then date added, then date modified;
        // the file is skipped when none can be read
        var takenDate: Long? = null
        try {
            val dateTakenIndex = cursor
                .getColumnIndex(MediaStore.Audio.AudioColumns.DATE_TAKEN)
            // getColumnIndex returns -1 when the column is absent from the cursor. That case falls
            // through to the EXIF and added/modified fallbacks instead of reading an invalid
            // index.
            takenDate = if (dateTakenIndex == -1 || cursor.isNull(dateTakenIndex)) null else cursor.getLong(dateTakenIndex)
            if (takenDate == null) {
                contentResolver.openInputStream(Uri.parse(audio.contentUri))?.use {
                    val date = ExifInterface(it).getAttribute(ExifInterface.TAG_DATETIME)
                    takenDate = DateUtils.parse(date, "yyyy:MM:dd HH:mm:ss")?.time
                }
            }
            if (takenDate == null) {
                val dateAddedIndex = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATE_ADDED)
                val dateAdded =
                    if (cursor.isNull(dateAddedIndex)) null else cursor.getLong(dateAddedIndex)
                // Seconds to milliseconds, as for images.
                takenDate = dateAdded?.times(1000)
                if (takenDate == null) {
                    val dateModifiedIndex = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATE_MODIFIED)
                    val dateModified =
                        if (cursor.isNull(dateModifiedIndex)) null else cursor.getLong(dateModifiedIndex)
                    takenDate = dateModified?.times(1000)
                    if (takenDate == null) {
                        return null
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            return null
        }
        audio.setDateTaken(takenDate!!)
        audio.dateAdded =
            cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATE_ADDED))
        audio.name =
            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DISPLAY_NAME))
        audio.duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION))
        // LOCAL_AUDIO, as opposed to the AUDIO that fromFileCursor assigns.
        audio.itemType = ItemType.LOCAL_AUDIO
        return audio
    }

    /**
     * Builds a record for a single-document URI from its OpenableColumns and DocumentsContract
     * columns. The type comes from the name's extension first and the provider's MIME type second,
     * and the method returns null only when neither is supported.
     */
    private fun fromFileCursor(uri: Uri, cursor: Cursor): DeviceFile? {
        val file = DeviceFile()
        file.contentUri = uri.toString()
        // Keeps read access to the URI after the process restarts, so contentUri can still be
        // opened later.
        contentResolver.takePersistableUriPermission(
            uri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
        file.size = cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE))
        // COLUMN_LAST_MODIFIED is in milliseconds and serves as the taken date unless EXIF
        // supplies one below.
        file.setDateTaken(
            cursor.getLong(cursor.getColumnIndex(DocumentsContract.Document.COLUMN_LAST_MODIFIED)))
        file.name =
            cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))

        // get extension from user filename or if not present then from mimetype
        var extension: String? = "." + file.name?.substringAfterLast(".", "")
        // For "Trip.JPG" the extension is ".JPG", which getMimeType lowercases and maps to
        // image/jpeg. A name without a dot gives ".", which matches no key.
        var mimeType = getMimeType(extension)
        // The provider's MIME type is used only when the name's extension is not recognised.
        if (mimeType == null) mimeType = cursor.getString(
            cursor.getColumnIndex(
                DocumentsContract.Document.COLUMN_MIME_TYPE
            )
        )
        // With no extension in the name, one is derived from the MIME type (for example,
        // video/quicktime gives .mov) and appended to the name below.
        if (extension == ".") {
            extension = getExtension(mimeType)
        }
        // Only names without any dot are extended, so the suffix is added at most once.
        file.name?.let { if (!it.contains(".")) file.name += extension }
        // The extension wins over the MIME type: "clip.mp4" with a provider type of
        // application/octet-stream is still VIDEO.
        file.itemType = getItemTypeFromExtension(extension)
            ?: getItemTypeFromMime(mimeType)

        // Use the EXIF date and orientation when available
        if (file.itemType == ItemType.PHOTO || file.itemType == ItemType.VIDEO) {
            try {
                // From Android Q on, setRequireOriginal asks for the unredacted original so EXIF
                // location tags are not stripped; older versions open the URI as it is.
                val uriExif =
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) Uri.parse(file.contentUri) else MediaStore.setRequireOriginal(
                        Uri.parse(
                            file.contentUri
                        )
                    )
                contentResolver.openInputStream(uriExif)?.use {
                    val exif = ExifInterface(it)
                    val date = exif.getAttribute(ExifInterface.TAG_DATETIME)
                    // EXIF DateTime uses colons in the date part, hence this pattern. A parsed
                    // value replaces the last-modified time.
                    val dateOriginal = DateUtils.parse(date, "yyyy:MM:dd HH:mm:ss")
                    if (dateOriginal != null) {
                        file.setDateTaken(dateOriginal.time)
                    }
                    file.orientation =
                        exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)
                }
            } catch (e: Exception) {
                // A failed EXIF read keeps the last-modified date and leaves orientation unset.
                e.printStackTrace()
            }
        }
        // Unsupported files are rejected only after the read permission has already been taken.
        if (file.itemType == null) return null
        return file
    }

    companion object {
        /**
         * MIME type to extension tables. Several aliases map to one extension so that each variant
         * a provider may report is accepted. The MediaStore converters use the key sets as
         * allow-lists of raw MIME strings.
         */
        val supportedImageMimeTypeToExtension = mapOf(
            "image/jpeg" to ".jpg",
            "image/jpg" to ".jpg",
            "image/png" to ".png",
            "image/x-citrix-png" to ".png",
            "image/x-png" to ".png",
            "image/gif" to ".gif",
            "image/tiff" to ".tiff",
            "image/tif" to ".tif",
            "image/webp" to ".webp"
        )

        val supportedVideoMimeTypeToExtension = mapOf(
            "video/mp4" to ".mp4",
            "video/x-msvideo" to ".avi",
            "video/avi" to ".avi",
            "video/quicktime" to ".mov",
            "video/mpeg" to ".mpeg",
            "video/x-ms-wmv" to ".wmv",
            "video/x-m4v" to ".m4v",
            "video/x-matroska" to ".mkv",
            "video/mts" to ".mts",
            "video/mp2t" to ".m2ts"
        )

        val supportedAudioMimeTypeToExtension = mapOf(
            "audio/mpeg" to ".mp3",
            "audio/mp4a-latm" to ".m4a",
            "audio/x-ms-wma" to ".wma",
            "audio/x-pn-realaudio" to ".ra",
            "application/ogg" to ".ogg",
            "audio/x-matroska" to ".mka",
            "audio/ac3" to ".ac3",
            "audio/x-aac" to ".aac",
            "audio/flac" to ".flac",
            "audio/x-wav" to ".wav",
            "audio/AMR" to ".amr",
            "audio/amr" to ".amr",
            "audio/mpeg" to ".mp3",
            "audio/mpg" to ".mp3",
            "audio/mp3" to ".mp3"
        )

        /**
         * Documents have no MediaStore pass; these entries let the helpers classify PDFs that
         * reach fromFileCursor.
         */
        val supportedDocumentMimeTypeToExtension = mapOf(
            "application/pdf" to ".pdf",
            "application/x-pdf" to ".pdf",
            "application/acrobat" to ".pdf",
            "applications/vnd.pdf" to ".pdf",
            "text/pdf" to ".pdf",
            "text/x-pdf" to ".pdf"
        )

        /**
         * Reverse tables keyed by extension with a leading dot, the form fromFileCursor builds.
         * Each extension has one canonical MIME type; for example, .avi maps to video/x-msvideo.
         */
        val supportedImageExtensionToMimeType = mapOf(
            ".jpg" to "image/jpeg",
            ".png" to "image/png",
            ".gif" to "image/gif",
            ".tiff" to "image/tiff",
            ".tif" to "image/tif",
            ".webp" to "image/webp"
        )

        val supportedVideoExtensionToMimeType = mapOf(
            ".mp4" to "video/mp4",
            ".avi" to "video/x-msvideo",
            ".mov" to "video/quicktime",
            ".mpeg" to "video/mpeg",
            ".wmv" to "video/x-ms-wmv",
            ".m4v" to "video/x-m4v",
            ".mkv" to "video/x-matroska",
            ".mts" to "video/mts",
            ".m2ts" to "video/mp2t"
        )

        val supportedAudioExtensionToMimeType = mapOf(
            ".mp3" to "audio/mpeg",
            ".m4a" to "audio/mp4a-latm",
            ".wma" to "audio/x-ms-wma",
            ".ra" to "audio/x-pn-realaudio",
            ".ogg" to "application/ogg",
            ".mka" to "audio/x-matroska",
            ".ac3" to "audio/ac3",
            ".aac" to "audio/x-aac",
            ".flac" to "audio/flac",
            ".wav" to "audio/x-wav",
            ".amr" to "audio/AMR",
            ".mp3" to "audio/mp3"
        )

        val supportedDocumentExtensionToMimeType = mapOf(
            ".pdf" to "application/pdf"
        )

        /**
         * Classifies a MIME type by lowercasing it with the default locale and checking the image,
         * video, audio and document tables. A null or unlisted type gives null.
         */
        fun getItemTypeFromMime(mimeType: String?): ItemType? {
            mimeType ?: return null
            val isImage =
                supportedImageMimeTypeToExtension.containsKey(mimeType.lowercase(Locale.getDefault()))
            val isVideo =
                supportedVideoMimeTypeToExtension.containsKey(mimeType.lowercase(Locale.getDefault()))
            val isAudio =
                supportedAudioMimeTypeToExtension.containsKey(mimeType.lowercase(Locale.getDefault()))
            val isDocument =
                supportedDocumentMimeTypeToExtension.containsKey(
                    mimeType.lowercase(
                        Locale.getDefault()
                    )
                )

            var itemType: ItemType? = null
            // The when takes the first true branch, so this order decides the type if a key ever
            // appears in two tables.
            when {
                isImage -> {
                    itemType = ItemType.PHOTO
                }
                isVideo -> {
                    itemType = ItemType.VIDEO
                }
                isAudio -> {
                    itemType = ItemType.AUDIO
                }
                isDocument -> {
                    itemType = ItemType.DOCUMENT
                }
            }
            return itemType
        }

        /**
         * Same classification, keyed by extension. The leading dot is required, so "jpg" without
         * one returns null.
         */
        fun getItemTypeFromExtension(extension: String?): ItemType? {
            extension ?: return null
            val isImage =
                supportedImageExtensionToMimeType.containsKey(extension.lowercase(Locale.getDefault()))
            val isVideo =
                supportedVideoExtensionToMimeType.containsKey(extension.lowercase(Locale.getDefault()))
            val isAudio =
                supportedAudioExtensionToMimeType.containsKey(extension.lowercase(Locale.getDefault()))
            val isDocument =
                supportedDocumentExtensionToMimeType.containsKey(
                    extension.lowercase(
                        Locale.getDefault()
                    )
                )

            var itemType: ItemType? = null
            when {
                isImage -> {
                    itemType = ItemType.PHOTO
                }
                isVideo -> {
                    itemType = ItemType.VIDEO
                }
                isAudio -> {
                    itemType = ItemType.AUDIO
                }
                isDocument -> {
                    itemType = ItemType.DOCUMENT
                }
            }
            return itemType
        }

        /**
         * Returns the extension for a supported MIME type; for example, "IMAGE/PNG" lowercases to
         * image/png and returns .png.
         */
        fun getExtension(mimeType: String?): String? {
            mimeType ?: return null
            val isImage =
                supportedImageMimeTypeToExtension.containsKey(mimeType.lowercase(Locale.getDefault()))
            val isVideo =
                supportedVideoMimeTypeToExtension.containsKey(mimeType.lowercase(Locale.getDefault()))
            val isAudio =
                supportedAudioMimeTypeToExtension.containsKey(mimeType.lowercase(Locale.getDefault()))
            val isDocument =
                supportedDocumentMimeTypeToExtension.containsKey(
                    mimeType.lowercase(
                        Locale.getDefault()
                    )
                )
            // The membership checks above choose which table to read, so the chosen lookup finds
            // its key.
            return when {
                isImage -> supportedImageMimeTypeToExtension[mimeType.lowercase(Locale.getDefault())]
                isVideo -> supportedVideoMimeTypeToExtension[mimeType.lowercase(Locale.getDefault())]
                isAudio -> supportedAudioMimeTypeToExtension[mimeType.lowercase(Locale.getDefault())]
                isDocument -> supportedDocumentMimeTypeToExtension[mimeType.lowercase(Locale.getDefault())]
                else -> null
            }
        }

        /**
         * Inverse of getExtension. fromFileCursor calls it first with the name's extension; for
         * example, .webp gives image/webp.
         */
        fun getMimeType(extension: String?): String? {
            extension ?: return null
            val isImage =
                supportedImageExtensionToMimeType.containsKey(extension.lowercase(Locale.getDefault()))
            val isVideo =
                supportedVideoExtensionToMimeType.containsKey(extension.lowercase(Locale.getDefault()))
            val isAudio =
                supportedAudioExtensionToMimeType.containsKey(extension.lowercase(Locale.getDefault()))
            val isDocument =
                supportedDocumentExtensionToMimeType.containsKey(
                    extension.lowercase(
                        Locale.getDefault()
                    )
                )
            return when {
                isImage -> supportedImageExtensionToMimeType[extension.lowercase(Locale.getDefault())]
                isVideo -> supportedVideoExtensionToMimeType[extension.lowercase(Locale.getDefault())]
                isAudio -> supportedAudioExtensionToMimeType[extension.lowercase(Locale.getDefault())]
                isDocument -> supportedDocumentExtensionToMimeType[extension.lowercase(Locale.getDefault())]
                else -> null
            }
        }

        //region CONSTANTS
        const val IMAGE_SORT_DATE_TAKEN_DESC = "${MediaStore.Images.ImageColumns.DATE_TAKEN} DESC"
        /**
         * Sort clauses passed to ContentResolver.query as the ORDER BY text, newest date taken
         * first.
         */
        const val VIDEO_SORT_DATE_TAKEN_DESC = "${MediaStore.Video.VideoColumns.DATE_TAKEN} DESC"
        const val AUDIO_SORT_DATE_TAKEN_DESC =  "${MediaStore.Audio.AudioColumns.DATE_TAKEN} DESC"
        //endregion
    }
}
