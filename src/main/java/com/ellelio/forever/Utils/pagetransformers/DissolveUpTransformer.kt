/*
 * Uses the same in-place cross-fade as the plain dissolve effect, but each page also grows as it
 * fades, up to 1.5 times its size at position ±1.
 */
package com.ellelio.forever.Utils.pagetransformers

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * A transformer that adds a simple dissolve effect to ViewPager
 */
class DissolveUpTransformer: ViewPager2.PageTransformer {


    override fun transformPage(view: View, pos: Float) {
        view.translationX = -pos * view.width
        view.scaleX = 1f
        view.scaleY = 1f

        when {
            pos < -1 -> {
                view.alpha = 0f
            }
            pos <= 1 -> {
                view.alpha = 1f - abs(pos)
                // At pos 0.5 this gives alpha 0.5 and scale 1.25. The scale reset above keeps
                // pages beyond ±1 at normal size.
                view.scaleX = 1f + abs(pos)*0.5f
                view.scaleY = 1f + abs(pos)*0.5f
            }
            else -> { // (1, +Infinity]
                view.alpha = 0f
            }
        }
    }



}
