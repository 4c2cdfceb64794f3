/*
 * Backs an album picker: albums under parentAlbum (or with no parent id when it is null) are read
 * for the current user from a Koin-injected repository, stripped of any id in filterOutIds, and
 * wrapped as adapter items. Construction loads the first page, and later pages load on request
 * while more remain. Each load sets swipeRefreshing on before the repository call and off after
 * it. An error status sends a one-shot snackbar message, and zoomLevel passes through the user's
 * album column setting.
 */
package com.ellelio.forever.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.albums.AlbumsRepository
import com.ellelio.base.repositories.albums.IAlbumsRepository
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.utils.IAppThreads
import com.ellelio.base.utils.SingleLiveEvent

import kotlinx.coroutines.launch

import org.koin.core.KoinComponent
import org.koin.core.inject

class AlbumSelectionViewModel(
    val parentAlbum: AlbumMeta?,
    private val filterOutIds: HashSet<String>?,
    private val accountRepository: IForeverAccountRepository,
    private val settingsRepository: ISettingsRepository,
    private val appThreads: IAppThreads
    ) : ViewModel(), KoinComponent {

    private val albumsRepository: IAlbumsRepository by inject {
        // The repository is resolved lazily, but the adapterItems initializer below reads it
        // during construction, so the user id is fetched at that point.
        AlbumsRepository.getParameters(accountRepository.getUserId(), parentAlbum?.id, null)
    }

    val adapterItems: LiveData<List<AlbumsViewModel.AlbumAdapterItem>> =
        Transformations.map(albumsRepository.get()) {
            // A null filterOutIds keeps every album; with {"a"}, the album whose id is "a" is
            // dropped.
            it
                .filter { filterOutIds?.contains(it.id) != true }
                .map { AlbumsViewModel.AlbumAdapterItem(it) }
        }

    private val _swipeRefreshing = MutableLiveData<Boolean>()
    val swipeRefreshing: LiveData<Boolean> = _swipeRefreshing

    private val _showSnack = SingleLiveEvent<String>()
    val showSnack: LiveData<String> = _showSnack

    val zoomLevel: LiveData<Int> = settingsRepository.getAlbumZoomColumnsObservable(accountRepository.getUserId())

    private suspend fun hasNextPage(): Boolean {
        return albumsRepository.hasNextPage()
    }

    /**
     * This block must stay below the property declarations, because initializers run in order and
     * moving it up would reach _swipeRefreshing before it is set.
     */
    init {
        onGetFirstPage()
    }

    fun onGetFirstPage() {
        viewModelScope.launch {
            _swipeRefreshing.value = true
            val albums = albumsRepository.loadFirst()
            when(albums.status) {
                Resource.Status.ERROR -> {
                    _showSnack.value = "An error occurred fetching your albums.";
                }
                else -> {}
            }
            _swipeRefreshing.value = false
        }
    }

    fun onGetNextPage() {
        viewModelScope.launch {
            // When there is no further page, this returns without changing swipeRefreshing.
            if(!hasNextPage()) { return@launch; }
            _swipeRefreshing.value = true
            val albums = albumsRepository.loadNext()
            when(albums.status) {
                Resource.Status.ERROR -> {
                    _showSnack.value = "An error occurred fetching your albums.";
                }
                else -> {}
            }
            _swipeRefreshing.value = false
        }
    }
}
