/*
 * Sets an edit text's typeface from a font name given in an XML attribute. Each constructor passes
 * its attributes to init, which applies the font only when one is named and the lookup returns it.
 */
package com.ellelio.base.widgets

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.ellelio.base.R
import com.ellelio.base.utils.ForeverTypefaceUtils

class CustomTypefaceEditText : AppCompatEditText {

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * The attribute holds a name under fonts/, so Roboto.ttf becomes fonts/Roboto.ttf; when it is
     * absent or the lookup returns null the default typeface stays, and the typed array is
     * recycled in both cases.
     */
    fun init(context: Context, attrs: AttributeSet?) {
        val attributes: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTypefaceEditText)
        val font = attributes.getString(R.styleable.CustomTypefaceEditText_typeface)
        if (font != null) {
            val assetsFont = "fonts/$font"
            val typeface = ForeverTypefaceUtils.getTypeface(context, assetsFont)
            if (typeface != null) {
                this.typeface = typeface
            }
        }
        attributes.recycle()
    }

}
