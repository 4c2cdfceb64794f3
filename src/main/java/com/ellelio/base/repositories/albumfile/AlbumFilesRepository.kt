/*
 * Keeps one user's view of one album's files, scoped by an optional share token and since-date.
 * Reads come from the local DAO as LiveData. Paged network loads arrive through load: the first
 * page replaces the stored rows and later pages append to them. Each mutation runs on the io
 * dispatcher, calls the album content service first and then mirrors the change in the DAO. Any
 * exception is passed to handleException and returned as its Resource result instead of being
 * thrown. Koin builds instances from the four values that getParameters packs.
 */
package com.ellelio.base.repositories.albumfile

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.ellelio.base.data.dao.albumFiles.AlbumFilesDao
import com.ellelio.base.data.dao.cursors.CursorsDao
import com.ellelio.base.models.files.AlbumFile
import com.ellelio.base.models.files.ForeverFile
import com.ellelio.base.network.requests.AddItemsToCollaborativeAlbumRequest
import com.ellelio.base.network.requests.CreateMultipleRequest
import com.ellelio.base.network.requests.DestroyMultipleRequest
import com.ellelio.base.network.requests.MoveAlbumFileRequest
import com.ellelio.base.network.responses.CursorPaginationResponse
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.network.responses.Resource.Companion.success
import com.ellelio.base.network.retrofit.handleException
import com.ellelio.base.network.retrofit.service.AlbumContentService
import com.ellelio.base.repositories.albums.AlbumsRepository
import com.ellelio.base.repositories.albums.IAlbumsRepository
import com.ellelio.base.utils.IAppThreads
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf

/**
 * The first four constructor values come from Koin parameters, in the same order that
 * getParameters passes them.
 */
