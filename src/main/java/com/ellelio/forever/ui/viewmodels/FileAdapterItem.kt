/*
 * Wraps a LibraryFile as a list item and keeps its date group's count of selected children in step
 * with its own selection flag.
 */
package com.ellelio.forever.ui.viewmodels

import com.ellelio.base.models.files.LibraryFile

class FileAdapterItem(val libraryFile: LibraryFile, val dateGroupItem: DateGroupItem?) : AdapterItem() {

    var selected: Boolean = false
        set(value) {
            // Only an actual change moves the count, so repeated identical sets don't
            // double-count.
            if (field != value) {
                if (value) {
                    dateGroupItem?.apply {
                        selectedChildCount++
                    }
                } else {
                    dateGroupItem?.apply {
                        selectedChildCount--
                    }
                }
            }
            field = value
        }
}
