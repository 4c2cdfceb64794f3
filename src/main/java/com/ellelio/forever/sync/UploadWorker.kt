/*
 * Uploads media from a local queue to the server as a WorkManager coroutine worker, one item at a
 * time. doWork takes a process-wide lock and checks the stored account. It then builds a
 * SyncContentProvider over the injected repositories, may queue new device photos, drops entries
 * whose files are gone, and runs processUploads. For each item, processUploads checks connectivity
 * through shouldUpload, gets a presigned URL, and calls processUploadItem, which either uploads
 * and registers the file or reuses a server file with the same digest. Progress goes out as sync
 * status broadcasts and a foreground notification, and failures raise the item's retry count. The
 * shouldPing flag is shared state: network errors set it, so the next shouldUpload reloads the
 * user before going on.
 */
package com.ellelio.forever.sync

import android.app.Notification
import android.app.Notification.VISIBILITY_PUBLIC
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.NotificationManager.IMPORTANCE_LOW
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.ellelio.base.models.files.DeviceFile
import com.ellelio.base.models.files.UploadedFile
import com.ellelio.base.models.notifications.NotificationStatus
import com.ellelio.base.models.notifications.NotificationSubtype
import com.ellelio.base.models.notifications.NotificationType
import com.ellelio.base.models.uploads.LocalUploadedItem
import com.ellelio.base.models.uploads.UploadItem
import com.ellelio.base.network.requests.ForeverFileUploadRequest
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.network.retrofit.ForeverNetworkException
import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.albumfile.AlbumFilesRepository
import com.ellelio.base.repositories.albumfile.IAlbumFilesRepository
import com.ellelio.base.repositories.image.IImageRepository
import com.ellelio.base.repositories.libraryfile.ILibraryFileRepository
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.repositories.tagcontent.ITagContentRepository
import com.ellelio.base.repositories.tagcontent.TagContentRepository
import com.ellelio.base.utils.CrashlyticsUtil
import com.ellelio.forever.R
import com.ellelio.forever.app.ForeverApplication
import com.ellelio.forever.repositories.fileupload.IFileUploadRepository
import com.ellelio.forever.repositories.localuploaded.ILocalUploadedRepository
import com.ellelio.forever.repositories.mediastore.IMediaStoreRepository
import com.ellelio.forever.repositories.notifications.INotificationsRepository
import com.ellelio.forever.repositories.syncstatus.ISyncStatusRepository
import com.ellelio.forever.repositories.uploadqueue.IUploadQueueRepository
import com.ellelio.forever.ui.activities.SplashScreenActivity
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.sync.Mutex
import org.koin.core.KoinComponent
import org.koin.core.inject
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

/**
 * Repositories are resolved lazily through Koin's inject, so each one is looked up on first use
 * rather than at construction, and a started Koin context is needed by then. The companion
 * schedules the periodic and one-time work and holds the mutex shared by every instance in the
 * process.
 */
class UploadWorker(private val context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams), KoinComponent {

    private val imageRepository: IImageRepository by inject()

    private val fileUploadRepository: IFileUploadRepository by inject()

    private val libraryFileRepository: ILibraryFileRepository by inject()

    private val accountRepository: IForeverAccountRepository by inject()

    private val settingsRepository: ISettingsRepository by inject()

    private val broadcastsRepository: ISyncStatusRepository by inject()

    private val notificationsRepository: INotificationsRepository by inject()

    private val uploadQueueRepository: IUploadQueueRepository by inject()

    private val localUploadedRepository: ILocalUploadedRepository by inject()

    private val mediaStoreRepository: IMediaStoreRepository by inject()

    /**
     * The parameters are computed on first access from the current user id, with an empty album id
     * and null date and token; addImageToAlbum passes the real album id on each call.
     */
    private val albumFilesRepository: IAlbumFilesRepository by inject {
        AlbumFilesRepository.getParameters(
            userId = accountRepository.userId,
            albumId = "",
            sinceDate = null,
            shareToken = null
        )
    }

    /**
     * As above, the tag id here is empty; addTagToExistingFile passes the tag id with each
     * tagFiles call.
     */
    private val tagContentRepository: ITagContentRepository by inject {
        TagContentRepository.getParameters(accountRepository.userId, "")
    }

    /**
     * A new provider is built at the start of every doWork. Most helpers reach it with ?. and do
     * nothing while it is null, but addAutoSyncPhotosToQueue and removeDeletedPhotos use !! and
     * must run only after it is set.
     */
    private var syncContentProvider: SyncContentProvider? = null

    // Should we send a ping request next around to check for authorization
    private var shouldPing = true

