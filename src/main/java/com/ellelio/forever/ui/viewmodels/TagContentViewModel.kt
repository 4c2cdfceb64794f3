/*
 * Backs a screen that lists the files under one tag, handles paging, selection, sharing, renaming
 * and deletion, and reports progress and results through LiveData fields. File data flows from the
 * tag content repository into adapterItems, which wraps each file in a selectable item between an
 * upload status header and a footer. The selection state lives in the selected flags of those
 * wrapped items, and action mode, deletion, untagging and ad hoc sharing all read it from there.
 * Most actions run in viewModelScope, raise showSwipeRefreshing while a repository call is
 * pending, and then report the outcome through showSnack or a result LiveData.
 */
package com.ellelio.forever.ui.viewmodels

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.ellelio.base.models.ItemType
import com.ellelio.base.models.files.TagFile
import com.ellelio.base.network.responses.GetTagMetaResponse
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.image.IImageRepository
import com.ellelio.base.repositories.libraryfile.ILibraryFileRepository
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.repositories.tagcontent.ITagContentRepository
import com.ellelio.base.repositories.tagcontent.TagContentRepository
import com.ellelio.base.repositories.tags.ITagsRepository
import com.ellelio.base.utils.IAppThreads
import com.ellelio.base.utils.SingleLiveEvent
import com.ellelio.forever.repositories.metrics.IUsageMetrics
import com.ellelio.forever.repositories.sharing.ISharingManager
import com.ellelio.forever.repositories.syncstatus.ISyncStatusRepository
import com.ellelio.forever.repositories.uploadqueue.IUploadQueueRepository
import com.ellelio.forever.sync.SyncServiceStatus
import com.ellelio.forever.sync.UploadWorker

import kotlinx.coroutines.launch

import org.koin.core.KoinComponent
import org.koin.core.inject

