/*
 * Passes a non-empty list of library files directly to a new RecentFilesItem, with no filter tag;
 * an empty list yields null.
 */
package com.ellelio.forever.ui.viewmodels

import com.ellelio.base.models.files.LibraryFile
import com.ellelio.forever.ui.adapters.today.RecentFilesItem

internal object RecentUploadsItemTransform : (List<LibraryFile>) -> RecentFilesItem? {
    override fun invoke(data: List<LibraryFile>): RecentFilesItem? {
        return if (data.isEmpty()) null
        else RecentFilesItem(data)
    }
}
