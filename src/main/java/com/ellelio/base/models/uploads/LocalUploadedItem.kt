/*
 * Records an uploaded file by file name, user and byte size. fromUploadItem copies the name and
 * user from an UploadItem, takes the size from its caller and leaves id at 0.
 */
package com.ellelio.base.models.uploads

import com.google.gson.annotations.SerializedName

class LocalUploadedItem {

    @SerializedName("id")
    var id: Long = 0

    @SerializedName("file_name")
    var fileName: String? = null

    @SerializedName("user_id")
    var userId: String? = null

    @SerializedName("file_size")
    var fileSize: Long? = null

    companion object {
        /**
         * The size comes from the caller rather than from uploadItem.size.
         */
        fun fromUploadItem(uploadItem: UploadItem, size: Long): LocalUploadedItem {
            return LocalUploadedItem().apply {
                this.fileSize = size
                this.fileName = uploadItem.fileName
                this.userId = uploadItem.userId
            }
        }
    }

}
