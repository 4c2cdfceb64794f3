/*
 * Delegates to albumsRepository.loadFirst and hands its Resource back to the caller unchanged.
 */
package com.ellelio.forever.ui.viewmodels

import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.network.responses.Resource

/**
 * Load nested [AlbumMeta] items
 */
internal suspend fun AlbumContentViewModel.loadFirstNestedAlbums(): Resource<List<AlbumMeta>> {
    return albumsRepository.loadFirst()
}
