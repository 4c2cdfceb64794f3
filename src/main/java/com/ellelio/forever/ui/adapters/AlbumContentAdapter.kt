/*
 * Feeds a three-column RecyclerView grid with the album screen's mixed rows: an album header,
 * group headers, an upload-status row, nested album cells and file cells. The view model supplies
 * the rows through submitList. It also holds the state the binders read at bind time (action mode,
 * shared flag, album, since count, sync status), so a change there shows only once rows are
 * rebound. Layout resource ids double as view types, which lets buildGridLayoutManager give full
 * width to header, group and status rows. Drag reordering through onItemMove swaps files in the
 * held list in place, one neighbour at a time.
 */
package com.ellelio.forever.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.models.files.AlbumFile
import com.ellelio.forever.R
import com.ellelio.forever.Utils.ForeverImageOptionsBuilder
import com.ellelio.forever.ui.viewholders.AlbumViewHolder
import com.ellelio.forever.ui.viewholders.ForeverItemViewHolder
import com.ellelio.forever.ui.viewholders.GroupHeaderViewHolder
import com.ellelio.forever.ui.viewholders.SimpleViewHolder
import com.ellelio.forever.ui.viewholders.UploadStatusViewHolder
import com.ellelio.forever.ui.viewmodels.AlbumContentViewModel
import com.ellelio.forever.ui.widgets.AlbumMetaHeaderViewHolder
import java.util.Collections

class AlbumContentAdapter(private val vm: AlbumContentViewModel): RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {

    /**
     * Optional hooks set by the owner; a null hook makes the tap do nothing. The position passed
     * is the one captured at the last bind, not read at tap time.
     */
    var onFileClicked: ((file: AlbumFile, position: Int) -> Unit)? = null
    var onFileLongClicked: ((file: AlbumFile, position: Int) -> Unit)? = null
    var onAlbumClicked: ((album: AlbumMeta, position: Int) -> Unit)? = null
    var onAlbumLongClicked: ((album: AlbumMeta, position: Int) -> Unit)? = null
    var onFavoriteClicked: ((AlbumFile, position: Int) -> Unit)? = null
    var onCollaborationClicked: (() -> Unit)? = null
    /**
     * manageShare is true only from the manage-share text; the edit text and edit image both pass
     * false.
     */
    var onEditAlbumClicked: ((manageShare: Boolean) -> Unit)? = null
    var onViewEntireAlbumClicked: (() -> Unit)? = null
    var onShowAllNestAlbumsClicked: (() -> Unit)? = null
    var onSyncStatusClicked: (() -> Unit)? = null


    /**
     * Layout ids serve as view-type ids, so onCreateViewHolder inflates viewType directly and the
     * span lookup matches on the same ids.
     */
    private val VIEW_TYPE_HEADER = R.layout.view_album_meta_header
    private val VIEW_TYPE_ITEM = R.layout.viewholder_forever_item2
    private val VIEW_TYPE_ALBUM = R.layout.viewholder_album_cell
    private val VIEW_TYPE_GROUP = R.layout.viewholder_date_group
    private val VIEW_TYPE_STATUS = R.layout.viewholder_uploading_status

    /**
     * Opacity for the header's children, kept here so it is reapplied on every header bind.
     */
    private var headerAlpha = 1.0f

