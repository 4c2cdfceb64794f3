/*
 * Extends the Zendesk support request screen so the up button acts like back and the action bar
 * title is redrawn in the bundled Proxima Nova Light font.
 */
package com.ellelio.forever.ui.activities

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.MenuItem
import com.ellelio.forever.Utils.CustomTypeFaceSpan
import zendesk.support.request.RequestActivity

class ForeverContactZenDeskActivity : RequestActivity() {
    private var mTypeFaceProximaNovaLight: Typeface? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must be loaded before setTitle runs, because setTitle asserts the typeface is non-null
        // and would throw otherwise.
        mTypeFaceProximaNovaLight = Typeface.createFromAsset(assets, "fonts/proximanova_light.otf")

        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // Re-applies the title the parent screen set, so that it is shown with the custom font
            // span.
            supportActionBar?.title?.toString()?.let {
                setTitle(it)
            }
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(menuItem)
    }

    fun setTitle(title: String) {
        if (supportActionBar != null) {
            val s = SpannableString(title)
            // The span covers the whole title, from index 0 to its length.
            s.setSpan(CustomTypeFaceSpan("", mTypeFaceProximaNovaLight!!), 0, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            supportActionBar?.title = s
        }
    }
}
