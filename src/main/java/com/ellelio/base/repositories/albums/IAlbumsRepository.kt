/*
 * Extends paging over album summaries with album-level operations: loading full details, creating,
 * editing, deleting, copying, moving, toggling sharing and reading storage metrics. Every call
 * suspends and wraps its result in a Resource. Creating and editing take the same request type,
 * editing adding only the album id; loadAlbumDetails and the sharing calls identify an album by a
 * user id plus album id.
 */
package com.ellelio.base.repositories.albums

import com.ellelio.base.models.album.Album
import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.network.requests.CreateAlbumRequest
import com.ellelio.base.network.responses.GetAlbumMetricResponse
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.IPagingRepository

interface IAlbumsRepository : IPagingRepository<AlbumMeta> {

    suspend fun loadAlbumDetails(userId: String, albumId: String, shareToken: String?): Resource<Album>
    suspend fun createAlbum(request: CreateAlbumRequest): Resource<AlbumMeta>
    suspend fun editAlbum(albumId: String, request: CreateAlbumRequest): Resource<AlbumMeta>
    suspend fun deleteAlbums(ids: List<String>): Resource<List<String>>
    suspend fun copyAlbum(ownerUserId: String, albumId: String, includeTags: Boolean): Resource<Album>
    suspend fun moveAlbums(newParentId: String?, albumIds: List<String>): Resource<Unit>
    suspend fun enabledSharing(userId: String, albumId: String): Resource<String>
    suspend fun disableSharing(userId: String, albumId: String): Resource<String>
    suspend fun getStorageUsed(ownerUserId: String, albumId: String): Resource<GetAlbumMetricResponse>
}
