/*
 * A settings screen that keeps a set of switches in step with a view model's toggle states and
 * sends user changes back to it. In onCreate the binding is inflated first, then the listeners are
 * attached, then observeData subscribes to the view model's LiveData and asks it to load the
 * current values. Each observer sets its switch with the listener detached, so a value pushed from
 * the view model is not sent straight back as a user change. onCheckedChanged then routes each
 * real toggle by view id to the matching view model call.
 */
package com.ellelio.forever.ui.activities

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import com.afollestad.materialdialogs.MaterialDialog
import com.ellelio.forever.R
import com.ellelio.forever.Utils.AppUtils
import com.ellelio.forever.databinding.ActivityNotificationSettingsBinding
import com.ellelio.forever.sync.UploadWorker
import com.ellelio.forever.ui.viewmodels.SettingsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The activity is itself the listener, so a single handler serves all seven switches, and it tells
 * them apart only by view id.
 */
class SettingsActivity : BaseAppCompatActivity(), CompoundButton.OnCheckedChangeListener {

    /**
     * The Koin viewModel delegate creates the view model on first access and scopes it to this
     * activity.
     */
    private val vm by viewModel<SettingsViewModel>()

    /**
     * This is only assigned in onCreate; any access before that throws.
     */
    private lateinit var binding: ActivityNotificationSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Actionbar
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = supportActionBar?.title

