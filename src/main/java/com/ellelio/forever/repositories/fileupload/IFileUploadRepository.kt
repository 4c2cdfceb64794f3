package com.ellelio.forever.repositories.fileupload

import android.content.ContentResolver
import android.net.Uri

import com.ellelio.base.models.ItemType
import com.ellelio.base.models.files.UploadedFile
import com.ellelio.base.models.uploads.PresignedUrl
import com.ellelio.base.models.uploads.UploadItem
import com.ellelio.base.network.requests.ForeverFileUploadRequest
import com.ellelio.base.network.responses.Resource

import java.io.File

interface IFileUploadRepository {

    /**
     * Returns a URL for uploading the named file, wrapped in Resource like every call here.
     */
    suspend fun getPresignedUrl(type: String?, fileName: String?, userId: String): Resource<PresignedUrl>

    /**
     * Get a presigned URL for uploading to a collaborative album.
     *
     * @param collaborativeUserId The user ID of the album owner
     * @param collaborativeTagId The collaborative album
     * @param fileType The type of the item to upload
     * @param filename The name of the file to upload
     * @param shareToken The collaborator's share token
     * @return Resource containing PresignedUrl
     */
    suspend fun getCollaborativePresignedUrl(
        collaborativeUserId: String?,
        collaborativeTagId: String?,
        fileType: String?,
        filename: String?,
        shareToken: String?
    ): Resource<PresignedUrl>

    /**
     * Takes a SHA-1 digest and returns the matching file id as a String.
     */
    suspend fun getForeverFileIdByDigest(sha1: String): Resource<String>

    /**
     * contentLength is the byte count of the content at uri, and onProgressUpdate receives
     * progress as an Int.
     */
    suspend fun uploadUri(
        uploadUrl: String,
        type: ItemType?,
        contentResolver: ContentResolver,
        contentUri: Uri,
        contentLength: Long,
        uploadProgress: (progress: Int) -> Unit
    ): Resource<Unit>

    suspend fun uploadFile(
        url: String,
        type: ItemType,
        file: File
    ): Resource<Unit>

    /**
     * Overloaded: registration takes either an UploadItem or a ForeverFileUploadRequest, each with
     * the userId.
     */
    suspend fun registerFile(
        uploadItem: UploadItem,
        userId: String
    ): Resource<UploadedFile.Wrapper>

    suspend fun registerFile(
        request: ForeverFileUploadRequest,
        userId: String
    ): Resource<UploadedFile.Wrapper>

    /**
     * Register a file uploaded to a collaborative album with the server.
     *
     * @param uploadItem The upload item containing the file metadata
     * @return Resource containing UploadedFile.Wrapper
     */
    suspend fun registerCollaborativeFile(
        uploadItem: UploadItem
    ): Resource<UploadedFile.Wrapper>
}
