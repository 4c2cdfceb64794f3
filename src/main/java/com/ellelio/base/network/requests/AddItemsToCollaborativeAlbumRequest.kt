/*
 * Gson-mapped request body carrying a share token and a list of forever file ids, both nullable.
 */
package com.ellelio.base.network.requests

import com.google.gson.annotations.SerializedName

class AddItemsToCollaborativeAlbumRequest {

    @SerializedName("share_token")
    var shareToken: String? = null

    @SerializedName("forever_file_ids")
    var foreverFileIds: List<String>? = null
}
