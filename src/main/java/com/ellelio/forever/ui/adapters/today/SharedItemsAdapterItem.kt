package com.ellelio.forever.ui.adapters.today

import com.ellelio.base.models.shareditem.SharedItem
import com.ellelio.forever.ui.adapters.delegate.BaseAdapterItem

data class SharedItemsAdapterItem(val sharedItems: List<SharedItem>) : BaseAdapterItem {
    override val id: Any
        get() = true

    /**
     * Only the count feeds the hash; a same-size list with different albums hashes the same.
     */
    override val contentHash: Int
        get() = sharedItems.size
}
