package com.ellelio.forever.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.tabs.TabLayout

/**
 * Simple custom view class so that we can pass a flag if we want to disable click
 */
class CustomTabLayout : TabLayout {

    private var isClickEnabled = true
    fun setClickEnabled(enabled: Boolean) { isClickEnabled = enabled }

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    /**
     * Returning true claims every touch, so the tabs never receive taps. The superclass
     * interception is never consulted.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return !isClickEnabled
    }
}
