/*
 * Holds a URL-viewable item's root layout and image view, looked up once at construction. The
 * root's height ratio is fixed at 1.0 here rather than on each bind.
 */
package com.ellelio.forever.ui.viewholders

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.forever.R
import com.ellelio.forever.ui.widgets.DynamicRelativeLayout

class UrlViewableViewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var root: DynamicRelativeLayout
    var imageView: ImageView

    init {
        root = itemView.findViewById<DynamicRelativeLayout>(R.id.root)
        root.setHeightRatio(1.0)
        imageView = itemView.findViewById<ImageView>(R.id.image)
    }
}