    /**
     * Current rows; replaced whole by submitList and reordered in place by onItemMove.
     */
    private var items: List<AlbumContentViewModel.AdapterItem> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is a layout id, so it can be inflated as is.
        val view = LayoutInflater.from(parent.context).inflate(viewType, null)
        return when (viewType) {
            VIEW_TYPE_ITEM -> ForeverItemViewHolder(view)
            VIEW_TYPE_GROUP -> {
                val holder = GroupHeaderViewHolder(view)
                // The select-all control is hidden in every group header this adapter builds.
                holder.selectAllButton.visibility = View.GONE
                holder
            }
            VIEW_TYPE_HEADER -> {
                AlbumMetaHeaderViewHolder(view)
            }
            VIEW_TYPE_STATUS -> {
                // Read once when the holder is created, so that holder keeps this choice: the
                // description shows only for albums that are not shared.
                val shouldShowDescription = !vm.isShared
                UploadStatusViewHolder(view, shouldShowDescription)
            }
            VIEW_TYPE_ALBUM -> {
                AlbumViewHolder(view)
            }
            else -> SimpleViewHolder(view)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any other AdapterItem subtype falls back to the file layout.
        return when (items[position]) {
            is AlbumContentViewModel.AlbumAdapterItem -> VIEW_TYPE_ALBUM
            is AlbumContentViewModel.FileAdapterItem -> VIEW_TYPE_ITEM
            is AlbumContentViewModel.HeaderAdapterItem -> VIEW_TYPE_HEADER
            is AlbumContentViewModel.GroupAdapterItem -> VIEW_TYPE_GROUP
            is AlbumContentViewModel.UploadStatusAdapterItem -> VIEW_TYPE_STATUS
            else -> VIEW_TYPE_ITEM
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch casts the row to the type that getItemViewType mapped to this holder's
        // layout.
        val item = items.getOrNull(position)
        when (holder) {
            is ForeverItemViewHolder -> {
                bindAlbumFile(item as AlbumContentViewModel.FileAdapterItem, holder, position)
            }
            is AlbumMetaHeaderViewHolder -> {
                bindAlbumHeader(item as AlbumContentViewModel.HeaderAdapterItem, holder, position)
            }
            is GroupHeaderViewHolder -> {
                bindGroupHeader(item as AlbumContentViewModel.GroupAdapterItem, holder, position)
            }
            is UploadStatusViewHolder -> {
                bindUploadStatus(item as AlbumContentViewModel.UploadStatusAdapterItem, holder, position)
            }
            is AlbumViewHolder -> {
                bindNestedAlbum(item as AlbumContentViewModel.AlbumAdapterItem, holder, position)
            }
        }
    }

    /**
     * Wiggle state is set each time a file cell comes on screen: on only in REORDER mode. A holder
     * without a valid adapter position finds no row and is set to not wiggle.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is ForeverItemViewHolder) {
            val item = items.getOrNull(holder.adapterPosition)
            if (item is AlbumContentViewModel.FileAdapterItem) {
                holder.setIsWiggling(vm.actionMode.value == AlbumContentViewModel.ActionModeType.REORDER)
            } else {
                holder.setIsWiggling(false)
            }
        }
    }

    private fun bindAlbumFile(adapterItem: AlbumContentViewModel.FileAdapterItem, holder: ForeverItemViewHolder, position: Int) {
        holder.bind(adapterItem.file, ForeverImageOptionsBuilder.glideThumbnailOptions(holder.itemView.context))
        // Files dim to 0.3 only in ALBUM action mode; any other mode, or none, keeps them opaque.
        holder.itemView.alpha = if (vm.actionMode.value == AlbumContentViewModel.ActionModeType.ALBUM) {
            0.3f
        } else {
            1.0f
        }
        holder.setSelected(adapterItem.selected)
        // The favorite toggle is hidden in shared albums.
        holder.favoriteImage.visibility = if (vm.isShared) View.GONE else View.VISIBLE

        holder.itemView.setOnClickListener {
            onFileClicked?.invoke(adapterItem.file, position)
        }
        holder.favoriteImage.setOnClickListener {
            onFavoriteClicked?.invoke(adapterItem.file, position)
        }
        holder.itemView.setOnLongClickListener {
            onFileLongClicked?.invoke(adapterItem.file, position)
            // Returning true consumes the long press, so no click fires after it.
            true
        }
        // Tapping the select mark goes to the long-click hook, the same as a long press on the
        // cell.
        holder.selectImage.setOnClickListener {
            onFileLongClicked?.invoke(adapterItem.file, position)
        }
    }

    private fun bindNestedAlbum(adapterItem: AlbumContentViewModel.AlbumAdapterItem, holder: AlbumViewHolder, position: Int) {
        holder.bind(adapterItem.album, showPrivacyLabel = false)
        // The inverse of files: nested albums dim in any action mode except ALBUM and stay opaque
        // when there is no mode.
        holder.itemView.alpha = if (vm.actionMode.value != null && vm.actionMode.value != AlbumContentViewModel.ActionModeType.ALBUM) {
            0.3f
        } else {
            1.0f
        }
        holder.setSelected(adapterItem.selected)
        holder.itemView.setOnClickListener {
            onAlbumClicked?.invoke(adapterItem.album, position)
        }
        holder.itemView.setOnLongClickListener {
            onAlbumLongClicked?.invoke(adapterItem.album, position)
            true
        }
    }

    private fun bindAlbumHeader(adapterItem: AlbumContentViewModel.HeaderAdapterItem, holder: AlbumMetaHeaderViewHolder, position: Int) {
        // Nothing is bound until the view model has an album; the holder keeps whatever it showed
        // before.
        val album = vm.album.value ?: return
        val shouldShowDescription = if (!vm.isShared) {
            true
        } else {
            false
        }
        // Privacy shows only when sinceDate is set; a missing since-count is shown as 0.
        val shouldShowPrivacy = vm.sinceDate != null
        val photosSinceCount = vm.filesSinceCount.value ?: 0
        holder.fromAlbum(album, shouldShowDescription, shouldShowPrivacy, photosSinceCount)

        // Reapplied on each bind so the fade set by setHeaderOpacity survives recycling and
        // rebinds.
        holder.setChildrenAlpha(headerAlpha)

        // These getters may return null, and a null control simply gets no listener.
        holder.getCollaborationContainer()?.setOnClickListener{
            onCollaborationClicked?.invoke()
        }
        holder.getEditAlbumText()?.setOnClickListener {
            onEditAlbumClicked?.invoke(false)
        }
        holder.getEditAlbumImage()?.setOnClickListener {
            onEditAlbumClicked?.invoke(false)
        }
        holder.getManageShareText()?.setOnClickListener {
            onEditAlbumClicked?.invoke(true)
        }
        holder.getViewAlbumContainer()?.setOnClickListener{
            onViewEntireAlbumClicked?.invoke()
        }
    }

    private fun bindGroupHeader(adapterItem: AlbumContentViewModel.GroupAdapterItem, holder: GroupHeaderViewHolder, position: Int) {
        holder.titleView.text = adapterItem.text
        holder.selectedCountTextView.text = adapterItem.actionText

        // File groups stay opaque with no mode or in FILE mode; other groups with no mode or in
        // ALBUM mode. For example, in ALBUM mode a file group drops to 0.3 while an album group
        // stays at 1.0.
        if (adapterItem.isFileGroup) {
            holder.itemView.alpha = if (vm.actionMode.value == null || vm.actionMode.value == AlbumContentViewModel.ActionModeType.FILE) {
                1.0f
            } else {
                0.3f
            }
        } else {
            holder.itemView.alpha = if (vm.actionMode.value == null || vm.actionMode.value == AlbumContentViewModel.ActionModeType.ALBUM) {
                1.0f
            } else {
                0.3f
            }
        }

        // Every group's action text calls the show-all-nested-albums hook, file groups included.
        holder.selectedCountTextView.setOnClickListener{
            onShowAllNestAlbumsClicked?.invoke()
        }
    }

    private fun bindUploadStatus(adapterItem: AlbumContentViewModel.UploadStatusAdapterItem, holder: UploadStatusViewHolder, position: Int) {
        val album = vm.album.value ?: return
        // Binds only once the album is known, because its id is passed along with the sync status.
        holder.setSyncServiceStatus(vm.syncStatus.value, UploadStatusViewHolder.StatusType.CONTAINER, album.id)
        holder.itemView.setOnClickListener {
            onSyncStatusClicked?.invoke()
        }
    }

    /**
     * A fill while the list is empty redraws everything. Later lists are diffed against the old
     * ones on the calling thread. items is replaced before dispatch so that binds triggered by the
     * updates read the new rows.
     */
    fun submitList(newItems: List<AlbumContentViewModel.AdapterItem>) {
        if (items.isEmpty()) {
            items = newItems
            notifyDataSetChanged()
        } else {
            val diffCallback = DiffCallback(items, newItems)
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            items = newItems
            diffResult.dispatchUpdatesTo(this)
        }
    }

    /**
     * Null when the position is out of range, including a negative one.
     */
    fun getItemAt(adapterPosition: Int): AlbumContentViewModel.AdapterItem? {
        return items.getOrNull(adapterPosition)
    }

    /**
     * Linear scan for the first file row; -1 when there is none.
     */
    fun getFirstAlbumFileIndex(): Int {
        items.forEachIndexed { i, adapterItem ->
            if (adapterItem is AlbumContentViewModel.FileAdapterItem) return i
        }
        return -1
    }

    /**
     * Redraws only position 0, so the new opacity shows while the header is the first row.
     */
    fun setHeaderOpacity(alpha: Float) {
        headerAlpha = alpha
        notifyItemChanged(0)
    }

    fun getHeaderOpacity(): Float {
        return headerAlpha
    }

    class DiffCallback(private val oldList: List<AlbumContentViewModel.AdapterItem>, private val newList: List<AlbumContentViewModel.AdapterItem>): DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        /**
         * Identity depends on row type: files and nested albums match by id, groups by their text,
         * and the header by album id. Rows of different types never match, and neither do two
         * upload-status rows, so DiffUtil treats them as removed and inserted.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return if (oldItem is AlbumContentViewModel.FileAdapterItem && newItem is AlbumContentViewModel.FileAdapterItem) {
                oldItem.file.id == newItem.file.id
            } else if (oldItem is AlbumContentViewModel.AlbumAdapterItem && newItem is AlbumContentViewModel.AlbumAdapterItem) {
                oldItem.album.id == newItem.album.id
            } else if (oldItem is AlbumContentViewModel.GroupAdapterItem && newItem is AlbumContentViewModel.GroupAdapterItem) {
                oldItem.text == newItem.text
            } else if (oldItem is AlbumContentViewModel.HeaderAdapterItem && newItem is AlbumContentViewModel.HeaderAdapterItem) {
                oldItem.album.id == newItem.album.id
            } else {
                false
            }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Uses the rows' own equals, so a row is rebound only when that equality reports a
            // difference.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

    }

    fun buildGridLayoutManager(context: Context): GridLayoutManager {
        val layoutManager = GridLayoutManager(context, 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Header, group and status rows span the full width; file and album cells take one
                // of the three columns.
                return when (getItemViewType(position)) {
                    R.layout.view_album_meta_header -> layoutManager.spanCount
                    R.layout.viewholder_date_group -> layoutManager.spanCount
                    R.layout.viewholder_uploading_status -> layoutManager.spanCount
                    else -> 1
                }
            }
        }
        return layoutManager
    }

    /**
     * Moves a file one slot at a time toward toPosition and stops at the first neighbour that is
     * not a file, so a file cannot cross a group, header or album. For example, with rows [group,
     * f1, f2, f3, group], dragging from 1 to 4 swaps f1 to index 2, then to 3. It then stops
     * because index 4 is a group, giving notifyItemMoved(1, 3).
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // Limit movement to within the same type of file
        var lastIndex = fromPosition
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                // The size check keeps i + 1 inside the list.
                if (items.size > i + 1 && items[i] is AlbumContentViewModel.FileAdapterItem && items[i + 1] is AlbumContentViewModel.FileAdapterItem) {
                    Collections.swap(items, i, i + 1)
                    lastIndex = i + 1
                } else {
                    break
                }
            }
        } else {
            // Mirrors the forward loop going toward the start; i > 0 keeps i - 1 inside the list.
            for (i in fromPosition downTo toPosition + 1) {
                if (i > 0 && items[i] is AlbumContentViewModel.FileAdapterItem && items[i - 1] is AlbumContentViewModel.FileAdapterItem) {
                    Collections.swap(items, i, i - 1)
                    lastIndex = i - 1
                } else {
                    break
                }
            }
        }
        // Reports only the distance actually travelled, which is zero when the first neighbour
        // already blocks the move; true is returned in every case.
        notifyItemMoved(fromPosition, lastIndex)
        return true
    }

    override fun onItemDismiss(position: Int) {

    }
}
