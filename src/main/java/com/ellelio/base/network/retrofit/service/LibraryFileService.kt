/*
 * Declares the Retrofit endpoints for a user's library files: listing, searching and filtering,
 * fetching one file directly or through a container, album or tag, and updating favorites, copies,
 * deletions and share tokens. Several methods share one path and differ only in the optional
 * queries they expose, which Retrofit omits when null. Methods returning a model throw
 * HttpException on non-2xx replies, while Response<Unit> methods leave status checks to the
 * caller.
 */
package com.ellelio.base.network.retrofit.service

import com.ellelio.base.models.files.UploadedFile
import com.ellelio.base.network.requests.CopyToMyLibraryRequest
import com.ellelio.base.network.requests.DestroyMultipleRequest
import com.ellelio.base.network.requests.PutFavoriteRequest
import com.ellelio.base.network.responses.GetLibraryFilesResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface LibraryFileService {
  /**
   * Uses the same path as searchLibraryFiles and filterLibraryFiles. With order "x" and a null
   * cursor the query becomes ?order=x.
   */
  @GET("/core/api/v3/users/{userId}/forever_files")
  @Headers("Accept: application/json")
  suspend fun getLibraryFiles(
    @Path("userId") userId: String,
    @Query("order") order: String?,
    @Query("cursor") cursor: String?,
  ): GetLibraryFilesResponse

  /**
   * With a null shareToken this sends the same request as getPreviouslyUploadedFile.
   */
  @GET("/core/api/v3/users/{userId}/forever_files/{id}")
  @Headers("Accept: application/json")
  suspend fun getSharedFile(
    @Path("userId") userId: String,
    @Path("id") foreverFileId: String,
    @Query("share_token") shareToken: String?
  ): UploadedFile.Wrapper

  @GET("/core/api/v3/users/{userId}/forever_files/{id}")
  @Headers("Accept: application/json")
  suspend fun getPreviouslyUploadedFile(
    @Path("userId") userId: String,
    @Path("id") foreverFileId: String
  ): UploadedFile.Wrapper

  /**
   * The file id comes before the container id in the arguments, although the URL puts the
   * container first. forId fills containerId, so swapping the two arguments silently builds a
   * different path.
   */
  @GET("/core/api/v3/users/{userId}/containers/{containerId}/forever_files/{id}")
  @Headers("Accept: application/json")
  suspend fun getPreviouslyUploadedContainerFile(
    @Path("userId") userId: String,
    @Path("id") id: String,
    @Path("containerId") forId: String,
    @Query("share_token") shareToken: String?
  ): UploadedFile.Wrapper

  /**
   * Only search and cursor can be set here, and a null search sends the plain listing request.
   */
  @GET("/core/api/v3/users/{userId}/forever_files")
  @Headers("Accept: application/json")
  suspend fun searchLibraryFiles(
    @Path("userId") userId: String,
    @Query("search") search: String?,
    @Query("cursor") cursor: String?,
  ): GetLibraryFilesResponse

  /**
   * As with the container variant, the arguments run user, file id, album id, which is not the URL
   * order.
   */
  @GET("/core/api/v3/users/{userId}/albums/{albumId}/forever_files/{id}")
  @Headers("Accept: application/json")
  suspend fun getPreviouslyUploadedAlbumFile(
    @Path("userId") userId: String,
    @Path("id") id: String,
    @Path("albumId") albumId: String,
    @Query("share_token") shareToken: String?
  ): UploadedFile.Wrapper

  /**
   * The arguments run user, file id, tag id, so the tag id is the third argument.
   */
  @GET("/core/api/v3/users/{userId}/tags/{tagId}/forever_files/{id}")
  @Headers("Accept: application/json")
  suspend fun getPreviouslyUploadedTagFile(
    @Path("userId") userId: String,
    @Path("id") id: String,
    @Path("tagId") tagId: String,
    @Query("share_token") shareToken: String?
  ): UploadedFile.Wrapper

  /**
   * PUTs to the same file path as ImageService's updateImageMetaData, carrying only a
   * PutFavoriteRequest body.
   */
  @PUT("/core/api/v3/users/{userId}/forever_files/{fileId}")
  @Headers("Accept: application/json")
  suspend fun putIsFavorite(
    @Path("userId") userId: String,
    @Path("fileId") id: String,
    @Body request: PutFavoriteRequest
  ): Response<Unit>

  /**
   * The files to copy are named in the body, and the path gives only the receiving user.
   */
  @POST("/core/api/v3/users/{userId}/forever_files/copy_multiple")
  @Headers("Accept: application/json")
  suspend fun copyToMyLibrary(
    @Path("userId") userId: String,
    @Body copyToMyLibraryRequest: CopyToMyLibraryRequest
  ): Response<Unit>

  /**
   * Deletes every file listed in the body in one POST.
   */
  @POST("/core/api/v3/users/{userId}/forever_files/destroy_multiple")
  @Headers("Accept: application/json")
  suspend fun deleteFiles(
    @Path("userId") userId: String,
    @Body request: DestroyMultipleRequest
  ): Response<Unit>


  /**
   * The sort argument fills the order query. Dates go out exactly as the strings given, with no
   * formatting here, and each null value is omitted.
   */
  @GET("/core/api/v3/users/{userId}/forever_files")
  @Headers("Accept: application/json")
  suspend fun filterLibraryFiles(
    @Path("userId") userId: String,
    @Query("order") sort: String?,
    @Query("cursor") cursor: String?,
    @Query("filter") filterFileTypes: String?,
    @Query("start_date") startDate: String?,
    @Query("end_date") endDate: String?
  ): GetLibraryFilesResponse

  /**
   * Unlike AlbumService.resetShareToken, this decodes no reply body, so the new token is not
   * returned through this call.
   */
  @POST("/core/api/v3/users/{userId}/forever_files/{fileId}/reset_share_token")
  @Headers("Accept: application/json")
  suspend fun resetShareToken(
    @Path("userId") userId: String,
    @Path("fileId") fileId: String
  ): Response<Unit>

  /**
   * Returns no body, so success shows only in the Response status.
   */
  @POST("/core/api/v3/users/{userId}/forever_files/{fileId}/disable_share_token")
  @Headers("Accept: application/json")
  suspend fun disableSharing(
    @Path("userId") userId: String,
    @Path("fileId") fileId: String
  ): Response<Unit>

}
