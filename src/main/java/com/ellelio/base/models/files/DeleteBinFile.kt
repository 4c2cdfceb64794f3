/*
 * LibraryFile variant that also carries its deleted_at date from JSON.
 */
package com.ellelio.base.models.files

import com.google.gson.annotations.SerializedName
import java.util.Date

class DeleteBinFile : LibraryFile() {

    @SerializedName("deleted_at")
    var deletedAt: Date? = null

}
