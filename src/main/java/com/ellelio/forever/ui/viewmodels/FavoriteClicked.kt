/*
 * Flips a file's favorite flag in memory, then saves the new value for the current user.
 */
package com.ellelio.forever.ui.viewmodels

import com.ellelio.base.models.files.AlbumFile

internal suspend fun AlbumContentViewModel.favoriteClicked(file: AlbumFile) {
    file.isFavorite = !file.isFavorite

    libraryFileRepository.updateIsFavorite(foreverAccountRepository.getUserId(), file.id, file.isFavorite)
}
