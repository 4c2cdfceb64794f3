/*
 * Fetches album details from the repository, passing the view model's owner user id, album id and
 * share token.
 */
package com.ellelio.forever.ui.viewmodels

import com.ellelio.base.models.album.Album
import com.ellelio.base.network.responses.Resource

/**
 * Loads [Album] details
 */
internal suspend fun AlbumContentViewModel.loadAlbumDetailsResult(): Resource<Album> {
    return albumsRepository.loadAlbumDetails(ownerUserId, albumId, shareToken)
}
