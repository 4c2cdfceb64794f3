/*
 * Keeps album search results in a LiveData cache and implements the paging contract. load asks the
 * album service for a page, using the current user and the stored search term. firstPageLoaded
 * replaces the cache, and nextPageLoaded appends to it, both on the UI dispatcher. Since load
 * reads the term field each time, call setSearchTerm before loading pages for a new term. A null
 * or empty term clears the cache, and removeFromCache rebuilds the list without the given ids.
 */
package com.ellelio.forever.repositories.albumssearch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ellelio.base.data.dao.cursors.CursorsDao
import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.network.responses.CursorPaginationResponse
import com.ellelio.base.network.retrofit.service.AlbumService
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.utils.IAppThreads
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.withContext

/**
 * This class is responsible for storing albums for album search
 * pagination.
 */
class AlbumsSearchRepository(
	private val foreverAccountRepository: IForeverAccountRepository,
	private val albumService: AlbumService,
	override val appThreads: IAppThreads,
	override val cursorsDao: CursorsDao
) : IAlbumsSearchRepository {
	private val cache = MutableLiveData<List<AlbumMeta>>()
	override val cursorKey: String = "AlbumsSearchRepository"
	private var searchTerm: String? = null
	override var isLoading = AtomicBoolean()

	init {
		// Observers see an empty list, not null, before any page arrives.
		cache.value = listOf()
	}

	override fun get(): LiveData<List<AlbumMeta>> {
		return cache
	}

	override suspend fun load(cursor: String?): CursorPaginationResponse<AlbumMeta> {
		return albumService.getAlbums(foreverAccountRepository.getUserId(), searchTerm, cursor, null)
	}

	override suspend fun firstPageLoaded(response: CursorPaginationResponse<AlbumMeta>) {
		response.content?.let {
			// The cache is set on the main thread, so a next page that follows reads this page; a
			// response with null content leaves the cache unchanged.
			withContext(appThreads.UI) { cache.value = it }
		}
	}

	override suspend fun nextPageLoaded(response: CursorPaginationResponse<AlbumMeta>) {
		response.content?.let {
			withContext(appThreads.UI) {
				// Building a new list makes observers get a new instance. For example, 20 cached
				// items plus a 10-item page give 30, and duplicates are not filtered out.
				val currentList = cache.value?.toMutableList() ?: mutableListOf()

				currentList.addAll(it)

				cache.value = currentList
			}
		}
	}

	override fun setSearchTerm(searchString: String?) {
		this.searchTerm = searchString

		// A non-empty new term keeps the old results shown until firstPageLoaded replaces them.
		if (searchString.isNullOrEmpty()) {
			// LiveData's value setter must run on the main thread, so both this method and
			// removeFromCache must be called there.
			cache.value = listOf()
		}
	}

	override fun getSearchTerm(): String? {
		return this.searchTerm
	}

	override fun removeFromCache(albumIds: List<String>) {
		val copyOfList: MutableList<AlbumMeta> = mutableListOf()
		val currentList = cache.value

		if (currentList != null) {
			copyOfList.addAll(currentList)

			for (oldId in albumIds) {
				// Each id removes at most one matching album, and ids that are not found are
				// ignored; for example, [a, b, c] with ids [b, x] becomes [a, c].
				currentList.find { it.id == oldId }?.also {
					copyOfList.remove(it)
				}
			}

			cache.value = copyOfList
		}
	}
}
