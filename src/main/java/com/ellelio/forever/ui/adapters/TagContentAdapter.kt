/*
 * Shows a tag's contents in a three-column grid of file tiles, an upload-status row and a loading
 * footer, all held in one item list. Callers fill the list through submitList. It does a full
 * refresh while the list is empty and a DiffUtil pass after that. View types are layout resource
 * IDs, so one value both picks the layout to inflate and the holder to build. The adapter keeps
 * the last status and footer holders it created so setSyncStatus and showFooter can change them in
 * place, and it also stores their values so later binds repeat them.
 */
package com.ellelio.forever.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.base.models.files.TagFile
import com.ellelio.forever.R
import com.ellelio.forever.Utils.ForeverImageOptionsBuilder
import com.ellelio.forever.sync.SyncServiceStatus
import com.ellelio.forever.ui.viewholders.ForeverItemViewHolder
import com.ellelio.forever.ui.viewholders.LoadingFooterViewHolder
import com.ellelio.forever.ui.viewholders.UploadStatusViewHolder
import com.ellelio.forever.ui.viewmodels.TagContentViewModel.AdapterItem
import com.ellelio.forever.ui.viewmodels.TagContentViewModel.FileAdapterItem
import com.ellelio.forever.ui.viewmodels.TagContentViewModel.FooterAdapterItem
import com.ellelio.forever.ui.viewmodels.TagContentViewModel.UploadStatusAdapterItem

