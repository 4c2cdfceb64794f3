/*
 * Gson model pairing a key with a cursor that may be null.
 */
package com.ellelio.base.models

import com.google.gson.annotations.SerializedName

data class PaginationCursor(
    @SerializedName("key")
    val key: String,
    @SerializedName("cursor")
    val cursor: String?
)
