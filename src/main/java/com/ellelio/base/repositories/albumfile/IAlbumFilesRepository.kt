/*
 * Extends paging over album files with calls that add, remove, reorder and move items, each
 * reporting through a Resource. addItemsToAlbumSync names the user and album and passes item ids
 * as one string, while the list-based calls take no album id, so the implementation supplies that
 * context.
 */
package com.ellelio.base.repositories.albumfile

import com.ellelio.base.models.files.AlbumFile
import com.ellelio.base.models.files.ForeverFile
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.IPagingRepository

interface IAlbumFilesRepository : IPagingRepository<AlbumFile> {
    suspend fun addItemsToAlbumSync(userId: String, albumId: String, itemIds: String): Resource<Boolean>
    suspend fun addItemsToAlbum(foreverFiles: List<ForeverFile>): Resource<List<AlbumFile>>
    suspend fun removeAlbumItems(albumFiles: List<AlbumFile>): Resource<Unit>
    suspend fun removeFileFromAlbum(foreverFileId: String): Resource<Unit>
    suspend fun reorderAlbumFile(albumFile: AlbumFile, newPosition: Int): Resource<Unit>
    suspend fun moveAlbumItemsTo(targetAlbumId: String, albumFiles: List<ForeverFile>): Resource<Unit>
    suspend fun getFilesSinceCount(): Resource<Int>
}
