/*
 * Declares the Retrofit endpoints that list, count, add, reorder and remove the files inside one
 * album, almost all under the user's albums path. Methods returning a model throw Retrofit's
 * HttpException on a non-2xx reply. Those returning Response<Unit> hand back the raw reply, so
 * their callers must check isSuccessful themselves.
 */
package com.ellelio.base.network.retrofit.service

import com.ellelio.base.models.files.AlbumFile
import com.ellelio.base.network.requests.AddItemsToCollaborativeAlbumRequest
import com.ellelio.base.network.requests.CreateMultipleRequest
import com.ellelio.base.network.requests.DestroyMultipleRequest
import com.ellelio.base.network.requests.MoveAlbumFileRequest
import com.ellelio.base.network.responses.GetAlbumFileSinceCountResponse
import com.ellelio.base.network.responses.GetAlbumFilesResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.Date

interface AlbumContentService {

  // Album content
  @GET("/core/api/v3/users/{userId}/albums/{albumId}/album_files")
  @Headers("Accept: application/json")
  suspend fun getAlbumFiles(
    @Path("userId") userId: String,
    @Path("albumId") albumId: String,
    @Query("share_token") shareToken: String?,
    @Query("since") sinceDate: Date?,
    @Query("cursor") cursor: String?
  ): GetAlbumFilesResponse


  /**
   * A null sinceDate leaves out the since parameter, because Retrofit drops null query values. A
   * Date is written as text by any string converter registered on the Retrofit instance, otherwise
   * by its toString().
   */
  @GET("/core/api/v3/users/{userId}/albums/{albumId}/files_since_count")
  @Headers("Accept: application/json")
  suspend fun getAlbumFilesSinceCount(
    @Path("userId") userId: String,
    @Path("albumId") albumId: String,
    @Query("since") sinceDate: Date?
  ): GetAlbumFileSinceCountResponse

  @POST("/core/api/v3/users/{userId}/albums/{albumId}/album_files/create_multiple")
  @Headers("Accept: application/json")
  suspend fun addItemsToAlbum(
    @Path("userId") userId: String,
    @Path("albumId") albumId: String,
    @Body createMultipleRequest: CreateMultipleRequest
  ): AlbumFile.ListWrapper

  /**
   * Uses the same endpoint and body as addItemsToAlbum, but is not a suspend function, so it can
   * be called outside a coroutine. Retrofit needs a call adapter that can return
   * AlbumFile.ListWrapper directly, or it rejects this method.
   */
  @POST("/core/api/v3/users/{userId}/albums/{albumId}/album_files/create_multiple")
  @Headers("Accept: application/json")
  fun addItemsToAlbumSync(
    @Path("userId") userId: String,
    @Path("albumId") albumId: String,
    @Body createMultipleRequest: CreateMultipleRequest
  ): AlbumFile.ListWrapper

  /**
   * The userId argument fills the albumOwnerUserId placeholder of the collaborative upload path,
   * not the albums path the other methods use.
   */
  @POST("/core/api/v3/users/{albumOwnerUserId}/collaborative_album_uploads/{albumId}/copy")
  @Headers("Accept: application/json")
  suspend fun addItemsToCollaborativeAlbum(
    @Path("albumOwnerUserId") userId: String,
    @Path("albumId") albumId: String,
    @Body addItemsRequest: AddItemsToCollaborativeAlbumRequest
  ): AlbumFile.ListWrapper

  @POST("/core/api/v3/users/{userId}/albums/{albumId}/album_files/reorder")
  @Headers("Accept: application/json")
  suspend fun reorderAlbumFile(
    @Path("userId") userId: String,
    @Path("albumId") albumId: String,
    @Body request: MoveAlbumFileRequest
  ): Response<Unit>

  /**
   * Removes several entries in one POST described by the body. removeFileFromAlbum instead names a
   * single file by its forever file id in a DELETE path.
   */
  @POST("/core/api/v3/users/{userId}/albums/{albumId}/album_files/destroy_multiple")
  @Headers("Accept: application/json")
  suspend fun removeAlbumFiles(
    @Path("userId") userId: String,
    @Path("albumId") albumId: String,
    @Body destroyMultipleRequest: DestroyMultipleRequest
  ): Response<Unit>

  /**
   * Success or failure shows only in the returned Response, since no body is decoded.
   */
  @DELETE("/core/api/v3/users/{userId}/albums/{albumId}/forever_files/{fileId}/album_files")
  @Headers("Accept: application/json")
  suspend fun removeFileFromAlbum(
    @Path("userId") userId: String,
    @Path("albumId") albumId: String,
    @Path("fileId") fileId: String
  ): Response<Unit>

}
