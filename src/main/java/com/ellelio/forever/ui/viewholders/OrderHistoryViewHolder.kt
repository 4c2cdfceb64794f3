package com.ellelio.forever.ui.viewholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.base.models.Order
import com.ellelio.base.utils.DateUtils
import com.ellelio.forever.R
import java.text.NumberFormat
import java.util.Locale

class OrderHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val textView: TextView = itemView.findViewById(R.id.name_text)
    val dateText: TextView = itemView.findViewById(R.id.date_text)
    val priceText: TextView = itemView.findViewById(R.id.price_text)
    val orderNumberText: TextView = itemView.findViewById(R.id.order_number_text)

    fun bind(order: Order) {
        // Only the first line item supplies the name, price and order number. With no line items,
        // those views are cleared.
        textView.text = ""
        priceText.text = ""
        orderNumberText.text = ""
        order.lineItems?.firstOrNull()?.let {
            textView.text = it.product.name
            // A missing price counts as 0. For example, 1999 cents becomes 19.99 and prints as
            // "$19.99" because the locale is fixed to US.
            val priceDollars = (it.product.priceCents ?: 0L) / 100.0
            priceText.text = NumberFormat.getCurrencyInstance(Locale.US).format(priceDollars)
            orderNumberText.text = it.id.toString()
        }
        // If the date cannot be parsed, dateText is cleared.
        dateText.text = ""
        DateUtils.parse(order.createdAt, "yyyy-MM-dd")?.let {
            dateText.text = DateUtils.format(it, "MMMM dd, yyyy")
        }
    }
}
