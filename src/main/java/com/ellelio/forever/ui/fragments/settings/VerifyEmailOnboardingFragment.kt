/*
 * Shows a fixed verify-your-email screen using the layout and bindings inherited from
 * ToggleSettingsFragment. newInstance sets the review-mode argument. onViewCreated sets the icon
 * and makes the main button close the host activity. Every onResume rewrites the header, hides the
 * unused views and observes the current user, so the description names that user's email.
 */
package com.ellelio.forever.ui.fragments.settings

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.ellelio.base.models.user.MyUserProfile
import com.ellelio.forever.R

class VerifyEmailOnboardingFragment : ToggleSettingsFragment() {

    companion object {
        fun newInstance() : VerifyEmailOnboardingFragment{
            val args = Bundle()
            // The key is a literal string, so the flag is found only by code that reads this exact
            // text.
            args.putBoolean("ToggleSettingsFragment.EXTRA_REVIEW_MODE", true)
            val fragment = VerifyEmailOnboardingFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        context?.let { ctx ->
            binding.icon.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.verify_email_icon))
        }

        binding.button.setOnClickListener {
            activity?.finish()
        }
    }

    override fun onResume() {
        super.onResume()
        initView()
    }

    private fun initView() {

        binding.header.text = "Verify your account!"

        binding.storageStatsView.visibility = View.GONE
        binding.button.setText(R.string.ok)
        binding.button2.visibility = View.GONE
        binding.footerTextView.visibility = View.GONE
        binding.reviewTextView.visibility = View.GONE

        accountRepository.currentUser.observe(viewLifecycleOwner, object : Observer<MyUserProfile> {
            override fun onChanged(profile: MyUserProfile?) {
                // fromHtml treats the newline characters as plain spaces, so only the br tags
                // break lines.
                binding.description.text = Html.fromHtml(
                    "We've emailed a verification link to\n" +
                            "<b>" + profile?.email + "</b><br><br>\n\n" +
                            "Please tap the link in that email to finish creating your account."
                )
            }
        })
    }
}
