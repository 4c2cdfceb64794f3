/*
 * Pins every page in place by cancelling its horizontal scroll offset, with no fade or scaling.
 */
package com.ellelio.forever.Utils.pagetransformers

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class NoneTransformer: ViewPager2.PageTransformer {

    override fun transformPage(view: View, position: Float) {
        view.translationX = -position * view.width
    }

}
