/*
 * Declares the Retrofit endpoints that read and manage albums under a user, including their share
 * tokens. Several reads take an optional share_token query that Retrofit omits when null, so the
 * same call serves both plain and shared access. Methods returning a model throw HttpException on
 * a non-2xx reply. Those returning Response<Unit> leave status checks to the caller.
 */
package com.ellelio.base.network.retrofit.service

import com.ellelio.base.models.album.Album
import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.network.requests.CreateAlbumRequest
import com.ellelio.base.network.requests.DestroyMultipleRequest
import com.ellelio.base.network.requests.MoveAlbumsRequest
import com.ellelio.base.network.responses.EnableSharingResponse
import com.ellelio.base.network.responses.GetAlbumMetricResponse
import com.ellelio.base.network.responses.GetAlbumsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface AlbumService {

  /**
   * Lists the albums nested under albumId, one cursor page at a time. A null cursor or share_token
   * is left out of the query.
   */
  @GET("/core/api/v3/users/{userId}/albums/{albumId}/albums")
  @Headers("Accept: application/json")
  suspend fun getChildAlbums(
    @Path("userId") userId: String,
    @Path("albumId") albumId: String,
    @Query("share_token") share_token: String?,
    @Query("cursor") cursor: String?
  ): GetAlbumsResponse

  /**
   * With share_token null this sends exactly the same request as the two-argument getAlbum
   * overload below. The two overloads differ only in whether a token can be passed.
   */
  @GET("/core/api/v3/users/{userId}/albums/{albumId}")
  @Headers("Accept: application/json")
  suspend fun getAlbum(
    @Path("userId") userId: String,
    @Path("albumId") albumId: String,
    @Query("share_token") share_token: String?
  ): Album.Wrapper

  /**
   * The trailing comma after share_token is allowed by Kotlin and changes nothing. A null token
   * means the metrics are requested without one.
   */
  @GET("/core/api/v3/users/{userId}/albums/{albumId}/metrics")
  @Headers("Accept: application/json")
  suspend fun getAlbumMetrics(
    @Path("userId") userId: String,
    @Path("albumId") albumId: String,
    @Query("share_token") share_token: String?,
  ): GetAlbumMetricResponse

  @GET("/core/api/v3/users/{userId}/albums/{albumId}")
  @Headers("Accept: application/json")
  suspend fun getAlbum(
    @Path("userId") userId: String,
    @Path("albumId") albumId: String
  ): Album.Wrapper

  /**
   * Every filter is optional, and each null one is dropped. Passing all nulls requests the bare
   * albums path, while search "x" alone produces ?search=x.
   */
  @GET("/core/api/v3/users/{userId}/albums")
  @Headers("Accept: application/json")
  suspend fun getAlbums(
    @Path("userId") userId: String,
    @Query("search") search: String?,
    @Query("cursor") cursor: String?,
    @Query("privacy") privacy: String?
  ): GetAlbumsResponse

  /**
   * createAlbum and editAlbum send the same CreateAlbumRequest body type. Create POSTs to the
   * collection, while edit PUTs to an existing albumId.
   */
  @POST("/core/api/v3/users/{userId}/albums")
  @Headers("Accept: application/json")
  suspend fun createAlbum(
    @Path("userId") userId: String,
    @Body request: CreateAlbumRequest,
  ): AlbumMeta.Wrapper

  @PUT("/core/api/v3/users/{userId}/albums/{albumId}")
  @Headers("Accept: application/json")
  suspend fun editAlbum(
    @Path("userId") userId: String,
    @Path("albumId") albumId: String,
    @Body request: CreateAlbumRequest,
  ): AlbumMeta.Wrapper

  /**
   * copy_tags is written as "true" or "false", and a null copy_tags or parent_id is left out. The
   * copy comes back as a full Album.Wrapper.
   */
  @POST("/core/api/v3/users/{userId}/albums/{albumId}/copy")
  @Headers("Accept: application/json")
  suspend fun copyAlbum(
    @Path("userId") userId: String,
    @Path("albumId") albumId: String,
    @Query("copy_tags") copy_tags: Boolean?,
    @Query("parent_id") parent_id: String?
  ): Album.Wrapper

  /**
   * The album ids to move travel in the body, so the path names only the user.
   */
  @POST("/core/api/v3/users/{userId}/albums/move")
  @Headers("Accept: application/json")
  suspend fun moveAlbums(
    @Path("userId") userId: String,
    @Body request: MoveAlbumsRequest
  ): Response<Unit>

  /**
   * Deletes all albums listed in the body in one POST.
   */
  @POST("/core/api/v3/users/{userId}/albums/destroy_multiple")
  @Headers("Accept: application/json")
  suspend fun deleteAlbums(
    @Path("userId") userId: String,
    @Body request: DestroyMultipleRequest
  ): Response<Unit>

  /**
   * Unlike disableSharing, this decodes a reply into EnableSharingResponse.
   */
  @POST("/core/api/v3/users/{userId}/albums/{albumId}/reset_share_token")
  @Headers("Accept: application/json")
  suspend fun resetShareToken(
    @Path("userId") userId: String,
    @Path("albumId") albumId: String
  ): EnableSharingResponse

  @POST("/core/api/v3/users/{userId}/albums/{albumId}/disable_share_token")
  @Headers("Accept: application/json")
  suspend fun disableSharing(
    @Path("userId") userId: String,
    @Path("albumId") albumId: String
  ): Response<Unit>
}
