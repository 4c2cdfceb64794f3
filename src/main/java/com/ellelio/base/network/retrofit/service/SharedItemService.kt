/*
 * Declares Retrofit endpoints that list a user's shared items page by page through a cursor and
 * delete several of them at once.
 */
package com.ellelio.base.network.retrofit.service

import com.ellelio.base.network.requests.DestroyMultipleSharedItemRequest
import com.ellelio.base.network.responses.GetSharedItemsResponse

import kotlin.Unit

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SharedItemService {
    /**
     * Bulk delete is a POST to destroy_multiple carrying the request body. Response<Unit> returns
     * the status without throwing on a non-2xx code.
     */
    @POST("/core/api/v3/users/{userId}/shared_items/destroy_multiple")
    @Headers("Accept: application/json")
    suspend fun deleteSharedItems(
        @Path("userId") userId: String,
        @Body destroyMultipleRequest: DestroyMultipleSharedItemRequest
    ): Response<Unit>

    @GET("/core/api/v3/users/{userId}/shared_items")
    @Headers("Accept: application/json")
    suspend fun getSharedItems(
        @Path("userId") userId: String,
        @Query("cursor") cursor: String?
    ): GetSharedItemsResponse
}
