/*
 * Shows delete-bin files as a three-column grid of tiles, with a loading footer that spans a full
 * row. The view model passes a list of AdapterItem entries to submitList. The first call fills the
 * empty list directly, and later calls diff by file id and by equality. Selection lives in the
 * shared selectionMap, keyed by file id, which the adapter only reads while binding. After
 * changing that map, callers must call itemSelectionChanged or clearedSelection so the affected
 * tiles rebind.
 */
package com.ellelio.forever.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.base.models.files.DeleteBinFile
import com.ellelio.forever.R
import com.ellelio.forever.Utils.ForeverImageOptionsBuilder
import com.ellelio.forever.ui.viewholders.ForeverItemViewHolder
import com.ellelio.forever.ui.viewholders.LoadingFooterViewHolder
import com.ellelio.forever.ui.viewmodels.DeleteBinViewModel.AdapterItem
import com.ellelio.forever.ui.viewmodels.DeleteBinViewModel.DeleteBinFileAdapterItem
import com.ellelio.forever.ui.viewmodels.DeleteBinViewModel.LoadingFooterAdapterItem

class DeleteBinAdapter(private val selectionMap: Map<String, DeleteBinFile>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both callbacks receive the file and the adapter position captured when the tile was bound.
     */
    var onFileClicked: ((DeleteBinFile, Int) -> Unit)? = null
    var onFileLongClicked: ((DeleteBinFile, Int) -> Unit)? = null

    /**
     * View types are layout resource ids, so getSpanSize can compare getItemViewType results
     * directly against layout ids.
     */
    private val VIEW_TYPE_FOOTER = R.layout.viewholder_loading_footer

    private val VIEW_TYPE_ITEM = R.layout.viewholder_forever_item2

    private val items = mutableListOf<AdapterItem>()

    /**
     * Holds the most recently created footer holder so showFooter can toggle it without a rebind.
     * isFooterVisible covers footer holders bound later.
     */
    private var footer: LoadingFooterViewHolder? = null
    private var isFooterVisible = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_FOOTER) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_loading_footer,parent,false)
            LoadingFooterViewHolder(view).also { footer = it }
        }
        else {
            val view =  LayoutInflater.from(parent.context).inflate(R.layout.viewholder_forever_item2,null)
            ForeverItemViewHolder(view)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // Footer items map to the footer layout and file items to the tile layout.
        return when {
            item is DeleteBinFileAdapterItem -> VIEW_TYPE_ITEM
            item is LoadingFooterAdapterItem -> VIEW_TYPE_FOOTER
            else -> VIEW_TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LoadingFooterViewHolder -> holder.setVisible(isFooterVisible)
            is ForeverItemViewHolder -> {
                val item = items[position] as DeleteBinFileAdapterItem
                holder.bind(item.file,  ForeverImageOptionsBuilder.glideThumbnailOptions(holder.itemView.context))
                // A tile shows as selected exactly when its file id is a key in selectionMap.
                holder.setSelected(selectionMap.containsKey(item.file.id))

                holder.itemView.setOnClickListener {
                    onFileClicked?.invoke(item.file,position)
                }
                // Both a long press and a tap on the select icon go to onFileLongClicked, so the
                // icon behaves like a long press.
                holder.itemView.setOnLongClickListener {
                    onFileLongClicked?.invoke(item.file,position)
                    // Returning true consumes the long press, so a plain click is not also
                    // delivered.
                    true
                }
                holder.selectImage.setOnClickListener {
                    onFileLongClicked?.invoke(item.file,position)
                }
            }
            else -> {}
        }
    }

    override fun getItemCount(): Int  = items.size

    fun showFooter(showFooter: Boolean) {
        isFooterVisible = showFooter
        footer?.setVisible(showFooter)
    }

    fun submitList(newItems: List<AdapterItem>) {
        // The first submission skips diffing and refreshes everything. Later submissions diff
        // against the current contents before replacing them.
        if (items.isEmpty()) {
            items.addAll(newItems)
            notifyDataSetChanged()
        }
        else {
            // DiffCallback holds this same items list, so the diff must be calculated before items
            // is cleared. calculateDiff runs synchronously, which makes this order hold.
            val result = DiffUtil.calculateDiff(DiffCallback(items,newItems))
            items.clear()
            items.addAll(newItems)
            result.dispatchUpdatesTo(this)
        }
    }

    fun buildGridLayoutManager(context : Context): GridLayoutManager {
        val numberOfColumns = 3
        val gridLayout = GridLayoutManager(context,numberOfColumns)
        // The footer takes all three spans and each file tile takes one. For example, 7 files plus
        // a footer lay out as rows of 3, 3 and 1, then the footer on its own row.
        gridLayout.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (getItemViewType(position)) {
                    R.layout.viewholder_date_group,R.layout.viewholder_loading_footer,R.layout.viewholder_uploading_status -> gridLayout.spanCount
                    else -> 1
                }
            }
        }

        return gridLayout
    }



    /**
     * Call this after toggling one file in selectionMap so only that tile rebinds and redraws its
     * mark.
     */
    fun itemSelectionChanged(adapterPosition: Int) {
        notifyItemChanged(adapterPosition)
    }

    /**
     * Call this after emptying selectionMap. Every row rebinds because any tile may have been
     * selected.
     */
    fun clearedSelection() {
        notifyDataSetChanged()
    }

    class DiffCallback(
        private val oldList: List<AdapterItem>,
        private val newList: List<AdapterItem>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        /**
         * Only two file items can match, and only by id. Footers never match each other, so the
         * diff treats a footer as removed and reinserted.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            return when {
                old is DeleteBinFileAdapterItem && new is DeleteBinFileAdapterItem -> {
                   old.file.id == new.file.id
                }
                else -> false
            }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Relies on the equals of AdapterItem. Equal items are not rebound after a diff.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }
}
