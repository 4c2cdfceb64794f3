/*
 * Checks the Today dashboard that TodayFragment's view model builds as adapter items. One test
 * uploads two files and marks one favourite. It waits for a recent-files item with both files plus
 * a favourites item, then reads the user card's name, storage and verify texts and checks that
 * resend shows a confirmation dialog. The other runs under a tiny storage quota, so the dashboard
 * adds a storage offer item, and checks the product pairs it offers.
 */
package com.ellelio.forever.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.base.repositories.libraryfile.ILibraryFileRepository
import com.ellelio.forever.R
import com.ellelio.forever.ui.adapters.today.FavoriteFilesItem
import com.ellelio.forever.ui.adapters.today.RecentFilesItem
import com.ellelio.forever.ui.adapters.today.StorageProductsItem
import com.ellelio.forever.ui.fragments.TodayFragment
import com.afollestad.materialdialogs.MaterialDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class TodayTest : HomeTest() {

    @Test
    fun dashboardShowsUserRecentAndFavouritesAndVerifyResends() {
        signUp("Robin Vale")
        val beach = upload("beach.png")
        upload("hills.png")
        // Only the first upload is marked favourite, so the favourites item must list just that
        // file's id.
        runBlocking { get<ILibraryFileRepository>().updateIsFavorite(userId, beach, true) }

        val today = fragment<TodayFragment>(startMain())
        // Recent files and favourites may fill in at different times. The wait ends only once both
        // are present, with two recent files.
        assertTrue(idleUntil(20) {
            val items = today.vm.adapterItems.value.orEmpty()
            items.filterIsInstance<RecentFilesItem>().firstOrNull()?.files?.size == 2 &&
                items.filterIsInstance<FavoriteFilesItem>().firstOrNull() != null
        })
        val favourites = today.vm.adapterItems.value!!.filterIsInstance<FavoriteFilesItem>().single()
        assertEquals(listOf(beach), favourites.files.map { it.libraryFile.id })

        // The user card is taken to be the first row that contains a username_text view.
        val card = rows(today.requireView().findViewById<RecyclerView>(R.id.recycler_view)).first { it.findViewById<View>(R.id.username_text) != null }
        assertEquals("Robin Vale", card.findViewById<TextView>(R.id.username_text).text.toString())
        // Two small files against a 2.00 GB quota round down to 0% used.
        assertEquals("0% of 2.00 GB", card.findViewById<TextView>(R.id.storage_text1).text.toString())
        assertEquals("2.00 GB Available", card.findViewById<TextView>(R.id.storage_text2).text.toString())
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.verify_container).visibility)
        assertEquals("Please verify your email address.", card.findViewById<TextView>(R.id.verify_text).text.toString())
        card.findViewById<View>(R.id.verify_resend).performClick()
        assertTrue(idleUntil { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.isShowing == true })
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.contains("sent you a confirmation email") })
    }

    @Test
    fun nearlyFullStorageIsOfferedTheCatalogue() = withStorage(180) {
        signUp()
        upload("a.png")
        upload("b.png") // two small PNGs take over 80% of the 180 bytes
        val today = fragment<TodayFragment>(startMain())
        assertTrue(idleUntil { today.vm.adapterItems.value.orEmpty().any { it is StorageProductsItem } })
        val offers = today.vm.adapterItems.value!!.filterIsInstance<StorageProductsItem>().single().storageProducts
        // Each offer is read as first product id to second product id, or null when there is no
        // second product. Only the 100 GB offer is paired with another product.
        assertEquals(listOf("storage_10_gb" to null, "storage_100_gb" to "storage_100_gb_full", "storage_100_gb_full" to null),
            offers.map { it.first.productId to it.second?.productId })
    }
}
