/*
 * Declares storage for locally uploaded items scoped by user id, with a live list per user and
 * Int-returning lookups by size and name or by name alone.
 */
package com.ellelio.base.data.dao.localuploaded

import androidx.lifecycle.LiveData
import com.ellelio.base.models.uploads.LocalUploadedItem

abstract class LocalUploadedDao {
    abstract fun insert(uploadItem: LocalUploadedItem)

    abstract fun getAll(userId: String): LiveData<List<LocalUploadedItem>>

    abstract fun contains(userId: String, fileSize: Long, fileName: String): Int

    abstract fun containsName(userId: String, fileName: String): Int
}
