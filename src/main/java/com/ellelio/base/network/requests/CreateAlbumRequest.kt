/*
 * Fluent builder for an album-creation body that Gson serializes under snake_case keys. Each with
 * or set method assigns one field and returns the same instance, so calls can chain in any order
 * and a later call overwrites an earlier one. Dates become formatted strings when they are set,
 * not at serialization.
 */
package com.ellelio.base.network.requests

import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.utils.DateUtils
import com.google.gson.annotations.SerializedName

import java.util.Date

@Suppress("unused")
class CreateAlbumRequest {

    @SerializedName("name")
    private var name: String? = null

    @SerializedName("description")
    private var description: String? = null

    /**
     * Unlike the other fields, parentId is public, so it can be read or set directly as well as
     * through withParentId.
     */
    @SerializedName("parent_id")
    var parentId: String? = null

    @SerializedName("start_date")
    private var startDate: String? = null

    @SerializedName("end_date")
    private var endDate: String? = null

    @SerializedName("privacy")
    private var privacy: String? = null

    @SerializedName("cover_file_id")
    private var coverFileId: String? = null

    @SerializedName("file_sort")
    private var fileSort: String? = null

    /**
     * A primitive defaulting to false, so it holds a value even if withCollaborative is never
     * called.
     */
    @SerializedName("collaborative")
    private var collaborative: Boolean = false

    // region Builder

    fun withParentId(parentId: String?): CreateAlbumRequest {
        this.parentId = parentId
        return this
    }

    fun withName(name: String?): CreateAlbumRequest {
        this.name = name
        return this
    }

    fun withDescription(description: String?): CreateAlbumRequest {
        this.description = description
        return this
    }

    fun withStartDate(date: Date?): CreateAlbumRequest {
        // A null date stores an empty string rather than null, so the field is still non-null; a
        // real date is formatted with milliseconds and a numeric zone offset.
        this.startDate = date?.let { DateUtils.format(it, "yyyy-MM-dd'T'HH:mm:ss.SSSZ") } ?: ""
        return this
    }

    fun withEndDate(date: Date?): CreateAlbumRequest {
        // Same pattern and empty-string fallback as withStartDate.
        this.endDate = date?.let { DateUtils.format(it, "yyyy-MM-dd'T'HH:mm:ss.SSSZ") } ?: ""
        return this
    }

    /**
     * Stores the enum's string form, so the value sent is whatever AlbumMeta.Privacy.toString
     * returns.
     */
    fun setPrivacy(priv: AlbumMeta.Privacy): CreateAlbumRequest {
        this.privacy = priv.toString()
        return this
    }

    fun withCoverFileId(coverFileId: String?): CreateAlbumRequest {
        this.coverFileId = coverFileId
        return this
    }

    fun withSortType(sortType: String?): CreateAlbumRequest {
        this.fileSort = sortType
        return this
    }

    fun withCollaborative(collaborative: Boolean): CreateAlbumRequest {
        this.collaborative = collaborative
        return this
    }

    // endregion

}
