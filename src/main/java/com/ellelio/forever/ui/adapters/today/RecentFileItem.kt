/*
 * Wraps one library file as a list item, keyed by the file's id, with a hash from its thumbnail
 * and favorite flag.
 */
package com.ellelio.forever.ui.adapters.today

import com.ellelio.base.models.files.LibraryFile
import com.ellelio.forever.ui.adapters.delegate.BaseAdapterItem

data class RecentFileItem(val file: LibraryFile) : BaseAdapterItem {
    override val id: Any
        get() = file.id

    override val contentHash: Int
        get() = (file.thumbnail + file.isFavorite).hashCode()
}
