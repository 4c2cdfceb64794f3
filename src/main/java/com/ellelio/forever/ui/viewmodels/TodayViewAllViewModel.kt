/*
 * Drives a paged list of library files whose source is picked by ConstructorParams.repositoryType.
 * At construction it resolves one paging repository from the Koin root scope and maps that
 * repository's LiveData into ForeverFileItem rows. Selection lives in each row's mutable selected
 * flag, and action mode, the refresh spinner, snack messages and lightbox requests are published
 * through LiveData. The bulk actions read selectedFiles() from the current rows, so they must
 * capture the selection before onActionModeClosed clears the flags. Property initializers run in
 * declaration order, so repository has to stay above init and above adapterItems, which reads it.
 */
package com.ellelio.forever.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.ellelio.base.models.files.ForeverFile
import com.ellelio.base.models.files.LibraryFilterType
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.IPagingRepository
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.favorites.IFavoritesRepository
import com.ellelio.base.repositories.libraryfile.ILibraryFileRepository
import com.ellelio.base.repositories.memories.IFilteredLibraryRepository
import com.ellelio.base.utils.SingleLiveEvent
import com.ellelio.forever.repositories.recentuploads.IRecentUploadsRepository
import com.ellelio.forever.repositories.sharing.ISharingManager
import com.ellelio.forever.ui.adapters.ForeverFileItem
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.parameter.parametersOf

/**
 * A [ViewModel] which accepts a [ConstructorParams] instance, which tells the ViewModel instance
 * which data to delegate fetching to.
 */
