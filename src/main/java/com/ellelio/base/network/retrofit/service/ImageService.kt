/*
 * Declares the Retrofit endpoints that fetch and change single media files under a user: video
 * processing, thumbnail and metadata updates, metadata reads, digest lookup and file URL lookup.
 * Several methods hit the same forever_files/{id} path and differ only in verb, body or the type
 * the reply is decoded into. Callers must pick the method whose type matches the file they hold.
 */
package com.ellelio.base.network.retrofit.service

import com.ellelio.base.models.files.ForeverAudioFile
import com.ellelio.base.models.files.ForeverImageFile
import com.ellelio.base.models.files.ForeverVideoFile
import com.ellelio.base.network.requests.EditForeverImageRequest
import com.ellelio.base.network.requests.PutVideoThumbnailRequest
import com.ellelio.base.network.responses.GetFileDigestsResponse
import com.ellelio.base.network.responses.GetFileUrlResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ImageService {

  /**
   * POSTs with no body and decodes the reply as a video file.
   */
  @POST("/core/api/v3/users/{userId}/video_files/{videoId}/optimize")
  @Headers("Accept: application/json")
  suspend fun optimizeVideo(
    @Path("userId") userId: String,
    @Path("videoId") videoId: String,
  ): ForeverVideoFile.Wrapper

  /**
   * Uses the same PUT path as updateImageMetaData. Only the body type and the decoded reply type
   * differ, so the body alone decides what changes.
   */
  @PUT("/core/api/v3/users/{userId}/forever_files/{fileId}")
  @Headers("Accept: application/json")
  suspend fun putVideoThumbnail(
    @Path("userId") userId: String,
    @Path("fileId") fileId: String,
    @Body request: PutVideoThumbnailRequest
  ): ForeverVideoFile.Wrapper

  /**
   * A null shareToken is dropped, and the outcome shows only in the Response status.
   */
  @POST("/core/api/v3/users/{userId}/forever_files/{videoId}/transcode")
  @Headers("Accept: application/json")
  suspend fun transcodeVideo(
    @Path("userId") userId: String,
    @Path("videoId") videoId: String,
    @Query("share_token") shareToken: String?
  ): Response<Unit>

  @PUT("/core/api/v3/users/{userId}/forever_files/{imageId}")
  @Headers("Accept: application/json")
  suspend fun updateImageMetaData(
    @Path("userId") userId: String,
    @Path("imageId") imageId: String,
    @Body request: EditForeverImageRequest
  ): ForeverImageFile.Wrapper

  /**
   * Audio, photo and video reads send the same GET with the same optional queries. They differ
   * only in the wrapper the converter decodes, and any null query is omitted.
   */
  @GET("/core/api/v3/users/{userId}/forever_files/{audioId}")
  @Headers("Accept: application/json")
  suspend fun getAudioMetaData(
    @Path("userId") userId: String,
    @Path("audioId") audioId: String,
    @Query("share_token") shareToken: String?,
    @Query("album_id") albumId: String?,
    @Query("tag_id") tagId: String?,
    @Query("container_id") containerId: String?
  ): ForeverAudioFile.Wrapper

  /**
   * Uses the same request as getAudioMetaData, decoded as ForeverImageFile.Wrapper.
   */
  @GET("/core/api/v3/users/{userId}/forever_files/{imageId}")
  @Headers("Accept: application/json")
  suspend fun getPhotoMetaData(
    @Path("userId") userId: String,
    @Path("imageId") imageId: String,
    @Query("share_token") shareToken: String?,
    @Query("album_id") albumId: String?,
    @Query("tag_id") tagId: String?,
    @Query("container_id") containerId: String?
  ): ForeverImageFile.Wrapper

  /**
   * Uses the same request again, decoded as ForeverVideoFile.Wrapper.
   */
  @GET("/core/api/v3/users/{userId}/forever_files/{videoId}")
  @Headers("Accept: application/json")
  suspend fun getVideoMetaData(
    @Path("userId") userId: String,
    @Path("videoId") videoId: String,
    @Query("share_token") shareToken: String?,
    @Query("album_id") albumId: String?,
    @Query("tag_id") tagId: String?,
    @Query("container_id") containerId: String?
  ): ForeverVideoFile.Wrapper

  /**
   * Retrofit repeats the parameter once per array element, so ["a","b"] becomes
   * ?digest=a&digest=b. A null array adds no digest parameter.
   */
  @GET("/core/api/v3/users/{userId}/forever_files/find_by_digest")
  @Headers("Accept: application/json")
  suspend fun getForeverFileIdsByDigest(
    @Path("userId") userId: String,
    @Query("digest") digests: Array<String>?
  ): GetFileDigestsResponse

  /**
   * Takes no share token, unlike the metadata reads above.
   */
  @GET("/core/api/v3/users/{userId}/forever_files/{fileId}/file_url")
  @Headers("Accept: application/json")
  suspend fun getFileUrl(
    @Path("userId") userId: String,
    @Path("fileId") fileId: String,
  ): GetFileUrlResponse
}
