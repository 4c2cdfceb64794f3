/*
 * Data class whose sharedItemIds property is serialized under the key ids.
 */
package com.ellelio.base.network.requests

import com.google.gson.annotations.SerializedName

data class DestroyMultipleSharedItemRequest(
    @SerializedName("ids")
    val sharedItemIds: List<String>
)
