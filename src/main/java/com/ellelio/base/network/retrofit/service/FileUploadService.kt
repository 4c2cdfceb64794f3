/*
 * Declares the Retrofit endpoints used for uploads. The two presigned-URL calls return a
 * PresignedUrl, and uploadFile PUTs a raw body to any absolute URL. The two register calls post a
 * ForeverFileUploadRequest and return the resulting UploadedFile.Wrapper. Only the register calls
 * set an Accept header.
 */
package com.ellelio.base.network.retrofit.service

import com.ellelio.base.models.files.UploadedFile
import com.ellelio.base.models.uploads.PresignedUrl
import com.ellelio.base.network.requests.ForeverFileUploadRequest
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface FileUploadService {

  @GET("/core/api/v3/users/{userId}/uploads/presigned_url")
  suspend fun getPresignedUrl(
    @Path("userId") userId: String,
    @Query("type") type: String?,
    @Query("filename") fileName: String?
  ): PresignedUrl

  /**
   * Both path values are nullable in the signature, but Retrofit throws IllegalArgumentException
   * if either is null. Null query values are simply dropped. This is a POST, unlike the GET in
   * getPresignedUrl.
   */
  @POST("/core/api/v3/users/{userId}/collaborative_album_uploads/{albumId}/presigned_url")
  suspend fun getCollaborativePresignedUrl(
    @Path("userId") albumOwnerUserId: String?,
    @Path("albumId") albumId: String?,
    @Query("type") type: String?,
    @Query("filename") fileName: String?,
    @Query("share_token") shareToken: String?
  ): PresignedUrl

  @PUT
  suspend fun uploadFile(@Url url: String, @Body body: RequestBody): Response<Unit>

  @POST("/core/api/v3/users/{userId}/uploads")
  @Headers("Accept: application/json")
  suspend fun registerFileWithForever(
    @Path("userId") userId: String,
    @Body request: ForeverFileUploadRequest
  ): UploadedFile.Wrapper

  /**
   * A null albumOwnerUserId or albumId makes Retrofit throw IllegalArgumentException before any
   * request is sent.
   */
  @POST("/core/api/v3/users/{albumOwnerUserId}/collaborative_album_uploads/{albumId}")
  @Headers("Accept: application/json")
  suspend fun registerCollaborativeFileWithForever(
    @Path("albumOwnerUserId") albumOwnerUserId: String?,
    @Path("albumId") albumId: String?,
    @Body request: ForeverFileUploadRequest
  ): UploadedFile.Wrapper
}
