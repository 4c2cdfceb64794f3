/*
 * Shows an image clipped to the outline of a circular background drawable, cropped to fill it.
 * Every constructor applies the same setup, and setHasBorder changes only which background
 * drawable is used, plain or bordered.
 */
package com.ellelio.base.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.ellelio.base.R

class CircleImageView2 : AppCompatImageView {
    constructor(context: Context) : super(context) {
        // Using the background as the outline provider, with clipping on, gives the image the
        // shape of the background drawable.
        outlineProvider = ViewOutlineProvider.BACKGROUND
        clipToOutline = true
        setBackgroundResource(R.drawable.bg_circle)
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        outlineProvider = ViewOutlineProvider.BACKGROUND
        clipToOutline = true
        setBackgroundResource(R.drawable.bg_circle)
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        outlineProvider = ViewOutlineProvider.BACKGROUND
        clipToOutline = true
        setBackgroundResource(R.drawable.bg_circle)
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    /**
     * Both branches reapply the outline, clipping and crop settings and differ only in the
     * drawable, so the look depends only on the last call.
     */
    fun setHasBorder(hasBorder: Boolean) {
        if (hasBorder) {
            outlineProvider = ViewOutlineProvider.BACKGROUND
            clipToOutline = true
            setBackgroundResource(R.drawable.bg_circle_border)
            scaleType = ImageView.ScaleType.CENTER_CROP
        } else {
            outlineProvider = ViewOutlineProvider.BACKGROUND
            clipToOutline = true
            setBackgroundResource(R.drawable.bg_circle)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }
}
