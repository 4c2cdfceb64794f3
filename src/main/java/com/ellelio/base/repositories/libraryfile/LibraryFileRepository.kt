/*
 * Serves the user's library files by joining a paged network listing with a local cache spread
 * over several DAOs, and runs file actions such as delete, favorite, copy, share and image
 * refresh. A caller sets an optional filter, then calls load for each page; firstPageLoaded
 * replaces the cached library rows and nextPageLoaded adds to them, so a fresh listing must go
 * through firstPageLoaded before later pages. Reads for the UI come straight from the library DAO
 * as LiveData. Each action switches to appThreads.io and turns any exception into a Resource
 * through handleException instead of throwing.
 */
package com.ellelio.base.repositories.libraryfile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ellelio.base.data.dao.albumFiles.AlbumFilesDao
import com.ellelio.base.data.dao.cursors.CursorsDao
import com.ellelio.base.data.dao.favorites.FavoriteDao
import com.ellelio.base.data.dao.libraryFiles.LibraryFileDao
import com.ellelio.base.data.dao.memories.MemoriesDao
import com.ellelio.base.data.dao.recentUploads.RecentUploadsDao
import com.ellelio.base.data.dao.tagFiles.TagFilesDao
import com.ellelio.base.models.AdHocContainer
import com.ellelio.base.models.Images
import com.ellelio.base.models.LibraryFilter
import com.ellelio.base.models.files.FavoriteFile
import com.ellelio.base.models.files.ForeverVideoFile
import com.ellelio.base.models.files.LibraryFile
import com.ellelio.base.models.files.UploadedFile
import com.ellelio.base.network.requests.CopyToMyLibraryRequest
import com.ellelio.base.network.requests.CreateAdHocContainerRequest
import com.ellelio.base.network.requests.DestroyMultipleRequest
import com.ellelio.base.network.requests.PutFavoriteRequest
import com.ellelio.base.network.responses.CursorPaginationResponse
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.network.retrofit.ForeverNetworkException
import com.ellelio.base.network.retrofit.handleException
import com.ellelio.base.network.retrofit.service.LibraryFileService
import com.ellelio.base.network.retrofit.service.SharedContainerService
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.utils.IAppThreads

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.withContext

/**
 * Favorite and image changes are written to every cache table that holds a copy of the file.
 * Deletes also clear the tag, album, favorites, recent-upload and memories tables. This keeps
 * other screens from showing stale state.
 */
