/*
 * Parses one cursor-paginated page of tag files from the tag_files key, and returns them as
 * content.
 */
package com.ellelio.base.network.responses

import com.ellelio.base.models.files.TagFile
import com.google.gson.annotations.SerializedName

class GetTagFilesResponse: CursorPaginationResponse<TagFile>() {

    @SerializedName("tag_files")
    private var tagFiles: List<out TagFile>? = null

    override val content: List<TagFile>? get() {
        return tagFiles
    }

}
