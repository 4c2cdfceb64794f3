/*
 * Declares the Retrofit endpoints for push device registration, the notification inbox and
 * notification preferences, all under /api/v1. Because each path starts with a slash, it resolves
 * from the host root rather than from the base URL's path. Retrofit generates the implementation,
 * and every method suspends, so callers must invoke it from a coroutine. Methods typed with a body
 * class throw Retrofit's HttpException on a non-2xx status, while the Response<Unit> ones return
 * the status for the caller to check.
 */
package com.ellelio.base.network.retrofit.service

import com.ellelio.base.network.requests.CreateNotificationDeviceRequest
import com.ellelio.base.network.requests.CreateNotificationRequest
import com.ellelio.base.network.requests.NotificationUpdateRequest
import com.ellelio.base.network.requests.SetNotificationPreferencesRequest
import com.ellelio.base.network.responses.GetNotificationCountsResponse
import com.ellelio.base.network.responses.GetNotificationPreferencesResponse
import com.ellelio.base.network.responses.GetNotificationsResponse
import com.ellelio.base.network.responses.UpdateNotificationResponse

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

interface NotificationsService {
    @POST("/api/v1/devices")
    @Headers("Accept: application/json")
    suspend fun registerDevice(
        @Body createNotificationDeviceRequest: CreateNotificationDeviceRequest
    ): UpdateNotificationResponse

    /**
     * Retrofit URL-encodes the push service id before placing it in the path.
     */
    @DELETE("/api/v1/devices/{push_service_id}")
    @Headers("Accept: application/json")
    suspend fun deleteDevice(
        @Path("push_service_id") pushServiceId: String
    ): Response<Unit>

    @POST("/api/v1/notifications")
    @Headers("Accept: application/json")
    suspend fun createNotification(
        @Body notificationRequest: CreateNotificationRequest
    ): UpdateNotificationResponse

    /**
     * A null cursor leaves the cursor parameter off the query string.
     */
    @GET("/api/v1/notifications")
    @Headers("Accept: application/json")
    suspend fun getNotifications(
        @Query("cursor") cursor: String?
    ) : GetNotificationsResponse

    @PUT("/api/v1/notifications/{id}")
    @Headers("Accept: application/json")
    suspend fun updateNotification(
        @Path("id") id: String,
        @Body updateRequest: NotificationUpdateRequest
    ) : UpdateNotificationResponse

    @DELETE("/api/v1/notifications/{id}")
    @Headers("Accept: application/json")
    suspend fun deleteNotification(
        @Path("id") id: String
    ) : Response<Unit>

    /**
     * status is non-null, so Retrofit always adds it to the query.
     */
    @GET("/api/v1/notifications/counts")
    @Headers("Accept: application/json")
    suspend fun getNotificationCount(
        @Query("status") status: String
    ) : GetNotificationCountsResponse

    /**
     * Sends a POST with no body; only the returned status shows whether it worked.
     */
    @POST("/api/v1/notifications/mark_all_read")
    @Headers("Accept: application/json")
    suspend fun markAllRead() : Response<Unit>

    @GET("/api/v1/user_preferences")
    @Headers("Accept: application/json")
    suspend fun getPreferences() : GetNotificationPreferencesResponse

    /**
     * The reply is decoded with the same response type as getPreferences.
     */
    @POST("/api/v1/user_preferences")
    @Headers("Accept: application/json")
    suspend fun setPreferences(
        @Body notificationPreferences: SetNotificationPreferencesRequest
    ) : GetNotificationPreferencesResponse
}
