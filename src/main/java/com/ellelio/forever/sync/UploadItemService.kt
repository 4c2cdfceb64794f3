/*
 * Uploads a batch of files to the user's remote library as a background job, one file at a time,
 * and keeps the user informed through notifications. A caller passes parallel lists of item types
 * and files through start. onHandleIntent unpacks them, goes foreground with a progress
 * notification and blocks on performUpload. For each file, performUpload hashes it and skips it if
 * the digest is already known for the user. It then fills metadata from EXIF or the media
 * retriever, fetches a presigned URL, uploads and registers the file, and on every path calls
 * deleteFile with the file's name. At the end it posts a summary and later notifies the
 * sync-status repository.
 */
package com.ellelio.forever.sync

import android.app.IntentService
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.ellelio.base.models.ItemType
import com.ellelio.base.network.requests.ForeverFileUploadRequest
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.image.IImageRepository
import com.ellelio.base.utils.BaseUtils
import com.ellelio.base.utils.DateUtils
import com.ellelio.base.utils.SHA1Generator
import com.ellelio.forever.R
import com.ellelio.forever.repositories.fileupload.FileUploadRepository
import com.ellelio.forever.repositories.fileupload.IFileUploadRepository
import com.ellelio.forever.repositories.syncstatus.ISyncStatusRepository
import com.ellelio.forever.ui.activities.SplashScreenActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.getKoin
import java.io.File
import java.io.IOException
import java.util.Date

// Uploads the given files to Forever in the background, showing progress and result notifications.
class UploadItemService : IntentService("uploadItemService") {
    /**
     * Distinct ids stop the progress, summary and error notifications from replacing one another.
     * The progress id is shared by startForeground and updateProgressNotification, so each update
     * replaces the foreground notification.
     */
    private val progressNotificationId = 471
    private val successNotificationId = 472
    private val errorNotificationId = 473

    /**
     * On Android O and later every notification here is posted to this one channel, which
     * createChannel registers before each build.
     */
    private val channelId = "com.ellelio.forever.services.uploadItem"
    private val channelName = "Upload To Forever"

    /**
     * Each repository is looked up from Koin's root scope on first use, so nothing is resolved
     * until an upload path needs it.
     */
    private val imageRepository: IImageRepository
            by lazy { this.getKoin().rootScope.get<IImageRepository>() }
    private val fileUploadRepository: IFileUploadRepository
            by lazy { this.getKoin().rootScope.get<IFileUploadRepository>() }
    private val accountRepository: IForeverAccountRepository
            by lazy { this.getKoin().rootScope.get<IForeverAccountRepository>() }
    private val syncStatusRepository: ISyncStatusRepository
            by lazy { this.getKoin().rootScope.get<ISyncStatusRepository>() }

