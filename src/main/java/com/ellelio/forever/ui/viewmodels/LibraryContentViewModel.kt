/*
 * Drives the library content screen by turning user actions such as filtering, sorting, zooming,
 * selecting, deleting, sharing, favoriting and uploading into repository calls, and by exposing
 * LiveData that the UI observes. It builds on LibraryBaseViewModel and uses its inherited action
 * mode, adapter items, selection, snack and swipe-refresh state. Settings reads and writes run
 * through appThreads.ioThread, while suspending repository calls run in viewModelScope. Most
 * actions that change the list close action mode and then call onGetInitialFiles again. Storage
 * status merges the user profile with the show-status setting in a MediatorLiveData that also
 * publishes usage metrics when an alert first appears.
 */
package com.ellelio.forever.ui.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ellelio.base.models.LibraryFilter
import com.ellelio.base.models.files.LibraryFile
import com.ellelio.base.models.user.MyUserProfile
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.favorites.IFavoritesRepository
import com.ellelio.base.repositories.libraryfile.ILibraryFileRepository
import com.ellelio.base.repositories.libraryfile.LibrarySortOrder
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.utils.IAppThreads
import com.ellelio.base.utils.SingleLiveEvent
import com.ellelio.forever.repositories.metrics.IUsageMetrics
import com.ellelio.forever.repositories.metrics.UsageMetricsUtil
import com.ellelio.forever.repositories.sharing.ISharingManager
import com.ellelio.forever.repositories.syncstatus.ISyncStatusRepository
import com.ellelio.forever.repositories.uploadqueue.IUploadQueueRepository
import com.ellelio.forever.sync.UploadWorker
import kotlinx.coroutines.launch

