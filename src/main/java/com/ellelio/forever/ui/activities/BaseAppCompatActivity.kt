/*
 * Base for the app's activities: it sets up the action bar with an up button, turns on automatic
 * sync for the signed-in account, and checks authentication on every resume. Up presses go to back
 * navigation. The title setters write straight to the action bar and do nothing while there is
 * none.
 */
package com.ellelio.forever.ui.activities

import android.content.ContentResolver
import android.os.Bundle
import android.view.MenuItem
import android.view.Window
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.forever.Utils.superintents.SuperIntentAppCompatActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

abstract class BaseAppCompatActivity : SuperIntentAppCompatActivity() {

    protected val accountRepository: IForeverAccountRepository by inject()

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, so this runs ahead of
        // super.onCreate and any subclass setContentView.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS)
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Skipped entirely when there is no Android account.
        accountRepository.androidAccount?.let {
            ContentResolver.setIsSyncable(it, "com.ellelio.forever.provider", 1)
            ContentResolver.setSyncAutomatically(it, "com.ellelio.forever.provider", true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        authenticate()
    }
    // endregion

    override fun setSupportActionBar(toolbar: Toolbar?) {
        super.setSupportActionBar(toolbar)
        // Re-applies the toolbar's current title through the setTitle overrides.
        if (supportActionBar != null) title = supportActionBar?.title
    }

    fun setTitle(title: String) {
        if (supportActionBar != null) supportActionBar?.title = title
    }

    override fun setTitle(title: CharSequence?) {
        setTitle("" + title)
    }

    fun setSubTitle(subTitle: String) {
        if (supportActionBar != null) supportActionBar?.subtitle = subTitle
    }

    // region Authentication
    fun authenticate() {
        if (accountRepository.authToken == null || accountRepository.userId == "") {
            LoginActivity.start(this, accountRepository.userEmail)
        } else if (accountRepository.currentUser.value == null) {
            lifecycleScope.launch {
                accountRepository.reloadCurrentUser()
            }
        }
    }
    // endregion

    companion object {
        private const val TAG = "BaseAppCompatActivity"
    }
}
