/*
 * Delegate for the single Recent Uploads section: it inflates a header with a title, an upload
 * button and a see-all link over a horizontal grid, and feeds that grid through one nested
 * composite adapter holding RecentUploadAdapter. Binding turns the section's file list into
 * RecentFileItem rows, submits them to the nested adapter, and picks one or two rows from the file
 * count. File clicks and favorite toggles pass straight through to the nested delegate, while the
 * upload and see-all callbacks are wired again on each bind.
 */
package com.ellelio.forever.ui.adapters.today

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ellelio.base.models.files.LibraryFile
import com.ellelio.forever.R
import com.ellelio.forever.Utils.DisplaySupport
import com.ellelio.forever.ui.adapters.delegate.BaseDelegateAdapter
import com.ellelio.forever.ui.adapters.delegate.CompositeAdapter
import com.ellelio.forever.ui.decorators.SimplePaddingDecoration

class RecentUploadsAdapter(
    val onUploadClicked: () -> Unit,
    onRecentFileClicked: (LibraryFile, Int) -> Unit,
    onFavoriteToggled: (LibraryFile, Int) -> Unit,
    val onSeeAllClicked: () -> Unit
) :
    BaseDelegateAdapter<RecentFilesItem, RecentUploadsAdapter.RecentFilesViewHolder>(
        RecentFilesItem::class.java
    ) {
    /**
     * One nested adapter per delegate instance, shared by every section holder this delegate
     * creates.
     */
    val adapter =
        CompositeAdapter.Builder()
            .add(
                RecentUploadAdapter(onRecentFileClicked, onFavoriteToggled)
            )
            .build()

    override fun createViewHolder(parent: ViewGroup) =
        LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_recent_uploads, parent, false)
            .let { viewHolder ->
                RecentFilesViewHolder(viewHolder).also {
                    // A horizontal grid's span count is its number of rows; it starts at one, and
                    // bindViewHolder may raise it.
                    it.recyclerView.layoutManager =
                        GridLayoutManager(it.recyclerView.context, 1, RecyclerView.HORIZONTAL, false)
                    it.recyclerView.adapter = adapter
                    it.titleText.text = "Recent Uploads"

                    val spacing =
                        DisplaySupport.convertDpToPixel(it.recyclerView.context, 2)
                            .toInt()
                    // Each cell gets the same 2 dp padding on all four sides.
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
        model: RecentFilesItem,
        viewHolder: RecentFilesViewHolder,
        position: Int
    ) {
        adapter.submitList(model.files.map { RecentFileItem(it) })

        val layoutManager =
            viewHolder.recyclerView.layoutManager as? GridLayoutManager
        // Two rows from SHOW_TWO_ROWS_COUNT files up: 12 files give 2 rows, 11 files give 1.
        val newSpanCount = if (model.files.size >= SHOW_TWO_ROWS_COUNT) 2 else 1
        // The relayout is requested only when the row count changes, e.g. when the list grows from
        // 11 to 12 files.
        if (layoutManager?.spanCount != newSpanCount) {
            layoutManager?.spanCount = newSpanCount
            viewHolder.recyclerView.requestLayout()
        }

        viewHolder.seeMoreText.setOnClickListener {
            onSeeAllClicked.invoke()
        }

        viewHolder.uploadButton.setOnClickListener {
            onUploadClicked.invoke()
        }
    }

    companion object {
        const val SHOW_TWO_ROWS_COUNT = 12
    }

    inner class RecentFilesViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val uploadButton = itemView.findViewById<ImageView>(R.id.upload_button)
        val titleText = itemView.findViewById<TextView>(R.id.title_text)
        val seeMoreText = itemView.findViewById<TextView>(R.id.see_more_text)
        val recyclerView =
            itemView.findViewById<RecyclerView>(R.id.recent_files_recycler_view)
    }
}
