/*
 * Holds a section header row with a title, a selected-count label, a select-all toggle image and a
 * divider. Its setters swap the toggle image and show or hide the toggle and the divider. Views
 * are looked up from the root at construction, so itemView must be a ViewGroup.
 */
package com.ellelio.forever.ui.viewholders

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.forever.R

class GroupHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var root: ViewGroup = itemView as ViewGroup
    var selectAllButton: ImageView = root.findViewById(R.id.imageView)
    var titleView: TextView = root.findViewById(R.id.textView)
    var selectedCountTextView: TextView = root.findViewById(R.id.selected_count_textView)
    var divider: View = root.findViewById(R.id.divider)

    /**
     * The holder keeps no selection state; it only swaps between the selected and unselected
     * drawables.
     */
    fun setAllSelected(allSelected: Boolean) {
        if (allSelected) {
            selectAllButton.setImageResource(R.drawable.ic_circle_selected)
        } else {
            selectAllButton.setImageResource(R.drawable.ic_circle_unselected)
        }
    }

    fun setDateSelectAllVisibility(isVisible: Boolean) {
        selectAllButton.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setDividerVisibility(isVisible: Boolean) {
        divider.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
