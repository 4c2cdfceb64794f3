/*
 * Declares the Retrofit endpoints for the bin of deleted files: paging through it by cursor,
 * restoring chosen files and purging chosen files or all of them. Every call except the listing
 * returns Response<Unit>, so callers must check isSuccessful.
 */
package com.ellelio.base.network.retrofit.service

import com.ellelio.base.network.requests.MarkAllForDeletionRequest
import com.ellelio.base.network.responses.GetDeleteBinFilesResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface DeleteBinService {

  @GET("/core/api/v3/deleted_files")
  @Headers("Accept: application/json")
  suspend fun getDeletedFiles(
    @Query("cursor") cursor: String?
  ): GetDeleteBinFilesResponse

  /**
   * Takes the same MarkAllForDeletionRequest type as markForDeletion, so only the path decides
   * between restore and purge.
   */
  @POST("/core/api/v3/deleted_files/restore")
  @Headers("Accept: application/json")
  suspend fun restoreFiles(
    @Body restoreFilesRequest: MarkAllForDeletionRequest
  ): Response<Unit>

  @POST("/core/api/v3/deleted_files/purge")
  @Headers("Accept: application/json")
  suspend fun markForDeletion(
    @Body markAllForDeletionRequest: MarkAllForDeletionRequest
  ): Response<Unit>

  /**
   * Sends no body, so nothing limits its reach to chosen files.
   */
  @POST("/core/api/v3/deleted_files/purge_all")
  @Headers("Accept: application/json")
  suspend fun markAllForDeletion(): Response<Unit>

}
