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
 * Views are looked up once per holder, not on every bind. Each cast fails at construction if the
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
        imageContainer = itemView.findViewById(R.id.imageContainer) as DynamicRelativeLayout
        imageView = itemView.findViewById(R.id.imageView) as ImageView
        statusImage = itemView.findViewById(R.id.status_image) as GlyphImageView
        dateTextView = itemView.findViewById(R.id.date_textView) as TextView
        statusTextView = itemView.findViewById(R.id.status_textView) as TextView
        progress = itemView.findViewById(R.id.intermediateProgressBar) as ProgressBar
    }
}
