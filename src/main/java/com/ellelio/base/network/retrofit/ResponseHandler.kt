/*
 * Turns an exception from a network call into an error Resource, after logging its message and the
 * exception to Crashlytics. HTTP failures give the status code as the message, for example "401",
 * which callers can compare with the codes in ForeverRetrofit. Connection failures give a retry
 * text meant for the user.
 */
package com.ellelio.base.network.retrofit

import com.ellelio.base.network.responses.Resource
import com.ellelio.base.utils.CrashlyticsUtil

import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLException

import retrofit2.HttpException

fun <T> Exception.handleException(): Resource<T> {
    message?.let { CrashlyticsUtil.log(it) }
    CrashlyticsUtil.logException(this)

    return when (this) {
        is HttpException -> {
            Resource.error(
                this.code().toString(),
                null
            )
        }

        is SocketTimeoutException -> {
            Resource.error(
                "Please check your internet connection and try again (Socket Timeout).", null
            )
        }
        is SocketException -> {
            Resource.error(
                "Please check your internet connection and try again (Socket Error).", null
            )
        }
        is UnknownHostException -> {
            Resource.error(
                "Please check your internet connection and try again (Unknown Host).", null
            )
        }
        is SSLException -> {
            Resource.error(
                "Please check your internet connection and try again (SSL Error).", null
            )
        }
        else -> {
            // Any other exception keeps its own message, or gives "-2" when it has none.
            Resource.error(message ?: ForeverRetrofit.UNKNOWN_ERROR_CODE.toString(), null)
        }
    }
}

/**
 * The extension and this function would both compile to a static handleException(Exception), so
 * this one is renamed for the JVM.
 */
@JvmName("handleExceptionOf")
fun <T> handleException(e: Exception): Resource<T> = e.handleException()
