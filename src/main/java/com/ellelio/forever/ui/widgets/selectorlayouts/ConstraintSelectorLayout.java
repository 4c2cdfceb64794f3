/*
 * Gives a ConstraintLayout selection and press overlays. Its children draw first, then a
 * SelectorLayoutUtil paints over them on the same canvas for each state that holds. Changing
 * either state invalidates the view, so dispatchDraw runs again with the new state.
 */
package com.ellelio.forever.ui.widgets.selectorlayouts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Allows ConstraintLayout to draw a highlight when it is selected or pressed.
 */
public class ConstraintSelectorLayout extends ConstraintLayout {
    /**
     * Created by init in each constructor, so it is set before dispatchDraw can run.
     */
    private SelectorLayoutUtil selectorLayoutUtil;


    public ConstraintSelectorLayout(Context context) {
        super(context);
        init();
    }

    public ConstraintSelectorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ConstraintSelectorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        selectorLayoutUtil = new SelectorLayoutUtil(this);
    }


    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        invalidate();
    }

    @Override
    public void dispatchSetSelected(boolean selected) {
        super.dispatchSetSelected(selected);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isSelected()) {
            selectorLayoutUtil.drawSelectedState(canvas);
        }

        if (isPressed()) {
            // Painted after the selected overlay, so a view that is both pressed and selected
            // shows the press on top.
            selectorLayoutUtil.drawPressedState(canvas);
        }
    }
}
