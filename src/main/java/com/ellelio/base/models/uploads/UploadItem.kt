/*
 * Holds one upload, which is a content URI plus album, tag, location, size and retry data, mostly
 * mapped to JSON keys through SerializedName. The private sha1 field caches a digest of the file's
 * content, and getSha1Digest fills it lazily. The exists method checks whether the content URI can
 * still be opened for reading.
 */
package com.ellelio.base.models.uploads

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.ellelio.base.models.ItemType
import com.ellelio.base.utils.SHA1Generator
import com.google.gson.annotations.SerializedName
import java.util.Date

class UploadItem {
    @SerializedName("id")
    var id: Long = 0

    @SerializedName("status")
    var status: String? = null

    @SerializedName("type")
    var type: ItemType? = null

    @SerializedName("user_id")
    var userId: String? = null

    @SerializedName("album_id")
    var albumId: String? = null

    @SerializedName("album_owner_id")
    var albumOwnerId: String? = null

    @SerializedName("tag_id")
    var tagId: String? = null

    @SerializedName("tag_name")
    var tagName: String? = null

    @SerializedName("share_token")
    var shareToken: String? = null

    @SerializedName("date_taken")
    var dateTaken: Date? = null

    @SerializedName("orientation")
    var orientation: Int? = null

    @SerializedName("height")
    var height: Int? = null

    @SerializedName("width")
    var width: Int? = null

    @SerializedName("latitude")
    var latitude: Float? = null

    @SerializedName("longitude")
    var longitude: Float? = null

    @SerializedName("retries")
    var retries: Int? = null

    @SerializedName("size")
    var size: Long? = null

    @SerializedName("content_uri")
    var contentUri: String? = null

    @SerializedName("file_name")
    var fileName: String? = null

    @SerializedName("fail_description")
    var failDescription: String? = null

    var foreverImageId: String? = null
    var presignedUrl: PresignedUrl? = null

    private var sha1: String? = null

    /**
     * True only when both ids are known and differ, so that the uploader is not the album owner.
     * For userId "a" and albumOwnerId "b" it is true; for "a" and "a" it is false.
     */
    val isCollaborative: Boolean
        get() = userId != null && albumOwnerId != null && !TextUtils.equals(userId, albumOwnerId)

    /**
     * Recomputes the digest only when contentUri is set and either the cache is null or empty or
     * recalculate is true. Otherwise it returns the cache, which stays null while contentUri is
     * null.
     */
    fun getSha1Digest(context: Context, recalculate: Boolean): String? {
        val uriString = contentUri
        if (uriString != null && (sha1.isNullOrEmpty() || recalculate)) {
            sha1 = SHA1Generator.getSha1Digest(context, Uri.parse(uriString))
        }
        return sha1

    }

    /**
     * Any exception thrown while parsing or opening the URI yields false, as does a null
     * contentUri. The use call closes the descriptor before the method returns.
     */
    fun exists(context: Context): Boolean {
        try {
            val uriString = contentUri
            if (uriString != null) {
                val fd =
                    context.contentResolver.openFileDescriptor(Uri.parse(uriString), "r")
                fd.use { return true }
            }

        } catch (e: Exception) {
            return false
        }
        return false
    }

    /**
     * A null albumId prints as empty text, while null retries or status print as "null".
     */
    override fun toString(): String {
        return String.format(
            "[id: %s] \n [uri: %s] \n [userId: %s] \n [album: %s] \n [retries: %s] \n [status: %s] ",
            id,
            contentUri?.toString(),
            userId,
            albumId ?: "",
            retries.toString(),
            status
        )
    }

}
