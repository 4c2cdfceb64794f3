/*
 * Shows Order objects in a RecyclerView using OrderHistoryViewHolder rows. submitList fills an
 * empty adapter with a full refresh. After that, it diffs the current list against the new one,
 * matching orders by id and comparing contents with Order's equals. It then replaces the contents
 * and dispatches only the changes.
 */
package com.ellelio.forever.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.base.models.Order
import com.ellelio.forever.R
import com.ellelio.forever.ui.viewholders.OrderHistoryViewHolder

class OrderHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: MutableList<Order> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_order_history, parent, false)
        return OrderHistoryViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates OrderHistoryViewHolder, so this check never skips a
        // holder created by this adapter.
        if (holder is OrderHistoryViewHolder) holder.bind(items[position])
    }

    fun submitList(newItems: List<Order>) {
        // If an earlier submission emptied the list, the next call takes this full-refresh path
        // again.
        if (items.isEmpty()) {
            items.addAll(newItems)
            notifyDataSetChanged()
        } else {
            // DiffCallback keeps a reference to items, not a copy, so the diff must finish before
            // items is cleared.
            val diff = DiffUtil.calculateDiff(DiffCallback(items, newItems))
            items.clear()
            items.addAll(newItems)
            diff.dispatchUpdatesTo(this)
        }
    }

    class DiffCallback(
        private val oldList: List<Order>,
        private val newList: List<Order>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return oldItem == newItem
        }

    }

}
