/*
 * Implements the local-upload record contract by passing each call straight to LocalUploadedDao
 * and turning its integer match results into Booleans.
 */
package com.ellelio.forever.repositories.localuploaded

import androidx.lifecycle.LiveData
import com.ellelio.base.data.dao.localuploaded.LocalUploadedDao
import com.ellelio.base.models.uploads.LocalUploadedItem
import com.ellelio.base.utils.IAppThreads

class LocalUploadedRepository(
    private val localUploadedDao: LocalUploadedDao,
    private val appThreads: IAppThreads
) : ILocalUploadedRepository {

    override fun insert(localItem: LocalUploadedItem) {
        localUploadedDao.insert(localItem)
    }

    override fun contains(userId: String, fileSize: Long, fileName: String): Boolean {
        // True only when the DAO returns exactly 1. A result of 0, or any other value such as 2,
        // yields false.
        return localUploadedDao.contains(userId, fileSize, fileName) == 1
    }

    override fun containsName(userId: String, fileName: String): Boolean {
        return localUploadedDao.containsName(userId, fileName) == 1
    }

    /**
     * The DAO's LiveData is returned as it is, so observers see whatever updates that LiveData
     * emits.
     */
    override fun getAll(userId: String): LiveData<List<LocalUploadedItem>> = localUploadedDao.getAll(userId)
}
