/*
 * Wraps a file for the delegate adapter, using the file id as its identity and only the favorite
 * flag as its content hash.
 */
package com.ellelio.forever.ui.adapters

import com.ellelio.base.models.files.ForeverFile
import com.ellelio.forever.ui.adapters.delegate.BaseAdapterItem

data class ForeverFileItem(
    val file: ForeverFile,
) : BaseAdapterItem {

    override val id: Any?
        get() = file.id

    override val contentHash: Int
        get() = file.isFavorite.hashCode()

    /**
     * Declared in the body, so it takes no part in the data class equals, hashCode or copy.
     */
    var selected: Boolean = false
}
