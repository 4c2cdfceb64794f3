/*
 * Renders a group row titled "Get Organized" that holds a horizontally scrolling list of
 * FilteredLibraryItem cards. All one-time setup of the inner list happens when the holder is
 * created, and binding only replaces the list's contents.
 */
package com.ellelio.forever.ui.adapters.today

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ellelio.forever.R
import com.ellelio.forever.Utils.DisplaySupport
import com.ellelio.forever.ui.adapters.delegate.BaseDelegateAdapter
import com.ellelio.forever.ui.adapters.delegate.CompositeAdapter
import com.ellelio.forever.ui.decorators.SimplePaddingDecoration

class GetOrganizedGroupAdapter(
    onFileClicked: (FilteredLibraryItem, Int) -> Unit
)
    : BaseDelegateAdapter<GetOrganizedGroupAdapterItem, GetOrganizedGroupAdapter.GetOrganizedGroupViewHolder>(GetOrganizedGroupAdapterItem::class.java){

    /**
     * One nested adapter per group adapter is attached to every view holder it creates, so all
     * such rows show the same, most recently submitted list.
     */
    val adapter = CompositeAdapter.Builder()
        .add(FilteredLibraryAdapter(onFileClicked))
        .build()


    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.viewholder_filtered_library_group,parent,false)
        val viewHolder = GetOrganizedGroupViewHolder(view)
        // Span count 1 with horizontal orientation gives a single row that scrolls sideways.
        viewHolder.recyclerView.layoutManager = GridLayoutManager(viewHolder.recyclerView.context,1, RecyclerView.HORIZONTAL, false)

        viewHolder.recyclerView.adapter = adapter

        viewHolder.titleText.text = "Get Organized"

        // The layout's "see more" label is hidden for this group.
        viewHolder.seeMoreText.visibility = View.GONE

        // toInt() truncates any fractional pixel left after the 2dp conversion.
        val paddingSize = DisplaySupport.convertDpToPixel(viewHolder.recyclerView.context, 2).toInt()

        // The decoration is added only here and not in bind, so rebinding does not stack padding.
        // The next step turns off change animations so items updated by submitList are not
        // animated as changes.
        viewHolder.recyclerView.addItemDecoration(SimplePaddingDecoration(paddingSize, paddingSize, paddingSize, paddingSize))

        (viewHolder.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        return viewHolder
    }

    override fun bindViewHolder(
        model: GetOrganizedGroupAdapterItem,
        viewHolder: GetOrganizedGroupViewHolder,
        position: Int
    ) {
        // This runs on every bind and replaces the shared nested list with the model's items.
        adapter.submitList(model.organizedGroupFiles)
    }

    inner class GetOrganizedGroupViewHolder(private val itemView: View): RecyclerView.ViewHolder(itemView) {
        val titleText: TextView = itemView.findViewById(R.id.title_text)
        val seeMoreText: TextView = itemView.findViewById(R.id.see_more_text)
        val recyclerView: RecyclerView = itemView.findViewById(R.id.recent_files_recycler_view)
    }
}
