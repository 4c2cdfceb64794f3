/*
 * Holds the state for a notifications screen. The repository's notification list is mapped into
 * adapter items, and paging, delete and read actions run as coroutines that turn the shared
 * refresh flag on before each repository call and off after it. Load and delete failures become
 * snack messages. Clicks on notifications become navigation or dialog events, and the album case
 * first loads album details through an albums repository that is fetched lazily from Koin.
 */
package com.ellelio.forever.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellelio.base.models.notifications.Notification
import com.ellelio.base.models.notifications.NotificationStatus
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.albums.AlbumsRepository
import com.ellelio.base.repositories.albums.IAlbumsRepository
import com.ellelio.base.utils.IAppThreads
import com.ellelio.base.utils.SingleLiveEvent
import com.ellelio.forever.repositories.notifications.INotificationsRepository
import com.ellelio.forever.ui.adapters.NotificationAdapterItem
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent

class NotificationsFragmentViewModel(
    private val notificationsRepository: INotificationsRepository,
    private val accountRepository: IForeverAccountRepository,
    private val appThreads: IAppThreads
) : ViewModel(), KoinComponent {

    /**
     * This is resolved from the Koin root scope only on the first album click, with parameters
     * built from the account's userId at that moment and null for the other two.
     */
    private val albumsRepository by lazy {
        getKoin().rootScope.get<IAlbumsRepository> {
            AlbumsRepository.getParameters(accountRepository.userId, null, null)
        }
    }

    /**
     * This is built at construction and reads only the constructor's repository, so it does not
     * depend on the fields declared after it.
     */
    val adapterItems: LiveData<List<NotificationAdapterItem>> = buildAdapterItems()

    /**
     * One flag is shared by every action that calls the repository, and each of those actions sets
     * it back to false when it finishes.
     */
    private val _showSwipeRefreshing: MutableLiveData<Boolean> = MutableLiveData()
    val showSwipeRefreshing: LiveData<Boolean> = _showSwipeRefreshing

    /**
     * Dialog, snack and navigation triggers use SingleLiveEvent, while the refresh state is a
     * plain MutableLiveData that keeps its last value.
     */
    private val _showOverCapacityDialog: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val showOverCapacityDialog: LiveData<Boolean> = _showOverCapacityDialog

    private val _showSnack: SingleLiveEvent<String> = SingleLiveEvent()
    val showSnack: LiveData<String> = _showSnack

    private val _startDeviceUploadActivity: SingleLiveEvent<Unit> = SingleLiveEvent()
    val startDeviceUploadActivity: LiveData<Unit> = _startDeviceUploadActivity

    private val _startAlbumPhotosActivity: SingleLiveEvent<Pair<Notification, String>> =
        SingleLiveEvent()
    val startAlbumPhotosActivity: LiveData<Pair<Notification, String>> = _startAlbumPhotosActivity

    private val _startFriendContentActivity: SingleLiveEvent<Notification> = SingleLiveEvent()
    val startFriendContentActivity: LiveData<Notification> = _startFriendContentActivity

    private val _startOrderShippedActivity: SingleLiveEvent<Notification> = SingleLiveEvent()
    val startOrderShippedActivity: LiveData<Notification> = _startOrderShippedActivity

    /**
     * The repository's own MutableLiveData is exposed directly, so this shows whatever count the
     * repository posts.
     */
    val newNotificationsCount: MutableLiveData<Int> = notificationsRepository.newNotificationCount

    fun onGetFirstPage() {
        viewModelScope.launch {
            _showSwipeRefreshing.value = true
            notificationsRepository.loadFirst().apply {
                // Only the ERROR status posts a snack; any other status just lets the spinner be
                // cleared.
                when (status) {
                    Resource.Status.ERROR -> {
                        _showSnack.value = "An error occurred fetching your notifications."
                    }
                    else -> {
                    }
                }
            }
            _showSwipeRefreshing.value = false
        }
    }

    private suspend fun hasNextPage(): Boolean = notificationsRepository.hasNextPage()

    fun onGetNextPage() {
        viewModelScope.launch {
            // The page check runs before the spinner is shown, so when there are no more pages
            // nothing flashes.
            if (!hasNextPage()) {
                return@launch
            }
            _showSwipeRefreshing.value = true
            notificationsRepository.loadNext().apply {
                when (status) {
                    Resource.Status.ERROR -> {
                        _showSnack.value = "An error occurred fetching your notifications."
                    }
                    else -> {
                    }
                }
            }
            _showSwipeRefreshing.value = false
        }
    }

    fun onDeleteNotification(notificationId: String) {
        // Unlike the paging calls, this sets the flag synchronously before the coroutine starts.
        _showSwipeRefreshing.value = true
        viewModelScope.launch {
            notificationsRepository.deleteNotification(notificationId).apply {
                when (status) {
                    Resource.Status.ERROR -> {
                        _showSnack.value = "An error occurred deleting your notification."
                    }
                    else -> {
                    }
                }
            }
            _showSwipeRefreshing.value = false
        }
    }

    fun onNotificationRead(notification: Notification) {
        viewModelScope.launch {
            notification.id.let { _showSwipeRefreshing.value = true
                // The result of this update is not inspected, so no snack follows a failure here.
                notificationsRepository.updateNotification(it, NotificationStatus.READ)
                _showSwipeRefreshing.value = false
            }
        }
    }

    fun onMarkAllAsRead() {
        viewModelScope.launch {
            _showSwipeRefreshing.value = true
            // As with a single read, the result of this call is not checked.
            notificationsRepository.markAllRead()
            _showSwipeRefreshing.value = false
        }
    }

    fun onUploadReminderClicked() {
        // When the account is over capacity, the dialog is shown instead of the upload screen.
        if (accountRepository.isOverCapacity) {
            _showOverCapacityDialog.value = true
        } else {
            _startDeviceUploadActivity.call()
        }
    }

    fun onFriendAlbumFilesAddedNotificationClicked(notification: Notification) {
        _showSwipeRefreshing.value = true
        // The owner id and slug are required, but the share token may be null and is passed on as
        // is. For example, a body with an owner and slug but no token loads with a null token,
        // while a body with no slug clears the spinner and navigates nowhere.
        val albumOwnerId = notification.attributes?.body?.get("album_owner_id")
        val albumSlug = notification.attributes?.body?.get("album_slug")
        val albumShareToken = notification.attributes?.body?.get("album_share_token")
        viewModelScope.launch {
            if (albumOwnerId == null || albumSlug == null) {
                _showSwipeRefreshing.value = false
                return@launch
            }
            albumsRepository.loadAlbumDetails(albumOwnerId, albumSlug, albumShareToken).apply {
                _showSwipeRefreshing.value = false
                // Navigation happens only when the loaded album has an id; otherwise the spinner
                // stops and nothing else happens.
                data?.id?.let { albumId ->
                    _startAlbumPhotosActivity.value = Pair(notification, albumId)
                }
            }
        }
    }


    fun onFriendRequestNotificationClicked(notification: Notification) {
        _startFriendContentActivity.value = notification
    }

    fun onOrderShippedNotificationClicked(notification: Notification) {
        _startOrderShippedActivity.value = notification
    }

    /**
     * Each list the repository emits is mapped to a new list with one unselected adapter item per
     * notification, in the same order, and an empty list maps to an empty list.
     */
    private fun buildAdapterItems(): LiveData<List<NotificationAdapterItem>> = Transformations.map(
        notificationsRepository.get()
    ) { notificationList ->
        val returnList = mutableListOf<NotificationAdapterItem>()
        notificationList.forEach { notification ->
            val adapterItem = NotificationAdapterItem(
                notification
            )
            adapterItem.selected = false
            returnList.add(adapterItem)
        }
        returnList
    }
}
