/*
 * Binds a tag's name and file count into a list row and mirrors selection onto the row view.
 */
package com.ellelio.forever.ui.viewholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.base.models.tags.Tag
import com.ellelio.base.utils.BaseUtils
import com.ellelio.forever.R

class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val tagTextView: TextView = itemView.findViewById<TextView>(R.id.tag_name)
    private val fileCountText: TextView = itemView.findViewById<TextView>(R.id.file_count)

    fun bind(tag: Tag) {
        tagTextView.text = tag.name
        // A count that is null, not numeric, or outside Int range becomes null. The text is then
        // cleared so a reused holder drops the previous tag's count; "3" becomes "3 " followed by
        // the pluralize result.
        val filesCount = tag.filesCount?.toIntOrNull()
        if (filesCount != null) {
            fileCountText.text = "$filesCount ${BaseUtils.pluralize("File", filesCount)}"
        } else {
            fileCountText.text = ""
        }
    }

    fun setSelected(selected: Boolean) {
        // Setting isSelected lets state-list drawables in the row's layout react to selection.
        itemView.isSelected = selected
    }
}
