/*
 * Gson-mapped parent album reference; its fields are nullable but have no default values.
 */
package com.ellelio.base.models.album

import com.google.gson.annotations.SerializedName

data class ParentAlbum(

		@SerializedName("id")
		val id: String?,

		@SerializedName("slug")
		val slug: String?,

		@SerializedName("name")
		val name: String?

)
