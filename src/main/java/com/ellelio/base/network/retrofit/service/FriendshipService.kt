/*
 * Declares the Retrofit endpoints for friendships and user lookup. These cover three cursor-paged
 * friendship lists, actions on one friendship by id, user search and load, and invitations by user
 * id, email or SMS. Methods returning a model throw HttpException on a non-2xx reply.
 * Response<Unit> methods leave the status check to the caller.
 */
package com.ellelio.base.network.retrofit.service

import com.ellelio.base.models.user.ForeverUser
import com.ellelio.base.models.user.Friendship
import com.ellelio.base.network.requests.EditManagerRequest
import com.ellelio.base.network.requests.EmailInvitationRequest
import com.ellelio.base.network.requests.FriendIdInvitationRequest
import com.ellelio.base.network.requests.SmsInvitationRequest
import com.ellelio.base.network.responses.GetFriendshipsResponse
import com.ellelio.base.network.responses.SmsInvitationResponse
import com.ellelio.base.network.responses.UserSearchResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface FriendshipService {

  /**
   * A null cursor is omitted from the query string.
   */
  @GET("/core/api/v3/users/{userId}/friendships")
  @Headers("Accept: application/json")
  suspend fun getFriendships(
    @Path("userId") userId: String,
    @Query("cursor") cursor: String?
  ): GetFriendshipsResponse

  /**
   * Shares GetFriendshipsResponse with getFriendships and getPendingFriendships, differing from
   * them only in the path suffix.
   */
  @GET("/core/api/v3/users/{userId}/friendships/sent")
  @Headers("Accept: application/json")
  suspend fun getSentFriendRequests(
    @Path("userId") userId: String,
    @Query("cursor") cursor: String?
  ): GetFriendshipsResponse

  @GET("/core/api/v3/users/{userId}/friendships/pending")
  @Headers("Accept: application/json")
  suspend fun getPendingFriendships(
    @Path("userId") userId: String,
    @Query("cursor") cursor: String?
  ): GetFriendshipsResponse

  /**
   * Returns no decoded body, so the caller learns the outcome only from the Response status.
   */
  @PUT("/core/api/v3/users/{userId}/friendships/{friendshipId}/accept")
  @Headers("Accept: application/json")
  suspend fun acceptFriendRequest(
    @Path("userId") userId: String,
    @Path("friendshipId") friendshipId: String
  ): Response<Unit>

  /**
   * Uses the same path as editFriendship, and only the HTTP verb tells deletion apart from
   * editing.
   */
  @DELETE("/core/api/v3/users/{userId}/friendships/{friendshipId}")
  @Headers("Accept: application/json")
  suspend fun removeFriendship(
    @Path("userId") userId: String,
    @Path("friendshipId") friendshipId: String
  ): Response<Unit>

  /**
   * Not scoped to a user: it queries the top-level users path, and a null search or cursor is
   * dropped.
   */
  @GET("/core/api/v3/users")
  @Headers("Accept: application/json")
  suspend fun searchUsers(
    @Query("search") search: String?,
    @Query("cursor") cursor: String?
  ): UserSearchResponse

  @GET("/core/api/v3/users/{userId}")
  @Headers("Accept: application/json")
  suspend fun loadUser(
    @Path("userId") userId: String
  ): ForeverUser.Wrapper

  /**
   * PUTs an EditManagerRequest to the friendship path that removeFriendship DELETEs.
   */
  @PUT("/core/api/v3/users/{userId}/friendships/{friendshipId}")
  @Headers("Accept: application/json")
  suspend fun editFriendship(
    @Path("userId") userId: String,
    @Path("friendshipId") friendshipId: String,
    @Body body: EditManagerRequest
  ): Response<Unit>

  /**
   * Unlike the email and SMS invitations, this returns the created Friendship.Wrapper.
   */
  @POST("/core/api/v3/users/{userId}/friendships")
  @Headers("Accept: application/json")
  suspend fun sendInvitationByUserId(
    @Path("userId") userId: String,
    @Body request: FriendIdInvitationRequest
  ): Friendship.Wrapper

  /**
   * Sits outside any user path, so the sender is not named in the URL.
   */
  @POST("/core/api/v3/email_invitations")
  @Headers("Accept: application/json")
  suspend fun sendEmailInvitation(
    @Body request: EmailInvitationRequest
  ): Response<Unit>

  /**
   * The nullable return type lets Retrofit hand back null for an empty body instead of throwing
   * KotlinNullPointerException.
   */
  @POST("/core/api/v3/sms_invitations")
  @Headers("Accept: application/json")
  suspend fun getSmsInvitations(
    @Body request: SmsInvitationRequest
  ): SmsInvitationResponse?

}
