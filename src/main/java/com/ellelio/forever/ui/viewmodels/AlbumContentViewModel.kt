/*
 * Backs an album screen. It loads the album's details, files and nested albums from repositories,
 * merges them into one ordered list of adapter rows, and turns user actions into repository calls
 * whose outcomes are reported through LiveData and one-shot events. The album and album-file
 * repositories come lazily from Koin, keyed by the owner id, album id, share token and since date.
 * They are first resolved when adapterItems is built, so those fields must already be set by then.
 * Selection lives in each row's mutable selected flag, and the current action mode (file, album or
 * reorder) decides which clicks toggle it; onActionModeClosed clears both. Loads and mutations run
 * in viewModelScope, and several of them reload album details on completion so the header and
 * counts stay current.
 */
package com.ellelio.forever.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.ellelio.base.models.AdHocContainer
import com.ellelio.base.models.ItemType
import com.ellelio.base.models.album.Album
import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.models.files.AlbumFile
import com.ellelio.base.models.user.MyUserProfile
import com.ellelio.base.network.requests.CreateAlbumRequest
import com.ellelio.base.network.responses.GetAlbumMetricResponse
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.albumfile.AlbumFilesRepository
import com.ellelio.base.repositories.albumfile.IAlbumFilesRepository
import com.ellelio.base.repositories.albums.AlbumsRepository
import com.ellelio.base.repositories.albums.IAlbumsRepository
import com.ellelio.base.repositories.image.IImageRepository
import com.ellelio.base.repositories.libraryfile.ILibraryFileRepository
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.utils.BaseUtils
import com.ellelio.base.utils.SingleLiveEvent
import com.ellelio.forever.repositories.metrics.IUsageMetrics
import com.ellelio.forever.repositories.sharing.ISharingManager
import com.ellelio.forever.repositories.syncstatus.ISyncStatusRepository
import com.ellelio.forever.sync.SyncServiceStatus
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * The caller supplies the constructor dependencies, while the album and album-file repositories
 * are pulled from Koin below. params only feeds the id, owner, token and date fields and is not
 * kept.
 */