open class LibraryFileRepository(
    private val libraryFileService: LibraryFileService,
    private val sharedContainerService: SharedContainerService,
    private val libraryFileDao: LibraryFileDao,
    private val favoritesDao: FavoriteDao,
    private val tagFilesDao: TagFilesDao,
    private val albumFilesDao: AlbumFilesDao,
    private val recentUploadsDao: RecentUploadsDao,
    private val memoriesDao: MemoriesDao,
    private val settingsRepository: ISettingsRepository,
    private val accountRepository: IForeverAccountRepository,
    override val appThreads: IAppThreads,
    override val cursorsDao: CursorsDao
) : ILibraryFileRepository {

    /**
     * A constant value, the same for every instance of this repository.
     */
    override val cursorKey: String = "LibraryFileRepository"

    /**
     * Starts false; nothing in this class reads or sets it.
     */
    override var isLoading: AtomicBoolean = AtomicBoolean()

    /**
     * Holds no value until setFilter is called, so load sends null for every filter field until
     * then.
     */
    private val mutableFilter = MutableLiveData<LibraryFilter>()
    override val filter: LiveData<LibraryFilter> = mutableFilter

    /**
     * Returns the DAO's LiveData as it is, with no thread switch, so observers see every later
     * cache write.
     */
    override fun get(): LiveData<List<LibraryFile>> {
        return libraryFileDao.loadAll()
    }

    /**
     * Reads the filter and the per-user sort setting at call time, so a filter change takes effect
     * on the next page request. With no filter set, fileTypes, startDate and endDate are all sent
     * as null, and only sort and cursor narrow the query.
     */
    override suspend fun load(cursor: String?): CursorPaginationResponse<LibraryFile> {
        return libraryFileService.filterLibraryFiles(
            userId = accountRepository.getUserId(),
            sort = settingsRepository.getLibrarySort(accountRepository.getUserId()).toString(),
            cursor = cursor,
            filterFileTypes = mutableFilter.value?.type?.toQuery(),
            startDate = mutableFilter.value?.startDate,
            endDate = mutableFilter.value?.endDate
        )
    }

    /**
     * Adds a later page to the cache without clearing it. A response with null content leaves the
     * cache as it is.
     */
    override suspend fun nextPageLoaded(
        response: CursorPaginationResponse<LibraryFile>
    ) {
        response.content?.let {
            withContext(appThreads.io) { libraryFileDao.insertAll(it) }
        }
    }

    /**
     * Clears the cached library rows before inserting the first page, so rows from an older
     * listing or filter disappear. Null content skips this step, so the old rows stay.
     */
    override suspend fun firstPageLoaded(
        response: CursorPaginationResponse<LibraryFile>
    ) {
        response.content?.let {
            withContext(appThreads.io) { libraryFileDao.deleteAllThenInsertAll(it) }
        }
    }

    /**
     * Reads only the local cache, never the network, and gives null when the file is not cached.
     */
    override suspend fun getFile(id: String): LibraryFile? {
        return withContext(appThreads.io) {
            libraryFileDao.load(id)
        }
    }

    override fun getFileLive(id: String): LiveData<LibraryFile> {
        return libraryFileDao.loadLive(id)
    }

    /**
     * Assigns LiveData.value, which must be done on the main thread. It does not reload on its
     * own; the next load call uses the new filter.
     */
    override fun setFilter(filter: LibraryFilter?) {
        this.mutableFilter.value = filter
    }

    /**
     * Sends the files' ids to deleteIds, so both paths behave the same.
     */
    override suspend fun delete(userId: String, files: List<LibraryFile>): Resource<List<String>> {
        return deleteIds(userId, files.map { it.id })
    }

    /**
     * The server delete runs first. If it throws, no local table is touched and the caller gets
     * the handled error, so the cache still shows the files. On success the result carries the
     * same id list that was passed in.
     */
    override suspend fun deleteIds(userId: String, files: List<String>): Resource<List<String>> {
        return withContext(appThreads.io) {
            try {
                libraryFileService.deleteFiles(
                    userId = userId,
                    request = DestroyMultipleRequest(ArrayList(files))
                )
                // The ids are removed from six local tables one after another. If one of these
                // throws, the tables already cleared stay cleared even though the result is an
                // error.
                libraryFileDao.deleteList(files)
                tagFilesDao.deleteByForeverFileId(files)
                albumFilesDao.deleteByForeverFileId(files)
                favoritesDao.deleteList(files)
                recentUploadsDao.deleteList(files)
                memoriesDao.deleteList(files)
                // The current user is reloaded after the cache cleanup and inside the try, so a
                // reload failure also turns a completed delete into an error result.
                accountRepository.reloadCurrentUser()
                return@withContext Resource.success(files)
            } catch (e: Exception) {
                return@withContext handleException(e)
            }
        }
    }

    /**
     * Removes rows only from the library table and makes no server call. Album, tag and favorites
     * copies are left in place.
     */
    override suspend fun removeFromCache(files: List<LibraryFile>) {
        withContext(appThreads.io) {
            libraryFileDao.delete(files)
        }
    }

    override suspend fun createAdHocContainer(
        userId: String,
        foreverFileIds: List<String>
    ): Resource<AdHocContainer> {
        return withContext(appThreads.io) {
            try {
                // The server call's container is passed back as it is; nothing is cached locally.
                val response = sharedContainerService.createAdHocContainer(
                    userId = userId,
                    request = CreateAdHocContainerRequest(foreverFileIds)
                )
                return@withContext Resource.success(response.container)
            } catch (e: Exception) {
                return@withContext handleException(e)
            }
        }
    }

    /**
     * Makes no local cache change, so copied files show up only after a later load.
     */
    override suspend fun copyToMyLibrary(
        currentOwnerUserId: String,
        foreverFileIds: List<String>,
        includeTags: Boolean
    ): Resource<Boolean> {
        return withContext(appThreads.io) {
            try {
                val response = libraryFileService.copyToMyLibrary(
                    userId = currentOwnerUserId,
                    CopyToMyLibraryRequest(
                        fileIds = foreverFileIds,
                        includeTags = includeTags
                    )
                )
                // The success Resource carries the response's isSuccessful flag, so a success
                // result can still hold false.
                return@withContext Resource.success(response.isSuccessful)
            } catch (e: Exception) {
                return@withContext handleException(e)
            }
        }
    }

    /**
     * The share token may be null and is passed to the service as given; nothing is cached.
     */
    override suspend fun getSharedFile(
        userId: String,
        fileId: String,
        shareToken: String?
    ): Resource<UploadedFile.Wrapper> {
        return withContext(appThreads.io) {
            try {
                val uploadedFileWrapper = libraryFileService.getSharedFile(userId, fileId, shareToken)
                return@withContext Resource.success(uploadedFileWrapper)
            } catch (e: Exception) {
                return@withContext handleException(e)
            }
        }
    }

    override suspend fun getPreviouslyUploadedFile(
        userId: String,
        fileId: String
    ): Resource<UploadedFile.Wrapper> {
        return withContext(appThreads.io) {
            try {
                val uploadedFileWrapper = libraryFileService.getPreviouslyUploadedFile(userId, fileId)
                return@withContext Resource.success(uploadedFileWrapper)
            } catch (e: Exception) {
                return@withContext handleException(e)
            }
        }
    }

    @Throws(ForeverNetworkException::class)
    override suspend fun getPreviouslyUploadedAlbumFile(
        userId: String,
        fileId: String,
        albumId: String,
        optionalShareToken: String?
    ): Resource<UploadedFile.Wrapper> {
        return withContext(appThreads.io) {
            try {
                val uploadedFileWrapper = libraryFileService.getPreviouslyUploadedAlbumFile(
                    userId = userId,
                    id = fileId,
                    albumId = albumId,
                    shareToken = optionalShareToken
                )
                return@withContext Resource.success(uploadedFileWrapper)
            } catch (e: Exception) {
                return@withContext handleException(e)
            }
        }
    }

    /**
     * Works like the album variant, but sends tagId instead of albumId.
     */
    override suspend fun getPreviouslyUploadedTagFile(
        userId: String,
        fileId: String,
        tagId: String,
        optionalShareToken: String?
    ): Resource<UploadedFile.Wrapper> {
        return withContext(appThreads.io) {
            try {
                val uploadedFileWrapper = libraryFileService.getPreviouslyUploadedTagFile(
                    userId = userId,
                    id = fileId,
                    tagId = tagId,
                    shareToken = optionalShareToken
                )
                return@withContext Resource.success(uploadedFileWrapper)
            } catch (e: Exception) {
                return@withContext handleException(e)
            }
        }
    }

    override suspend fun getPreviouslyUploadedContainerFile(
        userId: String,
        fileId: String,
        containerId: String,
        optionalShareToken: String?
    ): Resource<UploadedFile.Wrapper> {
        return withContext(appThreads.io) {
            try {
                // The container id goes to the service's forId parameter.
                val uploadedFileWrapper = libraryFileService.getPreviouslyUploadedContainerFile(
                    userId = userId,
                    id = fileId,
                    forId = containerId,
                    shareToken = optionalShareToken
                )
                return@withContext Resource.success(uploadedFileWrapper)
            } catch (e: Exception) {
                return@withContext handleException(e)
            }
        }
    }

    /**
     * Local tables are updated before the server call, so the UI shows the change at once. If
     * anything in the try throws, the catch writes the opposite value back.
     */
    override suspend fun updateIsFavorite(
        userId: String,
        fileId: String,
        isFavorite: Boolean
    ): Resource<Boolean> {
        return withContext(appThreads.io) {
            try {
                libraryFileDao.updateIsFavorite(
                    foreverFileId = fileId,
                    isFavorite = isFavorite
                )
                albumFilesDao.updateIsFavorite(
                    foreverFileId = fileId,
                    isFavorite = isFavorite
                )
                tagFilesDao.updateIsFavorite(
                    foreverFileId = fileId,
                    isFavorite = isFavorite
                )
                recentUploadsDao.updateIsFavorite(
                    foreverFileId = fileId,
                    isFavorite = isFavorite
                )
                memoriesDao.updateIsFavorite(
                    fileId = fileId,
                    isFavorite = isFavorite
                )
                // Checks whether the file is already in the favorites table before deciding to
                // insert it.
                val favoriteFile = favoritesDao.load(fileId)
                // Example: favoriting a file not yet in the favorites table copies its cached
                // library row into a FavoriteFile. If no library row is cached, nothing is
                // inserted, and the next update touches no row.
                if (isFavorite && favoriteFile == null) {
                    libraryFileDao.load(fileId)?.let {
                        favoritesDao.insert(FavoriteFile(it))
                    }
                }
                // Runs even right after an insert, so an existing favorites row also gets the new
                // flag. Unfavoriting leaves the row in place with the flag set to false.
                favoritesDao.updateIsFavorite(fileId, isFavorite)
                // The server is told last, so a network failure comes after every local write and
                // sends control to the rollback.
                libraryFileService.putIsFavorite(
                    userId = userId,
                    id = fileId,
                    request = PutFavoriteRequest(isFavorite = isFavorite)
                )
                // Returns the requested value, not a value read back from the server.
                return@withContext Resource.success(isFavorite)
            } catch (e: Exception) {
                // Roll back the local favorite state
                libraryFileDao.updateIsFavorite(
                    foreverFileId = fileId,
                    isFavorite = !isFavorite
                )
                albumFilesDao.updateIsFavorite(
                    foreverFileId = fileId,
                    isFavorite = !isFavorite
                )
                tagFilesDao.updateIsFavorite(
                    foreverFileId = fileId,
                    isFavorite = !isFavorite
                )
                recentUploadsDao.updateIsFavorite(
                    foreverFileId = fileId,
                    isFavorite = !isFavorite
                )
                memoriesDao.updateIsFavorite(
                    fileId = fileId,
                    isFavorite = !isFavorite
                )
                // The rollback writes !isFavorite rather than the value read before the change,
                // and a favorites row inserted above is not removed.
                favoritesDao.updateIsFavorite(fileId, !isFavorite)
                return@withContext handleException(e)
            }
        }
    }

    /**
     * Only the library, album and tag tables get the new images. If any of the four sizes is null,
     * nothing is written and the method still returns success.
     */
    override suspend fun updateImages(file: ForeverVideoFile, newImages: Images): Resource<Unit> {
        return withContext(appThreads.io) {
            try {
                with(newImages) {
                    // Only update the cache when every image size is present
                    if (listOf(
                            original,
                            large,
                            masonry,
                            thumb
                        ).all { it != null }
                    ) {
                        // Because all four sizes are known to be non-null, filterNotNull keeps
                        // their order: index 0 is original, 1 is large, 2 is masonry and 3 is
                        // thumb. This order must match the DAO parameters.
                        listOf(original, large, masonry, thumb).filterNotNull().also {
                            libraryFileDao.updateImages(
                                file.id,
                                it[0],
                                it[1],
                                it[2],
                                it[3]
                            )
                            albumFilesDao.updateImages(
                                file.id,
                                it[0],
                                it[1],
                                it[2],
                                it[3]
                            )
                            tagFilesDao.updateImages(
                                file.id,
                                it[0],
                                it[1],
                                it[2],
                                it[3]
                            )
                        }
                    }
                }
                // Success is returned both when images were written and when they were skipped for
                // a missing size.
                return@withContext Resource.success(Unit)
            } catch (e: Exception) {
                return@withContext handleException(e)
            }
        }
    }

    /**
     * Changes only server state; no cached row is updated.
     */
    override suspend fun disableSharing(userId: String, foreverFileId: String): Resource<Unit> {
        return withContext(appThreads.io) {
            try {
                libraryFileService.disableSharing(userId, foreverFileId)
                return@withContext Resource.success(Unit)
            } catch (e: Exception) {
                return@withContext handleException(e)
            }
        }
    }

    /**
     * Enables sharing by asking the service to reset the share token.
     */
    override suspend fun enabledSharing(userId: String, foreverFileId: String): Resource<Unit> {
        return withContext(appThreads.io) {
            try {
                libraryFileService.resetShareToken(userId, foreverFileId)
                return@withContext Resource.success(Unit)
            } catch (e: Exception) {
                return@withContext handleException(e)
            }
        }
    }
}
