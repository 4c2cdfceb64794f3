/*
 * Wraps ImageService calls for media metadata, file URLs, video thumbnails, video optimization,
 * transcoding, digest lookups and image edits, each run inside withContext on an IO dispatcher.
 * Each method turns the service result into a Resource: a success holding the relevant part of the
 * response, or, when an exception is caught, what handleException builds from it. The one
 * exception is a 404 in the digest lookup, which is mapped to an error here. No state is kept
 * beyond the two constructor dependencies, so the methods can be called in any order.
 */
package com.ellelio.base.repositories.image

import com.ellelio.base.models.files.ForeverVideoFile
import com.ellelio.base.network.requests.EditForeverImageRequest
import com.ellelio.base.network.requests.PutVideoThumbnailRequest
import com.ellelio.base.network.responses.GetFileUrlResponse
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.network.retrofit.handleException
import com.ellelio.base.network.retrofit.service.ImageService
import com.ellelio.base.utils.IAppThreads
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class ImageRepository(private val imageService: ImageService, private val appThreads: IAppThreads) :
    IImageRepository {

    override suspend fun getFileMetaData(
        ownerId: String,
        fileId: String,
        shareToken: String?,
        albumId: String?,
        tagId: String?,
        containerId: String?
    ) = withContext(appThreads.IO) {
        return@withContext try {
            val mediaFile =
                imageService.getPhotoMetaData(
                    ownerId,
                    fileId,
                    shareToken,
                    albumId,
                    tagId,
                    containerId
                )
            // The first non-null branch wins, in the order photo, video, audio, document, project;
            // a response with both photo and video set yields the photo.
            when {
                mediaFile.photo != null -> {
                    Resource.success(mediaFile.photo)
                }
                mediaFile.video != null -> {
                    Resource.success(mediaFile.video)
                }
                mediaFile.audio != null -> {
                    Resource.success(mediaFile.audio)
                }
                mediaFile.document != null -> {
                    Resource.success(mediaFile.document)
                }
                mediaFile.project != null -> {
                    Resource.success(mediaFile.project)
                }
                else -> {
                    // Reached only when all five fields are null, so this is a success that holds
                    // a null photo.
                    Resource.success(mediaFile.photo)
                }
            }
        } catch (exception: Exception) {
            handleException(exception)
        }
    }

    override suspend fun getVideoMetaData(
        ownerUserId: String,
        videoId: String,
        shareToken: String?,
        albumId: String?,
        tagId: String?,
        containerId: String?
    ) = withContext(appThreads.IO) {
        return@withContext try {
            val video = imageService.getVideoMetaData(
                ownerUserId,
                videoId,
                shareToken,
                albumId,
                tagId,
                containerId
            )
            // The safe call means a null service response gives a success holding null rather than
            // an exception.
            Resource.success(video?.video)
        } catch (exception: Exception) {
            handleException(exception)
        }
    }

    override suspend fun getFileUrl(userId: String, fileId: String): Resource<GetFileUrlResponse> {
        return withContext(appThreads.IO) {
            try {
                val response = imageService.getFileUrl(userId, fileId)
                Resource.success(response)
            } catch (e: Exception) {
                handleException(e)
            }
        }
    }

    override suspend fun putVideoThumbnail(
        userId: String,
        fileId: String,
        thumbnailUrl: String
    ): Resource<ForeverVideoFile> {
        return withContext(appThreads.IO) {
            try {
                // The thumbnail URL is sent wrapped in a PutVideoThumbnailRequest body, and only
                // the video part of the response is returned.
                val response = imageService.putVideoThumbnail(
                    userId = userId,
                    fileId = fileId,
                    request = PutVideoThumbnailRequest(thumbnailUrl)
                )
                Resource.success(response.video)
            } catch (e: Exception) {
                handleException(e)
            }
        }
    }

    override suspend fun optimizeVideo(
        userId: String,
        videoId: String
    ): Resource<ForeverVideoFile> {
        return withContext(appThreads.IO) {
            try {
                // As with the thumbnail call, only the video from the response is kept.
                val response = imageService.optimizeVideo(
                    userId,
                    videoId,
                )
                Resource.success(response.video)
            } catch (e: Exception) {
                handleException(e)
            }
        }
    }

    /**
     * Unlike the methods above, this one and the two after it switch to kotlinx Dispatchers.IO
     * directly instead of the injected appThreads.IO.
     */
    override suspend fun getForeverFileIdByDigest(sha1: String, userId: String): Resource<String?> =
        withContext(Dispatchers.IO) {
            try {
                // The service takes an array of digests, so the single hash is wrapped in a
                // one-element array and only firstDigest is read back; if there is no match, the
                // success holds null.
                val response =
                    imageService.getForeverFileIdsByDigest(userId, arrayOf(sha1))
                Resource.success(response.firstDigest?.foreverFileId)
            } catch (e: Exception) {
                when (e) {
                    is HttpException -> {
                        when (e.code()) {
                            // A 404 becomes an error whose code is the string "404" and whose
                            // message is the HTTP response's toString. Every other status, and any
                            // non-HTTP exception, goes to handleException.
                            404 -> {
                                Resource.error(e.code().toString(), e.response().toString())
                            }
                            else -> {
                                handleException(e)
                            }
                        }
                    }
                    else -> {
                        handleException(e)
                    }
                }
            }
        }

    override suspend fun transcodeVideo(
        videoId: String,
        ownerUserId: String,
        shareToken: String?
    ): Resource<Unit> =
        withContext(Dispatchers.IO) {
            try {
                // Arguments go in the service's order, owner first and then the video, which is
                // the reverse of this method's own parameter order.
                imageService.transcodeVideo(ownerUserId, videoId, shareToken)
                // Whatever the service returns is discarded, so the caller only learns whether the
                // call succeeded.
                Resource.success(Unit)
            } catch (e: Exception) {
                handleException(e)
            }
        }

    override suspend fun updateImageMetaData(userId: String, imageId: String, request: EditForeverImageRequest): Resource<Unit> =
        withContext(Dispatchers.IO) {
            try {
                // The edit request is passed through unchanged, and success carries Unit, just
                // like the transcode call.
                imageService.updateImageMetaData(userId, imageId, request)
                Resource.success(Unit)
            } catch (e: Exception) {
                handleException(e)
            }
        }

}
