/*
 * Gson body pairing album item ids with a target position, which defaults to 0 when unset.
 */
package com.ellelio.base.network.requests

import com.google.gson.annotations.SerializedName

class MoveAlbumFileRequest {

    @SerializedName("ids")
    val ids = mutableListOf<String>()

    @SerializedName("position")
    var position: Int = 0

    /**
     * Clears ids first, so two calls leave only the second id.
     */
    fun withAlbumItemId(albumItemId: String): MoveAlbumFileRequest {
        ids.clear()
        ids.add(albumItemId)
        return this
    }

    fun withPosition(position: Int): MoveAlbumFileRequest {
        this.position = position
        return this
    }
}
