package com.ellelio.forever.ui.widgets.stickyheader

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter whose header rows StickyHeaderDecoration pins to the top of the list while their
 * section scrolls under them.
 */
interface StickyHeaderAdapter<T : RecyclerView.ViewHolder> {
    /**
     * A header row's id, or -1 for rows that are not headers.
     */
    fun getHeaderItemId(position: Int): Long

    fun onCreateHeaderViewHolder(parent: ViewGroup, viewType: Int): T

    fun onBindHeaderViewHolder(holder: T, position: Int)
}
