/*
 * Opens the storage management screen: start launches the activity, which sets a titled action bar
 * with a close-style up icon and hosts ManageStorageFragment as its whole content.
 */
package com.ellelio.forever.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ellelio.forever.R
import com.ellelio.forever.ui.fragments.ManageStorageFragment

class ManageStorageActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = "Manage Storage"
        supportActionBar?.setDisplayShowTitleEnabled(true)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_dark_grey)

        // This runs only on first creation; after recreation the fragment manager restores the
        // existing fragment, so replacing it again would throw away its state.
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction().replace(android.R.id.content, ManageStorageFragment.newInstance()).commit()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ManageStorageActivity::class.java))
        }
    }
}
