/*
 * Shows a single settings screen picked by an integer intent extra or, in onboarding mode, walks
 * the user through a fixed chain of settings fragments. onCreate chooses the title and the first
 * fragment. Each fragment reports back through onSettingSet, which records the usage event, asks
 * nextFragment for the following step and swaps it in under the same tag, finishing the activity
 * when no step remains. Collected onboarding events are published when the chain reaches its end
 * or the email verification step. The fragment field mirrors what is on screen and is recovered by
 * tag after recreation, because nextFragment decides by its type.
 */
package com.ellelio.forever.ui.activities

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.forever.R
import com.ellelio.forever.Utils.CustomTypeFaceSpan
import com.ellelio.forever.repositories.metrics.IUsageMetrics
import com.ellelio.forever.repositories.metrics.UsageMetricsUtil
import com.ellelio.forever.ui.fragments.settings.BackupSettingsFragment
import com.ellelio.forever.ui.fragments.settings.CellularSettingsFragment
import com.ellelio.forever.ui.fragments.settings.NotificationOnboardingFragment
import com.ellelio.forever.ui.fragments.settings.PhotoSyncSettingsFragment
import com.ellelio.forever.ui.fragments.settings.VerifyEmailOnboardingFragment
import com.ellelio.forever.ui.interfaces.SettingSetListener
import org.koin.android.ext.android.inject

class IndividualSettingActivity : AppCompatActivity(), SettingSetListener {

    private var settingsType = 0
    /**
     * Current step; nextFragment switches on its runtime type, so it must match what the fragment
     * manager shows.
     */
    private var fragment:Fragment? = null
    private val usageMetrics: IUsageMetrics by inject()
    private val accountRepository: IForeverAccountRepository by inject()
    /**
     * Events picked during onboarding, held here and published together rather than one at a time.
     */
    private var selectedOnboardingSettings = mutableListOf<UsageMetricsUtil.UsageEvent>()

