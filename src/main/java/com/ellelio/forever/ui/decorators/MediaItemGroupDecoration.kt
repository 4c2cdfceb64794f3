package com.ellelio.forever.ui.decorators

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.forever.Utils.DisplaySupport

/**
 * Spaces the media cells of a grid grouped under full-width rows (date headers, status rows):
 * each one-column cell gets 1dp on every side, 2dp between neighbours; full-width rows get none.
 */
class MediaItemGroupDecoration(private val context: Context?) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanSize = (view.layoutParams as? GridLayoutManager.LayoutParams)?.spanSize ?: 1
        if (spanSize == 1) {
            val padding = DisplaySupport.convertDpToPixel(context ?: parent.context, 1).toInt()
            outRect.set(padding, padding, padding, padding)
        } else {
            outRect.set(0, 0, 0, 0)
        }
    }
}
