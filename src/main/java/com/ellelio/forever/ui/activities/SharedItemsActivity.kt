/*
 * Launches and hosts the shared-albums screen. start opens it from any Context, and onCreate sets
 * a visible title with a close-style up icon, then fills the content view with a
 * SharedItemsFragment.
 */
package com.ellelio.forever.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ellelio.forever.R
import com.ellelio.forever.ui.fragments.albums.SharedItemsFragment

class SharedItemsActivity : BaseAppCompatActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SharedItemsActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = "Shared Albums"
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_dark_grey)

        // The fragment is only added on first creation; after recreation the fragment manager
        // restores the existing one, and replacing it again would throw away its state.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(android.R.id.content, SharedItemsFragment.newInstance() as Fragment)
                .commit()
        }

    }
}
