package com.ellelio.base.network.responses

import com.ellelio.base.models.album.AlbumMeta
import com.google.gson.annotations.SerializedName

/**
 * JSON response for retrieving albums for a User.
 */
class GetAlbumsResponse: CursorPaginationResponse<AlbumMeta>() {

  /**
   * A missing "albums" key leaves content null, which size() reports as zero, ending paging.
   */
  @SerializedName("albums")
  override var content: List<AlbumMeta>? = null
    private set

}
