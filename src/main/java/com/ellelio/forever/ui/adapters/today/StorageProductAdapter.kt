/*
 * Renders one purchasable storage product as a card. bindViewHolder fills the title, description
 * and price from the first ProductDetails of the item's pair and sends buy taps to the constructor
 * callback. When the pair's second ProductDetails has a different formatted price, that price is
 * shown struck through as the original. createViewHolder inflates and styles the card once for
 * each holder.
 */
package com.ellelio.forever.ui.adapters.today

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.ProductDetails
import com.ellelio.forever.R
import com.ellelio.forever.ui.adapters.delegate.BaseDelegateAdapter

class StorageProductAdapter(private val onBuyClicked: (ProductDetails) -> Unit) : BaseDelegateAdapter<StorageProductItem, StorageProductAdapter.StorageProductViewHolder>(StorageProductItem::class.java) {

    override fun bindViewHolder(model: StorageProductItem, viewHolder: StorageProductViewHolder, position: Int) {
        // substringBefore keeps only the text before the first '(', so "Extra storage (App)"
        // becomes "Extra storage " with its trailing space; a title with no '(' is shown whole.
        viewHolder.titleText.text = model.storageProduct.first.title.substringBefore("(")
        viewHolder.descriptionText.text = model.storageProduct.first.description
        // This is null when the product has no one-time offer, which leaves the price text empty.
        viewHolder.priceText.text = model.storageProduct.first.oneTimePurchaseOfferDetails?.formattedPrice
        // The listener is replaced on every bind, so a recycled holder always buys the product it
        // currently shows.
        viewHolder.buyButton.setOnClickListener {
            onBuyClicked(model.storageProduct.first)
        }
        model.storageProduct.second?.let {
            // This compares formatted strings, not amounts: "$4.99" against "$9.99" strikes
            // through "$9.99", while equal strings, both null included, hide the view.
            if (model.storageProduct.first.oneTimePurchaseOfferDetails?.formattedPrice != it.oneTimePurchaseOfferDetails?.formattedPrice) {
                viewHolder.originalPriceText.visibility = View.VISIBLE
                // OR-ing keeps the view's other paint flags.
                viewHolder.originalPriceText.paintFlags = viewHolder.originalPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                viewHolder.originalPriceText.text = it.oneTimePurchaseOfferDetails?.formattedPrice
            } else {
                viewHolder.originalPriceText.visibility = View.GONE
            }
        }

    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val viewHolder = StorageProductViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.product_item_view, parent, false)
        )
        // Elevation and background are set once for each inflated holder, not on every bind.
        viewHolder.cardView.cardElevation = 15.000f
        viewHolder.cardView.setCardBackgroundColor(
            ContextCompat.getColor(parent.context, R.color.product_background)
        )

        return viewHolder
    }

    inner class StorageProductViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val titleText: TextView = itemView.findViewById(R.id.title_text)
        val descriptionText: TextView = itemView.findViewById(R.id.description_text)
        val priceText: TextView = itemView.findViewById(R.id.price_text)
        val buyButton: Button = itemView.findViewById(R.id.buy_button)
        val learnMoreButton: TextView = itemView.findViewById(R.id.learn_more_button)
        val originalPriceText: TextView = itemView.findViewById(R.id.original_price_text)
        val cardView: CardView = itemView.findViewById(R.id.card_view)
    }
}
