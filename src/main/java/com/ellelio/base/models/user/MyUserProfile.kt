/*
 * Gson model of the signed-in user's own profile. It extends ForeverUser with email, auth token,
 * file count, ambassador and membership fields, and decides from the ambassador id whether storage
 * may be bought.
 */
package com.ellelio.base.models.user

import com.google.gson.annotations.SerializedName

class MyUserProfile : ForeverUser() {

    data class Wrapper(
        @SerializedName("user")
        val userProfile: MyUserProfile
    )

    @SerializedName("email")
    var email: String? = null

    @SerializedName("email_confirmed_at")
    val emailConfirmedAt: String? = null

    @SerializedName("files_count")
    val filesCount: String? = null

    @SerializedName("auth_token")
    var authToken: String? = null

    @SerializedName("ambassador_id")
    val ambassadorId: String? = null

    @SerializedName("membership")
    val membership: Boolean? = null

    /**
     * True when there is no ambassador id or it is empty, or when it equals the one specific id
     * compared here. Any other ambassador id gives false.
     */
    fun canPurchaseStorage() = ambassadorId.isNullOrEmpty() || ambassadorId == "8851"
}
