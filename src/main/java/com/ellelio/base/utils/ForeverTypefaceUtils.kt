/*
 * Caches typefaces loaded from app assets, keyed by asset path, so each font file is read from
 * assets only once and later calls get the same Typeface instance.
 */
package com.ellelio.base.utils

import android.content.Context
import android.graphics.Typeface
import java.util.HashMap

object ForeverTypefaceUtils {
    private val map = HashMap<String, Typeface>()

    const val FONTAWESOME = "fonts/FontAwesome.otf"
    const val MODERN_PICTOGRAMS = "fonts/modernpictogramspro_2.otf"
    const val PROXIMANOVA = "fonts/proximanova_reg.otf"
    const val PROXIMANOVA_BOLD = "fonts/proximanova_sbold.otf"
    const val PROXIMANOVA_LIGHT = "fonts/proximanova_light.otf"
    const val PROXIMANOVA_THIN = "fonts/proximanova_thin.otf"

    fun getTypeface(context: Context, fontName: String): Typeface {
        // On a miss, createFromAsset loads the font. The non-null assertion below holds because
        // the entry has just been stored.
        if (!map.containsKey(fontName)) {
            map[fontName] = Typeface.createFromAsset(context.assets, fontName)
        }
        return map[fontName]!!
    }
}
