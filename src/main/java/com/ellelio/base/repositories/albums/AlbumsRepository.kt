/*
 * Keeps a local album cache for one user, one parent album and one share token in step with the
 * album web service. The load method fetches pages of album metadata. The first page replaces the
 * cached rows for that user and parent, later pages are appended, and get exposes the cached rows
 * as live data reduced to AlbumMeta. Each create, edit, move, copy, delete and sharing call runs
 * on the io dispatcher and calls the service before touching the dao. A thrown error therefore
 * leaves the cache as it was and comes back as a failed Resource from handleException.
 */
package com.ellelio.base.repositories.albums

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.ellelio.base.data.dao.albums.AlbumsDao
import com.ellelio.base.data.dao.cursors.CursorsDao
import com.ellelio.base.models.album.Album
import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.network.requests.CreateAlbumRequest
import com.ellelio.base.network.requests.DestroyMultipleRequest
import com.ellelio.base.network.requests.MoveAlbumsRequest
import com.ellelio.base.network.responses.CursorPaginationResponse
import com.ellelio.base.network.responses.GetAlbumMetricResponse
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.network.retrofit.handleException
import com.ellelio.base.network.retrofit.service.AlbumService
import com.ellelio.base.utils.IAppThreads
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.withContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf
import retrofit2.HttpException

