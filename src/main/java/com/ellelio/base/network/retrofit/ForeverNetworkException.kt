/*
 * Exception that keeps the HTTP response code. The constructors differ only in the message: one
 * names the code, one takes the given message as is, and one appends the given message to the text
 * naming the code.
 */
package com.ellelio.base.network.retrofit

/**
 * Network error carrying the response code.
 */

class ForeverNetworkException :
    Exception {


    val responseCode: Int

    /**
     * Also gives Java callers a constructor that takes only the code.
     */
    @JvmOverloads
    constructor(responseCode: Int, cause: Throwable? = null) : super(
        "Network error. Response code: $responseCode",
        cause
    ) {
        this.responseCode = responseCode
    }

    constructor(message: String?, responseCode: Int, cause: Throwable?) : super(message, cause) {
        this.responseCode = responseCode
    }

    constructor(message: String, responseCode: Int) : super("Network error. Response code: $responseCode. $message") {
        this.responseCode = responseCode
    }
}
