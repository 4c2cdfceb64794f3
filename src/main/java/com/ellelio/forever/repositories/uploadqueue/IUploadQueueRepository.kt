/*
 * Contract for a queue of pending uploads. Device files or ready-made UploadItem objects are
 * inserted, optionally tied to an album, its owner, a tag or a share token. Items are then read
 * back per user, either one at a time or all together. Items can be updated and deleted singly,
 * per user or per album owner, and failed ones can be retried or counted. getAllObservable exposes
 * the per-user list as LiveData.
 */
package com.ellelio.forever.repositories.uploadqueue

import androidx.lifecycle.LiveData
import com.ellelio.base.models.files.DeviceFile
import com.ellelio.base.models.uploads.UploadItem

interface IUploadQueueRepository {

    suspend fun insert(deviceFile: DeviceFile, userId: String)

    suspend fun insert(deviceFile: DeviceFile, userId: String, albumId: String?, albumOwnerId: String?, tagName: String?, tagId: String?, shareToken: String?)

    suspend fun insert(deviceFiles: List<DeviceFile>, userId: String, albumId: String?, albumOwnerId: String?, tagName: String?, tagId: String?, shareToken: String?)

    suspend fun insert(uploadItems: List<UploadItem>)

    suspend fun insert(uploadItem: UploadItem)

    suspend fun getNextUploadInQueue(userId: String): UploadItem?

    suspend fun getAllUploadsInQueue(userId: String): List<UploadItem>

    suspend fun getAll(userId: String): List<UploadItem>

    fun getAllObservable(userId: String): LiveData<List<UploadItem>>

    suspend fun update(uploadItem: UploadItem)

    suspend fun delete(uploadItem: UploadItem)

    suspend fun deleteForUser(userId: String)

    suspend fun retryFailedUpload(uploadItem: UploadItem)

    suspend fun retryAllFailedUploads()

    suspend fun getFailedUploadCount(userId: String): Int

    suspend fun delete(albumOwnerId: String)
}
