/*
 * Backs a full-screen pager over a list of files. A paging repository chosen from the constructor
 * parameters supplies the items, and the view reports the visible index through setCurrentPage.
 * The title and every per-file action read the item at that index through getItem. Each action
 * runs in viewModelScope, sets the shared loading flag around a repository call, and reports back
 * through LiveData fields or one-shot events such as showSnack. Slideshow settings are read and
 * written on the IO dispatcher from appThreads. Until a page has been set, getItem returns null,
 * so the per-file actions either do nothing or report an error.
 */
package com.ellelio.forever.ui.viewmodels

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ellelio.base.models.files.ForeverAudioFile
import com.ellelio.base.models.files.ForeverFile
import com.ellelio.base.models.files.ForeverImageFile
import com.ellelio.base.models.files.ForeverVideoFile
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.IPagingRepository
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.albumfile.AlbumFilesRepository
import com.ellelio.base.repositories.albumfile.IAlbumFilesRepository
import com.ellelio.base.repositories.documentpages.DocumentPagesRepository
import com.ellelio.base.repositories.documentpages.IDocumentPagesRepository
import com.ellelio.base.repositories.favorites.IFavoritesRepository
import com.ellelio.base.repositories.image.IImageRepository
import com.ellelio.base.repositories.libraryfile.ILibraryFileRepository
import com.ellelio.base.repositories.memories.IFilteredLibraryRepository
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.repositories.tagcontent.ITagContentRepository
import com.ellelio.base.repositories.tagcontent.TagContentRepository
import com.ellelio.base.utils.IAppThreads
import com.ellelio.base.utils.SingleLiveEvent
import com.ellelio.forever.Utils.ForeverDownloadManager
import com.ellelio.forever.repositories.filesearch.IFileSearchRepository
import com.ellelio.forever.repositories.recentuploads.IRecentUploadsRepository
import com.ellelio.forever.repositories.sharedcontainer.ISharedContainerRepository
import com.ellelio.forever.repositories.sharedcontainer.SharedContainerRepository
import com.ellelio.forever.repositories.sharedfile.ISharedFileRepository
import com.ellelio.forever.repositories.sharedtagcontent.ISharedTagContentRepository
import com.ellelio.forever.repositories.sharedtagcontent.SharedTagContentRepository
import com.ellelio.forever.repositories.sharing.ISharingManager
import com.ellelio.forever.ui.dialogs.SlideshowDialog
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.parameter.parametersOf

/**
 * The account, settings, download, sharing and image dependencies come from the constructor. The
 * paging repository is resolved through KoinComponent while the instance is being built, using the
 * parameters given in params.
 */
