package com.ellelio.forever.ui.widgets.stickyheader

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a copy of the header of the topmost visible section pinned at the top of the list. The
 * next header pushes it up as it scrolls in. The header rows themselves stay ordinary list rows.
 */
class StickyHeaderDecoration(
    private val adapter: StickyHeaderAdapter<RecyclerView.ViewHolder>
) : RecyclerView.ItemDecoration() {

    /** One holder per view type, rebound to the pinned header before each draw. */
    private val headerHolders = HashMap<Int, RecyclerView.ViewHolder>()

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.childCount == 0) return
        val firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0))
        if (firstPosition == RecyclerView.NO_POSITION) return

        // The section's header is the nearest header row at or above the first visible row.
        var headerPosition = firstPosition
        while (headerPosition >= 0 && adapter.getHeaderItemId(headerPosition) == -1L) {
            headerPosition--
        }
        if (headerPosition < 0) return

        val header = getHeaderView(parent, headerPosition)

        // The next header row on screen pushes the pinned one up once it reaches it.
        var top = 0
        for (i in 1 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION && position > headerPosition &&
                adapter.getHeaderItemId(position) != -1L) {
                if (child.top < header.height) {
                    top = child.top - header.height
                }
                break
            }
        }

        c.save()
        c.translate(parent.paddingLeft.toFloat(), top.toFloat())
        header.draw(c)
        c.restore()
    }

    private fun getHeaderView(parent: RecyclerView, position: Int): View {
        val viewType = parent.adapter?.getItemViewType(position) ?: 0
        val holder = headerHolders.getOrPut(viewType) { adapter.onCreateHeaderViewHolder(parent, viewType) }
        adapter.onBindHeaderViewHolder(holder, position)

        val header = holder.itemView
        val width = parent.width - parent.paddingLeft - parent.paddingRight
        val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        header.measure(widthSpec, heightSpec)
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
        return header
    }
}
