/*
 * Binds each ForeverFileItem to a ForeverItemViewHolder for a delegate-based list and forwards
 * taps to the three callbacks given by the caller. createViewHolder builds the Glide request
 * manager that bindViewHolder then passes to every row, so a holder must be created before any
 * bind. Both a long press and a tap on the select icon go to onFileLongClicked.
 */
package com.ellelio.forever.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.ellelio.forever.R
import com.ellelio.forever.Utils.ForeverImageOptionsBuilder
import com.ellelio.forever.ui.adapters.delegate.BaseDelegateAdapter
import com.ellelio.forever.ui.viewholders.ForeverItemViewHolder

class TodayViewAllAdapter(
    val onFileClicked: (ForeverFileItem, Int) -> Unit,
    val onFileLongClicked: (ForeverFileItem, Int) -> Unit,
    val onFavoriteClicked: (ForeverFileItem, Int) -> Unit
) : BaseDelegateAdapter<ForeverFileItem, ForeverItemViewHolder>(ForeverFileItem::class.java) {

    /**
     * Set only in createViewHolder, so reading it in bindViewHolder before any holder exists
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var glide: RequestManager

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Reassigned for each new holder, and every later bind uses the most recent one.
        glide = ForeverImageOptionsBuilder.glideThumbnailOptions(parent.context)

        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_forever_item2, null)
        return ForeverItemViewHolder(view)
    }

    override fun bindViewHolder(model: ForeverFileItem, viewHolder: ForeverItemViewHolder, position: Int) {
        val file = model.file
        viewHolder.bind(file, glide)
        viewHolder.setSelected(model.selected)

        viewHolder.itemView.run {
            setOnClickListener {
                // The position passed is the one captured when this row was last bound.
                onFileClicked(model, position)
            }
            setOnLongClickListener {
                onFileLongClicked(model, position)
                // Returning true consumes the long press, so the click listener does not fire as
                // well.
                true
            }
        }
        viewHolder.selectImage.setOnClickListener {
            onFileLongClicked(model, position)
        }
        viewHolder.favoriteImage.setOnClickListener {
            onFavoriteClicked(model, position)
        }
    }
}
