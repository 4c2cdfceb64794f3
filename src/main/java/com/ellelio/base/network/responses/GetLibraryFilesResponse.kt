package com.ellelio.base.network.responses

import com.ellelio.base.models.files.LibraryFile
import com.google.gson.annotations.SerializedName

/**
 * JSON response when retrieving mobile uploaded photos.
 */
class GetLibraryFilesResponse: CursorPaginationResponse<LibraryFile>() {

  /**
   * A missing "forever_files" key leaves content null, which ends paging.
   */
  @SerializedName("forever_files")
  override var content: List<LibraryFile>? = null
    private set

}
