/*
 * Delegate for the single Shared Albums section: it inflates a titled header with a see-all link
 * over a one-row horizontal grid, and lists albums through one SharedItemAdapter. Each bind wraps
 * the section's shared items for that adapter, submits them, and routes album taps and select-icon
 * taps to the constructor callbacks.
 */
package com.ellelio.forever.ui.adapters.today

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ellelio.base.models.shareditem.SharedItem
import com.ellelio.forever.R
import com.ellelio.forever.Utils.DisplaySupport
import com.ellelio.forever.ui.adapters.SharedItemAdapter
import com.ellelio.forever.ui.adapters.delegate.BaseDelegateAdapter
import com.ellelio.forever.ui.decorators.SimplePaddingDecoration
import com.ellelio.forever.ui.viewmodels.SharedItemsFragmentViewModel

class SharedAlbumsAdapter(
    val onAlbumClicked: (SharedItem, Int) -> Unit,
    val onSeeAllClicked: () -> Unit,
    val onSelected: (SharedItem, Int) -> Unit
) :
    BaseDelegateAdapter<SharedItemsAdapterItem, SharedAlbumsAdapter.SharedAlbumsViewHolder>(SharedItemsAdapterItem::class.java) {

    /**
     * Built once per delegate, so every section holder shares this adapter and its click
     * callbacks.
     */
    val adapter =
        SharedItemAdapter(R.layout.viewholder_album_cell_horizontal, true)

    override fun createViewHolder(parent: ViewGroup) =
        LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_shared_albums, parent, false)
            .let { viewHolder ->
                SharedAlbumsViewHolder(viewHolder).also {
                    // Span count 1 on a horizontal grid gives a single row; unlike the recent
                    // uploads section, nothing here changes it.
                    it.recyclerView.layoutManager =
                        GridLayoutManager(it.recyclerView.context, 1, RecyclerView.HORIZONTAL, false)
                    it.recyclerView.adapter = adapter
                    it.titleText.text = "Shared Albums"

                    val spacing =
                        DisplaySupport.convertDpToPixel(it.recyclerView.context, 2)
                            .toInt()
                    // The same 2 dp padding goes on every side of each album cell.
                    it.recyclerView.addItemDecoration(
                        SimplePaddingDecoration(
                            spacing,
                            spacing,
                            spacing,
                            spacing
                        )
                    )

                    (it.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations =
                        false
                }
            }

    override fun bindViewHolder(
        model: SharedItemsAdapterItem,
        viewHolder: SharedAlbumsViewHolder,
        position: Int
    ) {
        // Each SharedItem becomes the view model's adapter item type that SharedItemAdapter
        // accepts.
        adapter.submitList(model.sharedItems.map {
            SharedItemsFragmentViewModel.SharedItemAdapterItem(
                it
            )
        })

        viewHolder.seeMoreText.setOnClickListener {
            onSeeAllClicked.invoke()
        }

        // Callbacks are set on the shared adapter at every bind, so the latest bind's handlers
        // apply to all cells.
        adapter.setOnSelectIconClicked(onSelected)
        adapter.setOnSharedItemClicked(onAlbumClicked)
    }

    inner class SharedAlbumsViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val titleText = itemView.findViewById<TextView>(R.id.title_text)
        val seeMoreText = itemView.findViewById<TextView>(R.id.see_more_text)
        /**
         * The shared albums layout reuses the recent files recycler view id.
         */
        val recyclerView =
            itemView.findViewById<RecyclerView>(R.id.recent_files_recycler_view)
    }
}
