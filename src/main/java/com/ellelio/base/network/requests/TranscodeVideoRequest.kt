/*
 * Gson body naming a video to transcode. ids stays null and is omitted until setVideoId sets a
 * one-element list.
 */
package com.ellelio.base.network.requests

import com.google.gson.annotations.SerializedName

class TranscodeVideoRequest {
    @SerializedName("ids")
    private var ids: List<String>? = null

    fun setVideoId(id: String): TranscodeVideoRequest {
        this.ids = listOf(id)
        return this
    }
}
