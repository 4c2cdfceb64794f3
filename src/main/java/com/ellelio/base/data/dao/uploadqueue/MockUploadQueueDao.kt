package com.ellelio.base.data.dao.uploadqueue

import androidx.lifecycle.LiveData
import com.ellelio.base.data.dao.BaseCachedDao
import com.ellelio.base.models.uploads.UploadItem

/**
 * Keeps upload items in a BaseCachedDao instead of the database, so every query below is answered
 * from its cached list and userId is ignored.
 */
class MockUploadQueueDao : UploadQueueDao() {
    private val dao: BaseCachedDao<UploadItem> = object : BaseCachedDao<UploadItem>() {
        override fun sortByProperty(item: UploadItem): String =
            item.id.toString().padStart(Long.MAX_VALUE.toString().length, '0')
        // Items are sorted by the zero-padded string form of id and identified by its plain string
        // form; the delete helpers below build their id lists the same way.
        override fun getId(item: UploadItem): String = item.id.toString()
    }

    override fun getNextItemInQueue(userId: String): UploadItem {
        // Returns a new empty UploadItem rather than null when the cache holds no value or no items.
        return dao.cache.value?.firstOrNull() ?: UploadItem()
    }

    override fun getAllInQueue(userId: String): List<UploadItem> {
        return dao.cache.value ?: listOf()
    }

    override fun getAll(userId: String): List<UploadItem> {
        return dao.cache.value ?: listOf()
    }

    override fun getAllObservable(userId: String): LiveData<List<UploadItem>> {
        return dao.cache
    }

    override fun insert(uploadItem: UploadItem) {
        dao.insert(uploadItem)
    }

    override fun insert(uploadItem: List<UploadItem>) {
        dao.insertAll(uploadItem)
    }

    override fun update(uploadItem: UploadItem) {
        dao.update(uploadItem)
    }

    override fun delete(uploadItem: UploadItem) {
        dao.delete(uploadItem)
    }

    override fun delete(albumOwnerId: String) {
        // Nothing is deleted while the cache has no value; no matches pass an empty id list.
        val ids = dao.cache.value?.filter { it.albumOwnerId == albumOwnerId }?.map { it.id.toString() }
        if (ids != null) {
            dao.deleteList(ids)
        }
    }

    override fun deleteForUser(userId: String) {
        val ids = dao.cache.value?.filter { it.userId == userId }?.map { it.id.toString() }
        if (ids != null) {
            dao.deleteList(ids)
        }
    }

    /**
     * Failed uploads are not tracked here: the count is always 0 and both retries do nothing.
     */
    override fun getFailedUploadCount(userId: String): Int {
        return 0
    }

    override fun retryAllFailedUploads() {
    }

    override fun retryFailedUpload(uploadItemId: Long) {
    }
}
