/*
 * Backs an album list screen by turning the repository's album LiveData into adapter items,
 * loading pages, tracking multi-select, deleting the selection and driving dialogs, snackbars and
 * the zoom setting. Data flows from the albums repository through a map transform into
 * adapterItems; load and delete calls only ask the repository, and the list refreshes when its
 * LiveData emits. Selection lives as a mutable flag on each AlbumAdapterItem, and action mode is
 * the flag that makes clicks toggle it. The first page is requested as soon as the view model is
 * built.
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
import com.ellelio.base.utils.BaseUtils
import com.ellelio.base.utils.SingleLiveEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.core.KoinComponent
import org.koin.core.inject

open class AlbumsViewModel(
    protected val accountRepository: IForeverAccountRepository,
    protected val settingsRepository: ISettingsRepository
) : ViewModel(), KoinComponent {

    /**
     * Koin resolves this lazily with the user id and two nulls as parameters; the first access is
     * the adapterItems initializer just below.
     */
    protected val albumsRepository: IAlbumsRepository by inject {
        AlbumsRepository.getParameters(accountRepository.userId, null, null)
    }

    /**
     * Each emission builds fresh item objects, so any new album list arrives with every selection
     * flag false.
     */
    open val adapterItems: LiveData<List<AdapterItem>> = buildAdapterItemTransform()

    /**
     * One-shot event carrying the adapter position whose selection state changed, so the view can
     * redraw just that row.
     */
    private val _fileSelectionChanged = SingleLiveEvent<Int>()
    val fileSelectionChanged: LiveData<Int> = _fileSelectionChanged

    protected val _showSwipeRefreshing = MutableLiveData<Boolean>()
    val showSwipeRefreshing: LiveData<Boolean> = _showSwipeRefreshing

    private var _isInActionMode = MutableLiveData<Boolean>()
    val isInActionMode: LiveData<Boolean> = _isInActionMode

    protected val _showSnack = SingleLiveEvent<String>()
    val showSnack: LiveData<String> = _showSnack

    private val _showLoadingFooter = MutableLiveData<Boolean>()
    val showLoadingFooter: LiveData<Boolean> = _showLoadingFooter

    /**
     * First is whether the zoom dialog shows, second the saved column count to preselect in it.
     */
    private val _showZoomDialog = MutableLiveData<Pair<Boolean,Int>>()
    val showZoomDialog: LiveData<Pair<Boolean,Int>> = _showZoomDialog

    private val _showDeleteSelectionDialog = MutableLiveData<Boolean>()
    val showDeleteSelectionDialog: LiveData<Boolean> = _showDeleteSelectionDialog

    private val _showAlbumContent = SingleLiveEvent<ShowAlbumContentParams>()
    val showAlbumContent: LiveData<ShowAlbumContentParams> = _showAlbumContent

    /**
     * Null means the select dialog is closed; doCloseSelectDialog uses a non-null value to decide
     * whether to clear the selection.
     */
    private val _showSelectDialog = MutableLiveData<AlbumMeta?>()
    val showSelectDialog: LiveData<AlbumMeta?> = _showSelectDialog

    val zoomLevel: LiveData<Int> = settingsRepository.getAlbumZoomColumnsObservable(accountRepository.userId)


    data class ShowAlbumContentParams(val albumId: String, val userId: String)

    /**
     * Runs after all property initializers above, so every LiveData exists before loading starts.
     */
    init {
        onGetFirstPage()
    }

    /**
     * The refresh indicator goes on before the coroutine starts; statuses other than success or
     * error leave it as it is.
     */
    open fun onGetFirstPage() {

        _showSwipeRefreshing.value = true

        viewModelScope.launch {

            val response = albumsRepository.loadFirst()

            when(response.status) {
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

    /**
     * The page check is inside the coroutine because hasNextPage suspends; with no next page, no
     * indicator or request happens.
     */
    open fun onGetNextPage() {

        viewModelScope.launch {

            if(!hasNextPage()) return@launch

            _showSwipeRefreshing.value = true

            val response = albumsRepository.loadNext()

            when(response.status) {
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

    /**
     * Flags are cleared in place on the current items, which does not emit a new adapterItems
     * value; observers of isInActionMode are expected to redraw.
     */
    fun doActionModeClosed() {

        adapterItems.value?.forEach {

            if(it is AlbumAdapterItem) {

                it.selected = false
            }
        }

        _isInActionMode.value = false
    }

    fun doAlbumClicked(album: AlbumMeta, adapterPosition: Int) {

        if(isInActionMode.value == true) {

            // first throws if the album is not among the current items, so the clicked album must
            // be in the displayed list; a null list gives a null item instead.
            val item = adapterItems.value?.filterIsInstance<AlbumAdapterItem>()?.first {
                it.album.id == album.id
            }

            // Toggles: a selected item becomes unselected and the other way round.
            item?.selected = !(item?.selected ?: false)

            // Unselecting the last selected album leaves action mode instead of reporting a row
            // change.
            if(selectionCount == 0) {

                doActionModeClosed()
            }
            else {

                _fileSelectionChanged.value = adapterPosition
            }
        }
        else {

            _showAlbumContent.value = ShowAlbumContentParams(album.id, accountRepository.userId)
        }
    }

    /**
     * Enters action mode, then reuses the click path so the pressed album toggles to selected: an
     * unselected album gives a count of 1 and emits its position.
     */
    fun doAlbumLongClicked(album: AlbumMeta, adapterPosition: Int) {

        if(isInActionMode.value != true) {

            _isInActionMode.value = true
        }

        doAlbumClicked(album, adapterPosition)
    }

    fun doShowZoomDialog(isVisible: Boolean) {

        // The column count is read on the IO dispatcher, so postValue is needed rather than
        // setting value off the main thread.
        viewModelScope.launch(Dispatchers.IO) {

            _showZoomDialog.postValue(Pair(isVisible, settingsRepository.getAlbumZoomColumns(accountRepository.userId)))
        }
    }

    fun doShowDeleteDialog(isVisible: Boolean) {

        _showDeleteSelectionDialog.value = isVisible
    }

    /**
     * Forces the album to selected without toggling and without turning on action mode.
     */
    fun doShowSelectDialog(album: AlbumMeta, adapterPosition: Int) {

        val item = adapterItems.value?.filterIsInstance<AlbumAdapterItem>()?.first {
            it.album.id == album.id
        }

        item?.selected = true

        _fileSelectionChanged.value = adapterPosition

        _showSelectDialog.value = album
    }

    fun doCloseSelectDialog(clearSelection: Boolean = true) {

        // Selections are cleared only when a dialog was actually open and the caller did not ask
        // to keep them.
        if(clearSelection && _showSelectDialog.value != null) {

            doActionModeClosed()
        }

        _showSelectDialog.value = null
    }

    fun onSetZoomLevel(columns: Int) {

        viewModelScope.launch(Dispatchers.IO) {

            settingsRepository.setAlbumZoomColumns(columns, accountRepository.userId)
        }
    }

    /**
     * Album ids are taken from the selection when the coroutine runs and sent to the repository in
     * one call.
     */
    open fun doDeleteSelection() {

        _showSwipeRefreshing.value = true

        viewModelScope.launch {

            val ids = getSelection().map { it.id }

            val response = albumsRepository.deleteAlbums(ids)

            when(response.status) {
                Resource.Status.SUCCESS -> {

                    // The subclass hook runs before doActionModeClosed clears the flags.
                    afterDeletedSelection(ids)

                    doActionModeClosed()

                    _showSwipeRefreshing.value = false

                    // The message is the deleted count followed by the pluralize result for that
                    // count.
                    _showSnack.value = "${ids.size} ${BaseUtils.pluralize("album", ids.size)} successfully deleted."
                }
                Resource.Status.ERROR -> {

                    doActionModeClosed()

                    _showSwipeRefreshing.value = false

                    _showSnack.value = "An error occurred deleting your items."
                }
                else -> {}
            }
        }
    }

    fun getIsInActionMode(): Boolean {

        return _isInActionMode.value == true
    }

    val selectionCount: Int get() {

        // Only selected album items count; the footer never does, and a null list counts as 0.
        return adapterItems.value?.filter { it is AlbumAdapterItem && it.selected }?.size ?: 0
    }

    fun getSelection(): List<AlbumMeta> {

        return adapterItems.value?.filter { it is AlbumAdapterItem && it.selected }?.map { (it as AlbumAdapterItem).album } ?: listOf()
    }

    fun getUserId(): String {

        return accountRepository.userId
    }


    /**
     * Two albums map to three items: both albums, then one loading footer, always last.
     */
    private fun buildAdapterItemTransform(): LiveData<List<AdapterItem>> {

        return Transformations.map(albumsRepository.get()) {

            val temp = mutableListOf<AdapterItem>()

            it.forEach {

                temp.add(AlbumAdapterItem(it))
            }

            temp.add(LoadingFooterAdapterItem())

            temp
        }
    }

    /**
     * Empty by default; subclasses can react to a successful delete with the deleted ids.
     */
    protected open fun afterDeletedSelection(albumIds: List<String>) {

    }

    protected open suspend fun hasNextPage(): Boolean {

        return albumsRepository.hasNextPage()
    }

    /**
     * Common base type so album rows and the footer share one list.
     */
    open class AdapterItem


    class AlbumAdapterItem(val album: AlbumMeta) : AdapterItem() {

        /**
         * Mutable so selection can change without rebuilding the list.
         */
        var selected: Boolean = false
    }

    class LoadingFooterAdapterItem : AdapterItem()
}
