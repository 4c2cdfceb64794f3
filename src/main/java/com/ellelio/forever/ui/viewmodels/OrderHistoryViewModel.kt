/*
 * Loads a paged order history into LiveData for a list screen. Construction fetches the first
 * page, which replaces the list; later pages are appended to it. The repository holds the paging
 * position between calls. swipeRefreshing is true for the length of each fetch, and failures only
 * post a snackbar message.
 */
package com.ellelio.forever.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellelio.base.models.Order
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.utils.SingleLiveEvent
import com.ellelio.forever.repositories.orderhistory.IOrderHistoryRepository
import com.ellelio.forever.repositories.zendesk.ZenDeskManager
import kotlinx.coroutines.launch

class OrderHistoryViewModel(
    private val orderHistoryRepository: IOrderHistoryRepository,
    private val zenDeskManager: ZenDeskManager
) : ViewModel() {

    val _adapterItems = MutableLiveData<List<Order>>()
    val adapterItems: LiveData<List<Order>> = _adapterItems

    private val _swipeRefreshing = MutableLiveData<Boolean>()
    val swipeRefreshing: LiveData<Boolean> = _swipeRefreshing

    private val _showSnack = SingleLiveEvent<String>()
    val showSnack: LiveData<String> = _showSnack

    init {
        onGetFirstPage()
    }

    fun onGetFirstPage() {
        viewModelScope.launch {
            _swipeRefreshing.value = true
            val result = orderHistoryRepository.loadFirst()
            when (result.status) {
                Resource.Status.SUCCESS -> {
                    // Replaces rather than appends, so a refresh drops any later pages; a null
                    // data payload sets the list to null.
                    _adapterItems.value = result.data?.orders
                }
                Resource.Status.ERROR -> {
                    _showSnack.value = "An error occurred fetching your order history."
                }
                else -> {}
            }
            _swipeRefreshing.value = false
        }
    }

    fun onGetNextPage() {
        viewModelScope.launch {
            // Checked before the refresh flag is raised, so a call with no further page leaves the
            // spinner and the list untouched.
            if (!hasNextPage()) return@launch

            _swipeRefreshing.value = true
            val result = orderHistoryRepository.loadNext()
            when (result.status) {
                Resource.Status.SUCCESS -> {
                    // Copies the current list, or starts empty if none was loaded, and publishes a
                    // new list instance: for example, 20 shown orders plus a 20-order page gives
                    // 40.
                    val previousItems = _adapterItems.value?.toMutableList() ?: mutableListOf()
                    previousItems.addAll(result.data?.orders ?: emptyList())
                    _adapterItems.value = previousItems
                }
                Resource.Status.ERROR -> {
                    _showSnack.value = "An error occurred fetching your order history."
                }
                else -> {}
            }
            _swipeRefreshing.value = false
        }
    }

    fun hasNextPage(): Boolean {
        return orderHistoryRepository.hasNextPage()
    }
}