class TagContentAdapter(
    private val tagId: String?,
    private val isInSelectionMode: () -> Boolean
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Layout IDs serve as view types: getItemViewType returns them and onCreateViewHolder inflates
     * the value it receives.
     */
    private val VIEW_TYPE_FOOTER = R.layout.viewholder_loading_footer
    private val VIEW_TYPE_TAG_FILE = R.layout.viewholder_forever_item2
    private val VIEW_TYPE_STATUS = R.layout.viewholder_uploading_status
    /**
     * Stored so a footer bound later shows the last value passed to showFooter.
     */
    private var isFooterVisible = false
    /**
     * These are the last holders created for the footer and status types, and they stay null until
     * RecyclerView creates one.
     */
    private var footer: LoadingFooterViewHolder? = null
    private var uploadStatusViewHolder: UploadStatusViewHolder? = null

    private var onTagFileLongClicked: ((TagFile, Int) -> Unit)? = null
    fun setOnTagFileLongClicked(listener: (TagFile, Int) -> Unit) { onTagFileLongClicked = listener }
    private var onTagFileClicked: ((TagFile, Int) -> Unit)? = null
    fun setOnTagFileClicked(listener: (TagFile, Int) -> Unit) { onTagFileClicked = listener }
    private var onUploadStatusClicked: ((SyncServiceStatus) -> Unit)? = null
    fun setOnUploadStatusClicked(listener: (SyncServiceStatus) -> Unit) { onUploadStatusClicked = listener }
    private var onFavoriteClicked: ((TagFile, Int) -> Unit)? = null
    fun setOnFavoriteClicked(listener: (TagFile, Int) -> Unit) { onFavoriteClicked = listener }
    /**
     * Last value from setSyncStatus, reapplied whenever the status row is bound; may be null.
     */
    private var syncStatus: SyncServiceStatus? = null

    private val items: MutableList<AdapterItem> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, null)
        return when (viewType) {
            VIEW_TYPE_TAG_FILE -> ForeverItemViewHolder(view)
            VIEW_TYPE_STATUS -> UploadStatusViewHolder(view).also { uploadStatusViewHolder = it }
            VIEW_TYPE_FOOTER -> LoadingFooterViewHolder(view).also { footer = it }
            else -> ForeverItemViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A ForeverItemViewHolder is bound with a cast to FileAdapterItem, which relies on
        // getItemViewType having chosen the file layout for this position.
        val item = items[position]
        when (holder) {
            is ForeverItemViewHolder -> onBindView(item as FileAdapterItem, holder, position)
            is LoadingFooterViewHolder -> {
                holder.setVisible(isFooterVisible)
            }
            is UploadStatusViewHolder -> {
                bindUploadStatus(holder)
            }
        }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is FileAdapterItem -> VIEW_TYPE_TAG_FILE
            is FooterAdapterItem -> VIEW_TYPE_FOOTER
            is UploadStatusAdapterItem -> VIEW_TYPE_STATUS
            else -> VIEW_TYPE_TAG_FILE
        }
    }

    /**
     * The click handlers report the file with the position captured at bind time, not the holder's
     * current position.
     */
    fun onBindView(tagFileAdapterItem: FileAdapterItem, holder: ForeverItemViewHolder, position: Int) {
        holder.bind(tagFileAdapterItem.tagFile, ForeverImageOptionsBuilder.glideThumbnailOptions(holder.itemView.context))
        holder.setSelected(tagFileAdapterItem.selected)
        holder.itemView.setOnClickListener {
            onTagFileClicked?.invoke(tagFileAdapterItem.tagFile, position)
        }
        holder.itemView.setOnLongClickListener {
            onTagFileLongClicked?.invoke(tagFileAdapterItem.tagFile, position)
            true
        }
        
        holder.favoriteImage.setOnClickListener { 
            onFavoriteClicked?.invoke(tagFileAdapterItem.tagFile, position)
        }
        
        // Tapping the select icon goes through the long-click listener, the same path as a long
        // press on the tile.
        holder.selectImage.setOnClickListener {
            onTagFileLongClicked?.invoke(tagFileAdapterItem.tagFile, position)
        }

        // isInSelectionMode is read only at bind time, so a mode change shows after rebinding. In
        // selection mode the favorite icon appears only for favorites and ignores taps. Otherwise
        // it always shows and is clickable.
        if (isInSelectionMode()) {
            holder.favoriteImage.visibility = if (tagFileAdapterItem.tagFile.isFavorite) View.VISIBLE else View.GONE;
            holder.favoriteImage.isClickable = false;
        } else {
            holder.favoriteImage.visibility = View.VISIBLE
            holder.favoriteImage.isClickable = true;
        }
    }

    /**
     * The click uses the status held by the view holder rather than syncStatus, and does nothing
     * while that is null.
     */
    private fun bindUploadStatus(holder: UploadStatusViewHolder) {
        holder.setSyncServiceStatus(syncStatus, UploadStatusViewHolder.StatusType.CONTAINER, tagId)
        holder.itemView.setOnClickListener {
            if (holder.syncServiceStatus != null) {
                onUploadStatusClicked?.invoke(holder.syncServiceStatus!!)
            }
        }
    }

    /**
     * Stores the status for future binds, updates the held status holder at once, and asks
     * RecyclerView to rebind position 0.
     */
    fun setSyncStatus(syncStatus: SyncServiceStatus?) {
        this.syncStatus = syncStatus
        uploadStatusViewHolder?.setSyncServiceStatus(syncStatus, UploadStatusViewHolder.StatusType.CONTAINER, tagId)
        notifyItemChanged(0)
    }

    /**
     * The diff is computed while items still holds the old list, and the callback reads that same
     * list by reference. So items is cleared and refilled only after calculateDiff returns, and
     * updates are dispatched last.
     */
    fun submitList(newItems: List<AdapterItem>) {
        if (items.isEmpty()) {
            items.addAll(newItems)
            notifyDataSetChanged()
        } else {
            val postDiffCallback =
                TagFileDiffCallback(items, newItems)
            DiffUtil.calculateDiff(postDiffCallback).also {
                items.clear()
                items.addAll(newItems)
                it.dispatchUpdatesTo(this)
            }

        }
    }

    /**
     * Changes the held footer directly without a notify call.
     */
    fun showFooter(showFooter: Boolean) {
        isFooterVisible = showFooter
        footer?.setVisible(showFooter)
    }

    fun itemSelectionChanged(adapterPosition: Int) {
        notifyItemChanged(adapterPosition)
    }

    /**
     * Rebinds every row, so each tile rereads its selected flag and the selection mode.
     */
    fun clearedSelection() {
        notifyDataSetChanged()
    }

    /**
     * Footer and status rows span all three columns and each file tile takes one. For example,
     * status at 0 and files at 1 to 4 give rows: status; files 1, 2, 3; file 4.
     */
    fun buildGridLayoutManager(context: Context): GridLayoutManager {
        val gridLayout = GridLayoutManager(context, 3)
        gridLayout.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = getItemViewType(position)
                return when (viewType) {
                    R.layout.viewholder_loading_footer,
                    R.layout.viewholder_uploading_status -> gridLayout.spanCount
                    else -> 1
                }
            }
        }
        return gridLayout
    }

    /**
     * Only file items with equal tagFile.id count as the same item. Footer and status items never
     * match, so DiffUtil treats them as removed and inserted. Matching items are compared for
     * content with ==.
     */
    class TagFileDiffCallback(private val oldList: List<AdapterItem>, private val newList: List<AdapterItem>) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            return old is FileAdapterItem && new is FileAdapterItem && old.tagFile.id == new.tagFile.id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList[oldItemPosition] == newList[newItemPosition]
    }
}
