/*
 * Holds the error body of a failed sign-up, parsed by Gson into lists of error entries for each
 * field. Each has check is true only when that field's list is present and non-empty, so a missing
 * errors object or a missing field reads as no errors.
 */
package com.ellelio.base.network.responses

import com.google.gson.annotations.SerializedName

class SignUpErrorResponse {

    @SerializedName("errors")
    val errors: ErrorList? = null

    fun hasPasswordErrors() = errors?.passwordErrors?.isNotEmpty() == true
    fun hasEmailErrors() = errors?.emailErrors?.isNotEmpty() == true

    fun hasNameErrors() = errors?.nameErrors?.isNotEmpty() == true

    inner class ErrorList {

        @SerializedName("password_confirmation")
        val passwordErrors: List<Error>? = null

        @SerializedName("email")
        val emailErrors: List<Error>? = null

        @SerializedName("name")
        val nameErrors: List<Error>? = null
    }

    inner class Error {
        @SerializedName("error")
        val error: String? = null

        @SerializedName("value")
        val value: String? = null
    }
}