    /**
     * Returns failure only when account data is missing; every other outcome, including caught
     * exceptions and cancellation, is reported as success. Photos are queued before
     * removeDeletedPhotos so new entries also get the existence check, and both run before
     * processUploads so its total count includes them.
     */
    override suspend fun doWork(): Result {

        // Mutex ensures only 1 doWork can be called at a time
        mutex.lock()
        // The lock is taken before the try, so the finally only unlocks a mutex this call really
        // holds; a cancel while waiting on lock never reaches unlock.
        try {
            val authToken = accountRepository.authToken
            val currentUserId = accountRepository.userId
            val currentUserEmail = accountRepository.userEmail
            // All four values must be present; an empty user id or email counts the same as a
            // missing one.
            if (accountRepository.androidAccount == null || authToken == null ||
                currentUserId.isEmpty() || currentUserEmail.isEmpty()
            ) {
                CrashlyticsUtil.log("account, authToken, userId, or email null. Sync exiting.")
                // Returning from inside try still runs the finally block, so the mutex is
                // released.
                return Result.failure()
            }

            syncContentProvider = SyncContentProvider(
                context, currentUserId, uploadQueueRepository, settingsRepository, broadcastsRepository, localUploadedRepository, mediaStoreRepository
            )
            if (syncContentProvider?.getUserPhotoSyncPreference() == true) {
                CrashlyticsUtil.log("Photo sync enabled. Adding auto sync photos to queue.")
                addAutoSyncPhotosToQueue()
            }
            val removedFiles = removeDeletedPhotos()
            CrashlyticsUtil.log("Removed $removedFiles deleted photos from the upload queue")
            processUploads()

            CrashlyticsUtil.log("Upload Worker finished")

        } catch (e: CancellationException) {
            CrashlyticsUtil.log("doWork: Service Cancelled")
        } catch (e: ForeverNetworkException) {
            CrashlyticsUtil.log("doWork: Forever Network Exception")
            CrashlyticsUtil.logException(e)
            e.printStackTrace()
        } catch (e: Exception) {
            CrashlyticsUtil.log("doWork: Exception")
            CrashlyticsUtil.logException(e)
            e.printStackTrace()
        } finally {
            mutex.unlock()
        }

        return Result.success()
    }

