package com.ellelio.forever.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView
import com.ellelio.forever.app.ForeverApplication
import com.ellelio.forever.databinding.DialogMaintenanceModeBinding
import com.ellelio.forever.databinding.FragmentSplashScreenBinding
import com.ellelio.forever.repositories.deeplink.DeepLinkingManager
import com.ellelio.forever.ui.viewmodels.SplashScreenViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Launcher. Shows the splash while the view model checks the stored account, then routes to the
 * welcome, login or main page. Notification taps and shared links also enter here.
 */
class SplashScreenActivity : AppCompatActivity() {

    private lateinit var binding: FragmentSplashScreenBinding

    private val vm: SplashScreenViewModel by viewModel()
    private val deepLinkingManager: DeepLinkingManager by inject()

    // The dialog still on screen when the login page is posted; login waits for it to close.
    private var dialog: MaterialDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentSplashScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A shared link is kept for MainActivity, which opens it once the user is signed in.
        intent.data?.let { deepLinkingManager.deepLink = it }

        observeData()
        vm.doVerification()
    }

    private fun observeData() {
        vm.startServices.observe(this) {
            (application as ForeverApplication).startServices()
        }
        vm.showGettingStartedPage.observe(this) {
            GettingStartedActivity.start(this)
            finish()
        }
        vm.showMainPage.observe(this) {
            val intent = Intent(this, MainActivity::class.java)
            // MainActivity becomes the task root, so Back cannot return to the splash.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
        }
        vm.showNoNetworkDialog.observe(this) {
            dialog = MaterialDialog(this)
                .title(text = "No Network Connection")
                .message(text = "Please check your connection and try again.")
                .positiveButton(text = "OK")
                .also { it.show() }
        }
        vm.showMaintenanceDialog.observe(this) {
            dialog = MaterialDialog(this)
                .customView(view = DialogMaintenanceModeBinding.inflate(layoutInflater).root)
                .positiveButton(text = "OK")
                .also { it.show() }
        }
        vm.showLoginPage.observe(this) { email ->
            val shownDialog = dialog
            if (shownDialog != null && shownDialog.isShowing) {
                shownDialog.onDismiss { showLoginPage(email) }
            } else {
                showLoginPage(email)
            }
        }
    }

    private fun showLoginPage(email: String?) {
        LoginActivity.start(this, email)
        finish()
    }
}
