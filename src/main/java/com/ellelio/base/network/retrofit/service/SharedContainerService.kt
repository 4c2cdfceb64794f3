/*
 * Declares Retrofit endpoints that read a container's metadata and its files through a share
 * token, plus one that creates an ad hoc container under a user. Metadata and the file list come
 * from separate calls, and the file list is paged by cursor.
 */
package com.ellelio.base.network.retrofit.service

import com.ellelio.base.network.requests.CreateAdHocContainerRequest
import com.ellelio.base.network.responses.CreateAdHocContainerResponse
import com.ellelio.base.network.responses.GetSharedContainerFilesResponse
import com.ellelio.base.network.responses.GetSharedContainerMetaResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SharedContainerService {
    @GET("/core/api/v3/users/{userId}/containers/{containerId}")
    @Headers("Accept: application/json")
    suspend fun getSharedContainerMeta(
        @Path("userId") userId : String,
        @Path("containerId") containerId: String,
        @Query("share_token") shareToken : String
    ): GetSharedContainerMetaResponse.Wrapper

    /**
     * shareToken is non-null and always sent, while a null cursor drops only the cursor parameter.
     */
    @GET("/core/api/v3/users/{userId}/containers/{containerId}/container_files")
    @Headers("Accept: application/json")
    suspend fun getSharedContainerItems(
        @Path("userId") userId : String,
        @Path("containerId") containerId: String,
        @Query("share_token") shareToken : String,
        @Query("cursor") cursor : String?
    ): GetSharedContainerFilesResponse

    /**
     * Unlike the two read calls, this one sends no share token, only the user id in the path and
     * the request body.
     */
    @POST("/core/api/v3/users/{userId}/containers")
    @Headers("Accept: application/json")
    suspend fun createAdHocContainer(
        @Path("userId") userId: String,
        @Body request: CreateAdHocContainerRequest
    ): CreateAdHocContainerResponse
}
