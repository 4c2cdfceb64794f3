/*
 * Wraps a loading footer row whose container can be shown or hidden. isVisibile reads that state
 * back from the container's visibility.
 */
package com.ellelio.forever.ui.viewholders

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.forever.R

class LoadingFooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var footer: LinearLayout = itemView.findViewById(R.id.footer)
    private val footerContainer: ViewGroup = itemView.findViewById(R.id.footer_container)

    /**
     * Hiding uses INVISIBLE rather than GONE, so the footer keeps its space and the row height
     * does not change when it toggles.
     */
    fun setVisible(vis: Boolean) {
        footerContainer.visibility = if (vis) View.VISIBLE else View.INVISIBLE
    }

    fun isVisibile(): Boolean {
        return footerContainer.visibility == View.VISIBLE
    }

    private val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar2)
}