    /**
     * totalUploads is read once, before the loop, and only sizes the notification; the loop itself
     * runs until nextItemInUploadQueue returns null. currentUpload is the 1-based number shown in
     * the title. Example with 3 items: item 1 posts 1/3 and the counter becomes 2; item 2 posts
     * 2/3 and the counter becomes 3; if item 2 fails the counter drops back to 2, so item 3 also
     * shows 2/3.
     */
    private suspend fun processUploads() {
        val totalUploads = syncContentProvider?.allUploadItems()?.size ?: 0
        // Number of the item currently being uploaded, starting at 1
        var currentUpload = 1
        CrashlyticsUtil.log("Starting to upload items. Queue size: $totalUploads")

        if (totalUploads == 0) {
            // If there are no items to upload then exit early
            return
        }

        // uploadingItems holds the items tried in this run that have not failed, and its size
        // drives the progress counters in broadcasts; uploadedImages holds the server records of
        // the files that succeeded.
        val uploadingItems: ArrayList<UploadItem> = ArrayList()
        val uploadedImages: ArrayList<UploadedFile> = ArrayList()

        // Get the first item in the queue
        var currentItem = syncContentProvider?.nextItemInUploadQueue()

        // Process the queue until its empty
        while (currentItem != null) {
            CrashlyticsUtil.log("attempting to upload item " + currentItem.fileName)

            // If we're not connected to wifi or the networking adapter, don't attempt upload
            val syncStatus = shouldUpload()
            // The max list is the remaining queue plus the items already tried, built before the
            // current item is added. Example: if uploadQueue returns three items on the first
            // pass, the broadcast shows 1 of 3. After item 1 is removed it returns two, and with
            // item 1 re-added the broadcast shows 2 of 3.
            val maxQueue: MutableList<UploadItem> =
                syncContentProvider?.uploadQueue()?.toMutableList() ?: mutableListOf()
            maxQueue.addAll(uploadingItems)
            // Only STATUS_ACTIVE lets the loop go on; any other status ends the whole run, leaves
            // the rest of the queue for a later run, and skips the final idle or failed broadcast.
            when (syncStatus) {
                // Out of storage
                SyncServiceStatus.STATUS_OUT_OF_STORAGE -> {
                    CrashlyticsUtil.log("Current User is over capacity. Exiting uploader.")
                    broadcastOutOfStorage()
                    return
                }
                // Active
                SyncServiceStatus.STATUS_ACTIVE -> {
                    // Current Queue
                    uploadingItems.add(currentItem)
                    broadcastSyncServiceStatus(SyncServiceStatus.STATUS_ACTIVE, uploadingItems, maxQueue, 0)
                }
                else -> {
                    CrashlyticsUtil.log(
                        "Sync Status not active. Exiting uploader. Status is $syncStatus"
                    )
                    broadcastSyncServiceStatus(syncStatus, null, null, null)
                    return
                }
            }

            // Only the first item promotes the worker with setForeground. Later items post the
            // same notification id through NotificationManager, which replaces the existing
            // notification.
            if (currentUpload == 1) {
                val progress = createForegroundInfo(
                    progressMax = totalUploads,
                    progressCurrent = currentUpload,
                    currentPercentComplete = 0
                )
                setForeground(progress)
            } else {
                updateProgressNotification(
                    progressMax = totalUploads,
                    progressCurrent = currentUpload,
                    currentPercentComplete = 0
                )
            }
            currentUpload++
            broadcastUploadStarted(currentItem.id)

            // Convert our device MediaStore media type to our Forever media type
            val uploadFileType = ForeverFileUploadRequest.getUploadFileType(currentItem.type)

            // Get a new Presigned Url for the next file
            CrashlyticsUtil.log("Attempting to get a new pre-signed URL")
            // Collaborative items request a URL for the album owner's account, passing the album
            // and share token; all other items request one for the current user.
            val presignedResponse =
                if (currentItem.isCollaborative) {
                    fileUploadRepository.getCollaborativePresignedUrl(
                        collaborativeUserId = currentItem.albumOwnerId,
                        collaborativeTagId = currentItem.albumId,
                        fileType = uploadFileType,
                        filename = currentItem.fileName,
                        shareToken = currentItem.shareToken
                    )
                } else {
                    fileUploadRepository.getPresignedUrl(
                        type = uploadFileType,
                        fileName = currentItem.fileName,
                        userId = accountRepository.userId
                    )
                }

            // Any status other than ERROR is treated as a valid URL. If data is null, presignedUrl
            // becomes null, and uploadToAws then rejects the item with its invalid URL message.
            if (presignedResponse.status != Resource.Status.ERROR) {
                // We have a valid preSigned Url
                currentItem.presignedUrl =
                    presignedResponse.data
                CrashlyticsUtil.log("Got a new valid Presigned url: ${currentItem.presignedUrl?.url}")

                // Attempt to upload it to Forever
                val uploadResult = processUploadItem(currentItem) { uploadPercentageComplete ->
                    currentItem?.let { broadcastUploadProgressed(it.id, uploadPercentageComplete) }
                    // currentUpload was already incremented before the upload started, so
                    // subtracting one shows the number of the item in progress.
                    updateProgressNotification(
                        progressMax = totalUploads,
                        progressCurrent = currentUpload - 1,
                        currentPercentComplete = uploadPercentageComplete
                    )
                }
                // A non-null first value means success; on failure the second value carries the
                // reason, which becomes the item's failDescription.
                if (uploadResult.first != null) {
                    CrashlyticsUtil.log("Upload Successful: ${currentItem.fileName}")

                    // Set the uploadItems foreverImageId so we can reference it when moving it to the upload history table
                    currentItem.foreverImageId = uploadResult.first!!.id
                    // The history record is written with the server id set just above, before the
                    // queue entry is removed; an unknown size is stored as 0.
                    syncContentProvider?.insertLocalUploadedObject(
                        LocalUploadedItem.fromUploadItem(
                            uploadItem = currentItem,
                            size = currentItem.size ?: 0
                        )
                    )

                    // Remove the item from the queue
                    syncContentProvider?.removeUploadItem(currentItem)
                    uploadedImages.add(uploadResult.first!!)

                    // Update broadcast if fragments are listening
                    broadcastUploadCompleted(currentItem.id)
                } else {
                    // A failed item is dropped from uploadingItems, so later broadcasts no longer
                    // count it as progress.
                    CrashlyticsUtil.log("Upload Unsuccessful: ${currentItem.fileName}")
                    // Upload Unsuccessful
                    uploadingItems.remove(currentItem)
                    updateFailedUpload(currentItem, uploadResult.second)
                    // Now we decrement upload items because we removed the previous entry rather than completed
                    currentUpload--
                }
            } else {
                // Presigned URL errors are told apart by comparing the message string to the
                // string form of the ForeverRetrofit codes.
                when (presignedResponse.message) {
                    ForeverRetrofit.OUT_OF_STORAGE.toString() -> {
                        // Running out of storage in the user's own library ends the whole run. For
                        // a collaborative item it fails this item, removes every queued item for
                        // the same album owner, and the loop goes on.
                        if (!currentItem.isCollaborative) {
                            // If we're uploading to our users library
                            CrashlyticsUtil.log("PresignedUrl: Current user is now out of storage")
                            broadcastOutOfStorage()
                            broadcastSyncServiceStatus(
                                SyncServiceStatus.STATUS_OUT_OF_STORAGE,
                                null,
                                null,
                                null
                            )
                            // The return comes before updateFailedUpload, so this item's retry
                            // count is not raised.
                            return
                        } else {
                            // If we're uploading to a collaborative user library
                            CrashlyticsUtil.log("PresignedUrl: Collaborative user is now out of storage")
                            broadcastUploadFailed(currentItem.id)
                            syncContentProvider?.removeUploadItemsForAlbumOwner(
                                currentItem.albumOwnerId
                            )
                        }
                    }
                    // A permission error on the user's own item is only logged; only a
                    // collaborative item clears that owner's queued items.
                    ForeverRetrofit.PERMISSION_DENIED.toString() -> {
                        CrashlyticsUtil.log("PresignedUrl: Permission Denied")
                        if (currentItem.isCollaborative) {
                            broadcastUploadFailed(currentItem.id)
                            syncContentProvider?.removeUploadItemsForAlbumOwner(
                                currentItem.albumOwnerId
                            )
                        }
                    }
                    else -> {
                        CrashlyticsUtil.log("PresignedUrl: Could not get a valid pre-signed url")
                    }
                }

                // Upload Unsuccessful
                updateFailedUpload(
                    currentItem,
                    presignedResponse.message
                )
                // The item is treated as failed in every branch that reaches here, so its progress
                // slot and notification number are given back.
                uploadingItems.remove(currentItem)
                currentUpload--
            }

            // Get the next item in the queue
            currentItem = syncContentProvider?.nextItemInUploadQueue()
        }

        // Our queue has been depleted. Broadcast that the queue is empty.
        if ((syncContentProvider?.numberOfFailedUploads() ?: 0) > 0) {
            // The final status is STATUS_FAILED whenever the provider still counts any failed
            // uploads, and STATUS_IDLE otherwise.
            broadcastSyncServiceStatus(SyncServiceStatus.STATUS_FAILED, null, null, null)
        } else {
            broadcastSyncServiceStatus(SyncServiceStatus.STATUS_IDLE, null, null, null)
        }
        val failedUploads = syncContentProvider?.numberOfFailedUploads() ?: 0
        CrashlyticsUtil.log("Uploading finished. #failed: $failedUploads. #successful: ${uploadedImages.size}")

        // The server notification and the all-complete broadcast are sent only when at least one
        // file was uploaded in this run.
        if (uploadedImages.size <= 0) {
            // Exit early. No images uploaded do nothing
            return
        } else {
            // Send Broadcasts to UI
            updateNotifications(uploadedImages)
            broadcastAllUploadsCompleted()
        }
    }

