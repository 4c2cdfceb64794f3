/*
 * Wraps ProductService calls on Dispatchers.IO and turns their responses into Resource values.
 * Each call catches any Exception and maps it through handleException instead of throwing.
 */
package com.ellelio.forever.repositories.purchases

import com.ellelio.base.models.purchases.OrderReceipt
import com.ellelio.base.models.purchases.ProductGroup
import com.ellelio.base.network.requests.OrderReceiptRequest
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.network.retrofit.handleException
import com.ellelio.base.network.retrofit.service.ProductService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProductRepository(
    private val productService: ProductService
) : IProductRepository {

    /**
     * Only the group field of the response is returned; the rest of the response is dropped.
     */
    override suspend fun getProducts(): Resource<ProductGroup> = withContext(Dispatchers.IO) {
        try {
            Resource.success(productService.getProducts().group)
        } catch (e: Exception) {
            e.handleException()
        }
    }

    override suspend fun verifyPurchase(
            purchaseToken: String,
            productSku: String
    ): Resource<OrderReceipt> = withContext(Dispatchers.IO) {
        try {
            // The token and SKU are built into an OrderReceiptRequest, and only the receipt from
            // the response is returned.
            Resource.success(productService.verifyPurchase(OrderReceiptRequest.create(purchaseToken,
                    productSku)).receipt)
        } catch (e: Exception) {
            e.handleException()
        }
    }
}
