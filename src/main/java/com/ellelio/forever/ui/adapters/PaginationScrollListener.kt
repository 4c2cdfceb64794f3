package com.ellelio.forever.ui.adapters

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * itemsFromBottom : Number of items from bottom to track scroll state. 
 * onScroll: invoked when scrolled, scrolledCloseToBottom: invoked when scrolled close to bottom 
 */
class PaginationScrollListener(private val itemsFromBottom: Int, var scrolledCloseToBottom: () -> Unit) : RecyclerView.OnScrollListener() {

    var onScroll: (() -> Unit)? = null

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        recyclerView.layoutManager?.let {
            // Stays -1 when the layout manager is neither kind or nothing is completely visible,
            // which skips both callbacks.
            var lastVisibleItemPosition = -1
            var totalItemCount = -1
            if (it is LinearLayoutManager) {
                lastVisibleItemPosition = it.findLastCompletelyVisibleItemPosition()
                totalItemCount = it.itemCount
            }
            else if (it is StaggeredGridLayoutManager) {
                totalItemCount = it.itemCount
                // Only the first span's position is checked.
                lastVisibleItemPosition = it.findLastCompletelyVisibleItemPositions(null).let {
                    if (it != null && it.isNotEmpty()) it[0] else -1
                }
            }
            if (totalItemCount != -1 && lastVisibleItemPosition != -1) {
                // Notify on every scroll
                onScroll?.invoke()

                // Give a buffer of [itemsFromBottom] from bottom to detect scroll close to bottom
                if (lastVisibleItemPosition + itemsFromBottom >= totalItemCount - 1) {
                    // Example: itemsFromBottom 5 with 20 items fires once position 14 is
                    // completely visible, and again on every later scroll event while that still
                    // holds.
                    scrolledCloseToBottom.invoke()
                }
            }
            
        }
        
    }
}
