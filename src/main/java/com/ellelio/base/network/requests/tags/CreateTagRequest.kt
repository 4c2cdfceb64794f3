/*
 * Fluent builder: each method mutates and returns this same instance, so calls chain.
 */
package com.ellelio.base.network.requests.tags

import com.ellelio.base.models.ItemType

class CreateTagRequest : AbsTagRequest() {

    fun withValue(value: String?): CreateTagRequest {
        super.value = value
        return this
    }

    fun addFile(foreverFileId: String?, itemType: ItemType?): CreateTagRequest {
        // Sets only the file id and type; destroy and id stay null.
        add(TagFileAttribute().apply {
            this.foreverFileId = foreverFileId
            this.type = itemType
        })

        return this
    }

}
