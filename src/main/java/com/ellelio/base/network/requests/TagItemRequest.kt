/*
 * Gson body tagging one file: init puts fileId into ids, so ids holds exactly one element after
 * construction, and the tag names go under "tags".
 */
package com.ellelio.base.network.requests

import com.google.gson.annotations.SerializedName

class TagItemRequest(fileId: String, tagNames: List<String>) {

    @SerializedName("ids")
    val ids = mutableListOf<String>()

    @SerializedName("tags")
    val tagNames: List<String> = tagNames

    init {
        this.ids.add(fileId)
    }
}
