/*
 * Maps the friendships array into content, feeding the base class's cursor paging checks.
 */
package com.ellelio.base.network.responses

import com.ellelio.base.models.user.Friendship
import com.google.gson.annotations.SerializedName

class GetFriendshipsResponse : CursorPaginationResponse<Friendship>() {

  @SerializedName("friendships")
  override var content: List<Friendship>? = null
    private set

}
