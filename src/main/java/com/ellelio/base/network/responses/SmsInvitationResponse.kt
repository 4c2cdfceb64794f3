/*
 * Holds an invitation text together with its links.
 */
package com.ellelio.base.network.responses

import com.google.gson.annotations.SerializedName

class SmsInvitationResponse {

    @SerializedName("message")
    private val message: String? = null

    @SerializedName("links")
    var links: List<String>? = null

    /**
     * Adds a newline and the link at index only when that link exists. With links a and b, index 1
     * gives the message, a newline, then b; index 2 gives the message alone.
     */
    fun getMessage(index: Int) = with(StringBuilder()) {
        append(message)
        if (links?.size ?: 0 > index) {
            append("\n")
            append(links!![index])
        }
        this.toString()
    }
}
