/*
 * Builds a determinate horizontal progress bar: constructors given no style fall through to the
 * platform's horizontal style attribute, and the last constructor turns off indeterminate mode so
 * the bar shows a set amount.
 */
package com.ellelio.forever.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal bar showing how much of the user's storage is used.
 */
public class StorageProgressBar extends ProgressBar {

    public StorageProgressBar(Context context) {
        this(context, null);
    }

    public StorageProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public StorageProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(false);
    }
}
