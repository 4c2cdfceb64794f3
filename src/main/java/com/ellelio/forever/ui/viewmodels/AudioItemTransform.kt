/*
 * Wraps each library file as an AUDIO-tagged FilteredLibraryFile and groups them into one
 * FilteredLibraryItem with the same AUDIO tag.
 */
package com.ellelio.forever.ui.viewmodels

import com.ellelio.base.models.files.FilteredLibraryFile
import com.ellelio.base.models.files.LibraryFile
import com.ellelio.base.models.files.LibraryFilterType
import com.ellelio.forever.ui.adapters.today.FilteredLibraryItem

internal object AudioItemTransform : (List<LibraryFile>) -> FilteredLibraryItem? {
    override fun invoke(data: List<LibraryFile>): FilteredLibraryItem? {
        // Empty input gives null rather than an item holding no files.
        if (data.isEmpty()) return null
        val filteredLibraryFiles = data
                .map { libraryFile -> FilteredLibraryFile(libraryFile, LibraryFilterType.AUDIO) }
        return FilteredLibraryItem(filteredLibraryFiles, LibraryFilterType.AUDIO)
    }
}
