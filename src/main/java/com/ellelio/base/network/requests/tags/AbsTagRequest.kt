/*
 * Holds a tag's name and a file-entry list that Gson maps to a tag request body; subclasses set
 * them through these protected members.
 */
package com.ellelio.base.network.requests.tags

import com.ellelio.base.models.ItemType
import com.google.gson.annotations.SerializedName

open class AbsTagRequest {

    @SerializedName("name")
    protected var value: String? = null

    @SerializedName("tag_files_attributes")
    protected var tagFileAttributes: MutableList<TagFileAttribute>? = null

    protected class TagFileAttribute {

        @SerializedName("_destroy")
        var destroy: Boolean? = null

        @SerializedName("forever_file_id")
        var foreverFileId: String? = null

        @SerializedName("id")
        var id: String? = null

        @SerializedName("type")
        var type : ItemType? = null

    }

    protected fun add(tagFileAttribute: TagFileAttribute) {
        // The list stays null until the first call, after which each call appends, keeping order
        // and duplicates.
        if (tagFileAttributes == null) {
            tagFileAttributes = mutableListOf()
        }

        tagFileAttributes!!.add(tagFileAttribute)
    }

}
