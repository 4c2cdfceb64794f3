/*
 * Sign-up screen, opened through start with shared-element animations and slide transitions. It
 * prefills the email field from an intent extra and shows the terms text with tappable links. On
 * join it forwards the username, email and password to the view model. It then reacts to three
 * things from the view model: validation warnings, the loading state, and a one-time signal to
 * move on to the main screen. The login link hands the typed email and the shared views to the
 * login screen.
 */
package com.ellelio.forever.ui.activities

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.appcompat.app.AppCompatActivity
import com.ellelio.forever.Utils.ActivityTransitions
import com.ellelio.forever.Utils.setEnterTransition
import com.ellelio.forever.Utils.setExitTransition
import com.ellelio.forever.databinding.ActivityRegisterBinding
import com.ellelio.forever.ui.viewmodels.RegisterViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class RegisterActivity : AppCompatActivity() {
    companion object {
        private const val EMAIL_EXTRA = "RegisterActivity.EMAIL_EXTRA"
        /**
         * These are the shared-element names. Views in this screen's layout need matching
         * transition names for the animation to pair them.
         */
        private const val JOIN_NOW_TRANSITION_ID = "join_now_button"
        private const val CARD_VIEW_TRANSITION_ID = "card_view"
        private const val TOOLBAR_TRANSITION_ID = "toolbar"

        /**
         * Animates two shared views and leaves this screen on the back stack.
         */
        fun start(activity: AppCompatActivity, joinNowButton: View, cardView: View) {
            val options: ActivityOptionsCompat =
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity,
                    Pair(joinNowButton, JOIN_NOW_TRANSITION_ID),
                    Pair(cardView, CARD_VIEW_TRANSITION_ID)
                )
            activity.startActivity(
                Intent(activity, RegisterActivity::class.java),
                options.toBundle()
            )
        }

        /**
         * Adds the toolbar as a third shared view. It also sets FLAG_ACTIVITY_NO_HISTORY, so this
         * screen is dropped once the user navigates away from it.
         */
        fun start(activity: AppCompatActivity, joinNowButton: View, cardView: View, toolbar: View) {
            val options: ActivityOptionsCompat =
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity,
                    Pair(joinNowButton, JOIN_NOW_TRANSITION_ID),
                    Pair(cardView, CARD_VIEW_TRANSITION_ID),
                    Pair(toolbar, TOOLBAR_TRANSITION_ID)
                )
            val intent = Intent(activity, RegisterActivity::class.java)
            // setFlags replaces any flags already on the intent rather than adding to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            activity.startActivity(intent, options.toBundle())
        }
    }

    private lateinit var binding: ActivityRegisterBinding
    private val vm: RegisterViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        title = ""
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setEnterTransition(ActivityTransitions.SLIDE)
        setExitTransition(ActivityTransitions.SLIDE)

        // getStringExtra returns null when the extra is absent, and setText(null) leaves the field
        // empty.
        binding.emailEdit.setText(intent.getStringExtra(EMAIL_EXTRA))

        binding.termsText.text = Html.fromHtml("By creating a FREE Intro Account, I agree to the SAMPLECO <a href='https://www.sampleco.example/tos'>Terms of Service</a> and <a href='https://www.sampleco.example/privacy'>Privacy Policy.</a>");
        // Without LinkMovementMethod the URL spans that Html.fromHtml builds would be drawn but
        // would not respond to taps.
        binding.termsText.movementMethod = LinkMovementMethod.getInstance()

        addClickListeners()
        observeData()
    }

    private fun addClickListeners() {
        binding.loginText.setOnClickListener {
            val email = binding.emailEdit.text.toString()
            // Passes the email typed so far, plus the same three views used as shared elements for
            // the transition.
            LoginActivity.start(
                this,
                email,
                binding.joinNowButton,
                binding.cardView,
                binding.toolbar
            )
        }

        binding.joinNowButton.setOnClickListener {
            // The fields are sent exactly as typed, with no trimming.
            vm.doSignUp(
                binding.usernameEdit.text.toString(),
                binding.emailEdit.text.toString(),
                binding.passwordEdit.text.toString()
            )
        }
    }

    private fun observeData() {
        vm.showValidationWarning.observe(this, {
            binding.infoTextView.setWarning(it)
        })
        vm.showLoading.observe(this, {
            // While loading, the progress bar appears, the join button is hidden and the login
            // link is disabled. This stops a second sign-up or a switch to login mid-request.
            // INVISIBLE keeps the layout from shifting.
            binding.progressBar.setVisibility(if (it!!) View.VISIBLE else View.INVISIBLE)
            binding.joinNowButton.setVisibility(if (it!!) View.INVISIBLE else View.VISIBLE)
            binding.loginText.setEnabled(!it!!)
        })
        vm.goToMainActivity.observe(this, {
            val i = Intent(this, MainActivity::class.java)
            // NEW_TASK with CLEAR_TASK empties the task, so back from the main screen cannot
            // return to registration. finish ends this activity as well.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(i)
            finish()
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow acts like the back button, which also plays the exit transition.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
