package com.ellelio.forever.Utils

import android.content.Context
import android.util.TypedValue

object DisplaySupport {
    /**
     * Converts dp to pixels at the context's screen density: 2dp at density 2.0 gives 4.0px.
     */
    fun convertDpToPixel(context: Context, dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
    }

    fun convertDpToPixel(context: Context, dp: Int): Float {
        return convertDpToPixel(context, dp.toFloat())
    }
}
