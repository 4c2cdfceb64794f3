/*
 * Gson body with one integer count, serialized as "quantity".
 */
package com.ellelio.base.network.requests

import com.google.gson.annotations.SerializedName

class SmsInvitationRequest(
    @SerializedName("quantity")
    val quantity: Int
)
