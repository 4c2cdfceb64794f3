/*
 * Declares a paged source of library files that can also be observed as favorite files and can set
 * a file's favorite flag.
 */
package com.ellelio.base.repositories.favorites

import androidx.lifecycle.LiveData

import com.ellelio.base.models.files.FavoriteFile
import com.ellelio.base.models.files.LibraryFile
import com.ellelio.base.repositories.IPagingRepository

interface IFavoritesRepository : IPagingRepository<LibraryFile> {
    fun getAsFavoriteFiles(): LiveData<List<FavoriteFile>>

    suspend fun updateIsFavorite(userId: String, fileId: String, isFavorite: Boolean)
}
