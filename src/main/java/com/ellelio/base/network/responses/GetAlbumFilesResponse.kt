/*
 * Maps album_files into the base class's paged content.
 */
package com.ellelio.base.network.responses

import androidx.annotation.Keep
import com.ellelio.base.models.files.AlbumFile
import com.google.gson.annotations.SerializedName

/**
 * JSON response for retrieving album content
 */
@Keep
class GetAlbumFilesResponse : CursorPaginationResponse<AlbumFile>() {

  /**
   * With a cursor and per_page 50, 50 files mean more pages, while 37 mean none.
   */
  @SerializedName("album_files")
  override var content: List<AlbumFile>? = null
    private set

}
