/*
 * Hosts InviteContactsFragment inside a container layout with a toolbar and up navigation. On
 * first creation it adds the fragment with fade animations under a fixed tag. After recreation the
 * fragment manager has already restored the fragment, and the activity looks it up by that tag.
 */
package com.ellelio.forever.ui.activities

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.ellelio.forever.R
import com.ellelio.forever.databinding.ActivityBlankContainerToolbarBinding
import com.ellelio.forever.ui.fragments.friends.InviteContactsFragment

class InviteContactsActivity : BaseAppCompatActivity() {

    private lateinit var binding: ActivityBlankContainerToolbarBinding
    private lateinit var fragment: Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivityBlankContainerToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        title = supportActionBar?.title?.toString()
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A null savedInstanceState means first creation; otherwise the restored fragment already
        // exists, and replacing it would create a second instance.
        if (savedInstanceState == null) {
            fragment = InviteContactsFragment.newInstance()
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                ).replace(R.id.container, fragment, "InviteContactsFragment").commit()
        } else {
            // The !! throws if no fragment with this tag was restored.
            fragment =
                supportFragmentManager.findFragmentByTag("InviteContactsFragment")!!
        }
    }
}
