package com.ellelio.forever.ui.adapters.today

import com.ellelio.base.models.shareditem.SharedItem
import com.ellelio.forever.ui.adapters.delegate.BaseAdapterItem

data class SharedItemsAdapterItem(val sharedItems: List<SharedItem>) : BaseAdapterItem {
    override val id: Any
        get() = true

    /**
     * The shared items list feeds the hash, so a change in albums changes the hash.
     */
    override val contentHash: Int
        get() = sharedItems.hashCode()
}
