/*
 * Binds a FilteredLibraryItem to a card with a thumbnail, a title and a subtitle. One Glide
 * RequestManager is set in createViewHolder and reused by every later bindViewHolder call. Fixed
 * filter types get fixed labels. Any other filter is shown as a "years ago" memory dated from the
 * current calendar. A click hands the model and its thumbnailIndex to the constructor's callback.
 */
package com.ellelio.forever.ui.adapters.today

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.ellelio.base.models.files.LibraryFilterType
import com.ellelio.base.models.files.getMonths
import com.ellelio.base.utils.BaseUtils
import com.ellelio.forever.R
import com.ellelio.forever.Utils.ForeverImageOptionsBuilder
import com.ellelio.forever.ui.adapters.delegate.BaseDelegateAdapter
import java.util.Calendar
import java.util.Locale

class FilteredLibraryAdapter(
    val onFileClicked: (FilteredLibraryItem, Int) -> Unit
) : BaseDelegateAdapter<FilteredLibraryItem, FilteredLibraryAdapter.MemoryViewHolder>(
    FilteredLibraryItem::class.java
) {

    /**
     * This is assigned in createViewHolder, so bindViewHolder must not run before at least one
     * view holder has been created, or the lateinit access throws.
     */
    private lateinit var glide: RequestManager

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // This is reassigned on every view holder creation, so the RequestManager from the latest
        // parent context serves all binds.
        glide = ForeverImageOptionsBuilder.glideThumbnailOptions(parent.context)
        val inflater = LayoutInflater.from(parent.context)
        return MemoryViewHolder(inflater.inflate(R.layout.viewholder_filtered_library_item, parent, false))
    }

    override fun bindViewHolder(
        model: FilteredLibraryItem,
        viewHolder: MemoryViewHolder,
        position: Int
    ) {

        // Only the single file chosen by model.thumbnailIndex is loaded, even when model.files
        // holds many.
        glide.load(model.file.libraryFile.thumbnail).into(viewHolder.imageView)

        when(model.filter){
            LibraryFilterType.NO_ALBUM -> {
                viewHolder.titleText.text = "Add Albums"
                viewHolder.dateText.text = "Files not in an album"
            }
            LibraryFilterType.NO_TAG -> {
                viewHolder.titleText.text = "Add Tags"
                viewHolder.dateText.text = "Files with no tags"
            }
            LibraryFilterType.VIDEOS -> {
                viewHolder.titleText.text = "All Videos"
                viewHolder.dateText.text = "${model.files.size} Files"
            }
            LibraryFilterType.AUDIO -> {
                viewHolder.titleText.text = "All Audio"
                viewHolder.dateText.text = "${model.files.size} Files"
            }
            LibraryFilterType.PROJECTS -> {
                viewHolder.titleText.text = "All Projects"
                viewHolder.dateText.text = "${model.files.size} Files"
            }
            LibraryFilterType.DOCUMENTS -> {
                viewHolder.titleText.text = "All Documents"
                viewHolder.dateText.text = "${model.files.size} Files"
            }

            else -> {
                val months = model.filter.getMonths()
                // Integer division drops leftover months, so 18 months gives 1 and 24 gives 2;
                // fewer than 12 months gives 0.
                val years = months.div(12)
                viewHolder.titleText.text = "$years${BaseUtils.pluralize(" Year", years)} Ago"
                val instance = Calendar.getInstance()
                // Moving the current date back by the same month count makes, for example, months
                // = 12 land on this month one year earlier.
                instance.add(Calendar.MONTH, (months * -1))
                // The month name follows the device locale, so the subtitle text varies by
                // language.
                val month = instance.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())
                val year = instance.get(Calendar.YEAR)
                viewHolder.dateText.text = "$month $year"
            }
        }

        viewHolder.view.setOnClickListener {
            // The index tells the callback which entry of model.files the card's thumbnail came
            // from.
            onFileClicked.invoke(model, model.thumbnailIndex)

        }
    }

    inner class MemoryViewHolder(val view: View): RecyclerView.ViewHolder(view) {
        val titleText: TextView = itemView.findViewById(R.id.title_text)
        val dateText: TextView = itemView.findViewById(R.id.date_text)
        val imageView: ImageView = itemView.findViewById(R.id.image)
    }
}
