/*
 * Loads one file's metadata when created, publishes it to the screen as a single ViewData
 * snapshot, and carries out the owner's edits: saving name, description and date taken, optimizing
 * a video, setting an album cover and removing the file from an album. Each action runs in
 * viewModelScope, reports its outcome through the showSnack text and the finishFragment signal,
 * and on success reloads through onLoadContent. Actions that turn on loading return early on
 * success and leave it on, so the reload they start is what turns it off. Edits are checked
 * against the snapshot currently held in viewData.
 */
package com.ellelio.forever.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.models.files.ForeverFile
import com.ellelio.base.models.files.ForeverImageFile
import com.ellelio.base.models.files.ForeverVideoFile
import com.ellelio.base.models.tags.Tag
import com.ellelio.base.models.user.Friendship
import com.ellelio.base.models.user.ForeverUserMeta
import com.ellelio.base.network.requests.CreateAlbumRequest
import com.ellelio.base.network.requests.EditForeverImageRequest
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.albumfile.AlbumFilesRepository
import com.ellelio.base.repositories.albumfile.IAlbumFilesRepository
import com.ellelio.base.repositories.albums.AlbumsRepository
import com.ellelio.base.repositories.albums.IAlbumsRepository
import com.ellelio.base.repositories.image.IImageRepository
import com.ellelio.base.utils.DateUtils
import com.ellelio.base.utils.IAppThreads
import com.ellelio.base.utils.SingleLiveEvent
import com.ellelio.forever.repositories.friendship.FriendshipRepository
import com.ellelio.forever.repositories.friendship.IFriendshipRepository
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.inject
import java.util.Calendar
import java.util.Date

