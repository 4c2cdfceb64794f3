/*
 * Builds a Retrofit instance for a base URL, using a shared Gson that carries custom deserializers
 * for the app's models. Every request passes through an interceptor that sets a JSON Content-Type
 * and adds the cached auth token as a header when one exists. The token is read on each request,
 * so a token cached later is used without rebuilding the client. The extended-timeout flag
 * stretches the OkHttp timeouts for long transfers. The companion also holds the local and HTTP
 * codes used in error handling.
 */
package com.ellelio.base.network.retrofit

import android.content.Context

import com.ellelio.base.models.ItemType
import com.ellelio.base.models.album.Album
import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.models.shareditem.SharedItem
import com.ellelio.base.models.user.ForeverUser
import com.ellelio.base.models.user.Friendship
import com.ellelio.base.network.deserializers.AlbumDeserializer
import com.ellelio.base.network.deserializers.AlbumMetaDeserializer
import com.ellelio.base.network.deserializers.DateDeserializer
import com.ellelio.base.network.deserializers.FriendshipStatusDeserializer
import com.ellelio.base.network.deserializers.ItemTypeDeserializer
import com.ellelio.base.network.deserializers.PrivacyDeserializer
import com.ellelio.base.network.deserializers.SharedItemDeserializer
import com.ellelio.base.network.deserializers.UserRoleDeserializer
import com.ellelio.base.repositories.account.ForeverAccountRepository
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.util.Date
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ForeverRetrofit(baseUrl: String, private val context: Context, useExtendedTimeout: Boolean) {

    private val retrofitBuilder: Retrofit.Builder
    private val retrofit: Retrofit

    fun retrofit(): Retrofit = retrofit

    fun gson(): Gson = gson

    init {
        // The system property, when set, points every client at one other server (e.g. the
        // stand-in in stubs/server) instead of the fixed hosts.
        val builder = Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotEmpty() } ?: baseUrl)

        val interceptor = Interceptor { chain ->
            val token = ForeverAccountRepository.getCachedAuthToken(context) ?: ""
            val original: Request = chain.request()

            // Request customization: add request headers
            val requestBuilder: Request.Builder = original.newBuilder()
                .header("Content-Type", "application/json")
                .method(original.method, original.body)

            // An empty token, including the case where none is cached, leaves the request without
            // the authorization header.
            if (token.isNotEmpty())
                requestBuilder.header("X-Forever-Authorization", token)

            val request: Request = requestBuilder.build()
            chain.proceed(request)
        }

        val okHttpClient =
            OkHttpClient.Builder()
                .addInterceptor(interceptor)

        // Only this path changes timeouts; otherwise the client keeps OkHttp's default timeouts.
        if (useExtendedTimeout)
            okHttpClient
                .connectTimeout(60, TimeUnit.MINUTES)
                .writeTimeout(120, TimeUnit.MINUTES)
                .readTimeout(120, TimeUnit.MINUTES)
                .callTimeout(120, TimeUnit.MINUTES)


        // client sets the client on the same builder and returns it, so the build below uses this
        // client.
        retrofitBuilder = builder.client(
            okHttpClient.build()
        )
        retrofit = builder.build()
    }

    companion object {
        /**
         * Shared by all instances and by the converter; gson() exposes it so manual parsing uses
         * the same type adapters.
         */
        val gson: Gson = GsonBuilder()
            .registerTypeAdapter(ItemType::class.java, ItemTypeDeserializer())
            .registerTypeAdapter(ForeverUser.Role::class.java, UserRoleDeserializer())
            .registerTypeAdapter(AlbumMeta.Privacy::class.java, PrivacyDeserializer())
            .registerTypeAdapter(Friendship.Status::class.java, FriendshipStatusDeserializer())
            .registerTypeAdapter(SharedItem::class.java, SharedItemDeserializer())
            .registerTypeAdapter(AlbumMeta::class.java, AlbumMetaDeserializer())
            .registerTypeAdapter(Album::class.java, AlbumDeserializer())
            .registerTypeAdapter(Date::class.java, DateDeserializer())
            .create()

        /** System property naming the one server all clients use instead of their fixed hosts. */
        const val BASE_URL_PROPERTY = "forever.api.url"

        /**
         * Negative values are local codes for failures that have no HTTP status; the values below
         * are HTTP statuses.
         */
        val NO_NETWORK_CODE = -1
        val UNKNOWN_ERROR_CODE = -2
        val UNSUPPORTED_API_VERSION = -3

        val UNAUTHORIZED = 401
        val MAINTENANCE = 503
        val OUT_OF_STORAGE = 413
        val PERMISSION_DENIED = 403
    }

}
