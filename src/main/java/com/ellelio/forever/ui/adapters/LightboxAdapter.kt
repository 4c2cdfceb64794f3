/*
 * Feeds a ViewPager2 with one LightboxFragment per ForeverFile and keeps a parallel list of ids
 * hashed from each file's id, favorite flag and url. The first submitList fills the empty list
 * with a full refresh. Later calls diff the old list against the new one before swapping contents
 * and dispatching only the changes. getItemId and containsItem read the id list, so it is rebuilt
 * on every submit.
 */
package com.ellelio.forever.ui.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ellelio.base.models.files.ForeverFile
import com.ellelio.forever.ui.fragments.LightboxFragment

class LightboxAdapter(
    activity: FragmentActivity
) : FragmentStateAdapter(activity) {

    private val mutableItems: MutableList<ForeverFile> = mutableListOf()
    val items: List<ForeverFile>
        get() = mutableItems

    private var itemsHash: List<Long> = emptyList()

    override fun getItemCount(): Int = mutableItems.size

    override fun createFragment(position: Int): Fragment {
        return LightboxFragment.newInstance(position)
    }

    /**
     * Because the hash includes isFavorite and url, toggling a favorite yields a new id, so the
     * pager treats that page as a new item and recreates its fragment.
     */
    override fun getItemId(position: Int): Long = itemsHash[position]

    override fun containsItem(itemId: Long): Boolean = itemsHash.contains(itemId)

    fun submitList(newItems: List<ForeverFile>) {
        if (mutableItems.isEmpty()) {
            mutableItems.addAll(newItems)
            itemsHash = mutableItems.map { (it.id.toString() + it.isFavorite + it.url).hashCode().toLong() }
            notifyDataSetChanged()
        } else {
            // LightboxDiff holds mutableItems itself rather than a copy, so the diff must be
            // computed before the list is cleared.
            val diff = DiffUtil.calculateDiff(LightboxDiff(mutableItems, newItems))
            mutableItems.clear()
            mutableItems.addAll(newItems)
            // Ids are rebuilt before dispatch so getItemId and containsItem already answer for the
            // new list when the pager applies the updates.
            itemsHash = mutableItems.map { (it.id.toString() + it.isFavorite + it.url).hashCode().toLong() }
            diff.dispatchUpdatesTo(this)
        }
    }

    class LightboxDiff(
        private val oldList: List<ForeverFile>,
        private val newList: List<ForeverFile>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return oldItem.isFavorite == newItem.isFavorite && oldItem.url == newItem.url
        }

    }
}
