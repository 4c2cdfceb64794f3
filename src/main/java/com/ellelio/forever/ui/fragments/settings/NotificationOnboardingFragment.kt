/*
 * Runs the onboarding step that asks whether to turn on push notifications, reusing the
 * toggle-settings screen with notification-specific text. On the first resume it stores
 * notifications as disabled. Button taps then set the choice, save it on an IO thread, register or
 * remove this device with the notifications repository, refresh the text and report a usage event
 * to the listener. The nullable flag holds the state these methods share: null means this instance
 * has not yet applied the default.
 */
package com.ellelio.forever.ui.fragments.settings

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.core.content.ContextCompat
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.utils.IAppThreads
import com.ellelio.forever.R
import com.ellelio.forever.Utils.AppUtils
import com.ellelio.forever.repositories.metrics.UsageMetricsUtil
import com.ellelio.forever.repositories.notifications.INotificationsRepository
import com.onesignal.OneSignal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class NotificationOnboardingFragment : ToggleSettingsFragment(), View.OnClickListener {

    /**
     * Null until the first onResume, then false until the user picks. Having three states lets the
     * disabled default be written only once per fragment instance.
     */
    private var notificationsEnabled: Boolean? = null

    private val settingsRepository: ISettingsRepository by inject()
    private val appThreads: IAppThreads by inject()
    private val notificationsRepository: INotificationsRepository by inject()

    override fun onResume() {
        super.onResume()

        val userId = accountRepository.userId

        // Only the first resume writes the default; later resumes keep the user's choice and just
        // re-render.
        if (notificationsEnabled == null) {
            notificationsEnabled = false

            // The in-memory flag is set right away, while the repository write runs off the main
            // thread.
            appThreads.ioThread {
                settingsRepository.setPushNotificationsEnabled(false, userId)
            }
        }

        initView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.button.setOnClickListener(this@NotificationOnboardingFragment)
        binding!!.button2.setOnClickListener(this@NotificationOnboardingFragment)

        context?.let {
            binding!!.icon.setImageDrawable(
                ContextCompat.getDrawable(
                    it,
                    R.drawable.notifications_icon
                )
            )
        }
    }

    private fun initView() {
        binding!!.header.text =
            Html.fromHtml(getString(R.string.settings_notifications_review_header_label))
        binding!!.description.text = getString(R.string.notifications_upload_description)
        binding!!.button.setText(R.string.settings_notifications_review_button_label)
        binding!!.button2.setText(R.string.settings_notifications_review_button2_label)
        binding!!.footerTextView.setText(R.string.settings_notifications_review_footer_label)
        binding!!.reviewTextView.text = getString(R.string.settings_get_started_title)

        updateStorageStats()
    }

    /**
     * Overrides the base behaviour so the storage stats view is always hidden on this screen.
     */
    override fun updateStorageStats() {
        if (binding!!.storageStatsView != null) {
            binding!!.storageStatsView.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        if (v == binding!!.button) {
            // The first button turns notifications on, except outside review mode when they are
            // already on, where it turns them off. For example, reviewMode false with enabled true
            // gives false, and reviewMode true always starts from true.
            var preference = true

            if (!reviewMode && notificationsEnabled == true)
                preference = false

            // Stay disabled when notifications are blocked at the system level
            notificationsEnabled = if (context?.let { context ->
                    preference && !AppUtils.isPushNotificationsEnabledSystem(
                        context
                    )
                } == true)
                false
            else
                preference

            updateSettings()
        } else if (v == binding!!.button2) {
            // The second button always opts out.
            notificationsEnabled = false

            updateSettings()
        }
    }

    private fun updateSettings() {
        // A null flag counts as disabled here.
        if (notificationsEnabled == true) {
            enablePushNotifications()
        } else {
            disablePushNotifications()
        }

        // Re-renders so the screen matches the new choice before the listener moves on.
        initView()

        val params = HashMap<String, String>()
        params["Setting"] = notificationsEnabled.toString()

        if (onSettingSetListener != null) {
            // The event mirrors the stored choice: true gives the enabled event, and false or null
            // gives the disabled one.
            val event =
                if (notificationsEnabled == true)
                    UsageMetricsUtil.UsageEvent.ONBOARDING_NOTIFICATIONS_ENABLED
                else
                    UsageMetricsUtil.UsageEvent.ONBOARDING_NOTIFICATIONS_DISABLED

            onSettingSetListener?.onSettingSet(event)
        }
    }

    private fun disablePushNotifications() {
        val userId = accountRepository.userId

        appThreads.ioThread {
            settingsRepository.setPushNotificationsEnabled(false, userId)
        }

        // Without a OneSignal player id there is no device record to delete, so only the local
        // setting changes.
        val playerId = OneSignal.getDeviceState()?.userId

        if (playerId != null) {
            // This runs outside this fragment's lifecycle, so it completes after the onboarding
            // moves on to its next step.
            GlobalScope.launch(Dispatchers.Main) {
                notificationsRepository.deleteDevice(playerId)
            }
        }
    }

    private fun enablePushNotifications() {
        val userId = accountRepository.userId

        appThreads.ioThread {
            settingsRepository.setPushNotificationsEnabled(true, userId)
        }

        val playerId = OneSignal.getDeviceState()?.userId
        val pushToken = OneSignal.getDeviceState()?.pushToken
        // The device name is the manufacturer and model joined by a single space.
        val deviceName = Build.MANUFACTURER + " " + Build.MODEL

        // Registration needs both a non-empty player id and a non-empty push token. If either is
        // missing, the setting is still saved as enabled, but no device is registered.
        if (!playerId.isNullOrEmpty() && !pushToken.isNullOrEmpty()) {
            GlobalScope.launch(Dispatchers.Main) {
                notificationsRepository.registerDevice(
                    deviceName = deviceName,
                    playerId = playerId,
                    pushToken = pushToken
                )
            }
        }
    }

    companion object {
        /**
         * The flag travels in the arguments bundle, so it survives the fragment being re-created.
         */
        fun newInstance(isReviewMode: Boolean): ToggleSettingsFragment {
            val bundle = Bundle()
            bundle.putBoolean("ToggleSettingsFragment.EXTRA_REVIEW_MODE", isReviewMode)

            val fragment = NotificationOnboardingFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
