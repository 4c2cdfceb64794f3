/*
 * Adapts a RecyclerView library grid that mixes file thumbnails, date group headers, an upload
 * status row, a storage status row and a loading footer. submitList replaces the item list.
 * getItemViewType maps each item's class to a layout id, onCreateViewHolder inflates that id, and
 * onBindViewHolder picks a bind method by holder class. Each bind method wires clicks to the
 * callbacks the host sets through the setOn… functions. The upload status, storage status and
 * footer holders are cached when created, so their setters can update the live row directly as
 * well as notify its position. Date headers also serve as sticky headers through the same creation
 * and bind paths.
 */
package com.ellelio.forever.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.ellelio.base.models.files.ForeverFile
import com.ellelio.base.models.files.LibraryFile
import com.ellelio.base.models.user.MyUserProfile
import com.ellelio.forever.R
import com.ellelio.forever.Utils.ForeverImageOptionsBuilder
import com.ellelio.forever.sync.SyncServiceStatus
import com.ellelio.forever.ui.viewholders.ForeverItemViewHolder
import com.ellelio.forever.ui.viewholders.GroupHeaderViewHolder
import com.ellelio.forever.ui.viewholders.LoadingFooterViewHolder
import com.ellelio.forever.ui.viewholders.StorageStatusViewHolder
import com.ellelio.forever.ui.viewholders.UploadStatusViewHolder
import com.ellelio.forever.ui.viewmodels.AdapterItem
import com.ellelio.forever.ui.viewmodels.DateGroupItem
import com.ellelio.forever.ui.viewmodels.FileAdapterItem
import com.ellelio.forever.ui.viewmodels.LoadingFooterAdapterItem
import com.ellelio.forever.ui.viewmodels.StorageStatusAdapterItem
import com.ellelio.forever.ui.viewmodels.UploadStatusAdapterItem
import com.ellelio.forever.ui.widgets.stickyheader.StickyHeaderAdapter

class LibraryContentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderAdapter<RecyclerView.ViewHolder>
{
    /**
     * Each view type is a layout resource id, so onCreateViewHolder can inflate the view type
     * directly without a separate lookup.
     */
    private val VIEW_TYPE_FOOTER = R.layout.viewholder_loading_footer
    private val VIEW_TYPE_DATE_HEADER = R.layout.viewholder_date_group
    private val VIEW_TYPE_ITEM = R.layout.viewholder_forever_item2
    private val VIEW_TYPE_UPLOAD_STATUS = R.layout.viewholder_uploading_status
    private val VIEW_TYPE_STORAGE_STATUS = R.layout.viewholder_storage_status
    /**
     * Backing list, mutated only inside submitList; every position the adapter reports indexes
     * into it.
     */
    private val items: MutableList<AdapterItem> = mutableListOf()
    /**
     * Built lazily on the first file bind from that holder's context, then reused for every
     * thumbnail.
     */
    private var glideOptions: RequestManager? = null
    /**
     * Remembered so that a footer bound later, in onBindViewHolder, matches the last showFooter
     * call.
     */
    private var isFooterVisible = false
    /**
     * Holds the most recently created footer holder, so showFooter can toggle it without waiting
     * for a rebind.
     */
    private var footer : LoadingFooterViewHolder? = null

    /**
     * Queried with the file id on every file bind; with no callback set, every file shows as
     * unselected.
     */
    private var isFileSelected: ((fileId: String) -> Boolean)? = null
    fun setFileSelected(listener: (fileId: String) -> Boolean) { isFileSelected = listener }

    /**
     * Both hold the last holder of each kind that was created, letting syncStatus and
     * setStorageStatus push new state into the visible row at once.
     */
    private var uploadStatusViewHolder : UploadStatusViewHolder? = null
    private var storageStatusViewHolder : StorageStatusViewHolder? = null

    /**
     * The setter updates any live upload holder immediately and also asks for position 0 to be
     * rebound.
     */
    var syncStatus : SyncServiceStatus? = null
    set(value)
    {
        field = value
        uploadStatusViewHolder?.setSyncServiceStatus(value, UploadStatusViewHolder.StatusType.LIBRARY, null)
        notifyItemChanged(0)
    }
    /**
     * Stays true until setStorageStatus is called.
     */
    private var shouldShowStorageStatus = true
    private var userProfile : MyUserProfile? = null

