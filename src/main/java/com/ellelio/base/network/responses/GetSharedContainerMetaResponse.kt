/*
 * Holds a shared container's metadata as Gson parses it: per-type item counts, its share token and
 * an optional owner. The body arrives nested under the Wrapper's container key.
 */
package com.ellelio.base.network.responses

import com.google.gson.annotations.SerializedName

data class GetSharedContainerMetaResponse(
    @SerializedName("id") val id: String,
    @SerializedName("photos_count") val photoCount: Int,
    @SerializedName("projects_count") val projectsCount: Int,
    @SerializedName("videos_count") val videosCount: Int,
    @SerializedName("audios_count") val audiosCount: Int,
    @SerializedName("files_count") val filesCount: Int,
    @SerializedName("share_token") val shareToken: String,
    @SerializedName("user") val user: User?
) {

    class Wrapper {
        @SerializedName("container")
        var container: GetSharedContainerMetaResponse? = null
            /**
             * Gson writes this field directly by reflection, so only parsing assigns it.
             */
            private set
    }

    class User{
        var id: String? = null
        var name: String? = null
        var slug: String? = null
    }

}
