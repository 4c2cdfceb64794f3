/*
 * Delegate adapter for the notifications header row. Its only behavior is routing taps on the
 * mark-read text to onMarkAllReadClicked.
 */
package com.ellelio.forever.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.forever.R
import com.ellelio.forever.ui.adapters.delegate.BaseDelegateAdapter

class NotificationsHeaderAdapter(
    val onMarkAllReadClicked: () -> Unit
) : BaseDelegateAdapter<NotificationsHeaderAdapterItem, NotificationsHeaderAdapter.NotificationsHeaderViewHolder>(NotificationsHeaderAdapterItem::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return NotificationsHeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.viewholder_notifications_header, parent, false))
    }

    override fun bindViewHolder(model: NotificationsHeaderAdapterItem, viewHolder: NotificationsHeaderViewHolder, position: Int) {
        // The model carries no data, so binding only sets the click listener, and the handler
        // receives no arguments.
        viewHolder.markAllReadText.setOnClickListener { onMarkAllReadClicked.invoke() }
    }

    inner class NotificationsHeaderViewHolder(private val itemView: View): RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once when the holder is created, so every later bind reuses the found view.
         */
        val markAllReadText = itemView.findViewById<TextView>(R.id.mark_read_text)
    }

}
