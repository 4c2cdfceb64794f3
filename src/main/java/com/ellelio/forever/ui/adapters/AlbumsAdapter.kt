/*
 * Shows album entries and a loading footer in a RecyclerView, as grid cells or as rows depending
 * on the zoom level. The owner passes lists of AlbumsViewModel.AdapterItem to submitList and
 * registers click, long-click and select-icon callbacks, each of which receives the album and its
 * bound position. View types are layout resource ids, so the id picked in getItemViewType is
 * inflated directly in onCreateViewHolder. Footer visibility is kept as a flag for later binds and
 * is also applied at once to the footer holder created last.
 */
package com.ellelio.forever.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.forever.R
import com.ellelio.forever.ui.viewholders.AlbumViewHolder
import com.ellelio.forever.ui.viewholders.ForeverItemViewHolder
import com.ellelio.forever.ui.viewholders.LoadingFooterViewHolder
import com.ellelio.forever.ui.viewmodels.AlbumsViewModel

class AlbumsAdapter(private val allowMultiSelect: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var onAlbumLongClicked: ((AlbumMeta, Int) -> Unit)? = null
    fun setOnAlbumLongClicked(listener: (AlbumMeta, Int) -> Unit) { onAlbumLongClicked = listener }
    private var onAlbumClicked: ((AlbumMeta, Int) -> Unit)? = null
    fun setOnAlbumClicked(listener: (AlbumMeta, Int) -> Unit) { onAlbumClicked = listener }
    private var onSelectIconClicked: ((AlbumMeta, Int) -> Unit)? = null
    fun setOnSelectIconClicked(listener: (AlbumMeta, Int) -> Unit) { onSelectIconClicked = listener }

    /**
     * View types double as layout ids, because onCreateViewHolder passes viewType straight to
     * inflate.
     */
    private val VIEW_TYPE_FOOTER = R.layout.viewholder_loading_footer
    private val VIEW_TYPE_ALBUM_CELL = R.layout.viewholder_album_cell
    private val VIEW_TYPE_ALBUM_ROW = R.layout.viewholder_album_row

    /**
     * Holds the footer holder created last, so showFooter can change it without a rebind; it stays
     * null until a footer is created.
     */
    private var footer: LoadingFooterViewHolder? = null

    private var isFooterVisible: Boolean = false
    private var isVisitedAlbumsVisible = true
    /**
     * Set by setZoomLevel; any value above 1 selects the cell layout, and 1 or less selects the
     * row layout.
     */
    private var columnCount = 3
    private val items = mutableListOf<AlbumsViewModel.AdapterItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context).inflate(viewType, null)
        return when {
            viewType == VIEW_TYPE_ALBUM_CELL -> {
                AlbumViewHolder(inflater)
            }
            viewType == VIEW_TYPE_ALBUM_ROW -> {
                AlbumViewHolder(inflater)
            }
            viewType == VIEW_TYPE_FOOTER -> {
                footer = LoadingFooterViewHolder(inflater)
                footer as RecyclerView.ViewHolder
            }
            else -> {
                // Any view type other than the three layouts falls back to ForeverItemViewHolder.
                ForeverItemViewHolder(inflater)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is AlbumsViewModel.AlbumAdapterItem -> {
                // For example, zoom level 3 gives cell views and zoom level 1 gives row views;
                // since only columnCount is read here, a change applies to items bound afterwards.
                if (columnCount > 1) {
                    VIEW_TYPE_ALBUM_CELL
                } else VIEW_TYPE_ALBUM_ROW
            }
            is AlbumsViewModel.LoadingFooterAdapterItem -> VIEW_TYPE_FOOTER
            else -> VIEW_TYPE_ALBUM_CELL
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Footers get the stored flag, so a footer bound after showFooter still shows the right
        // state; any other holder is cast to an album item.
        when (holder) {
            is LoadingFooterViewHolder -> holder.setVisible(isFooterVisible)
            is AlbumViewHolder -> bindAlbumHolder(item as AlbumsViewModel.AlbumAdapterItem, holder, position)
        }
    }

    private fun bindAlbumHolder(item: AlbumsViewModel.AlbumAdapterItem, vh: AlbumViewHolder, position: Int) {
        vh.bind(item.album, true)
        vh.setSelected(item.selected)
        vh.setCanMultiSelect(allowMultiSelect)
        // Listeners are set again on every bind and report the position from that bind.
        vh.itemView.setOnClickListener {
            onAlbumClicked?.invoke(item.album, position)
        }
        vh.itemView.setOnLongClickListener {
            onAlbumLongClicked?.invoke(item.album, position)
            // Returning true consumes the long press so it does not also fire the click listener.
            true
        }
        vh.selectIcon.setOnClickListener {
            onSelectIconClicked?.invoke(item.album, position)
        }
    }

    fun submitList(newItems: List<AlbumsViewModel.AdapterItem>) {
        // The first fill skips diffing and redraws everything.
        if (items.isEmpty()) {
            items.addAll(newItems)
            notifyDataSetChanged()
        } else {
            // The callback keeps a reference to items itself, not a copy, so the diff must be
            // calculated before items is cleared and refilled.
            val diffCallback = AlbumsDiffCallback(items, newItems)
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            items.clear()
            items.addAll(newItems)
            diffResult.dispatchUpdatesTo(this)
        }
    }

    fun showFooter(showFooter: Boolean) {
        isFooterVisible = showFooter
        // Updates the held footer at once; the flag covers footers bound later.
        footer?.setVisible(showFooter)
    }

    fun setZoomLevel(zoomLevel: Int) {
        this.columnCount = zoomLevel
    }

    fun itemSelectionChanged(adapterPosition: Int) {
        notifyItemChanged(adapterPosition)
    }

    fun clearedSelection() {
        notifyDataSetChanged()
    }

    fun buildGridLayoutManager(context: Context): GridLayoutManager {
        val gridLayout = GridLayoutManager(context, 3)
        gridLayout.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // The footer takes all 3 spans and sits on its own row, while every other position
            // takes one span, so albums fill 3 per row.
            override fun getSpanSize(position: Int): Int {
                val viewType = getItemViewType(position)
                return if (viewType == R.layout.viewholder_loading_footer) {
                    gridLayout.spanCount
                } else 1
            }
        }
        return gridLayout
    }

    class AlbumsDiffCallback(private val oldList: List<AlbumsViewModel.AdapterItem>, private val newList: List<AlbumsViewModel.AdapterItem>) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            // Only album items can match, by album id; footer entries never match, so DiffUtil
            // treats them as removed and inserted.
            return if (oldItem is AlbumsViewModel.AlbumAdapterItem && newItem is AlbumsViewModel.AlbumAdapterItem) {
                oldItem.album.id == newItem.album.id
            } else false
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            // Relies on AdapterItem equality, which decides whether a matched album gets rebound.
            return oldItem == newItem
        }
    }
}