    /**
     * With no callback set, binding behaves as outside action mode.
     */
    private var isInActionMode : (() -> Boolean)? = null
    fun setInActionMode(listener: () -> Boolean) { isInActionMode = listener }

    private var onFileClicked : ((libraryFile: LibraryFile, pos : Int) -> Unit)? = null
    fun setOnFileClicked(listener: (libraryFile: LibraryFile, pos : Int) -> Unit) { onFileClicked = listener }
    private var onFileLongClicked : ((libraryFile: LibraryFile, pos : Int) -> Unit)? = null
    fun setOnFileLongClicked(listener: (libraryFile: LibraryFile, pos : Int) -> Unit) { onFileLongClicked = listener }
    private var onFavoriteClicked : ((libraryFile: LibraryFile, pos : Int) -> Unit)? = null
    fun setOnFavoriteClicked(listener: (libraryFile: LibraryFile, pos : Int) -> Unit) { onFavoriteClicked = listener }
    private var onDateSelectAllClicked : ((dateGroup : DateGroupItem, pos: Int) -> Unit)? = null
    fun setOnDateSelectAllClicked(listener: (dateGroup : DateGroupItem, pos: Int) -> Unit) { onDateSelectAllClicked = listener }

    private var onUploadStatusClicked : ((status: SyncServiceStatus) -> Unit)? = null
    fun setOnUploadStatusClicked(listener: (status: SyncServiceStatus) -> Unit) { onUploadStatusClicked = listener }

    private var onAddStorageClicked : (() -> Unit?)? = null
    fun setOnAddStorageClicked(listener: () -> Unit?) { onAddStorageClicked = listener }
    private var onCloseStorageClicked : (() -> Unit?)? = null
    fun setOnCloseStorageClicked(listener: () -> Unit?) { onCloseStorageClicked = listener }


    /**
     * Sticky headers use the normal creation path, so a header gets the same holder class and
     * layout as its row in the list.
     */
    override fun onCreateHeaderViewHolder(parent : ViewGroup, viewType : Int)
            : RecyclerView.ViewHolder
    {
        return onCreateViewHolder(parent, viewType)
    }

    /**
     * Only date header rows get an id, which is their own position: a header at position 5 gets 5.
     * Every other row returns -1.
     */
    override fun getHeaderItemId(position : Int) : Long
    {
        return when(getItemViewType(position))
        {
            VIEW_TYPE_DATE_HEADER -> position.toLong()
            else -> -1
        }
    }

    override fun onBindHeaderViewHolder(holder : RecyclerView.ViewHolder, position : Int)
    {
        if(holder is GroupHeaderViewHolder)
        {
            // The cast holds because a GroupHeaderViewHolder is created only for the date header
            // layout, and getItemViewType returns that layout only for a DateGroupItem.
            bindDateGroup(items[position] as DateGroupItem, holder, position)
        }
    }

    override fun onCreateViewHolder(parent : ViewGroup, viewType : Int)
            : RecyclerView.ViewHolder
    {
        // The view type is the layout id itself, so it is passed straight to inflate.
        val itemView = LayoutInflater.from(parent.context).inflate(viewType, null)

        return when(viewType)
        {
            VIEW_TYPE_DATE_HEADER ->
            {
                GroupHeaderViewHolder(itemView).apply {
                    this.setDividerVisibility(false)
                }
            }
            VIEW_TYPE_ITEM -> ForeverItemViewHolder(itemView)
            VIEW_TYPE_UPLOAD_STATUS ->
            {
                UploadStatusViewHolder(itemView).apply {
                    uploadStatusViewHolder = this
                }
            }
            VIEW_TYPE_FOOTER ->
            {
                LoadingFooterViewHolder(itemView).apply {
                    this@LibraryContentAdapter.footer = this
                }
            }
            VIEW_TYPE_STORAGE_STATUS ->
            {
                StorageStatusViewHolder(itemView).apply {
                    storageStatusViewHolder = this
                }
            }
            else -> ForeverItemViewHolder(itemView)
        }
    }

