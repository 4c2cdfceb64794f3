/*
 * Keeps a local cache of delete-bin files in step with a paged remote service. getInitial fetches
 * the first page and replaces the cache, getNextPage appends the page at the stored cursor, and
 * getAll exposes the cache as LiveData. The two fetch methods share nextCursor and
 * readyToLoadNextPage, so getInitial must run before getNextPage. delete, deleteAll and restore
 * call the service first and change the cache only if that call does not throw.
 */
package com.ellelio.forever.repositories.deletebin

import androidx.lifecycle.LiveData
import com.ellelio.base.data.dao.deleteBin.DeleteBinDao
import com.ellelio.base.models.files.DeleteBinFile
import com.ellelio.base.network.requests.MarkAllForDeletionRequest
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.network.retrofit.handleException
import com.ellelio.base.network.retrofit.service.DeleteBinService
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.utils.IAppThreads
import kotlinx.coroutines.withContext

class DeleteBinRepository(
    private val deleteBinService: DeleteBinService,
    private val deleteBinDao: DeleteBinDao,
    private val appThreads: IAppThreads,
    private val accountRepository: IForeverAccountRepository
) : IDeleteBinRepository {

    private var nextCursor: String? = null
    /**
     * This is cleared at the start of each fetch and set from the response afterwards, so it stays
     * false while a request is running and after a failed one.
     */
    private var readyToLoadNextPage = false

    override fun getAll(): LiveData<List<DeleteBinFile>> = deleteBinDao.getAll()
    override fun readyToLoadNextPage() = readyToLoadNextPage

    override suspend fun getInitial() = withContext(appThreads.io) {
        try {
            readyToLoadNextPage = false
            deleteBinService.getDeletedFiles(cursor = null).let {
                nextCursor = it.nextCursor
                readyToLoadNextPage = it.hasMoreContent()
                // This replaces the whole cache and drops any earlier pages; null content leaves
                // the cache as it was.
                it.content?.let { files -> deleteBinDao.deleteAllThenInsertAll(files) }
                Resource.success(it.content)
            }
        } catch (ex: Exception) {
            handleException(ex)
        }
    }

    override suspend fun getNextPage() = withContext(appThreads.io) {
        try {
            readyToLoadNextPage = false
            // This uses the cursor stored by the previous fetch, and it appends rather than
            // replacing, unlike getInitial.
            deleteBinService.getDeletedFiles(cursor = nextCursor).let {
                nextCursor = it.nextCursor
                readyToLoadNextPage = it.hasMoreContent()
                it.content?.let { files -> deleteBinDao.insertAll(files) }
                Resource.success(it.content)
            }
        } catch (ex: Exception) {
            handleException(ex)
        }
    }

    override suspend fun deleteAll(): Resource<Boolean> {
        try {
            deleteBinService.markAllForDeletion()
        } catch (ex: Exception) {
            return handleException(ex)
        }
        // This is reached only when the service call returned without throwing, so a failed
        // request leaves the cache unchanged.
        deleteBinDao.deleteAll()
        return Resource.success(true)
    }

    override suspend fun delete(files: List<DeleteBinFile>): Resource<List<DeleteBinFile>> {
        val ids = files.map { it.id }
        try {
            deleteBinService.markForDeletion(MarkAllForDeletionRequest(ids))
        } catch (ex: Exception) {
            return handleException(ex)
        }
        deleteBinDao.delete(files)
        return Resource.success(files)
    }

    override suspend fun restore(files: List<DeleteBinFile>): Resource<List<DeleteBinFile>> {
        try {
            val ids = files.map { it.id }
            deleteBinService.restoreFiles(MarkAllForDeletionRequest(ids))
        } catch (ex: Exception) {
            return handleException(ex)
        }
        // Restored files are no longer in the bin
        deleteBinDao.delete(files)
        accountRepository.reloadCurrentUser()
        return Resource.success(files)
    }
}
