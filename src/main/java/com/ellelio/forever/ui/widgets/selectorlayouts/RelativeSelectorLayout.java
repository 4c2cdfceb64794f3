/*
 * Gives a RelativeLayout the same overlay behavior: pressed and selected changes invalidate the
 * view, and dispatchDraw asks its SelectorLayoutUtil to paint the selection and pressed marks over
 * the children.
 */
package com.ellelio.forever.ui.widgets.selectorlayouts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Provide a view that can have a mark applied to it showing that it has been selected.
 * Also provide a 'pressed' state indicator.
 */
public class RelativeSelectorLayout extends RelativeLayout {
    private SelectorLayoutUtil selectorLayoutUtil;


    public RelativeSelectorLayout(Context context) {
        super(context);
        init();
    }

    public RelativeSelectorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RelativeSelectorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each instance owns its own SelectorLayoutUtil bound to this view, created from every
     * constructor.
     */
    private void init() {
        selectorLayoutUtil = new SelectorLayoutUtil(this);
    }


    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        invalidate();
    }

    /**
     * Without this invalidate the selection mark would not be redrawn until something else
     * triggered a redraw.
     */
    @Override
    public void dispatchSetSelected(boolean selected) {
        super.dispatchSetSelected(selected);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // Checked after super.dispatchDraw so the marks overlay the children; when both states
        // hold, the pressed fill is painted over the selection.
        if (isSelected()) {
            selectorLayoutUtil.drawSelectedState(canvas);
        }

        if (isPressed()) {
            selectorLayoutUtil.drawPressedState(canvas);
        }
    }
}
