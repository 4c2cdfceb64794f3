package com.ellelio.forever.ui.decorators

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.forever.R
import com.ellelio.forever.Utils.DisplaySupport

/**
 * Spaces an album's contents: nested album cards get 3dp on every side and file cells 1dp, as in
 * the album and library grids; full-width rows (the album header, group titles, upload status)
 * get none.
 */
class AlbumContentDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val albumPadding = DisplaySupport.convertDpToPixel(context, 3).toInt()
    private val filePadding = DisplaySupport.convertDpToPixel(context, 1).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanSize = (view.layoutParams as? GridLayoutManager.LayoutParams)?.spanSize ?: 1
        val position = parent.getChildAdapterPosition(view)
        if (spanSize != 1 || position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val padding = if (parent.adapter?.getItemViewType(position) == R.layout.viewholder_album_cell) albumPadding else filePadding
        outRect.set(padding, padding, padding, padding)
    }
}
