/*
 * Builds the body that AuthService.signUp posts. Each with method sets one private field and
 * returns the same instance, so calls chain. There are no getters, so Gson reads the fields
 * themselves.
 */
package com.ellelio.base.network.requests

import com.google.gson.annotations.SerializedName

/**
 * Under Gson's defaults a field left null is not sent. The keys match those of
 * SignUpErrorResponse.
 */
class SignUpRequest {

    @SerializedName("name")
    private var name: String? = null
    @SerializedName("email")
    private var email: String? = null
    @SerializedName("source")
    private var source: String? = null
    @SerializedName("password")
    private var password: String? = null
    @SerializedName("password_confirmation")
    private var passwordConfirmation: String? = null
    /**
     * Boxed so that it stays unset, and so is not sent, until withTos is called. withTos takes a
     * non-null Boolean, so once it is called the value is always sent, false included.
     */
    @SerializedName("tos")
    private var tos: Boolean? = null

    fun withName(name: String?): SignUpRequest {
        this.name = name
        return this
    }

    fun withEmail(email: String?): SignUpRequest {
        this.email = email
        return this
    }

    fun withSource(source: String?): SignUpRequest {
        this.source = source
        return this
    }

    fun withPassword(password: String?): SignUpRequest {
        this.password = password
        return this
    }

    fun withPasswordConfirmation(passwordConfirmation: String?): SignUpRequest {
        this.passwordConfirmation = passwordConfirmation
        return this
    }

    fun withTos(tos: Boolean): SignUpRequest {
        this.tos = tos
        return this
    }

}
