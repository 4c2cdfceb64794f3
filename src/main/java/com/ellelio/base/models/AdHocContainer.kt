/*
 * Holds a Gson-mapped share record: its token, id and counts per kind, each nullable so any field
 * missing from the JSON stays null.
 */
package com.ellelio.base.models

import com.google.gson.annotations.SerializedName

class AdHocContainer {

    @SerializedName("share_token")
    var shareToken: String? = null

    @SerializedName("photos_count")
    var photosCount: Int? = null

    @SerializedName("videos_count")
    var videosCount: Int? = null

    @SerializedName("documents_count")
    var documentsCount: Int? = null

    @SerializedName("projects_count")
    var projectsCount: Int? = null

    @SerializedName("files_count")
    var filesCount: Int? = null

    @SerializedName("id")
    var id: String? = null

}