class TodayViewAllViewModel(
    val params: ConstructorParams,
    private val libraryFileRepository: ILibraryFileRepository,
    private val sharingManager: ISharingManager,
    private val accountRepository: IForeverAccountRepository
) : ViewModel(),
    KoinComponent {

    /**
     * repositoryType picks the data source. When lightboxIndex is non-null, init pushes it to
     * showLightbox once so the view can open the lightbox at that position when it starts
     * observing.
     */
    data class ConstructorParams(
        val repositoryType: RepositoryType,
        val lightboxIndex: Int? = null
    )

    /**
     * Each value maps to exactly one branch of the exhaustive when in repository, so adding a
     * value will not compile until it gets a branch. FAVORITES and RECENT_UPLOADS get their own
     * repository interfaces, and every other value gets IFilteredLibraryRepository with a matching
     * LibraryFilterType.
     */
    enum class RepositoryType {
        FAVORITES,
        RECENT_UPLOADS,
        MEMORIES_12,
        MEMORIES_24,
        MEMORIES_36,
        MEMORIES_60,
        NOT_TAGGED,
        NOT_IN_ALBUM,
        VIDEOS,
        AUDIO,
        PROJECTS,
        DOCUMENTS
    }

    // Lightbox
    private val _showLightbox = SingleLiveEvent<Int>()
    /**
     * Receives lightbox positions both from params.lightboxIndex in init and from onShowLightbox.
     */
    val showLightbox: LiveData<Int>
        get() = _showLightbox

    // The repository associated with this ViewModel
    private val repository: IPagingRepository<*> =
        when (params.repositoryType) {
            // The type is resolved from the Koin root scope rather than being injected, because
            // the interface needed depends on params, which is only known at runtime.
            RepositoryType.FAVORITES -> {
                getKoin().rootScope.get<IFavoritesRepository>()
            }
            RepositoryType.RECENT_UPLOADS -> {
                getKoin().rootScope.get<IRecentUploadsRepository>()
            }
            RepositoryType.MEMORIES_12 -> {
                // parametersOf hands the filter type to the Koin definition, so every memories and
                // media branch shares one interface and differs only in this argument.
                getKoin().rootScope.get<IFilteredLibraryRepository> {
                    parametersOf(LibraryFilterType.TWELVE)
                }
            }
            RepositoryType.MEMORIES_24 -> {
                getKoin().rootScope.get<IFilteredLibraryRepository> {
                    parametersOf(LibraryFilterType.TWENTY_FOUR)
                }
            }
            RepositoryType.MEMORIES_36 -> {
                getKoin().rootScope.get<IFilteredLibraryRepository> {
                    parametersOf(LibraryFilterType.THIRTY_SIX)
                }
            }
            RepositoryType.MEMORIES_60 -> {
                getKoin().rootScope.get<IFilteredLibraryRepository> {
                    parametersOf(LibraryFilterType.SIXTY)
                }
            }
            RepositoryType.NOT_TAGGED -> {
                getKoin().rootScope.get<IFilteredLibraryRepository> {
                    parametersOf(LibraryFilterType.NO_TAG)
                }
            }
            RepositoryType.NOT_IN_ALBUM -> {
                getKoin().rootScope.get<IFilteredLibraryRepository> {
                    parametersOf(LibraryFilterType.NO_ALBUM)
                }
            }
            RepositoryType.VIDEOS -> {
                getKoin().rootScope.get<IFilteredLibraryRepository> {
                    parametersOf(LibraryFilterType.VIDEOS)
                }
            }
            RepositoryType.AUDIO -> {
                getKoin().rootScope.get<IFilteredLibraryRepository> {
                    parametersOf(LibraryFilterType.AUDIO)
                }
            }
            RepositoryType.PROJECTS -> {
                getKoin().rootScope.get<IFilteredLibraryRepository> {
                    parametersOf(LibraryFilterType.PROJECTS)
                }
            }
            RepositoryType.DOCUMENTS -> {
                getKoin().rootScope.get<IFilteredLibraryRepository> {
                    parametersOf(LibraryFilterType.DOCUMENTS)
                }
            }
        }

    /**
     * This runs after repository has been resolved and before adapterItems is built. A null index
     * leaves showLightbox without a value, so observers see nothing.
     */
    init {
        if (params.lightboxIndex != null) {
            _showLightbox.value = params.lightboxIndex
        }
    }

    // Transforms the repository's ForeverFiles to ForeverFileItems
    val adapterItems: LiveData<List<ForeverFileItem>> = repository.get().map { list ->
        list.filterIsInstance<ForeverFile>().map { ForeverFileItem(it) }
    }

    // Data model for the SwipeRefreshLayout
    private val _swipeRefreshing = MutableLiveData<Boolean>()
    /**
     * Set true before each network call below and false once its result has been handled.
     */
    val swipeRefreshing: LiveData<Boolean>
        get() = _swipeRefreshing

    // SnackBar
    private val _showSnack = SingleLiveEvent<String>()
    val showSnack: LiveData<String>
        get() = _showSnack

    // Action mode
    private var _isInActionMode = MutableLiveData<Boolean>()
    val isInActionMode: LiveData<Boolean>
        get() = _isInActionMode

    private val _fileSelectionChanged = SingleLiveEvent<Int>()
    val fileSelectionChanged: LiveData<Int>
        get() = _fileSelectionChanged

    // Delete selection
    private val _showDeleteSelectionDialog = MutableLiveData<Boolean>()
    val showDeleteSelectionDialog: LiveData<Boolean>
        get() = _showDeleteSelectionDialog

    /**
     * This is read once at construction. The action methods read accountRepository.userId again on
     * every call instead of using this field.
     */
    val userId: String? = accountRepository.userId

    /**
     * Counts rows whose selected flag is true in the latest emitted list, and gives 0 before the
     * first emission. For example, 5 rows with 2 selected gives 2.
     */
    fun selectionCount(): Int = adapterItems.value?.count { it.selected } ?: 0

    /**
     * Selection order follows list order. An empty list is returned when nothing has been emitted
     * yet.
     */
    fun selectedFiles(): List<ForeverFile> =
        adapterItems.value?.filter { it.selected }?.map { it.file } ?: emptyList()

    /**
     * Loads the first page of the [ViewModel]'s [repository].
     */
    fun onGetFirstPage() {
        // Only the ERROR status produces a snack, and any other status is silent. The spinner is
        // always reset once the load has returned.
        viewModelScope.launch {
            _swipeRefreshing.value = true
            when (repository.loadFirst().status) {
                Resource.Status.ERROR -> _showSnack.value = "An error occurred fetching your files."
                else -> {}
            }
            _swipeRefreshing.value = false
        }
    }

    /**
     * Loads the next page of the [ViewModel]'s [repository] if it has one.
     */
    fun onGetNextPage() {
        viewModelScope.launch {
            // Returning here skips the spinner entirely when there is nothing more to load.
            if (!repository.hasNextPage()) return@launch
            _swipeRefreshing.value = true
            when (repository.loadNext().status) {
                Resource.Status.ERROR -> _showSnack.value = "An error occurred fetching your files."
                else -> {}
            }
            // After a page load, any selection is cleared and action mode is left.
            onActionModeClosed()
            _swipeRefreshing.value = false
        }
    }

    /**
     * Toggles the selection of a file while this [ViewModel] is in action mode.
     */
    fun onFileClickedInSelectionMode(file: ForeverFileItem, adapterPosition: Int) {
        // Clicks are ignored outside action mode. The flag is flipped on the row object itself, so
        // selectionCount sees the change at once. For example, if one row is selected and the user
        // taps it, the count drops to 0 and action mode closes; otherwise the position is emitted
        // so that one row can be redrawn.
        if (isInActionMode.value == true) {
            file.selected = !file.selected
            if (selectionCount() == 0) {
                onActionModeClosed()
            } else {
                _fileSelectionChanged.value = adapterPosition
            }
        }
    }

    /**
     * Called when a file is long clicked; enters action mode and toggles its selection.
     */
    fun onFileLongClicked(file: ForeverFileItem, adapterPosition: Int) {
        // Action mode is switched on first so that the toggle below passes its guard.
        // Long-pressing a row that is already selected deselects it.
        if (isInActionMode.value != true) {
            _isInActionMode.value = true
        }
        onFileClickedInSelectionMode(file, adapterPosition)
    }

    /**
     * Called when a file's favorite button is clicked.
     */
    fun onFavoriteClicked(file: ForeverFileItem, adapterPosition: Int) {
        // Sends the inverse of the row's current favorite flag. The result status is not checked
        // and no snack is shown.
        viewModelScope.launch {
            libraryFileRepository.updateIsFavorite(
                accountRepository.userId,
                file.file.id,
                !file.file.isFavorite
            )
        }
    }

    /**
     * Sets whether the delete selection dialog should be visible.
     */
    fun onShowDeleteSelectionDialog(isVisible: Boolean) {
        // This is a plain MutableLiveData, so the value stays until it is set false.
        _showDeleteSelectionDialog.value = isVisible
    }

    /**
     * Deletes the selected files.
     */
    fun onDeleteSelectedFiles() {
        viewModelScope.launch {
            _swipeRefreshing.value = true
            // The ids are read inside the coroutine before onActionModeClosed clears the flags.
            // Reversing that order would send an empty list.
            val resource = libraryFileRepository.deleteIds(
                accountRepository.userId,
                selectedFiles().map { it.id }
            )
            when (resource.status) {
                Resource.Status.SUCCESS -> _showSnack.value = "Files successfully moved to Delete Bin."
                Resource.Status.ERROR -> _showSnack.value = "An error occurred deleting your items."
                else -> {}
            }
            // Action mode closes whatever the status turned out to be.
            onActionModeClosed()
            _swipeRefreshing.value = false
        }
    }

    /**
     * Shares the selected files through an ad hoc container.
     */
    fun onShareSelectionClicked() {
        viewModelScope.launch {
            // The ids are captured before any await. Action mode is not closed here, so the
            // selection survives a share.
            val ids = selectedFiles().map { it.id }
            _swipeRefreshing.value = true
            val resource = libraryFileRepository.createAdHocContainer(accountRepository.userId, ids)
            when (resource.status) {
                // The share runs only on SUCCESS with non-null data, and a null payload is
                // silently skipped.
                Resource.Status.SUCCESS -> {
                    resource.data?.let {
                        sharingManager.share(it)
                    }
                }
                Resource.Status.ERROR -> _showSnack.value = "An error occurred sharing your files."
                else -> {}
            }
            _swipeRefreshing.value = false
        }
    }

    /**
     * Clears the selection and leaves action mode.
     */
    fun onActionModeClosed() {
        // Flags are reset in place on the current rows, and only the isInActionMode change is
        // published to observers.
        adapterItems.value?.forEach {
            it.selected = false
        }
        _isInActionMode.value = false
    }

    /**
     * Fires a lightbox request at the given list index.
     */
    fun onShowLightbox(index: Int) {
        _showLightbox.value = index
    }
}
