/*
 * A tag read from JSON whose identity rests only on id, so two tags with the same id but different
 * names count as equal in sets and maps. Wrapper matches a payload that nests the tag under a
 * "tag" key.
 */
package com.ellelio.base.models.tags

import com.ellelio.base.models.Images
import com.google.gson.annotations.SerializedName

class Tag {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("id")
    var id: String = ""

    @SerializedName("files_count")
    var filesCount: String? = null

    @SerializedName("images")
    var images: Images? = null


    /**
     * Hashes the same field that equals compares, which keeps hashed collections consistent.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Tag) return false
        return id == other.id
    }

    override fun toString(): String {
        // Falls back to the default object text when name is null.
        return this.name ?: super.toString()
    }

    data class Wrapper(
        @SerializedName("tag")
        val tag: Tag? = null
    )
}
