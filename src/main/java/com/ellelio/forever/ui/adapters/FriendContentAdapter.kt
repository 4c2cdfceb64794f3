/*
 * Lays out a user's header followed by their albums in a three-column grid, with the header
 * spanning a full row. submitList takes AdapterItem lists from the view model and diffs each one
 * against the current list once a first list has loaded. changePrivacy stores a privacy value that
 * the header reads when it binds. Taps go out through the nullable callback properties, and the
 * user's friendship status decides which callback the header's buttons fire.
 */
package com.ellelio.forever.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.models.user.ForeverUserMeta
import com.ellelio.base.models.user.Friendship
import com.ellelio.forever.R
import com.ellelio.forever.ui.viewholders.AlbumViewHolder
import com.ellelio.forever.ui.viewholders.FriendshipHeaderViewHolder
import com.ellelio.forever.ui.viewholders.SimpleViewHolder
import com.ellelio.forever.ui.viewmodels.FriendContentViewModel.AdapterItem
import com.ellelio.forever.ui.viewmodels.FriendContentViewModel.AlbumAdapterItem
import com.ellelio.forever.ui.viewmodels.FriendContentViewModel.HeaderAdapterItem

class FriendContentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View types are layout resource ids, so onCreateViewHolder can inflate the viewType directly.
     */
    val VIEW_TYPE_ALBUM = R.layout.viewholder_album_cell
    val VIEW_TYPE_HEADER = R.layout.viewholder_user_info_header
    var onAlbumClicked: ((AlbumMeta, Int) -> Unit)? = null
    var onAcceptClicked: (() -> Unit)? = null
    var onDeclineClicked: (() -> Unit)? = null
    var onSendInviteClicked: (() -> Unit)? = null
    var onEditProfile: (() -> Unit)? = null

    /**
     * Null until changePrivacy is called, and passed to the header on every bind.
     */
    private var privacy: AlbumMeta.Privacy? = null
    private var items: MutableList<AdapterItem> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, null)
        if (viewType == VIEW_TYPE_HEADER) {
            return FriendshipHeaderViewHolder(view)
        } else if (viewType == VIEW_TYPE_ALBUM) {
            return AlbumViewHolder(view)
        }
        // Reached only for a view type other than the two layouts, and getItemViewType returns
        // neither anything else.
        return SimpleViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        // Any item type other than album or header is treated as an album cell.
        return when (val item = items[position]) {
            is AlbumAdapterItem -> {
                VIEW_TYPE_ALBUM
            }
            is HeaderAdapterItem -> {
                VIEW_TYPE_HEADER
            }
            else -> VIEW_TYPE_ALBUM
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item is cast to the type that matches its holder, so getItemViewType must pair each
        // item type with the right layout.
        val item = items.getOrNull(position)
        if (holder is FriendshipHeaderViewHolder) {
            bindUserHeader(item as HeaderAdapterItem, holder, position)
        } else if (holder is AlbumViewHolder) {
            bindAlbum(item as AlbumAdapterItem, holder, position)
        }
    }

    private fun bindAlbum(
        adapterItem: AlbumAdapterItem,
        holder: AlbumViewHolder,
        position: Int
    ) {
        holder.bind(adapterItem.album, false)
        holder.itemView.setOnClickListener {
            onAlbumClicked?.invoke(adapterItem.album, position)
        }
    }

    private fun bindUserHeader(
        adapterItem: HeaderAdapterItem,
        holder: FriendshipHeaderViewHolder,
        position: Int
    ) {
        holder.bindForeverUser(adapterItem.user, privacy)
        holder.avatar.setUser(adapterItem.user as ForeverUserMeta)
        holder.avatar.setOnClickListener {
            // Tapping the avatar opens profile editing only on the user's own profile. A null
            // friendship does nothing.
            val friendship = adapterItem.user.friendship
            if (friendship?.status == Friendship.Status.SELF) {
                onEditProfile?.invoke()
            }
        }
        holder.acceptButton.setOnClickListener {
            // The accept button doubles as the invite button. PENDING accepts and NONE sends an
            // invite, while any other status, or null, does nothing.
            when (adapterItem.user.friendship?.status) {
                Friendship.Status.PENDING -> {
                    onAcceptClicked?.invoke()
                }
                Friendship.Status.NONE -> {
                    onSendInviteClicked?.invoke()
                }
                else -> {}
            }
        }
        holder.declineButton.setOnClickListener {
            onDeclineClicked?.invoke()
        }

        holder.editProfileText.setOnClickListener {
            val friendship = adapterItem.user.friendship
            if (friendship?.status == Friendship.Status.SELF) {
                onEditProfile?.invoke()
            }
        }
    }

    fun changePrivacy(privacy: AlbumMeta.Privacy) {
        this.privacy = privacy
        // Only position 0 is redrawn, so the new privacy reaches the header only while the header
        // sits first.
        notifyItemChanged(0)
    }

    fun submitList(newItems: List<AdapterItem>) {
        // On the first load, or after an empty list, everything is redrawn without diffing.
        if (items.isEmpty()) {
            items.addAll(newItems)
            notifyDataSetChanged()
        } else {
            // The callback holds the live items list, so the diff must be computed before that
            // list is cleared. Computed afterwards, the old list would read as empty.
            val result = DiffUtil.calculateDiff(AlbumsDiffCallback(items, newItems))
            items.clear()
            items.addAll(newItems)
            result.dispatchUpdatesTo(this)
        }
    }

    class AlbumsDiffCallback(
        private val oldList: List<AdapterItem>,
        private val newList: List<AdapterItem>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        /**
         * Albums match by album id and headers by user id. An album and a header never match.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            if (oldItem is AlbumAdapterItem && newItem is AlbumAdapterItem) {
                return oldItem.album.id == newItem.album.id
            } else if (oldItem is HeaderAdapterItem && newItem is HeaderAdapterItem) {
                return oldItem.user.id == newItem.user.id
            }
            return false
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Relies on the items' equals to decide whether a matched row needs rebinding.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    fun buildGridLayoutManager(context: Context): GridLayoutManager {
        val gridLayout = GridLayoutManager(context, 3)
        // The header takes the whole row, albums one cell each
        gridLayout.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With a header at position 0 and five albums, the rows are the header, then
                // albums 1 to 3, then albums 4 and 5.
                if (getItemViewType(position) == VIEW_TYPE_HEADER) {
                    return gridLayout.spanCount
                }
                return 1
            }
        }
        return gridLayout
    }
}
