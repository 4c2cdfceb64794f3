package com.ellelio.base.network.responses

import androidx.annotation.Keep
import com.ellelio.base.models.files.ContainerFile
import com.google.gson.annotations.SerializedName

/**
 * JSON response when a logged-in user attempts to view a container (album or adhoc) through a share URL.
 */
@Keep
class GetSharedContainerFilesResponse : CursorPaginationResponse<ContainerFile>() {

  /**
   * Private, and exposed only through content, so the parent's paging checks see these items.
   */
  @SerializedName("container_files")
  private var containerFiles: List<ContainerFile>? = null

  override val content: List<ContainerFile>?
    get() = containerFiles
}
