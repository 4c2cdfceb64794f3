/*
 * Gson-mapped model of an audio file, built on the image file model and adding bit rate, preview
 * URL, download items and a processing status. Status turns JSON strings into constants through
 * its annotations, and through valueFor when the string is already in hand. isFinished and
 * isProcessing only read status, so when status is null both are false. Wrapper reads a response
 * whose audio object sits under the "audio" key.
 */
package com.ellelio.base.models.files

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

class ForeverAudioFile : ForeverImageFile() {

    @SerializedName("bit_rate")
    var bitRate: Long? = null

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
             * Scans the constants and compares each one's value string with s, exactly and
             * case-sensitively, so "finished" gives FINISHED while "Finished" or any unknown
             * string gives null.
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

    val isFinished: Boolean
        get() = Status.FINISHED == status

    val isProcessing: Boolean
        get() = Status.PROCESSING == status

    class Wrapper {
        @SerializedName("audio")
        var audio: ForeverAudioFile? = null
            private set
    }
}
