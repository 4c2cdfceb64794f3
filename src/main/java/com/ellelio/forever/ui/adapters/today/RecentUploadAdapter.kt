/*
 * Delegate that inflates horizontal file cells for RecentFileItem models and binds them. Each
 * cell's thumbnail is loaded through a request manager that createViewHolder builds, and taps on
 * the cell or its favorite icon go to the two constructor callbacks with the file and its adapter
 * position.
 */
package com.ellelio.forever.ui.adapters.today

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.RequestManager
import com.ellelio.base.models.files.ForeverFile
import com.ellelio.base.models.files.LibraryFile
import com.ellelio.forever.R
import com.ellelio.forever.Utils.ForeverImageOptionsBuilder
import com.ellelio.forever.ui.adapters.delegate.BaseDelegateAdapter
import com.ellelio.forever.ui.viewholders.ForeverItemViewHolder

class RecentUploadAdapter(
    val onRecentFileClicked: (LibraryFile, Int) -> Unit,
    val onFavoriteToggled: (LibraryFile, Int) -> Unit
) : BaseDelegateAdapter<RecentFileItem, ForeverItemViewHolder>(
    RecentFileItem::class.java
) {
    /**
     * Set in createViewHolder and read in bindViewHolder, so a holder must be created before any
     * bind; each newly created holder replaces it.
     */
    private lateinit var glide: RequestManager

    override fun createViewHolder(parent: ViewGroup) =
        LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_forever_item_horizontal, parent, false)
            .let { ForeverItemViewHolder(it) }
            .also { viewHolder ->
                glide = ForeverImageOptionsBuilder.glideThumbnailOptions(parent.context)
                // The selection icon is hidden for every cell this delegate creates.
                viewHolder.selectImage.visibility = View.GONE
            }

    override fun bindViewHolder(
        model: RecentFileItem,
        viewHolder: ForeverItemViewHolder,
        position: Int
    ) {
        val file = model.file as ForeverFile
        viewHolder.bind(file, glide)

        viewHolder.container.setOnClickListener {
            onRecentFileClicked.invoke(model.file, position)
        }

        viewHolder.favoriteImage.setOnClickListener {
            onFavoriteToggled.invoke(model.file, position)
        }
    }
}
