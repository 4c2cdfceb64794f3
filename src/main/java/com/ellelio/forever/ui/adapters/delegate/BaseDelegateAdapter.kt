package com.ellelio.forever.ui.adapters.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Base adapter class for the Adapter Delegates approach.
 * Class delegate on creation is bounded to a specific model class (see [BaseAdapterItem]).
 */
abstract class BaseDelegateAdapter<M, VH : RecyclerView.ViewHolder>(
        val modelClass: Class<out M>
) {
    /**
     * The holder returned here is later passed to bindViewHolder as VH through an unchecked cast,
     * so it must be a VH instance.
     */
    abstract fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun bindViewHolder(model: M, viewHolder: VH, position: Int)

    open fun onViewDetachedFromWindow(viewHolder: VH) {
        Unit
    }

    open fun onViewAttachedToWindow(viewHolder: VH) {
        Unit
    }

    open fun onViewRecycled(viewHolder: VH) {
        Unit
    }

    open fun getItemId(model: M, position: Int): Long {
        return -1L
    }
}