class MetaDataViewModel(
    val params: ConstructorParams,
    private val accountRepository: IForeverAccountRepository,
    private val imageRepository: IImageRepository,
    private val appThreads: IAppThreads
) : ViewModel(), KoinComponent {

    /**
     * Resolved lazily through Koin with a NONE friendship status, and used only to load the
     * profile of the user who uploaded the file.
     */
    private val friendshipRepository: IFriendshipRepository by inject { FriendshipRepository.getParameters(Friendship.Status.NONE) }


    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _showSnack = SingleLiveEvent<String>()
    val showSnack: LiveData<String> = _showSnack

    private val _viewData = MutableLiveData<ViewData>()
    val viewData: LiveData<ViewData> = _viewData

    private val _finishFragment = SingleLiveEvent<Unit>()
    val finishFragment: LiveData<Unit> = _finishFragment

    /**
     * Compares the signed-in account's id with the owner id the screen was opened with; isDirty
     * relies on this to ignore edits by anyone else.
     */
    fun isUserOwner(): Boolean = accountRepository.userId == params.ownerId

    /**
     * Starting the load here means loading is already true when the screen first observes it.
     */
    init {
        onLoadContent()
    }

    /**
     * Only imageId and ownerId are required; the share token, album, tag and container ids are
     * passed unchanged to getFileMetaData to say through which context the file is being viewed.
     */
    data class ConstructorParams(
        val imageId: String,
        val ownerId: String,
        val shareToken: String?,
        val albumId: String?,
        val tagId: String?,
        val containerId: String?
    )

    /**
     * Both Calendar fields always hold a value, because buildViewData falls back to the current
     * time when the file has no date.
     */
    data class ViewData(
        val file: ForeverFile?,
        val fileName: String,
        val description: String?,
        val dateTaken: Calendar,
        val dateUploaded: Calendar,
        val fileSize: String,
        val owner: ForeverUserMeta,
        val tags: List<Tag>?,
        val albums: List<AlbumMeta>?,
        val duration: Long?,
        val uploadedByUser: ForeverUserMeta?,
        val videoFile: ForeverVideoFile?,
        val isProcessing: Boolean,
        val isOptimizable: Boolean,
        val latitude: Double?,
        val longitude: Double?
    )

    fun onLoadContent() {
        /**
         * Set before the coroutine starts, so the spinner shows even while the request is still
         * pending.
         */
        _loading.value = true

        viewModelScope.launch {
            val response = imageRepository.getFileMetaData(
                params.ownerId,
                params.imageId,
                params.shareToken,
                params.albumId,
                params.tagId,
                params.containerId
            )

            when (response.status) {
                Resource.Status.SUCCESS -> {
                    val file = response.data

                    // When there is an uploader, the snapshot is published only if that user
                    // loads; on an error or any other status the previous viewData stays, but
                    // loading is still cleared below.
                    if (file?.uploadedBy != null) {
                        val userResource = friendshipRepository.loadUser(file.uploadedBy?.id!!)
                        when (userResource.status) {
                            Resource.Status.SUCCESS -> {
                                _viewData.value = buildViewData(file, userResource.data)
                            }
                            Resource.Status.ERROR -> {
                                _showSnack.value = "An error occurred loading the image meta data"
                            }
                            else -> {
                                //No-Op
                            }
                        }
                    } else {
                        _viewData.value = buildViewData(file, null)
                    }

                    _loading.value = false
                }
                // A failed metadata load closes the screen instead of showing an empty one.
                Resource.Status.ERROR -> {
                    _finishFragment.call()
                    _loading.value = false
                }
                else -> {
                    _loading.value = false
                }
            }
        }
    }

    fun onOptimizeVideo(videoFileId: String) {
        viewModelScope.launch {
            _loading.value = true
            val resource = imageRepository.optimizeVideo(
                accountRepository.userId,
                videoFileId
            )

            when (resource.status) {
                Resource.Status.SUCCESS -> {
                    // The early return skips the reset at the end, so loading stays true until the
                    // reload clears it.
                    onLoadContent()
                    return@launch
                }
                Resource.Status.ERROR -> {
                    _showSnack.value = "An error occurred attempting to optimize this video."
                }
                else -> {
                    //No-Op
                }
            }

            _loading.value = false
        }
    }

    /**
     * Returns true as soon as any field differs from the loaded snapshot, checking the date first.
     * For example, a taken-at of 5 March 2021 must come back as "March 05, 2021" to count as
     * unchanged.
     */
    fun isDirty(fileName: String?, description: String?, dateTaken: String?): Boolean {
        if (!isUserOwner()) {
            return false
        }

        return when {
            dateTaken != DateUtils.format(viewData.value?.dateTaken?.time, "MMMM dd, yyyy") -> true
            // A null description in the snapshot is compared as an empty string, so an empty text
            // box does not count as an edit.
            description != (viewData.value?.description ?: "") -> true
            else -> fileName != viewData.value?.fileName
        }

    }

    /**
     * Unlike the other actions, saving does not turn loading on. On success it either closes the
     * screen or reloads so the snapshot matches the saved values.
     */
    fun onSave(fileName: String?, description: String?, takenAtDate: String?, shouldExit: Boolean) {
        viewModelScope.launch {
            // The date is sent in the request's "yyyy-MM-dd'T'HH:mm:ss.SSSZ" form. An unchanged
            // date keeps the loaded time of day; a changed one, parsed from the display form that
            // has no time of day, starts at midnight.
            val takenAt = viewData.value?.dateTaken?.time
            val requestBody = EditForeverImageRequest()
                .setName(fileName)
                .setDescription(description)
                .setTakenAt(DateUtils.format(if (takenAtDate == DateUtils.format(takenAt, "MMMM dd, yyyy")) takenAt else DateUtils.parse(takenAtDate, "MMMM dd, yyyy"), "yyyy-MM-dd'T'HH:mm:ss.SSSZ"))

            val response = imageRepository.updateImageMetaData(
                accountRepository.userId,
                params.imageId,
                requestBody
            )

            when (response.status) {
                Resource.Status.SUCCESS -> {
                    _showSnack.value = "Changes saved."
                    if (shouldExit) {
                        _finishFragment.call()
                    } else {
                        onLoadContent()
                    }
                }
                Resource.Status.ERROR -> {
                    _showSnack.value = "An error occurred saving."
                }
                else -> {
                    //No-Op
                }
            }
        }
    }

    fun onSetAlbumCover(album: AlbumMeta) {
        // Without a loaded file there is nothing to use as the cover, so the call does nothing.
        val file = viewData.value?.file ?: return

        viewModelScope.launch {
            _loading.value = true
            // A repository is built for each call from the chosen album's share token. The inject
            // delegate is lazy, so it is resolved when editAlbum first uses it.
            val albumsRepository: IAlbumsRepository by inject { AlbumsRepository.getParameters(accountRepository.userId, null, album.shareToken) }

            val createAlbumRequest = CreateAlbumRequest().withCoverFileId(file.id)
            val resource = albumsRepository.editAlbum(album.id, createAlbumRequest)

            when (resource.status) {
                Resource.Status.SUCCESS -> {
                    // The reload refreshes the album list in the snapshot and, because of the
                    // return below, is also what turns loading off.
                    onLoadContent()
                    _showSnack.value = "Updated album cover photo."
                    return@launch
                }
                Resource.Status.ERROR -> {
                    _showSnack.value = "An error occurred updating the cover photo"
                }
                else -> {
                    //No-Op
                }
            }

            _loading.value = false
        }

    }

    fun onRemoveFromAlbum(album: AlbumMeta) {
        val file = viewData.value?.file ?: return

        viewModelScope.launch {
            _loading.value = true
            // Built for each call with the chosen album's id and share token, so the removal
            // applies to that album only.
            val albumFilesRepository: IAlbumFilesRepository by inject { AlbumFilesRepository.getParameters(accountRepository.userId, album.id, null, album.shareToken) }
            val resource = albumFilesRepository.removeFileFromAlbum(file.id)

            when (resource.status) {
                Resource.Status.SUCCESS -> {
                    // On success the loading flag is left on for the reload to clear, as in the
                    // other actions.
                    _showSnack.value = "This file has been removed from ${album.name}"
                    onLoadContent()
                    return@launch
                }
                Resource.Status.ERROR -> {
                    _showSnack.value = "An error occurred removing items from the album"
                }
                else -> {
                    //No-Op
                }
            }

            _loading.value = false
        }
    }

    /**
     * Turns the loaded file, which may be null, into a ViewData with defaults: an empty name, the
     * current time for both dates and a default owner. fileSize joins three values, so a size of 2
     * MB at 4000 by 3000 gives "2 MB (4000 x 3000)". The video fields are set only when the object
     * is a ForeverVideoFile; otherwise they are null or false.
     */
    private fun buildViewData(file: ForeverImageFile?, uploadedByUser: ForeverUserMeta?): ViewData {
        return ViewData(
            file = file,
            fileName = file?.fileName ?: "",
            description = file?.description,
            dateTaken = Calendar.getInstance().apply { time = file?.takenAt ?: Date() },
            dateUploaded = Calendar.getInstance().apply { time = file?.uploadedAt ?: Date() },
            fileSize = "${file?.fileSize} (${file?.width} x ${file?.height})",
            owner = file?.owner ?: ForeverUserMeta(),
            tags = file?.tags,
            albums = file?.albums,
            duration = file?.duration,
            uploadedByUser = uploadedByUser,
            videoFile = file as? ForeverVideoFile,
            isProcessing = (file as? ForeverVideoFile)?.isProcessing() ?: false,
            isOptimizable = (file as? ForeverVideoFile)?.optimizable ?: false,
            latitude = file?.latitude,
            longitude = file?.longitude
        )
    }
}
