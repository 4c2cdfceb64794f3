// Stand-in for the Play Store's billing service, which these machines lack: a subclass of the Play
// Billing library's com.android.billingclient.api.BillingClient, written from the app's callers
// (BillingRepository, which builds it when the system property forever.billing.standin is true). It
// connects at once; answers product queries with the requested in-app SKUs that its own catalogue
// holds (the storage the backend stand-in sells, full-priced originals included), leaving others out;
// holds no purchases; and ends every billing flow unpaid: nothing is bought, the purchases listener
// hears BILLING_UNAVAILABLE. The library's other abstract members (consuming included: nothing is
// bought here) answer FEATURE_NOT_SUPPORTED. It lives in the library's package because ProductDetails
// is only made from its JSON there.
package com.android.billingclient.api

import android.app.Activity
import org.json.JSONObject

class BillingClientStandIn(private val purchasesListener: PurchasesUpdatedListener) : BillingClient() {

    private class Product(val title: String, val description: String, val priceMicros: Long, val price: String)

    private val catalogue = mapOf(
        "storage_10_gb" to Product("10 GB Storage (Forever)", "Adds 10 GB to your storage.", 19_990_000, "$19.99"),
        "storage_100_gb" to Product("100 GB Storage (Forever)", "Adds 100 GB to your storage.", 99_990_000, "$99.99"),
        "storage_100_gb_full" to Product("100 GB Storage (Forever)", "Adds 100 GB to your storage.", 149_990_000, "$149.99"))

    private var ready = false

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    private val notSupported get() = result(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED)

    override fun startConnection(listener: BillingClientStateListener) {
        ready = true
        listener.onBillingSetupFinished(result(BillingClient.BillingResponseCode.OK))
    }

    override fun endConnection() {
        ready = false
    }

    override fun isReady() = ready

    override fun getConnectionState() = if (ready) BillingClient.ConnectionState.CONNECTED else BillingClient.ConnectionState.DISCONNECTED

    override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        // zza() (the requested products) and a product's zza() (its id) and zzb() (its type) are the
        // only accessors the library has for them.
        val details = params.zza().filterIsInstance<QueryProductDetailsParams.Product>().filter { it.zzb() == BillingClient.ProductType.INAPP }.mapNotNull { requested ->
            catalogue[requested.zza()]?.let {
                ProductDetails(JSONObject()
                    .put("productId", requested.zza()).put("type", BillingClient.ProductType.INAPP)
                    .put("title", it.title).put("name", it.title.substringBefore(" (")).put("description", it.description)
                    .put("oneTimePurchaseOfferDetails", JSONObject()
                        .put("priceAmountMicros", it.priceMicros).put("priceCurrencyCode", "USD").put("formattedPrice", it.price))
                    .toString())
            }
        }
        listener.onProductDetailsResponse(result(BillingClient.BillingResponseCode.OK), details)
    }

    override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) =
        listener.onQueryPurchasesResponse(result(BillingClient.BillingResponseCode.OK), emptyList())

    override fun queryPurchasesAsync(productType: String, listener: PurchasesResponseListener) =
        listener.onQueryPurchasesResponse(result(BillingClient.BillingResponseCode.OK), emptyList())

    /** The flow starts, but no payment can be taken here: it ends at once, unpaid. */
    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        purchasesListener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE), null)
        return result(BillingClient.BillingResponseCode.OK)
    }

    override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) =
        listener.onConsumeResponse(notSupported, params.purchaseToken)

    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) =
        listener.onAcknowledgePurchaseResponse(notSupported)

    override fun isFeatureSupported(feature: String) = notSupported

    override fun showInAppMessages(activity: Activity, params: InAppMessageParams, listener: InAppMessageResponseListener) = notSupported

    override fun launchPriceChangeConfirmationFlow(activity: Activity, params: PriceChangeFlowParams, listener: PriceChangeConfirmationListener) =
        listener.onPriceChangeConfirmationResult(notSupported)

    override fun queryPurchaseHistoryAsync(params: QueryPurchaseHistoryParams, listener: PurchaseHistoryResponseListener) =
        listener.onPurchaseHistoryResponse(notSupported, null)

    override fun queryPurchaseHistoryAsync(productType: String, listener: PurchaseHistoryResponseListener) =
        listener.onPurchaseHistoryResponse(notSupported, null)

    override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) =
        listener.onSkuDetailsResponse(notSupported, null)
}
