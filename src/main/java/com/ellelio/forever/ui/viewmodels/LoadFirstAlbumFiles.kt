package com.ellelio.forever.ui.viewmodels

import com.ellelio.base.models.files.AlbumFile
import com.ellelio.base.network.responses.Resource

/**
 * Load first [AlbumFile] items for this Album
 */
internal suspend fun AlbumContentViewModel.loadFirstAlbumFiles(): Resource<List<AlbumFile>> {
    // The repository Resource is returned unchanged; callers handle its status.
    return albumFilesRepository.loadFirst()
}