    companion object {
        private const val EXTRA_FILE = "EXTRA_FILE"
        private const val EXTRA_TYPE = "EXTRA_TYPE"

        /**
         * Starts this service.
         */
        fun start(context: Context, types: ArrayList<ItemType>, files: ArrayList<File>) {
            // The two lists travel as Serializable extras and must be parallel: performUpload
            // reads the type at index i as describing the file at index i.
            val intent = Intent(context, UploadItemService::class.java)
            intent.putExtra(EXTRA_TYPE, types)
            intent.putExtra(EXTRA_FILE, files)
            context.startService(intent)
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        // Both extras must be present and deserialize to lists, but element types are not checked,
        // so the casts below rely on the caller of start. A null intent or a missing or mistyped
        // extra only shows the error notification.
        if (intent != null
            && intent.hasExtra(EXTRA_FILE)
            && intent.getSerializableExtra(EXTRA_FILE) is List<*>
            && intent.hasExtra(EXTRA_TYPE)
            && intent.getSerializableExtra(EXTRA_TYPE) is List<*>
        ) {
            val types = intent.getSerializableExtra(EXTRA_TYPE) as List<ItemType>
            val files = intent.getSerializableExtra(EXTRA_FILE) as List<File>
            // Going foreground with "0 / N" before any work starts keeps the service running
            // through a long batch.
            startForeground(
                progressNotificationId,
                createProgressNotification(
                    files.size,
                    0
                )
            )
            // onHandleIntent already runs on the IntentService worker thread, so blocking here
            // holds that thread until the whole batch has been processed.
            runBlocking(Dispatchers.IO) {
                performUpload(types, files)
            }
        } else {
            showErrorAndStop()
        }
    }

    /**
     * Files are processed strictly in order, and every failure deletes the file and moves on
     * instead of aborting the batch. attemptsCount counts every file, duplicateCount only digests
     * already on the server, and uploadCount only fully registered files. An empty list skips the
     * loop and posts a summary with empty text.
     */
    private suspend fun performUpload(types: List<ItemType>, files: List<File>) {
        var uploadCount = 0
        var attemptsCount = 0
        var duplicateCount = 0
        for (i in files.indices) {
            attemptsCount++
            updateProgressNotification(files.size, i + 1)
            val type = types[i]
            val file = files[i]
            val uploadRequest = ForeverFileUploadRequest()
                .setUploadSource(FileUploadRepository.generateUploadAgentInfo(this))
            val sha1Digest = SHA1Generator.getSha1Digest(file)
            // A file that cannot be hashed counts as an error, because attemptsCount was already
            // incremented.
            if (sha1Digest == null) {
                deleteFile(file.name)
                continue
            }
            //make sure items aren't already uploaded
            val resource =
                imageRepository.getForeverFileIdByDigest(
                    sha1Digest,
                    accountRepository.getUserId()
                )
            var existingFileId: String? = null
            // A failed lookup leaves existingFileId null, so an error from the digest check is
            // treated as "not yet uploaded" and the upload proceeds.
            if (resource.status == Resource.Status.SUCCESS) {
                existingFileId = resource.data
            }
            if (existingFileId != null) {
                deleteFile(file.name)
                duplicateCount++
                continue
            }
            // takenAt defaults to the file's modification time, and the metadata step below
            // overrides it when the photo or video carries its own date.
            uploadRequest.setFileSize(file.length()).setDigest(sha1Digest).setFileName(file.name)
                .setTakenAt(Date(file.lastModified()))
                .setFileContentType(ForeverFileUploadRequest.getUploadFileType(type))
            // Types other than photo and video skip metadata and stay populated.
            var populated = true
            when (type) {
                ItemType.PHOTO -> populated = populatePhotoMetaData(uploadRequest, file)
                ItemType.VIDEO -> populated = populateVideoMetaData(uploadRequest, file)
                else -> {
                }
            }
            if (!populated) {
                deleteFile(file.name)
                continue
            }
            val uploadFileType = ForeverFileUploadRequest.getUploadFileType(type)
            val presignedUrlResource = fileUploadRepository.getPresignedUrl(
                uploadFileType,
                file.name,
                accountRepository.getUserId()
            )
            // Only the payload of the presigned resource is checked, not its status, and a null
            // payload counts as an error.
            val fileUrl = presignedUrlResource.data
            if (fileUrl == null) {
                deleteFile(file.name)
                continue
            }
            // Presigned URL is available, upload the file to it.
            val uploadResource =
                fileUploadRepository.uploadFile(fileUrl.url, type, file)
            if (uploadResource.status == Resource.Status.ERROR) {
                deleteFile(file.name)
                continue
            }
            // The id from the presigned response links the registration to the uploaded object, so
            // registration must follow a successful upload.
            uploadRequest.setId(fileUrl.id)
            val registerResource =
                fileUploadRepository.registerFile(uploadRequest, accountRepository.getUserId())
            if (registerResource.status == Resource.Status.ERROR) {
                deleteFile(file.name)
                continue
            }
            // The file is removed on success too, so retrying it would need the caller to supply
            // the file again.
            deleteFile(file.name)
            uploadCount++
        }
        // Example: 5 files with 3 uploaded and 1 duplicate give an error count of 1 in the
        // summary.
        showSuccessNotification(uploadCount, attemptsCount, duplicateCount)
        // The callback runs on the main thread about 2.5 seconds after the summary is posted,
        // apart from the IO dispatcher that runs this loop.
        Handler(Looper.getMainLooper()).postDelayed({ syncStatusRepository.onBackgroundUploadComplete() }, 2500)
    }

    /**
     * Returns false only when no positive size can be found or when reading fails with IOException
     * or ClassCastException. A missing date or location is not a failure.
     */
    private fun populatePhotoMetaData(photo: ForeverFileUploadRequest, file: File): Boolean {
        try {
            val exifInterface = ExifInterface(file.absolutePath)
            val dateTaken = exifInterface.getAttribute(ExifInterface.TAG_DATETIME)
            if (dateTaken != null) {
                photo.setTakenAt(DateUtils.parse(dateTaken, "yyyy:MM:dd HH:mm:ss"))
            }
            // -1 marks a missing tag so that the check below falls back to decoding the image.
            var width = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, -1)
            var height = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, -1)
            var orientation =
                exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            val latLong = FloatArray(2)
            if (exifInterface.getLatLong(latLong)) {
                photo.setLatitude(latLong[0].toDouble())
                photo.setLongitude(latLong[1].toDouble())
            }
            // Values of zero or less, such as the undefined orientation 0, are sent as
            // ORIENTATION_NORMAL.
            orientation = if (orientation <= 0) ExifInterface.ORIENTATION_NORMAL else orientation
            if (width <= 0 || height <= 0) {
                // inJustDecodeBounds reads only the header dimensions without allocating pixels.
                // If decoding fails, the sizes stay non-positive and the photo is rejected.
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(file.absolutePath, options)
                width = options.outWidth
                height = options.outHeight
                if (width <= 0 || height <= 0) {
                    return false
                }
            }
            photo.setOrientation(orientation)
            photo.setWidth(width)
            photo.setHeight(height)
            return true
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Any exception, including a non-numeric width or height string, makes this return false.
     * Missing width or height passes null through, and bad coordinates are only logged and leave
     * the location unset.
     */
    private fun populateVideoMetaData(video: ForeverFileUploadRequest, file: File): Boolean {
        try {
            val mediaMetaDataRetriever = MediaMetadataRetriever()
            mediaMetaDataRetriever.setDataSource(file.absolutePath)
            video.setWidth(mediaMetaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt())
            video.setHeight(mediaMetaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                ?.toInt())
            val dateTaken =
                mediaMetaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE)
            if (dateTaken != null) {
                // The pattern expects the compact form with a literal T separator and a trailing
                // Z.
                video.setTakenAt(DateUtils.parse(dateTaken, "yyyyMMdd'T'HHmmss.SSS'Z'"))
            }
            if (!TextUtils.isEmpty(mediaMetaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION))) {
                val location =
                    mediaMetaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION)
                // Splitting before each sign keeps the signs and leaves an empty first element. For
                // example, "+37.5-122.2" gives ["", "+37.5", "-122.2"], so exactly three parts means
                // one latitude and one longitude.
                val latlong = location?.split(Regex("(?=[+-])")) ?: listOf()
                // Any other shape is ignored. For example, "+37.5-122.2+10.0/" splits into four
                // parts because of its third signed value, so no location is set.
                if (latlong.size == 3) {
                    // Latitude and longitude are parsed separately, so one bad value still lets
                    // the other be set.
                    try {
                        val lat = latlong[1].toDouble()
                        video.setLatitude(lat)
                    } catch (e: NumberFormatException) {
                        Log.e("UploadItemService", e.toString())
                    }
                    try {
                        val lng = latlong[2].toDouble()
                        video.setLongitude(lng)
                    } catch (e: NumberFormatException) {
                        Log.e("UploadItemService", e.toString())
                    }
                }
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Rebuilding the whole notification under the progress id replaces the one already shown.
     */
    private fun updateProgressNotification(progressMax: Int, progressCurrent: Int) {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(
            progressNotificationId, createProgressNotification(
                progressMax,
                progressCurrent
            )
        )
    }

    /**
     * Calling createChannel first makes sure the channel exists before the builder uses channelId,
     * including the first call from onHandleIntent.
     */
    private fun createProgressNotification(progressMax: Int, progressCurrent: Int): Notification {
        createChannel()
        return NotificationCompat.Builder(this, channelId)
            .setContentTitle("Uploading file $progressCurrent / $progressMax")
            .setSmallIcon(R.mipmap.ic_forever)
            .setColor(ContextCompat.getColor(this, R.color.forever_swipe_color_2))
            .setProgress(progressMax, progressCurrent, false)
            .build()
    }

    /**
     * Builds a multi-line summary that includes only the counts above zero.
     */
    private fun showSuccessNotification(uploadCount: Int, attemptsCount: Int, duplicateCount: Int) {
        createChannel()
        val contentIntent = Intent(this, SplashScreenActivity::class.java)
        val mainActivityIntent: PendingIntent
        // FLAG_IMMUTABLE exists only from API 23, so older versions use FLAG_UPDATE_CURRENT alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mainActivityIntent = PendingIntent.getActivity(
                this,
                0,
                contentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            mainActivityIntent = PendingIntent.getActivity(
                this,
                0,
                contentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        var successText = ""
        // Whatever was neither uploaded nor a duplicate counts as an error, since each skipped
        // file was still counted as an attempt.
        val errorCount = attemptsCount - uploadCount - duplicateCount
        if(uploadCount > 0) {
            successText = "${uploadCount} ${BaseUtils.pluralize("file", uploadCount)} successfully uploaded.\n"
        }
        if(errorCount > 0) {
            successText += "${errorCount} ${BaseUtils.pluralize("file", errorCount)} could not be uploaded.\n"
        }
        if(duplicateCount > 0) {
            // One duplicate takes "was" and two or more take "were".
            val verbTense = if(duplicateCount > 1) "were" else "was"
            successText += "${duplicateCount} ${BaseUtils.pluralize("file", duplicateCount)} ${verbTense} already saved in your library."
        }
        successText.trim()
        val notification = NotificationCompat.Builder(this, channelId)
            .setContentTitle("Upload Complete")
            .setStyle(NotificationCompat.BigTextStyle().bigText(successText))
            .setSmallIcon(R.mipmap.ic_forever)
            .setColor(ContextCompat.getColor(this, R.color.forever_swipe_color_2))
            .setContentIntent(mainActivityIntent)
            .setAutoCancel(true)
            .build()
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(successNotificationId, notification)
    }

    /**
     * This runs only when the intent cannot be used, so no foreground notification was started
     * before it.
     */
    private fun showErrorAndStop() {
        showErrorNotification()
        stopSelf()
    }

    private fun showErrorNotification() {
        createChannel()
        val notification = NotificationCompat.Builder(this, channelId)
            .setContentTitle("There was a problem sharing your files to Forever.")
            .setSmallIcon(R.mipmap.ic_forever)
            .setColor(ContextCompat.getColor(this, R.color.forever_swipe_color_2))
            .setAutoCancel(true)
            .build()
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(errorNotificationId, notification)
    }

    /**
     * Registering an existing channel id again does not create a second channel, so this can run
     * before every notification. Before Android O, channels do not exist and nothing is done.
     */
    private fun createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mChannel = NotificationChannel(
                channelId,
                channelName, NotificationManager.IMPORTANCE_LOW
            ) // NO
            // SOUND
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            mChannel.setSound(null, null)
            val notificationManager =
                applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }
    }
}
