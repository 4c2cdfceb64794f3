package com.ellelio.forever.ui.adapters

/**
 * An adapter whose rows an ItemTouchHelper can drag to a new place or swipe away.
 */
interface ItemTouchHelperAdapter {
    /**
     * Returns true when the item was moved.
     */
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

    fun onItemDismiss(position: Int)
}
