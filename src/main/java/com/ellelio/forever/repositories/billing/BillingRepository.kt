package com.ellelio.forever.repositories.billing

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStandIn
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.ellelio.base.models.purchases.OrderReceipt
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.utils.IAppThreads
import com.ellelio.forever.repositories.metrics.IUsageMetrics
import com.ellelio.forever.repositories.metrics.UsageMetricsUtil
import com.ellelio.forever.repositories.purchases.IProductRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Storage products sold through Google Play Billing. Storage counts as bought only when the Play
 * Store reports a purchase as PURCHASED and the server verifies its token; then the purchase is
 * consumed, so the product can be bought again, and storagePurchased emits it. Where no Play Store
 * exists the connection fails, products load with an error and nothing is ever purchased; with the
 * system property [STAND_IN_PROPERTY] set to true, the Play Store's stand-in answers instead (it
 * lists products and ends every purchase unpaid).
 */
class BillingRepository(
    private val applicationContext: Context,
    private val productRepository: IProductRepository,
    private val appThreads: IAppThreads,
    private val usageMetrics: IUsageMetrics
) : IBillingRepository, PurchasesUpdatedListener {

    private val productsForSale = MutableLiveData<List<ProductDetails>>()
    private val storagePurchased = MutableLiveData<Purchase>()
    /**
     * Holds the Play Billing response code of the failed connection or query.
     */
    private val errorLoadingProducts = MutableLiveData<Int>()

    private val scope = CoroutineScope(SupervisorJob() + appThreads.IO)

    private val billingClient: BillingClient =
        if (System.getProperty(STAND_IN_PROPERTY).toBoolean()) BillingClientStandIn(this)
        else BillingClient.newBuilder(applicationContext)
            .setListener(this)
            .enablePendingPurchases()
            .build()

    override fun getProductsForSale(): LiveData<List<ProductDetails>> = productsForSale

    override fun getStoragePurchased(): LiveData<Purchase> = storagePurchased

    override fun getErrorLoadingProducts(): LiveData<Int> = errorLoadingProducts

    /**
     * Runs onReady once the client is connected. A connection failure is reported through
     * errorLoadingProducts; the next call tries to connect again.
     */
    private fun connect(onReady: () -> Unit) {
        if (billingClient.isReady) {
            onReady()
            return
        }
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Purchases completed while the app was away, or not yet verified, are handled
                    // on each new connection.
                    queryUnhandledPurchases()
                    onReady()
                } else {
                    errorLoadingProducts.postValue(billingResult.responseCode)
                }
            }

            override fun onBillingServiceDisconnected() {
                // Nothing to do: the next call connects again.
            }
        })
    }

    override fun queryProducts(productSkus: List<String>) {
        if (productSkus.isEmpty()) {
            productsForSale.postValue(emptyList())
            return
        }
        connect {
            val products = productSkus.map {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            }
            val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
            billingClient.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    productsForSale.postValue(productDetailsList)
                } else {
                    errorLoadingProducts.postValue(billingResult.responseCode)
                }
            }
        }
    }

    /**
     * Opens Play's purchase screen on the main thread; the outcome arrives in onPurchasesUpdated.
     */
    override suspend fun doLaunchBillingFlow(activity: Activity, skuDetails: ProductDetails) {
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(skuDetails).build())
            )
            .build()
        withContext(appThreads.UI) {
            val billingResult = billingClient.launchBillingFlow(activity, params)
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                usageMetrics.publishEvent(
                    UsageMetricsUtil.UsageEvent.STORAGE_BUY_FAILURE,
                    "product", skuDetails.productId
                )
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> purchases?.forEach { handlePurchase(it) }
            BillingClient.BillingResponseCode.USER_CANCELED -> {}
            else -> usageMetrics.publishEvent(UsageMetricsUtil.UsageEvent.STORAGE_BUY_FAILURE, "code", billingResult.responseCode.toString())
        }
    }

    private fun queryUnhandledPurchases() {
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        billingClient.queryPurchasesAsync(params) { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                purchases.forEach { handlePurchase(it) }
            }
        }
    }

    /**
     * A pending purchase (e.g. awaiting cash payment) is left until Play reports it purchased. A
     * purchase the server does not verify is neither consumed nor reported, so the next connection
     * tries again.
     */
    private fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
        val sku = purchase.products.firstOrNull() ?: return

        scope.launch {
            val result = productRepository.verifyPurchase(purchase.purchaseToken, sku)
            val receiptStatus = result.data?.status
            val verified = result.status == Resource.Status.SUCCESS &&
                    receiptStatus != OrderReceipt.Status.ERRORED &&
                    receiptStatus != OrderReceipt.Status.CANCELLED
            if (!verified) {
                usageMetrics.publishEvent(UsageMetricsUtil.UsageEvent.STORAGE_BUY_FAILURE, "product", sku)
                return@launch
            }

            val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            billingClient.consumeAsync(consumeParams) { _, _ -> }
            usageMetrics.publishEvent(UsageMetricsUtil.UsageEvent.STORAGE_BUY_SUCCESS, "product", sku)
            storagePurchased.postValue(purchase)
        }
    }

    companion object {
        /** System property that, set to true, puts the Play Store's stand-in in place of the billing client. */
        const val STAND_IN_PROPERTY = "forever.billing.standin"
    }
}
