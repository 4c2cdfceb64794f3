/*
 * Exposes deleted_files as the paged content, so the base class's paging logic applies.
 */
package com.ellelio.base.network.responses

import com.ellelio.base.models.files.DeleteBinFile
import com.google.gson.annotations.SerializedName

class GetDeleteBinFilesResponse : CursorPaginationResponse<DeleteBinFile>() {

  @SerializedName("deleted_files")
  override var content: List<DeleteBinFile>? = null
    private set

}
