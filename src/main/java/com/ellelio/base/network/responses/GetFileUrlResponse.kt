/*
 * Holds a file_url and its id, with private setters that leave writing to Gson.
 */
package com.ellelio.base.network.responses

import com.google.gson.annotations.SerializedName

class GetFileUrlResponse {

  @SerializedName("file_url")
  var fileUrl: String? = null
    private set

  @SerializedName("id")
  var id: String? = null
    private set

}
