/*
 * Declares the library file store: a paged list with an observable filter, single-file reads,
 * deletion, sharing and favorite toggles, ad hoc containers, and copying files into the caller's
 * library. Lookups of previously uploaded files come in one variant per context (plain, album,
 * tag, container, shared), and each returns an UploadedFile.Wrapper inside Resource.
 */
package com.ellelio.base.repositories.libraryfile

import androidx.lifecycle.LiveData

import com.ellelio.base.models.AdHocContainer
import com.ellelio.base.models.Images
import com.ellelio.base.models.LibraryFilter
import com.ellelio.base.models.files.ForeverVideoFile
import com.ellelio.base.models.files.LibraryFile
import com.ellelio.base.models.files.UploadedFile
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.IPagingRepository

interface ILibraryFileRepository : IPagingRepository<LibraryFile> {
    val filter: LiveData<LibraryFilter>

    fun setFilter(filter: LibraryFilter?)

    suspend fun removeFromCache(files: List<LibraryFile>)

    /**
     * The suspend read returns a nullable file, while the LiveData form below lets callers observe
     * the same file by id.
     */
    suspend fun getFile(id: String): LibraryFile?

    fun getFileLive(id: String): LiveData<LibraryFile>

    /**
     * Two entry points to deletion: one takes file objects, the other bare ids, and both return a
     * list of strings inside Resource.
     */
    suspend fun delete(userId: String, files: List<LibraryFile>): Resource<List<String>>
    suspend fun deleteIds(userId: String, ids: List<String>): Resource<List<String>>

    suspend fun updateImages(file: ForeverVideoFile, newImages: Images): Resource<Unit>

    suspend fun createAdHocContainer(
        userId: String,
        fileIds: List<String>
    ): Resource<AdHocContainer?>

    suspend fun enabledSharing(userId: String, foreverFileId: String): Resource<Unit>

    suspend fun disableSharing(userId: String, foreverFileId: String): Resource<Unit>

    suspend fun updateIsFavorite(
        userId: String,
        fileId: String,
        isFavorite: Boolean
    ): Resource<Boolean>

    suspend fun getPreviouslyUploadedFile(
        userId: String,
        fileId: String
    ): Resource<UploadedFile.Wrapper>

    /**
     * The album, tag and container variants take a nullable share token, while the plain lookup
     * takes none and getSharedFile takes only the token.
     */
    suspend fun getPreviouslyUploadedAlbumFile(
        userId: String,
        fileId: String,
        albumId: String,
        optionalShareToken: String?
    ): Resource<UploadedFile.Wrapper>

    suspend fun getPreviouslyUploadedTagFile(
        userId: String,
        fileId: String,
        tagId: String,
        optionalShareToken: String?
    ): Resource<UploadedFile.Wrapper>

    suspend fun getPreviouslyUploadedContainerFile(
        userId: String,
        fileId: String,
        containerId: String,
        optionalShareToken: String?
    ): Resource<UploadedFile.Wrapper>

    suspend fun getSharedFile(
        userId: String,
        fileId: String,
        shareToken: String?
    ): Resource<UploadedFile.Wrapper>

    suspend fun copyToMyLibrary(
        currentOwnerUserId: String,
        foreverFileIds: List<String>,
        includeTags: Boolean
    ): Resource<Boolean>
}
