/*
 * Turns the shared items that the repository emits into adapter rows for a list: one row wrapping
 * each SharedItem with a selected flag, and a loading footer at the end. Loading the first page,
 * loading the next page and deleting all run in viewModelScope. Each shows the swipe-refresh flag
 * around its repository call, posts a snack message on error, then clears the selection. Selection
 * lives only in the row objects of the current adapterItems value, so every new repository
 * emission rebuilds the rows with nothing selected. A long click enters action mode, and action
 * mode ends when the selection count drops to zero or the select dialog closes.
 */
package com.ellelio.forever.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ellelio.base.models.shareditem.SharedItem
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.utils.BaseUtils
import com.ellelio.base.utils.IAppThreads
import com.ellelio.base.utils.SingleLiveEvent
import com.ellelio.forever.repositories.shareditem.ISharedItemRepository

import kotlinx.coroutines.launch

class SharedItemsFragmentViewModel(
    private val sharedItemsRepository: ISharedItemRepository,
    private val foreverAccountRepository: IForeverAccountRepository,
    private val settingsRepository: ISettingsRepository,
    private val appThreads: IAppThreads
) : ViewModel() {

    open class AdapterItem
    class SharedItemAdapterItem(val sharedItem: SharedItem) : AdapterItem() {
        /**
         * This flag is changed in place, so adapterItems observers are not notified of it; the UI
         * learns of a change through fileSelectionChanged and the adapter position instead.
         */
        var selected: Boolean = false
    }
    class LoadingFooterAdapterItem: AdapterItem()

    val adapterItems: LiveData<List<AdapterItem>> = buildAdapterItems()

    private val _showSwipeRefreshing = MutableLiveData<Boolean>()
    val showSwipeRefreshing: LiveData<Boolean>
        get() = _showSwipeRefreshing

    private val _showSnack = SingleLiveEvent<String>()
    val showSnack: LiveData<String>
        get() = _showSnack

    private val _showLoadingFooter = MutableLiveData<Boolean>()
    val showLoadingFooter: LiveData<Boolean>
        get() = _showLoadingFooter

    /**
     * The user id is read once, when the ViewModel is built, so the column count follows only that
     * user's setting.
     */
    val zoomLevel: LiveData<Int> =
        settingsRepository.getAlbumZoomColumnsObservable(foreverAccountRepository.getUserId())

    // ---------------- Selection stuff

    // If there is a selection & the action bar is showing
    private var _isInActionMode = MutableLiveData<Boolean>()
    val isInActionMode: LiveData<Boolean>
        get() = _isInActionMode

    // Emits after the file selection changes
    private val _fileSelectionChanged = SingleLiveEvent<Int>()
    val fileSelectionChanged: LiveData<Int>
        get() = _fileSelectionChanged

    // Fired once user taps show album content
    private val _goToAlbumContent = SingleLiveEvent<ShowAlbumContentParams>()
    val goToAlbumContent: LiveData<ShowAlbumContentParams>
        get() = _goToAlbumContent

    // Used to tell us if delete button was tapped
    private val _showDeleteSelectionDialog = MutableLiveData<Boolean>()
    val showDeleteSelectionDialog: LiveData<Boolean>
        get() = _showDeleteSelectionDialog

    private val _showSelectDialog = MutableLiveData<SharedItem?>()
    val showSelectDialog: LiveData<SharedItem?>
        get() = _showSelectDialog

    init {
        onGetFirstPage()
    }

    data class ShowAlbumContentParams(
        val albumId: String,
        val userId: String,
        val shareToken: String
    )

    private suspend fun hasNextPage(): Boolean {
        return sharedItemsRepository.hasNextPage()
    }

    fun onGetFirstPage() {
        _showSwipeRefreshing.value = true
        viewModelScope.launch {
            // Only ERROR gets a message; any other status just ends the refresh indicator.
            when(sharedItemsRepository.loadFirst().status) {
                Resource.Status.ERROR -> {
                    _showSnack.value = "An error occurred fetching your files."
                }
                else -> {}
            }
            doActionModeClosed()
            _showSwipeRefreshing.value = false
        }
    }

    fun onGetNextPage() {
        viewModelScope.launch {

            // Is there anymore albums?
            if(!hasNextPage()) return@launch

            _showSwipeRefreshing.value = true
            when(sharedItemsRepository.loadNext().status) {
                Resource.Status.ERROR -> {
                    _showSnack.value = "An error occurred fetching your files."
                }
                else -> {}
            }
            doActionModeClosed()
            _showSwipeRefreshing.value = false
        }
    }

    fun doActionModeClosed() {
        adapterItems.value?.forEach {
            (it as? SharedItemAdapterItem)?.selected = false
        }

        _isInActionMode.value = false
    }

    fun doItemClicked(item: SharedItem, adapterPosition: Int) {
        if(isInActionMode.value == true) {
            // The item must be in the current rows, because first throws when no row has its id;
            // the safe calls only guard against adapterItems having no value.
            adapterItems.value
                ?.filterIsInstance<SharedItemAdapterItem>()
                ?.first { it.sharedItem.id == item.id }
                ?.run {
                    this.selected = !this.selected // Toggle selection
                }

            // If the tap deselected the only selected row, the count becomes 0 and action mode
            // closes; otherwise the tapped position is emitted so that row can be redrawn.
            if(getSelectionCount() == 0) {
                doActionModeClosed()
            } else {
                _fileSelectionChanged.value = adapterPosition
            }
        } else {
            // Let the UI switch to the album content activity
            val albumId = item.album?.id ?: return
            val userId = item.user?.id ?: return
            val token = item.shareToken ?: return
            _goToAlbumContent.value = ShowAlbumContentParams(albumId, userId, token)
        }
    }

    fun doItemLongClicked(item: SharedItem, adapterPosition: Int) {
        // Make sure the action bar is showing
        if(isInActionMode.value != true)
            // Action mode is set before the call below so that doItemClicked takes the toggle
            // branch. A long click on an unselected row selects it, and one on the only selected
            // row deselects it and closes action mode.
            _isInActionMode.value = true

        // Toggle selection
        doItemClicked(item, adapterPosition)
    }

    fun doShowSelectDialog(item: SharedItem, adapterPosition: Int) {
        // Select this item
        adapterItems.value
            ?.filterIsInstance<SharedItemAdapterItem>()
            ?.first { it.sharedItem.id == item.id }
            ?.run {
                // The row is set to selected here without entering action mode.
                this.selected = true // Not toggle because selection wasn't available
            }
        _fileSelectionChanged.value = adapterPosition

        _showSelectDialog.value = item
    }

    fun doCloseSelectDialog() {
        // All selections are cleared first, then null tells the observer to hide the dialog.
        doActionModeClosed()
        _showSelectDialog.value = null
    }

    fun doShowDeleteSelectionDialog(isVisible: Boolean) {
        _showDeleteSelectionDialog.value = isVisible
    }

    fun doDeleteSelectedItems() {
        _showSwipeRefreshing.value = true
        viewModelScope.launch {
            // The selection is read when the coroutine runs, so it reflects the rows at that
            // moment.
            val resource = sharedItemsRepository.deleteSharedItems(
                foreverAccountRepository.getUserId(),
                getSelection())
            when(resource.status) {

                Resource.Status.SUCCESS -> {
                    (resource.data?.size ?: 1).let {
                        _showSnack.value = "$it ${BaseUtils.pluralize("shared album", it)} successfully removed."
                    }
                }
                Resource.Status.ERROR -> {
                    _showSnack.value = "An error occurred deleting your shared albums."
                }
                else -> {}
            }
            doActionModeClosed()
            _showSwipeRefreshing.value = false
        }
    }

    fun getIsInActionMode(): Boolean {
        return (_isInActionMode.value == true)
    }

    fun getSelectionCount(): Int {
        // The footer row is never counted, and the result is 0 while adapterItems has no value.
        return adapterItems.value?.filter {
            it is SharedItemAdapterItem &&
                    it.selected
        }?.size ?: 0
    }

    fun getSelection() : List<SharedItem> {
        return adapterItems.value?.filter {
            it is SharedItemAdapterItem &&
                    it.selected
        }?.map {
            // This cast holds because the filter above kept only SharedItemAdapterItem rows; the
            // function returns an empty list when there is no value.
            it as SharedItemAdapterItem
        }?.map {
            it.sharedItem
        } ?: listOf()
    }

    private fun buildAdapterItems(): LiveData<List<AdapterItem>> {
        // Each emission builds a new list with the footer always last, so an empty repository list
        // still yields one footer row.
        return Transformations.map(sharedItemsRepository.get()) {
            ArrayList<AdapterItem>().apply {
                it
                    .forEach {
                        add(SharedItemAdapterItem(it))
                    }

                add(LoadingFooterAdapterItem())
            }
        }
    }
}
