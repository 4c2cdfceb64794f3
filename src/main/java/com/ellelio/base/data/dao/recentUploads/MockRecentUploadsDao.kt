/*
 * Implements RecentUploadsDao in memory by backing every call with one anonymous BaseCachedDao
 * whose id and sort key are both libraryFile.id. Deleting one id or a list of files both become
 * deleteList calls on ids.
 */
package com.ellelio.base.data.dao.recentUploads

import androidx.lifecycle.LiveData
import com.ellelio.base.data.dao.BaseCachedDao
import com.ellelio.base.models.files.RecentUploadFile

class MockRecentUploadsDao : RecentUploadsDao {

    private val dao = object : BaseCachedDao<RecentUploadFile>() {
        override fun sortByProperty(item: RecentUploadFile): String = item.libraryFile.id
        override fun getId(item: RecentUploadFile): String = item.libraryFile.id
    }

    override fun load(id: String): RecentUploadFile? {
        // Returns only the current value of the live entry, so the result is null whenever that
        // LiveData holds no value yet.
        return dao.load(id).value
    }

    override fun loadLive(id: String): LiveData<RecentUploadFile> {
        return dao.load(id)
    }

    override fun loadAll(): LiveData<List<RecentUploadFile>> {
        return dao.loadAll()
    }

    override fun insert(file: RecentUploadFile) {
        dao.insert(file)
    }

    override fun insertAll(files: List<RecentUploadFile>) {
        dao.insertAll(files)
    }

    override fun update(file: RecentUploadFile) {
        dao.update(file)
    }

    override fun delete(id: String) {
        dao.deleteList(listOf(id))
    }

    override fun delete(file: List<RecentUploadFile>) {
        // Files are matched by libraryFile.id alone, so other fields of the passed objects play no
        // part in the delete.
        dao.deleteList(file.map { it.libraryFile.id })
    }

    override fun deleteList(ids: List<String>) {
        dao.deleteList(ids)
    }

    override fun deleteAll() {
        dao.deleteAll()
    }

    override fun updateIsFavorite(fileId: String, isFavorite: Boolean) {
        // The flag is changed on the cached object itself before update is called; if the cache
        // has no value or no item matches fileId, nothing happens.
        dao.cache.value
                ?.firstOrNull { it.libraryFile.id == fileId }
                ?.let {
                    it.libraryFile.isFavorite = isFavorite
                    dao.update(it)
                }
    }
}
