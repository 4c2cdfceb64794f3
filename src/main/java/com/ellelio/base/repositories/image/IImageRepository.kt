/*
 * Declares suspend operations on a user's images and videos: transcoding, optimizing, thumbnail
 * and metadata edits, metadata and URL lookups, and finding a file by its SHA-1 digest. Each
 * result comes wrapped in Resource.
 */
package com.ellelio.base.repositories.image

import com.ellelio.base.models.files.ForeverImageFile
import com.ellelio.base.models.files.ForeverVideoFile
import com.ellelio.base.network.requests.EditForeverImageRequest
import com.ellelio.base.network.responses.GetFileUrlResponse
import com.ellelio.base.network.responses.Resource

interface IImageRepository {

    suspend fun transcodeVideo(
        videoId: String,
        ownerUserId: String,
        shareToken: String?
    ): Resource<Unit>

    suspend fun optimizeVideo(userId: String, videoId: String): Resource<ForeverVideoFile>

    suspend fun putVideoThumbnail(
        userId: String,
        fileId: String,
        thumbnailUrl: String
    ): Resource<ForeverVideoFile>

    suspend fun updateImageMetaData(
        userId: String,
        imageId: String,
        request: EditForeverImageRequest
    ): Resource<Unit>

    /**
     * The share token is nullable, so the album, tag or container id decides which lookup
     * applies.
     */
    suspend fun getVideoMetaData(
        ownerUserId: String,
        videoId: String,
        shareToken: String?,
        albumId: String?,
        tagId: String?,
        containerId: String?
    ): Resource<ForeverVideoFile>

    /**
     * Takes the same optional share token and album, tag or container ids as getVideoMetaData, but
     * yields an image file instead of a video.
     */
    suspend fun getFileMetaData(
        ownerId: String,
        fileId: String,
        shareToken: String?,
        albumId: String?,
        tagId: String?,
        containerId: String?
    ): Resource<ForeverImageFile>

    suspend fun getFileUrl(userId: String, fileId: String): Resource<GetFileUrlResponse>

    /**
     * The inner String is nullable, so a successful Resource can still carry no file id for the
     * given digest.
     */
    suspend fun getForeverFileIdByDigest(sha1: String, userId: String): Resource<String?>

}
