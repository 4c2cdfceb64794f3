/*
 * A FrameLayout that inflates a badge layout into itself and shows a capped count on a bottom tab.
 * Each of the three constructors inflates the layout, finds the badge text view and starts hidden
 * through setBadgeCount(null). This way textView is assigned before anything can read it.
 */
package com.ellelio.forever.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ellelio.forever.R

class BottomTabBadge : FrameLayout {

    private val textView: TextView

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.badge_bottom_navbar, this, true)
        textView = findViewById(R.id.badge_text)
        setBadgeCount(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.badge_bottom_navbar, this, true)
        textView = findViewById(R.id.badge_text)
        setBadgeCount(null)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.badge_bottom_navbar, this, true)
        textView = findViewById(R.id.badge_text)
        setBadgeCount(null)
    }


    fun getTextView() : TextView{
        return textView
    }

    fun setBadgeCount(count: Int?) {
        // Null and 0 hide the badge, and 1 to 9 show that digit. Anything else shows "9+",
        // including 10 or a negative value such as -2.
        if (count == null || count == 0) {
            visibility = View.GONE
        } else if (count in 1..9) {
            textView.text = count.toString()
            visibility = View.VISIBLE
        } else {
            textView.text = "9+"
            visibility = View.VISIBLE
        }
    }

}
