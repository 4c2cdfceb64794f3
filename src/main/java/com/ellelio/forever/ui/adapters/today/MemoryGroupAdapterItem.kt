/*
 * Wraps the memory cards as one row item whose id is constant.
 */
package com.ellelio.forever.ui.adapters.today

import com.ellelio.forever.ui.adapters.delegate.BaseAdapterItem

data class MemoryGroupAdapterItem(
    val memories: List<FilteredLibraryItem>
): BaseAdapterItem {
    override val id: Any
        get() = true

    /**
     * The hash is the item count plus the total files; 3 items with 1 file each give 6.
     */
    override val contentHash: Int
        get() = memories.size + memories.sumOf { it.files.size }
}
