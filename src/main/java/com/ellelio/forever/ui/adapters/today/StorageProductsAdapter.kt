/*
 * Shows the whole set of storage products as one row that holds a nested horizontal list. This
 * adapter owns a single CompositeAdapter built around StorageProductAdapter. createViewHolder
 * attaches it to the inner RecyclerView with a horizontal layout, snapping and spacing.
 * bindViewHolder submits the item's pairs to it, each wrapped as a StorageProductItem, and the buy
 * callback passes straight through to every product card.
 */
package com.ellelio.forever.ui.adapters.today

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.ProductDetails
import com.ellelio.forever.R
import com.ellelio.forever.Utils.DisplaySupport
import com.ellelio.forever.ui.adapters.delegate.BaseDelegateAdapter
import com.ellelio.forever.ui.adapters.delegate.CompositeAdapter
import com.ellelio.forever.ui.decorators.SimplePaddingDecoration

class StorageProductsAdapter(onBuyClicked: (ProductDetails) -> Unit) : BaseDelegateAdapter<StorageProductsItem, StorageProductsAdapter.StorageProductsViewHolder>(StorageProductsItem::class.java) {

    /**
     * There is one inner adapter per StorageProductsAdapter, shared by every holder it creates, so
     * binding any holder replaces the list that all of them show.
     */
    val adapter = CompositeAdapter.Builder()
        .add(StorageProductAdapter(onBuyClicked))
        .build()

    override fun bindViewHolder(model: StorageProductsItem, viewHolder: StorageProductsViewHolder, position: Int) {
        adapter.submitList(model.storageProducts.map { StorageProductItem(it) })
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val viewHolder = StorageProductsViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.viewholder_storage_products, parent, false)

        )
        val context = viewHolder.recyclerView.context
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        viewHolder.recyclerView.isHorizontalScrollBarEnabled = false
        viewHolder.recyclerView.layoutManager = layoutManager
        viewHolder.recyclerView.adapter = adapter
        // Snaps scrolling so that one card settles in place at a time.
        PagerSnapHelper().attachToRecyclerView(viewHolder.recyclerView)
        // toInt truncates the 8 dp gap to whole pixels. The decoration is added only here, so
        // rebinds never stack extra spacing.
        val spacingInPixels = DisplaySupport.convertDpToPixel(
            viewHolder.recyclerView.context,
            8
        ).toInt()
        viewHolder.recyclerView.addItemDecoration(
            SimplePaddingDecoration(0, 0, spacingInPixels, 0)
        )

        return viewHolder
    }

    inner class StorageProductsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleText = itemView.findViewById<TextView>(R.id.title_text)
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.storage_products_recycler_view)
    }
}
