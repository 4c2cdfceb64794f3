/*
 * Shows a welcome screen that asks the user to allow push notifications. Each time the screen
 * resumes, the saved setting for the current user is read on an IO thread and checked together
 * with the system permission on the main thread to pick the button label. Tapping the button runs
 * the same check. If both are on, the screen closes. If only the system permission is on, the
 * setting is saved, the device is registered with its OneSignal data and the screen closes. If
 * system notifications are off, a dialog points the user to the system settings. The close image
 * always finishes the activity.
 */
package com.ellelio.forever.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.utils.IAppThreads
import com.ellelio.forever.R
import com.ellelio.forever.Utils.AppUtils
import com.ellelio.forever.repositories.notifications.INotificationsRepository
import com.onesignal.OneSignal
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class NotificationWelcomePushActivity : AppCompatActivity() {
    /**
     * These Koin-injected dependencies are resolved lazily on first access.
     */
    internal val appThreads: IAppThreads by inject()
    internal val accountRepository: IForeverAccountRepository by inject()
    internal val settingsRepository: ISettingsRepository by inject()
    private val notificationsRepository: INotificationsRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_notification_welcome_push)
        supportActionBar?.hide()

        addClickListeners()
    }

    /**
     * onResume runs again when the user comes back from the settings screen opened by the dialog,
     * so the label reflects any change made there.
     */
    override fun onResume() {
        super.onResume()

        appThreads.ioThread {
            // The setting can be null; comparing it with true treats null as off.
            val enabled = settingsRepository.getPushNotificationsEnabled(accountRepository.userId)
            appThreads.mainThread {
                if (AppUtils.isPushNotificationsEnabledSystem(this@NotificationWelcomePushActivity) && enabled == true) {
                    findViewById<Button>(R.id.next_button)?.text = "OK, Got It"
                } else {
                    findViewById<Button>(R.id.next_button)?.text = "ALLOW PUSH NOTIFICATIONS"
                }
            }
        }
    }

    private fun addClickListeners() {
        findViewById<Button>(R.id.next_button)?.setOnClickListener {
            appThreads.ioThread {
                val enabled = settingsRepository.getPushNotificationsEnabled(accountRepository.userId)
                appThreads.mainThread {
                    if (AppUtils.isPushNotificationsEnabledSystem(this) && enabled == true) {
                        finish()
                    } else if (AppUtils.isPushNotificationsEnabledSystem(this)) {
                        enableNotifications()
                        finish()
                    } else {
                        // The activity stays open here, so the user can return from settings and
                        // tap again.
                        promptEnableSystemNotifications()
                    }
                }
            }
        }
        findViewById<ImageView?>(R.id.close_image)?.setOnClickListener {
            finish()
        }
    }

    private fun promptEnableSystemNotifications() {
        MaterialDialog(this)
            .title(text = "Notifications Disabled")
            .message(text = "Please turn on \"Notifications\" for FOREVER in Settings.")
            .positiveButton(text = "Open Settings")
            .negativeButton(R.string.action_cancel)
            .positiveButton {
                AppUtils.goToNotificationSettings(this@NotificationWelcomePushActivity)
            }
            .show()
    }

    private fun enableNotifications() {
        // The user id is read on the calling thread before the IO work is queued, so the save uses
        // the id from the moment of the tap.
        val userId = accountRepository.userId
        appThreads.ioThread {
            settingsRepository.setPushNotificationsEnabled(true, userId)
        }
        val onesignalId = OneSignal.getDeviceState()?.userId
        val pushToken = OneSignal.getDeviceState()?.pushToken
        val deviceName = "${Build.MANUFACTURER} ${Build.MODEL}"
        // Without a OneSignal id or push token, device registration is skipped but the local
        // setting is still saved. Registration runs outside this activity's lifecycle, so it
        // completes even after the activity finishes.
        if (!onesignalId.isNullOrEmpty() && !pushToken.isNullOrEmpty()) {
            GlobalScope.launch(Dispatchers.Main) {
                notificationsRepository.registerDevice(deviceName, onesignalId, pushToken)
            }
        }
        HashMap<String, String>().apply { put("Setting", "true") }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, NotificationWelcomePushActivity::class.java))
        }
    }
}
