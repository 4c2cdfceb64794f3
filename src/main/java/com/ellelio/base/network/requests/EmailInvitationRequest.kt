package com.ellelio.base.network.requests

import com.google.gson.annotations.SerializedName

/**
 * Only the address is sent, under "email".
 */
class EmailInvitationRequest(
    @SerializedName("email")
    val email: String
)