open class TagContentViewModel(
    val tagId: String,
    tagName: String,
    protected val tagsRepository: ITagsRepository,
    protected val libraryFileRepository: ILibraryFileRepository,
    protected val sharingManager: ISharingManager,
    protected val foreverAccountRepository: IForeverAccountRepository,
    protected val settingsRepository: ISettingsRepository,
    protected val imageRepository: IImageRepository,
    private val uploadQueueRepository: IUploadQueueRepository,
    protected val broadcastsRepository: ISyncStatusRepository,
    protected val appThreads: IAppThreads,
    protected val usageMetrics: IUsageMetrics
): ViewModel(), KoinComponent {

    /**
     * Koin's inject resolves lazily, so the repository is created on first access, which is
     * buildAdapterItems during construction. It is scoped by the current user id and this tag id.
     */
    private val tagContentRepository: ITagContentRepository by inject { TagContentRepository.getParameters(foreverAccountRepository.userId, tagId) }

    private val _currentTagName = MutableLiveData<String>()
    val currentTagName: LiveData<String> = _currentTagName

    /**
     * Every emission from the repository builds a new list with all selections cleared. Because
     * androidx map only computes while observed, value stays null until the UI observes it, and
     * the selection helpers below then return empty or zero.
     */
    var adapterItems: LiveData<List<AdapterItem>> = buildAdapterItems()

    /**
     * Exposing this mapped LiveData also triggers a first page reload each time an upload
     * completes, but only while something observes it.
     */
    val backgroundUploadCompleteEvent: LiveData<Boolean> = buildBackgroundUploadCompleteObserver()

    /**
     * Scoped to the current user, not to this tag.
     */
    val syncServiceStatusChangedEvent: LiveData<SyncServiceStatus> = broadcastsRepository.getSyncServiceStatusObservable(foreverAccountRepository.userId)

    protected val showLoadingFooter = MutableLiveData<Boolean>()
    val showLoadingFooterEvent: LiveData<Boolean> = showLoadingFooter

    protected val isInActionMode = MutableLiveData<Boolean>()
    val actionModeChangedEvent: LiveData<Boolean> = isInActionMode

    protected val fileSelectionChanged = SingleLiveEvent<Int>()
    val fileSelectionChangedEvent: LiveData<Int> = fileSelectionChanged

    protected val showSwipeRefreshing = MutableLiveData<Boolean>()
    val showSwipeRefreshingEvent: LiveData<Boolean> = showSwipeRefreshing

    protected val showSnack = SingleLiveEvent<String>()
    val showSnackEvent: LiveData<String> = showSnack

    protected val showDeleteTagDialog = MutableLiveData<Boolean>()
    val showDeleteTagDialogEvent: LiveData<Boolean> = showDeleteTagDialog

    private val showOverCapacityDialog = SingleLiveEvent<Boolean>()
    val showOverCapacityDialogEvent: LiveData<Boolean> = showOverCapacityDialog

    private val showZoomDialog = MutableLiveData<Pair<Boolean, Int>>()
    val showZoomDialogEvent: LiveData<Pair<Boolean, Int>> = showZoomDialog

    private val showDeleteSelectionDialog = MutableLiveData<Boolean>()
    val showDeleteSelectionDialogEvent: LiveData<Boolean> = showDeleteSelectionDialog

    private val showUntagSelectionDialog = MutableLiveData<Boolean>()
    val showUntagSelectionDialogEvent: LiveData<Boolean> = showUntagSelectionDialog

    private val showRenameDialog = MutableLiveData<Boolean>()
    val showRenameDialogEvent: LiveData<Boolean> = showRenameDialog

    private val startAddDeviceToTagActivity = SingleLiveEvent<Unit>()
    val startAddDeviceToTagActivityEvent: LiveData<Unit> = startAddDeviceToTagActivity

    private val startDocumentPagesActivity = SingleLiveEvent<TagFile>()
    val startDocumentPagesActivityEvent: LiveData<TagFile> = startDocumentPagesActivity

    private val startUnknownDocumentActivity = SingleLiveEvent<Unit>()
    val startUnknownDocumentActivityEvent: LiveData<Unit> = startUnknownDocumentActivity

    private val startFileViewerActivity = SingleLiveEvent<Int>()
    val startFileViewerActivityEvent: LiveData<Int> = startFileViewerActivity

    private val _finishActivity = SingleLiveEvent<Unit>()
    val finishActivity: LiveData<Unit> = _finishActivity

    /**
     * Per user setting read as a stream; onSetZoomColumns writes it and onShowZoomDialog reads it
     * once.
     */
    val zoomColumns: LiveData<Int> = settingsRepository.getTagContentZoomColumnsObservable(
        userId = foreverAccountRepository.userId
    )

    /**
     * Must stay below all property initializers: Kotlin runs them in declaration order, and
     * onGetFirstPage writes showSwipeRefreshing, which would still be null if this block moved
     * above it.
     */
    init {
        onGetFirstPage()
        _currentTagName.value = tagName
    }

    private suspend fun hasNextPage(): Boolean {
        return tagContentRepository.hasNextPage()
    }

    /**
     * The spinner is raised synchronously, before the load starts. A success also clears any
     * selection and leaves action mode, and statuses other than SUCCESS and ERROR leave the
     * spinner showing.
     */
    fun onGetFirstPage() {
        showSwipeRefreshing.value = true
        viewModelScope.launch {
            val firstPageResponse = tagContentRepository.loadFirst()
            when(firstPageResponse.status) {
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

    fun onGetNextPage() {
        viewModelScope.launch {
            // Returns before touching the spinner, so scrolling past the last page shows nothing.
            if(!hasNextPage()) return@launch
            showSwipeRefreshing.value = true
            val nextPageResponse = tagContentRepository.loadNext()
            when(nextPageResponse.status) {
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

    /**
     * Flips the flags on the current items in place without emitting a new list. Observers learn
     * of the change only through isInActionMode becoming false.
     */
    fun onActionModeClosed() {
        adapterItems.value
            ?.filterIsInstance<FileAdapterItem>()
            ?.forEach {
                it.selected = false
            }
        isInActionMode.value = false
    }

    fun onShowSnack(message: String) {
        showSnack.value = message
    }

    fun onShowDeleteTagDialog(isVisible: Boolean) {
        showDeleteTagDialog.value = isVisible
    }

    fun onDeleteTag() {
        viewModelScope.launch {
            showSwipeRefreshing.value = true
            val deleteTagResponse = tagsRepository.deleteIds(
                userId = foreverAccountRepository.userId,
                ids = listOf(tagId)
            )
            // Selection and spinner are reset before the status is checked, so they reset on both
            // success and error.
            onActionModeClosed()
            showSwipeRefreshing.value = false
            when(deleteTagResponse.status) {
                Resource.Status.SUCCESS -> {
                    // Reads the name after the call returns, so a rename that completed earlier is
                    // reflected.
                    showSnack.value = "${currentTagName.value} has been successfully deleted."
                    // The screen is closed only after a successful deletion.
                    _finishActivity.call()
                }
                Resource.Status.ERROR -> {
                    showSnack.value = "An error has occurred deleting your tag."
                }
                else -> {}
            }
        }
    }

    fun onUploadClicked() {
        // Over capacity accounts get a dialog instead of the add screen.
        if(foreverAccountRepository.isOverCapacity) {
            showOverCapacityDialog.value = true
        }
        else {
            startAddDeviceToTagActivity.call()
        }
    }

    fun onTagClicked(tagFile: TagFile, adapterPosition: Int) {
        // A null action mode value counts as not in action mode.
        if(isInActionMode.value == true) {
            // first requires the clicked file to be among the current items, matched by id.
            val fileAdapterItem = adapterItems
                .value
                ?.filterIsInstance<FileAdapterItem>()
                ?.first { tagFile.id == it.tagFile.id }
            fileAdapterItem?.run {
                selected = !selected
            }
            // Deselecting the last selected file ends action mode. Otherwise the adapter position
            // is emitted so only that row needs redrawing.
            if(getSelectionCount() == 0) {
                onActionModeClosed()
            }
            else {
                fileSelectionChanged.value = adapterPosition
            }
        }
        else {
            when(tagFile.itemType) {
                ItemType.DOCUMENT, ItemType.PROJECT -> {
                    startDocumentPagesActivity.value = tagFile
                }
                ItemType.PHOTO, ItemType.LOCAL_PHOTO, ItemType.VIDEO -> {
                    // The index is into the file list alone, without the header and footer. For
                    // example, the file at adapterPosition 3 has index 2 here. indexOf uses
                    // equality, so a file missing from the list gives -1.
                    startFileViewerActivity.value = getAllTagFiles().indexOf(tagFile)
                }
                else -> {
                    startUnknownDocumentActivity.call()
                }
            }
        }
    }

    /**
     * A long press enters action mode, then reuses the click path so the pressed file becomes the
     * first selection.
     */
    fun onTagFileLongClicked(tagFile: TagFile, adapterPosition: Int) {
        if(isInActionMode.value != true) {
            isInActionMode.value = true
        }
        onTagClicked(tagFile, adapterPosition)
    }

    fun onShowDeleteSelectionDialog(isVisible: Boolean) {
        showDeleteSelectionDialog.value = isVisible
    }

    fun onShowRenameDialog(isVisible: Boolean) {
        showRenameDialog.value = isVisible
    }

    /**
     * A new LiveData is returned on each call and set once, when getTagMeta finishes. An error
     * resource is delivered there as well, and the caller has to check its status.
     */
    fun onShareClicked(): LiveData<Resource<GetTagMetaResponse>> {
        val sharingMetaLiveData = MutableLiveData<Resource<GetTagMetaResponse>>()
        viewModelScope.launch {
            showSwipeRefreshing.value = true
            val getTagMetaResponse = tagsRepository.getTagMeta(
                userId = foreverAccountRepository.userId,
                tagId = tagId,
                shareToken = null
            )
            sharingMetaLiveData.value = getTagMetaResponse
            showSwipeRefreshing.value = false
        }

        return sharingMetaLiveData
    }

    fun onDeleteSelectedFiles() {
        viewModelScope.launch {
            showSwipeRefreshing.value = true
            val deleteItemsResponse = libraryFileRepository.deleteIds(
                userId = foreverAccountRepository.userId,
                ids = getSelectedFiles().mapNotNull { it.foreverFileId }
            )
            when(deleteItemsResponse.status) {
                Resource.Status.SUCCESS -> {
                    showSnack.value = "Files successfully moved to Delete Bin."
                }
                Resource.Status.ERROR -> {
                    showSnack.value = "An error occurred deleting your items."
                }
                else -> {}
            }
            // Unlike untagging, this leaves action mode and the selection as they were.
            showSwipeRefreshing.value = false
        }
    }

    fun onShareTag(tagMeta: GetTagMetaResponse) {
        sharingManager.share(tagMeta)
    }

    fun onRemoveSelectedFilesFromTag() {
        viewModelScope.launch {
            showSwipeRefreshing.value = true
            // Passes the selected TagFile objects themselves, not ids.
            val untagFilesResponse = tagContentRepository.untagItems(
                userId = foreverAccountRepository.userId,
                tagId = tagId,
                files = getSelectedFiles()
            )
            when(untagFilesResponse.status) {
                Resource.Status.SUCCESS -> {
                    showSnack.value = "Your files have been removed from ${_currentTagName.value}"
                }
                Resource.Status.ERROR -> {
                    showSnack.value = "An error occurred removing your files."
                }
                else -> {}
            }
            // Leaves action mode on both success and failure.
            onActionModeClosed()
            showSwipeRefreshing.value = false
        }
    }

    fun onRenameTag(newTagName: String) {
        viewModelScope.launch {
            showSwipeRefreshing.value = true
            val createTagResponse = tagsRepository.updateTag(
                userId = foreverAccountRepository.userId,
                tagId = tagId,
                name = newTagName
            )
            when(createTagResponse.status) {
                Resource.Status.SUCCESS -> {
                    // The displayed name changes only after the server accepts the rename.
                    _currentTagName.value = newTagName
                    showSnack.value = "Tag renamed."
                }
                Resource.Status.ERROR -> {
                    showSnack.value = "An error occurred creating your tag."
                }
                else -> {}
            }
            showSwipeRefreshing.value = false
        }
    }

    fun onShowZoomDialog(isVisible: Boolean) {
        // The setting is read on an io thread, so the result is delivered with postValue rather
        // than by setting value.
        appThreads.ioThread {
            showZoomDialog.postValue(Pair(
                isVisible,
                settingsRepository.getTagContentZoomColumns(
                    userId = foreverAccountRepository.userId
                )
            ))
        }
    }

    fun onShowUntagSelectionDialog(isVisible: Boolean) {
        showUntagSelectionDialog.value = isVisible
    }

    /**
     * Only writes the setting. Views following zoomColumns pick up the change from that stream.
     */
    fun onSetZoomColumns(newPreferredCellWidth: Int) {
        appThreads.ioThread {
            settingsRepository.setTagContentZoomColumns(
                columns = newPreferredCellWidth,
                userId = foreverAccountRepository.userId
            )
        }
    }

    fun onShareSelectionClicked() {
        viewModelScope.launch {
            // Ids are collected before the spinner shows. Files without a foreverFileId are left
            // out, so a selection with none of them sends an empty list.
            val fileIds = getSelectedFiles().mapNotNull { it.foreverFileId }
            showSwipeRefreshing.value = true
            val createAdHocContainerResponse = libraryFileRepository.createAdHocContainer(
                userId = foreverAccountRepository.userId,
                fileIds = fileIds
            )
            when(createAdHocContainerResponse.status) {
                Resource.Status.SUCCESS -> {
                    // A success without data shares nothing.
                    createAdHocContainerResponse.data?.let {
                        sharingManager.share(it)
                    }
                }
                Resource.Status.ERROR -> {
                    showSnack.value = "An error occurred sharing your files."
                }
                else -> {}
            }
            showSwipeRefreshing.value = false
        }
    }

    /**
     * The !! means a file without a foreverFileId throws here. The response is ignored, so any
     * visible change has to come from the repository's own data.
     */
    fun onFavoriteClicked(file: TagFile, adapterPosition: Int) {
        viewModelScope.launch {
            libraryFileRepository.updateIsFavorite(
                userId = foreverAccountRepository.userId,
                fileId = file.foreverFileId!!,
                isFavorite = !file.isFavorite
            )
        }
    }

    /**
     * Like onShareClicked, each call returns its own LiveData, which gets a single success or
     * error value. A missing error message is replaced with an empty one.
     */
    fun onToggleShareEnabled(enable: Boolean): LiveData<Resource<Unit>> {
        val result = MutableLiveData<Resource<Unit>>()

        viewModelScope.launch {
            // Selects disableSharing when enable is false and enabledSharing otherwise.
            val response = if(!enable) {
                tagsRepository.disableSharing(
                    userId = foreverAccountRepository.userId,
                    tagId = tagId
                )
            }
            else {
                tagsRepository.enabledSharing(
                    userId = foreverAccountRepository.userId,
                    tagId = tagId
                )
            }

            when(response.status) {
                Resource.Status.SUCCESS -> {
                    result.value = Resource.success(Unit)
                }
                Resource.Status.ERROR -> {
                    result.value = Resource.error(response.message ?: "", null)
                }
                else -> {}
            }
        }
        return result
    }

    /**
     * Returns false when the items have not been computed, and first requires a matching id when
     * they have.
     */
    fun isTagSelected(tag: TagFile): Boolean {
        return adapterItems
            .value
            ?.filterIsInstance<FileAdapterItem>()
            ?.first { tag.id == it.tagFile.id }
            ?.selected ?: return false
    }

    /**
     * Counts only file items, so the header and footer never add to it. It is 0 before
     * adapterItems has a value.
     */
    fun getSelectionCount(): Int {
        return adapterItems.value?.filterIsInstance<FileAdapterItem>()?.count { it.selected } ?: 0
    }

    /**
     * Null until action mode is first set, which happens after the first successful page load.
     */
    fun getIsInActionMode(): Boolean? {
        return actionModeChangedEvent.value
    }

    /**
     * Keeps adapter order and returns an empty list when the items have no value.
     */
    fun getSelectedFiles(): List<TagFile> {
        return adapterItems
            .value
            ?.filterIsInstance<FileAdapterItem>()
            ?.filter { it.selected }
            ?.map { it.tagFile } ?: listOf()
    }

    /**
     * Used for viewer indexing, so its order must match the order of the file rows.
     */
    fun getAllTagFiles(): List<TagFile> {
        return adapterItems
            .value
            ?.filterIsInstance<FileAdapterItem>()
            ?.map { it.tagFile } ?: listOf()
    }

    /**
     * The retry runs in a coroutine while the worker starts right away, without waiting for it.
     * With a null context no worker is started.
     */
    fun retryFailedUploads(context: Context?) {
        viewModelScope.launch {
            uploadQueueRepository.retryAllFailedUploads()
        }
        context?.let {
            UploadWorker.start(it)
        }
    }

    /**
     * Builds the layout [upload status, files..., footer]. With two files the list holds four
     * items, and the files sit at adapter positions 1 and 2.
     */
    private fun buildAdapterItems(): LiveData<List<AdapterItem>> {
        return tagContentRepository.get().map {
            mutableListOf<AdapterItem>().apply {
                add(UploadStatusAdapterItem())
                addAll(
                    it.map { tagFile ->
                        FileAdapterItem(tagFile).apply {
                            selected = false
                        }
                    }
                )
                add(FooterAdapterItem())
            }
        }
    }

    /**
     * Refreshes the fragment data set when a background upload completes.
     */
    private fun buildBackgroundUploadCompleteObserver(): LiveData<Boolean> {
        // Passes the value through unchanged; the reload is the only effect.
        return broadcastsRepository.backgroundUploadComplete.map {
            onGetFirstPage()
            it
        }
    }

    /**
     * Marker base type that lets the adapter's single list mix header, file and footer rows.
     * Helpers pick out file rows with filterIsInstance.
     */
    open class AdapterItem
    class FileAdapterItem(val tagFile: TagFile): AdapterItem() {
        /**
         * Mutable selection flag that action mode reads and writes in place. It is reset whenever
         * buildAdapterItems produces a new list.
         */
        var selected = false
    }
    class FooterAdapterItem: AdapterItem()
    class UploadStatusAdapterItem: AdapterItem()
}
