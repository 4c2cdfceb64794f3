package com.ellelio.base.network.requests.tags

/**
 * Renames a tag: only "name" is sent.
 */
class UpdateTagRequest(newName: String?) : AbsTagRequest() {

    init {
        value = newName
    }

}
