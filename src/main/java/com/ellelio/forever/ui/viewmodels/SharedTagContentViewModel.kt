/*
 * Shows the files of a tag that another user has shared, loading them page by page from a
 * repository that Koin builds from the tag id, owner id and share token. The repository's
 * observable file list is mapped into adapter items with a footer at the end. The paging methods
 * start loads and drive the refresh spinner and snackbar. Selection state lives on the
 * FileAdapterItem objects in the current adapterItems value, so action mode, selection counts and
 * copying to the library all read and change that same list. One-shot events carry parameters for
 * opening the viewer screens.
 */
package com.ellelio.forever.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.ellelio.base.models.ItemType
import com.ellelio.base.models.files.TagFile
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.libraryfile.ILibraryFileRepository
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.utils.BaseUtils
import com.ellelio.base.utils.IAppThreads
import com.ellelio.base.utils.SingleLiveEvent
import com.ellelio.forever.repositories.sharedtagcontent.ISharedTagContentRepository
import com.ellelio.forever.repositories.sharedtagcontent.SharedTagContentRepository
import com.ellelio.forever.ui.viewmodels.TagContentViewModel.AdapterItem
import com.ellelio.forever.ui.viewmodels.TagContentViewModel.FileAdapterItem
import com.ellelio.forever.ui.viewmodels.TagContentViewModel.FooterAdapterItem

import kotlinx.coroutines.launch

import org.koin.core.KoinComponent