    /**
     * Returns Pair(file, null) on success or Pair(null, reason) on failure. It checks in order
     * that the file exists, that a digest can be read, and whether the server already has a file
     * with that digest. The digest lookup uses the current user's account, so collaborative items
     * are always uploaded even when the digest matches.
     */
    private suspend fun processUploadItem(
        uploadItem: UploadItem,
        uploadProgress: (uploadPercentageComplete: Int) -> Unit
    ): Pair<UploadedFile?, String?> {
        // Check that the file is accessible
        if (!uploadItem.exists(context)) {
            return Pair(null, "File cannot be accessed.")
        }

        // Get the image digest
        val imageDigest = uploadItem.getSha1Digest(context, false).let {
            it ?: run {
                CrashlyticsUtil.log("Could not get image digest for local file. Skipping file")
                return Pair(null, "Could not get image digest.")
            }
        }

        // On success we get the current forever id to compare with, add to tag/album
        val uploadedFile: UploadedFile?

        // Check to see if we have a matching file digest for this image. If so no need to re-upload
        val existingForeverId = getForeverIdByImageDigest(imageDigest)
        CrashlyticsUtil.log("Image digest: $imageDigest")

        // Upload file to AWS
        if (existingForeverId == null || uploadItem.isCollaborative) {
            CrashlyticsUtil.log("No forever id found for digest $imageDigest. Continue upload")

            // Progress percentages from the upload are passed straight to the callback from
            // processUploads.
            val awsResponse = uploadToAws(
                uploadItem = uploadItem,
                progress = uploadProgress
            )

            // The error message from uploadToAws, or from the repository, becomes the reason
            // stored on the item.
            if (awsResponse.status == Resource.Status.ERROR) {
                // We were not able to get a valid upload. Abort
                CrashlyticsUtil.log("AWS Upload Error: ${awsResponse.message}")
                return Pair(null, awsResponse.message)
            }

            // Store our new file to Forever
            val newForeverFile = if (!uploadItem.isCollaborative) {
                syncRegisterFile(uploadItem)
            } else {
                syncRegisterCollaborativeFile(uploadItem)
            }

            if (newForeverFile == null) {
                return Pair(null, "Could not register file.")
            } else {
                uploadedFile = newForeverFile
            }
        } else {
            // Forever file already exists with that digest. Finalize tag
            CrashlyticsUtil.log("Found duplication forever image id: $existingForeverId")
            // The existing server id is stored on the item so that addImageToAlbum has an id to
            // send.
            uploadItem.foreverImageId = existingForeverId
            // If the lookup fails, uploadedFile is null and the method returns Pair(null, null),
            // which processUploads records as a failure with no description.
            uploadedFile =
                getUploadedFileByForeverId(existingForeverId)
            // Tags are applied here only when an existing file is reused.
            if (!TextUtils.isEmpty(uploadItem.tagId)) {
                addTagToExistingFile(
                    previouslyUploadedFile = uploadedFile,
                    tagId = uploadItem.tagId
                )
            }
            if (!TextUtils.isEmpty(uploadItem.albumId)) {
                addImageToAlbum(uploadItem)
            }
        }


        // Always add to the album when an album id is set, even if the file already existed.
        if (!uploadItem.albumId.isNullOrEmpty()) {
            // The album result is only logged; a failed album add does not change the returned
            // pair.
            val albumUploadResult = addImageToAlbum(uploadItem)
            if (albumUploadResult) {
                CrashlyticsUtil.log("Image registered to ${uploadItem.albumId}")
            } else {
                CrashlyticsUtil.log("An error occurred registering an image to album  ${uploadItem.albumId}")
            }
        }

        return Pair(uploadedFile, null)
    }

    /**
     * Returns a SyncServiceStatus code. Checks run in order: any connection, an optional user
     * reload, the cellular preference, then Wi-Fi. Example: on cellular only, with the preference
     * false, the result is STATUS_NO_WIFI; with the preference true it is STATUS_ACTIVE. The
     * preference defaults to false when the provider gives no value.
     */
    private suspend fun shouldUpload(): Int {

        // Get the User's Data Sync preference to know whether or not we should be checking for
        // WiFi connectivity
        val allowData = syncContentProvider?.getUserCellularPreference(false)

        // Check for basic network connectivity
        if (!ForeverApplication.isWifiConnected && !ForeverApplication.isCellularConnected) {
            CrashlyticsUtil.log("No connection. Not attempting to upload.")
            return SyncServiceStatus.STATUS_NO_CONNECTION
        }

        // Do a lightweight ping request
        if (shouldPing) {
            CrashlyticsUtil.log("Reloading current user to check for connection.")
            // The flag is cleared before the request, so the user is reloaded at most once per run
            // unless later network errors set the flag again.
            shouldPing = false
            val authResponse = accountRepository.reloadCurrentUser()
            // A failed reload returns STATUS_FAILED, which ends the current run in processUploads.
            if (authResponse.status == Resource.Status.ERROR) {
                CrashlyticsUtil.log("Could not reload user. Postponing upload. Response code: " + authResponse.message)
                return SyncServiceStatus.STATUS_FAILED
            }

            // The token is read again after the reload, so a reload that leaves no token stops the
            // upload.
            if (accountRepository.authToken == null) {
                CrashlyticsUtil.log("Current auth token is invalid. Stopping upload.")
                return SyncServiceStatus.STATUS_FAILED
            }
        }

        if (allowData == true) {
            CrashlyticsUtil.log("User allows uploads using cellular network")

            // We're connected we can attempt to upload files one at a time. Pick up at the last file.
            return SyncServiceStatus.STATUS_ACTIVE
        } else {
            CrashlyticsUtil.log("User does not allow uploads using cellular network. Checking for WiFi connection...")
        }

        // Only upload when WiFi is enabled
        if (!ForeverApplication.isWifiConnected) {
            CrashlyticsUtil.log("WiFi is not enabled. Postponing upload of data.")
            return SyncServiceStatus.STATUS_NO_WIFI
        } else {
            CrashlyticsUtil.log("WiFi is enabled. Data upload may resume.")
        }

        return SyncServiceStatus.STATUS_ACTIVE
    }

