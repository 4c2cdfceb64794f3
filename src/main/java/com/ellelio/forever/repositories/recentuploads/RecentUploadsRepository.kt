/*
 * Keeps a local cache of the account's newest uploads in sync with a cursor-paged server query.
 * load fetches one page, and the page hooks write it to the cache: the first page replaces every
 * stored row and later pages append. get exposes the cache, so readers see stored rows rather than
 * raw responses. A first page must reach firstPageLoaded before appended pages make sense, or rows
 * from an older listing remain. Deletions touch only the local cache.
 */
package com.ellelio.forever.repositories.recentuploads

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.ellelio.base.data.dao.cursors.CursorsDao
import com.ellelio.base.data.dao.recentUploads.RecentUploadsDao
import com.ellelio.base.models.LibraryFilter
import com.ellelio.base.models.files.LibraryFile
import com.ellelio.base.models.files.RecentUploadFile
import com.ellelio.base.network.responses.CursorPaginationResponse
import com.ellelio.base.network.retrofit.service.LibraryFileService
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.libraryfile.LibrarySortOrder
import com.ellelio.base.utils.IAppThreads
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.withContext

class RecentUploadsRepository(
    private val accountRepository: IForeverAccountRepository,
    private val libraryFileService: LibraryFileService,
    private val recentUploadsDao: RecentUploadsDao,
    override val appThreads: IAppThreads,
    override val cursorsDao: CursorsDao
)
    :
    IRecentUploadsRepository {

    override val cursorKey: String = "RecentUploadsRepository"

    override var isLoading = AtomicBoolean()

    override fun get(): LiveData<List<LibraryFile>> {
        // Each stored row is unwrapped to its LibraryFile.
        return recentUploadsDao.loadAll().map { row -> row.map { it.libraryFile } }
    }

    override suspend fun load(cursor: String?): CursorPaginationResponse<LibraryFile> {
        // Fixed query: the user's files in newest-upload order with the all-types filter and the
        // last two filter arguments left null.
        return libraryFileService.filterLibraryFiles(
            accountRepository.userId,
            LibrarySortOrder.NEWEST_UPLOADS.toString(),
            cursor,
            LibraryFilter.TYPE.ALL.query,
            null,
            null
        )
    }

    override suspend fun firstPageLoaded(response: CursorPaginationResponse<LibraryFile>) {
        // A response with null content leaves the cache unchanged.
        response.content?.let { list ->
            withContext(appThreads.io) {
                // A full replace drops stale rows; with 30 cached rows and a 20-item first page,
                // 20 rows remain.
                recentUploadsDao.deleteAllThenInsertAll(list.map { RecentUploadFile(it)}
                )
            }
        }
    }

    override suspend fun nextPageLoaded(response: CursorPaginationResponse<LibraryFile>) {
        response.content?.let { list ->
            withContext(appThreads.io) {
                // Appends without clearing, so the rows accumulate across pages.
                recentUploadsDao.insertAll(list.map { RecentUploadFile(it) })
            }
        }
    }

    override suspend fun delete(files: List<LibraryFile>) {
        deleteIds(files.map { it.id })
    }

    override suspend fun deleteIds(fileIds: List<String>) {
        withContext(appThreads.io) {
            // Removes the rows from the local cache only; no server request is made here.
            recentUploadsDao.deleteList(fileIds)
        }
    }
}
