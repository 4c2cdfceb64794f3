/*
 * Shows shared items in a RecyclerView, either as album cells or as full-width rows, with an
 * optional loading-footer row. setZoomLevel stores a column count, and getItemViewType uses it to
 * choose between the cell layout passed to the constructor and the row layout. List updates work
 * like the other adapter: the first submitList loads directly, and later lists are diffed against
 * the current contents. The footer holder is kept for direct toggling by showFooter. Clicks on the
 * item container and on its select icon go back out through listeners registered with the setter
 * methods.
 */
package com.ellelio.forever.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.base.models.shareditem.SharedItem
import com.ellelio.forever.R
import com.ellelio.forever.ui.viewholders.AlbumViewHolder
import com.ellelio.forever.ui.viewholders.ForeverItemViewHolder
import com.ellelio.forever.ui.viewholders.LoadingFooterViewHolder
import com.ellelio.forever.ui.viewmodels.SharedItemsFragmentViewModel

/**
 * VIEW_TYPE_ALBUM is the cell layout ID used when there is more than one column; showSelectIcon
 * decides whether the select icon stays visible.
 */
class SharedItemAdapter(private val VIEW_TYPE_ALBUM: Int = R.layout.viewholder_album_cell, private val showSelectIcon: Boolean = true) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val VIEW_TYPE_ALBUM_ROW = R.layout.viewholder_album_row
    private val VIEW_TYPE_FOOTER = R.layout.viewholder_loading_footer
    private val items = ArrayList<SharedItemsFragmentViewModel.AdapterItem>()
    private var footer: LoadingFooterViewHolder? = null
    private var isFooterVisible: Boolean = false
    /**
     * This only chooses cell or row layout; the GridLayoutManager built below is given a fixed
     * count of 2 spans and ignores this value.
     */
    private var columnCount = 3

    /**
     * Each listener is null until its setter is called, and clicks before that do nothing.
     */
    private var onSharedItemClicked: ((item: SharedItem, position: Int) -> Unit)? = null
    fun setOnSharedItemClicked(listener: (item: SharedItem, position: Int) -> Unit) { onSharedItemClicked = listener }
    private var onSharedItemLongClicked: ((item: SharedItem, position: Int) -> Unit)? = null
    fun setOnSharedItemLongClicked(listener: (item: SharedItem, position: Int) -> Unit) { onSharedItemLongClicked = listener }
    private var onSelectIconClicked: ((item: SharedItem, position: Int) -> Unit)? = null
    fun setOnSelectIconClicked(listener: (item: SharedItem, position: Int) -> Unit) { onSelectIconClicked = listener }

    class SharedItemDiffCallback(private val oldList: List<SharedItemsFragmentViewModel.AdapterItem>, private val newList: List<SharedItemsFragmentViewModel.AdapterItem>) : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            // Only two shared items can match, by id; footers and other types never match, even
            // each other.
            return if (oldItem is SharedItemsFragmentViewModel.SharedItemAdapterItem && newItem is SharedItemsFragmentViewModel.SharedItemAdapterItem) {
                oldItem.sharedItem.id == newItem.sharedItem.id
            } else false
            // unknown types
        }

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, null)
        var holder: RecyclerView.ViewHolder
        when (viewType) {
            VIEW_TYPE_ALBUM -> {
                holder = AlbumViewHolder(view)
            }
            VIEW_TYPE_ALBUM_ROW -> {
                holder = AlbumViewHolder(view)
            }
            VIEW_TYPE_FOOTER -> {
                val footerHolder = LoadingFooterViewHolder(view)
                footer = footerHolder
                holder = footerHolder
            }
            else -> {
                // A ForeverItemViewHolder created here is never bound, because onBindViewHolder
                // handles only footer and album holders.
                holder = ForeverItemViewHolder(view)
            }
        }
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is SharedItemsFragmentViewModel.SharedItemAdapterItem -> {
                // For example, zoom level 3 gives the cell layout, while 1, or any value of 0 or
                // less, gives the row layout.
                if(columnCount > 1) VIEW_TYPE_ALBUM else VIEW_TYPE_ALBUM_ROW
            }
            is SharedItemsFragmentViewModel.LoadingFooterAdapterItem -> {
                VIEW_TYPE_FOOTER
            }
            else -> {
                VIEW_TYPE_ALBUM
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(vh: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (vh is LoadingFooterViewHolder) {
            vh.setVisible(isFooterVisible)
        } else if(vh is AlbumViewHolder) {
            // Every item shown in an AlbumViewHolder must be a SharedItemAdapterItem, or this cast
            // throws.
            item as SharedItemsFragmentViewModel.SharedItemAdapterItem
            bindAlbumRowHolder(item, vh, position)
        }
    }

    private fun bindAlbumRowHolder(sharedAdapterItem: SharedItemsFragmentViewModel.SharedItemAdapterItem, vh: AlbumViewHolder, position: Int) {
        vh.bind(sharedAdapterItem.sharedItem)
        vh.setSelected(sharedAdapterItem.selected)
        // With the icon enabled, false is passed to setCanMultiSelect; with it disabled, the icon
        // is hidden instead, though its click listener below is still attached.
        if(showSelectIcon) {
            vh.setCanMultiSelect(false)
        } else {
            vh.selectIcon.visibility = View.GONE
        }

        // Listeners are set again on every bind, so a recycled holder always reports its current
        // item and its bind-time position.
        vh.container.setOnClickListener {
            onSharedItemClicked?.invoke(sharedAdapterItem.sharedItem, position)
        }
        vh.container.setOnLongClickListener {
            onSharedItemLongClicked?.invoke(sharedAdapterItem.sharedItem, position)
            true
        }
        vh.selectIcon.setOnClickListener {
            onSelectIconClicked?.invoke(sharedAdapterItem.sharedItem, position)
        }
    }

    fun submitList(newItems: List<SharedItemsFragmentViewModel.AdapterItem>) {
        if (items.isEmpty()) {
            items.addAll(newItems)
            notifyDataSetChanged()
        } else {
            // The diff runs before items is cleared, because the callback keeps a reference to
            // this same list as oldList.
            val diffCallback = SharedItemDiffCallback(items, newItems)
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            items.clear()
            items.addAll(newItems)
            // Changes are dispatched only after the new list is in place, so RecyclerView's
            // follow-up queries see the new list.
            diffResult.dispatchUpdatesTo(this)
        }
    }

    fun showFooter(showFooter: Boolean) {
        isFooterVisible = showFooter
        // Before the footer holder exists, only the flag is stored, and a later bind applies it.
        footer?.setVisible(showFooter)
    }

    fun setZoomLevel(zoomLevel: Int) {
        // This sends no change notification, so views already bound keep their old layout until
        // the caller refreshes the adapter or the views are rebound.
        columnCount = zoomLevel
    }

    fun itemSelectionChanged(adapterPosition: Int) {
        // The caller should call this after toggling one item's selected flag, so that row binds
        // again.
        notifyItemChanged(adapterPosition)
    }

    fun clearedSelection() {
        // Every row is rebound, for use after all selections are cleared.
        notifyDataSetChanged()
    }

    fun buildGridLayoutManager(context: Context): GridLayoutManager {
        val gridLayout = GridLayoutManager(context, 2)
        gridLayout.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val type = getItemViewType(position)
                return if(type == R.layout.viewholder_loading_footer) {
                    // The footer takes both spans, so it fills a whole row; every other item takes
                    // one span.
                    gridLayout.spanCount
                } else {
                    1
                }
            }

        }
        return gridLayout
    }
}
