/*
 * Collects forever file ids into one list sent as forever_file_ids; both add methods append to
 * that same list and return this for chaining.
 */
package com.ellelio.base.network.requests

import com.ellelio.base.models.files.ForeverFile
import com.google.gson.annotations.SerializedName

class CreateMultipleRequest {

    @SerializedName("forever_file_ids")
    private val fileIds: MutableList<String> = mutableListOf()

    /**
     * Only each file's id is kept; duplicates are not filtered.
     */
    fun addForeverFiles(foreverFiles: List<ForeverFile>): CreateMultipleRequest {
        foreverFiles.forEach {
            fileIds.add(it.id)
        }
        return this
    }

    fun addForeverFileId(foreverFileId: String): CreateMultipleRequest {
        fileIds.add(foreverFileId)
        return this
    }

}
