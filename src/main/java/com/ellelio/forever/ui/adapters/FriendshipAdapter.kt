/*
 * Shows friendship and user-search items in one RecyclerView. submitList copies the view model's
 * items into the adapter's own list, and diffs them against the previous contents whenever that
 * list is non-empty. getItemViewType picks a layout from each item's kind and friendship status,
 * and onCreateViewHolder inflates that layout and wraps it in the matching holder.
 * onBindViewHolder fills the holder and routes taps to listener lambdas that the screen sets
 * through the setter methods; a tap whose listener was never set does nothing.
 */
package com.ellelio.forever.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.base.models.user.Friendship
import com.ellelio.forever.R
import com.ellelio.forever.ui.viewholders.FriendshipViewHolder
import com.ellelio.forever.ui.viewholders.PendingFriendshipViewHolder
import com.ellelio.forever.ui.viewholders.RequestFriendshipViewHolder
import com.ellelio.forever.ui.viewmodels.FriendshipViewModel
import com.ellelio.forever.ui.viewmodels.UserSearchViewModel

/**
 * One list for connections, incoming requests, sent requests and people search. The layout is
 * both the view type and the layout inflated: a connection uses the plain row, an incoming request
 * the row with accept and decline, a sent request the selectable row; a searched user the row with
 * "Add to Connections" until a friendship exists, then the plain row.
 */
class FriendshipAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These ids double as view types, so onCreateViewHolder passes viewType straight to inflate;
     * getItemViewType must return only these three.
     */
    private val VIEW_TYPE_FRIENDSHIP = R.layout.viewholder_friendship
    private val VIEW_TYPE_PENDING = R.layout.viewholder_friendship_pending
    private val VIEW_TYPE_REQUEST = R.layout.viewholder_friendship_request
    /**
     * The adapter's own copy, replaced only by submitList and never exposed, so each diff compares
     * against the rows last dispatched.
     */
    private val items = ArrayList<FriendshipViewModel.AdapterItem>()

    /**
     * Each stays null until its setter is called; every invocation goes through ?., so earlier
     * taps are ignored.
     */
    private var onFriendshipClicked: ((friendUserId: String, position: Int) -> Unit)? = null
    private var onFriendshipLongPressed: ((friendUserId: String, position: Int) -> Unit)? = null
    private var onAcceptFriendship: ((friendship: Friendship) -> Unit)? = null
    private var onDeclineFriendship: ((friendship: Friendship) -> Unit)? = null
    private var onSendFriendRequest: ((friendUserId: String, position: Int) -> Unit)? = null

    /**
     * Rows match by friendshipId for friendship items and by user id for search items. Items of
     * different kinds never match, so switching between connections and search results removes and
     * inserts every row rather than moving any.
     */
    class FriendshipDiffCallback(private val oldList: List<FriendshipViewModel.AdapterItem>, private val newList: List<FriendshipViewModel.AdapterItem>) : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return if (oldItem is FriendshipViewModel.FriendshipAdapterItem && newItem is FriendshipViewModel.FriendshipAdapterItem) {
                oldItem.friendship.friendshipId == newItem.friendship.friendshipId
            } else if (oldItem is UserSearchViewModel.SearchAdapterItem && newItem is UserSearchViewModel.SearchAdapterItem) {
                oldItem.user.id == newItem.user.id
            } else false
        }

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        /**
         * Relies on the items' equals: a matching row whose item is no longer equal is rebound.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // Any other layout, which here is the plain friendship layout, gets a
        // FriendshipViewHolder.
        return when (viewType) {
            VIEW_TYPE_PENDING -> PendingFriendshipViewHolder(view)
            VIEW_TYPE_REQUEST -> RequestFriendshipViewHolder(view)
            else -> FriendshipViewHolder(view)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            is FriendshipViewModel.FriendshipAdapterItem -> when (item.friendship.status) {
                Friendship.Status.PENDING -> VIEW_TYPE_PENDING
                Friendship.Status.SENT -> VIEW_TYPE_REQUEST
                else -> VIEW_TYPE_FRIENDSHIP
            }
            is UserSearchViewModel.SearchAdapterItem -> {
                // A searched user with no friendship, or with status NONE, reuses the pending
                // layout; its accept button sends a request (see onBindViewHolder).
                val status = item.user.friendship?.status
                if (status == null || status == Friendship.Status.NONE) VIEW_TYPE_PENDING else VIEW_TYPE_FRIENDSHIP
            }
            else -> VIEW_TYPE_FRIENDSHIP
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(vh: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // An empty string is used when a friendship has no user or the item is of another kind, so
        // the listeners always receive a non-null id.
        val friendUserId = when (item) {
            is FriendshipViewModel.FriendshipAdapterItem -> item.friendship.user?.id
            is UserSearchViewModel.SearchAdapterItem -> item.user.id
            else -> null
        } ?: ""

        when (vh) {
            is FriendshipViewHolder -> {
                // An item of neither kind is left unbound here but still gets the click listeners
                // below.
                when (item) {
                    is FriendshipViewModel.FriendshipAdapterItem -> {
                        vh.bind(item.friendship)
                        vh.userAvatar.setUser(item.friendship.user)
                    }
                    is UserSearchViewModel.SearchAdapterItem -> {
                        vh.bind(item.user)
                        vh.userAvatar.setUser(item.user)
                    }
                }
            }
            is PendingFriendshipViewHolder -> {
                when (item) {
                    is FriendshipViewModel.FriendshipAdapterItem -> {
                        vh.bind(item.friendship)
                        vh.userAvatar.setUser(item.friendship.user)
                        vh.acceptButton.setOnClickListener { onAcceptFriendship?.invoke(item.friendship) }
                        vh.declineButton.setOnClickListener { onDeclineFriendship?.invoke(item.friendship) }
                    }
                    is UserSearchViewModel.SearchAdapterItem -> {
                        vh.bind(item.user)
                        vh.userAvatar.setUser(item.user)
                        // For a searched user only the accept button is wired. It reports the user
                        // id and the holder's position at tap time, not the position it was bound
                        // at.
                        vh.acceptButton.setOnClickListener { onSendFriendRequest?.invoke(friendUserId, vh.adapterPosition) }
                    }
                }
            }
            is RequestFriendshipViewHolder -> {
                // Only friendship items are bound, but the selection state is applied for any item
                // in this holder.
                if (item is FriendshipViewModel.FriendshipAdapterItem) {
                    vh.bind(item.friendship)
                    vh.userAvatar.setUser(item.friendship.user)
                }
                vh.setSelected(item.selected)
            }
        }

        // adapterPosition is read when tapped, so it reflects moves made after binding; it is
        // RecyclerView.NO_POSITION if the row has since been removed.
        vh.itemView.setOnClickListener {
            onFriendshipClicked?.invoke(friendUserId, vh.adapterPosition)
        }
        vh.itemView.setOnLongClickListener {
            // The long press is consumed only when a listener is set; otherwise returning false
            // leaves the view's normal handling.
            onFriendshipLongPressed?.let {
                it.invoke(friendUserId, vh.adapterPosition)
                true
            } ?: false
        }
    }

    fun submitList(newItems: List<FriendshipViewModel.AdapterItem>) {
        // Whenever the list is empty, including after an empty submit, the next fill skips diffing
        // and redraws everything.
        if (items.isEmpty()) {
            items.addAll(newItems)
            notifyDataSetChanged()
        } else {
            // The diff is computed before items is replaced and dispatched afterwards, so the
            // counts agree.
            val diffResult = DiffUtil.calculateDiff(FriendshipDiffCallback(items, newItems))
            // Copying newItems means later changes to the caller's list do not reach the adapter
            // until it is submitted again.
            items.clear()
            items.addAll(newItems)
            diffResult.dispatchUpdatesTo(this)
        }
    }

    fun setOnFriendshipClicked(listener: (friendUserId: String, position: Int) -> Unit) {
        onFriendshipClicked = listener
    }

    fun setOnFriendshipLongPressed(listener: (friendUserId: String, position: Int) -> Unit) {
        onFriendshipLongPressed = listener
    }

    fun setOnAcceptFriendship(listener: (friendship: Friendship) -> Unit) {
        onAcceptFriendship = listener
    }

    fun setOnDeclineFriendship(listener: (friendship: Friendship) -> Unit) {
        onDeclineFriendship = listener
    }

    fun setOnSendFriendRequest(listener: (friendUserId: String, position: Int) -> Unit) {
        onSendFriendRequest = listener
    }

    /**
     * One row per person, across the whole width.
     */
    fun buildGridLayoutManager(context: Context): GridLayoutManager {
        return GridLayoutManager(context, 1)
    }
}
