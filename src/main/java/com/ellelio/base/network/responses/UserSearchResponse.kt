/*
 * Parses a cursor-paginated user search, mapping the users key onto the inherited content list.
 */
package com.ellelio.base.network.responses

import com.ellelio.base.models.user.ForeverUser
import com.google.gson.annotations.SerializedName

class UserSearchResponse : CursorPaginationResponse<ForeverUser>() {

    @SerializedName("users")
    override val content: List<ForeverUser>? = null
}
