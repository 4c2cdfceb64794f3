/*
 * Passes a non-empty list of shared items directly to a new SharedItemsAdapterItem; an empty list
 * yields null, so no item is built.
 */
package com.ellelio.forever.ui.viewmodels

import com.ellelio.base.models.shareditem.SharedItem
import com.ellelio.forever.ui.adapters.today.SharedItemsAdapterItem

internal object SharedItemsItemTransform : (List<SharedItem>) -> SharedItemsAdapterItem? {
    override fun invoke(data: List<SharedItem>): SharedItemsAdapterItem? {
        return if (data.isEmpty()) null
        else SharedItemsAdapterItem(data)
    }
}
