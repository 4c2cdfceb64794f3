/*
 * Gives the sync process one gateway to its stored data for a single user: each method forwards to
 * the upload queue, settings, sync-status, local-uploaded or media-store repository, and most
 * calls are scoped by the userId fixed at construction. Settings reads turn a null stored value
 * into false or a default the caller supplies. The media scan builds date selections, merges
 * images with filtered videos and sorts the result oldest first. It logs and skips any query that
 * throws. The class keeps no state beyond its injected dependencies.
 */
package com.ellelio.forever.sync

import android.content.Context
import android.provider.MediaStore
import android.util.Log
import com.ellelio.base.models.files.DeviceFile
import com.ellelio.base.models.uploads.LocalUploadedItem
import com.ellelio.base.models.uploads.UploadItem
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.utils.CrashlyticsUtil
import com.ellelio.forever.repositories.localuploaded.ILocalUploadedRepository
import com.ellelio.forever.repositories.mediastore.IMediaStoreRepository
import com.ellelio.forever.repositories.mediastore.MediaStoreRepository
import com.ellelio.forever.repositories.syncstatus.ISyncStatusRepository
import com.ellelio.forever.repositories.uploadqueue.IUploadQueueRepository

class SyncContentProvider(
        private val context: Context,
        private val userId: String,
        private val uploadQueueRepository: IUploadQueueRepository,
        private val settingsRepository: ISettingsRepository,
        private val syncStatusRepository: ISyncStatusRepository,
        private val localUploadedRepository: ILocalUploadedRepository,
        private val mediaStoreRepository: IMediaStoreRepository
) {

    suspend fun nextItemInUploadQueue(): UploadItem? {
        return uploadQueueRepository.getNextUploadInQueue(userId)
    }

    suspend fun numberOfFailedUploads(): Int {
        return uploadQueueRepository.getFailedUploadCount(userId)
    }

    suspend fun uploadQueue(): List<UploadItem> {
        val items = uploadQueueRepository.getAllUploadsInQueue(userId)
        // Records the queue size through CrashlyticsUtil on every full read, before the list is
        // returned.
        CrashlyticsUtil.setUploadQueueCount(items.size)
        return items
    }

    suspend fun allUploadItems(): List<UploadItem> {
        return uploadQueueRepository.getAll(userId)
    }

    fun getUserPhotoSyncPreference(): Boolean {
        // A null sync setting reads as disabled.
        return settingsRepository.getSyncEnabled(userId) ?: false
    }

    fun getUserCellularPreference(defaultValue: Boolean): Boolean {
        // A null cellular setting yields the caller's defaultValue.
        return settingsRepository.getCellDataEnabled(userId) ?: defaultValue
    }

    fun getLastPhotoSync(defaultValue: Long): Long {
        // A null last-sync time yields defaultValue, so the first scan starts from whatever floor
        // the caller picks.
        return settingsRepository.getLastSyncTime(userId) ?: defaultValue
    }

    fun updateLastPhotoSync(newValue: Long) {
        settingsRepository.setLastSyncTime(newValue, userId)
    }

    fun broadcastUploadAllComplete() {
        syncStatusRepository.onBackgroundUploadComplete()
    }

    fun broadcastSyncStatus(status: SyncServiceStatus) {
        syncStatusRepository.setSyncServiceStatus(status, userId)
    }

    suspend fun updateUploadStatusAndRetries(uploadItem: UploadItem) {
        uploadQueueRepository.update(uploadItem)
    }

    /**
     * Always reports one removed row.
     */
    suspend fun removeUploadItem(uploadItem: UploadItem): Int {
        uploadQueueRepository.delete(uploadItem)
        return 1
    }

    /**
     * Remove all items with album owner id [albumOwnerUserId] from upload queue.
     * Always reports one removed row.
     */
    suspend fun removeUploadItemsForAlbumOwner(albumOwnerUserId: String?): Int {
        // A null owner id skips the delete entirely, yet the method still returns 1.
        if (albumOwnerUserId != null) {
            uploadQueueRepository.delete(albumOwnerUserId)
        }
        return 1
    }

    suspend fun insertUploadItem(image: DeviceFile) {
        uploadQueueRepository.insert(image, userId)
    }

    fun previouslyUploaded(fileSize: Long, fileName: String): Boolean {
        return localUploadedRepository.contains(userId, fileSize, fileName)
    }

    fun insertLocalUploadedObject(item: LocalUploadedItem) {
        localUploadedRepository.insert(item)
    }

    /**
     * Get all media added at or after [timeInSeconds], sorted by date added.
     */
    fun getDeviceImagesAddedSinceTimeInSeconds(timeInSeconds: Long, includeVideo: Boolean): List<DeviceFile> {
        val images = ArrayList<DeviceFile>()
        // Both selections are inclusive raw SQL strings; for timeInSeconds 1700 the image one
        // reads date_added >= 1700. MediaStore stores DATE_ADDED in seconds, so a millisecond
        // value would select almost nothing.
        val imageSelection = MediaStore.Images.Media.DATE_ADDED + " >= " + timeInSeconds
        val videoSelection = MediaStore.Video.Media.DATE_ADDED + " >= " + timeInSeconds
        // An image query that throws is only logged, so the method goes on and can still return
        // videos alone.
        try {
            images.addAll(mediaStoreRepository.getDeviceImages(preloadSize = true, selection = imageSelection, sort = null))
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        }
        if (includeVideo) {
            // A failing video query is logged and leaves the images already collected in place.
            try {
                val videos = mediaStoreRepository.getDeviceVideos(preloadSize = true, selection = videoSelection, sort = null)
                for (video in videos) {
                    // Keep only named videos with a supported extension
                    if (video.name?.isNotEmpty() == true) {
                        // The test is a substring match on the name against each extension value.
                        // The break stops at the first hit, so a video whose name contains several
                        // listed extensions is still added only once.
                        for (ext in MediaStoreRepository.supportedVideoMimeTypeToExtension.values) {
                            if (video.name?.contains(ext) == true) {
                                images.add(video)
                                break
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, e.toString())
            }
        }
        // sortBy is stable and ascending, so the merged list runs oldest first. Items with equal
        // dateAdded keep images ahead of videos, since images were added first.
        if (images.size > 1) images.sortBy { it.dateAdded }
        return images
    }

     companion object {
        private const val TAG = "SyncContentProvider"
    }
}
