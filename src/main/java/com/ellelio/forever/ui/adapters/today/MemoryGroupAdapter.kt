/*
 * Renders a "Memories" group row with a single sideways-scrolling list of FilteredLibraryItem
 * cards. The nested adapter, layout manager, padding and animator are configured once per created
 * holder, and each bind submits the model's memories.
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

class MemoryGroupAdapter(
    onFileClicked: (FilteredLibraryItem, Int) -> Unit
)
    : BaseDelegateAdapter<MemoryGroupAdapterItem, MemoryGroupAdapter.MemoryGroupViewHolder>(MemoryGroupAdapterItem::class.java){

    /**
     * A single nested adapter, built once, is shared by every view holder this adapter creates, so
     * all rows show whatever list was submitted last.
     */
    val adapter = CompositeAdapter.Builder()
        .add(FilteredLibraryAdapter(onFileClicked))
        .build()

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.viewholder_filtered_library_group,parent,false)
        val viewHolder = MemoryGroupViewHolder(view)
        // A horizontal grid with one span behaves as a single scrolling row.
        viewHolder.recyclerView.layoutManager = GridLayoutManager(viewHolder.recyclerView.context,1, RecyclerView.HORIZONTAL, false)


        viewHolder.recyclerView.adapter = adapter



        viewHolder.titleText.text = "Memories"

        // The "see more" label from the shared group layout is not used here.
        viewHolder.seeMoreText.visibility = View.GONE

        // The padding is 2dp, truncated to whole pixels.
        val paddingSize = DisplaySupport.convertDpToPixel(viewHolder.recyclerView.context, 2).toInt()

        // Adding the decoration at creation rather than at bind keeps it from being added again on
        // each rebind.
        viewHolder.recyclerView.addItemDecoration(SimplePaddingDecoration(paddingSize, paddingSize, paddingSize, paddingSize))

        (viewHolder.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        return viewHolder
    }

    override fun bindViewHolder(
        model: MemoryGroupAdapterItem,
        viewHolder: MemoryGroupViewHolder,
        position: Int
    ) {
        // The full memories list is submitted again on each bind.
        adapter.submitList(model.memories)
    }

    inner class MemoryGroupViewHolder(private val itemView: View): RecyclerView.ViewHolder(itemView) {
        val titleText: TextView = itemView.findViewById(R.id.title_text)
        val seeMoreText: TextView = itemView.findViewById(R.id.see_more_text)
        val recyclerView: RecyclerView = itemView.findViewById(R.id.recent_files_recycler_view)
    }
}
