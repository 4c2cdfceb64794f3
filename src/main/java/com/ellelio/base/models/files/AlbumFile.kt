/*
 * Gson model of a file's place in an album, extending ForeverFile with album-specific dates and
 * ordering.
 */
package com.ellelio.base.models.files

import com.google.gson.annotations.SerializedName
import java.util.Date

class AlbumFile : ForeverFile() {

    /**
     * The JSON "id" holds this album entry's own id, not the file's; the file's id comes from
     * forever_file_id.
     */
    @SerializedName("id")
    override var relationshipId: String = ""
        get

    @SerializedName("forever_file_id")
    var foreverFileId: String? = null

    @SerializedName("taken_at")
    var takenAt: Date? = null

    @SerializedName("created_at")
    var createdAt: Date? = null

    @SerializedName("position")
    var position = 0

    /**
     * Reads give an empty string when foreverFileId is null, and writes go straight into
     * foreverFileId.
     */
    override var id: String
        get() = foreverFileId ?: ""
        set(value) {
            foreverFileId = value
        }

    // Models
    class ListWrapper {
        /**
         * Gson maps a list response with the key "album_files" into this wrapper.
         */
        @SerializedName("album_files")
        val albumFiles: List<AlbumFile>? = null
    }

    data class AlbumFileAugment(
            var albumFile: AlbumFile,
            var albumId: String,
            var userId: String
    )

}
