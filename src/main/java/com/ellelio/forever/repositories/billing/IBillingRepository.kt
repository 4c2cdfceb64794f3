/*
 * Billing contract: products for sale, a storage purchase and an error code are observed as
 * LiveData, while queryProducts takes product SKU strings and the suspending doLaunchBillingFlow
 * starts a purchase for one product.
 */
package com.ellelio.forever.repositories.billing

import android.app.Activity
import androidx.lifecycle.LiveData
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

interface IBillingRepository {
    fun getProductsForSale(): LiveData<List<ProductDetails>>
    fun getStoragePurchased(): LiveData<Purchase>
    fun getErrorLoadingProducts(): LiveData<Int>

    fun queryProducts(productSkus: List<String>)
    suspend fun doLaunchBillingFlow(activity: Activity, skuDetails: ProductDetails)
}
