/*
 * A text view whose constructors all set the FontAwesome typeface, loaded from the assets fonts
 * folder through ForeverTypefaceUtils, so the text it shows appears as that font's icon glyphs
 * without further setup.
 */
package com.ellelio.forever.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ellelio.base.utils.ForeverTypefaceUtils;

public class FAIcon extends AppCompatTextView {

    public FAIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    public FAIcon(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public FAIcon(Context context) {
        super(context);

        init(context);
    }

    private void init(Context context) {
        setTypeface(ForeverTypefaceUtils.INSTANCE.getTypeface(context, "fonts/FontAwesome.otf"));
    }
}