    /**
     * Returns null on an error or when the response holds no file.
     */
    private suspend fun getUploadedFileByForeverId(foreverId: String): UploadedFile? {
        CrashlyticsUtil.log("Attempting to get existing file by foreverID: $foreverId")
        val response = libraryFileRepository.getPreviouslyUploadedFile(
            accountRepository.userId,
            foreverId
        )
        return response.data?.uploadedFile
    }

    /**
     * Rejects the item before any transfer when its type, URL, content URI or size is missing. An
     * unknown size counts as 0 and is rejected by the size check. Each rejection returns an error
     * Resource whose message becomes the item's failDescription.
     */
    private suspend fun uploadToAws(
        uploadItem: UploadItem,
        progress: ((progressPercent: Int) -> Unit)
    ): Resource<Unit> {
        CrashlyticsUtil.log("Attempting to upload ${uploadItem.fileName} to AWS")
        val contentLength: Long = uploadItem.size ?: 0

        if (uploadItem.type == null) {
            return Resource.error(
                "AWS Upload Error: ${uploadItem.fileName}: invalid type",
                null
            )
        }

        if (uploadItem.presignedUrl?.url == null) {
            return Resource.error(
                "AWS Upload Error: ${uploadItem.fileName}: Invalid AWS Upload URL",
                null
            )
        }

        if (uploadItem.contentUri == null) {
            return Resource.error(
                "AWS Upload Error: ${uploadItem.fileName} invalid content URI",
                null
            )
        }

        if (contentLength <= 0) {
            return Resource.error(
                "AWS Upload Error: ${uploadItem.fileName} invalid file size",
                null
            )
        }

        val result = fileUploadRepository.uploadUri(
            uploadUrl = uploadItem.presignedUrl!!.url,
            type = uploadItem.type,
            contentResolver = context.contentResolver,
            contentUri = Uri.parse(uploadItem.contentUri),
            contentLength = contentLength,
            uploadProgress = progress
        )

        result.let {
            if (it.status == Resource.Status.ERROR) {
                // For collaborative items, an out-of-storage or permission error during the
                // transfer fails this item and removes every queued item for the same album owner;
                // the caller still records the failure on this item.
                if (uploadItem.isCollaborative && (
                            it.message == ForeverRetrofit.OUT_OF_STORAGE.toString() ||
                                    it.message == ForeverRetrofit.PERMISSION_DENIED.toString()
                            )
                ) {
                    broadcastUploadFailed(uploadItem.id)
                    syncContentProvider?.removeUploadItemsForAlbumOwner(uploadItem.albumOwnerId)
                }

                // For all errors its a good idea to ping the server next time around
                shouldPing = true
            }
        }
        return result
    }

    private suspend fun addImageToAlbum(item: UploadItem): Boolean {
        // Returns false without any request when the item has no album id or no server id yet.
        val albumId = item.albumId ?: return false
        val foreverFileId = item.foreverImageId ?: return false
        val addImageToAlbumResponse = albumFilesRepository.addItemsToAlbumSync(
            userId = accountRepository.userId,
            albumId = albumId,
            itemIds = foreverFileId
        )
        // Counts as success only when the response data is exactly true; null data is false.
        return addImageToAlbumResponse.data == true
    }

    private suspend fun addTagToExistingFile(previouslyUploadedFile: UploadedFile?, tagId: String?) {
        // Does nothing when there is no file to tag or no tag id.
        if (previouslyUploadedFile == null || tagId == null) {
            return
        }
        tagContentRepository.tagFiles(
            accountRepository.userId,
            tagId,
            arrayListOf(previouslyUploadedFile)
        )
        return
    }

    /**
     * A null retry count counts as 0. Example: the first failure sets retries to 1 and status "E";
     * the third sets retries to 3, status "F", and also sends the failed broadcast. Both branches
     * save the status and count through the provider.
     */
    private suspend fun updateFailedUpload(uploadItem: UploadItem, failDescription: String?) {
        uploadItem.failDescription = failDescription
        val retries = (uploadItem.retries ?: 0) + 1
        uploadItem.retries = retries
        if (retries >= 3) {
            uploadItem.status = "F"
            syncContentProvider?.updateUploadStatusAndRetries(uploadItem)

            // Broadcast the failure if anybody is listening
            broadcastUploadFailed(uploadItem.id)
        } else {
            uploadItem.status = "E"
            syncContentProvider?.updateUploadStatusAndRetries(uploadItem)
        }
    }

