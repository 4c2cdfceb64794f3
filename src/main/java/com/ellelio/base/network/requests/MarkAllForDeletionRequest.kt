/*
 * Gson body listing the ids to mark, serialized as the array "file_ids".
 */
package com.ellelio.base.network.requests

import com.google.gson.annotations.SerializedName

class MarkAllForDeletionRequest(
    @SerializedName("file_ids")
    val fileIds: List<String>
)