class AlbumFilesRepository(
    internal val userId: String,
    internal val albumId: String,
    private val sinceDate: Date?,
    private val shareToken: String?,
    private val albumFilesDao: AlbumFilesDao,
    private val albumContentService: AlbumContentService,
    override val appThreads: IAppThreads,
    override val cursorsDao: CursorsDao,
) : IAlbumFilesRepository, KoinComponent {

    override var isLoading: AtomicBoolean = AtomicBoolean()
    /**
     * Every filter value appears in the key, so the same album with a different sinceDate or share
     * token keeps its own cursor. A null value is written into the template as the text "null".
     */
    override val cursorKey: String = "AlbumFilesRepository.$userId.$albumId.$sinceDate.$shareToken"

    /**
     * Koin's inject is lazy, so the albums repository is resolved only when first used. It is
     * built for the same user, album and share token as this repository.
     */
    private val albumsRepository: IAlbumsRepository by inject {
        AlbumsRepository.getParameters(userId, albumId, shareToken)
    }

    /**
     * Each emitted list of stored rows is turned into the plain AlbumFile values they wrap.
     */
    override fun get(): LiveData<List<AlbumFile>> {
        return albumFilesDao.loadAll(userId, albumId).map { it.map { it.albumFile } }
    }

    /**
     * Passes the cursor through unchanged, together with all the filters this instance was built
     * with.
     */
    override suspend fun load(cursor: String?)
    : CursorPaginationResponse<AlbumFile> {
        return albumContentService.getAlbumFiles(
            userId,
            albumId,
            shareToken,
            sinceDate,
            cursor
        )
    }

    /**
     * Replaces every stored row for this user and album with the first page. If the page content
     * is null, the stored rows are left as they are. Each file is wrapped with albumId and userId
     * so the row is tied to this album.
     */
    override suspend fun firstPageLoaded(response: CursorPaginationResponse<AlbumFile>) {
        withContext(appThreads.io) {
            response.content?.let { list ->
                albumFilesDao.deleteAllThenInsertAll(
                    userId,
                    albumId,
                    list.map { AlbumFile.AlbumFileAugment(it, albumId, userId) }
                )
            }
        }
    }

    /**
     * Later pages are only inserted, so rows from earlier pages stay in place.
     */
    override suspend fun nextPageLoaded(response: CursorPaginationResponse<AlbumFile>) {
        withContext(appThreads.io) {
            response.content?.let { list ->
                albumFilesDao.insertAll(
                    list.map { AlbumFile.AlbumFileAugment(it, albumId, userId) }
                )
            }
        }
    }

    override suspend fun addItemsToAlbum(
        foreverFiles: List<ForeverFile>
    ): Resource<List<AlbumFile>> {
        return withContext(appThreads.io) {
            try {
                // Without a share token the album is the user's own; otherwise add through the shared (collaborative) album
                val list = if (shareToken.isNullOrEmpty()) {
                    albumContentService.addItemsToAlbum(
                        userId,
                        albumId,
                        CreateMultipleRequest()
                            .addForeverFiles(foreverFiles)
                    )
                } else {
                    albumContentService.addItemsToCollaborativeAlbum(
                        userId,
                        albumId,
                        AddItemsToCollaborativeAlbumRequest().also {
                            it.shareToken = shareToken
                            it.foreverFileIds = foreverFiles.map { it.id }
                        }
                    )
                }

                // Runs only when the response carries albumFiles. The new rows are stored and the
                // album details are reloaded for the same user, album and token.
                list.albumFiles?.let { albumFiles ->
                    albumFilesDao.insertAll(albumFiles.map { AlbumFile.AlbumFileAugment(it, albumId, userId) })
                    albumsRepository.loadAlbumDetails(userId, albumId, shareToken)
                }
                // The success value can be null when the response carried no albumFiles.
                success(list.albumFiles)
            } catch (e: Exception) {
                e.handleException()
            }
        }
    }

    /**
     * Uses its own userId and albumId arguments, not the repository's. The local store is not
     * touched here.
     */
    override suspend fun addItemsToAlbumSync(
        userId: String,
        albumId: String,
        foreverFileId: String
    ): Resource<Boolean> {
        return withContext(appThreads.io) {
            try {
                albumContentService.addItemsToAlbumSync(
                    userId,
                    albumId,
                    CreateMultipleRequest().addForeverFileId(foreverFileId)
                )
                success(true)
            } catch (e: Exception) {
                e.handleException()
            }
        }
    }

    override suspend fun removeAlbumItems(albumFiles: List<AlbumFile>): Resource<Unit> {
        return withContext(appThreads.io) {
            // Removal works on relationshipId, which identifies the album entry. The same ids are
            // used for the server request and the local delete.
            val ids = albumFiles.map { it.relationshipId }
            val request = DestroyMultipleRequest(ids)
            try {
                albumContentService.removeAlbumFiles(
                    userId, albumId, request
                )
                // The local rows are deleted only after the server call returned without an
                // exception.
                albumFilesDao.deleteList(ids)
                success(Unit)
            } catch (e: Exception) {
                e.handleException()
            }
        }
    }

    override suspend fun removeFileFromAlbum(foreverFileId: String): Resource<Unit> {
        return withContext(appThreads.io) {
            try {
                albumContentService.removeFileFromAlbum(
                    userId, albumId, foreverFileId
                )
                // The local delete matches on forever file id and is limited to this albumId.
                albumFilesDao.deleteByForeverFileIds(listOf(foreverFileId), albumId)
                success(Unit)
            } catch (e: Exception) {
                e.handleException()
            }
        }
    }

    /**
     * There are three steps in order: add to the target album, remove from this album, then move
     * the local rows. If the removal throws after the add succeeded, the files stay in both albums
     * on the server and the local store is unchanged.
     */
    override suspend fun moveAlbumItemsTo(
        targetAlbumId: String,
        albumFiles: List<ForeverFile>
    ): Resource<Unit> {
        return withContext(appThreads.io) {
            try {
                albumContentService.addItemsToAlbum(
                    userId,
                    targetAlbumId,
                    CreateMultipleRequest().addForeverFiles(albumFiles)
                )
                albumContentService.removeAlbumFiles(
                    userId,
                    albumId,
                    DestroyMultipleRequest(albumFiles.map { it.relationshipId })
                )
                albumFilesDao.move(
                    targetAlbumId,
                    albumFiles.map { it.relationshipId }
                )
                success(Unit)
            } catch (e: Exception) {
                e.handleException()
            }
        }
    }

    override suspend fun getFilesSinceCount(): Resource<Int> {
        return withContext(appThreads.io) {
            try {
                // Asks the server how many files were added since sinceDate. A null sinceDate is
                // passed on as it is.
                val count = albumContentService.getAlbumFilesSinceCount(
                    userId, albumId, sinceDate
                )
                success(count.count)
            } catch (e: Exception) {
                e.handleException()
            }
        }
    }

    override suspend fun reorderAlbumFile(
        albumFile: AlbumFile,
        newPosition: Int
    ): Resource<Unit> {
        // The request body is built before switching to the io dispatcher. It names the album
        // entry by relationshipId and gives its new position.
        val body = MoveAlbumFileRequest()
            .withAlbumItemId(albumFile.relationshipId)
            .withPosition(newPosition)
        return withContext(appThreads.io) {
            try {
                albumContentService.reorderAlbumFile(userId, albumId, body)
                success(Unit)
            } catch (e: Exception) {
                e.handleException()
            }
        }
    }

    companion object {
        /**
         * The order of the values must match the constructor's first four parameters, because Koin
         * passes them to it in this order.
         */
        fun getParameters(
            userId: String,
            albumId: String,
            sinceDate: Date?,
            shareToken: String?
        ): DefinitionParameters {
            return parametersOf(userId, albumId, sinceDate, shareToken)
        }
    }
}
