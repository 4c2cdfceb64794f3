/*
 * Lets the user ask for a password-reset email, with the address field pre-filled from the
 * launching intent. Taps on the reset button hand the typed text to ForgotPasswordViewModel, and
 * the screen only reacts to what that view model posts back through three observed streams: a
 * validation warning, a loading flag and a success signal. The success signal shows a dialog whose
 * dismissal closes the activity. The companion's start overloads build the intent and choose how
 * many views take part in the shared-element transition.
 */
package com.ellelio.forever.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.ellelio.forever.Utils.ActivityTransitions
import com.ellelio.forever.Utils.setEnterTransition
import com.ellelio.forever.Utils.setExitTransition
import com.ellelio.forever.databinding.ActivityForgotPasswordBinding
import com.ellelio.forever.ui.viewmodels.ForgotPasswordViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ForgotPasswordActivity : AppCompatActivity() {

    /**
     * Resolved lazily through Koin and kept across configuration changes, so its observed values
     * are delivered again to a recreated activity.
     */
    private val vm: ForgotPasswordViewModel by viewModel()

    private lateinit var binding: ActivityForgotPasswordBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForgotPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        title = ""
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setEnterTransition(this, ActivityTransitions.SLIDE)
        setExitTransition(this, ActivityTransitions.SLIDE)

        // Fills the field with whatever address the caller passed to start; when the caller passed
        // null, the extra reads back as null.
        binding.emailEdit.setText(intent.getStringExtra(EMAIL_EXTRA))

        addClickListeners()
        observeData()
    }


    private fun addClickListeners() {
        binding.resetButton.setOnClickListener {
            // Sends the raw field text, untrimmed, so any checks on it happen in the view model.
            vm.doForgotPassword(binding.emailEdit.text.toString())
        }
    }

    private fun observeData() {
        vm.showValidationWarning.observe(this) {
            // The warning value is handed straight to setWarning on infoTextView.
            binding.infoTextView.setWarning(it)
        }
        vm.showLoading.observe(this) { showLoading ->
            binding.progressBar.visibility =  (if (showLoading) View.VISIBLE else View.INVISIBLE)
            binding.resetButton.visibility = (if (showLoading) View.INVISIBLE else View.VISIBLE)
        }
        vm.showSuccessDialog.observe(this) {
            MaterialDialog(this).run {
                title(null, "Forgot Password")
                message(text = "Reset Email has been sent.")
                positiveButton(text = "OK")
                // Any dismissal, whether by OK, back or an outside tap, ends the activity and
                // returns to the caller.
                onDismiss {
                    finish()
                }
                show()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Treats the toolbar's up arrow as back, returning to whichever screen launched this one;
        // returning true marks the event as handled.
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val TOOLBAR_TRANSITION_ID = "toolbar"
        private const val LOGIN_BUTTON_TRANSITION_ID = "reset_button"
        private const val CARD_VIEW_TRANSITION_ID = "card_view"
        private const val EMAIL_EXTRA = "EMAIL_EXTRA"

        fun start(activity: AppCompatActivity, email: String?) {
            // No shared views are passed here, but a scene-transition bundle still lets the slide
            // transitions set in onCreate run.
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity
            )
            val intent = Intent(activity, ForgotPasswordActivity::class.java)
            intent.putExtra(EMAIL_EXTRA, email)
            activity.startActivity(
                intent,
                options.toBundle()
            )
        }

        fun start(activity: AppCompatActivity, email: String?, joinNowButton: View, cardView: View) {
            // The first view passed takes the reset_button transition name and the second the
            // card_view name; each needs a matching name in this screen's layout to animate.
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity, Pair(joinNowButton, LOGIN_BUTTON_TRANSITION_ID), Pair(cardView, CARD_VIEW_TRANSITION_ID)
            )
            val intent = Intent(activity, ForgotPasswordActivity::class.java)
            intent.putExtra(EMAIL_EXTRA, email)
            activity.startActivity(
                intent,
                options.toBundle()
            )
        }

        fun start(activity: AppCompatActivity, email: String?, joinNowButton: View, cardView: View, toolbar: View) {
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity,
                Pair(joinNowButton, LOGIN_BUTTON_TRANSITION_ID),
                Pair(cardView, CARD_VIEW_TRANSITION_ID),
                Pair(toolbar, TOOLBAR_TRANSITION_ID)
            )
            val intent = Intent(activity, ForgotPasswordActivity::class.java)
            intent.putExtra(EMAIL_EXTRA, email)
            // Only this overload sets NO_HISTORY, so this screen is not kept in the back stack
            // once the user leaves it.
            intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            activity.startActivity(
                intent,
                options.toBundle()
            )
        }
    }
}
