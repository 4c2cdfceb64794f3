/*
 * Answers every call of the notifications service interface from fixed JSON strings held in the
 * companion object, with no network traffic and no mutable state. Methods with a typed result
 * parse one of those strings with the shared Gson instance on each call. Methods returning
 * Response<Unit> build a successful Retrofit response whose body is Unit. No method reads its
 * arguments, so calls can come in any order and repeated calls give equal results.
 */
package com.ellelio.base.network.retrofit.service.mock

import com.ellelio.base.network.requests.CreateNotificationDeviceRequest
import com.ellelio.base.network.requests.CreateNotificationRequest
import com.ellelio.base.network.requests.NotificationUpdateRequest
import com.ellelio.base.network.requests.SetNotificationPreferencesRequest
import com.ellelio.base.network.responses.GetNotificationCountsResponse
import com.ellelio.base.network.responses.GetNotificationPreferencesResponse
import com.ellelio.base.network.responses.GetNotificationsResponse
import com.ellelio.base.network.responses.UpdateNotificationResponse
import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.base.network.retrofit.service.NotificationsService
import retrofit2.Response

class MockNotificationsService : NotificationsService {

    /**
     * The list string holds two notifications, both with status viewed, a page size of 25 and a
     * non-null next link; the cursor argument is ignored, so a caller that pages on links.next
     * gets the same two items back.
     */
    companion object {
        //language=json
        private const val GET_NOTIFICATIONS_RESPONSE = """{"data":[{"id":"c183a267-7a1a-430c-9c06-44e4e1bbfcc1","type":"notification","attributes":{"primary_type":"system_to_user","subtype":"upload_complete","recipient_id":"de4c7207-b9ed-47b9-b71f-a28e91b61fb7","item_id":null,"status":"viewed","body":{"device_name":"google AOSP on IA Emulator","sender_name":"Forever","sender_avatar_url":"https://assets.example/application_support/upload_complete.png"},"created_at":"2020-05-26T17:17:44.402Z","updated_at":"2020-05-29T18:54:46.519Z"}},{"id":"8a37466d-9626-4b66-a646-b5d08d194438","type":"notification","attributes":{"primary_type":"system_to_user","subtype":"upload_complete","recipient_id":"de4c7207-b9ed-47b9-b71f-a28e91b61fb7","item_id":null,"status":"viewed","body":{"device_name":"google Pixel 3","sender_name":"Forever","sender_avatar_url":"https://assets.example/application_support/upload_complete.png"},"created_at":"2020-04-24T16:20:54.614Z","updated_at":"2020-05-29T18:54:46.519Z"}}],"meta":{"per_page":25},"links":{"self":null,"next":"eyJjcmVhdGVkX2F0IjoiMjAyMC0wNC0yNCAxNjoyMDo1NC42MTQzMjUiLCJpZCI6IjhhMzc0NjZkLTk2MjYtNGI2Ni1hNjQ2LWI1ZDA4ZDE5NDQzOCJ9"}}"""
        /**
         * The counts object has only the new key, set to 0, whatever status list is asked for.
         */
        private const val GET_NOTIFICATION_COUNT_RESPONSE = """{"counts":{"new":0}}"""
        /**
         * Both getPreferences and setPreferences parse this string, so a set call answers with
         * in-app off and push on no matter what the request carried.
         */
        private const val GET_PREFERENCES_RESPONSE = """{"preferences":{"friends_and_family_in_app":false,"friends_and_family_push":true}}"""
        /**
         * Carries the id of the second entry in the list string, but with status read and a later
         * updated_at, so the result reads as that item having been marked read; createNotification
         * and registerDevice return it too.
         */
        private const val UPDATE_NOTIFICATION_RESPONSE = """{"data":{"id":"8a37466d-9626-4b66-a646-b5d08d194438","type":"notification","attributes":{"primary_type":"system_to_user","subtype":"upload_complete","recipient_id":"de4c7207-b9ed-47b9-b71f-a28e91b61fb7","item_id":null,"status":"read","body":{"device_name":"google Pixel 3","sender_name":"Forever","sender_avatar_url":"https://assets.example/application_support/upload_complete.png"},"created_at":"2020-04-24T16:20:54.614Z","updated_at":"2020-08-03T17:56:41.819Z"}}}"""
    }

    /**
     * Gson builds a new object from the string on every call, so a caller can change the result
     * without affecting later calls.
     */
    override suspend fun getNotifications(cursor: String?): GetNotificationsResponse {
        return ForeverRetrofit.gson.fromJson<GetNotificationsResponse>(
            GET_NOTIFICATIONS_RESPONSE,
            GetNotificationsResponse::class.java
        )
    }

    override suspend fun getNotificationCount(statusList: String): GetNotificationCountsResponse {
        return ForeverRetrofit.gson.fromJson<GetNotificationCountsResponse>(
            GET_NOTIFICATION_COUNT_RESPONSE,
            GetNotificationCountsResponse::class.java
        )
    }

    /**
     * Returns the read-status item for any id and request body, so updating an id that is not in
     * the list string still yields the second list entry.
     */
    override suspend fun updateNotification(
        id: String,
        updateRequest: NotificationUpdateRequest
    ): UpdateNotificationResponse {
        return ForeverRetrofit.gson.fromJson<UpdateNotificationResponse>(
            UPDATE_NOTIFICATION_RESPONSE,
            UpdateNotificationResponse::class.java
        )
    }

    /**
     * Response.success gives a 200 response with Unit as its body, so callers that check
     * isSuccessful take the success path; deleteNotification and deleteDevice behave the same way.
     */
    override suspend fun markAllRead(): Response<Unit> {
        return Response.success(Unit)
    }

    override suspend fun deleteNotification(id: String): Response<Unit> {
        return Response.success(Unit)
    }

    override suspend fun createNotification(updateRequest: CreateNotificationRequest): UpdateNotificationResponse {
        return ForeverRetrofit.gson.fromJson<UpdateNotificationResponse>(
            UPDATE_NOTIFICATION_RESPONSE,
            UpdateNotificationResponse::class.java
        )
    }

    override suspend fun registerDevice(registerDeviceRequest: CreateNotificationDeviceRequest): UpdateNotificationResponse {
        return ForeverRetrofit.gson.fromJson<UpdateNotificationResponse>(
            UPDATE_NOTIFICATION_RESPONSE,
            UpdateNotificationResponse::class.java
        )
    }

    override suspend fun deleteDevice(pushServiceId: String): Response<Unit> {
        return Response.success(Unit)
    }

    override suspend fun getPreferences(): GetNotificationPreferencesResponse {
        return ForeverRetrofit.gson.fromJson<GetNotificationPreferencesResponse>(
            GET_PREFERENCES_RESPONSE,
            GetNotificationPreferencesResponse::class.java
        )
    }

    /**
     * The request is not applied, so a later getPreferences still returns the original values.
     */
    override suspend fun setPreferences(notificationPreferences: SetNotificationPreferencesRequest): GetNotificationPreferencesResponse {
        return ForeverRetrofit.gson.fromJson<GetNotificationPreferencesResponse>(
            GET_PREFERENCES_RESPONSE,
            GetNotificationPreferencesResponse::class.java
        )
    }
}
