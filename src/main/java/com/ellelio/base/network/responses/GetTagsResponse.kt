/*
 * Parses one cursor-paginated page of tags from the tags key, exposed as content.
 */
package com.ellelio.base.network.responses

import com.ellelio.base.models.tags.Tag
import com.google.gson.annotations.SerializedName

class GetTagsResponse: CursorPaginationResponse<Tag>() {

    @SerializedName("tags")
    private var tags: List<Tag>? = null

    override val content: List<Tag>? get() {
        return tags
    }

}
