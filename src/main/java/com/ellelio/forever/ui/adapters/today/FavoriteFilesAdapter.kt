/*
 * Delegate for a single row that holds its own horizontal grid of favorite files. It owns one
 * nested CompositeAdapter with a FavoriteFileAdapter, and every holder it creates shares that
 * adapter. bindViewHolder maps the row's files to FavoriteFileItem, submits them to the nested
 * adapter and then chooses one or two rows of span. createViewHolder reuses the recent-uploads
 * layout, hides the upload button and sets a fixed title.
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
import com.ellelio.base.models.files.FavoriteFile
import com.ellelio.forever.R
import com.ellelio.forever.Utils.DisplaySupport
import com.ellelio.forever.ui.adapters.delegate.BaseDelegateAdapter
import com.ellelio.forever.ui.adapters.delegate.CompositeAdapter
import com.ellelio.forever.ui.decorators.SimplePaddingDecoration

/**
 * Adapter responsible for favorite files, submitting list of [FavoriteFileItem]
 * to it's [CompositeAdapter].
 */
class FavoriteFilesAdapter(
    onFileClicked: (file: FavoriteFile, position: Int) -> Unit,
    onFavoriteToggled: (file: FavoriteFile, position: Int) -> Unit,
    val onSeeAllClicked: () -> Unit
) : BaseDelegateAdapter<FavoriteFilesItem, FavoriteFilesAdapter.FavoriteFilesViewHolder>(
    FavoriteFilesItem::class.java) {

  /**
   * Only one instance exists per FavoriteFilesAdapter, so every holder's RecyclerView shows the
   * same list.
   */
  val adapter = CompositeAdapter.Builder()
          .add(FavoriteFileAdapter(onFileClicked, onFavoriteToggled))
          .build()

  private var dataObserver: RecyclerView.AdapterDataObserver? = null

  override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
    return FavoriteFilesViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_recent_uploads, parent, false)
    ).apply {
      // Starts with one span, and bindViewHolder adjusts it.
      val layoutManager = GridLayoutManager(recyclerView.context, 1, GridLayoutManager.HORIZONTAL, false)
      uploadButton.visibility = View.GONE
      recyclerView.layoutManager = layoutManager
      recyclerView.adapter = adapter
      titleText.text = "Favorites"

      // Only the most recently created holder's observer stays registered on the shared adapter.
      // Any insertion scrolls that list back to the first item.
      dataObserver?.let { adapter.unregisterAdapterDataObserver(it) }
      dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
          super.onItemRangeInserted(positionStart, itemCount)
          recyclerView.smoothScrollToPosition(0)
        }
      }.also { adapter.registerAdapterDataObserver(it) }

      // 2 dp converted to pixels is applied to all four sides of each tile. Because this runs only
      // at creation, decorations do not stack on rebinds, and change animations are turned off as
      // well.
      val offsetBetweenSquares = DisplaySupport.convertDpToPixel(recyclerView.context,
          2).toInt()
      recyclerView.addItemDecoration(SimplePaddingDecoration(offsetBetweenSquares,
          offsetBetweenSquares, offsetBetweenSquares,
          offsetBetweenSquares))
      (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }
  }

  override fun bindViewHolder(model: FavoriteFilesItem,
                              viewHolder: FavoriteFilesViewHolder,
                              position: Int) {
    // submitList diffs against the previous list, and any insertions it reports trigger the scroll
    // back to the start.
    adapter.submitList(model.files.map { FavoriteFileItem(it) })
    (viewHolder.recyclerView.layoutManager as? GridLayoutManager).let { layoutManager ->
      val spanCount = if (model.files.size >= SHOW_TWO_ROWS_COUNT) 2 else 1
      // Two rows when files reach SHOW_TWO_ROWS_COUNT: 12 files gives 2 and 11 gives 1. A new
      // layout is requested only when the span actually changes.
      if (layoutManager?.spanCount != spanCount) {
        layoutManager?.spanCount = spanCount
        viewHolder.recyclerView.requestLayout()
      }
    }

    // The listener is replaced on every bind.
    viewHolder.seeMoreText.setOnClickListener { onSeeAllClicked.invoke() }
  }

  inner class FavoriteFilesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val uploadButton: ImageView = itemView.findViewById(R.id.upload_button)
    val titleText: TextView = itemView.findViewById(R.id.title_text)
    val seeMoreText: TextView = itemView.findViewById(R.id.see_more_text)
    val recyclerView: RecyclerView = itemView.findViewById(R.id.recent_files_recycler_view)
  }

  companion object {
    const val SHOW_TWO_ROWS_COUNT = 12
  }
}
