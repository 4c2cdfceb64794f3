/*
 * Wraps the "Get Organized" cards as one row item with a fixed id.
 */
package com.ellelio.forever.ui.adapters.today

import com.ellelio.forever.ui.adapters.delegate.BaseAdapterItem

data class GetOrganizedGroupAdapterItem(
    val organizedGroupFiles: List<FilteredLibraryItem>
): BaseAdapterItem {
    override val id: Any
        get() = true

    /**
     * For example, 2 items holding 3 and 4 files give 2 + 7 = 9.
     */
    override val contentHash: Int
        get() = organizedGroupFiles.size + organizedGroupFiles.sumOf { it.files.size }
}