    /**
     * Any error returns null, which processUploadItem reads as no matching file and so uploads the
     * item anyway; only the no-network code also asks for a ping next time.
     */
    private suspend fun getForeverIdByImageDigest(imageDigest: String): String? {

        val response =
            imageRepository.getForeverFileIdByDigest(imageDigest, accountRepository.userId)

        if (response.status == Resource.Status.ERROR) {
            if (response.message == ForeverRetrofit.NO_NETWORK_CODE.toString()) {
                CrashlyticsUtil.log("No network connection detected. Should ping next time around...")
                shouldPing = true
            }
            return null
        }

        return response.data
    }

    /**
     * Create a notification after all uploads have been completed. We only need to do this once
     * per upload block
     */
    private suspend fun updateNotifications(imagesUploaded: ArrayList<UploadedFile>) {

        // The body holds only the device brand and model, joined by a space, under device_name; no
        // expiry is set.
        if (imagesUploaded.size > 0) {
            val metadata: HashMap<String, String> = hashMapOf()

            // Save the device name to metadata
            val phoneModel = Build.MODEL
            val deviceName = Build.BRAND + " " + phoneModel
            metadata["device_name"] = deviceName

            notificationsRepository.createNotification(
                primaryType = NotificationType.SYSTEM_TO_USER,
                subType = NotificationSubtype.UPLOAD_COMPLETE,
                recipientId = accountRepository.userId,
                status = NotificationStatus.NEW,
                body = metadata,
                expiresAt = null
            )
        }
    }

    /**
     * An error sets shouldPing and returns null. A success can still return null when the response
     * has no uploadedFile, and the caller treats that as a failed registration.
     */
    private suspend fun syncRegisterFile(uploadItem: UploadItem): UploadedFile? {
        CrashlyticsUtil.log("Attempting register file to Forever ${uploadItem.fileName}")

        // Gather the content to be stored
        val response =
            fileUploadRepository.registerFile(uploadItem, accountRepository.userId)

        if (response.status == Resource.Status.ERROR) {

            if (uploadItem.isCollaborative && (
                        response.message == ForeverRetrofit.OUT_OF_STORAGE.toString() ||
                                response.message == ForeverRetrofit.PERMISSION_DENIED.toString()
                        )
            ) {
                broadcastUploadFailed(uploadItem.id)
                syncContentProvider?.removeUploadItemsForAlbumOwner(uploadItem.albumOwnerId)
            }

            // For all errors its a good idea to ping the server next time around
            shouldPing = true

            // We were not able to register the file
            return null
        } else {
            return response.data?.uploadedFile
        }
    }

    /**
     * Same handling as syncRegisterFile, but the request is built from the item alone, with no
     * user id passed.
     */
    private suspend fun syncRegisterCollaborativeFile(uploadItem: UploadItem): UploadedFile? {
        CrashlyticsUtil.log("Attempting register collaborative file to Forever ${uploadItem.fileName}")

        // Gather the content to be stored
        val response = fileUploadRepository.registerCollaborativeFile(uploadItem)

        if (response.status == Resource.Status.ERROR) {

            if (uploadItem.isCollaborative && (
                        response.message == ForeverRetrofit.OUT_OF_STORAGE.toString() ||
                                response.message == ForeverRetrofit.PERMISSION_DENIED.toString()
                        )
            ) {
                broadcastUploadFailed(uploadItem.id)
                syncContentProvider?.removeUploadItemsForAlbumOwner(uploadItem.albumOwnerId)
            }

            // For all errors its a good idea to ping the server next time around
            shouldPing = true

            // We were not able to register the file
            return null
        } else {
            return response.data?.uploadedFile
        }
    }

    /**
     * Adds new photos to the upload queue if the content provider has photo autoupload enabled
     */
    private suspend fun addAutoSyncPhotosToQueue() {

        // The current time is passed as the default, so getting it back means no earlier sync time
        // is stored. Example: with no stored value, the result equals now, the marker is set to
        // now, and nothing is queued on that first run.
        val currentDateInSeconds = System.currentTimeMillis() / 1000
        val lastPhotoSync = syncContentProvider!!.getLastPhotoSync(currentDateInSeconds)
        CrashlyticsUtil.log("Autosync: Last photo sync was ${Date(lastPhotoSync * 1000)}")

        // There was no previous photo upload, set the photo upload to now and skip the upload.
        if (lastPhotoSync == currentDateInSeconds) {
            // The marker is stored so that later runs only pick up media added after this moment.
            syncContentProvider?.updateLastPhotoSync(currentDateInSeconds)
            CrashlyticsUtil.log("Autosync: Last Photo sync not previously set. Setting last photo sync to now.")
            return
        }

        // When the video setting is null, only images are requested.
        val videoSyncEnabled = settingsRepository.getVideoSyncEnabled(
            userId = accountRepository.userId
        )

        // Get a list of all device photos added since the last photo sync
        val deviceImages: List<DeviceFile>? = syncContentProvider?.getDeviceImagesAddedSinceTimeInSeconds(
            timeInSeconds = lastPhotoSync,
            includeVideo = videoSyncEnabled ?: false
        )

        // A null list and an empty list are handled the same way.
        if (deviceImages == null || deviceImages.isEmpty()) {
            CrashlyticsUtil.log("Autosync: No new media to add.")
            return
        }

        CrashlyticsUtil.log("Autosync: Found ${deviceImages.size} new device images to add since ${Date(lastPhotoSync * 1000)}")

        // Skip device files that were already uploaded so no duplicates are added.

        // Count both so we have a true count
        var previouslyUploadedFiles = 0
        var addedFilesToQueue = 0
        // Files with no name, or with a name and size the provider has already uploaded, are
        // counted as skipped and do not move the marker. Each inserted file moves the marker to
        // its own dateAdded, so it ends at the dateAdded of the last file inserted in list order.
        deviceImages.forEach { deviceFile ->
            if (deviceFile.name == null ||
                syncContentProvider?.previouslyUploaded(
                    fileSize = deviceFile.size,
                    fileName = deviceFile.name!!
                ) == true
            ) {
                previouslyUploadedFiles++
            } else {
                syncContentProvider!!.insertUploadItem(deviceFile)
                syncContentProvider!!.updateLastPhotoSync(deviceFile.dateAdded)
                addedFilesToQueue++
            }
        }

        CrashlyticsUtil.log("Autosync: Removed $previouslyUploadedFiles previously uploaded from bulk insert")
        CrashlyticsUtil.log("Autosync: Successfully inserted $addedFilesToQueue into the upload queue.")

        return
    }

