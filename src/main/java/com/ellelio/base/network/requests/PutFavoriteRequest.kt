/*
 * Gson body with a single boolean under "favorite", assigned once in init from the constructor
 * argument.
 */
package com.ellelio.base.network.requests

import com.google.gson.annotations.SerializedName

class PutFavoriteRequest(isFavorite: Boolean) {

    @SerializedName("favorite")
    val favorite: Boolean

    init {
        this.favorite = isFavorite
    }
}
