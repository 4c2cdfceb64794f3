/*
 * Declares storage for SharedTagFile records scoped by tag id and user id.
 */
package com.ellelio.base.data.dao.sharedtagfiles

import androidx.lifecycle.LiveData
import com.ellelio.base.models.files.SharedTagFile

interface SharedTagFilesDao {

    fun loadAll(tagId: String, userId: String): LiveData<List<SharedTagFile>>

    fun insertAll(tagFiles: List<SharedTagFile>)

    fun delete(tagId: String, userId: String)

    /**
     * Deletes the scope for this tag and user, then inserts, so the delete cannot remove the new
     * files.
     */
    fun deleteAllThenInsertAll(tagId: String, userId: String, tagFiles: List<SharedTagFile>) {
        delete(tagId, userId)
        insertAll(tagFiles)
    }
}
