/*
 * Wraps each library file as a FilteredLibraryFile tagged LibraryFilterType.TWENTY_FOUR and groups
 * them into one FilteredLibraryItem with that same tag.
 */
package com.ellelio.forever.ui.viewmodels

import com.ellelio.base.models.files.FilteredLibraryFile
import com.ellelio.base.models.files.LibraryFile
import com.ellelio.base.models.files.LibraryFilterType
import com.ellelio.forever.ui.adapters.today.FilteredLibraryItem

internal object TwoYearsAgoItemTransform : (List<LibraryFile>) -> FilteredLibraryItem? {
    override fun invoke(data: List<LibraryFile>): FilteredLibraryItem? {
        // An empty list returns null, so no item is built.
        if (data.isEmpty()) return null
        val mapped = data.map { FilteredLibraryFile(it, LibraryFilterType.TWENTY_FOUR) }
        return FilteredLibraryItem(mapped, LibraryFilterType.TWENTY_FOUR)
    }
}
