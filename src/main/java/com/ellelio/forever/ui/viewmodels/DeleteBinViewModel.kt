/*
 * ViewModel for the delete bin screen. It pages deleted files in through IDeleteBinRepository and
 * turns the repository's file list into adapter rows. It tracks a multi-selection while action
 * mode is on, and runs delete, delete-all and restore calls. Each call sets showSwipeRefreshing
 * while it runs and reports its outcome through showSnack. The selection map is shared by the
 * click handlers and onActionModeClosed, and every successful load, delete or restore clears it.
 */
package com.ellelio.forever.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ellelio.base.models.files.DeleteBinFile
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.libraryfile.ILibraryFileRepository
import com.ellelio.base.utils.IAppThreads
import com.ellelio.base.utils.SingleLiveEvent
import com.ellelio.forever.repositories.deletebin.IDeleteBinRepository

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DeleteBinViewModel(
    private val deleteBinRepository: IDeleteBinRepository,
    private val libraryFilesRepository: ILibraryFileRepository,
    private val appThreads: IAppThreads
) : ViewModel() {
    /**
     * Holds the selected files keyed by file id, in the order they were picked; onFileClicked
     * toggles entries in it.
     */
    private val mutableSelectionMap = linkedMapOf<String, DeleteBinFile>()
    /**
     * Returns the same map object behind a read-only type, so callers see later selection changes
     * without calling again.
     */
    fun getSelectionMap(): Map<String, DeleteBinFile> = mutableSelectionMap

    val adapterItems: LiveData<List<AdapterItem>> = buildAdapterItemTransform()

    private val isFooterVisible = MutableLiveData<Boolean>()
    val footerVisibleChangedEvent: LiveData<Boolean> = isFooterVisible

    private val isDeleteDialogVisible = MutableLiveData<Boolean>()
    val deleteDialogVisibleChangedEvent: LiveData<Boolean> = isDeleteDialogVisible

    private val isDeleteAllDialogVisible = MutableLiveData<Boolean>()
    val deleteDialogAllVisibleChangedEvent: LiveData<Boolean> = isDeleteAllDialogVisible

    /**
     * Carries the adapter position of the file whose selection just toggled, so one row can be
     * redrawn.
     */
    private val fileSelectionChanged = SingleLiveEvent<Int>()
    val fileSelectionChangedEvent: LiveData<Int> = fileSelectionChanged

    /**
     * Stays null until first set; the checks use == true and != true, so null counts as not in
     * action mode.
     */
    private var isInActionMode = MutableLiveData<Boolean>()
    val actionModeChangedEvent: LiveData<Boolean> = isInActionMode

    private val showSwipeRefreshing = MutableLiveData<Boolean>()
    val showSwipeRefreshingEvent: LiveData<Boolean> = showSwipeRefreshing

    private val showLoadingFooter = MutableLiveData<Boolean>()
    val showLoadingFooterEvent: LiveData<Boolean> = showLoadingFooter

    protected val showSnack = SingleLiveEvent<String>()
    val showSnackEvent: LiveData<String> = showSnack

    /**
     * Runs after every field above is initialised, because Kotlin runs initialisers and init
     * blocks in declaration order; moving it above the LiveData fields would touch them before
     * they exist.
     */
    init {
        onGetInitialFiles()
        isFooterVisible.value = true
    }

    fun readyToLoadNextPage(): Boolean {
        return deleteBinRepository.readyToLoadNextPage()
    }

    /**
     * On success it ends action mode and clears the selection. Statuses other than SUCCESS and
     * ERROR change nothing, so showSwipeRefreshing keeps its value.
     */
    fun onGetInitialFiles() {
        viewModelScope.launch {

            showSwipeRefreshing.value = true

            val result = deleteBinRepository.getInitial()
            when (result.status) {
                Resource.Status.SUCCESS -> {
                    onActionModeClosed()
                    showSwipeRefreshing.value = false
                }

                Resource.Status.ERROR -> {
                    showSnack.value = "An error occurred fetching your files."
                    showSwipeRefreshing.value = false
                }

                else -> {}
            }
        }
    }

    fun onGetNextPageFiles() {
        viewModelScope.launch {

            // The repository decides whether another page may be fetched; if not, no refresh
            // indicator is shown.
            if (!readyToLoadNextPage()) {
                return@launch
            }

            showSwipeRefreshing.value = true

            val result = deleteBinRepository.getNextPage()
            when (result.status) {
                Resource.Status.SUCCESS -> {
                    showSwipeRefreshing.value = false
                }

                Resource.Status.ERROR -> {
                    showSnack.value = "An error occurred fetching your files."
                    showSwipeRefreshing.value = false
                }

                else -> {}
            }
        }
    }

    /**
     * Does nothing outside action mode. Example: selection {a}. Clicking a removes it, the map
     * becomes empty and action mode closes. Clicking b instead adds it and emits b's position.
     */
    fun onFileClicked(file: DeleteBinFile, adapterPosition: Int) {
        if (isInActionMode.value == true) {
            if (mutableSelectionMap.containsKey(file.id)) {
                mutableSelectionMap.remove(file.id)
            } else {
                mutableSelectionMap[file.id] = file
            }

            if (mutableSelectionMap.isEmpty()) {
                onActionModeClosed()
            } else {
                fileSelectionChanged.value = adapterPosition
            }
        }
    }

    /**
     * Turns on action mode first so the delegated click is not ignored and the pressed file
     * becomes selected; a long click on an already-selected file deselects it.
     */
    fun onFileLongClicked(file: DeleteBinFile, adapterPosition: Int) {
        if (isInActionMode.value != true)
            isInActionMode.value = true

        onFileClicked(file, adapterPosition)
    }

    fun onFooterDismissClicked() {
        isFooterVisible.value = false
    }

    fun onShowDeleteAllDialog(isVisible: Boolean) {
        isDeleteAllDialogVisible.value = isVisible
    }

    fun onShowDeleteDialog(isVisible: Boolean) {
        isDeleteDialogVisible.value = isVisible
    }

    /**
     * Clears the selection right away rather than waiting for the reload; onGetInitialFiles clears
     * it again on success.
     */
    fun onSwipeToRefresh() {
        onActionModeClosed()
        onGetInitialFiles()
    }

    fun onActionModeClosed() {
        mutableSelectionMap.clear()
        isInActionMode.value = false
    }

    /**
     * Uses deleteAll on the repository rather than the selection map, so it does not depend on
     * what is selected.
     */
    fun deleteAllFiles() {
        viewModelScope.launch {
            showSwipeRefreshing.value = true

            val result = deleteBinRepository.deleteAll()
            when (result.status) {
                Resource.Status.SUCCESS -> {
                    onActionModeClosed()
                    showSwipeRefreshing.value = false
                    showSnack.value = "Files deleted successfully."
                }
                Resource.Status.ERROR -> {
                    showSnack.value = "An error occurred deleting your files."
                    showSwipeRefreshing.value = false
                }

                else -> {}
            }
        }
    }

    /**
     * The caller passes the files; on success the selection is cleared whether or not it matched
     * those files.
     */
    fun deleteFiles(files: List<DeleteBinFile>) {
        viewModelScope.launch {
            showSwipeRefreshing.value = true

            val result = deleteBinRepository.delete(files)
            when (result.status) {
                Resource.Status.SUCCESS -> {
                    onActionModeClosed()
                    showSwipeRefreshing.value = false
                    showSnack.value = "Files deleted successfully."
                }
                Resource.Status.ERROR -> {
                    showSwipeRefreshing.value = false
                    showSnack.value = "An error occurred deleting your files."
                }

                else -> {}
            }
        }
    }

    /**
     * Only a SUCCESS result reaches the library reload; ERROR and other statuses return early. The
     * library reload starts 2000 ms after the snack is set.
     */
    fun restoreFiles(files: List<DeleteBinFile>) {
        viewModelScope.launch {

            showSwipeRefreshing.value = true

            val result = deleteBinRepository.restore(files)
            when (result.status) {
                Resource.Status.SUCCESS -> {
                    onActionModeClosed()
                    showSwipeRefreshing.value = false
                    // Example: one file gives "Your file has been restored.", three give "Your
                    // files have been restored."; an empty list also uses the singular.
                    val fileText = if (files.size > 1) "files have" else "file has"
                    showSnack.value = "Your $fileText been restored."
                    delay(2000)
                }

                Resource.Status.ERROR -> {
                    showSnack.value = "An error occurred restoring your files."
                    showSwipeRefreshing.value = false
                    return@launch
                }

                else -> return@launch
            }

            // Reload the library so the restored files show up there
            libraryFilesRepository.loadFirst()
        }
    }


    /**
     * Each list emitted by getAll is rebuilt on the io thread, so postValue is needed rather than
     * setting value. A LoadingFooterAdapterItem is always appended, so an empty bin still yields a
     * one-row list. As with any MediatorLiveData, the source is observed only while adapterItems
     * has active observers.
     */
    private fun buildAdapterItemTransform(): LiveData<List<AdapterItem>> {
        val data = MediatorLiveData<List<AdapterItem>>()

        data.addSource(deleteBinRepository.getAll()) { files ->
            appThreads.ioThread {
                val adapterItems = ArrayList<AdapterItem>()
                files.forEach { adapterItems.add(DeleteBinFileAdapterItem(it)) }
                adapterItems.add(LoadingFooterAdapterItem())
                data.postValue(adapterItems)
            }
        }

        return data
    }

    /**
     * Shared base type so one adapter list can hold both file rows and the footer row; the footer
     * row carries no data.
     */
    open class AdapterItem

    class DeleteBinFileAdapterItem(val file: DeleteBinFile) : AdapterItem()

    class LoadingFooterAdapterItem : AdapterItem()
}
