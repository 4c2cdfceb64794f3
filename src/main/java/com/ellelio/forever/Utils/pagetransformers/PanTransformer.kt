package com.ellelio.forever.Utils.pagetransformers

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * A transformer that keeps pages at their normal scale and leaves the default slide in place.
 */
class PanTransformer: ViewPager2.PageTransformer {
    /**
     * translationX is left alone, so the default slide still applies; only scale is reset.
     */
    override fun transformPage(view: View, position: Float) {
        view.scaleX = 1f
        view.scaleY = 1f
    }


}
