/*
 * Carries the share_token string returned by the server, parsed by Gson.
 */
package com.ellelio.base.network.responses

import com.google.gson.annotations.SerializedName

data class EnableSharingResponse(

    @SerializedName("share_token")
    val shareToken: String

)
