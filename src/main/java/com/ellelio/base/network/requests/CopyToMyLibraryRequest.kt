/*
 * Gson request body pairing a list of file ids under "ids" with a copy_tags flag, both fixed once
 * at construction.
 */
package com.ellelio.base.network.requests

import com.google.gson.annotations.SerializedName

class CopyToMyLibraryRequest(fileIds: List<String>, includeTags: Boolean) {

    @SerializedName("ids")
    val ids: List<String>

    @SerializedName("copy_tags")
    val copyTags: Boolean

    init {
        this.ids = fileIds
        this.copyTags = includeTags
    }
}
