/*
 * Video model on top of the image model, adding bit rate, frame rate, transcoded size, streaming
 * flags, download items and a processing status. Its Status and DownloadItem types mirror the
 * audio model's but are separate types, so the values can't be swapped between the two. streamUrl
 * picks the preview URL first, then the first download item's path.
 */
package com.ellelio.base.models.files

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

class ForeverVideoFile : ForeverImageFile() {

    @SerializedName("bit_rate")
    var bitRate: Long? = null

    @SerializedName("optimizable")
    var optimizable: Boolean = false

    @SerializedName("streamable")
    var streamable: Boolean? = null

    @SerializedName("frame_rate")
    var frameRate: Double? = null

    @SerializedName("transcoded_file_size")
    var transcodedFileSizeBytes: Double? = null

    @SerializedName("transcoded_file_size_gb")
    var transcodedFileSize: String? = null

    @SerializedName("preview_url")
    var previewUrl: String? = null

    @SerializedName("download_items")
    var downloadItems: List<DownloadItem>? = null

    @SerializedName("status")
    var status: Status? = null

    class DownloadItem {
        var path: String? = null
        var name: String? = null
    }

    enum class Status(val value: String) {
        @SerializedName("processing")
        PROCESSING("processing"),

        @SerializedName("finished")
        FINISHED("finished"),

        @SerializedName("error")
        ERROR("error");

        override fun toString(): String {
            return value
        }

        companion object {
            /**
             * Exact, case-sensitive match against each constant's value; an unknown string returns
             * null.
             */
            fun valueFor(s: String): Status? {
                for (status in values()) {
                    if (TextUtils.equals(status.toString(), s)) {
                        return status
                    }
                }
                return null
            }
        }
    }

    fun isStreamable(): Boolean {
        // A missing "streamable" key leaves the field null, which counts as not streamable.
        return if (streamable != null) streamable!! else false
    }

    fun isProcessing(): Boolean {
        return Status.PROCESSING == status
    }

    fun isFinished(): Boolean {
        return Status.FINISHED == status
    }

    fun isOwnedBy(userId: String): Boolean {
        // With no owner, null is compared with the non-null userId, so the result is false.
        val currentUserId = if (owner == null) null else owner!!.id
        return currentUserId == userId
    }

    // Falls back to the first download item when there is no preview URL
    fun streamUrl(): String? {
        if (previewUrl != null) {
            return previewUrl
        }
        // getOrNull keeps an empty list from throwing; the result is null when the list is null or
        // empty, or when the first item has a null path.
        return if (downloadItems != null) {
            downloadItems!!.getOrNull(0)?.path
        } else null
    }

    class Wrapper {
        @SerializedName("video")
        var video: ForeverVideoFile? = null
            private set
    }
}
