/*
 * Gson body carrying a thumbnail URL under the JSON key "file_url".
 */
package com.ellelio.base.network.requests

import com.google.gson.annotations.SerializedName

class PutVideoThumbnailRequest(
    @SerializedName("file_url")
    var thumbnailUrl: String
)
