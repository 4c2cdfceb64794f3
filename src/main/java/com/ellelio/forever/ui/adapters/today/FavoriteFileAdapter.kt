/*
 * Renders one FavoriteFileItem as a horizontal file tile through ForeverItemViewHolder, loading
 * thumbnails with a Glide RequestManager. Taps on the tile and on the favorite icon report the
 * item's file and position.
 */
package com.ellelio.forever.ui.adapters.today

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.ellelio.base.models.files.FavoriteFile
import com.ellelio.base.models.files.ForeverFile
import com.ellelio.forever.R
import com.ellelio.forever.Utils.ForeverImageOptionsBuilder
import com.ellelio.forever.ui.adapters.delegate.BaseDelegateAdapter
import com.ellelio.forever.ui.viewholders.ForeverItemViewHolder

class FavoriteFileAdapter(
    val onFileClicked: (FavoriteFile, Int) -> Unit,
    val onFavoriteToggled: (FavoriteFile, Int) -> Unit
) : BaseDelegateAdapter<FavoriteFileItem, ForeverItemViewHolder>(FavoriteFileItem::class.java) {

  /**
   * Set in createViewHolder, so bindViewHolder needs a holder to have been created first. Each
   * creation replaces it with one built from that parent's context.
   */
  private lateinit var glide: RequestManager

  override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
    glide = ForeverImageOptionsBuilder.glideThumbnailOptions(parent.context)

    val ret = ForeverItemViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_forever_item_horizontal, parent, false)
    )

    // Selection UI is hidden in this list.
    ret.selectImage.visibility = View.GONE

    return ret
  }

  override fun bindViewHolder(
      model: FavoriteFileItem,
      viewHolder: ForeverItemViewHolder,
      position: Int
  ) {
    // Throws ClassCastException if the library file is not a ForeverFile.
    val libraryFile = model.file.libraryFile as ForeverFile
    viewHolder.bind(libraryFile, glide)

    // Both listeners capture the position at bind time. It is not updated if items move without a
    // rebind.
    viewHolder.container.setOnClickListener {
      onFileClicked.invoke(model.file, position)
    }
    viewHolder.favoriteImage.setOnClickListener {
      onFavoriteToggled.invoke(model.file, position)
    }
  }
}
