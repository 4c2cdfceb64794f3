/*
 * Wraps each library file as a DOCUMENTS-tagged FilteredLibraryFile and groups them into one
 * FilteredLibraryItem carrying the same DOCUMENTS tag.
 */
package com.ellelio.forever.ui.viewmodels

import com.ellelio.base.models.files.FilteredLibraryFile
import com.ellelio.base.models.files.LibraryFile
import com.ellelio.base.models.files.LibraryFilterType
import com.ellelio.forever.ui.adapters.today.FilteredLibraryItem

internal object DocumentsItemTransform : (List<LibraryFile>) -> FilteredLibraryItem? {
    override fun invoke(data: List<LibraryFile>): FilteredLibraryItem? {
        // Empty input returns null instead of an item with no files.
        if (data.isEmpty()) return null

        val filteredLibraryFiles = data
                .map { FilteredLibraryFile(it, LibraryFilterType.DOCUMENTS) }
        return FilteredLibraryItem(filteredLibraryFiles, LibraryFilterType.DOCUMENTS)
    }
}
