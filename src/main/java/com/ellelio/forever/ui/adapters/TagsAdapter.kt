/*
 * Shows tags in a two-column grid ending in a loading footer, using the same submit, diff and
 * footer scheme as the tag content adapter but without a status row. Items arrive through
 * submitList, which does a full refresh while the list is empty and a DiffUtil pass after that.
 * Layout IDs serve as view types. The footer holder is kept so showFooter can update it in place.
 */
package com.ellelio.forever.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.base.models.tags.Tag
import com.ellelio.forever.R
import com.ellelio.forever.ui.viewholders.ForeverItemViewHolder
import com.ellelio.forever.ui.viewholders.LoadingFooterViewHolder
import com.ellelio.forever.ui.viewholders.TagViewHolder
import com.ellelio.forever.ui.viewmodels.TagsFragmentViewModel.AdapterItem
import com.ellelio.forever.ui.viewmodels.TagsFragmentViewModel.FooterItem
import com.ellelio.forever.ui.viewmodels.TagsFragmentViewModel.TagItem

class TagsAdapter(
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Because these layout IDs are the view types, onCreateViewHolder inflates viewType directly.
     */
    private val VIEW_TYPE_FOOTER = R.layout.viewholder_loading_footer
    private val VIEW_TYPE_TAG = R.layout.viewholder_tag
    private var isFooterVisible = false
    /**
     * Last footer holder created; null until RecyclerView creates one.
     */
    private var footer: LoadingFooterViewHolder? = null

    private var onTagLongClicked: ((Tag, Int) -> Unit)? = null
    fun setOnTagLongClicked(listener: (Tag, Int) -> Unit) { onTagLongClicked = listener }
    private var onTagClicked: ((Tag, Int) -> Unit)? = null
    fun setOnTagClicked(listener: (Tag, Int) -> Unit) { onTagClicked = listener }

    private val items: MutableList<AdapterItem> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, null)
        return when (viewType) {
            VIEW_TYPE_TAG -> TagViewHolder(view)
            VIEW_TYPE_FOOTER -> LoadingFooterViewHolder(view).also { footer = it }
            else -> ForeverItemViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A TagViewHolder is bound with a cast to TagItem, while the footer only receives the
        // stored visibility.
        val item = items[position]
        when (holder) {
            is TagViewHolder -> bindTagViewHolder(item as TagItem, holder, position)
            is LoadingFooterViewHolder -> {
                holder.setVisible(isFooterVisible)
            }
        }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is TagItem -> VIEW_TYPE_TAG
            is FooterItem -> VIEW_TYPE_FOOTER
            else -> VIEW_TYPE_TAG
        }
    }

    /**
     * The handlers report the tag with the position captured at bind time. The long-click handler
     * returns true, so a long press is consumed and does not also fire the click.
     */
    private fun bindTagViewHolder(tagItem: TagItem, vh: TagViewHolder, position: Int) {
        vh.bind(tagItem.tag)
        vh.setSelected(tagItem.selected)
        vh.itemView.setOnClickListener {
            onTagClicked?.invoke(tagItem.tag, position)
        }
        vh.itemView.setOnLongClickListener {
            onTagLongClicked?.invoke(tagItem.tag, position)
            true
        }
    }

    /**
     * An empty current list skips the diff and refreshes everything. Otherwise the diff reads the
     * old list by reference, so items is cleared and refilled only after calculateDiff returns.
     */
    fun submitList(newItems: List<AdapterItem>) {
        if (items.isEmpty()) {
            items.addAll(newItems)
            notifyDataSetChanged()
        } else {
            val postDiffCallback =
                TagDiffCallback(items, newItems)
            DiffUtil.calculateDiff(postDiffCallback).also {
                items.clear()
                items.addAll(newItems)
                it.dispatchUpdatesTo(this)
            }

        }
    }

    /**
     * Updates the held footer without notifying and stores the flag for footers bound later.
     */
    fun showFooter(showFooter: Boolean) {
        isFooterVisible = showFooter
        footer?.setVisible(showFooter)
    }

    fun itemSelectionChanged(adapterPosition: Int) {
        notifyItemChanged(adapterPosition)
    }

    /**
     * Rebinds every row so each tag rereads its selected flag.
     */
    fun clearedSelection() {
        notifyDataSetChanged()
    }

    /**
     * The footer spans both columns and each tag takes one. For example, tags at 0 to 2 and a
     * footer at 3 give rows: tags 0, 1; tag 2; footer.
     */
    fun buildGridLayoutManager(context: Context): GridLayoutManager {
        val gridLayout = GridLayoutManager(context, 2)
        gridLayout.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = getItemViewType(position)
                return when (viewType) {
                    R.layout.viewholder_loading_footer -> gridLayout.spanCount
                    else -> 1
                }
            }
        }
        return gridLayout
    }

    /**
     * Only tag items with equal tag.id count as the same item. The footer never matches, so
     * DiffUtil treats it as removed and inserted. Matching tags are compared for content with ==.
     */
    class TagDiffCallback(private val oldList: List<AdapterItem>, private val newList: List<AdapterItem>): DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            return old is TagItem && new is TagItem && old.tag.id == new.tag.id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList[oldItemPosition] == newList[newItemPosition]
    }
}
