/*
 * Hosts the profile-editing fragment in a blank container, titled for profile editing, with a
 * close icon as the up indicator.
 */
package com.ellelio.forever.ui.activities

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ellelio.forever.R
import com.ellelio.forever.ui.fragments.EditProfileFragment

class EditProfileActivity : BaseAppCompatActivity() {

	private lateinit var fragment: Fragment

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_blank_container)
		title = "Edit My Profile"
		supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_dark_grey)
		// The fragment is created only on first launch; after recreation the fragment manager has
		// already restored it, so it is looked up by the same tag instead of being added twice.
		if (savedInstanceState == null) {
			fragment = EditProfileFragment.newInstance()
			supportFragmentManager.beginTransaction()
					.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
					.replace(
							R.id.container,
							fragment,
							"EditProfileFragment"
					)
					.commit()
		} else {
			fragment = supportFragmentManager.findFragmentByTag("EditProfileFragment")!!
		}
	}
}
