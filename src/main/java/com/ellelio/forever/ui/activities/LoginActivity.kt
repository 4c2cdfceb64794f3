/*
 * Shows a login screen that reads an email and password and hands them to LoginViewModel. It then
 * reacts to the view model's observable warning, loading and navigation values. onCreate must set
 * the binding before the listeners and observers run, because both read views from it. Other
 * screens open this one through the companion start overloads. Each overload stores the email
 * under EMAIL_EXTRA and differs in its shared-element views and task flags.
 */
package com.ellelio.forever.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import com.ellelio.base.repositories.account.ForeverAccountRepository
import com.ellelio.forever.Utils.ActivityTransitions
import com.ellelio.forever.Utils.AppUtils
import com.ellelio.forever.Utils.setEnterTransition
import com.ellelio.forever.Utils.setExitTransition
import com.ellelio.forever.databinding.ActivityLoginBinding
import com.ellelio.forever.ui.viewmodels.LoginViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding

    /**
     * Resolved through Koin on first access, which happens in observeData during onCreate.
     */
    private val vm: LoginViewModel by lazy {
        getViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        // Blank title so the action bar shows only the up arrow enabled below.
        title = ""
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setEnterTransition(ActivityTransitions.SLIDE)
        setExitTransition(ActivityTransitions.SLIDE)
        // getStringExtra returns null when no email was passed, and setText(null) leaves the field
        // empty.
        binding.emailEdit.setText(intent.getStringExtra(EMAIL_EXTRA))
        addClickListeners()
        observeData()
    }

    private fun addClickListeners() {
        binding.signUpText.setOnClickListener {
            RegisterActivity.start(
                this,
                binding.loginButton,
                binding.cardView,
                binding.toolbar
            )
        }
        // Passes whatever is typed in the email field so the next screen can prefill it, even if
        // that text is empty.
        binding.forgotPasswordText.setOnClickListener {
            ForgotPasswordActivity.start(
                this,
                binding.emailEdit.text.toString(),
                binding.loginButton,
                binding.cardView,
                binding.toolbar
            )
        }
        // Closes the keyboard, then passes the raw field text. Validation is left to the view
        // model, which reports problems through showValidationWarning.
        binding.loginButton.setOnClickListener {
            AppUtils.hideSoftInput(this)
            vm.doLogin(binding.emailEdit.text.toString(), binding.passwordEdit.text.toString())
        }
    }

    private fun observeData() {
        vm.showValidationWarning.observe(this) {
            binding.infoTextView.setWarning(it)
        }
        // INVISIBLE rather than GONE keeps the button's space, so swapping it for the progress bar
        // does not shift the layout. Sign-up is disabled while loading.
        vm.showLoading.observe(this) {
            binding.progressBar.visibility = if (it) View.VISIBLE else View.INVISIBLE
            binding.loginButton.visibility = if (it) View.INVISIBLE else View.VISIBLE
            binding.signUpText.isEnabled = !it
        }
        vm.goToMainActivity.observe(this) {
            val intent = Intent(this, MainActivity::class.java)
            // CLEAR_TASK with NEW_TASK empties the back stack before MainActivity starts, so Back
            // from there cannot return to login.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home id is the up arrow enabled in onCreate, handled like Back.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Shared-element pairs match views to these transition names, so they must equal the names
         * set on the corresponding views in this screen's layout.
         */
        private const val LOGIN_BUTTON_TRANSITION_ID = "login_button"
        private const val CARD_VIEW_TRANSITION_ID = "card_view"
        private const val TOOLBAR_TRANSITION_ID = "toolbar"
        /**
         * The key agrees between the start() overloads, onCreate and ForeverAuthenticator.
         */
        private val EMAIL_EXTRA = ForeverAccountRepository.EXTRA_EMAIL

        /**
         * Has no shared elements and clears the task, so login becomes the only activity in it.
         */
        fun start(activity: Activity, email: String?) {
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity)
            val intent = Intent(activity, LoginActivity::class.java)
            intent.putExtra(EMAIL_EXTRA, email)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent, options.toBundle())
        }

        /**
         * Shares the button and card without flags, so the calling activity stays below on the
         * back stack.
         */
        fun start(
            activity: AppCompatActivity,
            email: String?,
            joinNowButton: View,
            cardView: View
        ) {
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity,
                Pair(joinNowButton, LOGIN_BUTTON_TRANSITION_ID),
                Pair(cardView, CARD_VIEW_TRANSITION_ID)
            )
            val intent = Intent(activity, LoginActivity::class.java)
            intent.putExtra(EMAIL_EXTRA, email)
            activity.startActivity(intent, options.toBundle())
        }

        /**
         * Also shares the toolbar. NO_HISTORY keeps LoginActivity out of the back stack once the
         * user navigates away from it.
         */
        fun start(
            activity: AppCompatActivity,
            email: String?,
            joinNowButton: View,
            cardView: View,
            toolbar: View
        ) {
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity,
                Pair(joinNowButton, LOGIN_BUTTON_TRANSITION_ID),
                Pair(cardView, CARD_VIEW_TRANSITION_ID),
                Pair(toolbar, TOOLBAR_TRANSITION_ID)
            )
            val intent = Intent(activity, LoginActivity::class.java)
            intent.putExtra(EMAIL_EXTRA, email)
            intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            activity.startActivity(intent, options.toBundle())
        }
    }
}
