/*
 * Gson-mapped user reference for albums; all three fields are nullable and default to null.
 */
package com.ellelio.base.models.album

import com.google.gson.annotations.SerializedName

data class AlbumUser(

        @SerializedName("id")
        val id: String? = null,

        @SerializedName("slug")
        val slug: String? = null,

        @SerializedName("name")
        val name: String? = null

)