        // The listeners must be in place before the observers run, because each observer detaches
        // and reattaches this activity as the listener.
        addClickListeners()
        observeData()
    }


    private fun addClickListeners() {
        binding.autoSyncSwitch.setOnCheckedChangeListener(this)
        binding.includeVideoSwitch.setOnCheckedChangeListener(this)
        binding.cellDataSwitch.setOnCheckedChangeListener(this)
        binding.pushSwitch.setOnCheckedChangeListener(this)
        binding.fnfSwitch.setOnCheckedChangeListener(this)
        binding.fnfPushSwitch.setOnCheckedChangeListener(this)
        binding.videoSwitch.setOnCheckedChangeListener(this)
    }

    private fun observeData() {
        vm.autoSyncChecked.observe(this) {
            // A nullable value compares unequal to a checked switch, so a null emission clears the
            // switch, because null == true is false.
            if (binding.autoSyncSwitch.isChecked != it) {
                binding.autoSyncSwitch.setOnCheckedChangeListener(null)
                binding.autoSyncSwitch.isChecked = it == true
                binding.autoSyncSwitch.setOnCheckedChangeListener(this)
            }

            // The text depends on both the auto sync and the video flags, and the same logic runs
            // in the video observer, so whichever emits last writes the final text. For example,
            // auto sync true and video false gives auto_sync_on_description.
            binding.autoSyncDescription.text = if (it == true) {
                if (vm.syncVideoChecked.value == true) getString(R.string.auto_sync_on_with_video_description)
                else getString(R.string.auto_sync_on_description)
            } else getString(R.string.auto_sync_off_description)

            // The include-video option is only shown while auto sync is on. Its own checked value
            // is kept when it is hidden.
            if (it == true) {
                binding.includeVideoSwitch.visibility = View.VISIBLE
                binding.includeVideoTitle.visibility = View.VISIBLE
            } else {
                binding.includeVideoSwitch.visibility = View.GONE
                binding.includeVideoTitle.visibility = View.GONE
            }
        }

        vm.cellDataChecked.observe(this) {
            if (binding.cellDataSwitch.isChecked != it) {
                binding.cellDataSwitch.setOnCheckedChangeListener(null)
                binding.cellDataSwitch.isChecked = it == true
                binding.cellDataSwitch.setOnCheckedChangeListener(this)
            }

            binding.cellDataDescription.text =
                if (it == true) getString(R.string.cell_data_on_description) else getString(R.string.cell_data_off_description)
        }

        vm.syncVideoChecked.observe(this) {
            if (binding.includeVideoSwitch.isChecked != it) {
                binding.includeVideoSwitch.setOnCheckedChangeListener(null)
                binding.includeVideoSwitch.isChecked = it == true
                binding.includeVideoSwitch.setOnCheckedChangeListener(this)
            }

            binding.autoSyncDescription.text = if (vm.autoSyncChecked.value == true) {
                if (it == true) getString(R.string.auto_sync_on_with_video_description)
                else getString(R.string.auto_sync_on_description)
            } else getString(R.string.auto_sync_off_description)
        }

        vm.pushNotificationsChecked.observe(this) {
            if (binding.pushSwitch.isChecked != it) {
                binding.pushSwitch.setOnCheckedChangeListener(null)
                binding.pushSwitch.isChecked = it == true
                binding.pushSwitch.setOnCheckedChangeListener(this)
            }
        }

        vm.fnfInAppNotificationsChecked.observe(this) {
            if (binding.fnfSwitch.isChecked != it) {
                binding.fnfSwitch.setOnCheckedChangeListener(null)
                binding.fnfSwitch.isChecked = it == true
                binding.fnfSwitch.setOnCheckedChangeListener(this)
            }
        }

        vm.fnfPushNotificationsChecked.observe(this) {
            if (binding.fnfPushSwitch.isChecked != it) {
                binding.fnfPushSwitch.setOnCheckedChangeListener(null)
                binding.fnfPushSwitch.isChecked = it == true
                binding.fnfPushSwitch.setOnCheckedChangeListener(this)
            }
        }

        // This flag only greys the switch out. Its checked state comes from the separate
        // fnfPushNotificationsChecked observer.
        vm.fnfPushNotificationsEnabled.observe(this) {
            binding.fnfPushSwitch.isEnabled = it == true
        }

        vm.deleteOriginalChecked.observe(this) {
            if (binding.videoSwitch.isChecked != it) {
                binding.videoSwitch.setOnCheckedChangeListener(null)
                binding.videoSwitch.isChecked = it == true
                binding.videoSwitch.setOnCheckedChangeListener(this)
            }
        }

        vm.showLoading.observe(this) {
            binding.progressBar.visibility = if (it == true) View.VISIBLE else View.GONE
        }

        // A new dialog is built and shown on every emission, whatever the emitted value is.
        vm.showSystemNotificationPrompt.observe(this) {
            MaterialDialog(this)
                .title(null, "Notifications Disabled")
                .message(null, "Please turn on \"Notifications\" for FOREVER in Settings.")
                .positiveButton(null, "Open Settings")
                .negativeButton(R.string.action_cancel)
                .positiveButton { AppUtils.goToNotificationSettings(this) }
                .show()
        }

        // The streaming flag shows or hides the fnf divider together with the whole video section.
        vm.userCanStream.observe(this) {
            if (it == true) {
                binding.fnfDivider.visibility = View.VISIBLE
                binding.videoHeader.visibility = View.VISIBLE
                binding.videoTitle.visibility = View.VISIBLE
                binding.videoDescription.visibility = View.VISIBLE
                binding.videoSwitch.visibility = View.VISIBLE
            } else {
                binding.fnfDivider.visibility = View.GONE
                binding.videoHeader.visibility = View.GONE
                binding.videoTitle.visibility = View.GONE
                binding.videoDescription.visibility = View.GONE
                binding.videoSwitch.visibility = View.GONE
            }
        }

        // The result is ignored here. Observing only keeps the returned LiveData active while the
        // activity is started.
        vm.doGetPushNotificationsEnabled().observe(this) {
            // Do nothing
        }
        // These loads are started after every observer is registered, so their results reach the
        // switches.
        vm.doGetNotificationPreferences()

        vm.doGetDeleteOriginal()

    }

    /**
     * isEnabled holds the switch's new checked state. Because observers detach the listener before
     * they set a switch, this method only runs for user toggles.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isEnabled: Boolean) {
        val id = buttonView.id
        when (id) {
            // Both the requested state and whether notifications are allowed at system level are
            // passed, so the view model gets both at once.
            binding.pushSwitch.id -> vm.doChangePushNotificationsEnabled(
                isEnabled,
                AppUtils.isPushNotificationsEnabledSystem(this)
            )
            // Both fnf switches share one call that reads the current state of each. Toggling
            // either one sends the pair, for example (true, false).
            binding.fnfSwitch.id, binding.fnfPushSwitch.id -> vm.doChangeFnfSettings(
                binding.fnfSwitch.isChecked,
                binding.fnfPushSwitch.isChecked
            )
            binding.autoSyncSwitch.id -> vm.doChangeAutoSync(isEnabled)
            binding.includeVideoSwitch.id -> vm.doChangeAutoSyncVideo(isEnabled)
            binding.videoSwitch.id -> vm.doChangeDeleteOriginal(isEnabled)
            binding.cellDataSwitch.id -> {
                vm.doChangeCellData(isEnabled)
                // The upload worker is started after every cell data toggle, whether it was turned
                // on or off, and only after the view model has been told.
                UploadWorker.start(this)
            }
        }
    }

}
