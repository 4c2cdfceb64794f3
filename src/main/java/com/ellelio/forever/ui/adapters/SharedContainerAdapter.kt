/*
 * Shows container files in a three-column RecyclerView grid, with an optional loading-footer row.
 * The caller hands complete view-model lists to submitList; the first list is loaded outright, and
 * each later one is diffed against the current contents, which fires fine-grained change events.
 * Each item's class selects a layout resource, and that ID also serves as the view type. The
 * footer holder is kept once created, so showFooter can toggle it immediately, while a stored flag
 * covers later binds. Clicks go back out through the two nullable callbacks, and the caller must
 * call itemSelectionChanged or clearedSelection after changing selection so rows redraw.
 */
package com.ellelio.forever.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.base.models.files.ContainerFile
import com.ellelio.forever.R
import com.ellelio.forever.Utils.ForeverImageOptionsBuilder
import com.ellelio.forever.ui.viewholders.ForeverItemViewHolder
import com.ellelio.forever.ui.viewholders.LoadingFooterViewHolder
import com.ellelio.forever.ui.viewmodels.SharedContainerViewModel

class SharedContainerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Layout resource IDs double as view type codes, which lets onCreateViewHolder inflate
     * viewType directly.
     */
    private val VIEW_TYPE_FOOTER = R.layout.viewholder_loading_footer
    private val VIEW_TYPE_LIBRARY_FILE = R.layout.viewholder_forever_item2
    private val items = ArrayList<SharedContainerViewModel.AdapterItem>()
    /**
     * Only the most recently created footer holder is kept; it is null until the footer row is
     * first created.
     */
    private var footer: LoadingFooterViewHolder? = null
    private var isFooterVisible = false
    var onFileClicked: ((file: ContainerFile, position: Int) -> Unit)? = null
    var onFileLongClicked: ((file: ContainerFile, position: Int) -> Unit)? = null



    class FileDiffCallback(private val oldList: List<SharedContainerViewModel.AdapterItem>, private val newList: List<SharedContainerViewModel.AdapterItem>) : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            // Only two file items can match, by id; any other pair, even two footers, counts as
            // different, so a footer is reported as removed and reinserted.
            return if (oldItem is SharedContainerViewModel.FileAdapterItem && newItem is SharedContainerViewModel.FileAdapterItem) {
                oldItem.containerFile.id == newItem.containerFile.id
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
            // Uses the items' own equals, so which field changes cause a rebind depends on that
            // implementation.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, null)
        var holder: RecyclerView.ViewHolder
        when (viewType) {
            VIEW_TYPE_LIBRARY_FILE -> {
                holder = ForeverItemViewHolder(view)
            }
            VIEW_TYPE_FOOTER -> {
                val footerHolder = LoadingFooterViewHolder(view)
                footer = footerHolder
                holder = footerHolder
            }
            else -> {
                // Any unrecognised view type falls back to the file cell.
                holder = ForeverItemViewHolder(view)
            }
        }
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is SharedContainerViewModel.FileAdapterItem -> {
                VIEW_TYPE_LIBRARY_FILE
            }
            is SharedContainerViewModel.FooterAdapterItem -> {
                VIEW_TYPE_FOOTER
            }
            else -> {
                // Item classes other than file and footer also map to the file cell.
                VIEW_TYPE_LIBRARY_FILE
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
        } else if(vh is ForeverItemViewHolder) {
            // Any item that reaches a ForeverItemViewHolder must be a FileAdapterItem, or this
            // cast throws ClassCastException.
            item as SharedContainerViewModel.FileAdapterItem
            onBindView(item, vh, position)
        }
    }

    fun onBindView(fileAdapterItem: SharedContainerViewModel.FileAdapterItem, holder: ForeverItemViewHolder, position: Int) {
        val containerFile = fileAdapterItem.containerFile
        holder.bind(containerFile, ForeverImageOptionsBuilder.glideThumbnailOptions(holder.itemView.context))
        holder.setSelected(fileAdapterItem.selected)
        // Listeners are replaced on every bind, so a recycled view reports the item it now shows,
        // with the position captured at bind time.
        holder.itemView.setOnClickListener {
            onFileClicked?.invoke(fileAdapterItem.containerFile, position)
        }
        holder.itemView.setOnLongClickListener {
            onFileLongClicked?.invoke(fileAdapterItem.containerFile, position)
            true
        }
    }

    fun submitList(newItems: List<SharedContainerViewModel.AdapterItem>) {
        // The first submission skips diffing and resets the whole list.
        if (items.isEmpty()) {
            items.addAll(newItems)
            notifyDataSetChanged()
        } else {
            // The diff has to run before items is cleared, because the callback holds this same
            // ArrayList as oldList, and clearing it first would diff against an empty list.
            val diffCallback = FileDiffCallback(items, newItems)
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            items.clear()
            items.addAll(newItems)
            // Updates are dispatched after the swap, so item counts and binds already see the new
            // list.
            diffResult.dispatchUpdatesTo(this)
        }
    }

    fun showFooter(showFooter: Boolean) {
        isFooterVisible = showFooter
        // If no footer holder exists yet, only the flag changes, and onBindViewHolder applies it
        // later.
        footer?.setVisible(showFooter)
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
            override fun getSpanSize(position: Int): Int {
                val type = getItemViewType(position)
                return if(type == R.layout.viewholder_loading_footer) {
                    // The footer takes all three spans, so it fills a whole row; every other item
                    // takes one span.
                    gridLayout.spanCount
                } else {
                    1
                }
            }

        }
        return gridLayout
    }
}
