/*
 * Drives a screen for one user, identified by the userId passed in: it loads that user's profile
 * through the friendship repository and pages through their albums through the albums repository.
 * It merges the profile, the loaded albums and a selected privacy level into one adapterItems
 * list, and recomputes that list whenever any of the three changes. Friendship actions (invite,
 * accept, remove, manager toggle) read the loaded profile, set swipeRefreshing, call the
 * repository with the signed-in account's id, and reload the profile on success. Building the view
 * model starts the first album page and the profile load right away.
 */
package com.ellelio.forever.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.models.album.AlbumMeta.Privacy
import com.ellelio.base.models.user.ForeverUser
import com.ellelio.base.models.user.Friendship
import com.ellelio.base.network.responses.Resource.Status.ERROR
import com.ellelio.base.network.responses.Resource.Status.SUCCESS
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.albums.AlbumsRepository
import com.ellelio.base.repositories.albums.IAlbumsRepository
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.utils.SingleLiveEvent
import com.ellelio.forever.repositories.friendship.FriendshipRepository
import com.ellelio.forever.repositories.friendship.IFriendshipRepository
import com.ellelio.forever.repositories.sharing.ISharingManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.core.KoinComponent
import org.koin.core.inject

class FriendContentViewModel(
    private val userId: String,
    private val accountRepository: IForeverAccountRepository,
    private val sharingManager: ISharingManager,
    private val settingsRepository: ISettingsRepository
) : ViewModel(), KoinComponent {

    /**
     * Koin resolves this lazily, but buildAdapterMediator calls get() on it while adapterItems is
     * initialized, so it is resolved during construction.
     */
    private val albumsRepository: IAlbumsRepository by inject { AlbumsRepository.getParameters(userId, null, null) }
    private val friendshipRepository: IFriendshipRepository by inject { FriendshipRepository.getParameters(Friendship.Status.NONE) }

    private val _foreverUser = MutableLiveData<ForeverUser>()
    val foreverUser: LiveData<ForeverUser> = _foreverUser

    private val _privacy = MutableLiveData<Privacy>()
    val privacy: LiveData<Privacy> = _privacy

    private suspend fun hasNextPage(): Boolean = albumsRepository.hasNextPage()

    /**
     * Must stay declared after _foreverUser and _privacy. Kotlin initializes properties in source
     * order, and buildAdapterMediator hands foreverUser and privacy to addSource, so moving this
     * line above them would pass null.
     */
    val adapterItems: LiveData<List<AdapterItem>> = buildAdapterMediator()

    /**
     * Keyed on the signed-in account's id, not on the viewed user, so the column count is shared
     * across every profile that account opens.
     */
    val zoomLevel: LiveData<Int> =
        settingsRepository.getAlbumContentZoomColumnsObservable(accountRepository.userId)

    /**
     * Holds the requested dialog visibility paired with the zoom column count current at the time
     * of the request.
     */
    private val _showZoomDialog = MutableLiveData<Pair<Boolean, Int>?>()
    val showZoomDialog: LiveData<Pair<Boolean, Int>?> = _showZoomDialog

    private val _showAccountManagerDialog = MutableLiveData<Boolean>()
    val showAccountManagerDialog: LiveData<Boolean> = _showAccountManagerDialog

    private val _swipeRefreshing = MutableLiveData<Boolean>()
    val swipeRefreshing: LiveData<Boolean> = _swipeRefreshing

    private val _showSnack = SingleLiveEvent<String>()
    val showSnack: LiveData<String> = _showSnack

    /**
     * Either the single profile header or one entry per album shown in the list.
     */
    abstract class AdapterItem
    class HeaderAdapterItem(val user: ForeverUser): AdapterItem()
    class AlbumAdapterItem(val album: AlbumMeta): AdapterItem()

    /**
     * Runs after every property initializer above it, so _swipeRefreshing and the adapterItems
     * mediator already exist when the first load begins.
     */
    init {
        onGetFirstPage()
    }

    /**
     * Only SUCCESS updates the user, which makes the mediator rebuild the list with a header.
     * Other non-error statuses are ignored.
     */
    fun loadUserProfile() {
        viewModelScope.launch {
            val result = friendshipRepository.loadUser(userId)
            when (result.status) {
                SUCCESS -> {
                    _foreverUser.value = result.data
                }
                ERROR -> _showSnack.value = "An error occurred fetching this user."
                else -> {}
            }
        }
    }

    /**
     * The profile load runs in its own coroutine, concurrently with the album load. Only the album
     * result clears swipeRefreshing. The albums themselves reach the list through the repository's
     * get() LiveData, not through result.data.
     */
    fun onGetFirstPage() {
        _swipeRefreshing.value = true
        loadUserProfile()
        viewModelScope.launch {
            val result = albumsRepository.loadFirst()
            when (result.status) {
                SUCCESS -> {
                    _swipeRefreshing.value = false
                }
                ERROR -> {
                    _swipeRefreshing.value = false
                    _showSnack.value = "An error occurred fetching your files."
                }
                else -> {}
            }
        }
    }

    /**
     * The page check has to happen inside the coroutine because hasNextPage suspends. When there
     * is no next page, the method returns without touching swipeRefreshing.
     */
    fun onGetNextPage() {
        viewModelScope.launch {
            if (!hasNextPage()) return@launch
            _swipeRefreshing.value = true
            val result = albumsRepository.loadNext()
            when (result.status) {
                ERROR -> _showSnack.value = "An error occurred fetching your files."
                else -> {}
            }
            // Cleared after every outcome, including statuses that are neither success nor error.
            _swipeRefreshing.value = false
        }
    }

    /**
     * Does nothing until zoomLevel has emitted a value, so an early call shows no dialog.
     */
    fun onShowZoomDialog(isVisible: Boolean) {
        zoomLevel.value?.let {
            _showZoomDialog.postValue(isVisible to it)
        }
    }

    /**
     * Writes under the signed-in account's id, the same key that zoomLevel reads.
     */
    fun onSetZoomLevel(columns: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            settingsRepository.setAlbumContentZoomColumns(columns, accountRepository.userId)
        }
    }

    fun onShowAccountManagerDialog(isVisible: Boolean) {
        _showAccountManagerDialog.value = isVisible
    }

    /**
     * Returns silently when no profile or friendship is loaded yet. On success, loadUserProfile
     * starts a separate coroutine, so swipeRefreshing is cleared before the refreshed profile
     * arrives.
     */
    fun onChangeAccountManager(isAccountManager: Boolean) {
        viewModelScope.launch {
            val user = foreverUser.value ?: return@launch
            val friendship = user.friendship ?: return@launch

            _swipeRefreshing.value = true

            val result = friendshipRepository.editManager(
                accountRepository.userId,
                friendship,
                isAccountManager
            )
            when (result.status) {
                SUCCESS -> loadUserProfile()
                ERROR -> _showSnack.value = "An error occurred adding a manager"
                else -> {}
            }

            _swipeRefreshing.value = false
        }
    }

    fun onShareUser() {
        foreverUser.value?.let { sharingManager.share(it) }
    }

    /**
     * Setting the value triggers the privacy source in the mediator, which refilters the albums.
     */
    fun onChangePrivacy(privacy: Privacy) {
        _privacy.value = privacy
    }

    fun onRemoveFriend() {
        // The friendship id is read before launching, so the request uses the profile as it was
        // when the user acted.
        val id = foreverUser.value?.friendship?.friendshipId ?: return

        viewModelScope.launch {
            _swipeRefreshing.value = true

            val result = friendshipRepository.declineFriendship(accountRepository.userId, id)
            when (result.status) {
                SUCCESS -> {
                    _swipeRefreshing.value = false
                    loadUserProfile()
                }
                ERROR -> {
                    _swipeRefreshing.value = false
                    _showSnack.value = "There was an issue with this request."
                }
                else -> {}
            }
        }
    }

    fun onSendInvitation() {
        // This local value shadows the constructor's userId and takes the id from the loaded
        // profile instead.
        val userId = foreverUser.value?.id ?: return

        viewModelScope.launch {
            _swipeRefreshing.value = true

            val result = friendshipRepository.sendInvitation(accountRepository.userId, userId)
            when (result.status) {
                SUCCESS -> {
                    _swipeRefreshing.value = false
                    loadUserProfile()
                }
                ERROR -> {
                    _swipeRefreshing.value = false
                    _showSnack.value = "There was an issue with this request."
                }
                else -> {}
            }
        }
    }

    fun onAcceptFriendship() {
        val requestId = foreverUser.value?.friendship?.friendshipId ?: return

        viewModelScope.launch {
            _swipeRefreshing.value = true

            val result = friendshipRepository.acceptFriendship(accountRepository.userId, requestId)
            when (result.status) {
                SUCCESS -> {
                    _swipeRefreshing.value = false
                    loadUserProfile()
                }
                ERROR -> {
                    _swipeRefreshing.value = false
                    _showSnack.value = "There was an issue accepting your connection request."
                }
                else -> {}
            }
        }
    }

    /**
     * Builds a MediatorLiveData that recomputes the whole list from the current values of all
     * three sources. Because of this, the order in which the sources update does not matter.
     */
    private fun buildAdapterMediator(): MediatorLiveData<List<AdapterItem>> {
        fun combineAdapterData(
            albumsLiveData: LiveData<out List<AlbumMeta>?>,
            userLiveData: LiveData<ForeverUser>,
            privacyLiveData: LiveData<Privacy>
        ): List<AdapterItem> {
            // The header goes first so it always sits at position 0, and it appears only once a
            // profile has loaded.
            val adapterItems = mutableListOf<AdapterItem>()

            userLiveData.value?.let {
                adapterItems.add(HeaderAdapterItem(it))
            }

            // Keep only albums visible at the selected privacy level; no selection keeps all
            albumsLiveData.value?.forEach {
                // The levels nest: PRIVATE ⊇ GROUP ⊇ FAMILY ⊇ PUBLIC. For example, with GROUP
                // selected, a FAMILY album is kept and a PRIVATE album is dropped. Any other
                // Privacy value reaches else and drops every album.
                when (privacyLiveData.value) {
                    Privacy.PRIVATE -> {
                        adapterItems.add(AlbumAdapterItem(it))
                    }
                    Privacy.GROUP -> {
                        if (it.privacy == Privacy.FAMILY || it.privacy == Privacy.PUBLIC || it.privacy == Privacy.GROUP) {
                            adapterItems.add(AlbumAdapterItem(it))
                        }
                    }
                    Privacy.FAMILY -> {
                        if (it.privacy == Privacy.FAMILY || it.privacy == Privacy.PUBLIC) {
                            adapterItems.add(AlbumAdapterItem(it))
                        }
                    }
                    Privacy.PUBLIC -> {
                        if (it.privacy == Privacy.PUBLIC) {
                            adapterItems.add(AlbumAdapterItem(it))
                        }
                    }
                    null -> {
                        adapterItems.add(AlbumAdapterItem(it))
                    }
                    else -> {}
                }
            }

            return adapterItems
        }

        val mediator = MediatorLiveData<List<AdapterItem>>()
        // Fetched once, so the source being observed and the value being read are the same
        // LiveData.
        val albumsLiveData = albumsRepository.get()

        // This source fires when the profile loads or reloads after a friendship action, and adds
        // or replaces the header.
        mediator.addSource(foreverUser) {
            mediator.value = combineAdapterData(
                    albumsLiveData,
                    foreverUser,
                    privacy
            )
        }

        // This source fires when the first page or a later page of albums arrives.
        mediator.addSource(albumsLiveData) {
            mediator.value = combineAdapterData(
                    albumsLiveData,
                    foreverUser,
                    privacy
            )
        }

        // This source fires on onChangePrivacy, and the same albums are refiltered without being
        // reloaded.
        mediator.addSource(privacy) {
            mediator.value = combineAdapterData(
                    albumsLiveData,
                    foreverUser,
                    privacy
            )
        }
        return mediator
    }
}
