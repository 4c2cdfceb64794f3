package com.ellelio.forever.settings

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
}
