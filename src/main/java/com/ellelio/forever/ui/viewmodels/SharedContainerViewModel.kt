/*
 * Pages a container's files from a repository built from the container id, shared user id and
 * share token, and exposes them as a list of adapter items ending in a footer. Clicks open a
 * document, media or fallback viewer through one-shot events, or toggle a file's selection while
 * action mode is on. The selection lives in the adapter items' mutable flags, which the getters,
 * copy action and action-mode reset all read. Loading state, snack messages and the zoom column
 * setting reach the UI through LiveData.
 */
package com.ellelio.forever.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellelio.base.models.ItemType
import com.ellelio.base.models.files.ContainerFile
import com.ellelio.base.network.responses.GetSharedContainerMetaResponse
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.libraryfile.ILibraryFileRepository
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.utils.BaseUtils
import com.ellelio.base.utils.IAppThreads
import com.ellelio.base.utils.SingleLiveEvent
import com.ellelio.forever.repositories.sharedcontainer.ISharedContainerRepository
import com.ellelio.forever.repositories.sharedcontainer.SharedContainerRepository
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.inject

class SharedContainerViewModel(
    val containerId: String,
    val shareToken: String,
    val sharedUserId: String,
    private val foreverAccountRepository: IForeverAccountRepository,
    private val settingsRepository: ISettingsRepository,
    private val libraryFileRepository: ILibraryFileRepository,
    private val appThreads: IAppThreads
) : ViewModel(), KoinComponent {
    /**
     * Resolved lazily through Koin with this container's parameters, so the first access (from
     * buildAdapterItems on the next line) creates it; it must stay declared above adapterItems.
     */
    private val sharedContainerRepository by inject<ISharedContainerRepository> { SharedContainerRepository.getParameters(containerId, sharedUserId, shareToken) }
    /**
     * Re-derived from each repository emission, so any selection flags are reset whenever a new
     * list arrives.
     */
    var adapterItems = buildAdapterItems(containerId)
    private suspend fun hasNextPage(): Boolean = sharedContainerRepository.hasNextPage()

    // ActionMode
    private val _isInActionMode = MutableLiveData<Boolean>()
    val actionModeChanged: LiveData<Boolean> = _isInActionMode

    // Selection
    private val _fileSelectionChanged = SingleLiveEvent<Int>()
    val fileSelectionChanged: LiveData<Int> = _fileSelectionChanged

    protected val showLoadingFooter = MutableLiveData<Boolean>()
    val showLoadingFooterEvent: LiveData<Boolean> = showLoadingFooter

    protected val showSwipeRefreshing = MutableLiveData<Boolean>()
    val showSwipeRefreshingEvent: LiveData<Boolean> = showSwipeRefreshing

    protected val showSnack = SingleLiveEvent<String>()
    val showSnackEvent: LiveData<String> = showSnack

    private val showZoomDialog = MutableLiveData<Pair<Boolean, Int>>()
    val showZoomDialogEvent: LiveData<Pair<Boolean, Int>> = showZoomDialog

    private val startDocumentPagesActivity = SingleLiveEvent<StartDocumentViewerParams>()
    val startDocumentPagesActivityEvent: LiveData<StartDocumentViewerParams> = startDocumentPagesActivity

    private val startUnknownDocumentActivity = SingleLiveEvent<Unit>()
    val startUnknownDocumentActivityEvent: LiveData<Unit> = startUnknownDocumentActivity

    private val startFileViewerActivity = SingleLiveEvent<StartFileViewerParams>()
    val startFileViewerActivityEvent: LiveData<StartFileViewerParams> = startFileViewerActivity

    /**
     * Read straight from settings for the current user, so values written by onSetZoomLevel appear
     * here without this class pushing them.
     */
    val zoomLevel: LiveData<Int> = settingsRepository.getLibraryZoomColumnsObservable(foreverAccountRepository.userId)

    /**
     * Initializers and init blocks run in declaration order, so this must stay below the LiveData
     * fields that onGetFirstPage writes.
     */
    init {
        onGetFirstPage()
    }
    fun onGetFirstPage() {
        // Set before the coroutine starts and cleared after the load returns, whatever its status;
        // only ERROR also shows a snack.
        showSwipeRefreshing.value = true
        viewModelScope.launch {
            when(sharedContainerRepository.loadFirst().status) {
                Resource.Status.SUCCESS -> { }
                Resource.Status.ERROR -> { showSnack.value = "An error occurred fetching your files." }
                else -> { }
            }
            showSwipeRefreshing.value = false
        }
    }

    fun onGetNextPage() {
        viewModelScope.launch {
            // Checked before the indicator is shown, so when there is no further page the call
            // leaves the UI untouched.
            if(!hasNextPage()) return@launch
            showSwipeRefreshing.value = true
            when(sharedContainerRepository.loadNext().status) {
                Resource.Status.SUCCESS -> { }
                Resource.Status.ERROR -> { showSnack.value = "An error occurred fetching your files." }
                else -> { }
            }
            showSwipeRefreshing.value = false
        }
    }

    fun onShowSnack(message: String) {
        showSnack.value = message
    }

    fun onFileClicked(file: ContainerFile, adapterPosition: Int) {
        // In action mode a click only toggles the matching file's flag; the flag is changed in
        // place, so the UI learns of it only through fileSelectionChanged or actionModeChanged.
        if (_isInActionMode.value == true) {
            (adapterItems.value?.filterIsInstance<FileAdapterItem>()?.first { file.id == it.containerFile.id })?.let { it -> it.selected = !it.selected }
            // Deselecting the last selected file leaves action mode rather than sending a
            // zero-selection update.
            if (getSelectionCount() == 0) onActionModeClosed() else _fileSelectionChanged.value = adapterPosition
            return
        }

        when (file.itemType) {
            ItemType.DOCUMENT, ItemType.PROJECT -> {
                val params = StartDocumentViewerParams(file, file.id, shareToken, sharedUserId, containerId)
                startDocumentPagesActivity.value = params
            }
            ItemType.PHOTO, ItemType.LOCAL_PHOTO, ItemType.VIDEO, ItemType.AUDIO -> {
                val id = file.id
                // The index is the file's position among file items only, since getAllFiles skips
                // the footer.
                val params = StartFileViewerParams(id, getAllFiles().indexOf(file), shareToken, sharedUserId, containerId)
                startFileViewerActivity.value = params
            }
            else -> { startUnknownDocumentActivity.call() }
        }
    }

    /**
     * Turns on action mode first, so the delegated click toggles selection instead of opening a
     * viewer: long-pressing an unselected file gives a count of 1 and sends adapterPosition.
     */
    fun onFileLongClicked(file: ContainerFile, adapterPosition: Int) {
        if (_isInActionMode.value != true) {
            _isInActionMode.value = true
        }
        onFileClicked(file, adapterPosition)
    }

    fun onShowZoomDialog(isVisible: Boolean) {
        // The setting is read on the IO thread, hence postValue; the pair carries the requested
        // visibility with the current column count.
        appThreads.ioThread {
            showZoomDialog.postValue(Pair(isVisible, settingsRepository.getLibraryZoomColumns(foreverAccountRepository.userId)))
        }
    }

    fun onSetZoomLevel(columns: Int) {
        appThreads.ioThread {
            settingsRepository.setLibraryZoomColumns(columns, foreverAccountRepository.userId)
        }
    }

    fun onActionModeClosed() {
        // Clears every flag before announcing the mode change, so observers reacting to false see
        // no selected files.
        adapterItems.value?.filterIsInstance<FileAdapterItem>()?.forEach { it.selected = false }
        _isInActionMode.value = false
    }

    fun doCopyToMyLibrary(includeTags: Boolean) {
        // Ids are captured before launching, so the copied set and the snack count reflect the
        // selection at call time; mapNotNull drops any null ids.
        val selection = getSelection().mapNotNull { it.id }

        viewModelScope.launch {
            showSwipeRefreshing.value = true
            val response = libraryFileRepository.copyToMyLibrary(sharedUserId, selection, includeTags)
            when (response.status) {
                Resource.Status.SUCCESS -> {
                    showSwipeRefreshing.value = false
                    // With 3 ids the message is built from "3" and pluralize("file", 3).
                    showSnack.value = "${selection.count()} ${BaseUtils.pluralize("file", selection.count())} copied to your library"
                    // Reloads the user's own library so the copied files show there, then ends
                    // action mode, which also clears the selection.
                    libraryFileRepository.loadFirst()
                    onActionModeClosed()
                }
                Resource.Status.ERROR -> {
                    showSwipeRefreshing.value = false
                    showSnack.value = "There was a problem copying to your library, please try again."
                }
                else -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * These three helpers read the current adapter list, skip the footer, and return an empty list
     * or 0 before the first emission.
     */
    fun getAllFiles(): List<ContainerFile> {
        return adapterItems.value?.filterIsInstance<FileAdapterItem>()?.map { it.containerFile } ?: emptyList()
    }

    fun getSelectionCount(): Int {
        return adapterItems.value?.filterIsInstance<FileAdapterItem>()?.count { it.selected } ?: 0
    }

    fun getSelection(): List<ContainerFile> {
        return adapterItems.value?.filterIsInstance<FileAdapterItem>()?.filter { it.selected }?.map { it.containerFile }
            ?: emptyList()
    }

    fun onGetContainerMeta(): LiveData<GetSharedContainerMetaResponse> {
        // Each call returns a new LiveData that receives a value only when the fetch succeeds;
        // other statuses leave it empty.
        val data = MutableLiveData<GetSharedContainerMetaResponse>()
        showSwipeRefreshing.value = true
        viewModelScope.launch {
            val response = sharedContainerRepository.getContainerMeta(sharedUserId, containerId, shareToken)
            when (response.status) {
                Resource.Status.SUCCESS -> { data.postValue(response.data) }
                else -> { }
            }
        }
        showSwipeRefreshing.value = false
        // Calling this also ends action mode and clears any selection.
        onActionModeClosed()
        return data
    }

    /**
     * Base type for adapter rows: files are followed by exactly one footer.
     */
    open class AdapterItem
    class FileAdapterItem(val containerFile: ContainerFile) : AdapterItem() {
        /**
         * The flag is set from the main thread in this class and read by the getters and the
         * adapter.
         */
        @Volatile
        var selected: Boolean = false
    }
    class FooterAdapterItem : AdapterItem()

    /**
     * ownerUserId is filled with sharedUserId and index is the file's position among file items.
     */
    data class StartFileViewerParams(
        val fileId: String,
        val index: Int,
        val shareToken: String,
        val ownerUserId: String,
        val containerId: String)

    /**
     * Carries the whole file along with its id and the share credentials for the document viewer.
     */
    data class StartDocumentViewerParams(
        val containerFile: ContainerFile,
        val fileId: String,
        val shareToken: String,
        val ownerUserId: String,
        val containerId: String)

    private fun buildAdapterItems(tagId: String): LiveData<List<AdapterItem>> {
        return Transformations.map(sharedContainerRepository.get()) {
            val items = mutableListOf<AdapterItem>()
            // Every emission builds fresh items with selected false, e.g. 2 files give 2
            // unselected file items plus the footer, 3 items in all.
            it.forEach { file -> items += FileAdapterItem(file).apply { selected = false } }
            items.add(FooterAdapterItem())
            items
        }
    }
}
