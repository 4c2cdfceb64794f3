/*
 * Adds no members to FilteredLibraryItem; it only carries the same data under a separate class.
 */
package com.ellelio.forever.ui.adapters.today

import com.ellelio.base.models.files.FilteredLibraryFile
import com.ellelio.base.models.files.LibraryFilterType

class FilteredLibraryItem2(
    files: List<FilteredLibraryFile>,
    filter: LibraryFilterType
): FilteredLibraryItem(files, filter)
