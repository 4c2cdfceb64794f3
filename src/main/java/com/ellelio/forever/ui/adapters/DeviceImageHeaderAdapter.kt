/*
 * Draws the date header above each group of device images: the date with its file count, the
 * number of selected files, and a select-all circle. All of this is read from the
 * DeviceImageAdapterItem objects in files. The header therefore shows new selection state only
 * after it is rebound. A tap on the circle reports the header's layout position to
 * onHeaderClicked.
 */
package com.ellelio.forever.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.forever.R
import com.ellelio.forever.ui.adapters.DeviceImageAdapter.DeviceImageAdapterItem
import com.ellelio.forever.ui.adapters.delegate.BaseAdapterItem
import com.ellelio.forever.ui.adapters.delegate.BaseDelegateAdapter
import com.ellelio.forever.ui.viewholders.GroupHeaderViewHolder

class DeviceImageHeaderAdapter(
    val onHeaderClicked: (Int) -> Unit
) : BaseDelegateAdapter<DeviceImageHeaderAdapter.HeaderAdapterItem, GroupHeaderViewHolder>(
    HeaderAdapterItem::class.java
) {


    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_date_group,parent,false)
        return GroupHeaderViewHolder(view)
    }


    override fun bindViewHolder(
        model: HeaderAdapterItem,
        viewHolder: GroupHeaderViewHolder,
        position: Int
    ) {
        // For example, 5 files with 2 selected give the date followed by "(5)", the text "2
        // selected", and an unselected circle.
        val title = "${model.date} (${model.files.size})"
        val selectedCount =  model.files.count { it.isSelected }
        // With no file selected the count label is blanked rather than showing "0 selected".
        val selectedViewText = if(selectedCount == 0 ) ""
        else "$selectedCount selected"


        viewHolder.selectedCountTextView.text = selectedViewText

        // An empty files list counts as all selected, because 0 equals 0.
        val allSelected =selectedCount == model.files.size
        val selectedImageRes =R.drawable.ic_circle_selected
    

        val selectAllImageRes = if (allSelected) selectedImageRes else R.drawable.ic_circle_unselected
        viewHolder.selectAllButton.setImageResource(selectAllImageRes)
        // Only the position is passed on, so the caller decides whether to select or clear the
        // group.
        viewHolder.selectAllButton.setOnClickListener {
            onHeaderClicked(viewHolder.layoutPosition)
        }

        viewHolder.titleView.text = title
    }

    /**
     * equals compares files by each child's equals, which ignores the children's isSelected.
     */
    data class HeaderAdapterItem(val date: String,val files: MutableList<DeviceImageAdapterItem>) : BaseAdapterItem {
        override val id: Any
            get() = date
        /**
         * Built from the date and file count only. Selection changes within the group leave this
         * hash unchanged.
         */
        override val contentHash: Int
            get() = "$date${files.size}".hashCode()

    }
}
