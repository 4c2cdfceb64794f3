/*
 * Shows a grid of preview images that Glide loads from strings, and reports which one was tapped.
 * submitList replaces the whole list and redraws every cell, and onItemSelected receives the
 * tapped string with its position. buildGridLayoutManager gives the grid 2 columns in landscape
 * and 3 otherwise.
 */
package com.ellelio.forever.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ellelio.forever.R
import com.ellelio.forever.ui.viewholders.SimpleViewHolder

/**
 * This is an adapter for a RecyclerView containing video previews
 */
class ChangeVideoPreviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each string is handed to Glide to load one grid cell.
     */
    private val items = mutableListOf<String>()

    var onItemSelected: ((String, Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_image, null)
        // The holder wraps the image view found inside the inflated layout, which is why
        // onBindViewHolder can cast itemView to ImageView.
        return SimpleViewHolder(inflater.findViewById(R.id.image))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Glide is tied to the item view, and loading into the same view again replaces its
        // earlier request when the holder is rebound.
        Glide.with(holder.itemView)
                .load(items[position])
                .into(holder.itemView as ImageView)
        holder.itemView.setOnClickListener {
            onItemSelected?.invoke(items[position], position)
        }
    }

    /**
     * Replaces the items in place and redraws everything, with no diffing.
     */
    fun submitList(newItems: List<String>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun buildGridLayoutManager(context: Context, isLandscape: Boolean): GridLayoutManager {
        val gridLayout = GridLayoutManager(context, if (isLandscape) 2 else 3)
        gridLayout.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = getItemViewType(position)
                return if (viewType == R.layout.viewholder_image) {
                    gridLayout.spanCount
                } else 1
            }
        }
        return gridLayout
    }

}
