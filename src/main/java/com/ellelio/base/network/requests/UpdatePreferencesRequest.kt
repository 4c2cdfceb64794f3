/*
 * Gson body of string key-value preferences under "preferences". The companion holds the key name
 * "video_delete_original".
 */
package com.ellelio.base.network.requests

import com.google.gson.annotations.SerializedName

class UpdatePreferencesRequest {

    @SerializedName("preferences")
    val preferences = mutableMapOf<String, String>()

    companion object {
        const val VIDEO_DELETE_ORIGINAl = "video_delete_original"
    }
}