open class AlbumsRepository(
        private val userId: String,
        private val parentAlbumId: String?,
        private val shareToken: String?,
        private val albumsDao: AlbumsDao,
        private val albumService: AlbumService,
        override val appThreads: IAppThreads,
        override val cursorsDao: CursorsDao
) : IAlbumsRepository {
    /**
     * Keys this scope's pagination cursor. String templates write a null id or token as the text
     * null, so user u1 at the top level with no token gives AlbumsRepository.u1.null.null.
     */
    override val cursorKey: String = "AlbumsRepository.$userId.$parentAlbumId.$shareToken"

    /**
     * Each emission from the dao is remapped, so observers see the cached rows in the dao's order
     * without their augment wrapper.
     */
    override fun get(): LiveData<List<AlbumMeta>> = Transformations.map(albumsDao.loadAll(userId, parentAlbumId)) { list ->
        list.map { it.albumMeta }
    }

    /**
     * A single flag per repository instance, so every caller that reads isLoading sees the same
     * value.
     */
    override var isLoading: AtomicBoolean = AtomicBoolean()

    override suspend fun load(cursor: String?): CursorPaginationResponse<AlbumMeta> =
        if (parentAlbumId.isNullOrEmpty()) {
            albumService.getAlbums(userId, null, cursor, null)
        } else {
            albumService.getChildAlbums(userId, parentAlbumId, shareToken, cursor)
        }

    override suspend fun firstPageLoaded(response: CursorPaginationResponse<AlbumMeta>) {
        // A page with null content changes nothing. Otherwise the cached rows for this user and
        // parent are replaced, so albums gone from the server drop out of the cache.
        response.content?.let { content ->
            albumsDao.deleteAllThenInsertAll(userId, parentAlbumId, content.map {
                AlbumMeta.AlbumMetaAugment(it, userId)
            })
        }
    }

    override suspend fun nextPageLoaded(response: CursorPaginationResponse<AlbumMeta>) {
        // Later pages are added to the rows written by firstPageLoaded, so the first page must be
        // stored before these.
        response.content?.let { content ->
            albumsDao.insertAll(content.map {
                AlbumMeta.AlbumMetaAugment(it, userId)
            })
        }
    }

    override suspend fun createAlbum(request: CreateAlbumRequest): Resource<AlbumMeta> =
            withContext(appThreads.io) {
                try {
                    val wrapper = albumService.createAlbum(userId, request)

                    val result = wrapper.album
                    // Only a returned album is cached, but the call still reports success when the
                    // server returns none.
                    if (result != null)
                        albumsDao.insert(AlbumMeta.AlbumMetaAugment(result, userId))

                    Resource.success(wrapper.album)
                } catch (throwable: Exception) {
                    handleException<AlbumMeta>(throwable)
                }
            }

    override suspend fun deleteAlbums(ids: List<String>): Resource<List<String>> =
        withContext(appThreads.io) {
            try {
                val response = albumService.deleteAlbums(userId, DestroyMultipleRequest(ids))
                // A refusal from the server fails the delete like a network error.
                if (!response.isSuccessful) throw HttpException(response)
                albumsDao.deleteList(ids)
            } catch (throwable: Exception) {
                // The early return skips the cache removal below, so a failed delete keeps the
                // local rows.
                return@withContext handleException<List<String>>(throwable)
            }

            // Local copies are removed only after the remote delete succeeds.
            albumsDao.deleteList(ids)
            Resource.success(ids)
        }

    override suspend fun moveAlbums(newParentId: String?, albumIds: List<String>): Resource<Unit> =
        withContext(appThreads.io) {
            try {
                albumService.moveAlbums(userId, MoveAlbumsRequest()
                    .withParentId(newParentId)
                    .withAlbumIds(albumIds))

                // Runs only after the service call returns. If the move request throws, the cached
                // parent ids stay as they were.
                albumsDao.moveAlbums(newParentId, albumIds)
                Resource.success(Unit)
            } catch (throwable: Exception) {
                handleException<Unit>(throwable)
            }
        }

    /**
     * The userId argument, not the field, is sent to the service and tags the updated row, so
     * details can be loaded for another owner's album.
     */
    override suspend fun loadAlbumDetails(userId: String, albumId: String, shareToken: String?): Resource<Album> =
            withContext(appThreads.io) {
                try {
                    val wrapper = albumService.getAlbum(userId, albumId, shareToken)
                    val result = wrapper.album
                    if (result != null)
                        albumsDao.update(AlbumMeta.AlbumMetaAugment(result, userId))
                    return@withContext Resource.success(wrapper.album)
                } catch (throwable: Exception) {
                    return@withContext handleException<Album>(throwable)
                }
            }

    override suspend fun editAlbum(albumId: String, request: CreateAlbumRequest): Resource<AlbumMeta> =
        withContext(appThreads.io) {
            try {
                val wrapper = albumService.editAlbum(userId, albumId, request)

                val result = wrapper.album
                if (result != null)
                    albumsDao.update(AlbumMeta.AlbumMetaAugment(result, userId))

                Resource.success(wrapper.album)
            } catch (throwable: Exception) {
                handleException<AlbumMeta>(throwable)
            }
        }

    override suspend fun getStorageUsed(ownerUserId: String, albumId: String): Resource<GetAlbumMetricResponse> =
        withContext(appThreads.io) {
            try {
                // The owner comes from the argument, while the share token is always the one this
                // repository was built with.
                val response = albumService.getAlbumMetrics(ownerUserId, albumId, shareToken)
                Resource.success(response)
            } catch (e: Exception) {
                handleException<GetAlbumMetricResponse>(e)
            }
        }

    override suspend fun copyAlbum(ownerUserId: String, albumId: String, includeTags: Boolean): Resource<Album> =
        withContext(appThreads.io) {
            try {
                val wrapper = albumService.copyAlbum(ownerUserId, albumId, includeTags, null)
                // If the copy returns no album, the assertion throws and the catch below turns it
                // into a failed Resource.
                albumsDao.insert(AlbumMeta.AlbumMetaAugment(wrapper.album!!, userId))
                Resource.success(wrapper.album)
            } catch (throwable: Exception) {
                handleException<Album>(throwable)
            }
        }

    override suspend fun disableSharing(userId: String, albumId: String): Resource<String> =
        withContext(appThreads.io) {
            try {
                albumService.disableSharing(userId, albumId)
                // The cached row, if any, loses its share token. When the album is not cached,
                // only the remote call takes effect.
                albumsDao.loadAll(listOf(albumId)).firstOrNull()?.apply {
                    albumMeta.shareToken = null
                }?.also {
                    albumsDao.update(it)
                }
                // Success carries no token because sharing is now off.
                Resource.success(null)
            } catch (throwable: Exception) {
                handleException<String>(throwable)
            }
        }

    override suspend fun enabledSharing(userId: String, albumId: String): Resource<String> =
        withContext(appThreads.io) {
            try {
                // Enabling asks the server for a fresh token rather than reusing an old one. That
                // token is written into the cached row and returned.
                val response = albumService.resetShareToken(userId, albumId)

                albumsDao.loadAll(listOf(albumId)).firstOrNull()?.apply {
                    albumMeta.shareToken = response.shareToken
                }?.also {
                    albumsDao.update(it)
                }
                Resource.success(response.shareToken)
            } catch (throwable: Exception) {
                handleException<String>(throwable)
            }
        }

    /**
     * Each value is a column and a direction. For example, NAME_Z_A carries name DESC, and
     * toString returns that text.
     */
    enum class SortOrder(internal var value: String) {
        NEWEST_FIRST("date_taken DESC"),
        OLDEST_FIRST("date_taken ASC"),
        NEWEST_UPLOADS("upload_date DESC"),
        OLDEST_UPLOADS("upload_date ASC"),
        NAME_A_Z("name ASC"),
        NAME_Z_A("name DESC"),
        CUSTOM("custom");
        companion object {
            internal var map: MutableMap<String, SortOrder> = HashMap()
            init { values().forEach { map[it.value] = it } }
            /**
             * Looks up by the stored text, so valueFor of name ASC gives NAME_A_Z. Null or unknown
             * text falls back to NEWEST_UPLOADS.
             */
            fun valueFor(value: String?) = map[value] ?: NEWEST_UPLOADS
        }

        override fun toString(): String = value
    }

    companion object {
        /**
         * The order userId, parentAlbumId, shareToken matches the first three constructor
         * parameters.
         */
        fun getParameters(userId: String, parentAlbumId: String?, shareToken: String?): DefinitionParameters =
                parametersOf(userId, parentAlbumId, shareToken)
    }
}
