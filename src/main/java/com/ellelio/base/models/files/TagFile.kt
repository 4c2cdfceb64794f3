/*
 * Maps a tag-to-file link record from JSON. The JSON id fills relationshipId, and forever_file_id
 * supplies the file id.
 */
package com.ellelio.base.models.files

import com.google.gson.annotations.SerializedName

open class TagFile : ForeverFile() {

    @SerializedName("id")
    override var relationshipId: String = ""

    /**
     * Reads as an empty string when forever_file_id is absent. Assigning id writes into
     * foreverFileId.
     */
    override var id: String
        get() = foreverFileId ?: ""
        set(value) = ::foreverFileId.set(value)

    @SerializedName("tag_id")
    var tagId: String? = null

    @SerializedName("forever_file_id")
    var foreverFileId: String? = null
}