    /**
     * Maps item classes to the same layout ids that onCreateViewHolder switches on. Unlisted item
     * classes fall back to the file layout, just as the else branch there falls back to
     * ForeverItemViewHolder.
     */
    override fun getItemViewType(position: Int) : Int
    {
        val item = items[position]

        return when(item)
        {
            is LoadingFooterAdapterItem -> R.layout.viewholder_loading_footer
            is FileAdapterItem -> R.layout.viewholder_forever_item2
            is DateGroupItem -> R.layout.viewholder_date_group
            is UploadStatusAdapterItem -> R.layout.viewholder_uploading_status
            is StorageStatusAdapterItem -> R.layout.viewholder_storage_status
            else -> R.layout.viewholder_forever_item2
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = items[position]

        // Each holder class comes from one view type, so the casts below follow the mapping in
        // getItemViewType.
        when(holder)
        {
            is LoadingFooterViewHolder -> holder.setVisible(isFooterVisible)
            is ForeverItemViewHolder -> bindLibraryFile(item as FileAdapterItem, holder, position)
            is GroupHeaderViewHolder -> bindDateGroup(item as DateGroupItem, holder, position)
            is UploadStatusViewHolder -> bindUploadStatus(holder)
            is StorageStatusViewHolder -> bindStorageStatus(holder)
        }
    }


    /**
     * Every listener set here captures the position passed at bind time. The host therefore
     * receives the adapter position the row had when it was last bound.
     */
    private fun bindLibraryFile(
            libraryFileItem: FileAdapterItem,
            holder: ForeverItemViewHolder, position: Int)
    {
        if(glideOptions == null)
        {
            glideOptions = ForeverImageOptionsBuilder.glideThumbnailOptions(holder.itemView.context)
        }

        holder.bind(libraryFileItem.libraryFile as ForeverFile, glideOptions!!)
        // Selection is decided by the host callback, keyed on the file id, and not by any state in
        // the item.
        holder.setSelected(
            isFileSelected?.invoke(libraryFileItem.libraryFile.id) ?: false
        )

        holder.itemView.setOnClickListener {
            onFileClicked?.invoke(libraryFileItem.libraryFile, position)
        }

        // Returning true consumes the long press, so no ordinary click fires after it.
        holder.itemView.setOnLongClickListener {
            onFileLongClicked?.invoke(libraryFileItem.libraryFile, position)
            true
        }

        holder.favoriteImage.setOnClickListener {
            onFavoriteClicked?.invoke(libraryFileItem.libraryFile, position)
        }

        // Tapping the select icon reports through the long-click callback, the same as a long
        // press on the tile.
        holder.selectImage.setOnClickListener {
            onFileLongClicked?.invoke(libraryFileItem.libraryFile, position)
        }

        // In action mode the favorite icon is shown only for favorited files and ignores taps.
        // Outside it, the icon is always shown and clickable. The == true check treats a null
        // isFavorite as not favorite.
        if(isInActionMode?.invoke() == true)
        {
            holder.favoriteImage.isVisible = libraryFileItem.libraryFile.isFavorite == true
            holder.favoriteImage.isClickable = false
        }
        else
        {
            holder.favoriteImage.isVisible = true
            holder.favoriteImage.isClickable = true
        }
    }


    private fun bindDateGroup(dateGroup: DateGroupItem,
                              holder: GroupHeaderViewHolder,
                              position: Int)
    {
        holder.titleView.text = dateGroup.dateString

        val selectedCount : Int = dateGroup.selectedChildCount

        holder.setAllSelected(dateGroup.areAllSelected())

        // A count of zero hides the label. Any other count, such as 3, is formatted through
        // R.string.selected_count with "3" and the label is shown.
        if(selectedCount == 0)
        {
            holder.selectedCountTextView.isVisible = false
        }
        else
        {
            val selectedCountStr : String = holder.titleView.context
                .getString(R.string.selected_count, selectedCount.toString())
            // The text is assigned only when it differs, so rebinding an unchanged header leaves
            // the TextView's text untouched.
            if(selectedCountStr != holder.selectedCountTextView.text)
            {
                holder.selectedCountTextView.text = selectedCountStr
            }
            holder.selectedCountTextView.isVisible = true
        }

        holder.selectAllButton.setOnClickListener {
            onDateSelectAllClicked?.invoke(dateGroup, position)
        }

    }


    /**
     * The status is pushed from the adapter field on every bind.
     */
    private fun bindUploadStatus(holder : UploadStatusViewHolder)
    {
        holder.setSyncServiceStatus(syncStatus, UploadStatusViewHolder.StatusType.LIBRARY, null)
        holder.itemView.setOnClickListener {

            // A click reads the holder's current status and does nothing while that status is
            // null.
            holder.syncServiceStatus?.let { status ->
                onUploadStatusClicked?.invoke(status)
            }
        }
    }


    private fun bindStorageStatus(holder : StorageStatusViewHolder)
    {
        // Uses the profile and flag last stored by setStorageStatus, so a rebound row shows the
        // latest values.
        holder.bind(userProfile, shouldShowStorageStatus)

        holder.closeText.setOnClickListener {
            onCloseStorageClicked?.invoke()
        }

        holder.rootView.setOnClickListener {
            onAddStorageClicked?.invoke()
        }
    }


    /**
     * With an empty current list, newItems are added and a full refresh is dispatched. Otherwise a
     * diff is computed synchronously on the calling thread.
     */
    fun submitList(newItems: List<AdapterItem>)
    {
        if(items.isEmpty())
        {
            items.addAll(newItems)
            notifyDataSetChanged()
        }
        else
        {
            // The callback holds a reference to items itself and not a copy. The diff must
            // therefore be calculated before items is cleared, and items must hold the new
            // contents before dispatchUpdatesTo makes the RecyclerView query it.
            val diffCallback = LibraryFileDiffCallback(items, newItems)
            val result = DiffUtil.calculateDiff(diffCallback)
            items.clear()
            items.addAll(newItems)
            result.dispatchUpdatesTo(this)
        }
    }


    /**
     * Sets both the remembered flag and the live footer, so the footer shows the change now and on
     * any later bind.
     */
    fun showFooter(showFooter: Boolean)
    {
        isFooterVisible = showFooter
        footer?.setVisible(showFooter)
    }


    /**
     * Stores the values for later binds, updates the cached holder, and asks for position 1 to be
     * rebound.
     */
    fun setStorageStatus(userProfile : MyUserProfile?, shouldShow: Boolean)
    {
        this.userProfile = userProfile
        shouldShowStorageStatus = shouldShow

        storageStatusViewHolder?.bind(userProfile, shouldShow)
        notifyItemChanged(1)
    }


    fun itemSelectionChanged(adapterPosition: Int)
    {
        notifyItemChanged(adapterPosition)
    }


    /**
     * Rebinds the header and the rows after it, a span of files.size + 1. A header at index 4 with
     * 6 files refreshes positions 4 through 10, which covers its files when they follow it
     * directly.
     */
    fun dateGroupSelectionChanged(groupItem : DateGroupItem)
    {
        notifyItemRangeChanged(items.indexOf(groupItem), groupItem.files.size+1)
    }


    /**
     * A full refresh, because clearing a selection can change any file tile and any header count.
     */
    fun clearedSelection()
    {
        notifyDataSetChanged()
    }


    /**
     * The grid has three columns. Headers, status rows and the footer span all three, and each
     * file tile takes one cell.
     */
    fun buildGridLayoutManager(context: Context) : GridLayoutManager
    {
        val gridLayout = GridLayoutManager(context, 3)
        gridLayout.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int
            {
                return when(getItemViewType(position))
                {
                    R.layout.viewholder_date_group -> gridLayout.spanCount
                    R.layout.viewholder_storage_status -> gridLayout.spanCount
                    R.layout.viewholder_uploading_status -> gridLayout.spanCount
                    R.layout.viewholder_loading_footer -> gridLayout.spanCount
                    else -> 1
                }
            }
        }

        return gridLayout
    }


    /**
     * Compares the old and new item lists for submitList.
     */
    class LibraryFileDiffCallback(
            private val oldList: List<AdapterItem>,
            private val newList: List<AdapterItem>) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        /**
         * Date groups match on their date string and files on their id. The storage and upload
         * status rows each match any row of the same class. Every other pair counts as different,
         * including two footers, so an old footer is removed and a new one inserted.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]

            return when
            {
                oldItem is DateGroupItem && newItem is DateGroupItem ->
                {
                    oldItem.dateString == newItem.dateString
                }
                oldItem is FileAdapterItem && newItem is FileAdapterItem ->
                {
                    oldItem.libraryFile.id == newItem.libraryFile.id
                }
                oldItem is StorageStatusAdapterItem && newItem is StorageStatusAdapterItem ->
                {
                    true
                }
                oldItem is UploadStatusAdapterItem && newItem is UploadStatusAdapterItem ->
                {
                    true
                }
                else ->
                {
                    false
                }
            }
        }

        /**
         * Contents are compared with the items' own equality. Rows that match by identity but are
         * unequal get rebound.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]

            return oldItem == newItem
        }
    }
}
