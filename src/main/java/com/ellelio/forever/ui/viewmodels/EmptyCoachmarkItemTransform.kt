/*
 * Reverses the usual empty check: an empty file list yields a new EmptyCoachmarkItem, and any
 * non-empty list yields null.
 */
package com.ellelio.forever.ui.viewmodels

import com.ellelio.base.models.files.LibraryFile
import com.ellelio.forever.ui.adapters.today.EmptyCoachmarkItem

internal object EmptyCoachmarkItemTransform : (List<LibraryFile>) -> EmptyCoachmarkItem? {
    override fun invoke(data: List<LibraryFile>): EmptyCoachmarkItem? {
        return if (data.isEmpty()) EmptyCoachmarkItem()
        else null
    }
}
