/*
 * Declares storage for recent upload files, with direct and LiveData lookups by id, single and
 * bulk writes and deletes, and a favorite toggle.
 */
package com.ellelio.base.data.dao.recentUploads

import androidx.lifecycle.LiveData
import com.ellelio.base.models.files.RecentUploadFile

interface RecentUploadsDao {
    fun load(id: String): RecentUploadFile?
    fun loadLive(id: String): LiveData<RecentUploadFile>
    fun loadAll(): LiveData<List<RecentUploadFile>>
    fun insert(file: RecentUploadFile)
    fun insertAll(files: List<RecentUploadFile>)
    fun update(file: RecentUploadFile)
    fun delete(id: String)
    fun delete(file: List<RecentUploadFile>)
    fun deleteList(ids: List<String>)
    fun deleteAll()
    /**
     * Clears the store first so that stored files missing from the new list do not remain.
     */
    fun deleteAllThenInsertAll(files: List<RecentUploadFile>) {
        deleteAll()
        insertAll(files)
    }
    fun updateIsFavorite(foreverFileId: String, isFavorite: Boolean)
}