open class SharedTagContentViewModel(
        val tagId: String,
        var tagName: String,
        val shareToken: String,
        val sharedUserId: String,
        protected val foreverAccountRepository: IForeverAccountRepository,
        protected val settingsRepository: ISettingsRepository,
        private val libraryFileRepository: ILibraryFileRepository,
        protected val appThreads: IAppThreads
) : ViewModel(), KoinComponent {

    /**
     * Resolved on first access, which happens while adapterItems is initialised below. Declaring
     * this delegate above that property is what makes it available at that point. The parameters
     * bind the repository to this tag, owner and share token.
     */
    private val sharedTagContentRepository: ISharedTagContentRepository by lazy {
        getKoin().rootScope.get<ISharedTagContentRepository>(parameters = { SharedTagContentRepository.getParameters(tagId, sharedUserId, shareToken) })
    }

    /**
     * Each list the repository emits becomes new FileAdapterItems, all unselected, so a fresh
     * emission drops any selection.
     */
    var adapterItems: LiveData<List<AdapterItem>> = buildAdapterItems(tagId)

    private val _isInActionMode = MutableLiveData<Boolean>()
    val actionModeChanged: LiveData<Boolean>
        get() = _isInActionMode

    /**
     * Carries the adapter position of the row whose selection flag was flipped in place, because
     * adapterItems itself is not re-emitted.
     */
    private val _fileSelectionChanged = SingleLiveEvent<Int>()
    val fileSelectionChanged: LiveData<Int>
        get() = _fileSelectionChanged

    protected val showLoadingFooter = MutableLiveData<Boolean>()
    val showLoadingFooterEvent: LiveData<Boolean>
        get() = showLoadingFooter

    protected val showSwipeRefreshing = MutableLiveData<Boolean>()
    val showSwipeRefreshingEvent: LiveData<Boolean>
        get() = showSwipeRefreshing

    protected val showSnack = SingleLiveEvent<String>()
    val showSnackEvent: LiveData<String>
        get() = showSnack

    /**
     * Pairs the requested visibility with the column count read from settings.
     */
    private val showZoomDialog = MutableLiveData<Pair<Boolean, Int>>()
    val showZoomDialogEvent: LiveData<Pair<Boolean, Int>>
        get() = showZoomDialog

    private val startDocumentPagesActivity = SingleLiveEvent<StartDocumentViewerParams>()
    val startDocumentPagesActivityEvent: LiveData<StartDocumentViewerParams>
        get() = startDocumentPagesActivity

    private val startUnknownDocumentActivity = SingleLiveEvent<Unit>()
    val startUnknownDocumentActivityEvent: LiveData<Unit>
        get() = startUnknownDocumentActivity

    private val startFileViewerActivity = SingleLiveEvent<StartFileViewerParams>()
    val startFileViewerActivityEvent: LiveData<StartFileViewerParams>
        get() = startFileViewerActivity

    /**
     * Keyed by the signed-in user's id, not the sharing owner's, so the zoom preference follows
     * the viewer.
     */
    val zoomLevel: LiveData<Int> = settingsRepository.getTagContentZoomColumnsObservable(foreverAccountRepository.getUserId())

    init {
        // Runs after every field above is set, which matters because onGetInitial writes
        // showSwipeRefreshing.
        onGetInitial()
    }

    fun onGetInitial() {
        showSwipeRefreshing.value = true

        viewModelScope.launch {
            val result = sharedTagContentRepository.loadFirst()

            when (result.status) {
                Resource.Status.SUCCESS -> {
                    // A successful load can change the list, so selection and action mode are
                    // reset. Statuses other than success and error leave the spinner unchanged.
                    onActionModeClosed()
                    showSwipeRefreshing.value = false
                }
                Resource.Status.ERROR -> {
                    showSwipeRefreshing.value = false
                    showSnack.value = "An error occurred fetching your files."
                }
                else -> {}
            }
        }
    }

    fun onGetNextPage() {
        viewModelScope.launch {
            // Checked inside the coroutine because hasNextPage is suspending. When there is no
            // next page the spinner is never shown.
            if (!readyToLoadNextPage()) {
                return@launch
            }

            showSwipeRefreshing.value = true

            val result = sharedTagContentRepository.loadNext()
            when (result.status) {
                Resource.Status.SUCCESS -> {
                    onActionModeClosed()
                    showSwipeRefreshing.value = false
                }
                Resource.Status.ERROR -> {
                    showSwipeRefreshing.value = false
                    showSnack.value = "An error occurred fetching your files."
                }
                else -> {}
            }
        }
    }

    fun onShowSnack(message: String) {
        showSnack.value = message
    }

    fun onTagClicked(tagFile: TagFile, adapterPosition: Int) {
        if (actionModeChanged.value == true) {
            // Finds the item with the same id and flips its selected flag in place.
            adapterItems.value?.filterIsInstance<FileAdapterItem>()?.first { it.tagFile.id == tagFile.id }?.let { it.selected = !it.selected }

            // Deselecting the last selected file leaves action mode.
            if (getSelectionCount() == 0) {
                onActionModeClosed()
            } else {
                _fileSelectionChanged.value = adapterPosition
            }
        } else {
            if (tagFile.itemType == ItemType.DOCUMENT || tagFile.itemType == ItemType.PROJECT) {
                startDocumentPagesActivity.value = StartDocumentViewerParams(tagFile, tagId, shareToken, sharedUserId)
            } else {
                // The index counts file items only, since the footer is filtered out; for example,
                // the third file gives index 2.
                val params = StartFileViewerParams(tagId, getAllTagFiles().indexOf(tagFile), shareToken, sharedUserId)
                startFileViewerActivity.value = params
            }
        }
    }

    fun onShowZoomDialog(isVisible: Boolean) {
        // The setting is read on an IO thread, so postValue is used instead of setting value.
        appThreads.ioThread {
            showZoomDialog.postValue(Pair(isVisible, settingsRepository.getTagContentZoomColumns(foreverAccountRepository.getUserId())))
        }
    }

    fun onSetZoomLevel(columns: Int) {
        appThreads.ioThread { settingsRepository.setTagContentZoomColumns(columns, foreverAccountRepository.getUserId()) }
    }

    fun onTagFileLongClicked(tagFile: TagFile, adapterPosition: Int) {
        // Entering action mode first makes onTagClicked take its selection branch, so a long press
        // also selects the pressed file.
        if (actionModeChanged.value != true) {
            _isInActionMode.value = true
        }

        onTagClicked(tagFile, adapterPosition)
    }

    fun onActionModeClosed() {
        // Flags are cleared in place before false is emitted, so observers reacting to the close
        // see no selection.
        adapterItems.value?.filterIsInstance<FileAdapterItem>()?.forEach { it.selected = false }
        _isInActionMode.value = false
    }

    fun doCopyToMyLibrary(includeTags: Boolean) {
        // The ids are captured before launching, so later selection changes do not affect this
        // copy. Files without an id are dropped; with 3 selected and one null id, the snackbar
        // reports 2 files.
        val filesToCopy = ArrayList(getSelection().mapNotNull { it.id })

        viewModelScope.launch {
            showSwipeRefreshing.value = true

            val result = libraryFileRepository.copyToMyLibrary(sharedUserId, filesToCopy, includeTags)
            when (result.status) {
                Resource.Status.SUCCESS -> {
                    showSwipeRefreshing.value = false
                    showSnack.value = "${filesToCopy.size} ${BaseUtils.pluralize("file", filesToCopy.size)} copied to your library"

                    // Reloads the user's own library so it shows the copied files.
                    libraryFileRepository.loadFirst()

                    onActionModeClosed()
                }
                Resource.Status.ERROR -> {
                    showSwipeRefreshing.value = false
                    showSnack.value = "There was a problem copying to your library, please try again."
                }
                else -> {}
            }
        }
    }

    fun getAllTagFiles() : List<TagFile> {
        // Returns an empty list before the first emission.
        return adapterItems.value?.filterIsInstance<FileAdapterItem>()?.map { it.tagFile } ?: emptyList()
    }

    private suspend fun readyToLoadNextPage(): Boolean {
        return sharedTagContentRepository.hasNextPage()
    }

    fun getSelectionCount() : Int {
        // Returns 0 when adapterItems has no value yet.
        return adapterItems.value?.filterIsInstance<FileAdapterItem>()?.count { it.selected } ?: 0
    }

    fun getSelection() : List<TagFile> {
        return adapterItems.value?.filterIsInstance<FileAdapterItem>()?.filter { it.selected }?.map { it.tagFile } ?: emptyList()
    }

    private fun buildAdapterItems(tagId: String): LiveData<List<AdapterItem>> {
        // The cast to AdapterItem lets plus append the footer, giving a List<AdapterItem>.
        return sharedTagContentRepository.get().map { files ->
            files.map { file -> FileAdapterItem(file).also { it.selected = false } as AdapterItem }.plus(FooterAdapterItem())
        }
    }

    /**
     * Used for documents and projects; ownerUserId is filled with sharedUserId.
     */
    data class StartDocumentViewerParams(
            val tagFile: TagFile,
            val tagId: String,
            val shareToken: String,
            val ownerUserId: String
    )

    /**
     * Used for all other file types; index is the file's position among the loaded files of the
     * tag.
     */
    data class StartFileViewerParams(
            val tagId: String,
            val index: Int,
            val shareToken: String,
            val ownerUserId: String
    )
}