    companion object {
        const val INTENT_EXTRA_SETTINGS_MODE = "INTENT_EXTRA_SETTINGS_MODE"

        const val INTENT_EXTRA_SETTINGS_PHOTO_SYNC = 0
        const val INTENT_EXTRA_SETTINGS_USE_CELLULAR = 1
        const val INTENT_EXTRA_SETTINGS_BACKUP = 2
        const val INTENT_EXTRA_SETTINGS_NOTIFICATIONS = 3
        const val INTENT_EXTRA_SETTINGS_ONBOARDING = 4
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so it is in effect when the window is built;
        // tablets keep their default theme.
        val isTablet = resources.getBoolean(R.bool.isTablet)
        if (!isTablet)
            setTheme(R.style.ForeverTheme_AppCompat_Extended)
        super.onCreate(savedInstanceState)
        // A missing extra falls back to onboarding, not to a standalone screen.
        settingsType = intent.getIntExtra(INTENT_EXTRA_SETTINGS_MODE, INTENT_EXTRA_SETTINGS_ONBOARDING)
        var title = when (settingsType) {
            INTENT_EXTRA_SETTINGS_PHOTO_SYNC -> getString(R.string.action_manage_auto_sync_title)
            INTENT_EXTRA_SETTINGS_USE_CELLULAR -> getString(R.string.action_manage_cellular_data_title)
            INTENT_EXTRA_SETTINGS_BACKUP -> getString(R.string.action_backup)
            INTENT_EXTRA_SETTINGS_NOTIFICATIONS -> getString(R.string.action_settings)
            INTENT_EXTRA_SETTINGS_ONBOARDING -> getString(R.string.settings_review_title)
            else -> getString(R.string.action_manage_auto_sync)
        }

        // The title is only set on phones; in onboarding the action bar is hidden entirely.
        if (!isTablet && supportActionBar != null) {
            if (settingsType == INTENT_EXTRA_SETTINGS_ONBOARDING) {
                supportActionBar!!.hide()
            } else {
                supportActionBar!!.setDisplayShowTitleEnabled(true)
                supportActionBar!!.setDisplayHomeAsUpEnabled(true)
                // Resolves to the String overload below, which applies the custom font.
                setTitle(title)
            }
        }
        val isOnBoarding = settingsType == INTENT_EXTRA_SETTINGS_ONBOARDING
        // On recreation the fragment manager restores the fragment itself, so only the field is
        // re-linked by tag.
        if (savedInstanceState == null) {
            fragment = when (settingsType) {
                INTENT_EXTRA_SETTINGS_PHOTO_SYNC -> PhotoSyncSettingsFragment.newInstance(isOnBoarding)
                INTENT_EXTRA_SETTINGS_USE_CELLULAR -> CellularSettingsFragment.newInstance(isOnBoarding)

                INTENT_EXTRA_SETTINGS_BACKUP -> BackupSettingsFragment.newInstance(false)
                INTENT_EXTRA_SETTINGS_NOTIFICATIONS -> NotificationOnboardingFragment.newInstance(isOnBoarding)
                INTENT_EXTRA_SETTINGS_ONBOARDING -> BackupSettingsFragment.newInstance(true)
                else -> PhotoSyncSettingsFragment()
            }
            if (fragment == null) {
                finish()
            } else {
                supportFragmentManager.beginTransaction()
                        .replace(android.R.id.content, fragment!!, "SettingsFragment")
                        .commit()
            }
        } else {
            fragment = supportFragmentManager.findFragmentByTag("SettingsFragment")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The Up arrow behaves exactly like the back button.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun setTitle(title: String) {
        if (supportActionBar != null) {
            val spannableString: Spannable = SpannableString(title)
            // The font file name comes from a string resource and is looked up under the assets
            // "fonts/" folder.
            val fontPath = "fonts/" + this.getString(R.string.TypeFace_ProximaNova_Light_otf)
            val typeFace = Typeface.createFromAsset(this.assets, fontPath)
            // The span runs from 0 to the full length, so the whole title uses the loaded
            // typeface.
            spannableString.setSpan(CustomTypeFaceSpan("", typeFace), 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            supportActionBar!!.title = spannableString
        }
    }

    /**
     * Chain order is Backup, then PhotoSync, then Cellular, then Notification, then VerifyEmail;
     * null ends the flow.
     */
    private fun nextFragment(): Fragment? {
        return when (fragment) {
            is BackupSettingsFragment -> PhotoSyncSettingsFragment.newInstance(true)
            is PhotoSyncSettingsFragment -> CellularSettingsFragment.newInstance(true)
            is CellularSettingsFragment -> NotificationOnboardingFragment.newInstance(true)
            is NotificationOnboardingFragment -> {
                // Comparing with true means a null answer counts as unconfirmed and leads to the
                // verification step.
                if (accountRepository.isEmailConfirmed() == true) null
                else VerifyEmailOnboardingFragment.newInstance()}
            else -> null
        }
    }

    /**
     * Fragments call this after a choice; outside onboarding it does nothing, so standalone
     * screens stay open.
     */
    override fun onSettingSet(event: UsageMetricsUtil.UsageEvent) {
        if (settingsType == INTENT_EXTRA_SETTINGS_ONBOARDING) {
            selectedOnboardingSettings.add(event);
            fragment = nextFragment()
            // For example, after Notification with a confirmed email the next step is null, so all
            // recorded events are published and the activity then finishes.
            if (fragment == null || fragment is VerifyEmailOnboardingFragment) { // Publish any pending settings
                selectedOnboardingSettings.forEach {usageMetrics.publishEvent(it)}
            }
            if (fragment != null) {
                // The same tag as in onCreate is reused so the lookup after recreation finds the
                // current step.
                supportFragmentManager.beginTransaction()
                        .replace(android.R.id.content, fragment!!, "SettingsFragment")
                        .commit()
            } else {
                finish()
            }
        }
    }
}
