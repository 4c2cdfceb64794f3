/*
 * Groups files under one filter and picks one of them as the item's thumbnail. The id and content
 * hash both come from that picked file.
 */
package com.ellelio.forever.ui.adapters.today

import com.ellelio.base.models.files.FilteredLibraryFile
import com.ellelio.base.models.files.LibraryFilterType
import com.ellelio.forever.ui.adapters.delegate.BaseAdapterItem
import java.util.Calendar
import kotlin.random.Random

open class FilteredLibraryItem(
    val files: List<FilteredLibraryFile>,
    val filter: LibraryFilterType
): BaseAdapterItem {

    /**
     * The random generator is seeded with the day of the year, so the pick stays fixed through a
     * day and can change on the next. With 0 or 1 files the index is 0.
     */
    val thumbnailIndex = if(files.size > 1) Random(Calendar.getInstance().get(Calendar.DAY_OF_YEAR))
        .nextInt(0, files.size) else 0

    /**
     * With an empty files list this throws IndexOutOfBoundsException when the item is constructed.
     */
    val file = files[thumbnailIndex]

    override val id: Any
        get() = file.libraryFile.id

    override val contentHash: Int
        get() = file.libraryFile.thumbnail.hashCode()
}
