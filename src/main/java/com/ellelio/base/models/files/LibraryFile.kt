/*
 * Gson-mapped entry of the user's library, adding the owning user id, creation and taken dates,
 * and an orientation that defaults to 0. relationshipId always reads as empty and ignores writes.
 */
package com.ellelio.base.models.files

import com.google.gson.annotations.SerializedName
import java.util.Date

open class LibraryFile : ForeverFile() {

    @SerializedName("id")
    override var id: String = ""

    @SerializedName("user_id")
    var userId: String? = null

    @SerializedName("created_at")
    var createdAt: Date? = null

    @SerializedName("taken_at")
    var takenAt: Date? = null

    @SerializedName("orientation")
    var orientation: Int = 0

    override var relationshipId: String
        get() = ""
        set(relationshipId) {}
}
