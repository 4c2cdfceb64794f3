/*
 * Retrofit interface for the account endpoints under /core/api/v3. Each call is a suspend
 * function, and each asks for JSON through its Accept header.
 */
package com.ellelio.base.network.retrofit.service

import com.ellelio.base.models.user.MyUserProfile
import com.ellelio.base.network.requests.LoginRequest
import com.ellelio.base.network.requests.SignUpRequest

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface AuthService {

    /**
     * The returned profile carries the auth token; bad credentials give 401.
     */
    @POST("/core/api/v3/sessions")
    @Headers("Accept: application/json")
    suspend fun login(
        @Body request: LoginRequest
    ): MyUserProfile.Wrapper

    /**
     * Validation errors come back as 400 with a SignUpErrorResponse body.
     */
    @POST("/core/api/v3/users")
    @Headers("Accept: application/json")
    suspend fun signUp(
        @Body request: SignUpRequest
    ): MyUserProfile.Wrapper

    /**
     * The address goes as a query parameter rather than a body, and Retrofit leaves a null one
     * out. With no return type, a non-2xx reply shows up only as an HttpException from the call.
     */
    @POST("/core/api/v3/passwords")
    @Headers("Accept: application/json")
    suspend fun resetPassword(
        @Query("email") email: String?
    )

    @POST("/core/api/v3/current_user/confirmation")
    @Headers("Accept: application/json")
    suspend fun resendConfirmation()
}
