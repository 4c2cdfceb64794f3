/*
 * Chainable edit body for an image: setters assign one field and return this, while the tag list
 * starts null and is created on the first addNewTag call.
 */
package com.ellelio.base.network.requests

import com.google.gson.annotations.SerializedName

class EditForeverImageRequest {

    @SerializedName("name")
    private var name: String? = null

    @SerializedName("description")
    private var description: String? = null

    @SerializedName("taken_at")
    private var takenAt: String? = null

    /**
     * Stays null until addNewTag runs, so a request with no tags holds null rather than an empty
     * list.
     */
    @SerializedName("tags")
    private var newTagNames: MutableList<String>? = null

    fun setDescription(description: String?): EditForeverImageRequest {
        this.description = description
        return this
    }

    fun setName(name: String?): EditForeverImageRequest {
        this.name = name
        return this
    }

    /**
     * Stored exactly as given; no date formatting happens here, unlike the date setters of
     * CreateAlbumRequest.
     */
    fun setTakenAt(takenAt: String?): EditForeverImageRequest {
        this.takenAt = takenAt
        return this
    }

    /**
     * Repeated tags are appended again, not deduplicated.
     */
    fun addNewTag(tag: String): EditForeverImageRequest {
        if (newTagNames == null) {
            newTagNames = ArrayList()
        }

        newTagNames?.add(tag)
        return this
    }

}
