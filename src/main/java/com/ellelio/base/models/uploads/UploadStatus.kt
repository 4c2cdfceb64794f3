/*
 * Single-letter codes for four upload states: queued, failed, complete and error.
 */
package com.ellelio.base.models.uploads

class UploadStatus {
    companion object {

        const val Queued = "Q"
        const val Failed = "F"
        const val Complete = "C"
        const val Error = "E"

    }
}