class LightboxViewModel(
    val params: ConstructorParams,

    internal val accountRepository: IForeverAccountRepository,
    internal val libraryFileRepository: ILibraryFileRepository,
    private val downloadManager: ForeverDownloadManager,
    private val sharingManager: ISharingManager,
    private val imageRepository: IImageRepository,
    private val settingsRepository: ISettingsRepository,
    private val appThreads: IAppThreads
) : ViewModel(), KoinComponent {
    /**
     * Which nullable fields are required depends on repositoryType, because the repository
     * initializer applies !! to them. ALBUM_FILES needs albumId, TAG_FILES needs tagId and
     * DOCUMENT needs documentId. SHARED_CONTAINER needs containerId, sharedOwnerUserId and
     * shareToken, and SHARED_TAG needs tagId, sharedOwnerUserId and shareToken. A null in a
     * required field throws NullPointerException when the view model is constructed. shareToken,
     * albumId, tagId and containerId are also forwarded unchanged to every metadata request.
     */
    data class ConstructorParams(
        val repositoryType: RepositoryType,
        val isSlideshow: Boolean,
        val isShared: Boolean,
        val sharedOwnerUserId: String?,
        val shareToken: String?,
        val albumId: String?,
        val tagId: String?,
        val containerId: String?,
        val documentId: String?
    )

    /**
     * Each constant maps to exactly one branch of the when in the repository initializer. That
     * when is an expression over this enum, so adding a constant will not compile until a branch
     * for it is added.
     */
    enum class RepositoryType {
        LIBRARY_FILES,
        ALBUM_FILES,
        TAG_FILES,
        LIBRARY_SEARCH,
        SHARED_CONTAINER,
        DOCUMENT,
        SHARED_TAG,
        SHARED_FILE,
        FAVORITES,
        RECENT_UPLOADS,
        MEMORIES_12,
        MEMORIES_24,
        MEMORIES_36,
        MEMORIES_60,
        NO_TAG,
        NO_ALBUM,
        GET_ORGANIZED_VIDEOS,
        GET_ORGANIZED_AUDIO,
        GET_ORGANIZED_PROJECTS,
        GET_ORGANIZED_DOCUMENTS
    }

    /**
     * The let only scopes the when. Each branch calls .value on the lazy inject delegate straight
     * away, so the repository is resolved during construction rather than on first use.
     */
    private val repository: IPagingRepository<*> = let {
        when (params.repositoryType) {
            RepositoryType.LIBRARY_FILES -> inject<ILibraryFileRepository>().value
            // The owner falls back to the signed-in user when sharedOwnerUserId is null, so the
            // same branch serves both the user's own albums and shared ones; shareToken may be
            // null.
            RepositoryType.ALBUM_FILES -> inject<IAlbumFilesRepository> {
                AlbumFilesRepository.getParameters(
                    params.sharedOwnerUserId ?: accountRepository.userId,
                    params.albumId!!,
                    null,
                    params.shareToken
                )
            }.value
            RepositoryType.TAG_FILES -> inject<ITagContentRepository> {
                TagContentRepository.getParameters(
                    params.sharedOwnerUserId ?: accountRepository.userId,
                    params.tagId!!
                )
            }.value
            RepositoryType.LIBRARY_SEARCH -> inject<IFileSearchRepository>().value
            // All three values are forced non-null here, so a shared container can only be opened
            // with an owner id and a share token.
            RepositoryType.SHARED_CONTAINER -> inject<ISharedContainerRepository> {
                SharedContainerRepository.getParameters(
                    params.containerId!!,
                    params.sharedOwnerUserId!!,
                    params.shareToken!!
                )
            }.value
            // Only documentId is mandatory. The album, tag and container ids are passed through as
            // given, and any of them may be null.
            RepositoryType.DOCUMENT -> inject<IDocumentPagesRepository> {
                DocumentPagesRepository.getParameters(
                    params.documentId!!,
                    params.sharedOwnerUserId ?: accountRepository.userId,
                    params.shareToken,
                    params.albumId,
                    params.tagId,
                    params.containerId
                )
            }.value
            RepositoryType.SHARED_TAG -> inject<ISharedTagContentRepository> {
                SharedTagContentRepository.getParameters(
                    params.tagId!!,
                    params.sharedOwnerUserId!!,
                    params.shareToken!!
                )
            }.value
            RepositoryType.SHARED_FILE -> inject<ISharedFileRepository>().value
            RepositoryType.FAVORITES -> inject<IFavoritesRepository>().value
            RepositoryType.RECENT_UPLOADS -> inject<IRecentUploadsRepository>().value
            // Filtered library views share one repository interface. The matching LibraryFilterType
            // is the injection parameter that selects the filter.
            RepositoryType.MEMORIES_12 -> inject<IFilteredLibraryRepository> { ParametersTwelve() }.value
            RepositoryType.MEMORIES_24 -> inject<IFilteredLibraryRepository> { ParametersTwentyFour() }.value
            RepositoryType.MEMORIES_36 -> inject<IFilteredLibraryRepository> { ParametersThirtySix() }.value
            RepositoryType.MEMORIES_60 -> inject<IFilteredLibraryRepository> { ParametersSixty() }.value
            RepositoryType.NO_TAG -> inject<IFilteredLibraryRepository> { ParametersNoTag() }.value
            RepositoryType.NO_ALBUM -> inject<IFilteredLibraryRepository> { ParametersNoAlbum() }.value
            RepositoryType.GET_ORGANIZED_VIDEOS -> inject<IFilteredLibraryRepository> { ParametersVideos() }.value
            RepositoryType.GET_ORGANIZED_AUDIO -> inject<IFilteredLibraryRepository> { ParametersAudio() }.value
            RepositoryType.GET_ORGANIZED_PROJECTS -> inject<IFilteredLibraryRepository> { ParametersProjects() }.value
            RepositoryType.GET_ORGANIZED_DOCUMENTS -> inject<IFilteredLibraryRepository> { ParametersDocuments() }.value
        }
    }

    /**
     * repository.get() emits untyped items, and filterIsInstance drops anything that is not a
     * ForeverFile. Pager positions and currentPage therefore index this filtered list, not the raw
     * repository list.
     */
    val adapterItems: LiveData<List<ForeverFile>> =
        Transformations.map(repository.get()) { items -> items.filterIsInstance<ForeverFile>() }

    /**
     * This depends only on the isShared flag, not on whether sharedOwnerUserId matches the
     * signed-in user.
     */
    fun isOwnedByCurrentUser() = !params.isShared

    /**
     * This owner is used for metadata, copy and transcode requests. Delete, favorite and sharing
     * toggles use accountRepository.userId instead.
     */
    val ownerUserId = params.sharedOwnerUserId ?: accountRepository.userId

    /**
     * Read once at construction; a later account change is not reflected here.
     */
    val currentUserId = accountRepository.userId

    val currentPage = MutableLiveData<Int>()

    /**
     * Elvis binds tighter than <, so the check is position < (size ?: 0), and no list means every
     * position fails. For example, with three items, position 3 returns null and position 1
     * returns the second file. A negative position passes the comparison, but getOrNull then
     * returns null.
     */
    fun getItem(position: Int?): ForeverFile? {
        return if (position != null && position < adapterItems.value?.size ?: 0) adapterItems.value?.getOrNull(
            position
        ) else null
    }

    /**
     * The title is recomputed when either the list or the page changes. While the page is still
     * null, the previous title is left in place. When the page is out of range, getOrNull yields
     * null and the title becomes null; for example, page 2 over a two-item list gives null.
     */
    private fun buildTitleMediator(): LiveData<String> {
        val result = MediatorLiveData<String>()
        val buildTitle = {
            val items = adapterItems.value.orEmpty()
            val pageIndex = currentPage.value
            if (pageIndex != null) {
                val currentItem = items.getOrNull(pageIndex)
                result.value = currentItem?.name
            }
        }
        // Both sources ignore the emitted value and call the same lambda, which reads the current
        // value of each LiveData, so an update from either side produces a consistent title.
        result.addSource(adapterItems) { items ->
            buildTitle()
        }
        result.addSource(currentPage) { page ->
            buildTitle()
        }
        return result
    }

    /**
     * This must stay below adapterItems and currentPage, because property initializers run in
     * declaration order and addSource would otherwise receive uninitialized fields.
     */
    val title = buildTitleMediator()

    /**
     * Evaluated once from the current user at construction, and false when no user is loaded yet.
     */
    val userCanStream = (accountRepository.currentUser.value)?.canStream() ?: false

    /**
     * This uses setValue, so it must be called on the main thread.
     */
    fun setCurrentPage(currentPage: Int) {
        this.currentPage.value = currentPage
    }

    internal val _showSnack = SingleLiveEvent<String>()
    val showSnack: LiveData<String> = _showSnack

    /**
     * A single boolean shared by every action rather than a counter, so whichever action finishes
     * first sets it to false.
     */
    internal val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    /**
     * When the repository reports no next page, nothing happens and the flag stays unchanged.
     * viewModelScope runs on the main dispatcher, which allows the setValue calls around the
     * suspending loadNext.
     */
    fun loadNext() {
        viewModelScope.launch {
            if (repository.hasNextPage()) {
                _loading.value = true
                repository.loadNext()
                _loading.value = false
            }
        }
    }

    private val _showDeleteDialog = MutableLiveData<Boolean>()
    val showDeleteDialog: LiveData<Boolean> = _showDeleteDialog

    /**
     * This only mirrors dialog visibility; the deletion itself happens in onDeleteItem.
     */
    fun onShowDeleteDialog(isVisible: Boolean) {
        _showDeleteDialog.value = isVisible
    }

    private val _showShareDialog = MutableLiveData<ShowShareDialogParams?>()
    val showShareDialog: LiveData<ShowShareDialogParams?> = _showShareDialog

    /**
     * Passing false simply closes the dialog. Passing true fetches fresh metadata for the current
     * file before opening the dialog with that metadata rather than the list item.
     */
    fun onShowShareDialog(isVisible: Boolean) {
        if (!isVisible) {
            _showShareDialog.value = null
            return
        }
        _loading.value = true
        val currentFile = getItem(currentPage.value)
        if (currentFile != null) {
            viewModelScope.launch {
                val metaDataResource = imageRepository.getFileMetaData(
                    ownerUserId,
                    currentFile.id,
                    params.shareToken,
                    params.albumId,
                    params.tagId,
                    params.containerId
                )
                // Video and audio are checked before the image case, so isPhoto is true only for
                // files that are neither. A successful response of some other type leaves the
                // dialog closed.
                when (metaDataResource.status) {
                    Resource.Status.SUCCESS -> {
                        // Whether sharing is allowed is read from the list item, after the request
                        // has already completed.
                        if (!currentFile.isSharable) {
                            _showSnack.value = "Sharing not supported for this file"
                        } else if (metaDataResource.data is ForeverVideoFile) _showShareDialog.value =
                            ShowShareDialogParams(metaDataResource.data!!, false)
                        else if (metaDataResource.data is ForeverAudioFile) _showShareDialog.value =
                            ShowShareDialogParams(metaDataResource.data!!, false)
                        else if (metaDataResource.data is ForeverImageFile) _showShareDialog.value =
                            ShowShareDialogParams(metaDataResource.data!!, true)
                    }
                    // Any status other than SUCCESS or ERROR changes nothing, but loading is still
                    // cleared below.
                    Resource.Status.ERROR -> _showSnack.value = "Sharing not supported for this file"
                    else -> {}
                }
                _loading.value = false
            }
        } else {
            // With no current file, the snack is shown and loading is cleared synchronously,
            // without launching a coroutine.
            _showSnack.value = "Sharing not supported for this file"
            _loading.value = false
        }
    }

    /**
     * If there is no current file, or it is not downloadable, or it lacks a link or file name, the
     * method returns silently without touching loading.
     */
    fun onDownloadItem() {
        val currentFile = getItem(currentPage.value)
        if (currentFile != null && currentFile.isDownloadable() && currentFile.downloadLink != null && currentFile.fileName != null) {
            viewModelScope.launch {
                _loading.value = true
                val metaDataResource = imageRepository.getFileMetaData(
                    ownerUserId,
                    currentFile.id,
                    params.shareToken,
                    params.albumId,
                    params.tagId,
                    params.containerId
                )
                when (metaDataResource.status) {
                    Resource.Status.SUCCESS -> {
                        // For video and audio, the URL comes from the first download item in the
                        // fetched metadata and is passed through Uri.parse before being turned
                        // back into a string. When that list is empty or missing, nothing is
                        // downloaded and no message is shown.
                        if (metaDataResource.data is ForeverVideoFile) {
                            val downloadPath =
                                (metaDataResource.data as ForeverVideoFile).downloadItems?.firstOrNull()?.path
                            if (downloadPath != null) {
                                downloadManager.downloadImage(
                                    Uri.parse(downloadPath).toString(),
                                    (metaDataResource.data as ForeverVideoFile).fileName.orEmpty(),
                                    metaDataResource.data!!.takenAt
                                )
                            }
                        } else if (metaDataResource.data is ForeverAudioFile) {
                            val downloadPath =
                                (metaDataResource.data as ForeverAudioFile).downloadItems?.firstOrNull()?.path
                            if (downloadPath != null) {
                                downloadManager.downloadImage(
                                    Uri.parse(downloadPath).toString(),
                                    (metaDataResource.data as ForeverAudioFile).fileName.orEmpty(),
                                    metaDataResource.data!!.takenAt
                                )
                            }
                        } else {
                            // For other types, the link comes from the list item, which was
                            // checked non-null above. The file name comes from the metadata's name
                            // rather than fileName.
                            downloadManager.downloadImage(
                                currentFile.downloadLink.orEmpty(),
                                metaDataResource.data!!.name!!,
                                metaDataResource.data!!.takenAt
                            )
                        }
                    }
                    Resource.Status.ERROR -> _showSnack.value =
                        "There was a problem downloading this file."
                    else -> {}
                }
                _loading.value = false
            }
        }
    }

    /**
     * The current item is read inside the coroutine, after loading has been raised. Deletion
     * always uses the signed-in user's id, and the pager list is not reloaded here; only the snack
     * reports the outcome.
     */
    fun onDeleteItem() {
        viewModelScope.launch {
            _loading.value = true
            val currentFile = getItem(currentPage.value)
            if (currentFile == null) {
                _loading.value = false
                return@launch
            }
            val resource = libraryFileRepository.deleteIds(
                accountRepository.userId, listOf(currentFile.id)
            )
            when (resource.status) {
                Resource.Status.SUCCESS -> _showSnack.value = "File successfully moved to Delete Bin."
                Resource.Status.ERROR -> _showSnack.value = "An error occurred deleting your items."
                else -> {}
            }
            _loading.value = false
        }
    }

    /**
     * The file is copied from ownerUserId's library into the user's own library.
     */
    fun onCopyToMyLibrary(includeTags: Boolean) {
        val currentFile = getItem(currentPage.value)
        if (currentFile != null) {
            viewModelScope.launch {
                _loading.value = true
                val resource = libraryFileRepository.copyToMyLibrary(
                    ownerUserId, listOf(currentFile.id), includeTags
                )
                when (resource.status) {
                    Resource.Status.SUCCESS -> {
                        // Only an explicit false counts as failure; a null or true payload is
                        // treated as success.
                        if (resource.data == false) _showSnack.value =
                            "An error occurred copying this file."
                        else {
                            _showSnack.value = "File copied to your library"
                            // The user's own library repository is reloaded so the copy shows up
                            // there, even when this pager is showing another source.
                            libraryFileRepository.loadFirst()
                        }
                    }
                    Resource.Status.ERROR -> _showSnack.value =
                        "An error occurred copying this file."
                    else -> {}
                }
                _loading.value = false
            }
        }
    }

    /**
     * The request asks for the inverse of the current flag. On success, the returned value is
     * written back into the list item in place, with a null payload giving false. The list
     * LiveData is not re-emitted.
     */
    fun onToggleFavorite() {
        val currentFile = getItem(currentPage.value)
        if (currentFile != null) {
            viewModelScope.launch {
                _loading.value = true
                val resource = libraryFileRepository.updateIsFavorite(
                    accountRepository.userId, currentFile.id, !currentFile.isFavorite
                )
                if (resource.status == Resource.Status.SUCCESS) {
                    currentFile.isFavorite = resource.data == true
                }
                _loading.value = false
            }
        }
    }

    private val _startVideoPreviewActivity = SingleLiveEvent<StartVideoPreviewParams>()
    val startVideoPreviewActivity: LiveData<StartVideoPreviewParams> = _startVideoPreviewActivity

    data class StartVideoPreviewParams(
        val video: ForeverVideoFile,
        val videoId: String,
        val isLandscape: Boolean
    )

    /**
     * A preview event is emitted only when the request succeeds, returns data, and isFinished() is
     * true. Otherwise only loading is cleared.
     */
    fun onChangeVideoPreview() {
        val currentFile = getItem(currentPage.value)
        if (currentFile != null) {
            viewModelScope.launch {
                _loading.value = true
                val result = imageRepository.getVideoMetaData(
                    ownerUserId,
                    currentFile.id,
                    params.shareToken,
                    params.albumId,
                    params.tagId,
                    params.containerId
                )
                if (result.status == Resource.Status.SUCCESS && result.data != null && result.data!!.isFinished()) {
                    // Landscape requires width strictly greater than height. For example,
                    // 1920×1080 gives true, while 1080×1080 and 1080×1920 give false.
                    val landscape = result.data!!.width > result.data!!.height
                    _startVideoPreviewActivity.value = StartVideoPreviewParams(
                        result.data!!,
                        result.data!!.id,
                        landscape
                    )
                }
                _loading.value = false
            }
        }
    }

    /**
     * A null value means the dialog is hidden.
     */
    private val _showSlideshowDialog = MutableLiveData<SlideshowDialog.SlideshowDialogParams?>()
    val showSlideshowDialog: LiveData<SlideshowDialog.SlideshowDialogParams?> = _showSlideshowDialog

    /**
     * The three settings are read on the IO dispatcher, so the result must be delivered with
     * postValue rather than setValue. Hiding the dialog happens synchronously on the caller's
     * thread.
     */
    fun onShowSlideshowDialog(show: Boolean) {
        if (show) {
            viewModelScope.launch(appThreads.io) {
                _showSlideshowDialog.postValue(
                    SlideshowDialog.SlideshowDialogParams(
                        settingsRepository.getSlideshowStyle(accountRepository.userId),
                        settingsRepository.getSlideshowSpeed(accountRepository.userId),
                        settingsRepository.getSlideshowLoop(accountRepository.userId)
                    )
                )
            }
        } else {
            _showSlideshowDialog.value = null
        }
    }

    private val _startSlideshow = SingleLiveEvent<Unit>()
    val startSlideshow: LiveData<Unit> = _startSlideshow

    /**
     * The three settings are written in sequence, and startSlideshow is posted only after all of
     * them have returned. An observer that then reads the settings back through
     * getSlideshowSettings gets the new values.
     */
    fun setSlideshowSettings(settings: SlideshowDialog.SlideshowDialogParams) {
        viewModelScope.launch(appThreads.io) {
            settingsRepository.setSlideshowStyle(settings.style, accountRepository.userId)
            settingsRepository.setSlideshowSpeed(settings.speed, accountRepository.userId)
            settingsRepository.setSlideshowLoop(settings.loop, accountRepository.userId)
            _startSlideshow.postValue(Unit)
        }
    }

    /**
     * This is fire-and-forget: the result is ignored and the loading flag is not touched.
     */
    fun onTranscodeVideo(videoId: String) {
        viewModelScope.launch {
            imageRepository.transcodeVideo(
                videoId,
                ownerUserId,
                params.shareToken
            )
        }
    }

    /**
     * Must be called from a main-thread coroutine, because loading is set with setValue. With no
     * current item, it returns an error resource immediately and leaves loading unchanged.
     */
    suspend fun getMetaData(): Resource<out ForeverImageFile> {
        val currentFile = getItem(currentPage.value) ?: return Resource.error("Error", null)
        _loading.value = true
        val resource = imageRepository.getFileMetaData(
            ownerUserId,
            currentFile.id,
            params.shareToken,
            params.albumId,
            params.tagId,
            params.containerId
        )
        _loading.value = false
        return resource
    }

    /**
     * Glide loads the bitmap asynchronously, and sharing happens only in onResourceReady. The
     * loading flag is raised and cleared synchronously around the call that starts the load.
     */
    fun onShareBitmap(activity: Activity, url: String) {
        _loading.value = true
        Glide.with(activity).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                sharingManager.share(resource, activity)
            }

            // Nothing is done here, because the bitmap is handed to sharingManager as soon as it
            // is ready and is not kept by this target.
            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
        _loading.value = false
    }

    fun onShareLink(file: ForeverImageFile) {
        sharingManager.share(file)
    }

    /**
     * Reads the same three settings as onShowSlideshowDialog, but returns them to the caller
     * instead of emitting them.
     */
    suspend fun getSlideshowSettings(): SlideshowDialog.SlideshowDialogParams {
        return withContext(appThreads.io) {
            val style = settingsRepository.getSlideshowStyle(accountRepository.userId)
            val speed = settingsRepository.getSlideshowSpeed(accountRepository.userId)
            val loop = settingsRepository.getSlideshowLoop(accountRepository.userId)
            SlideshowDialog.SlideshowDialogParams(
                style,
                speed,
                loop
            )
        }
    }

    /**
     * The dialog is closed first. Sharing is then enabled or disabled under the signed-in user's
     * id, and on success the metadata is fetched again so the reopened dialog shows the new
     * sharing state. isPhoto is chosen from the type of the file that was passed in. If either
     * request fails, the dialog stays closed.
     */
    fun toggleSharingEnabled(isEnabled: Boolean, file: ForeverImageFile) {
        _showShareDialog.value = null
        _loading.value = true
        viewModelScope.launch {
            val resource = if (isEnabled) libraryFileRepository.enabledSharing(accountRepository.userId, file.id)
                else libraryFileRepository.disableSharing(accountRepository.userId, file.id)
            when (resource.status) {
                Resource.Status.SUCCESS -> {
                    val updatedMetadata = imageRepository.getFileMetaData(
                        accountRepository.userId,
                        file.id,
                        params.shareToken,
                        params.albumId,
                        params.tagId,
                        params.containerId
                    )
                    when (updatedMetadata.status) {
                        Resource.Status.SUCCESS -> {
                            if (file is ForeverVideoFile) _showShareDialog.value =
                                ShowShareDialogParams(updatedMetadata.data!!, false)
                            else if (file is ForeverAudioFile) _showShareDialog.value =
                                ShowShareDialogParams(updatedMetadata.data!!, false)
                            else if (file is ForeverImageFile) _showShareDialog.value =
                                ShowShareDialogParams(updatedMetadata.data!!, true)
                        }
                        else -> {
                        }
                    }
                }
                else -> {
                }
            }
            _loading.value = false
        }
    }

    /**
     * file holds fetched metadata rather than the pager item. isPhoto is false for video and audio
     * files.
     */
    data class ShowShareDialogParams(val file: ForeverImageFile, val isPhoto: Boolean)
}
