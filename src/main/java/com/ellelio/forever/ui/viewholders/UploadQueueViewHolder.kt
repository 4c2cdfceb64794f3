package com.ellelio.forever.ui.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.forever.R
import com.ellelio.forever.ui.widgets.DynamicRelativeLayout
import com.ellelio.forever.ui.widgets.GlyphImageView

/**
 * Views are looked up once per holder, not on every bind. Each lookup fails at construction if the
 * layout lacks the id or uses a different view type.
 */
class UploadQueueViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var imageContainer: DynamicRelativeLayout
    var imageView: ImageView
    var statusImage: GlyphImageView
    var dateTextView: TextView
    var statusTextView: TextView
    var progress: ProgressBar

    init {
        imageContainer = itemView.findViewById<DynamicRelativeLayout>(R.id.imageContainer)
        imageView = itemView.findViewById<ImageView>(R.id.imageView)
        statusImage = itemView.findViewById<GlyphImageView>(R.id.status_image)
        dateTextView = itemView.findViewById<TextView>(R.id.date_textView)
        statusTextView = itemView.findViewById<TextView>(R.id.status_textView)
        progress = itemView.findViewById<ProgressBar>(R.id.intermediateProgressBar)
    }
}
