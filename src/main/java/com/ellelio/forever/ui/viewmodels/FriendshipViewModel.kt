/*
 * Backs a screen listing friendships of one status. It exposes paged adapter items, a refresh
 * flag, a multi-select mode and one-shot UI events. The repository comes from Koin, configured
 * from the status, and its list LiveData is mapped into adapter items that each carry a mutable
 * selected flag. Loads, accepts and declines run in viewModelScope, set swipeRefreshing around the
 * repository call and report outcomes through showSnack. The first page is requested from init.
 */
package com.ellelio.forever.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ellelio.base.models.user.Friendship
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.utils.SingleLiveEvent
import com.ellelio.forever.repositories.friendship.FriendshipRepository
import com.ellelio.forever.repositories.friendship.IFriendshipRepository

import kotlinx.coroutines.launch

import org.koin.core.KoinComponent
import org.koin.core.inject

class FriendshipViewModel(
    private val status: Friendship.Status,
    private val accountRepository: IForeverAccountRepository
) : ViewModel(), KoinComponent {

    /**
     * Resolved lazily on first access, which is the adapterItems initializer during construction.
     */
    private val friendshipRepository: IFriendshipRepository by inject {
        FriendshipRepository.getParameters(status)
    }

    private val _swipeRefreshing: MutableLiveData<Boolean> = MutableLiveData()
    val swipeRefreshing: LiveData<Boolean> get() = _swipeRefreshing

    private val _actionMode: MutableLiveData<Boolean> = MutableLiveData()
    val actionMode: LiveData<Boolean> get() = _actionMode

    /**
     * Carries the adapter position whose selection just toggled, so the view can redraw that row.
     */
    private val _fileSelectionChanged = SingleLiveEvent<Int>()
    val fileSelectionChanged: LiveData<Int> get() = _fileSelectionChanged

    private val _showSnack: SingleLiveEvent<String> = SingleLiveEvent()
    val showSnack: LiveData<String> get() = _showSnack

    private val _startFriendContentActivity: SingleLiveEvent<String> = SingleLiveEvent()
    val startFriendContentActivity: LiveData<String> get() = _startFriendContentActivity

    /**
     * Each emission builds fresh items with selected false, so any reload drops the current
     * selection.
     */
    val adapterItems: LiveData<List<AdapterItem>> = Transformations.map(friendshipRepository.get()) { items ->
        items.map { FriendshipAdapterItem(it) }
    }

    private suspend fun hasNextPage(): Boolean {
        return friendshipRepository.hasNextPage()
    }

    fun onGetFirstPage() {
        viewModelScope.launch {
            _swipeRefreshing.value = true
            // Clearing both before and after the load leaves action mode closed, whichever items
            // are present when the load finishes.
            onActionModeClosed()
            friendshipRepository.loadFirst()
            onActionModeClosed()
            _swipeRefreshing.value = false
        }
    }

    fun onGetNextPage() {
        viewModelScope.launch {
            // With no further page this returns without touching swipeRefreshing.
            if (!hasNextPage()) return@launch

            _swipeRefreshing.value = true
            val paginatedResource = friendshipRepository.loadNext()
            // Only SUCCESS and ERROR act; any other status just ends the refresh.
            when (paginatedResource.status) {
                Resource.Status.SUCCESS -> onActionModeClosed()
                Resource.Status.ERROR -> _showSnack.value = "An error occurred fetching your friends list."
                else -> {}
            }
            _swipeRefreshing.value = false
        }
    }

    /**
     * In action mode this toggles the first item whose friend id matches. For example, with one
     * item selected, clicking it again makes the count 0 and closes action mode. Outside action
     * mode the id is emitted to open that friend's content.
     */
    fun onFriendshipClicked(friendUserId: String, adapterPosition: Int) {
        if (_actionMode.value == true) {
            adapterItems.value?.find { it is FriendshipAdapterItem && it.friendship.user?.id == friendUserId }?.apply {
                selected = !this.selected
            }
            if (getSelectionCount() == 0) {
                onActionModeClosed()
            } else {
                _fileSelectionChanged.value = adapterPosition
            }
        } else {
            _startFriendContentActivity.value = friendUserId
        }
    }

    /**
     * Enters action mode first, so the delegated click selects the pressed item instead of opening
     * it. If already in action mode, a long click behaves like a click.
     */
    fun onFriendshipLongClicked(friendUserId: String, adapterPosition: Int) {
        if (_actionMode.value != true) {
            _actionMode.value = true
        }
        onFriendshipClicked(friendUserId, adapterPosition)
    }

    fun onActionModeClosed() {
        adapterItems.value?.forEach { it.selected = false }
        _actionMode.value = false
    }

    fun onAcceptFriendship(friendship: Friendship) {
        val friendshipId = friendship.friendshipId
        viewModelScope.launch {
            _swipeRefreshing.value = true
            val resource = friendshipRepository.acceptFriendship(accountRepository.getUserId(), friendshipId)
            when (resource.status) {
                Resource.Status.SUCCESS -> _showSnack.value = "Connection accepted."
                Resource.Status.ERROR -> _showSnack.value = "There was an issue accepting your connection."
                else -> {}
            }
            _swipeRefreshing.value = false
        }
    }

    fun onRemoveFriendship(friendship: Friendship) {
        val friendshipId = friendship.friendshipId
        // Selection is cleared immediately, before the decline request runs.
        onActionModeClosed()
        viewModelScope.launch {
            _swipeRefreshing.value = true
            val resource = friendshipRepository.declineFriendship(accountRepository.getUserId(), friendshipId)
            when (resource.status) {
                Resource.Status.SUCCESS -> _showSnack.value = "Connections cancelled."
                Resource.Status.ERROR -> _showSnack.value = "There was an issue cancelling your connection."
                else -> {}
            }
            _swipeRefreshing.value = false
        }
    }

    /**
     * Declines run one after another, and every friendship is attempted even after an error. A
     * single snack reports whether any failed. An empty list shows the success message.
     */
    fun onRemoveFriendships(friendships: List<Friendship>) {
        onActionModeClosed()
        viewModelScope.launch {
            _swipeRefreshing.value = true
            var errorOccurred = false

            friendships.forEach {
                val friendship: Friendship = it

                val resource = friendshipRepository.declineFriendship(accountRepository.getUserId(), friendship.friendshipId)
                when (resource.status) {
                    Resource.Status.ERROR -> errorOccurred = true
                    else -> {}
                }
            }

            if (!errorOccurred) {
                _showSnack.value = "Connection requests cancelled."
            } else {
                _showSnack.value = "There was an issue cancelling your connection requests."
            }
            _swipeRefreshing.value = false
        }
    }

    fun getSelectionCount(): Int {
        // Returns 0 before the repository has emitted any list.
        return adapterItems.value?.count { it.selected } ?: 0
    }

    fun getSelectedFriendships(): ArrayList<Friendship> {
        // Only FriendshipAdapterItem entries are considered, and the result is a new ArrayList.
        return ArrayList(
            adapterItems.value?.filterIsInstance<FriendshipAdapterItem>()?.filter { it.selected }?.map { it.friendship }
                ?: emptyList()
        )
    }

    /**
     * Must follow the adapterItems initializer, since onGetFirstPage reads adapterItems through
     * onActionModeClosed.
     */
    init {
        onGetFirstPage()
    }

    /**
     * Toggling selected changes the item in place without re-emitting adapterItems; observers
     * learn of it through fileSelectionChanged and actionMode.
     */
    abstract class AdapterItem constructor(var selected: Boolean = false)

    class FriendshipAdapterItem(val friendship: Friendship) : AdapterItem()
}
