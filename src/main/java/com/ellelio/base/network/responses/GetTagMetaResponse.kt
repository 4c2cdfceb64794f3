/*
 * Holds a tag's metadata as Gson parses it, with the body nested under the Wrapper's tag key. The
 * share token and the owner may be null, and each owner field is optional.
 */
package com.ellelio.base.network.responses

import com.google.gson.annotations.SerializedName

data class GetTagMetaResponse(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("slug") val slug: String,
    @SerializedName("share_token") val shareToken: String?,
    @SerializedName("user") val user: User?
) {

    data class Wrapper(
        @SerializedName("tag") val tag: GetTagMetaResponse? = null
    )

    data class User(
        @SerializedName("id") var id: String? = null,
        @SerializedName("slug") var slug: String? = null,
        @SerializedName("name") var name: String? = null

    )

}
