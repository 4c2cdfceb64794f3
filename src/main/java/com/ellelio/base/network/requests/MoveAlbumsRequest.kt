/*
 * Gson body moving a list of album ids under a parent id. The with-methods set the public fields
 * and return this; a null parentId is omitted by Gson's default settings.
 */
package com.ellelio.base.network.requests

import com.google.gson.annotations.SerializedName

class MoveAlbumsRequest {

    @SerializedName("album_ids")
    var albumIds: List<String>? = null

    @SerializedName("parent_id")
    var parentId: String? = null

    fun withParentId(parentId: String?): MoveAlbumsRequest {
        this.parentId = parentId
        return this
    }

    fun withAlbumIds(albumIds: List<String>?): MoveAlbumsRequest {
        this.albumIds = albumIds
        return this
    }

}
