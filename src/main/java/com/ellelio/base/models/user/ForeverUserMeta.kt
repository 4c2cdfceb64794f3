/*
 * Gson model holding the basic identity of a user: id, name, slug, images and abilities. The
 * avatar comes from the thumbnail URL, and stream permission comes from the abilities list.
 */
package com.ellelio.base.models.user

import com.ellelio.base.models.Images
import com.google.gson.annotations.SerializedName

open class ForeverUserMeta {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("slug")
    var slug: String? = null

    @SerializedName("images")
    var images: Images? = null

    @SerializedName("abilities")
    val abilities: List<ForeverUser.Abilities>? = null

    val avatar: String?
        get() {
            return images?.thumb?.url
        }

    /**
     * The hash depends only on id, and a null id hashes to 0.
     */
    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }

    /**
     * Returns true if either ability is present, and false when abilities is null, because of the
     * == true check.
     */
    fun canStream(): Boolean {

        return abilities?.run {
            contains(ForeverUser.Abilities.STREAM_VIDEO) || contains(ForeverUser.Abilities.TRANSCODE_VIDEO)
        } == true
    }
}
