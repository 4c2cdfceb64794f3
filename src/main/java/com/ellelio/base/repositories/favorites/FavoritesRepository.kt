/*
 * Keeps a local database copy of the user's favorite library files and exposes it as lists
 * re-sorted by the user's library sort setting. Both observable getters merge the setting's
 * LiveData with the DAO's stored rows, rebuilding the list whenever either changes. Pages are
 * fetched from the library file service with a cursor and filtered to favorites. The first page
 * replaces every stored row, and later pages are appended, so pages must arrive first-then-next
 * for the table to match the server.
 */
package com.ellelio.base.repositories.favorites

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.ellelio.base.data.dao.cursors.CursorsDao
import com.ellelio.base.data.dao.favorites.FavoriteDao
import com.ellelio.base.models.LibraryFilter
import com.ellelio.base.models.files.FavoriteFile
import com.ellelio.base.models.files.LibraryFile
import com.ellelio.base.network.responses.CursorPaginationResponse
import com.ellelio.base.network.retrofit.service.LibraryFileService
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.libraryfile.LibrarySortOrder
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.utils.IAppThreads
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.withContext

class FavoritesRepository(
    private val favoriteDao: FavoriteDao,
    private val settingsRepository: ISettingsRepository,
    private val accountRepository: IForeverAccountRepository,
    private val libraryFileService: LibraryFileService,
    override val appThreads: IAppThreads,
    override val cursorsDao: CursorsDao
) : IFavoritesRepository {

    override var isLoading: AtomicBoolean = AtomicBoolean(false)
    override val cursorKey: String = "FavoritesRepository"

    /**
     * Only its type is used, turned into the query value that limits each page request to
     * favorites.
     */
    private val filter = LibraryFilter(LibraryFilter.TYPE.FAVORITES)

    override fun get(): LiveData<List<LibraryFile>> {
        val sort = settingsRepository.getLibrarySortObservable(accountRepository.userId)
        val photos = favoriteDao.loadAll()
        val liveData = MediatorLiveData<List<LibraryFile>>()

        // Reads the latest value of both sources, either of which can still be null before its
        // first emission. A null sort keeps the DAO's order, and a null list gives an empty
        // result. For example, with NEWEST_FIRST, files taken at 3, 9 and 5 come out in the order
        // 9, 5, 3.
        fun updateData() {
            liveData.value = (photos.value.let {
                when(sort.value) {
                    LibrarySortOrder.NEWEST_FIRST -> it?.sortedByDescending { favorite -> favorite.libraryFile.takenAt }
                    LibrarySortOrder.OLDEST_FIRST -> it?.sortedBy { favorite -> favorite.libraryFile.takenAt }
                    LibrarySortOrder.NEWEST_UPLOADS -> it?.sortedByDescending { favorite -> favorite.libraryFile.createdAt }
                    LibrarySortOrder.OLDEST_UPLOADS -> it?.sortedBy { favorite -> favorite.libraryFile.createdAt }
                    null -> it
                }
            } ?: listOf()).map { favorite -> favorite.libraryFile }
        }

        // Registering both sources means a change to either the sort or the stored favorites
        // recomputes the whole list.
        liveData.addSource(sort) {
            updateData()
        }
        liveData.addSource(photos) {
            updateData()
        }
        return liveData
    }

    /**
     * Works like get, but keeps the FavoriteFile wrappers instead of unwrapping each one to its
     * LibraryFile.
     */
    override fun getAsFavoriteFiles(): LiveData<List<FavoriteFile>> {
        val sort = settingsRepository.getLibrarySortObservable(accountRepository.userId)
        val photos = favoriteDao.loadAll()
        val liveData = MediatorLiveData<List<FavoriteFile>>()

        fun updateData() {
            liveData.value = photos.value.let {
                when(sort.value) {
                    LibrarySortOrder.NEWEST_FIRST -> it?.sortedByDescending { favorite -> favorite.libraryFile.takenAt }
                    LibrarySortOrder.OLDEST_FIRST -> it?.sortedBy { favorite -> favorite.libraryFile.takenAt }
                    LibrarySortOrder.NEWEST_UPLOADS -> it?.sortedByDescending { favorite -> favorite.libraryFile.createdAt }
                    LibrarySortOrder.OLDEST_UPLOADS -> it?.sortedBy { favorite -> favorite.libraryFile.createdAt }
                    null -> it
                }
            } ?: listOf()
        }

        liveData.addSource(sort) {
            updateData()
        }
        liveData.addSource(photos) {
            updateData()
        }
        return liveData
    }

    /**
     * The sort is read once per request, not observed. The cursor is passed through as given.
     */
    override suspend fun load(cursor: String?): CursorPaginationResponse<LibraryFile> {
        return libraryFileService.filterLibraryFiles(accountRepository.userId, settingsRepository.getLibrarySort(accountRepository.userId).toString(), cursor,
            filter.type.toQuery(), null, null)
    }

    /**
     * Replaces all stored favorites with this page, so files missing from it are dropped locally.
     * Null content leaves the table unchanged.
     */
    override suspend fun firstPageLoaded(response: CursorPaginationResponse<LibraryFile>) {
        response.content?.let {
            withContext(appThreads.IO) {
                favoriteDao.deleteAllThenInsertAll(it.map { FavoriteFile(it) })
            }
        }
    }

    /**
     * Appends rather than replaces, which relies on firstPageLoaded having reset the table first.
     */
    override suspend fun nextPageLoaded(response: CursorPaginationResponse<LibraryFile>) {
        response.content?.let {
            withContext(appThreads.IO) {
                favoriteDao.insertAll(it.map { FavoriteFile(it) })
            }
        }
    }

    /**
     * Changes only the stored row matching fileId, on the IO dispatcher.
     */
    override suspend fun updateIsFavorite(userId: String, fileId: String, isFavorite: Boolean) {
        withContext(appThreads.IO) {
            favoriteDao.updateIsFavorite(fileId, isFavorite)
        }
    }
}
