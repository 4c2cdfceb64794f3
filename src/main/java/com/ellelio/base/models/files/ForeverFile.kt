/*
 * Abstract base that Gson fills with the fields every file type shares. Subclasses supply id and
 * relationshipId. The URL getters read through the nullable images object, and the type checks
 * compare itemType with enum constants. hashCode depends on id alone.
 */
package com.ellelio.base.models.files

import com.ellelio.base.models.Images
import com.ellelio.base.models.ItemType
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

abstract class ForeverFile {

    abstract var id: String

    @SerializedName("name")
    open var name: String? = null

    @SerializedName("images")
    var images: Images? = null

    @SerializedName("width")
    open var width: Int = 0

    @SerializedName("height")
    open var height: Int = 0

    @SerializedName("duration")
    var duration: Long = 0

    @SerializedName("screen_caps_count")
    var screenCapsCount: Int = 0

    @SerializedName("upload_source")
    var uploadSource: String? = null

    @SerializedName("provider_status")
    var providerStatus: String? = null

    @SerializedName("type")
    open var itemType: ItemType? = null

    @SerializedName("favorite")
    var isFavorite: Boolean = false

    abstract var relationshipId: String

    companion object {
        /**
         * Maps the whole JSON string through a new Gson instance, with the abstract base class as
         * the target type.
         */
        fun fromJson(json: String): ForeverFile {
            return Gson().fromJson(json, ForeverFile::class.java)
        }
    }

    /**
     * True only for PHOTO, VIDEO and AUDIO; a null itemType gives false. isSharable and
     * hasMetaData test the same three types.
     */
    fun isDownloadable(): Boolean {
        return itemType === ItemType.PHOTO ||
                itemType === ItemType.VIDEO ||
                itemType === ItemType.AUDIO
    }

    val downloadLink: String?
        get() = url

    val fileName: String?
        get() = name

    val isSharable: Boolean
        get() = itemType === ItemType.PHOTO
                || itemType === ItemType.VIDEO
                || itemType === ItemType.AUDIO

    /**
     * Null when images or its original entry is null, otherwise that entry's url. thumbnail and
     * large follow the same pattern for their own entries, and downloadLink returns this value.
     */
    open val url: String?
        get() = if (images?.original == null) null else images?.original!!.url

    open val thumbnail: String?
        get() = if (images?.thumb == null) null else images?.thumb!!.url

    open val large: String?
        get() = if (images?.large == null) null else images?.large!!.url

    fun hasMetaData(): Boolean {
        return itemType === ItemType.PHOTO || itemType === ItemType.VIDEO || itemType === ItemType.AUDIO
    }

    /**
     * Changing id while the object sits in a hashed collection changes its hash and can hide it
     * from lookups.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }
}
