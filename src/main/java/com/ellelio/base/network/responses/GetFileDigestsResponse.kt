/*
 * Holds file id and digest pairs from the response, plus a shortcut to the first pair.
 */
package com.ellelio.base.network.responses

import com.google.gson.annotations.SerializedName

/**
 * JSON response for getting file digests.
 */
class GetFileDigestsResponse {

  @SerializedName("digests")
  var digests: List<Digest>? = null
    private set

  /**
   * Null when the list is absent or empty.
   */
  val firstDigest: Digest?
    get() = digests
        ?.takeIf { it.isNotEmpty() }
        ?.get(0)

  class Digest {
    @SerializedName("id")
    var foreverFileId: String? = null
      private set

    @SerializedName("digest")
    var digest: String? = null
      private set
  }

}
