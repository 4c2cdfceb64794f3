/*
 * View model for a picker screen where the user selects library files and then either adds them to
 * an album or tags them. setIntentArguments must run first to store the mode, target content id,
 * share token and optional album owner. onFileClicked toggles one item's selection and emits its
 * position and date group. onDoneClicked dispatches by mode to assignImagesToAlbum or tagItems.
 * Each of those returns LiveData filled later by a coroutine in viewModelScope, which
 * onDoneClicked maps so the inherited swipe refresh flag clears on success or error. A failure
 * also posts a pluralized snack message.
 */
package com.ellelio.forever.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.ellelio.base.models.files.LibraryFile
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.albumfile.AlbumFilesRepository
import com.ellelio.base.repositories.albumfile.IAlbumFilesRepository
import com.ellelio.base.repositories.libraryfile.ILibraryFileRepository
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.repositories.tagcontent.ITagContentRepository
import com.ellelio.base.repositories.tagcontent.TagContentRepository
import com.ellelio.base.utils.BaseUtils
import com.ellelio.base.utils.IAppThreads
import com.ellelio.base.utils.SingleLiveEvent
import com.ellelio.forever.repositories.syncstatus.ISyncStatusRepository
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.inject

class AllPhotosViewModel(
    broadcastsRepository: ISyncStatusRepository,
    settingsRepository: ISettingsRepository,
    libraryFileRepository: ILibraryFileRepository,
    appThreads: IAppThreads,
    accountRepository: IForeverAccountRepository
) : LibraryBaseViewModel(
    settingsRepository,
    libraryFileRepository,
    accountRepository,
    broadcastsRepository,
    appThreads
),KoinComponent {

    /**
     * Passed to the album files repository parameters when adding to an album; unused when
     * tagging.
     */
    var shareToken: String? = null

    enum class Mode {
        MODE_ADD_ITEMS_TO_ALBUM,
        MODE_TAG_ITEMS,
        MODE_ADD_ITEMS_TO_COLLABORATIVE
    }




    /**
     * While null, onDoneClicked starts no operation.
     */
    private var mode: Mode? = null

    /**
     * Target album or tag content; both operations skip their request when it is null.
     */
    private var contentId: String? = null
    /**
     * If we are adding items to a different user's album. Ex: adding items to a left foreign colab.
     */
    private var albumOwnerUserId: String? = null

    /**
     * Injected lazily on first use, with the current user id as a parameter.
     */
    private val tagContentRepository: ITagContentRepository by inject {
        TagContentRepository.getParameters(
            foreverAccountRepository.userId,
            ""
        )
    }

    /**
     * One-shot event carrying the adapter position of the toggled item, so an observer can refresh
     * just that row.
     */
    private val fileSelectionChanged = SingleLiveEvent<Int>()
    private val fileSelectionChangedEvent: LiveData<Int> = fileSelectionChanged

    fun getFileSelectionChangedEvent(): LiveData<Int> {
        return fileSelectionChangedEvent
    }

    fun setIntentArguments(
        mode: Mode?, contentId: String?,
        shareToken: String?,
        albumOwnerUserId: String?
    ) {
        this.mode = mode
        this.contentId = contentId
        this.shareToken = shareToken
        this.albumOwnerUserId = albumOwnerUserId
    }


    /**
     * The item is found by file id, not by adapterPosition, which is only forwarded to observers.
     */
    fun onFileClicked(file: LibraryFile, adapterPosition: Int) {
        val items = adapterItems.value
        val fileClicked = items?.firstOrNull {
            it is FileAdapterItem && it.libraryFile.id == file.id
        } as FileAdapterItem?
        fileClicked?.selected = !fileClicked?.selected!!
        fileSelectionChanged.setValue(adapterPosition)
        // The item's date group is forwarded so observers can update the group's selection state.
        val dateGroupItem = fileClicked?.dateGroupItem
        _dateSelectionChanged.value = dateGroupItem
    }

    fun onDoneClicked(): LiveData<Resource<Any?>> {
        val filesList = selectedLibraryFiles
        var result: LiveData<Resource<Any?>> = MutableLiveData()
        // The spinner is turned on only when a request will actually be sent.
        if (filesList.isNotEmpty() && mode != null && contentId != null) {
            _swipeRefreshing.value = true
        }
        // With no selection or no mode, the returned data never emits.
        if (filesList.isNotEmpty()) {
            mode?.let {
                // Both album modes take the same path; they differ only through the owner id and
                // share token stored by setIntentArguments.
                result = when (it) {
                    Mode.MODE_ADD_ITEMS_TO_ALBUM -> {
                        assignImagesToAlbum()
                    }
                    Mode.MODE_TAG_ITEMS -> {
                        tagItems()
                    }
                    Mode.MODE_ADD_ITEMS_TO_COLLABORATIVE ->{
                        assignImagesToAlbum()
                    }
                }
            }
        }
        // The map runs only while the returned data is observed; LOADING leaves the spinner on.
        return Transformations.map(result) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    _swipeRefreshing.value = false
                }
                Resource.Status.ERROR -> _swipeRefreshing.value = false
                Resource.Status.LOADING -> {
                }
            }
            it
        }
    }

    private fun assignImagesToAlbum(): LiveData<Resource<Any?>> {
        val pushResult = MutableLiveData<Resource<Any?>>()
        // Selection and content id are captured now, so changes made while the request runs don't
        // alter it.
        val selectedLibraryFiles = selectedLibraryFiles
        val contentId = contentId
        contentId?.let {
            // A foreign album owner, when set, takes precedence over the current user.
            val userIdToUse = albumOwnerUserId ?: foreverAccountRepository.userId
            // A repository is injected per call, with parameters scoped to this album and owner.
            val albumFilesRepository: IAlbumFilesRepository by inject {
                AlbumFilesRepository.getParameters(
                    userIdToUse,
                    contentId,
                    null,
                    shareToken
                )
            }
            viewModelScope.launch {
                val result = albumFilesRepository.addItemsToAlbum(selectedLibraryFiles)
                when (result.status) {
                    // A null error message becomes an empty string; the response payload is
                    // dropped in both outcomes.
                    Resource.Status.ERROR -> pushResult.setValue(Resource.error(result.message ?: "", null))
                    Resource.Status.SUCCESS -> pushResult.setValue(Resource.success(null))
                    Resource.Status.LOADING -> {}
                }
                if(result.status == Resource.Status.ERROR){
                    // The file count goes to pluralize so the wording matches the number of files.
                    _showSnack.value = BaseUtils.pluralize("An error occurred adding " + selectedLibraryFiles.size + " file", selectedLibraryFiles.size)
                }
            }
        }
        return pushResult
    }

    private fun tagItems(): LiveData<Resource<Any?>> {
        val pushResult = MutableLiveData<Resource<Any?>>()
        val selectedLibraryFiles = selectedLibraryFiles
        viewModelScope.launch {
            // Content id is read when the coroutine runs; if null it ends without posting, so the
            // result never emits.
            val contentId = contentId?:return@launch
            val result = tagContentRepository.tagFiles(
                foreverAccountRepository.userId,
                contentId,
                selectedLibraryFiles
            )
            when (result.status) {
                Resource.Status.SUCCESS -> {}
                Resource.Status.ERROR -> _showSnack.value = BaseUtils.pluralize("An error occurred tagging " + selectedLibraryFiles.size + " file", selectedLibraryFiles.size)
                Resource.Status.LOADING -> {}
            }
            // Unlike the album path, the whole result including its data is forwarded, via
            // postValue.
            pushResult.postValue(result)
        }
        return pushResult
    }
}
