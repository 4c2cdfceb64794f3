/*
 * Wraps a product and its optional comparison product for StorageProductAdapter. id is the main
 * productId, and contentHash hashes both ids joined, with a missing second product adding the text
 * "null".
 */
package com.ellelio.forever.ui.adapters.today

import com.android.billingclient.api.ProductDetails
import com.ellelio.forever.ui.adapters.delegate.BaseAdapterItem

data class StorageProductItem(val storageProduct: Pair<ProductDetails, ProductDetails?>) : BaseAdapterItem {
    override val id get() = storageProduct.first.productId
    override val contentHash get() = (storageProduct.first.productId + storageProduct.second?.productId).hashCode()
}
