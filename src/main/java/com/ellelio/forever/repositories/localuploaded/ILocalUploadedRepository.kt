/*
 * Contract for recording a user's uploaded local files and checking whether a file was already
 * recorded, either by name or by name and size.
 */
package com.ellelio.forever.repositories.localuploaded

import androidx.lifecycle.LiveData
import com.ellelio.base.models.uploads.LocalUploadedItem

interface ILocalUploadedRepository {
    fun insert(localItem: LocalUploadedItem)
    fun contains(userId: String, fileSize: Long, fileName: String): Boolean
    fun containsName(userId: String, fileName: String): Boolean
    fun getAll(userId: String): LiveData<List<LocalUploadedItem>>
}
