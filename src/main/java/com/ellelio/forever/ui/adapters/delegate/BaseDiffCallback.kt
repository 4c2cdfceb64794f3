package com.ellelio.forever.ui.adapters.delegate

import androidx.recyclerview.widget.DiffUtil

/**
 * Two items are the same row when they are of the same class and have equal ids; the row is
 * rebound when its contentHash changes.
 */
class BaseDiffCallback : DiffUtil.ItemCallback<BaseAdapterItem>() {

    override fun areItemsTheSame(oldItem: BaseAdapterItem, newItem: BaseAdapterItem): Boolean {
        return oldItem::class == newItem::class && oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: BaseAdapterItem, newItem: BaseAdapterItem): Boolean {
        return oldItem.contentHash == newItem.contentHash
    }
}
