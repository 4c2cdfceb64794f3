/*
 * Makes the chosen file the album cover by sending an edit request that carries only the file id.
 * It then reports success or failure in a snackbar message.
 */
package com.ellelio.forever.ui.viewmodels

import com.ellelio.base.models.files.AlbumFile
import com.ellelio.base.network.requests.CreateAlbumRequest
import com.ellelio.base.network.responses.Resource

/**
 * Use the selected file as the new Album Cover Photo
 */
internal suspend fun AlbumContentViewModel.changeCoverPhoto(foreverFile: AlbumFile) {
    val album = CreateAlbumRequest()
        .withCoverFileId(foreverFile.id)

    // Only SUCCESS and ERROR set a message. Any other status passes silently.
    when (albumsRepository.editAlbum(albumId, album).status) {
        Resource.Status.SUCCESS -> {
            onLoadAlbumDetails()

            _showSnack.value = "Updated album cover photo."
        }

        Resource.Status.ERROR -> {
            _showSnack.value = "An error occurred updating the cover photo"
        }

        else -> {}
    }

    // This runs after the edit whatever its status, so action mode closes even when the edit
    // fails.
    onActionModeClosed()
}
