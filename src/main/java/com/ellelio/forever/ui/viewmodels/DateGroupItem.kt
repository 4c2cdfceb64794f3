/*
 * Groups file items under one date and tracks how many of them are selected.
 */
package com.ellelio.forever.ui.viewmodels

import java.util.ArrayList
import java.util.Date

class DateGroupItem(
    val date: Date,
    val dateString: String
) :
    AdapterItem() {
    val files: ArrayList<FileAdapterItem> = ArrayList()
    var selectedChildCount: Int = 0
    fun areAllSelected(): Boolean {
        // True when the caller-maintained count equals the file count, including an empty group
        // with a count of zero.
        return selectedChildCount == files.size
    }
}
