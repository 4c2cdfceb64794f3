/*
 * Album search screen model: it reuses the paging and UI state of AlbumsViewModel but feeds them
 * from albumsSearchRepository. Adapter items mirror the repository's album list and end with a
 * loading footer. A search term change stores the term and reloads the first page, and scrolling
 * loads further pages while the repository reports more. Both loads toggle the swipe-refresh
 * indicator and show a snack on error. Deleted albums are evicted from the repository cache.
 */
package com.ellelio.forever.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.forever.repositories.albumssearch.IAlbumsSearchRepository
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent

class AlbumSearchViewModel(
    private val albumsSearchRepository: IAlbumsSearchRepository,
    accountRepository: IForeverAccountRepository,
    settingsRepository: ISettingsRepository
) : AlbumsViewModel(accountRepository, settingsRepository), KoinComponent {

    /**
     * Built at construction from the repository's live album list, so it updates whenever that
     * list changes.
     */
    override val adapterItems: LiveData<List<AdapterItem>> = buildSearchAdapterItemTransform()

    override suspend fun hasNextPage(): Boolean {
        return albumsSearchRepository.hasNextPage()
    }

    override fun onGetFirstPage() {
        // The base class's init calls this before albumsSearchRepository is set.
        albumsSearchRepository ?: return
        // With a null or empty term nothing is loaded and the spinner is never shown.
        if (albumsSearchRepository.getSearchTerm().isNullOrEmpty()) return

        // Set before launching so the spinner appears at once, not after the request starts.
        _showSwipeRefreshing.value = true

        viewModelScope.launch {
            albumsSearchRepository.loadFirst().let {
                when (it.status) {
                    Resource.Status.SUCCESS -> {
                        doActionModeClosed()
                        _showSwipeRefreshing.value = false
                    }
                    Resource.Status.ERROR -> {
                        _showSwipeRefreshing.value = false
                        _showSnack.value = "An error occurred fetching your files."
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onGetNextPage() {
        viewModelScope.launch {
            // Checked inside the coroutine because hasNextPage suspends; with no more pages the
            // spinner is left untouched.
            if (!hasNextPage()) return@launch

            _showSwipeRefreshing.value = true

            albumsSearchRepository.loadNext().let {
                when (it.status) {
                    Resource.Status.SUCCESS -> {
                        doActionModeClosed()
                        _showSwipeRefreshing.value = false
                    }
                    Resource.Status.ERROR -> {
                        _showSwipeRefreshing.value = false
                        _showSnack.value = "An error occurred fetching your files."
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Keeps the search cache consistent with deletions made from the selection.
     */
    override fun afterDeletedSelection(albumIds: List<String>) {
        albumsSearchRepository.removeFromCache(albumIds)
    }

    /**
     * The footer is always appended, even for no results: three albums give four items, and zero
     * albums give one.
     */
    private fun buildSearchAdapterItemTransform(): LiveData<List<AdapterItem>> {
        return Transformations.map(albumsSearchRepository.get()) {
            mutableListOf<AdapterItem>().apply {
                it.forEach { album ->
                    add(AlbumAdapterItem(album))
                }
                add(LoadingFooterAdapterItem())
            }
        }
    }

    /**
     * Setting the term first matters, since onGetFirstPage reads it back to decide whether to
     * load.
     */
    fun onSearchTermChanged(search: String?) {
        albumsSearchRepository.setSearchTerm(search)
        onGetFirstPage()
    }

    fun onClearResults() {
        // Only clears the term; no reload is triggered here.
        albumsSearchRepository.setSearchTerm(null)
    }

    fun getSearchTerm(): String? {
        return albumsSearchRepository.getSearchTerm()
    }
}
