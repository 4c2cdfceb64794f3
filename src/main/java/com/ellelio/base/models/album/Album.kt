/*
 * Full album model that adds a description, a date range, a parent album and an owning user to
 * AlbumMeta, all read by Gson from snake_case keys. dateString formats the range, and Wrapper
 * unwraps an "album" key.
 */
package com.ellelio.base.models.album

import com.ellelio.base.utils.DateUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.Date

class Album: AlbumMeta() {

    @SerializedName("description")
    var description: String? = null

    /**
     * Null when startDate is missing. Otherwise it gives the start in the pattern "MMMM dd, yyyy",
     * followed by " - " and the end date only when endDate is set.
     */
    val dateString: String?
        get() {
            val start = startDate ?: return null
            val builder = StringBuilder()
            builder.append(DateUtils.format(start, "MMMM dd, yyyy"))
            val end = endDate
            if (end != null) {
                builder.append(" - ")
                builder.append(DateUtils.format(end, "MMMM dd, yyyy"))
            }

            return builder.toString()
        }

    @SerializedName("start_date")
    var startDate: Date? = null

    @SerializedName("end_date")
    var endDate: Date? = null

    @SerializedName("parent_album")
    var parent: ParentAlbum? = null

    @SerializedName("user")
    var user: AlbumUser? = null

    override fun toJson(): String {
        return Gson().toJson(this)
    }

    class Wrapper {
        @SerializedName("album")
        var album: Album? = null
            private set
    }
}
