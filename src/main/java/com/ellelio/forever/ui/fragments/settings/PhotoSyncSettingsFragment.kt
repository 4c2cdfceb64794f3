/*
 * Shows and edits the automatic photo sync and video sync settings for the signed-in user on the
 * shared toggle-settings layout. Two repository observables cache the latest sync and video-sync
 * flags in fields and call initView again whenever either value changes. initView chooses the
 * header, description, button style and switch visibility from review mode, storage capacity and
 * those two flags. Button clicks and switch changes write back to the repository on the IO thread,
 * and any new value the observables emit redraws the screen. In review mode the buttons instead
 * set explicit values, send a broadcast and report a usage event to the attached listener.
 */
package com.ellelio.forever.ui.fragments.settings

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.CompoundButton

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer

import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.utils.IAppThreads
import com.ellelio.forever.R
import com.ellelio.forever.repositories.metrics.UsageMetricsUtil

import java.util.Date
import java.util.HashMap

import org.koin.android.ext.android.inject

class PhotoSyncSettingsFragment : ToggleSettingsFragment(),
    View.OnClickListener,
    CompoundButton.OnCheckedChangeListener
{
    // Last values delivered by the repository observables; null until the first emission, and
    // initView treats null the same as false.
    private var syncEnabled: Boolean? = null
    private var videoSyncEnabled: Boolean? = null
    private val settingsRepository: ISettingsRepository by inject()
    private val appThreads: IAppThreads by inject()
    // Captured once in onCreate and used by the write paths, while observeData reads the id
    // afresh; updateReviewSettings does nothing at all when this is null.
    private var userId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userId = accountRepository.userId
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // observeData needs viewLifecycleOwner, so it runs here, after the view exists, rather
        // than in onCreate.
        observeData()
    }

    private fun observeData() {
        val userId = accountRepository.userId
        // Draws once with the cached values before any observer delivers; on a fresh fragment both
        // are null, so this shows the off state unless review mode or over-capacity applies.
        initView(syncEnabled, videoSyncEnabled)
        settingsRepository.getSyncEnabledObservable(userId).observe(viewLifecycleOwner, Observer { enabled ->
            if (syncEnabled != enabled) {
                syncEnabled = enabled
                initView(syncEnabled, videoSyncEnabled)
            }
        })
        settingsRepository.getVideoSyncEnabledObservable(userId).observe(viewLifecycleOwner, Observer { enabled ->
            if (videoSyncEnabled != enabled) {
                videoSyncEnabled = enabled
                initView(syncEnabled, videoSyncEnabled)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.reviewTextView.text = getString(R.string.settings_get_started_title)
        binding.button.setOnClickListener(this)
        binding.button2.setOnClickListener(this)
        context?.let {
            binding.icon.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.autosync_icon))
        }
        // Attached before observeData first runs, so when initView sets isChecked to a different
        // value this listener fires and writes that value back through onCreateView's switch via
        // onCheckedChanged.
        binding.videoSwitch.setOnCheckedChangeListener(this)
    }

    // Review mode wins, then over-capacity, then the sync flag; for example, with review off,
    // capacity fine, sync true and video null, it shows the on header, the photo-only description,
    // a red button and a visible switch.
    private fun initView(syncEnabled: Boolean?, isVideoSyncEnabled: Boolean?) {
        if (reviewMode) {
            binding.header.text = Html.fromHtml(getString(R.string.settings_photo_sync_review_header_label))
            binding.description.text = getString(R.string.settings_photo_sync_review_description)
            binding.button.background =
                ResourcesCompat.getDrawable(resources, R.drawable.green_button, null)
            binding.button.setText(R.string.settings_photo_sync_review_button_label)
            binding.button2.setText(R.string.settings_photo_sync_review_button2_label)
            binding.footerTextView.setText(R.string.settings_photo_sync_review_footer_label)
            binding.description.visibility = View.VISIBLE
            binding.videoSwitch.visibility = View.VISIBLE
        } else {
            // Over capacity only hides the description, greys the button and sets the header; the
            // switch visibility and description text keep whatever an earlier call set.
            if (accountRepository.isOverCapacity) {
                binding.description.visibility = View.GONE
                binding.button.setText(R.string.settings_photo_sync_off_button_label)
                binding.button.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.grey_button, null)
                binding.header.setText(R.string.settings_photo_sync_out_of_storage_label)
            } else {
                if (syncEnabled == true) {
                    binding.header.text = Html.fromHtml(getString(R.string.settings_photo_sync_on_header_label))
                    if (isVideoSyncEnabled == true) {
                        binding.description.text = getString(R.string.settings_photo_video_sync_on_description)
                    } else {
                        binding.description.text = getString(R.string.settings_photo_sync_on_description)
                    }
                    binding.button.setText(R.string.settings_photo_sync_on_button_label)
                    binding.button.background =
                        ResourcesCompat.getDrawable(resources, R.drawable.red_button, null)
                    binding.description.visibility = View.VISIBLE
                    binding.videoSwitch.visibility = View.VISIBLE
                } else {
                    binding.header.text = Html.fromHtml(getString(R.string.settings_photo_sync_off_header_label))
                    binding.description.text = getString(R.string.settings_photo_sync_off_description)
                    binding.button.setText(R.string.settings_photo_sync_off_button_label)
                    binding.button.background =
                        ResourcesCompat.getDrawable(resources, R.drawable.green_button, null)
                    binding.description.visibility = View.VISIBLE
                    binding.videoSwitch.visibility = View.INVISIBLE
                }
            }
        }

        // Touches the switch only when it differs; a null flag is written as unchecked.
        if (isVideoSyncEnabled != binding.videoSwitch.isChecked) {
            binding.videoSwitch.isChecked = isVideoSyncEnabled == true
        }

        // Runs on every redraw, so the stats view follows the current user as well as review mode.
        updateStorageStats()
    }

    override fun onClick(v: View) {
        if (v == binding.button) {
            // Over capacity the button does nothing, matching the grey off-state it shows.
            if (accountRepository.isOverCapacity) {
                return
            }

            if (reviewMode) {
                updateReviewSettings(true, binding.videoSwitch.isChecked)
            } else {
                appThreads.ioThread {
                    // Toggles against the stored value read on the IO thread, with null counting
                    // as false, so the first press on an unset preference enables sync.
                    val isEnabled = !(settingsRepository.getSyncEnabled(accountRepository.userId) ?: false)
                    settingsRepository.setSyncEnabled(isEnabled, userId!!)

                    if (isEnabled) {
                        // Stored in whole seconds since the epoch; the log multiplies by 1000 to
                        // get back to milliseconds for Date.
                        val syncTime = System.currentTimeMillis() / 1000
                        settingsRepository.setLastSyncTime(syncTime, userId!!)

                        Log.d(
                            TAG,
                            "Updating last photo sync date to ${Date(syncTime * 1000)} " +
                                    "(photo sync preference enabled)"
                        )
                    }
                }
            }

        } else if (v == binding.button2) {
            // The second button is shown only in review mode (see the base onViewCreated) and
            // records sync as off while keeping the switch's video choice.
            updateReviewSettings(false, binding.videoSwitch.isChecked)
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Fires for user taps and for initView's programmatic changes alike, each time writing the
        // new state on the IO thread.
        appThreads.ioThread {
            settingsRepository.setVideoSyncEnabled(isChecked, accountRepository.userId)
        }
    }

    companion object {
        val TAG = "PhotoSyncSettingsFragment"

        fun newInstance(isReviewMode: Boolean): ToggleSettingsFragment {
            val args = Bundle()
            args.putBoolean(EXTRA_REVIEW_MODE, isReviewMode)
            val fragment = PhotoSyncSettingsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // Both flags are written explicitly rather than toggled, and the last sync time is reset only
    // when sync is turned on.
    private fun updateReviewSettings(syncStatus: Boolean, videoSyncStatus: Boolean) {
        // With no user id nothing is written, broadcast or reported.
        if (userId != null) {
            appThreads.ioThread {
                settingsRepository.setSyncEnabled(syncStatus, userId!!)
                settingsRepository.setVideoSyncEnabled(videoSyncStatus, userId!!)

                if (syncStatus) {
                    val syncTime = System.currentTimeMillis() / 1000
                    settingsRepository.setLastSyncTime(syncTime, userId!!)

                    Log.d(
                        TAG,
                        "Updating last photo sync date to ${Date(syncTime * 1000)} " +
                                "(photo sync preference enabled)"
                    )
                }
            }

            val params = HashMap<String?, String?>()
            params["Setting"] = syncStatus.toString()

            // Sent right away on the calling thread, without waiting for the IO writes above to
            // finish.
            val autoSyncUpdateIntent = Intent("SYNC_USER_AUTO_SETTING_UPDATED")
            autoSyncUpdateIntent.putExtra("SYNC_AUTO_SYNC_ENABLED", syncStatus)
            activity?.sendBroadcast(autoSyncUpdateIntent)

            // Send usage metrics event
            val usageEvent = if (syncStatus) {
                UsageMetricsUtil.UsageEvent.ONBOARDING_AUTOSYNC_ENABLED
            } else {
                UsageMetricsUtil.UsageEvent.ONBOARDING_AUTOSYNC_DISABLED
            }
            // The listener exists only when the host activity implements SettingSetListener;
            // otherwise the event is dropped.
            if (onSettingSetListener != null) {
                onSettingSetListener?.onSettingSet(usageEvent)
            }
        }
    }
}
