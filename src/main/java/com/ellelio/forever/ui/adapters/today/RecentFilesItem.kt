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
     * Favorite count sits above the low 8 bits, e.g. 3 favorites of 20 files: (3 shl 8) + 20 =
     * 788.
     */
    override val contentHash: Int
        get() = (files.count { it.isFavorite } shl 8) + files.size
}
