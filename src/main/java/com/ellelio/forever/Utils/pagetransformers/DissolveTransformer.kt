/*
 * Cross-fades ViewPager2 pages in place: each page is shifted back over its scroll position, and
 * its opacity falls linearly with its distance from the centre.
 */
package com.ellelio.forever.Utils.pagetransformers

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * A transformer that adds a simple dissolve effect to ViewPager
 */
class DissolveTransformer: ViewPager2.PageTransformer {

    override fun transformPage(view: View, pos: Float) {
        view.translationX = -pos * view.width
        view.scaleX = 1f
        view.scaleY = 1f

        when {
            pos < -1 -> {
                view.alpha = 0f
            }
            pos <= 1 -> {
                // Example: pos -0.25 gives alpha 0.75, and at exactly ±1 the page is fully
                // transparent, matching the hidden pages outside that range.
                view.alpha = 1f - abs(pos)
            }
            else -> { // (1, +Infinity]
                view.alpha = 0f
            }
        }
    }
}
