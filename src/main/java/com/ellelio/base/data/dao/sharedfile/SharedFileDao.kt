/*
 * Declares storage for UploadedFile records, where get returns a LiveData whose value may be null.
 */
package com.ellelio.base.data.dao.sharedfile

import androidx.lifecycle.LiveData
import com.ellelio.base.models.files.UploadedFile

interface SharedFileDao {
    fun get(id: String): LiveData<UploadedFile?>

    fun getAll(): LiveData<List<UploadedFile>>

    fun insert(sharedFile: UploadedFile)

    fun update(sharedFile: UploadedFile)

    fun delete(sharedFile: UploadedFile)

    fun deleteAll()

    /**
     * Clears all entries first, so the only record added afterwards is the given file.
     */
    fun deleteThenInsert(sharedFile: UploadedFile) {
        deleteAll()
        insert(sharedFile)
    }

}