class AlbumContentViewModel(
        params: ConstructorParams,
        internal val libraryFileRepository: ILibraryFileRepository,
        internal val foreverAccountRepository: IForeverAccountRepository,
        private val settingsRepository: ISettingsRepository,
        private val imageRepository: IImageRepository,
        private val sharingManager: ISharingManager,
        syncStatusRepository: ISyncStatusRepository,
        private val usageMetrics: IUsageMetrics
) : ViewModel(), KoinComponent {

    companion object {
        /**
         * Number of nested albums shown before the list is expanded; combineAdapterData shows the
         * smaller of this and the number of loaded albums.
         */
        private const val DEFAULT_VISIBLE_NESTED_ALBUMS = 6
        /**
         * Used as the expanded limit so every nested album fits; onShowAllNestedAlbums toggles
         * between the two values.
         */
        private const val MAX_VISIBLE_NESTED_ALBUMS = Int.MAX_VALUE
    }

    /**
     * Remembered for the library file picker so it can return to its last scroll offset; this
     * ViewModel only stores and returns it.
     */
    private var lastLibraryFilePickerScrollPosition: Int = 0
 
    /**
     * Koin's inject is lazy, so this parameter lambda reads ownerUserId, albumId and shareToken on
     * first access. That access happens in buildAdapterMediator when adapterItems is initialised,
     * so adapterItems must stay declared below those fields.
     */
    internal val albumsRepository by inject<IAlbumsRepository> { AlbumsRepository.getParameters(ownerUserId, albumId, shareToken) }

    /**
     * Follows the same lazy rule as albumsRepository; this repository also receives sinceDate.
     */
    internal val albumFilesRepository by inject<IAlbumFilesRepository> { AlbumFilesRepository.getParameters(ownerUserId, albumId, sinceDate, shareToken) }

    val albumId = params.albumId

    /**
     * A shared-user id from the params takes precedence; without one, the signed-in user owns the
     * album.
     */
    val ownerUserId = params.sharedUserId ?: foreverAccountRepository.userId

    val shareToken = params.shareToken

    /**
     * True only when a sharedUserId was passed that differs from the signed-in user; passing the
     * user's own id yields false.
     */
    val isShared = ownerUserId != foreverAccountRepository.userId

    val sinceDate: Date? = params.sinceDate

    /**
     * Read by combineAdapterData on every rebuild; it holds either the default or the maximum.
     */
    var visibleNestedAlbums = DEFAULT_VISIBLE_NESTED_ALBUMS

    val userId = foreverAccountRepository.userId

    /**
     * The over-capacity flag is checked only when the sync status emits, so a change in capacity
     * alone does not re-emit.
     */
    val syncStatus = syncStatusRepository.getSyncServiceStatusObservable(foreverAccountRepository.userId).map {
        if(foreverAccountRepository.isOverCapacity) {
            // Status shown while the account is over its storage capacity
            SyncServiceStatus(SyncServiceStatus.STATUS_OUT_OF_STORAGE)
        } else {
            it
        }
    }

    val backgroundUploadComplete  = syncStatusRepository.backgroundUploadComplete

    val zoomLevel = settingsRepository.getAlbumContentZoomColumnsObservable(foreverAccountRepository.userId)

    /**
     * Raised while loads and mutations run. The coroutines that set it true set it false again at
     * their end, on error results as well.
     */
    private val _swipeRefreshing = MutableLiveData<Boolean>()
    val swipeRefreshing = _swipeRefreshing as LiveData<Boolean>

    private val _actionMode = MutableLiveData<ActionModeType>()
    val actionMode = _actionMode as LiveData<ActionModeType>

    /**
     * Carries the adapter position of the row whose selection flipped, so the view can redraw that
     * row.
     */
    private val _fileSelectionChanged = SingleLiveEvent<Int>()
    val fileSelectionChanged = _fileSelectionChanged as LiveData<Int>

    internal val _showSnack = SingleLiveEvent<String>()
    val showSnack = _showSnack as LiveData<String>

    /**
     * Setting this also rebuilds adapterItems, because _album is one of the mediator's sources.
     */
    internal val _album = MutableLiveData<Album>()
    val album = _album as LiveData<Album>

    /**
     * This is not a mediator source: combineAdapterData only reads it. It must therefore be set
     * before _album to appear in the next rebuild.
     */
    private val _filesSinceCount = MutableLiveData<Int?>()
    val filesSinceCount = _filesSinceCount as LiveData<Int?>

    private val _showDialog = MutableLiveData<DialogType?>()
    val showDialog = _showDialog as LiveData<DialogType?>

    private val _showCopyDialog = MutableLiveData<ShowCopyAlbumParams?>()
    val showCopyDialog = _showCopyDialog as LiveData<ShowCopyAlbumParams?>

    private val _showCopyAlbumErrorDialog = MutableLiveData<CopyAlbumErrorParams?>()
    val showCopyAlbumErrorDialog = _showCopyAlbumErrorDialog as LiveData<CopyAlbumErrorParams?>

    private val _closeActivity = SingleLiveEvent<Unit>()
    val closeActivity = _closeActivity as LiveData<Unit>

    private val _showCopySnack = SingleLiveEvent<Album>()
    val showCopySnack= _showCopySnack as LiveData<Album>

    /**
     * Files selected, recounted whenever the selection or the action mode changes.
     */
    val selectedCount: LiveData<Int> = MediatorLiveData<Int>().apply {
        // Recounts through getSelectedFiles, so only selected file rows are counted, not nested
        // albums.
        addSource(_actionMode) { value = getSelectedFiles().size }
        addSource(_fileSelectionChanged) { value = getSelectedFiles().size }
    }

    /**
     * Example: 3 of 3 file rows selected gives true. With no files, 0 == 0 is excluded by the it >
     * 0 check.
     */
    val allSelected: LiveData<Boolean> = selectedCount.map { it > 0 && it == getAllFiles().size }

    /**
     * Declared after the id fields because building it resolves the Koin repositories.
     */
    val adapterItems = buildAdapterMediator()

    init {
        // Starts the first load as soon as the ViewModel exists.
        onGetFirstPage()
    }

    fun getLastLibraryFilePickerScrollPosition(): Int {
        return lastLibraryFilePickerScrollPosition
    }

    fun setLastLibraryFilePickerScrollPosition(lastLibraryFilePickerScrollPosition: Int) {
        this.lastLibraryFilePickerScrollPosition = lastLibraryFilePickerScrollPosition
    }

    private suspend fun hasNextPage() = albumFilesRepository.hasNextPage()

    fun onGetFirstPage() {
        // Album details load in their own coroutine and are not awaited. Files and nested albums
        // load concurrently, and both are awaited before the result is judged.
        viewModelScope.launch {
            _swipeRefreshing.value = true
            // Clears any selection before the list is replaced.
            onActionModeClosed()
            onLoadAlbumDetails()
            val photosDeferred = viewModelScope.async { albumFilesRepository.loadFirst() }
            val albumsDeferred = viewModelScope.async { albumsRepository.loadFirst() }
            val (fileResult, albumsResult) = Pair(photosDeferred.await(), albumsDeferred.await())

            // Closing action mode again drops selection state left over from before the reload. A
            // failure in either of the two loads shows the same snack.
            if(fileResult.status == Resource.Status.SUCCESS && albumsResult.status == Resource.Status.SUCCESS) {
                onActionModeClosed()
            } else {
                _showSnack.value = "An error occurred fetching your files."
            }
            _swipeRefreshing.value = false
        }
    }

    fun onGetNextPage() {
        viewModelScope.launch {
            // Without a further page, it returns before touching swipeRefreshing. Only files are
            // paged here, not nested albums.
            if (!hasNextPage()) return@launch

            _swipeRefreshing.value = true
            val result = albumFilesRepository.loadNext()
            when(result.status) {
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

    fun onLoadAlbumDetails() {
        viewModelScope.launch {
            val filesSinceCountDeffered = viewModelScope.async { albumFilesRepository.getFilesSinceCount() }
            val albumDeferred = viewModelScope.async { loadAlbumDetailsResult() }
            // Both requests run concurrently. The since-count is applied only when the album load
            // succeeds, and before _album, so the rebuild triggered by _album reads it.
            val (albumResult, filesSinceCount) = Pair(albumDeferred.await(), filesSinceCountDeffered.await())
            if(albumResult.status == Resource.Status.SUCCESS) {
                _filesSinceCount.value = filesSinceCount.data
                _album.value = albumResult.data
            }
        }
    }

    fun onFileClicked(file: AlbumFile, adapterPosition: Int) {
        // Clicks toggle selection only in FILE mode; in any other mode, including none, they do
        // nothing here.
        if (_actionMode.value == ActionModeType.FILE) {
            // The row is found by file id rather than by adapterPosition. Its flag is flipped in
            // place without re-emitting adapterItems.
            val item = adapterItems.value?.firstOrNull { it is FileAdapterItem && it.file.id == file.id } as FileAdapterItem?
            item?.selected = !(item?.selected ?: false)

            // Deselecting the last selected row ends action mode, which resets the count.
            // Otherwise the position is emitted so the row is redrawn.
            if (getSelectionCount() == 0)
                onActionModeClosed()
            else
                _fileSelectionChanged.value = adapterPosition
        }
    }

    fun onFileLongClicked(file: AlbumFile, adapterPosition: Int) {
        // A long click enters FILE mode only when no mode is active. In ALBUM or REORDER mode, the
        // delegated click is ignored because the mode is not FILE.
        if(_actionMode.value == null) {
            _actionMode.value = ActionModeType.FILE
        }
        // Delegating makes the long-pressed file the first selected one.
        onFileClicked(file, adapterPosition)
    }

    fun onAlbumClicked(album: AlbumMeta, adapterPosition: Int) {
        // Mirrors onFileClicked for nested album rows, matching by album id and acting only in
        // ALBUM mode.
        if (_actionMode.value == ActionModeType.ALBUM) {
            val item = adapterItems.value?.firstOrNull { it is AlbumAdapterItem && it.album.id == album.id } as AlbumAdapterItem?
            item?.selected = !(item?.selected ?: false)

            if (getSelectionCount() == 0)
                onActionModeClosed()
            else
                _fileSelectionChanged.value = adapterPosition
        }
    }

    fun onAlbumLongClicked(album: AlbumMeta, adapterPosition: Int) {
        if(_actionMode.value == null) {
            _actionMode.value = ActionModeType.ALBUM
        }
        onAlbumClicked(album, adapterPosition)
    }

    fun onFavoriteClicked(file: AlbumFile, adapterPosition: Int) {
        viewModelScope.launch {
            favoriteClicked(file)
        }
    }

    fun onShareAlbum() {
        // Does nothing until album details have loaded.
        _album.value?.let { sharingManager.share(it) }
    }

    fun onShareSelectedFiles() {
        viewModelScope.launch {
            // Files without a foreverFileId are dropped; if none remain, the call returns before
            // the spinner is shown.
            val foreverFileIds = getSelectedFiles().map { it.foreverFileId }.filterNotNull()
            if(foreverFileIds.isEmpty()){
                return@launch
            }

            _swipeRefreshing.value = true
            // The files are shared by wrapping their ids in an ad-hoc container for the album
            // owner. Only a container result is passed to the sharing manager.
            val result = libraryFileRepository.createAdHocContainer(ownerUserId, foreverFileIds)
            when(result.status) {
                Resource.Status.SUCCESS -> {
                    (result.data as? AdHocContainer)?.let { sharingManager.share(it) }
                }
                Resource.Status.ERROR -> {
                    _showSnack.value = "An error occurred sharing your files."
                }
                else -> {}
            }
            _swipeRefreshing.value = false
        }
    }

    //File Ordering
    fun startReorderFiles() {
        // Reorder mode can start only when no other action mode is active.
        if (_actionMode.value == null) {
            _actionMode.value = ActionModeType.REORDER
        }
    }

    fun onReorderFiles(albumFile: AlbumFile, newPosition: Int) {
        viewModelScope.launch {
            // Each move is launched as its own coroutine, so rapid moves run independently of each
            // other.
            albumFilesRepository.reorderAlbumFile(albumFile, newPosition)
        }
    }

    fun onActionModeClosed() {
        // Flags are cleared in place; setting the mode to null then makes selectedCount recount to
        // 0.
        adapterItems.value?.forEach { it.selected = false }
        _actionMode.value = null
    }

    fun onSortOrderChanged(sortOrder: AlbumsRepository.SortOrder) {
        // The spinner is raised before the launch so it shows immediately.
        _swipeRefreshing.value = true
        val request = CreateAlbumRequest().withSortType(sortOrder.toString())

        viewModelScope.launch {
            val result = albumsRepository.editAlbum(albumId, request)
            when(result.status) {
                Resource.Status.SUCCESS -> {
                    // A successful save triggers a full first-page reload.
                    onGetFirstPage()
                }
                Resource.Status.ERROR -> {
                    _showSnack.value = "An error occurred saving your album changes"
                }
                else -> {}
            }
            _swipeRefreshing.value = false
        }
    }

    fun onShowDialog(type: DialogType?) {
        // Null hides the dialog.
        _showDialog.value = type
    }

    fun dialogClosed() {
        // Closing clears the copy-album error dialog as well as the general one.
        _showDialog.value = null
        _showCopyAlbumErrorDialog.value = null
    }

    /**
     * Selects every file row not yet selected, leaving nested album rows and the action mode
     * unchanged.
     */
    fun onSelectAllFiles() {
        // Each newly selected row is redrawn through the same event a single click sends.
        adapterItems.value?.forEachIndexed { position, item ->
            if (item is FileAdapterItem && !item.selected) {
                item.selected = true
                _fileSelectionChanged.value = position
            }
        }
    }

    /**
     * Deselecting everything also ends action mode.
     */
    fun onDeselectAllFiles() = onActionModeClosed()

    fun onRemoveSelectedAlbums() {
        // Only selected nested album rows count; with none selected, no request is made.
        val albumIds: List<String>? = adapterItems.value?.filterIsInstance<AlbumAdapterItem>()?.filter { it.selected }?.map { it.album.id }
        if (albumIds.isNullOrEmpty()){
            return
        }

        viewModelScope.launch {
            // Passes null as the first argument along with the selected ids. Action mode is closed
            // whatever the result.
            val result = albumsRepository.moveAlbums(null, albumIds)
            when(result.status) {
                Resource.Status.SUCCESS -> {
                    _showSnack.value = "Removed ${albumIds.size} ${BaseUtils.pluralize("album", albumIds.size)}"
                }
                Resource.Status.ERROR -> {
                    _showSnack.value = "An error occurred moving the albums"
                }
                else -> {}
            }
            onActionModeClosed()
        }
    }

    fun onDeleteSelectedAlbums() {
        val albumIds = adapterItems.value?.filterIsInstance<AlbumAdapterItem>()?.filter { it.selected }?.map { it.album.id }
        if (albumIds.isNullOrEmpty()){
            return
        }

        viewModelScope.launch {
            val result = albumsRepository.deleteAlbums(albumIds)
            // Details reload before the result is checked, so the header and counts refresh after
            // both success and error.
            onLoadAlbumDetails()
            when(result.status) {
                Resource.Status.SUCCESS -> {
                    _showSnack.value = "Deleted ${albumIds.size} ${BaseUtils.pluralize("nested album", albumIds.size)}"
                }
                Resource.Status.ERROR -> {
                    _showSnack.value = "An error occurred deleting the albums"
                }
                else -> {}
            }
            onActionModeClosed()
        }
    }

    fun onDeleteAlbum() {
        // Deletes the album this screen shows, reusing the multi-album delete with a single id.
        val albumIds = listOf(albumId)
        viewModelScope.launch {
            val result = albumsRepository.deleteAlbums(albumIds)
            onLoadAlbumDetails()
            when(result.status) {
                Resource.Status.SUCCESS -> {
                    _showSnack.value = "Deleted ${albumIds.size} ${BaseUtils.pluralize("nested album", albumIds.size)}"
                    // Success closes the screen through a one-shot event.
                    _closeActivity.call()
                }
                Resource.Status.ERROR -> {
                    _showSnack.value = "An error occurred deleting this album"
                }
                else -> {}
            }
            onActionModeClosed()
        }
    }

    fun onRemoveSelectedFilesFromAlbum() {
        // Removal passes the whole AlbumFile objects, while deletion below passes only their ids.
        val selectedFiles = adapterItems.value?.filterIsInstance<FileAdapterItem>()?.filter { it.selected }?.map { it.file }
        if (selectedFiles.isNullOrEmpty()) return

        viewModelScope.launch {
            val result = albumFilesRepository.removeAlbumItems(selectedFiles)
            when(result.status) {
                Resource.Status.SUCCESS -> {
                    _showSnack.value = "Removed ${selectedFiles.size} files from the album"
                    // Here, details reload only on success.
                    onLoadAlbumDetails()
                }
                Resource.Status.ERROR -> {
                    _showSnack.value = "An error occurred removing items from the album"
                }
                else -> {}
            }
            onActionModeClosed()
        }
    }

    fun onDeleteSelectedFiles() {
        val fileIds = adapterItems.value?.filterIsInstance<FileAdapterItem>()?.filter { it.selected }?.map { it.file.id }
        if (fileIds.isNullOrEmpty()) return

        viewModelScope.launch {
            _swipeRefreshing.value = true
            // Deletion goes through the library repository for the album owner, not through the
            // album files repository.
            val result = libraryFileRepository.deleteIds(ownerUserId, fileIds)
            when(result.status) {
                Resource.Status.SUCCESS -> {
                    _showSnack.value = "Items moved to Delete Bin"
                    onLoadAlbumDetails()
                }
                Resource.Status.ERROR -> {
                    _showSnack.value = "An error occurred deleting items"
                }
                else -> {}
            }
            onActionModeClosed()
            _swipeRefreshing.value = false
        }
    }

    fun onChangeCoverPhoto() {
        // Only the first selected file is used, and only when it is a photo; otherwise nothing
        // happens.
        val file = getSelectedFiles().firstOrNull()
        if (file == null || file.itemType != ItemType.PHOTO)
            return

        viewModelScope.launch {
            changeCoverPhoto(file)
        }
    }

    fun onSetZoomColumns(columns: Int) {
        // The setting is written on the IO dispatcher, keyed by the signed-in user just like
        // zoomLevel.
        viewModelScope.launch (Dispatchers.IO) {
            settingsRepository.setAlbumContentZoomColumns(columns, foreverAccountRepository.userId)
        }
    }

    fun onCopyToMyLibrary(includeTags: Boolean) {
        // Uses the album file ids, unlike sharing, which uses foreverFileId.
        val fileIds = getSelectedFiles().map { it.id }
        if (fileIds.isEmpty()) return

        viewModelScope.launch {
            _swipeRefreshing.value = true
            val result = libraryFileRepository.copyToMyLibrary(ownerUserId, fileIds, includeTags)
            when(result.status) {
                Resource.Status.SUCCESS -> {
                    _showSnack.value = "${fileIds.size} ${BaseUtils.pluralize("file", fileIds.size)} copied to your library"
                    // After a successful copy, the user's library repository reloads its first
                    // page.
                    libraryFileRepository.loadFirst()
                }
                Resource.Status.ERROR -> {
                    _showSnack.value = "There was a problem copying to your library, please try again."
                }
                else -> {}
            }
            onActionModeClosed()
            _swipeRefreshing.value = false
        }
    }

    fun onShowAllNestedAlbums() {
        onActionModeClosed()
        _swipeRefreshing.value = true
        viewModelScope.launch {
            // The limit is flipped before reloading, so the rebuilds triggered by the loads read
            // the new value; for example, 6 becomes Int.MAX_VALUE and the next call turns it back
            // to 6.
            visibleNestedAlbums = if(visibleNestedAlbums == MAX_VISIBLE_NESTED_ALBUMS) DEFAULT_VISIBLE_NESTED_ALBUMS else MAX_VISIBLE_NESTED_ALBUMS

            albumsRepository.loadFirst()
            // All remaining pages are loaded so the expanded view can show every nested album.
            while(albumsRepository.hasNextPage()) {
                albumsRepository.loadNext()
            }
            _swipeRefreshing.value = false
        }
    }

    fun onToggleShareEnabled(enable: Boolean): LiveData<Resource<Unit>> {
        // Each call returns a fresh LiveData, which the two-argument overload fills from the
        // coroutine.
        val result = MutableLiveData<Resource<Unit>>()
        viewModelScope.launch {
            onToggleShareEnabled(enable, result)
        }
        return result
    }

    fun onShowCopyAlbumDialog(visible: Boolean): LiveData<Resource<Unit>> {
        // Starts as success, so callers see success for the early exits and when the size lookup
        // succeeds; only a lookup error replaces it.
        val result = MutableLiveData<Resource<Unit>>(Resource.success(Unit)   )
        if(!visible) {
            _showCopyDialog.value = null
            return result
        }

        // Albums with over 2000 files skip the size check and show the OVER_2000 dialog; exactly
        // 2000 still proceeds.
        if ((album.value?.filesCount ?: 0) > 2000) {
            _showDialog.value = DialogType.OVER_2000
            return result
        }

        viewModelScope.launch {
            val sizeResult =  albumsRepository.getStorageUsed(ownerUserId, albumId)
            when(sizeResult.status) {
                Resource.Status.SUCCESS -> {
                    // If the current user is not a MyUserProfile, remaining space defaults to 1
                    // byte, so any album with a known size above 1 byte fails the check.
                    val spaceRemainingBytes = (foreverAccountRepository.currentUser.value as? MyUserProfile)?.bytesRemaining() ?: 1L
                    val albumSize = (sizeResult.data as? GetAlbumMetricResponse)
                    // Missing metrics count as 0 bytes. Example: total_bytes of 5,000,000 against
                    // 4,000,000 remaining opens the error dialog, while 3,000,000 opens the copy
                    // dialog.
                    if(albumSize?.metrics?.total_bytes ?: 0L > spaceRemainingBytes) {
                        _showCopyAlbumErrorDialog.value = CopyAlbumErrorParams(
                                (foreverAccountRepository.currentUser.value as? MyUserProfile)?.storageRemainingGB ?: "0 GB",
                                (sizeResult.data as? GetAlbumMetricResponse)?.metrics?.human_bytes ?: "0 MB"
                        )
                    } else {
                        // The copy dialog receives the formatted storage strings plus the file
                        // count, which falls back to 1 when the album is not loaded.
                        _showCopyDialog.value = ShowCopyAlbumParams(
                                true,
                                (foreverAccountRepository.currentUser.value as? MyUserProfile)?.storageRemainingGB ?: "0 GB",
                                (sizeResult.data as? GetAlbumMetricResponse)?.metrics?.human_bytes ?: "0 MB",
                                album.value?.filesCount ?: 1
                        )
                    }
                }
                Resource.Status.ERROR -> {
                    result.value = Resource.error(sizeResult.message ?: "", null)
                }
                else -> {}
            }
        }
        return result
    }

    fun onCopyAlbum(includeTags: Boolean) {
        // Hides the copy dialog before the copy starts.
        _showCopyDialog.value = null
        viewModelScope.launch {
            _swipeRefreshing.value = true
            val result: Resource<Album> = albumsRepository.copyAlbum(ownerUserId, albumId, includeTags)
            when(result.status) {
                Resource.Status.SUCCESS -> {
                    // The new album goes to a one-shot event rather than the generic snack.
                    _showCopySnack.value = result.data
                }
                Resource.Status.ERROR -> {
                    _showSnack.value = "There was problem copying this album. Please try again."
                }
                else -> {}
            }
            _swipeRefreshing.value = false
        }
    }

    fun onDismissCopyAlbumErrorDialog() {
        _showCopyAlbumErrorDialog.value = null
    }

    fun getSelectionCount():Int {
        // Counts selected rows of any kind, files and nested albums together.
        return adapterItems.value?.filter { it.selected }?.count() ?: 0
    }

    fun getSelectedNestedAlbumIds(): ArrayList<String> {
        // Returns an empty list when the adapter list is null or the mapped result is not an
        // ArrayList.
        return adapterItems.value?.filterIsInstance<AlbumAdapterItem>()?.filter { it.selected }?.map { it.album.id } as? ArrayList<String> ?: arrayListOf<String>()
    }

    fun getSelectedFiles(): ArrayList<AlbumFile> {
        return adapterItems.value?.filterIsInstance<FileAdapterItem>()?.filter { it.selected }?.map { it.file } as? ArrayList<AlbumFile> ?: arrayListOf()
    }

    fun getAllFiles(): ArrayList<AlbumFile> {
        return adapterItems.value?.filterIsInstance<FileAdapterItem>()?.map { it.file } as? ArrayList<AlbumFile> ?: arrayListOf()
    }

    /**
     * Each source triggers a full rebuild from the current values of all three, and until _album
     * has a value the result is an empty list. Every rebuild creates new rows with selected set to
     * false, so any selection is lost when a source emits.
     */
    private fun buildAdapterMediator(): LiveData<List<AdapterItem>> {
        val mediator = MediatorLiveData<List<AdapterItem>>()
        val photosLiveData = albumFilesRepository.get()
        val albumsLiveData = albumsRepository.get()

        mediator.addSource(photosLiveData) { mediator.value = combineAdapterData(_album, photosLiveData, albumsLiveData) }
        mediator.addSource(albumsLiveData) { mediator.value = combineAdapterData(_album, photosLiveData, albumsLiveData) }
        mediator.addSource(_album) { mediator.value = combineAdapterData(_album, photosLiveData, albumsLiveData) }

        return mediator
    }

    /**
     * Rows follow a fixed order: header, upload status, then the nested album group and its rows,
     * then the file group and every file.
     */
    internal fun combineAdapterData(album: LiveData<Album>, files: LiveData<out List<AlbumFile>?>, nestedAlbums: LiveData<out List<AlbumMeta>?>) : List<AdapterItem> {
        val mergedList = arrayListOf<AdapterItem>()
        album.value?.let {album ->

            //Header
            mergedList.add(HeaderAdapterItem(album))

            //Upload Status
            mergedList.add(UploadStatusAdapterItem())

            //Nested Albums
            nestedAlbums.value?.let { nestedAlbums ->
                if (nestedAlbums.isNotEmpty()) {
                    val visibleAlbums = minOf(visibleNestedAlbums, nestedAlbums.size)
                    // Example: 10 nested albums with a limit of 6 show 6 rows and VIEW ALL. With
                    // the limit expanded, all 10 show with SHOW LESS, and 4 albums at the default
                    // limit show no action text.
                    val moreText =  if(nestedAlbums.size > visibleNestedAlbums) "VIEW ALL" else { if(visibleNestedAlbums > DEFAULT_VISIBLE_NESTED_ALBUMS) "SHOW LESS" else null }
                    // The heading count comes from album.albumsCount, not from the size of the
                    // loaded list.
                    mergedList.add(GroupAdapterItem("${album.albumsCount} ${BaseUtils.pluralize("Nested Album", album.albumsCount)}", moreText, false))
                    (0 until visibleAlbums).forEach { index -> mergedList.add(AlbumAdapterItem(nestedAlbums[index])) }
                }
            }

            // Photos
            files.value?.let { files ->
                if (files.isNotEmpty()) {
                    // When loaded, the since-count replaces the album's total file count in the
                    // heading.
                    val filesSinceCount = _filesSinceCount.value ?: album.filesCount
                    mergedList.add(GroupAdapterItem("${filesSinceCount} ${BaseUtils.pluralize("File", filesSinceCount)}", null, true))
                    files.forEach { file -> mergedList.add(FileAdapterItem(file)) }
                }
            }
        }

        return mergedList
    }

    /**
     * A null sharedUserId means the album belongs to the signed-in user.
     */
    data class ConstructorParams (
            val albumId: String,
            val sharedUserId: String?,
            val sinceDate: Date?,
            val shareToken: String?
    )

    enum class ActionModeType {
        FILE, ALBUM, REORDER
    }

    enum class DialogType {
        DELETE_NESTED_ALBUM,
        REMOVE_FILE_FROM_ALBUM,
        DELETE_FILES,
        DELETE_ALBUM,
        ZOOM,
        OVER_2000,
        COPY_ALBUM;
    }

    data class ShowCopyAlbumParams (val isVisible: Boolean, val availableStorage: String, val albumSize: String, val fileCount: Int)

    data class CopyAlbumErrorParams (val availableStorage: String, val albumSize: String)

    /**
     * The click handlers change selected in place, and only file and nested album rows are ever
     * selected.
     */
    abstract class AdapterItem(var selected: Boolean = false)
    class FileAdapterItem(val file: AlbumFile): AdapterItem(false)
    class AlbumAdapterItem(val album: AlbumMeta): AdapterItem(false)
    class HeaderAdapterItem(val album: Album): AdapterItem(false)
    class UploadStatusAdapterItem(): AdapterItem(false)
    class GroupAdapterItem(val text: String, val actionText: String?, val isFileGroup: Boolean): AdapterItem(false)
}
