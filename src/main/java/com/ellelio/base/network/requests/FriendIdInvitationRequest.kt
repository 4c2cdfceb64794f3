/*
 * Gson body holding a friend_id string and a boolean sent under "manager".
 */
package com.ellelio.base.network.requests

import com.google.gson.annotations.SerializedName

class FriendIdInvitationRequest(
    @SerializedName("friend_id")
    val friendId: String,
    @SerializedName("manager")
    val isManager: Boolean
)
