/*
 * Gives the refresh spinner three colour resources to cycle through as soon as either constructor
 * finishes, so inflated and code-built instances show the same colours.
 */
package com.ellelio.forever.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ellelio.forever.R;

/**
 * A SwipeRefreshLayout whose spinner cycles through the app's colours.
 */
public class ForeverSwipeRefreshLayout extends SwipeRefreshLayout {

    public ForeverSwipeRefreshLayout(Context context) {
        super(context);
        init();
    }

    public ForeverSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setColorSchemeResources(R.color.forever_blue, R.color.forever_swipe_color_2, R.color.forever_green);
    }
}
