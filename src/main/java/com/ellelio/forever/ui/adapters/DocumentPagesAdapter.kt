/*
 * Shows document pages as Glide-loaded thumbnails in a RecyclerView and reports taps through
 * onPageClicked with the page and its position. submitList replaces the whole list and redraws
 * every row.
 */
package com.ellelio.forever.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ellelio.base.models.files.DocumentPage
import com.ellelio.forever.R
import com.ellelio.forever.ui.viewholders.UrlViewableViewholder

class DocumentPagesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until submitList is first called, so the adapter reports zero items before then.
     */
    private var items: List<DocumentPage>? = null
    var onPageClicked: ((DocumentPage, Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_url_viewable, null)
        return UrlViewableViewholder(root)
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as UrlViewableViewholder
        val image = items?.get(position)
        image?.let {
            Glide.with(holder.root).load(image.thumbUrl).into(holder.imageView)
        }
        // The listener looks the page up again at tap time, so it reports whatever item sits at
        // that position in the current list.
        holder.itemView.setOnClickListener {
            items?.get(position)?.let { item -> onPageClicked?.invoke(item, position) }
        }
    }

    fun submitList(images: List<DocumentPage>) {
        items = images
        notifyDataSetChanged()
    }
}
