/*
 * Drives creating or editing an album for a view. When the params carry an existing album id, the
 * init block loads that album through the injected albums repository, publishes it and sets the
 * loading flag around the call. A save call builds one CreateAlbumRequest from the form values. It
 * sends the request as an edit of the loaded album, or as a new album when none was loaded, and
 * returns a fresh LiveData holding the result. Failures become user-facing text on a single-shot
 * snack event.
 */
package com.ellelio.forever.ui.viewmodels

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellelio.base.models.album.Album
import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.network.requests.CreateAlbumRequest
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.albums.AlbumsRepository
import com.ellelio.base.repositories.albums.IAlbumsRepository
import com.ellelio.base.utils.SingleLiveEvent
import com.google.gson.Gson
import java.util.Date
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.inject

class CreateAlbumViewModel(
    val params: ConstructorParams,
    private val accountRepository: IForeverAccountRepository
) : ViewModel(),
    KoinComponent {

    /**
     * Koin resolves the repository lazily on first access, with parameters built from the current
     * user id and the parent album id.
     */
    internal val albumsRepository: IAlbumsRepository by inject(
        parameters = {
            AlbumsRepository.getParameters(
                accountRepository.userId,
                params.parentAlbumId,
                null
            )
        }
    )

    /** [LiveData] indicating whether this album has a date range or not */
    private val _useDateRange: MutableLiveData<Boolean> = MutableLiveData()
    val useDateRange: LiveData<Boolean> = _useDateRange

    /** [LiveData] indicating whether there is an error message to be shown to the user. */
    private val _showSnack: SingleLiveEvent<String> = SingleLiveEvent()
    val showSnack: LiveData<String> = _showSnack

    /** [LiveData] of the [Album] being edited, if any. */
    private val _existingAlbum: MutableLiveData<Album> = MutableLiveData()
    val existingAlbum: LiveData<Album> = _existingAlbum

    /** Whether the existing album is being loaded. */
    private val _loading: MutableLiveData<Boolean> = MutableLiveData()
    val loading: LiveData<Boolean> = _loading

    init {
        // Load the album's details when an existing album is being edited
        viewModelScope.launch {
            val existingAlbumId = params.existingAlbumId
            // A null or empty id means a new album, so nothing is loaded and the loading flag is
            // never set.
            if (existingAlbumId.isNullOrEmpty()) {
                return@launch
            }
            // The flag is set before the suspending load and cleared after it whatever the status.
            // Only SUCCESS publishes an album.
            _loading.value = true
            val existingAlbumResponse = albumsRepository
                .loadAlbumDetails(
                    accountRepository.userId,
                    params.existingAlbumId,
                    null
                )
            when (existingAlbumResponse.status) {
                Resource.Status.SUCCESS -> {
                    Log.e("TAG", Gson().toJson(existingAlbumResponse.data))
                    _existingAlbum.value = existingAlbumResponse.data
                }
                Resource.Status.ERROR -> {
                    _showSnack.value = "There was an error loading this album."
                }
                else -> {}
            }
            _loading.value = false
        }
    }

    fun onDateRangeToggled(enabled: Boolean) {
        _useDateRange.value = enabled
    }

    fun doCreateAlbum(
        title: String,
        description: String,
        date: Date?,
        endDate: Date?,
        privacy: AlbumMeta.Privacy
    ): LiveData<AlbumMeta?> {
        val data: MutableLiveData<AlbumMeta?> = MutableLiveData()
        Log.e("TAG", "Saving with privacy: $privacy")

        viewModelScope.launch {
            // The same request is used for both edit and create, and it always carries the parent
            // id from params.
            val scope = CreateAlbumRequest()
                .withName(title)
                .withStartDate(date)
                .withEndDate(endDate)
                .withParentId(params.parentAlbumId)
                .setPrivacy(privacy)
                .withDescription(description)
            // Edit mode depends on whether the init load has already published an album. Otherwise
            // the album is created.
            val createAlbumResponse: Resource<AlbumMeta> = existingAlbum.value?.run {
                albumsRepository.editAlbum(id, scope)
            } ?: run {
                albumsRepository.createAlbum(scope)
            }
            when (createAlbumResponse.status) {
                Resource.Status.SUCCESS -> {
                    data.value = createAlbumResponse.data
                }
                Resource.Status.ERROR -> {
                    // The error message is read as an integer code. A null or non-numeric message
                    // gives null and falls through to the generic text. For example, the message
                    // "422" shows "Title too long."
                    _showSnack.value = when (createAlbumResponse.message?.toIntOrNull()) {
                        ForeverRetrofit.NO_NETWORK_CODE -> {
                            "No Network Connection."
                        }
                        422 -> {
                            "Title too long."
                        }
                        else -> {
                            "An error occurred saving this album."
                        }
                    }
                    // Posting null tells the observer that the save failed. Statuses other than
                    // SUCCESS and ERROR post nothing.
                    data.value = null
                }
                else -> {}
            }
        }

        // The data is returned before the coroutine finishes, so callers must observe it. Each
        // call gets its own LiveData.
        return data
    }

    /**
     * parentAlbumId sets both the repository parameters and the request's parent. existingAlbumId
     * decides whether the view model loads and edits an album.
     */
    data class ConstructorParams(
        val parentAlbumId: String?,
        val parentAlbumPrivacy: AlbumMeta.Privacy?,
        val openPrivacySpinner: Boolean,
        val existingAlbumId: String?
    )
}
