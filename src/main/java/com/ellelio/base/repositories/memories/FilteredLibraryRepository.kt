/*
 * Fetches one filter's library files from the server page by page and mirrors them into a local
 * table tagged with that filter. load chooses the request: the four year-offset filters ask for
 * files taken within a one-month window, and the others send the filter's query sorted by upload
 * date. firstPageLoaded replaces the stored rows for the filter and nextPageLoaded appends to
 * them, so loading the first page again clears the earlier pages. get observes that table, and
 * deletions remove rows by file id.
 */
package com.ellelio.base.repositories.memories

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import com.ellelio.base.data.dao.cursors.CursorsDao
import com.ellelio.base.data.dao.memories.MemoriesDao
import com.ellelio.base.models.LibraryFilter
import com.ellelio.base.models.files.FilteredLibraryFile
import com.ellelio.base.models.files.LibraryFile
import com.ellelio.base.models.files.LibraryFilterType
import com.ellelio.base.network.responses.CursorPaginationResponse
import com.ellelio.base.network.retrofit.service.LibraryFileService
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.libraryfile.LibrarySortOrder
import com.ellelio.base.utils.DateUtils
import com.ellelio.base.utils.IAppThreads

import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.withContext

class FilteredLibraryRepository(
    private val filter: LibraryFilterType,
    private val accountRepository: IForeverAccountRepository,
    private val libraryFileService: LibraryFileService,
    private val memoriesDao: MemoriesDao,
    override val appThreads: IAppThreads,
    override val cursorsDao: CursorsDao
) : IFilteredLibraryRepository {
    /**
     * Includes the filter, so each filter type uses its own cursor key.
     */
    override val cursorKey: String = "FilteredLibraryRepository.${filter}}"

    override var isLoading: AtomicBoolean = AtomicBoolean()

    override suspend fun delete(files: List<FilteredLibraryFile>) {
        deleteIds(files.map { it.libraryFile.id })
    }

    /**
     * Removes rows from the local table on the io dispatcher; nothing is sent to the server here.
     */
    override suspend fun deleteIds(fileIds: List<String>) {
        withContext(appThreads.io) {
            memoriesDao.deleteList(fileIds)
        }
    }

    /**
     * Observes the stored rows for this filter and unwraps each one to its LibraryFile.
     */
    override fun get(): LiveData<List<LibraryFile>> {
        return Transformations.map(memoriesDao.loadAll(filter)) { it.map { file -> file.libraryFile } }
    }

    override suspend fun load(cursor: String?): CursorPaginationResponse<LibraryFile> {
        when (filter) {
            LibraryFilterType.TWELVE,
            LibraryFilterType.TWENTY_FOUR,
            LibraryFilterType.THIRTY_SIX,
            LibraryFilterType.SIXTY -> {
                // Both blocks below mutate this one Calendar, so the end date is computed from the
                // already shifted start date.
                val calendar = Calendar.getInstance()
                val startDate = calendar.run {
                    when (filter) {
                        LibraryFilterType.TWELVE -> add(Calendar.YEAR, -1)
                        LibraryFilterType.TWENTY_FOUR -> add(Calendar.YEAR, -2)
                        LibraryFilterType.THIRTY_SIX -> add(Calendar.YEAR, -3)
                        LibraryFilterType.SIXTY -> add(Calendar.YEAR, -5)
                        else -> {}
                    }
                    // Day 0 rolls back to the last day of the previous month
                    set(Calendar.DAY_OF_MONTH, 0)
                    DateUtils.format(time, "yyyy-MM-dd")
                }

                // One month after the start date
                val endDate = calendar.run {
                    // Example: on the fifteenth of May with TWELVE, the year drops by one, day 0
                    // gives April 30, and adding a month gives May 30.
                    add(Calendar.MONTH, 1)
                    DateUtils.format(time, "yyyy-MM-dd")
                }

                // Year-offset filters sort by date taken and cover all file types within the
                // window.
                return libraryFileService.filterLibraryFiles(
                    accountRepository.userId,
                    LibrarySortOrder.NEWEST_FIRST.toString(),
                    cursor,
                    LibraryFilter.TYPE.ALL.query,
                    startDate,
                    endDate
                )
            }
            else -> {
                // Shadows the enum with its LibraryFilter form; these requests sort by upload date
                // and send no date range.
                val filter = filter.toLibraryFilter()
                return libraryFileService.filterLibraryFiles(
                    accountRepository.userId,
                    LibrarySortOrder.NEWEST_UPLOADS.toString(),
                    cursor,
                    filter.query,
                    null,
                    null
                )
            }
        }
    }

    /**
     * A null content leaves the table untouched; otherwise this filter's rows are replaced
     * wholesale by the first page.
     */
    override suspend fun firstPageLoaded(response: CursorPaginationResponse<LibraryFile>) {
        response.content?.let {
            withContext(appThreads.io) {
                memoriesDao.deleteAllThenInsertAll(
                    it.map { file ->
                        FilteredLibraryFile(file, filter)
                    },
                    filter
                )
            }
        }
    }

    /**
     * Appends later pages without clearing, with each row tagged with this filter.
     */
    override suspend fun nextPageLoaded(response: CursorPaginationResponse<LibraryFile>) {
        response.content?.let {
            withContext(appThreads.io) {
                memoriesDao.insertAll(it.map { file ->
                    FilteredLibraryFile(file, filter)
                })
            }
        }
    }
}
