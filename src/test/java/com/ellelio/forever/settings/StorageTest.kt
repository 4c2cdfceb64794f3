package com.ellelio.forever.settings

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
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
import com.ellelio.forever.ui.activities.ManageStorageActivity
import com.ellelio.forever.ui.activities.OrderHistoryActivity
import com.ellelio.forever.ui.activities.StoragePurchasedDialogActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import zendesk.support.guide.HelpCenterActivity

class StorageTest : AppTest() {
    private fun capacity() = runBlocking { get<IForeverAccountRepository>().reloadCurrentUser() }.data!!.storageCapacity

    @Test
    fun withoutPlayStoreNothingIsSoldOrBought() {
        signUp()
        val before = capacity()
        launch(ManageStorageActivity::class.java)
        // The store cannot be reached here: the screen offers a retry and storage stays as it was.
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertNull(get<IBillingRepository>().getStoragePurchased().value)
        assertEquals(before, capacity())
    }

    @Test
    fun paidPurchaseIsVerifiedAndListedInOrderHistory() {
        signUp()
        val before = capacity()
        // Test-only: Play reports a completed purchase of a catalogue product.
        val purchase = Purchase("""{"orderId":"GPA.1","productId":"storage_10_gb","purchaseToken":"token-1","purchaseState":1}""", "")
        (get<IBillingRepository>() as PurchasesUpdatedListener).onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), listOf(purchase))
        var started: String? = null
        assertTrue(idleUntil { started = nextStarted(1)?.component?.className; started != null })
        assertEquals(StoragePurchasedDialogActivity::class.java.name, started)
        assertTrue(capacity()!! > before!!)

        val history = launch(OrderHistoryActivity::class.java).get()
        val list = history.findViewById<RecyclerView>(R.id.recyclerview)
        assertTrue(idleUntil { (list.adapter?.itemCount ?: 0) == 1 })
    }

    @Test
    fun orderHistoryLoadsTheNextPageOnScrollAndLinksToHelp() {
        signUp()
        for (i in 1..26) api("POST", "/api/v1/order_receipts",
            """{"order_receipt":{"receipt_type":"android","external_transaction_id":"GPA.$i","details":{"product_sku":"storage_10_gb"}}}""")
        val history = launch(OrderHistoryActivity::class.java).get()
        val list = history.findViewById<RecyclerView>(R.id.recyclerview)
        assertTrue(idleUntil { list.adapter!!.itemCount == 25 })
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.scrollBy(0, 100000)
        assertTrue(idleUntil { list.adapter!!.itemCount == 26 })

        val help = history.findViewById<TextView>(R.id.help_text)
        (help.text as Spanned).getSpans(0, help.text.length, ClickableSpan::class.java).single().onClick(help)
        startedOf(HelpCenterActivity::class.java)
    }
}
