/*
 * Keeps a per-user queue of pending file uploads by wrapping UploadQueueDao and moving each
 * suspend call onto the appThreads.io dispatcher. Callers can enqueue ready-made UploadItem
 * objects or DeviceFile objects, which getUploadItem turns into queued items with optional album,
 * tag and share-token fields. Reads return a single next item, lists, a failed count or LiveData.
 * Status changes such as retrying failures are left to DAO queries.
 */
package com.ellelio.forever.repositories.uploadqueue

import android.util.Log
import androidx.lifecycle.LiveData
import com.ellelio.base.data.dao.uploadqueue.UploadQueueDao
import com.ellelio.base.models.files.DeviceFile
import com.ellelio.base.models.uploads.UploadItem
import com.ellelio.base.utils.IAppThreads
import kotlinx.coroutines.withContext

class UploadQueueRepository(
    private val uploadQueueDao: UploadQueueDao,
    private val appThreads: IAppThreads
) : IUploadQueueRepository {

    /**
     * Nullable result: the DAO may return no item for this user.
     */
    override suspend fun getNextUploadInQueue(userId: String): UploadItem? =
        withContext(appThreads.io) {
            return@withContext uploadQueueDao.getNextItemInQueue(userId)
        }

    override suspend fun getAllUploadsInQueue(userId: String): List<UploadItem> =
        withContext(appThreads.io) {
            // A null list from the DAO becomes an empty list, so callers never have to check for
            // null.
            return@withContext uploadQueueDao.getAllInQueue(userId).orEmpty()
        }

    override suspend fun getFailedUploadCount(userId: String): Int =
        withContext(appThreads.io) {
            return@withContext uploadQueueDao.getFailedUploadCount(userId)
        }

    override suspend fun getAll(userId: String): List<UploadItem> =
        withContext(appThreads.io) { uploadQueueDao.getAll(userId).orEmpty() }

    /**
     * This method is not a suspend function and does not switch dispatchers. The LiveData is
     * returned as it is, and observers get each later change to this user's rows.
     */
    override fun getAllObservable(userId: String): LiveData<List<UploadItem>> =
        uploadQueueDao.getAllObservable(userId)

    override suspend fun insert(uploadItem: UploadItem) {
        withContext(appThreads.io) {
            uploadQueueDao.insert(uploadItem)
            Log.d(javaClass.simpleName, "Successfully inserted 1 item in to the upload queue")
        }
    }

    override suspend fun insert(uploadItems: List<UploadItem>) {
        withContext(appThreads.io) {
            uploadQueueDao.insert(uploadItems)
            Log.d(javaClass.simpleName, "Successfully inserted ${uploadItems.size} items in to the upload queue")
        }
    }

    override suspend fun update(uploadItem: UploadItem) =
        withContext(appThreads.io) { uploadQueueDao.update(uploadItem) }

    override suspend fun delete(uploadItem: UploadItem) =
        withContext(appThreads.io) { uploadQueueDao.delete(uploadItem) }

    override suspend fun delete(albumOwnerId: String) =
        withContext(appThreads.io) { uploadQueueDao.delete(albumOwnerId) }

    override suspend fun deleteForUser(userId: String) =
        withContext(appThreads.io) { uploadQueueDao.deleteForUser(userId) }

    override suspend fun retryAllFailedUploads() =
        withContext(appThreads.io) { uploadQueueDao.retryAllFailedUploads() }

    /**
     * Only the item's id is passed on, so other fields changed on the in-memory object are not
     * saved by this call.
     */
    override suspend fun retryFailedUpload(uploadItem: UploadItem) =
        withContext(appThreads.io) { uploadQueueDao.retryFailedUpload(uploadItem.id) }

    override suspend fun insert(deviceFile: DeviceFile, userId: String) =
        withContext(appThreads.io) {
            // Enqueues the file with no album, owner, tag or share token. The nested withContext
            // on the same dispatcher inside the seven-argument insert just runs inline.
            insert(deviceFile, userId, null, null, null, null, null)
        }

    override suspend fun insert(
        deviceFile: DeviceFile,
        userId: String,
        albumId: String?,
        albumOwnerId: String?,
        tagName: String?,
        tagId: String?,
        shareToken: String?
    ) {
        withContext(appThreads.io) {
            // The DeviceFile is converted before the write, so the row always starts in the queued
            // state set by getUploadItem.
            val uploadItem = getUploadItem(
                deviceFile,
                userId,
                albumId,
                albumOwnerId,
                tagName,
                tagId,
                shareToken
            )
            uploadQueueDao.insert(uploadItem)
            Log.d(javaClass.simpleName, "Successfully inserted 1 item in to the upload queue")
        }
    }

    override suspend fun insert(
        deviceFiles: List<DeviceFile>,
        userId: String,
        albumId: String?,
        albumOwnerId: String?,
        tagName: String?,
        tagId: String?,
        shareToken: String?
    ) {
        withContext(appThreads.io) {
            // Every file gets the same user, album, tag and share token. The list is then ordered
            // by dateTaken, ascending, before one batch insert. For example, files taken at 300,
            // 100 and 200 are written as 100, 200, 300.
            val itemsList = deviceFiles
                .map { getUploadItem(it, userId, albumId, albumOwnerId, tagName, tagId, shareToken) }
                .sortedBy { it.dateTaken }
            uploadQueueDao.insert(itemsList)
            Log.d(javaClass.simpleName, "Successfully inserted ${itemsList.size} items in to the upload queue")
        }
    }

    private fun getUploadItem(
        deviceFile: DeviceFile,
        userId: String,
        albumId: String?,
        albumOwnerId: String?,
        tagName: String?,
        tagId: String?,
        shareToken: String?
    ): UploadItem {
        val uploadItem = UploadItem()
        // Every item built here starts with status "Q", whatever the file's state was before.
        uploadItem.status = "Q"
        uploadItem.userId = userId
        // The Uri is stored as its string form.
        uploadItem.contentUri = deviceFile.contentUri.toString()
        uploadItem.dateTaken = deviceFile.dateTaken
        uploadItem.width = deviceFile.width
        uploadItem.size = deviceFile.size
        uploadItem.height = deviceFile.height
        uploadItem.type = deviceFile.itemType
        uploadItem.fileName = deviceFile.name
        // If the file has no location, latitude and longitude stay null. The coordinates are
        // converted to Float, which may lose precision.
        uploadItem.latitude = deviceFile.location?.lat?.toFloat()
        uploadItem.longitude = deviceFile.location?.lng?.toFloat()
        uploadItem.albumId = albumId
        uploadItem.albumOwnerId = albumOwnerId
        uploadItem.tagName = tagName
        uploadItem.tagId = tagId
        uploadItem.shareToken = shareToken
        return uploadItem
    }
}
