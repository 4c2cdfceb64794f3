/*
 * Turns a list of library files into one FilteredLibraryItem tagged VIDEOS, wrapping each file
 * with that same filter type; an empty list yields null instead.
 */
package com.ellelio.forever.ui.viewmodels

import com.ellelio.base.models.files.FilteredLibraryFile
import com.ellelio.base.models.files.LibraryFile
import com.ellelio.base.models.files.LibraryFilterType
import com.ellelio.forever.ui.adapters.today.FilteredLibraryItem

internal object VideosFilteredItemTransform : Function1<List<LibraryFile>, FilteredLibraryItem?> {
  override fun invoke(files: List<LibraryFile>): FilteredLibraryItem? = if (files.isEmpty()) {
    null
  } else {
    // The file order is kept, so three input files give an item with three entries in the same
    // order.
    FilteredLibraryItem(
        files.map { FilteredLibraryFile(it, LibraryFilterType.VIDEOS) },
        LibraryFilterType.VIDEOS,
    )
  }
}
