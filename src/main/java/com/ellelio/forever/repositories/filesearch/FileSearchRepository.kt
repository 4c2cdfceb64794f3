/*
 * Keeps file search results in an in-memory LiveData list for cursor pagination. load fetches one
 * page from the library file service using the account's user id, the current searchTerm and the
 * given cursor. firstPageLoaded replaces the cached list and nextPageLoaded appends to it, both on
 * the UI dispatcher. delete and deleteAll rewrite the list through postValue.
 */
package com.ellelio.forever.repositories.filesearch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ellelio.base.data.dao.cursors.CursorsDao
import com.ellelio.base.models.files.LibraryFile
import com.ellelio.base.network.responses.CursorPaginationResponse
import com.ellelio.base.network.retrofit.service.LibraryFileService
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.utils.IAppThreads

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.withContext

/**
 * Responsible for file search related data and business logic for managing files
 */
class FileSearchRepository(
    private val libraryFileService: LibraryFileService,
    private val accountRepository: IForeverAccountRepository,
    override val appThreads: IAppThreads,
    override val cursorsDao: CursorsDao
) : IFileSearchRepository {

    override var searchTerm: String? = null
    override val cursorKey: String = this::class.java.simpleName

    override var isLoading: AtomicBoolean = AtomicBoolean(false)

    // simple in-memory cache to manage cursor pagination locally
    private val cache = MutableLiveData<List<LibraryFile>>()
    override fun get(): LiveData<List<LibraryFile>> = cache

    override suspend fun load(cursor: String?): CursorPaginationResponse<LibraryFile> {
        return libraryFileService.searchLibraryFiles(
            accountRepository.userId,
            searchTerm,
            cursor
        )
    }

    override suspend fun firstPageLoaded(response: CursorPaginationResponse<LibraryFile>) {
        response.content?.let { content ->
            withContext(appThreads.UI) {
                // LiveData.value may only be set on the main thread, which is why this runs inside
                // withContext(appThreads.UI).
                cache.value = content
            }
        }
    }

    /**
     * Appends the page after the cached entries, e.g. 20 cached plus 10 new set a 30-item list.
     * Null content posts nothing.
     */
    override suspend fun nextPageLoaded(response: CursorPaginationResponse<LibraryFile>) {
        response.content?.let { content ->
            withContext(appThreads.UI) {
                val data = mutableListOf<LibraryFile>()
                // If nothing has been cached yet, the new page becomes the whole list.
                cache.value?.let { data.addAll(it) }
                data.addAll(content)
                // A fresh list is assigned so the list already emitted to observers is not changed
                // in place.
                cache.value = data
            }
        }
    }

    override fun delete(ids: List<String>) {
        val data = cache.value ?: emptyList()
        val updatedList = data.toMutableList().apply {
            // Every entry whose id is in ids is removed, so a cache of a, b, c with ids [b, x]
            // becomes a, c.
            removeAll { ids.contains(it.id) }
        }
        // postValue lets this be called off the main thread; the new value reaches observers later
        // on the main thread.
        cache.postValue(updatedList)
    }

    override fun deleteAll() {
        cache.postValue(emptyList())
    }
}
