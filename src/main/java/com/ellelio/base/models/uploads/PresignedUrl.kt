/*
 * Parses a reply holding an id and a nested "presigned_urls" object; url reads that object's
 * "original" entry.
 */
package com.ellelio.base.models.uploads

import com.google.gson.annotations.SerializedName

data class PresignedUrl(
    @SerializedName("id")
    val id: String,
    @SerializedName("presigned_urls")
    val meta: Meta
) {
    val url
        get() = meta.url


    data class Meta(
        @SerializedName("original")
        val url: String
    )

}
