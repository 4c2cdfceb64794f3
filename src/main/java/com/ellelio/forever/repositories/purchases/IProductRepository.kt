/*
 * Declares fetching the product group and verifying a purchase token against a SKU to get an order
 * receipt.
 */
package com.ellelio.forever.repositories.purchases

import com.ellelio.base.models.purchases.OrderReceipt
import com.ellelio.base.models.purchases.ProductGroup
import com.ellelio.base.network.responses.Resource

interface IProductRepository {

    suspend fun getProducts(): Resource<ProductGroup>

    suspend fun verifyPurchase(
            purchaseToken: String,
            productSku: String
    ): Resource<OrderReceipt>
}
