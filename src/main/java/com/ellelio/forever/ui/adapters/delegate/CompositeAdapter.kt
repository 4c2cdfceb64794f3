/*
 * Routes each list item to a registered delegate by comparing the item's exact runtime class with
 * each delegate's modelClass, and uses that delegate's key in the sparse array as the RecyclerView
 * view type. Creating, binding and the recycle, attach and detach callbacks are all forwarded to
 * the delegate found by that view type. The Builder gives out keys 0, 1, 2 in the order delegates
 * are added, so for duplicate classes the first one added wins.
 */
package com.ellelio.forever.ui.adapters.delegate

import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Composite adapter class for Adapter Delegates approach.
 * It handles only the data bindings and types relation for it's own delegate adapters.
 */
class CompositeAdapter(
        private val delegates: SparseArray<BaseDelegateAdapter<BaseAdapterItem, RecyclerView.ViewHolder>>
) : ListAdapter<BaseAdapterItem, RecyclerView.ViewHolder>(BaseDiffCallback()) {

    /**
     * Linear scan with exact class equality, so subclasses are not matched: after adding A then B,
     * an item whose class is B's modelClass gets type 1.
     */
    override fun getItemViewType(position: Int): Int {
        for (i in 0 until delegates.size()) {
            if (delegates[i].modelClass == getItem(position)::class.java) {
                return delegates.keyAt(i)
            }
        }

        throw NullPointerException("CompositeAdapter: No delegate adapter registered for class ${getItem(
                position)::class.java.name}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            delegates[viewType].createViewHolder(parent)

    /**
     * No payloads reach the delegates, so every bind is a full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder,
                                  position: Int) = onBindViewHolder(holder, position, arrayListOf())

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder,
                                  position: Int,
                                  payloads: MutableList<Any>) {
        val adapter = delegates[getItemViewType(position)] ?: throw NullPointerException(
                "can not find adapter for position $position")
        adapter.bindViewHolder(getItem(position), holder, position)
    }

    /**
     * The holder's stored itemViewType finds the delegate that created it, and the ListAdapter
     * default runs after it.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        delegates[holder.itemViewType].onViewRecycled(holder)
        super.onViewRecycled(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        delegates[holder.itemViewType].onViewDetachedFromWindow(holder)
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        delegates[holder.itemViewType].onViewAttachedToWindow(holder)
        super.onViewAttachedToWindow(holder)
    }

    fun itemSelectionChanged(adapterPosition: Int) {
        notifyItemChanged(adapterPosition)
    }

    class Builder {

        private val delegates = SparseArray<BaseDelegateAdapter<BaseAdapterItem, RecyclerView.ViewHolder>>()
        private var count = 0

        fun add(delegateAdapter: BaseDelegateAdapter<out BaseAdapterItem, *>): Builder {
            // The cast drops the delegate's own model and holder types, so correct behaviour
            // depends on getItemViewType routing only items whose class equals its modelClass.
            @Suppress("UNCHECKED_CAST")
            delegates.put(count++, delegateAdapter as BaseDelegateAdapter<BaseAdapterItem, RecyclerView.ViewHolder>)
            return this
        }

        fun build(): CompositeAdapter {
            if (count == 0) {
                throw IllegalArgumentException("Register at least one adapter")
            }
            return CompositeAdapter(delegates)
        }
    }
}