    /**
     * Removes any items from our provider content queue that no longer exist on the device. The
     * user could have deleted them during an upload.
     */
    private suspend fun removeDeletedPhotos(): Int {
        // removeUploadItem returns how many rows it removed, and those counts are added up for the
        // log in doWork.
        var removedFiles = 0
        syncContentProvider!!.allUploadItems().forEach { item ->
            if (!item.exists(context)) {
                removedFiles += syncContentProvider!!.removeUploadItem(item)
            }
        }
        return removedFiles
    }

    /**
     * Builds a new status object on every call. Current-queue items raise the progress counters
     * and max-queue items raise the max counters. currentProgress is set only when it is non-null;
     * the other callers pass null for all three values.
     */
    private fun broadcastSyncServiceStatus(
        status: Int,
        currentQueue: List<UploadItem>?,
        maxQueue: List<UploadItem>?,
        currentProgress: Int?
    ) {
        val syncStatus = SyncServiceStatus()
        syncStatus.status = status
        currentQueue?.forEach { addUploadItemToSyncStatus(syncStatus, it, true) }
        maxQueue?.forEach { addUploadItemToSyncStatus(syncStatus, it, false) }
        if (currentProgress != null) {
            syncStatus.currentProgress = currentProgress
        }
        syncContentProvider?.broadcastSyncStatus(syncStatus)
    }

    private fun addUploadItemToSyncStatus(
        syncStatus: SyncServiceStatus,
        uploadItem: UploadItem,
        broadcastProgress: Boolean
    ) {
        // The container is the album id when present, otherwise the tag id. Here an item counts as
        // collaborative when its owner and user ids are both set and differ; the isCollaborative
        // flag is not used. Example: an item in album a, owned by its own user, adds one to
        // container a, one to the library and one to the total.
        val containerId = uploadItem.albumId ?: uploadItem.tagId
        val isCollaborative = uploadItem.albumOwnerId != null && uploadItem.userId != null && !TextUtils.equals(uploadItem.albumOwnerId, uploadItem.userId)
        containerId?.let {
            if (broadcastProgress) {
                syncStatus.incrementContainerProgress(containerId)
            } else {
                syncStatus.incrementContainerMax(containerId)
            }
        }
        if (!isCollaborative) {
            if (broadcastProgress) {
                syncStatus.incrementLibraryProgress()
            } else {
                syncStatus.incrementLibraryMax()
            }
        }
        if (broadcastProgress) {
            syncStatus.incrementAllProgress()
        } else {
            syncStatus.incrementAllMax()
        }
    }

    private fun broadcastUploadStarted(uploadItemId: Long) {
        broadcastsRepository.onUploadItemStarted(uploadItemId)
    }

    private fun broadcastUploadCompleted(uploadItemId: Long) {
        broadcastsRepository.onUploadItemCompleted(uploadItemId)
    }

    // When all items have been uploaded send a global uploads completed broadcast
    private fun broadcastAllUploadsCompleted() {
        broadcastsRepository.onBackgroundUploadComplete()
    }

    private fun broadcastUploadFailed(uploadItemId: Long) {
        broadcastsRepository.onUploadItemFailed(uploadItemId)
    }

    /**
     * A thin pass-through to the sync status repository, like the other broadcast helpers here.
     */
    internal fun broadcastUploadProgressed(uploadItemId: Long, uploadProgress: Int) {
        broadcastsRepository.onUploadItemProgressed(uploadItemId, uploadProgress)
    }

    /**
     * Sends the out-of-storage status with no queue or progress data.
     */
    private fun broadcastOutOfStorage() {
        broadcastSyncServiceStatus(SyncServiceStatus.STATUS_OUT_OF_STORAGE, null, null, null)
    }

    /*
        Notification related code
     */
    internal fun updateProgressNotification(
        progressMax: Int,
        progressCurrent: Int,
        currentPercentComplete: Int
    ) {
        // Posting under the shared notificationId replaces the notification that setForeground
        // showed.
        val notificationManager = context
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(
            notificationId,
            createNotification(progressMax, progressCurrent, currentPercentComplete)
        )
    }

    private fun createForegroundInfo(
        progressMax: Int,
        progressCurrent: Int,
        currentPercentComplete: Int
    ): ForegroundInfo {
        // Uses the same id as updateProgressNotification, so the foreground notification and its
        // updates are one notification.
        return ForegroundInfo(
            notificationId,
            createNotification(progressMax, progressCurrent, currentPercentComplete)
        )
    }

