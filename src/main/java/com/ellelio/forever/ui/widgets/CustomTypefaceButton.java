/*
 * Styles a button from XML attributes: init reads a font file name and a fill color from the
 * CustomTypefaceButton styleable, loads the font from the assets fonts folder through
 * ForeverTypefaceUtils, and passes the color to AppUtils to draw the background. Only the
 * constructors that receive an AttributeSet run init, so a button built in code keeps its default
 * look.
 */
package com.ellelio.forever.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.ellelio.base.utils.ForeverTypefaceUtils;
import com.ellelio.forever.R;
import com.ellelio.forever.Utils.AppUtils;

public class CustomTypefaceButton extends AppCompatButton {
    public CustomTypefaceButton(Context context) {
        super(context);
    }

    public CustomTypefaceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomTypefaceButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Index 1 of the styled array holds the font name and index 0 the fill color. If the font name
     * is missing, or the font loads as null, the current typeface is left in place.
     */
    public void init(Context context, AttributeSet attributeSet) {
        TypedArray styledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.CustomTypefaceButton);

        if (styledAttributes != null) {
            String fontName = styledAttributes.getString(1);

            if (fontName != null) {
                fontName = "fonts/" + fontName;

                Typeface typeface = ForeverTypefaceUtils.INSTANCE.getTypeface(context, fontName);

                if (typeface != null) {
                    setTypeface(typeface);
                }
            }

            // Whether the attribute is set is checked with hasValue, so opaque white (0xFFFFFFFF),
            // which equals -1, is applied like any other color.
            int fillColorResId = styledAttributes.getColor(0, -1);
            if (styledAttributes.hasValue(0)) {
                AppUtils.INSTANCE.applyButtonBackground(context, this, fillColorResId);
            }

            styledAttributes.recycle();
        }
    }
}
