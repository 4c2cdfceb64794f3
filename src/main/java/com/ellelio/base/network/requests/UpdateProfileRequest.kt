/*
 * Builds a body of the form {"user": {...}}. The with-methods write into one private nested User
 * and return this for chaining. Any field not set stays null and is omitted under Gson's default
 * settings.
 */
package com.ellelio.base.network.requests

import com.google.gson.annotations.SerializedName

class UpdateProfileRequest {

    class User {
        @SerializedName("name")
        var name: String? = null
        @SerializedName("bio")
        var bio: String? = null
        /**
         * The profile file id goes out as "forever_file_id".
         */
        @SerializedName("forever_file_id")
        var profileForeverFileId: String? = null
    }

    @SerializedName("user")
    private val user = User()

    fun withName(name: String?): UpdateProfileRequest {
        user.name = name
        return this
    }

    fun withProfileForeverFileId(profileForeverFileId: String?): UpdateProfileRequest {
        user.profileForeverFileId = profileForeverFileId
        return this
    }

    fun withBio(bio: String?): UpdateProfileRequest {
        user.bio = bio
        return this
    }

}