    /**
     * The title counts items, while the bar shows the current file's percentage out of 100. The
     * channel is created each time, before the builder uses channelId.
     */
    private fun createNotification(
        progressMax: Int,
        progressCurrent: Int,
        currentPercentComplete: Int
    ): Notification {

        // Create a Notification channel
        createChannel()

        // Tapping the notification opens SplashScreenActivity through one PendingIntent with
        // request code 0; FLAG_UPDATE_CURRENT updates that same intent on each build.
        val intent = Intent(context, SplashScreenActivity::class.java)
        val pendingIntent = if (Build.VERSION.SDK_INT >= 23) {
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        } else {
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        }

        return NotificationCompat.Builder(context, channelId)
            .setContentTitle("Uploading file $progressCurrent / $progressMax")
            .setSmallIcon(R.mipmap.ic_forever)
            .setColor(ContextCompat.getColor(context, R.color.forever_swipe_color_2))
            .setProgress(100, currentPercentComplete, false)
            .setContentIntent(pendingIntent)
            .build()
    }

    /**
     * Create a Channel on Android 8.0+ if one is not already created
     */
    private fun createChannel() {
        // Channels exist only from Android 8.0; calling createNotificationChannel again with the
        // same id does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                channelName,
                IMPORTANCE_LOW
            )
            // Low importance and a null sound keep the progress updates quiet, and the channel is
            // visible on the lock screen.
            channel.lockscreenVisibility = VISIBILITY_PUBLIC
            channel.setSound(null, null)
            val mNotificationManager =
                applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            mNotificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * notificationId ties the foreground info and every progress update to one notification, and
     * channelId ties them to one channel.
     */
    companion object {
        private val notificationId = 171
        private val channelId = "com.ellelio.forever.sync.uploadworker"
        private val channelName = "Forever Uploader"

        fun getTAG(): String {
            return TAG
        }

        /**
         * Runs every INTERVAL_HOURS hours, only while a network is connected, with the first run
         * also delayed by one interval. UPDATE keeps an existing periodic job under the same key
         * and applies the new request to it instead of adding a second one.
         */
        fun schedule(context: Context) {

            // Define the request constraints
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val periodicWork = PeriodicWorkRequestBuilder<UploadWorker>(
                INTERVAL_HOURS, TimeUnit.HOURS
            )

                // Additional configuration
                .setConstraints(constraints)
                .setInitialDelay(INTERVAL_HOURS, TimeUnit.HOURS)
                .addTag(PERIODIC_WORK_KEY)
                .build()

            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                PERIODIC_WORK_KEY,
                ExistingPeriodicWorkPolicy.UPDATE,
                periodicWork
            )
        }

        /**
         * Trigger an instant upload
         */
        fun start(context: Context, existingWorkPolice: ExistingWorkPolicy = ExistingWorkPolicy.KEEP) {
            // Uses a different key from the periodic work, so both can be queued at once; the
            // shared mutex makes their doWork calls run one after the other. With the default
            // KEEP, a start call is ignored while instant work is still pending or running.
            val instantWork = OneTimeWorkRequestBuilder<UploadWorker>().build()
            WorkManager.getInstance(context.applicationContext)
                .beginUniqueWork(INSTANT_WORK_KEY, existingWorkPolice, instantWork)
                .enqueue()
        }

        /**
         * Cancel the periodic upload work.
         */
        fun cancel(context: Context) {
            // Only the periodic work is cancelled; one-time work started through start is left
            // alone.
            WorkManager.getInstance(context).cancelUniqueWork(PERIODIC_WORK_KEY)
        }

        /**
         * statuses.get() blocks the calling thread until WorkManager answers. The result is true
         * when any work under the key is RUNNING or ENQUEUED. No work, or any of the caught
         * exceptions, gives false.
         */
        fun isWorkScheduled(context: Context, key: String): Boolean {
            val workManager = WorkManager.getInstance(context)
            val statuses: ListenableFuture<List<WorkInfo>> =
                workManager.getWorkInfosForUniqueWork(key)
            try {
                var running = false
                val workInfoList: List<WorkInfo> = statuses.get()
                for (workInfo in workInfoList) {
                    val state = workInfo.state
                    running = running ||
                        ((state == WorkInfo.State.RUNNING) || (state == WorkInfo.State.ENQUEUED))
                }
                return running
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            return false
        }

        /**
         * Used both as the repeat interval and as the initial delay in schedule.
         */
        private const val INTERVAL_HOURS = 4L
        private const val TAG = "UploadWorker"

        /**
         * Lives in the companion, so one lock is shared by every UploadWorker instance in the
         * process.
         */
        private val mutex = Mutex()

        const val PERIODIC_WORK_KEY = "PERIODIC_WORK_KEY"
        const val INSTANT_WORK_KEY = "INSTANT_WORK_KEY"

        const val SYNC_USE_CELLULAR_CHANGED_ACTION = "SYNC_USE_CELLULAR_CHANGED_ACTION"
        const val SYNC_USE_CELLULAR_VALUE = "SYNC_USE_CELLULAR_VALUE"
        const val SYNC_AUTO_SYNC_ENABLED = "SYNC_AUTO_SYNC_ENABLED"
        const val SYNC_USER_AUTO_SETTING_UPDATED = "SYNC_USER_AUTO_SETTING_UPDATED"
    }
}
