/*
 * Gson request body whose only field sends the given file ids as forever_file_ids.
 */
package com.ellelio.base.network.requests

import com.google.gson.annotations.SerializedName

class CreateAdHocContainerRequest(fileIds: List<String>) {

    @SerializedName("forever_file_ids")
    val foreverFileIds: List<String> = fileIds
}