class LibraryContentViewModel constructor(
    broadcastsRepository: ISyncStatusRepository,
    private val uploadQueueRepository: IUploadQueueRepository,
    private val sharingManager: ISharingManager,
    private val favoritesRepository: IFavoritesRepository,
    settingsRepository: ISettingsRepository,
    libraryFileRepository: ILibraryFileRepository,
    private val usageMetrics: IUsageMetrics,
    appThreads: IAppThreads,
    accountRepository: IForeverAccountRepository
) : LibraryBaseViewModel(settingsRepository,
    libraryFileRepository,
    accountRepository,
    broadcastsRepository,
    appThreads) {

    /**
     * Current library filter.
     */
    val filterChangedEvent = libraryFileRepository.filter

    /**
     * Number of columns shown in the library grid.
     */
    val zoomLevel = settingsRepository.getLibraryZoomColumnsObservable(foreverAccountRepository.getUserId())

    /**
     * Status of the sync service for the current user.
     */
    val syncServiceStatusChangedEvent = broadcastsRepository.getSyncServiceStatusObservable(foreverAccountRepository.getUserId())

    /**
     * Current user profile.
     */
    val userProfile = accountRepository.getCurrentUser()

    /**
     * User profile paired with whether the storage status should be shown.
     */
    val storageStatus: LiveData<Pair<MyUserProfile?, Boolean>> = buildStorageStatusMediator()

    /**
     * Emits the adapter position of a file whose selection changed.
     */
    private val fileSelectionChanged = SingleLiveEvent<Int>()
    /**
     * Read-only view of fileSelectionChanged. The same private-mutable, public-LiveData pairing is
     * used for each event below.
     */
    val fileSelectionChangedEvent: LiveData<Int> = fileSelectionChanged

    /**
     * Shows or hides the delete selection dialog.
     */
    private val showDeleteSelectionDialog = MutableLiveData<Boolean>()
    val showDeleteSelectionDialogEvent: LiveData<Boolean> = showDeleteSelectionDialog

    /**
     * Shows or hides the dialog asking whether to discard filter changes.
     */
    private val showDiscardFilterDialog = MutableLiveData<Boolean>()
    val showDiscardFilterDialogEvent: LiveData<Boolean> = showDiscardFilterDialog

    /**
     * Emits the current filter to show in the filter dialog.
     */
    private val showFilterDialog = SingleLiveEvent<LibraryFilter>()
    val showFilterDialogEvent: LiveData<LibraryFilter> = showFilterDialog

    /**
     * Zoom click update event.
     */
    private val showZoomDialog = MutableLiveData<Pair<Boolean, Int>>()
    val showZoomDialogEvent: LiveData<Pair<Boolean, Int>> = showZoomDialog

    /**
     * Shown when the user tries to upload while over storage capacity.
     */
    private val showOverCapacityDialog = SingleLiveEvent<Boolean>()
    val showOverCapacityDialogEvent: LiveData<Boolean> = showOverCapacityDialog

    /**
     * Launch files upload activity
     */
    private val startDeviceUploadActivity = SingleLiveEvent<Unit>()
    val startDeviceUploadActivityEvent: LiveData<Unit> = startDeviceUploadActivity

    /**
     * This block sits after the property initializers, so it runs once they are all set, and it
     * requests the first page as soon as the model is created.
     */
    init {
        onGetInitialFiles()
    }

    /**
     * Sets the library filter and reloads the files.
     */
    fun onSetFilter(newFilter: LibraryFilter?) {
        // The new filter is stored before action mode is closed and the list is reloaded, so the
        // reload uses it. A null argument is passed to the repository as it is.
        libraryFileRepository.setFilter(newFilter)
        // reset UI.
        onActionModeClosed()
        onGetInitialFiles()
    }


    /**
     * This will set the correlating orderBy value of the file listings.
     */
    fun onSetOrderBy(orderBy: LibrarySortOrder) {
        // The sort setting is written off the main thread. The hop back to the main thread follows
        // because the reset and reload set LiveData values directly.
        appThreads.ioThread {
            settingsRepository.setLibrarySort(orderBy, foreverAccountRepository.getUserId())
            appThreads.mainThread {
                onActionModeClosed()
                onGetInitialFiles()
            }
        }
        // This runs at the same time as the io-thread block above and does not wait for the sort
        // write to finish.
        viewModelScope.launch {
            favoritesRepository.loadFirst()
        }
    }

    fun onUploadClicked() {
        // When the account is over capacity, the dialog is shown instead of the upload activity,
        // so the upload screen never opens in that state.
        if (foreverAccountRepository.isOverCapacity()){
            showOverCapacityDialog.value = true
        } else {
            startDeviceUploadActivity.call()
        }
    }

    fun onShowDeleteSelectionDialog(isVisible: Boolean) {
        showDeleteSelectionDialog.value = isVisible
    }

    /**
     * Will take current selection and create an adhoc group and pass on the contents for sharing.
     */
    fun onShareSelectionClicked() {
        // The selected ids are gathered first. The refresh indicator stays on while the container
        // is created and is cleared whatever the status. SUCCESS with null data shares nothing,
        // and any status other than SUCCESS or ERROR does nothing.
        viewModelScope.launch {
            with(selectedLibraryFiles.map { it.id }) {
                _swipeRefreshing.value = true
                val result = libraryFileRepository.createAdHocContainer(foreverAccountRepository.getUserId(), this)
                when (result.status) {
                    Resource.Status.SUCCESS ->
                        result.data?.run {
                            sharingManager.share(this)
                        }
                    Resource.Status.ERROR -> _showSnack.value = "An error occurred sharing your files."
                    else -> {
                    }
                }
                _swipeRefreshing.value = false
            }
        }
    }

    fun onShowDiscardFilterDialog(isVisible: Boolean) {
        showDiscardFilterDialog.value = isVisible
    }

    fun onShowFilterDialog() {
        // Passes the current filter value straight through, so the dialog receives null when no
        // filter has been set.
        showFilterDialog.value = filterChangedEvent.value
    }

    fun onShowZoomDialog(isVisible: Boolean) {
        // The stored column count is read on the io thread, which is why postValue is used rather
        // than value. For example, onShowZoomDialog(true) with 3 stored columns emits Pair(true,
        // 3).
        appThreads.ioThread {
            showZoomDialog.postValue(Pair(isVisible, settingsRepository.getLibraryZoomColumns(foreverAccountRepository.getUserId())))
        }
    }

    fun onSetZoomLevel(columns: Int) {
        // Only persists the column count. Nothing here emits to zoomLevel directly.
        appThreads.ioThread {
            settingsRepository.setLibraryZoomColumns(columns, foreverAccountRepository.getUserId())
        }
    }

    /**
     * File item checkboxes clicked.
     */
    fun onFileClickedInSelectionMode(file: LibraryFile, adapterPosition: Int) {
        // Clicks are ignored outside action mode. The adapter item whose file id matches is
        // toggled. If no item matches, nothing toggles, but the position is still emitted unless
        // the selection count is zero.
        if (isInActionMode.value == true) {
            // find and toggle the matching file item.
            val libraryFilesAdapterItem = adapterItems.value
                ?.filterIsInstance<FileAdapterItem>()
                ?.find { it.libraryFile.id == file.id }
            libraryFilesAdapterItem?.run { selected = !selected }
            // Deselecting the last selected file drops the count to 0, which leaves action mode
            // instead of emitting a selection change.
            if (selectionCount == 0) {
                // turn off action mode
                onActionModeClosed()
            } else {
                fileSelectionChanged.value = adapterPosition
                _dateSelectionChanged.value = libraryFilesAdapterItem?.dateGroupItem
            }
        }
    }

    /**
     * File item long clicked.
     */
    fun onFileLongClicked(file: LibraryFile, adapterPosition: Int) {
        // Action mode is switched on first, so the toggle below is not ignored. A first long click
        // therefore selects the pressed file.
        if (isInActionMode.value != true) {
            _isInActionMode.value = true
        }
        onFileClickedInSelectionMode(file, adapterPosition)
    }


    fun onFavoriteClicked(file: LibraryFile, adapterPosition: Int) {
        viewModelScope.launch {
            // The new favorite state is the inverse of the flag carried by the passed file, not a
            // value read back from the repository.
            libraryFileRepository.updateIsFavorite(
                foreverAccountRepository.getUserId(), file.id, !file.isFavorite)
        }
    }

    /**
     * Called from action mode delete menu option.
     */
    fun onDeleteSelectedFiles() {
        // The refresh indicator covers the delete call. Action mode is closed after the call
        // whatever its status, and only SUCCESS and ERROR show a message.
        viewModelScope.launch {
            _swipeRefreshing.value = true
            with(selectedLibraryFiles) {
                when (libraryFileRepository.delete(foreverAccountRepository.getUserId(), this).status) {
                    Resource.Status.SUCCESS -> {
                        _showSnack.value = "Files successfully moved to Delete Bin."
                    }
                    Resource.Status.ERROR -> _showSnack.value = "An error occurred deleting your items."
                    else -> { }
                }
            }
            onActionModeClosed()
            _swipeRefreshing.value = false
        }
    }

    fun onAddToAlbumActivityResult() {
        viewModelScope.launch {
            with (libraryFileRepository.filter.value) {
                // Under these two filters, files that were just added to an album no longer match
                // the list, so they are dropped from the cache. This happens before
                // onActionModeClosed, while selectedLibraryFiles still holds them.
                if (this?.type == LibraryFilter.TYPE.NOT_IN_ALBUM ||
                    this?.type == LibraryFilter.TYPE.NOT_IN_ALBUM_AND_NOT_TAGGED) {
                    // the selected files no longer match this filter
                    libraryFileRepository.removeFromCache(selectedLibraryFiles)
                }
            }
            onActionModeClosed()
        }
    }

    /**
     * The upload status item is added before the storage status item, and they appear in the list
     * in that order.
     */
    override fun addHeaderToAdapterItemList(adapterItems:MutableList<AdapterItem>){
        adapterItems.add(UploadStatusAdapterItem())
        adapterItems.add(StorageStatusAdapterItem())
    }

    fun onAddToTagActivityResult() {
        viewModelScope.launch {
            with(libraryFileRepository.filter.value) {
                if (this?.type == LibraryFilter.TYPE.NOT_TAGGED ||
                    this?.type == LibraryFilter.TYPE.NOT_IN_ALBUM_AND_NOT_TAGGED) {
                    // The tag counterpart of the album case: files under these two filters stop
                    // matching once they are tagged.
                    libraryFileRepository.removeFromCache(selectedLibraryFiles)
                }
            }
            onActionModeClosed()
        }
    }

    fun onCloseStorageClicked() {
        // Hiding the storage alert is saved per user, and the dismissal is recorded on the same io
        // thread.
        appThreads.ioThread {
            settingsRepository.setShowStorageStatus(false, foreverAccountRepository.getUserId())
            usageMetrics.publishEvent(UsageMetricsUtil.UsageEvent.STORAGE_ALERT_DISMISSED)
        }
    }

    fun onAddStorageClicked() {
        usageMetrics.publishEvent(UsageMetricsUtil.UsageEvent.STORAGE_ALERT_TAPPED)
    }

    /**
     * Retry All failed uploads and start the upload worker.
     */
    fun retryFailedUploads(context: Context?) {
        // A null context does nothing. The worker is started only after the failed uploads have
        // been requeued.
        context?.let {
            viewModelScope.launch {
                uploadQueueRepository.retryAllFailedUploads()
                UploadWorker.start(it)
            }
        }
    }

    private fun buildStorageStatusMediator(): LiveData<Pair<MyUserProfile?, Boolean>> {
        // Picks the event type from whether storage can be bought. It publishes only on a change,
        // by comparing the new profile with the mediator's previous pair. For example, if the old
        // profile was not over capacity, the new one is, and the status is shown, "over" is
        // published once. "low" is also published when the alert was previously hidden.
        fun combineAdapterData(
            model: LibraryContentViewModel,
            profile: LiveData<MyUserProfile>,
            showStatus: LiveData<Boolean>):
                Pair<MyUserProfile?, Boolean> {
            val usageEvent = if (profile.value?.canPurchaseStorage() == true)
                UsageMetricsUtil.UsageEvent.STORAGE_ALERT_DISPLAYED
            else UsageMetricsUtil.UsageEvent.STORAGE_ALERT_DISPLAYED_NO_BUY
            when {
                // publish only when the alert newly becomes over capacity or low
                showStatus.value == true
                        && profile.value?.isStorageOverCapacity() == true
                        && model.storageStatus.value?.first?.isStorageOverCapacity() == false ->
                    model.usageMetrics.publishEvent(usageEvent, "type", "over")
                showStatus.value == true && profile.value?.isStorageLow() == true
                        && (model.storageStatus.value?.second == false
                        || model.storageStatus.value?.first?.isStorageLow() == false) ->
                    model.usageMetrics.publishEvent(usageEvent, "type", "low")
            }
            // A show-status value that has not loaded yet counts as true, so the alert is shown by
            // default.
            return Pair(profile.value, showStatus.value ?: true)
        }

        val storageStatus: MediatorLiveData<Pair<MyUserProfile?, Boolean>> = MediatorLiveData()
        val profileStatus = foreverAccountRepository.getCurrentUser()
        val showStorageStatus = settingsRepository.getShowStorageStatusObservable(foreverAccountRepository.getUserId())
        // Whichever source changes, the pair is rebuilt from the latest values of both sources,
        // and each rebuild can publish a metric.
        storageStatus.addSource(profileStatus) {
            storageStatus.value = combineAdapterData(this, profileStatus, showStorageStatus)
        }
        storageStatus.addSource(showStorageStatus) {
            storageStatus.value = combineAdapterData(this, profileStatus, showStorageStatus)
        }
        return storageStatus
    }

}
