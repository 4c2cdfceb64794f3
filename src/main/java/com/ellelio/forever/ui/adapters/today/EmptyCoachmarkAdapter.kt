/*
 * Placeholder delegate for EmptyCoachmarkItem that inflates the coachmark layout and turns its
 * description into a tappable link.
 */
package com.ellelio.forever.ui.adapters.today

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.forever.R
import com.ellelio.forever.Utils.AppUtils
import com.ellelio.forever.ui.adapters.delegate.BaseDelegateAdapter

class EmptyCoachmarkAdapter(
        val onUploadFilesClicked: () -> Unit
) : BaseDelegateAdapter<EmptyCoachmarkItem, EmptyCoachmarkAdapter.EmptyCoachmarkViewHolder>(
        EmptyCoachmarkItem::class.java) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            EmptyCoachmarkViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.viewholder_empty_coachmark, parent, false))

    override fun bindViewHolder(model: EmptyCoachmarkItem,
                                viewHolder: EmptyCoachmarkViewHolder,
                                position: Int) {
        // The model carries no data, so each bind sets the same text and hands makeLink a lambda
        // that calls the onUploadFilesClicked callback passed to the constructor.
        AppUtils.makeLink(viewHolder.tapToAddText, "Tap + to add some files!") {
            onUploadFilesClicked.invoke()
        }
    }

    inner class EmptyCoachmarkViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val tapToAddText: TextView = itemView.findViewById(R.id.empty_description)
    }
}
