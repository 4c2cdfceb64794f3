package com.ellelio.forever.ui.adapters.today

import com.ellelio.base.models.files.LibraryFile
import com.ellelio.forever.ui.adapters.delegate.BaseAdapterItem

data class RecentFilesItem(val files: List<LibraryFile>) : BaseAdapterItem {
    /**
     * Constant id: there is a single recent-files row.
     */
    override val id: Any
        get() = true

    /**
     * The list's own hash, plus the favorite count above the low 8 bits, e.g. 3 favorites of
     * 20 files add (3 shl 8) + 20 = 788.
     */
    override val contentHash: Int
        get() = 31 * files.hashCode() + (files.count { it.isFavorite } shl 8) + files.size
}
