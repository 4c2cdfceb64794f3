/*
 * Body posted by AuthService.login; Gson's defaults leave out null fields.
 */
package com.ellelio.base.network.requests

import com.google.gson.annotations.SerializedName

class LoginRequest(
    @SerializedName("email")
    val email: String?,
    @SerializedName("password")
    val password: String?
)
