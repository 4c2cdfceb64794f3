/*
 * Extends the Zendesk help center screen with the same up-as-back handling and Proxima Nova Light
 * title as the contact screen. It also reads an optional search query from the QUERY extra of the
 * launching intent.
 */
package com.ellelio.forever.ui.activities

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.MenuItem
import com.ellelio.forever.Utils.CustomTypeFaceSpan
import zendesk.support.guide.HelpCenterActivity

class ForeverSupportActivity : HelpCenterActivity() {
    private var mTypeFaceProximaNovaLight: Typeface? = null

    private var searchQuery: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mTypeFaceProximaNovaLight = Typeface.createFromAsset(assets, "fonts/proximanova_light.otf")

        intent?.let {
            if (it.hasExtra(QUERY)) {
                // Stays null when the extra is absent, and getStringExtra also yields null if the
                // extra holds a value that is not a string.
                searchQuery = it.getStringExtra(QUERY)
            }
        }

        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.title?.toString()?.let {
                // Re-applies the parent's title so it picks up the custom font span.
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
            // Relies on onCreate having loaded the typeface first; the span covers the whole
            // title, from 0 to its length.
            s.setSpan(CustomTypeFaceSpan("", mTypeFaceProximaNovaLight!!), 0, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            supportActionBar!!.title = s
        }
    }

    companion object {
        /**
         * Key under which a caller puts the search query on the intent that starts this screen.
         */
        val QUERY = "QUERY"
    }
}
