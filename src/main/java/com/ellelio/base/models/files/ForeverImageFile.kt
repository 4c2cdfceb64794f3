/*
 * Concrete model for photos and the base for the audio and video models. It adds description,
 * dates, uploader, owner, coordinates, share token, file size, albums and tags. relationshipId
 * always reads as empty and drops writes. Wrapper has one nullable slot per JSON key, so callers
 * check which one Gson filled; project and document are both read as plain image files.
 */
package com.ellelio.base.models.files

import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.models.tags.Tag
import com.ellelio.base.models.user.ForeverUserMeta
import com.google.gson.annotations.SerializedName
import java.util.Date

open class ForeverImageFile : ForeverFile() {

    @SerializedName("id")
    override var id: String = ""

    @SerializedName("description")
    var description: String? = null

    @SerializedName("taken_at")
    var takenAt: Date? = null

    @SerializedName("uploaded_at")
    var uploadedAt: Date? = null

    @SerializedName("uploaded_by")
    var uploadedBy: User? = null

    @SerializedName("user")
    var owner: ForeverUserMeta? = null

    /**
     * Latitude and longitude stay 0.0 when the JSON leaves them out.
     */
    @SerializedName("latitude")
    var latitude: Double = 0.0

    @SerializedName("longitude")
    var longitude: Double = 0.0

    @SerializedName("share_token")
    var shareToken: String? = null

    /**
     * The private setter means only reflection, such as Gson's, fills this from the JSON.
     */
    @SerializedName("file_size")
    var fileSizeBytes: Double? = null
        private set

    @SerializedName("file_size_gb")
    var fileSize: String? = null

    @SerializedName("albums")
    var albums: List<AlbumMeta>? = null

    @SerializedName("tags")
    var tags: List<Tag>? = null

    /**
     * Builds a new list on each read and skips tags whose name is null; null or empty tags give an
     * empty list.
     */
    @Deprecated("")
    val tagNames: ArrayList<String>
        get() {
            val tagNames = ArrayList<String>()
            if (tags != null && !tags!!.isEmpty()) {
                for (tag in tags!!) {
                    tag.name?.let { tagNames.add(it) }
                }
            }
            return tagNames
        }

    override var relationshipId: String
        get() = ""
        set(relationshipId) {}

    /**
     * For example, a fileSize of "1.2", a width of 800 and a height of 600 give "1.2 (800 x 600)";
     * a null fileSize prints as "null".
     */
    fun formattedFileSize(): String {
        return String.format("%s (%s x %s)", fileSize, width, height)
    }

    /**
     * Being inner, each User holds a reference to its enclosing image file; its fields can only be
     * set privately or by reflection.
     */
    inner class User {
        var id: String? = null
            private set
        var slug: String? = null
            private set
        var name: String? = null
            private set
    }

    class Wrapper {
        @SerializedName("photo")
        var photo: ForeverImageFile? = null
            private set

        @SerializedName("audio")
        var audio: ForeverAudioFile? = null
            private set

        @SerializedName("video")
        var video: ForeverVideoFile? = null
            private set

        @SerializedName("project")
        var project: ForeverImageFile? = null
            private set

        @SerializedName("document")
        var document: ForeverImageFile? = null
            private set
    }
}
