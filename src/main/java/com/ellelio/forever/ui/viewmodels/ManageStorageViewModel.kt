/*
 * Backs a storage-purchase screen by joining two product lists: the app's own product records,
 * loaded into foreverProducts, and the Play Billing ProductDetails exposed by the billing
 * repository. Loading starts at construction. A successful fetch stores the records and asks
 * billing to query their SKUs, which later fill googlePlayProducts. The lookup methods match the
 * two lists by sku equal to productId, so they return null or empty until both loads finish.
 */
package com.ellelio.forever.ui.viewmodels

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails
import com.ellelio.base.models.purchases.ProductItem
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.utils.SingleLiveEvent
import com.ellelio.forever.repositories.billing.IBillingRepository
import com.ellelio.forever.repositories.metrics.IUsageMetrics
import com.ellelio.forever.repositories.metrics.UsageMetricsUtil
import com.ellelio.forever.repositories.purchases.IProductRepository
import kotlinx.coroutines.launch

class ManageStorageViewModel(
    private val productRepository: IProductRepository,
    private val billingRepository: IBillingRepository,
    private val usageMetrics: IUsageMetrics,
    private val accountRepository: IForeverAccountRepository
) : ViewModel() {

    val googlePlayProducts = billingRepository.getProductsForSale()
    /**
     * Replaced whole on each successful load and left untouched after an error, so every lookup
     * below misses until a load succeeds.
     */
    private var foreverProducts: List<ProductItem> = emptyList()

    val currentUser = accountRepository.getCurrentUser()

    val errorLoadingGoogleProducts = billingRepository.getErrorLoadingProducts()

    private val _errorLoadingForeverProducts = SingleLiveEvent<Unit>()
    val errorLoadingForeverProducts: LiveData<Unit> = _errorLoadingForeverProducts

    private val _showSnack = SingleLiveEvent<String>()
    val showSnack: LiveData<String> = _showSnack

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    init {
        onGetProducts()
    }

    fun onPurchaseStorage(activity: Activity, skuDetails: ProductDetails) {
        usageMetrics.publishEvent(
            UsageMetricsUtil.UsageEvent.STORAGE_BUY_TAPPED,
            "product", skuDetails.productId
        )
        viewModelScope.launch {
            billingRepository.doLaunchBillingFlow(activity, skuDetails)
        }
    }

    fun onLearnMoreClicked(foreverProduct: ProductItem) {
        foreverProduct.sku?.let { sku ->
            usageMetrics.publishEvent(
                UsageMetricsUtil.UsageEvent.STORAGE_LEARN_MORE_TAPPED,
                "product", sku
            )
        }
    }

    fun onGetProducts() {
        viewModelScope.launch {
            _loading.value = true
            val result = productRepository.getProducts()
            when (result.status) {
                Resource.Status.SUCCESS -> {
                    // A null data payload is treated as no products rather than as an error; a
                    // null SKU list means no billing query runs for this load.
                    foreverProducts = result.data?.products ?: emptyList()
                    val enabledAndOriginalProductSkus = result.data?.enabledAndOriginalProductSkus
                    enabledAndOriginalProductSkus?.let { skus ->
                        billingRepository.queryProducts(skus)
                    }
                }
                Resource.Status.ERROR -> {
                    // The loading flag is cleared below on every branch, and statuses other than
                    // SUCCESS and ERROR change nothing else.
                    _errorLoadingForeverProducts.call()
                }
                else -> {}
            }
            _loading.value = false
        }
    }

    fun onReloadCurrentUser() {
        viewModelScope.launch { accountRepository.reloadCurrentUser() }
    }

    fun getForeverProduct(sku: String): ProductItem? {
        return foreverProducts.find { it.sku == sku }
    }

    fun getFullPricedGooglePlayProduct(googlePlayProduct: ProductDetails): ProductDetails? {
        // Maps a Play product to its record's originalSku, then finds the Play product with that
        // id; the result is null if either lookup misses, for example when the record's
        // originalSku is null.
        val originalProductSku = foreverProducts.find { it.sku == googlePlayProduct.productId }?.originalSku
        return googlePlayProducts.value?.find { it.productId == originalProductSku }
    }

    fun getGooglePlayProductsEnabledInForever(googlePlayProducts: List<ProductDetails>): List<ProductDetails> {
        // A Play product is kept only if a record with the same SKU has enabled exactly true (null
        // counts as disabled) and its id is not the one hard-coded id excluded here.
        return googlePlayProducts.filter {
            foreverProducts.find { foreverProduct -> foreverProduct.sku == it.productId }?.enabled == true
                    && it.productId != "com.ellelio.storage.onetime.25.25"
        }
    }
}
