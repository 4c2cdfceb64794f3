package com.ellelio.base.network

import com.ellelio.base.models.purchases.OrderReceipt
import com.ellelio.forever.repositories.orderhistory.OrderHistoryRepository
import com.ellelio.forever.repositories.purchases.ProductRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ProductsTest : StandInTest() {

    @Test
    fun postedReceiptCreatesOrderAndAddsStorage() = runBlocking {
        signUp("Ann Lee", "ann@example.com")
        val products = ProductRepository(service())
        val sku = products.getProducts().data!!.products!!.first().sku!!
        // Capacity is read before the purchase, so the final check only needs it to grow and not
        // to match a set amount.
        val capacityBefore = accounts.reloadCurrentUser().data!!.storageCapacity

        assertEquals(OrderReceipt.Status.VERIFIED, products.verifyPurchase("purchase-token-1", sku).data?.status)
        assertEquals(listOf("purchase-token-1"), OrderHistoryRepository(service(), threads).loadFirst().data!!.orders.map { it.externalId })
        assertEquals(true, accounts.reloadCurrentUser().data!!.storageCapacity > capacityBefore)
    }
}
