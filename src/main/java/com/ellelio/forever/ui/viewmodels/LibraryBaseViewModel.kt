/*
 * Turns the repository's paged list of library files into a flat adapter list of date group items,
 * file rows and a trailing loading footer, and tracks which file rows are selected. Each emission
 * from the repository is rebuilt on the IO thread and posted to adapterItems, keeping selection
 * flags by file id. Paging goes through loadFirst and loadNext, which drive swipeRefreshing and an
 * error snack. A date select-all on the group that is last in list order first loads later pages:
 * currentlyLoadingDate is set, each new emission calls onDateSelectAllClicked again, and
 * doDateSelection clears it to end the loop.
 */
package com.ellelio.forever.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.ellelio.base.models.files.LibraryFile
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.libraryfile.ILibraryFileRepository
import com.ellelio.base.repositories.libraryfile.LibrarySortOrder
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.utils.DateUtils
import com.ellelio.base.utils.IAppThreads
import com.ellelio.base.utils.SingleLiveEvent
import com.ellelio.forever.repositories.syncstatus.ISyncStatusRepository
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Date

open class LibraryBaseViewModel(
    protected val settingsRepository: ISettingsRepository,
    protected val libraryFileRepository: ILibraryFileRepository,
    protected val foreverAccountRepository: IForeverAccountRepository,
    protected val broadcastRepository: ISyncStatusRepository,
    protected val appThreads: IAppThreads
) : ViewModel() {

    /**
     * Items are rebuilt from the repository source whenever it emits; a rebuild also re-runs a
     * pending date select-all while currentlyLoadingDate is set.
     */
    val adapterItems: LiveData<List<AdapterItem>> = buildAdapterItems()
    /**
     * The mapping runs only while this LiveData is observed, so the reload it triggers needs an
     * active observer.
     */
    val backgroundUploadComplete: LiveData<Boolean> = buildBackgroundUploadCompleteObserver()

    protected val _showLoadingFooter: MutableLiveData<Boolean> = MutableLiveData()
    val showLoadingFooter: LiveData<Boolean> = _showLoadingFooter

    protected val _showSnack: SingleLiveEvent<String> = SingleLiveEvent()
    val showSnack: LiveData<String> = _showSnack

    protected var _isInActionMode: MutableLiveData<Boolean> = MutableLiveData()
    val isInActionMode: LiveData<Boolean> = _isInActionMode

    protected val _swipeRefreshing: MutableLiveData<Boolean> = MutableLiveData()
    val swipeRefreshing: LiveData<Boolean> = _swipeRefreshing

    protected val _dateSelectionChanged: SingleLiveEvent<DateGroupItem> = SingleLiveEvent()
    val dateSelectionChanged: LiveData<DateGroupItem> = _dateSelectionChanged

    /**
     * onDateSelectAllClicked reads the current value of this, while
     * createListItemsFromLibraryFiles reads the sort setting directly from the repository.
     */
    val sortByChanged: LiveData<LibrarySortOrder> =
        settingsRepository.getLibrarySortObservable(userId)

    val userId: String
        get() = foreverAccountRepository.userId

    private suspend fun hasNextPage(): Boolean = libraryFileRepository.hasNextPage()

    /**
     * Counts selected file rows in the current list value, and gives 0 when no list has been
     * posted yet.
     */
    val selectionCount: Int get() {
        var selectedCount = 0
        adapterItems.value?.forEach {
            if (it is FileAdapterItem && it.selected) {
                selectedCount++
            }
        }

        return selectedCount
    }

    fun getDateSelectionCount(dateGroup: DateGroupItem): Int {
        return dateGroup.files.count { it.selected }
    }

    val selectedLibraryFiles: List<LibraryFile> get() {
        val libraryFiles = ArrayList<LibraryFile>()
        adapterItems.value?.forEach {
            if (it is FileAdapterItem) {
                if (it.selected) {
                    libraryFiles.add(it.libraryFile)
                }
            }
        }

        return libraryFiles
    }

    val allLibraryFiles: List<LibraryFile> get() {
        val libraryFiles = ArrayList<LibraryFile>()
        adapterItems.value?.forEach {
            if (it is FileAdapterItem) {
                libraryFiles.add(it.libraryFile)
            }
        }

        return libraryFiles
    }

    /**
     * Finds the file row with the matching id and returns its selected flag, or false when the
     * list has no value.
     */
    fun isFileSelected(libraryFileId: String): Boolean {
        return ((adapterItems.value?.first { it is FileAdapterItem && it.libraryFile.id == libraryFileId }) as? FileAdapterItem)?.selected
            ?: false
    }

    fun getIsInActionMode() = _isInActionMode.value

    /**
     * Selection and action mode are cleared after every first-page load, whether it succeeded or
     * not.
     */
    fun onGetInitialFiles() {
        viewModelScope.launch {
            _swipeRefreshing.value = true
            val result = libraryFileRepository.loadFirst()

            when (result.status) {
                Resource.Status.ERROR -> {
                    _showSnack.value = "An error occurred fetching your files."
                }
                else -> {}
            }

            onActionModeClosed()
            _swipeRefreshing.value = false
        }
    }

    protected var currentlyLoadingDate: DateGroupItem? = null

    fun onGetNextPageFiles() {
        viewModelScope.launch {
            // When there is no next page it returns before touching swipeRefreshing.
            if (!libraryFileRepository.hasNextPage()) {
                return@launch
            }

            _swipeRefreshing.value = true

            val result = libraryFileRepository.loadNext()

            when (result.status) {
                Resource.Status.SUCCESS -> {
                    // A successful load with null or empty data means the pending date can no
                    // longer grow, so its selection is applied now.
                    if (result.data?.isNotEmpty() != true) {
                        // No data was fetched. We've reached the end of the list while loading
                        // atop a date select all.
                        currentlyLoadingDate?.also { doDateSelection(it) }
                    }
                }

                Resource.Status.ERROR -> {
                    _showSnack.value = "An error occurred fetching your files."
                }

                else -> {}
            }

            // Action mode closes only when nothing is selected, so a selection survives loading
            // more pages.
            if (selectionCount == 0) {
                onActionModeClosed()
            }
            _swipeRefreshing.value = false
        }
    }

    /**
     * Runs before any date groups are added, so whatever a subclass inserts comes first in the
     * list.
     */
    protected open fun addHeaderToAdapterItemList(adapterItems: MutableList<AdapterItem>) {}

    fun onActionModeClosed() {
        adapterItems.value?.forEach {
            if (it is FileAdapterItem) {
                it.selected = false
            }
        }

        _isInActionMode.value = false
    }

    fun onDateSelectAllClicked(groupItem: DateGroupItem) {
        // Check if the user is trying to select all for the oldest date.
        val sortOrder = sortByChanged.value
        val dates = adapterItems.value?.filterIsInstance<DateGroupItem>()
        // Picks the date group that comes last in list order. For example, with groups on days 1,
        // 5 and 9 under a newest-first sort, the descending order is 9, 5, 1 and the result is day
        // 1. Under the two oldest sorts the ascending order makes day 9 last.
        val oldestAvailableDate = when (sortOrder) {
            LibrarySortOrder.OLDEST_UPLOADS, LibrarySortOrder.OLDEST_FIRST -> {
                dates?.sortedBy { it.date }
                    ?.last()
            }
            else -> {
                dates?.sortedByDescending { it.date }
                    ?.last()
            }
        }

        viewModelScope.launch {
            // Dates are compared rather than objects because rebuilt lists hold new DateGroupItem
            // instances.
            if (oldestAvailableDate?.date != groupItem.date) {
                doDateSelection(groupItem)
            } else {
                if (libraryFileRepository.hasNextPage()) {
                    // Loading the next page makes the repository emit, and buildAdapterItems then
                    // calls this method again with the same group until no pages remain or the
                    // group is no longer last.
                    currentlyLoadingDate = groupItem
                    onGetNextPageFiles()
                } else {
                    // This is the oldest date and we aren't currently on
                    // some page we need to load before doing the date selection.
                    doDateSelection(groupItem)
                }
            }
        }
    }

    private fun buildAdapterItems(): LiveData<List<AdapterItem>> {
        val data = MediatorLiveData<List<AdapterItem>>()
        val oldDataSource = libraryFileRepository.get()
        data.addSource(oldDataSource) {
            // Items are built off the main thread, so postValue is used here. The select-all retry
            // is switched back to the main thread because it sets LiveData values directly.
            appThreads.ioThread {
                data.postValue(createListItemsFromLibraryFiles(it))
                currentlyLoadingDate?.let {
                    appThreads.mainThread {
                        onDateSelectAllClicked(it)
                    }
                }
            }
        }

        return data
    }

    private fun buildBackgroundUploadCompleteObserver(): LiveData<Boolean> {
        return broadcastRepository.backgroundUploadComplete.map {
            // Reload the first page whenever a background upload completes.
            onGetInitialFiles()

            return@map it
        }
    }

    internal fun doDateSelection(groupItem: DateGroupItem) {
        // Clearing the pending date stops further page-load retries from buildAdapterItems.
        currentlyLoadingDate = null
        _swipeRefreshing.value = false
        // Toggles the whole group: if 2 of 3 files are selected, all 3 become selected; only when
        // all 3 already are does the group become unselected.
        val select = !groupItem.areAllSelected()
        groupItem.files.forEach {
            it.selected = select
        }
        _dateSelectionChanged.value = groupItem

        // Action mode opens only when its value is false; while it is still unset, a selection
        // leaves it unchanged.
        if (selectionCount == 0) {
            onActionModeClosed()
        } else if (getIsInActionMode() == false) {
            _isInActionMode.value = true
        }
    }

    internal fun createListItemsFromLibraryFiles(newItems: List<LibraryFile>): List<AdapterItem> {
        val adapterItems = ArrayList<AdapterItem>()
        // The sort order decides whether files are grouped by takenAt or by createdAt.
        val sortOrder = settingsRepository.getLibrarySort(userId)

        addHeaderToAdapterItemList(adapterItems)

        newItems.forEach { file ->
            val applicableDate = getApplicableDate(file, sortOrder)
            val applicableDateString = getApplicableDateString(file, sortOrder)
            // A group is looked up by its formatted day string, so files from different times on
            // the same day share one group. A new group is appended to the flat list when its
            // string is first seen. For example, files A and B on one day and C on another give
            // group, A, B, group, C, then the footer.
            val groupItem = (adapterItems.firstOrNull {
                it is DateGroupItem && it.dateString == applicableDateString
            } as? DateGroupItem ?: DateGroupItem(
                applicableDate ?: Date(0),
                applicableDateString
            ).also { adapterItems.add(it) })

            val fileItem = FileAdapterItem(file, groupItem)
            // The selection flag is copied from the row with the same id in the list currently
            // shown, so a rebuild keeps what the user had selected.
            this.adapterItems.value?.firstOrNull { it is FileAdapterItem && it.libraryFile.id == file.id }
                ?.let {
                    fileItem.selected = (it as FileAdapterItem).selected
                }
            adapterItems.add(fileItem)
            // The group keeps its own file list, which getDateSelectionCount and doDateSelection
            // work on.
            groupItem.files.add(fileItem)
        }

        adapterItems.add(LoadingFooterAdapterItem())

        return adapterItems
    }

    private fun getApplicableDate(file: LibraryFile, order: LibrarySortOrder): Date? {
        val applicableDate = when (order) {
            // The two taken-date sorts group by takenAt; every other order groups by createdAt.
            LibrarySortOrder.OLDEST_FIRST, LibrarySortOrder.NEWEST_FIRST -> {
                file.takenAt
            }
            else -> {
                file.createdAt
            }
        }

        return applicableDate
    }

    private fun getApplicableDateString(file: LibraryFile, order: LibrarySortOrder): String {
        val applicableDateString = when (order) {
            LibrarySortOrder.OLDEST_FIRST, LibrarySortOrder.NEWEST_FIRST -> {
                DateUtils.format(file.takenAt, "MMMM dd, yyyy")
            }
            else -> {
                // createdAt goes through the time-zone-aware formatter, while takenAt uses the
                // plain one.
                DateUtils.formatConsiderTimeZone(file.createdAt, "MMMM dd, yyyy")
            }
        }

        return applicableDateString
    }
}
