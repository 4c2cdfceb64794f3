/*
 * Holds every product pair for the nested row. id is the constant true, and contentHash is only
 * the size of the list.
 */
package com.ellelio.forever.ui.adapters.today

import com.android.billingclient.api.ProductDetails
import com.ellelio.forever.ui.adapters.delegate.BaseAdapterItem

data class StorageProductsItem(val storageProducts: List<Pair<ProductDetails, ProductDetails?>>) : BaseAdapterItem {
    override val id get() = true
    override val contentHash get() = storageProducts.size
}
