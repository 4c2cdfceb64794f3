/*
 * Backs a user search screen. The search term lives on the user search repository, and the
 * repository's paged result lists are exposed as adapter items through a LiveData mapping. Each
 * paging call raises a refreshing flag before its load and lowers it afterwards, and next-page
 * errors are reported as snack messages. Sending a connection request goes through a friendship
 * repository, then marks that user as SENT in the search results and emits the changed adapter
 * position.
 */
package com.ellelio.forever.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellelio.base.models.user.ForeverUser
import com.ellelio.base.models.user.Friendship
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.utils.SingleLiveEvent
import com.ellelio.forever.repositories.friendship.FriendshipRepository
import com.ellelio.forever.repositories.friendship.IFriendshipRepository
import com.ellelio.forever.repositories.usersearch.IUserSearchRepository
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent

class UserSearchViewModel(
    private val userSearchRepository: IUserSearchRepository,
    private val accountRepository: IForeverAccountRepository,
) : ViewModel(), KoinComponent {

    // Resolved lazily from the root scope, configured for users with no friendship yet
    private val friendshipRepository: IFriendshipRepository by lazy {
        getKoin().rootScope.get(
            parameters = { FriendshipRepository.getParameters(Friendship.Status.NONE) }
        )
    }

    /**
     * Every list the repository emits is wrapped item by item, so each emission rebuilds the whole
     * adapter list.
     */
    val adapterItems: LiveData<List<FriendshipViewModel.AdapterItem>> =
        Transformations.map(userSearchRepository.get()) { list ->
            list.map { SearchAdapterItem(it) }
        }

    private val _swipeRefreshing = MutableLiveData<Boolean>()
    val swipeRefreshing: LiveData<Boolean> = _swipeRefreshing

    private val _showSnack = SingleLiveEvent<String>()
    val showSnack: LiveData<String> = _showSnack

    private val _itemChanged = SingleLiveEvent<Int>()
    val itemChanged: LiveData<Int> = _itemChanged

    private val _startFriendContentActivity = SingleLiveEvent<String>()
    val startFriendContentActivity: LiveData<String> = _startFriendContentActivity

    private suspend fun hasNextPage() = userSearchRepository.hasNextPage()

    /**
     * Unlike onGetNextPage, the result of loadFirst is not checked, so only next-page errors
     * produce a snack.
     */
    fun onGetFirstPage() {
        viewModelScope.launch {
            _swipeRefreshing.value = true

            userSearchRepository.loadFirst()

            _swipeRefreshing.value = false
        }
    }

    fun onGetNextPage() {
        viewModelScope.launch {
            // This returns before the refreshing flag is touched, so a request past the last page
            // never shows the refresh indicator.
            if (!hasNextPage()) return@launch

            _swipeRefreshing.value = true

            val result = userSearchRepository.loadNext()
            when (result.status) {
                Resource.Status.ERROR -> {
                    _showSnack.value = "An error occurred searching."
                }
                else -> {}
            }

            _swipeRefreshing.value = false
        }
    }

    /**
     * The term is written synchronously, before the first-page coroutine is launched.
     */
    fun onSearchTermChanged(search: String?) {
        userSearchRepository.searchTerm = search
        onGetFirstPage()
    }

    /**
     * Only the user id is forwarded to the view to open that friend's content.
     */
    fun onFriendshipClicked(friendUserId: String, adapterPosition: Int) {
        _startFriendContentActivity.value = friendUserId
    }

    fun onSendInvitation(friendUserId: String, position: Int) {
        viewModelScope.launch {
            _swipeRefreshing.value = true

            // The current account's user id is passed as the caller of the invitation.
            val caller = accountRepository.getUserId()

            val result = friendshipRepository.sendInvitation(caller, friendUserId)

            when (result.status) {
                Resource.Status.SUCCESS -> {
                    // Marking the cached entry as SENT and then emitting its position lets the
                    // view redraw just that row.
                    userSearchRepository.update(friendUserId, Friendship.Status.SENT)
                    _itemChanged.value = position
                }
                Resource.Status.ERROR -> {
                    _showSnack.value = "There was an issue sending your connection request."
                }
                else -> {}
            }

            _swipeRefreshing.value = false
        }
    }

    /**
     * Only the term is reset; unlike onSearchTermChanged, no first-page load follows.
     */
    fun onClearResults() {
        userSearchRepository.searchTerm = null
    }

    val searchTerm: String? get() {
        return userSearchRepository.searchTerm
    }

    /**
     * Wraps a ForeverUser so that search results fit the adapter item type from
     * FriendshipViewModel.
     */
    class SearchAdapterItem(val user: ForeverUser) : FriendshipViewModel.AdapterItem()
}
