/*
 * Gson request body describing one file upload. Each private field maps to a snake_case JSON key
 * through @SerializedName, and fields left null are dropped under Gson's default null handling.
 * Callers build it by chaining the setters, each of which stores its argument and returns the same
 * instance. The companion turns an ItemType into the wire string for the upload type.
 */
package com.ellelio.base.network.requests

import com.ellelio.base.models.ItemType
import com.google.gson.annotations.SerializedName
import java.util.Date

class ForeverFileUploadRequest {

    companion object {

        const val FILE_TYPE_IMAGE = "photo"
        const val FILE_TYPE_VIDEO = "video"
        const val FILE_TYPE_AUDIO = "audio"
        const val FILE_TYPE_DOCUMENT = "document"
        const val FILE_TYPE_PROJECT = "project"

        /**
         * Local and remote variants of a media kind share one string, and DOCUMENT maps to
         * "document". Any other value, including null, falls through to FILE_TYPE_IMAGE; for
         * example, null yields "photo".
         */
        fun getUploadFileType(type: ItemType?): String {
            return when (type) {
                ItemType.LOCAL_PHOTO, ItemType.PHOTO -> FILE_TYPE_IMAGE
                ItemType.LOCAL_VIDEO, ItemType.VIDEO -> FILE_TYPE_VIDEO
                ItemType.LOCAL_AUDIO, ItemType.AUDIO -> FILE_TYPE_AUDIO
                ItemType.DOCUMENT -> FILE_TYPE_DOCUMENT
                else -> FILE_TYPE_IMAGE
            }
        }
    }

    @SerializedName("id")
    private var id: String? = null
    @SerializedName("album_id")
    private var albumId: String? = null
    @SerializedName("description")
    private var description: String? = null
    /**
     * Sent under the JSON key "type", not under a key derived from the property name.
     */
    @SerializedName("type")
    private var fileContentType: String? = null
    @SerializedName("file_name")
    private var fileName: String? = null
    @SerializedName("file_size")
    private var fileSize: Long? = null
    @SerializedName("height")
    private var height: Int? = null
    @SerializedName("latitude")
    private var latitude: Double? = null
    @SerializedName("longitude")
    private var longitude: Double? = null
    @SerializedName("orientation")
    private var orientation: Int? = null
    @SerializedName("tags")
    private var tags: MutableList<String>? = null
    /**
     * The JSON text of this Date comes from the date format of whichever Gson instance serializes
     * the request.
     */
    @SerializedName("taken_at")
    private var takenAt: Date? = null
    @SerializedName("upload_source")
    private var uploadSource: String? = null
    @SerializedName("width")
    private var width: Int? = null
    @SerializedName("digest")
    private var digest: String? = null
    @SerializedName("share_token")
    private var shareToken: String? = null

    /**
     * Like every setter below, it overwrites the field and returns this, so calls can be chained
     * in any order.
     */
    fun setId(id: String?): ForeverFileUploadRequest {
        this.id = id
        return this
    }

    fun setAlbumId(albumId: String?): ForeverFileUploadRequest {
        this.albumId = albumId
        return this
    }

    fun setDescription(description: String?): ForeverFileUploadRequest {
        this.description = description
        return this
    }

    fun setFileContentType(fileContentType: String?): ForeverFileUploadRequest {
        this.fileContentType = fileContentType
        return this
    }

    fun setFileName(fileName: String?): ForeverFileUploadRequest {
        this.fileName = fileName
        return this
    }

    fun setFileSize(fileSize: Long?): ForeverFileUploadRequest {
        this.fileSize = fileSize
        return this
    }

    fun setHeight(height: Int?): ForeverFileUploadRequest {
        this.height = height
        return this
    }

    fun setLatitude(latitude: Double?): ForeverFileUploadRequest {
        this.latitude = latitude
        return this
    }

    fun setLongitude(longitude: Double?): ForeverFileUploadRequest {
        this.longitude = longitude
        return this
    }

    fun setOrientation(orientation: Int?): ForeverFileUploadRequest {
        this.orientation = orientation
        return this
    }

    /**
     * Each call starts a fresh list, so only the last tag survives. Two calls with "a" then "b"
     * leave ["b"], and a null argument leaves an empty list, which serializes as "tags": [] rather
     * than being omitted.
     */
    fun setTagName(tagName: String?): ForeverFileUploadRequest {
        this.tags = mutableListOf<String>()
        if (tagName != null) {
            // A safe call is needed because tags is a nullable var, even though it was assigned
            // just above.
            tags?.add(tagName)
        }
        return this
    }

    fun setTakenAt(takenAt: Date?): ForeverFileUploadRequest {
        this.takenAt = takenAt
        return this
    }

    fun setUploadSource(uploadSource: String?): ForeverFileUploadRequest {
        this.uploadSource = uploadSource
        return this
    }

    fun setWidth(width: Int?): ForeverFileUploadRequest {
        this.width = width
        return this
    }

    fun setDigest(digest: String?) : ForeverFileUploadRequest {
        this.digest = digest
        return this
    }

    fun setShareToken(shareToken: String?): ForeverFileUploadRequest {
        this.shareToken = shareToken
        return this
    }

}
