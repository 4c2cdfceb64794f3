/*
 * Gson model summarising an album: its id, name, slug, share token, count of each content type,
 * collaboration flags, privacy setting and image URLs, plus values derived for display. Album
 * extends it and overrides toJson. fromJson and Wrapper read it back from JSON. The nested Privacy
 * enum maps wire strings to levels and falls back to PRIVATE.
 */
package com.ellelio.base.models.album

import com.ellelio.base.models.ItemType
import com.ellelio.base.models.Images
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

open class AlbumMeta {

    @SerializedName("id")
    var id: String = ""

    /**
     * URL of the large image, or null when images, its large variant or that URL is missing.
     */
    val large: String?
        get() {
            images?.large?.url?.let {
                return it
            }
            return null
        }

    @SerializedName("parent_id")
    var parentAlbum: String? = null

    @SerializedName("ancestor_ids")
    var ancestorIds: List<String>? = null

    val itemType: ItemType
        get() = ItemType.ALBUM

    /**
     * FAMILY shows as "Connections" and GROUP as "Groups". PRIVATE and a null privacy both give
     * "Private".
     */
    val privacyString: String
        get() {
            val pri = when (privacy) {
                Privacy.PUBLIC -> "Public"
                Privacy.FAMILY -> "Connections"
                Privacy.GROUP -> "Groups"
                else -> "Private"
            }
            return pri
        }

    val screenCapsCount: Int
        get() = 0

    val thumbnail: String?
        get() {
            return images?.thumb?.url
        }

    /**
     * Hashes by id alone, so any two instances with the same id share a hash code whatever their
     * other fields hold.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    @SerializedName("images")
    var images: Images? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("slug")
    var slug: String? = null

    @SerializedName("share_token")
    var shareToken: String? = null

    @SerializedName("projects_count")
    var projectsCount: Int = 0

    @SerializedName("documents_count")
    var documentsCount: Int = 0

    @SerializedName("audios_count")
    var audiosCount: Int = 0

    @SerializedName("photos_count")
    var photosCount: Int = 0

    @SerializedName("videos_count")
    var videosCount: Int = 0

    @SerializedName("albums_count")
    var albumsCount: Int = 0

    @SerializedName("files_count")
    var filesCount: Int = 0

    @SerializedName("collaborative")
    var collaborative: Boolean = false

    @SerializedName("can_contribute")
    var canContribute: Boolean = false

    @SerializedName("privacy")
    var privacy: Privacy? = null

    @SerializedName("file_sort")
    var fileSort: String? = null

    open fun toJson(): String {
        return Gson().toJson(this)
    }

    class Wrapper {
        @SerializedName("album")
        var album: AlbumMeta? = null
            private set
    }

    data class AlbumMetaAugment(var albumMeta: AlbumMeta, var userId: String)

    companion object {
        /**
         * Null or blank input returns null without reaching Gson. Any other text goes straight to
         * Gson.
         */
        fun fromJson(json: String?): AlbumMeta? {
            json?.let {
                if (it.isBlank()) {
                    return null
                }
                return Gson().fromJson(it, AlbumMeta::class.java)
            }
            return null
        }
    }

    enum class Privacy(private val value: String) {
        PUBLIC("public"),
        PRIVATE("private"),
        FAMILY("family"),
        GROUP("group");

        companion object {
            /**
             * Filled once in init, keyed by each constant's lowercase wire value.
             */
            private val map = HashMap<String, Privacy>()

            init {
                for (privacy in values()) {
                    map[privacy.value] = privacy
                }
            }

            /**
             * Unknown strings fall back to PRIVATE, so "secret" gives PRIVATE while "family" gives
             * FAMILY. Matching is case-sensitive, so "Family" also gives PRIVATE.
             */
            fun valueFor(value: String): Privacy {
                return if (map.containsKey(value)) map[value]!! else PRIVATE
            }
        }

        override fun toString(): String {
            return value
        }
    }
}
