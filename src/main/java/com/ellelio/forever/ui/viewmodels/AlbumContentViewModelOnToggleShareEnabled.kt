/*
 * Turns album sharing on or off through albumsRepository for the current account's user id and
 * this albumId. On success the data returned becomes the album's share token and success is posted
 * to result. On error the message is posted instead. Any other status leaves result unchanged.
 */
package com.ellelio.forever.ui.viewmodels

import androidx.lifecycle.MutableLiveData
import com.ellelio.base.network.responses.Resource

internal suspend fun AlbumContentViewModel.onToggleShareEnabled(
    enable: Boolean,
    result: MutableLiveData<Resource<Unit>>
) {
    if (enable) {
        albumsRepository.enabledSharing(
            foreverAccountRepository.userId,
            albumId
        ).apply {
            // This assignment runs before the status is checked.
            _album.value?.shareToken = this.data
            when(status) {
                Resource.Status.SUCCESS -> {
                    _album.value?.shareToken = data
                    result.value = Resource.success(Unit)
                }
                Resource.Status.ERROR -> {
                    // A null message becomes an empty string, and no data is attached.
                    result.value = Resource.error(message ?: "", null)
                }
                else -> {}
            }
        }
    } else {
        albumsRepository.disableSharing(
            foreverAccountRepository.userId,
            albumId
        ).apply {
            if (status == Resource.Status.SUCCESS) _album.value?.shareToken = this.data
            when(status) {
                Resource.Status.SUCCESS -> {
                    _album.value?.shareToken = data
                    result.value = Resource.success(Unit)
                }
                Resource.Status.ERROR -> {
                    result.value = Resource.error(message ?: "", null)
                }
                else -> {}
            }
        }
    }
}
