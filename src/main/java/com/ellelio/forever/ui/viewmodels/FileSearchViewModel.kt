/*
 * Drives a file search screen. The search term and paging go to the file search repository, whose
 * list is exposed as adapter items that carry each file's selection flag. Coroutines in
 * viewModelScope load pages, delete or share the selected files, and raise the swipe-refresh flag
 * around each request, reporting failures as snack messages. Selection only happens in action
 * mode, which a long click opens. Successful page loads and every finished delete clear the
 * selection through onActionModeClosed, but a delete needs the selection intact until both its
 * remote and local steps have used it.
 */
package com.ellelio.forever.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.ellelio.base.models.files.LibraryFile
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.libraryfile.ILibraryFileRepository
import com.ellelio.base.utils.SingleLiveEvent
import com.ellelio.forever.repositories.filesearch.IFileSearchRepository
import com.ellelio.forever.repositories.sharing.ISharingManager
import kotlinx.coroutines.launch

class FileSearchViewModel(private val fileSearchRepository: IFileSearchRepository,
                          private val libraryFileRepository: ILibraryFileRepository,
                          private val accountRepository: IForeverAccountRepository,
                          private val sharingManager: ISharingManager
) : ViewModel() {

    /**
     * Each emission of the repository list is wrapped into new FileAdapterItem objects, so
     * selection flags set on one list do not carry over to the next.
     */
    val adapterItems: LiveData<List<FileAdapterItem>> = fileSearchRepository.get().map{it.map{libraryFile -> FileAdapterItem(libraryFile, null)}}

    private val _swipeRefreshing: MutableLiveData<Boolean> = MutableLiveData()
    val swipeRefreshing: LiveData<Boolean>
        get() = _swipeRefreshing

    private val _showSnack: SingleLiveEvent<String> = SingleLiveEvent()
    val showSnack: LiveData<String>
        get() = _showSnack

    private var _isInActionMode: MutableLiveData<Boolean> = MutableLiveData()
    val isInActionMode: LiveData<Boolean>
        get() = _isInActionMode

    private val _fileSelectionChanged: SingleLiveEvent<Int> = SingleLiveEvent()
    val fileSelectionChanged: LiveData<Int>
        get() = _fileSelectionChanged

    private val _showDeleteSelectionDialog: MutableLiveData<Boolean> = MutableLiveData()
    val showDeleteSelectionDialog: LiveData<Boolean>
        get() = _showDeleteSelectionDialog

    private suspend fun hasNextPage(): Boolean = fileSearchRepository.hasNextPage()

    val searchTerm: String? get() {
        return fileSearchRepository.searchTerm
    }

    /**
     * Counts over the current value only; before the first emission there is no list and the count
     * is 0.
     */
    val selectionCount: Int get() = adapterItems.value?.count{it.selected} ?: 0

    fun getSelectedFiles(): List<LibraryFile> = adapterItems.value?.filter{it.selected}?.map{it.libraryFile} ?: listOf()

    /**
     * An id that is not in the list reads as unselected.
     */
    fun isFileSelected(libraryFileId: String): Boolean = adapterItems.value?.firstOrNull{it.libraryFile.id == libraryFileId}?.selected ?: false

    fun getIsInActionMode(): Boolean? = _isInActionMode.value

    fun getUserId(): String = accountRepository.userId



    fun onShowDeleteSelectionDialog(isVisible: Boolean) {
        _showDeleteSelectionDialog.value = isVisible
    }

    /**
     * The term is stored on the repository before the reload is launched.
     */
    fun onSearchTermChanged(search: String?) {
        fileSearchRepository.searchTerm = search
        onGetFirstPage()
    }

    /**
     * Resets the repository without loading a page.
     */
    fun onClearSearch() {
        fileSearchRepository.searchTerm = null
        fileSearchRepository.deleteAll()
    }

    fun onGetFirstPage() {
        viewModelScope.launch {
            _swipeRefreshing.value = true
            // The refresh flag is raised before the request and lowered after it for any status. A
            // successful reload replaces the list, so action mode and its selection are closed.
            when(fileSearchRepository.loadFirst().status) {
                Resource.Status.SUCCESS -> {
                    onActionModeClosed()
                }
                Resource.Status.ERROR -> {
                    _showSnack.value = "An error occurred fetching your files."
                }
                else -> {}
            }
            _swipeRefreshing.value = false
        }
    }

    fun onGetNextPage() {
        viewModelScope.launch {
            // With no further page the coroutine returns before the refresh flag is ever touched.
            if (!hasNextPage()) return@launch
            _swipeRefreshing.value = true

            when(fileSearchRepository.loadNext().status) {
                Resource.Status.SUCCESS -> {
                    onActionModeClosed()
                }
                Resource.Status.ERROR -> {
                    _showSnack.value = "An error occurred fetching your files."
                }
                else -> {}
            }
            onActionModeClosed()
            _swipeRefreshing.value = false
        }
    }

    fun onFileClicked(file: LibraryFile, adapterPosition: Int) {
        // Clicks outside action mode change nothing.
        if (_isInActionMode.value == true) {
            // Toggles the first item with a matching id; if no item matches, nothing changes. For
            // example, if the only selected file is clicked, its flag goes from true to false,
            // selectionCount drops to 0 and action mode closes.
            adapterItems.value?.firstOrNull{it.libraryFile.id == file.id}?.selected = !(adapterItems.value?.firstOrNull{it.libraryFile.id == file.id}?.selected?: false)
            if (selectionCount == 0) {
                onActionModeClosed()
            } else {
                _fileSelectionChanged.value = adapterPosition
            }
        }
    }

    fun onFileLongClicked(file: LibraryFile, adapterPosition: Int) {
        if (isInActionMode.value != true) {
            _isInActionMode.value = true
        }
        // The pressed file is then toggled like a normal click, so a first long press selects it,
        // selectionCount becomes 1 and its adapter position is posted to fileSelectionChanged.
        onFileClicked(file, adapterPosition)
    }

    fun onActionModeClosed() {
        adapterItems.value?.forEach{it.selected = false}
        _isInActionMode.value = false
    }

    fun onDeleteSelectedFiles() {
        viewModelScope.launch {
            _swipeRefreshing.value = true
            val userId = accountRepository.userId

            // On success the selection is read a second time to drop those ids from the search
            // results. That is why clearing the selection waits until after the when block.
            when(libraryFileRepository.delete(userId, getSelectedFiles()).status) {
                Resource.Status.SUCCESS -> {
                    fileSearchRepository.delete(getSelectedFiles().map { it.id })
                    _showSnack.value = "Files successfully moved to Delete Bin."
                }
                Resource.Status.ERROR -> {
                    _showSnack.value = "An error occurred deleting your items."
                }
                else -> {}
            }

            onActionModeClosed()
            _swipeRefreshing.value = false
        }
    }

    fun onShareSelectionClicked() {
        viewModelScope.launch {
            // Ids are captured before the request, so the shared container matches the selection
            // at the moment of the click.
            val list = getSelectedFiles().map{it.id}
            _swipeRefreshing.value = true
            val userId = accountRepository.userId

            val resource = libraryFileRepository.createAdHocContainer(userId, list)
            when(resource.status) {
                Resource.Status.SUCCESS -> {
                    // A success without data shares nothing and shows no message.
                    resource.data?.let {
                        sharingManager.share(it)
                    }
                }
                Resource.Status.ERROR -> {
                    _showSnack.value = "An error occurred sharing your files."
                }
                else -> {}
            }
            _swipeRefreshing.value = false
        }
    }

}
