/*
 * Exercises the storage store, purchase handling and order history. The catalogue test checks
 * three products, the sale row's struck-through price and learn-more link, and that an unpaid buy,
 * seen through an analytics log line, leaves capacity and orders unchanged. The paid test hands a
 * completed Purchase straight to the billing repository as its PurchasesUpdatedListener. It then
 * expects the confirmation dialog, more capacity and one order. The history test posts 26
 * receipts, scrolls to load past the first 25, and follows the help link.
 */
package com.ellelio.forever.settings

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.forever.AppTest
import com.ellelio.forever.R
import com.ellelio.forever.repositories.billing.IBillingRepository
import com.ellelio.forever.ui.activities.BrowserActivity
import com.ellelio.forever.ui.activities.ManageStorageActivity
import com.ellelio.forever.ui.activities.OrderHistoryActivity
import com.ellelio.forever.ui.activities.StoragePurchasedDialogActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog
import zendesk.support.guide.HelpCenterActivity

class StorageTest : AppTest() {
    /**
     * Reloads the user on each call, so the capacity reflects the server after purchase handling
     * rather than a cached value.
     */
    private fun capacity() = runBlocking { get<IForeverAccountRepository>().reloadCurrentUser() }.data!!.storageCapacity

    @Test
    fun storeListsCatalogueAndAPurchaseEndsUnpaid() {
        signUp()
        val before = capacity()
        val products = launch(ManageStorageActivity::class.java).get().findViewById<ViewGroup>(R.id.product_container)
        // The catalogue loads asynchronously, so three child rows mean it is fully shown.
        assertTrue(idleUntil { products.childCount == 3 })
        fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
        val rows = (0 until products.childCount).map { products.getChildAt(it) }
        // Rows keep catalogue order, and their prices are compared as displayed text, currency
        // sign included.
        assertEquals(listOf("$19.99", "$99.99", "$149.99"), rows.map { it.text(R.id.price_text) })
        // The 100 GB sale shows its full-priced original struck through.
        val sale = rows[1]
        // The title ends with a trailing space, and the match is exact.
        assertEquals("100 GB Storage ", sale.text(R.id.title_text))
        assertEquals("$149.99", sale.text(R.id.original_price_text))
        sale.findViewById<View>(R.id.learn_more_button).performClick()
        // Learn more starts BrowserActivity with the product page in EXTRA_URL_KEY; only the path
        // ending is checked.
        assertTrue(startedOf(BrowserActivity::class.java).getStringExtra("EXTRA_URL_KEY")!!.endsWith("/products/storage-100-gb"))

        // The Play Store's stand-in ends the billing flow unpaid: storage and orders stay as they were.
        sale.findViewById<View>(R.id.buy_button).performClick()
        // The failed buy is observed through the FirebaseAnalytics log tag, by a message beginning
        // with storage_funnel_buy_failed.
        assertTrue(idleUntil { ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("storage_funnel_buy_failed") } })
        // No purchase was recorded, so the repository's purchased value stays null.
        assertNull(get<IBillingRepository>().getStoragePurchased().value)
        assertEquals(before, capacity())
        assertEquals(0, api("GET", "/api/v1/orders").getAsJsonArray("orders").size())
    }

    @Test
    fun paidPurchaseIsVerifiedAndListedInOrderHistory() {
        signUp()
        val before = capacity()
        // Test-only: Play reports a completed purchase of a catalogue product.
        val purchase = Purchase("""{"orderId":"GPA.1","productId":"storage_10_gb","purchaseToken":"token-1","purchaseState":1}""", "")
        (get<IBillingRepository>() as PurchasesUpdatedListener).onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), listOf(purchase))
        // nextStarted(1) gives null until something starts, so this keeps the class name of the
        // first activity started after the purchase.
        var started: String? = null
        assertTrue(idleUntil { started = nextStarted(1)?.component?.className; started != null })
        assertEquals(StoragePurchasedDialogActivity::class.java.name, started)
        // Both values must be known, as the !! enforces, and a larger capacity shows that the
        // verified purchase added storage.
        assertTrue(capacity()!! > before!!)

        val history = launch(OrderHistoryActivity::class.java).get()
        val list = history.findViewById<RecyclerView>(R.id.recyclerview)
        // itemCount counts as 0 while no adapter is set, so the wait tolerates a list that is not
        // yet wired.
        assertTrue(idleUntil { (list.adapter?.itemCount ?: 0) == 1 })
    }

    @Test
    fun orderHistoryLoadsTheNextPageOnScrollAndLinksToHelp() {
        signUp()
        // Posts 26 receipts, one more than the first page of 25 expected below, so the last
        // receipt appears only after a scroll.
        for (i in 1..26) api("POST", "/api/v1/order_receipts",
            """{"order_receipt":{"receipt_type":"android","external_transaction_id":"GPA.$i","details":{"product_sku":"storage_10_gb"}}}""")
        val history = launch(OrderHistoryActivity::class.java).get()
        val list = history.findViewById<RecyclerView>(R.id.recyclerview)
        assertTrue(idleUntil { list.adapter!!.itemCount == 25 })
        // Gives the list fixed bounds with measure and layout, so scrollBy has real row positions
        // to move through and reaches the end, which loads the next page.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.scrollBy(0, 100000)
        assertTrue(idleUntil { list.adapter!!.itemCount == 26 })

        // The help text must hold exactly one ClickableSpan, because single() throws on zero or
        // several. Clicking it should start HelpCenterActivity.
        val help = history.findViewById<TextView>(R.id.help_text)
        (help.text as Spanned).getSpans(0, help.text.length, ClickableSpan::class.java).single().onClick(help)
        startedOf(HelpCenterActivity::class.java)
    }
}
