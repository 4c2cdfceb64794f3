/*
 * Parses one cursor-paginated page whose items arrive under shared_items, and exposes them as
 * content.
 */
package com.ellelio.base.network.responses

import com.ellelio.base.models.shareditem.SharedItem
import com.google.gson.annotations.SerializedName

class GetSharedItemsResponse: CursorPaginationResponse<SharedItem>() {

    @SerializedName("shared_items")
    private var sharedItems: List<SharedItem>? = null

    /**
     * This is null when the response has no shared_items key.
     */
    override val content: List<SharedItem>? get() {
        return sharedItems
    }

}
