/*
 * Declares Retrofit endpoints for a user's tags: creating, updating, deleting singly or in bulk,
 * listing and searching, reading metadata, attaching and detaching files, and resetting or
 * disabling a tag's share token. Every path sits under /core/api/v3/users/{userId}, so each call
 * needs the user id. Calls typed Response<Unit> leave status checking to the caller, while the
 * others throw HttpException on a non-2xx status.
 */
package com.ellelio.base.network.retrofit.service

import com.ellelio.base.models.tags.Tag
import com.ellelio.base.network.requests.CreateMultipleRequest
import com.ellelio.base.network.requests.DestroyMultipleRequest
import com.ellelio.base.network.requests.TagItemRequest
import com.ellelio.base.network.requests.tags.CreateTagRequest
import com.ellelio.base.network.requests.tags.UpdateTagRequest
import com.ellelio.base.network.responses.EnableSharingResponse
import com.ellelio.base.network.responses.GetTagFilesResponse
import com.ellelio.base.network.responses.GetTagMetaResponse
import com.ellelio.base.network.responses.GetTagsResponse

import kotlin.Unit

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface TagsService {
    /**
     * The return type is nullable, so an empty response body yields null instead of an error.
     */
    @POST("/core/api/v3/users/{userId}/tags")
    @Headers("Accept: application/json")
    suspend fun createTag(
        @Path("userId") userId: String,
        @Body request: CreateTagRequest
    ): Tag.Wrapper?

    @PUT("/core/api/v3/users/{userId}/tags/{id}")
    @Headers("Accept: application/json")
    suspend fun updateTag(
        @Path("userId") userId: String,
        @Path("id") tagId: String,
        @Body request: UpdateTagRequest
    ): Tag.Wrapper?

    @POST("/core/api/v3/users/{userId}/tags/destroy_multiple")
    @Headers("Accept: application/json")
    suspend fun deleteTags(
        @Path("userId") userId: String,
        @Body request: DestroyMultipleRequest
    ): Response<Unit>

    /**
     * Removes one tag by id, whereas deleteTags removes several through a POST body.
     */
    @DELETE("/core/api/v3/users/{userId}/tags/{id}")
    @Headers("Accept: application/json")
    suspend fun deleteTag(
        @Path("userId") userId: String,
        @Path("id") tagId: String
    ): Response<Unit>

    /**
     * search defaults to null, so callers may leave it out. A null search or cursor leaves that
     * parameter off the URL.
     */
    @GET("/core/api/v3/users/{userId}/tags")
    @Headers("Accept: application/json")
    suspend fun getTags(
        @Path("userId") userId: String,
        @Query("search") search: String? = null,
        @Query("cursor") cursor: String?
    ): GetTagsResponse

    /**
     * shareToken is optional here, unlike in getSharedTagItems; when it is null, the request
     * carries no share_token.
     */
    @GET("/core/api/v3/users/{userId}/tags/{id}")
    @Headers("Accept: application/json")
    suspend fun getTagMeta(
        @Path("userId") userId: String,
        @Path("id") tagId: String,
        @Query("share_token") shareToken: String?
    ): GetTagMetaResponse.Wrapper?

    @GET("/core/api/v3/users/{userId}/tags/{tagId}/tag_files")
    @Headers("Accept: application/json")
    suspend fun getTagItems(
        @Path("userId") userId: String,
        @Path("tagId") tagId: String,
        @Query("cursor") cursor: String?
    ): GetTagFilesResponse

    /**
     * Uses the same tag_files route as getTagItems but always adds a share_token query.
     */
    @GET("/core/api/v3/users/{userId}/tags/{tagId}/tag_files")
    @Headers("Accept: application/json")
    suspend fun getSharedTagItems(
        @Path("userId") userId: String,
        @Path("tagId") tagId: String,
        @Query("share_token") shareToken: String,
        @Query("cursor") cursor: String?
    ): GetTagFilesResponse

    /**
     * Attaches files to the tag through create_multiple; the nullable return lets an empty body
     * come back as null.
     */
    @POST("/core/api/v3/users/{userId}/tags/{tagId}/tag_files/create_multiple")
    @Headers("Accept: application/json")
    suspend fun tagItems(
        @Path("userId") userId: String,
        @Path("tagId") tagId: String,
        @Body createMultipleRequest: CreateMultipleRequest
    ): GetTagFilesResponse?

    @POST("/core/api/v3/users/{userId}/tags/{tagId}/reset_share_token")
    @Headers("Accept: application/json")
    suspend fun resetShareToken(
        @Path("userId") userId: String,
        @Path("tagId") tagId: String,
    ): EnableSharingResponse

    /**
     * Where resetShareToken decodes an EnableSharingResponse, this call returns only the status.
     */
    @POST("/core/api/v3/users/{userId}/tags/{tagId}/disable_share_token")
    @Headers("Accept: application/json")
    suspend fun disableSharing(
        @Path("userId") userId: String,
        @Path("tagId") tagId: String,
    ): Response<Unit>

    /**
     * Posts to forever_files/update_multiple, outside the tags route, so no tag id appears in the
     * path. Everything besides the user id travels in the TagItemRequest body.
     */
    @POST("/core/api/v3/users/{userId}/forever_files/update_multiple")
    @Headers("Accept: application/json")
    suspend fun tagItem(
        @Path("userId") userId: String,
        @Body request: TagItemRequest,
    ): Response<Unit>

    /**
     * Detaches several files from one tag, whereas unTagForeverFileById removes a single file's
     * link with a DELETE.
     */
    @POST("/core/api/v3/users/{userId}/tags/{tagId}/tag_files/destroy_multiple")
    @Headers("Accept: application/json")
    suspend fun untagItems(
        @Path("userId") userId: String,
        @Path("tagId") tagId: String,
        @Body request: DestroyMultipleRequest
    ): Response<Unit>

    /**
     * The tag id and file id are both in the path, so this call sends no body.
     */
    @DELETE("/core/api/v3/users/{userId}/tags/{tagId}/forever_files/{foreverFileId}/tag_files")
    @Headers("Accept: application/json")
    suspend fun unTagForeverFileById(
        @Path("userId") userId: String,
        @Path("tagId") tagId: String,
        @Path("foreverFileId") foreverFileId: String
    ): Response<Unit>
}
