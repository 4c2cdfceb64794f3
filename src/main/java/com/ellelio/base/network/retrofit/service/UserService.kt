/*
 * Declares Retrofit endpoints that read and update the current user's profile and preferences
 * through current_user, so no user id is passed.
 */
package com.ellelio.base.network.retrofit.service

import com.ellelio.base.models.user.MyUserProfile
import com.ellelio.base.network.requests.UpdatePreferencesRequest
import com.ellelio.base.network.requests.UpdateProfileRequest

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT

interface UserService {

    /**
     * Only this call asks for version=2 in the Accept header, while updateProfile decodes the same
     * wrapper type under plain application/json.
     */
    @GET("/core/api/v3/current_user")
    @Headers("Accept: application/json; version=2")
    suspend fun loadProfile(): MyUserProfile.Wrapper

    @PUT("/core/api/v3/current_user")
    @Headers("Accept: application/json")
    suspend fun updateProfile(
        @Body request: UpdateProfileRequest
    ): MyUserProfile.Wrapper

    /**
     * The request type is also the response type, so what loadPreferences returns can be passed
     * straight to putPreferences.
     */
    @GET("/core/api/v3/current_user/preferences")
    @Headers("Accept: application/json")
    suspend fun loadPreferences(): UpdatePreferencesRequest

    @PUT("/core/api/v3/current_user/preferences")
    @Headers("Accept: application/json")
    suspend fun putPreferences(
        @Body request: UpdatePreferencesRequest
    ): UpdatePreferencesRequest
}
