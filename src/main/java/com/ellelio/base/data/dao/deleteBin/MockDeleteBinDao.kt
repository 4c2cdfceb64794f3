/*
 * Implements the delete-bin interface with an in-memory BaseCachedDao that uses each file's id
 * both as its key and as its sort value. Every override forwards to that single store held in dao,
 * so all reads and writes go through one cache. The list delete passes ids, not the files
 * themselves.
 */
package com.ellelio.base.data.dao.deleteBin

import androidx.lifecycle.LiveData
import com.ellelio.base.data.dao.BaseCachedDao
import com.ellelio.base.models.files.DeleteBinFile

/**
 * deleteAllThenInsertAll is not overridden, so the interface default runs deleteAll and then
 * insertAll against this same cache.
 */
class MockDeleteBinDao: DeleteBinDao {

    private val dao: BaseCachedDao<DeleteBinFile> =
        object: BaseCachedDao<DeleteBinFile>() {
            // Entries are ordered by id, the same value that getId returns as their key.
            override fun sortByProperty(item: DeleteBinFile): String {
                return item.id
            }

            override fun getId(item: DeleteBinFile): String {
                return item.id
            }
        }

    override fun get(id: String): LiveData<DeleteBinFile> {
        return dao.load(id)
    }

    override fun getAll(): LiveData<List<DeleteBinFile>> {
        return dao.loadAll()
    }

    override suspend fun insert(deleteBinFile: DeleteBinFile) {
        dao.insert(deleteBinFile)
    }

    override suspend fun insertAll(deleteBinFiles: List<DeleteBinFile>) {
        dao.insertAll(deleteBinFiles)
    }

    override suspend fun update(deleteBinFile: DeleteBinFile) {
        dao.update(deleteBinFile)
    }

    override suspend fun delete(deleteBinFile: DeleteBinFile) {
        dao.delete(deleteBinFile)
    }

    override suspend fun delete(deleteBinFile: List<DeleteBinFile>) {
        // Maps each file to its id so that the whole list goes through deleteList in one call.
        dao.deleteList(deleteBinFile.map { it.id })
    }

    override suspend fun deleteAll() {
        dao.deleteAll()
    }
}
