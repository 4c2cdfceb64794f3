/*
 * Onboarding step that starts a background backup job and then lets the user leave the flow,
 * reusing the layout of the shared toggle base class. onViewCreated wires both buttons and shows
 * the video switch, then initView draws one of three states. The states depend on whether the
 * account is over capacity and on the backupStarted flag. The first primary tap starts
 * BackupWorker with the switch's value, sets the flag and reports an event; a later tap finishes
 * the activity. The secondary button only reports that the step was skipped.
 */
package com.ellelio.forever.ui.fragments.settings

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import com.ellelio.base.utils.IAppThreads
import com.ellelio.forever.R
import com.ellelio.forever.repositories.mediastore.IMediaStoreRepository
import com.ellelio.forever.repositories.metrics.UsageMetricsUtil
import com.ellelio.forever.repositories.uploadqueue.IUploadQueueRepository
import com.ellelio.forever.sync.BackupWorker
import org.koin.android.ext.android.inject

/**
 * Fragment dedicated to the selection to 'Backup' or not.
 */
class BackupSettingsFragment : ToggleSettingsFragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Set to true on the first accepted primary tap and never reset; it decides whether that
     * button starts a backup or closes the activity. It is not written to the saved-state bundle,
     * so it outlives rotation only through the retained instance.
     */
    private var backupStarted: Boolean = false

    private val mediaStoreRepository: IMediaStoreRepository by inject()
    private val uploadQueueRepository: IUploadQueueRepository by inject()
    private val appThreads: IAppThreads by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and so backupStarted, across activity recreation, so a rotation
        // after starting a backup does not bring back the start state.
        retainInstance = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.button.setOnClickListener(this)
        binding.button2.setOnClickListener(this)
        binding.reviewTextView.text = getString(R.string.settings_get_started_title)
        binding.footerTextView.setText(R.string.settings_backup_review_footer_label)
        binding.videoSwitch.visibility = View.VISIBLE
        binding.videoSwitch.setOnCheckedChangeListener(this)

        initView()
    }

    /**
     * The over-capacity check comes first, so it wins even after a backup has started. Example:
     * over capacity with backupStarted true gives the grey button and the out-of-storage header,
     * and onClick ignores taps on it. Every branch ends by refreshing the storage stats.
     */
    private fun initView() {
        if (accountRepository.isOverCapacity()) {
            binding.icon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.backup_icon))
            binding.header.text = Html.fromHtml(getString(R.string.settings_backup_header_out_of_storage))
            binding.description.visibility = View.GONE

            binding.button.setText(R.string.settings_backup_button_label)
            binding.button.setBackgroundResource(R.drawable.grey_button)
        } else if (!backupStarted) {
            binding.description.visibility = View.VISIBLE

            binding.icon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.backup_icon))
            binding.header.text = Html.fromHtml(getString(R.string.settings_backup_header))
            binding.description.text = getString(R.string.settings_backup_description)

            binding.button.setText(R.string.settings_backup_button_label)
            binding.button.setBackgroundResource(R.drawable.green_button)

        } else {
            binding.description.visibility = View.VISIBLE

            binding.icon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.backup_icon))
            binding.header.text = Html.fromHtml(getString(R.string.settings_backup_header_success))
            binding.description.text = getString(R.string.settings_backup_description_success)

            binding.button.setText(R.string.settings_backup_button_label_success)
            binding.button.setBackgroundResource(R.drawable.green_button)
        }
        updateStorageStats()
    }

    override fun onClick(v: View) {
        if (v == binding.button) {
            if (accountRepository.isOverCapacity()) {
                return
            }
            // Backup choice
            if (!backupStarted) {
                // The video switch is read only at the moment of the tap; its change listener does
                // nothing, so toggling it has no other effect.
                val backupIncludeVideo = binding.videoSwitch.isChecked
                doBackup(backupIncludeVideo)
                backupStarted = true
                // In review mode the view is not redrawn, so the button keeps its start label even
                // though the next tap will finish the activity.
                if (!reviewMode) {
                    initView()
                }
                onSettingSetListener?.onSettingSet(UsageMetricsUtil.UsageEvent.ONBOARDING_BACKUP_EXECUTED)
            } else if (activity != null) {
                activity?.finish()
            }
        } else if (v == binding.button2) {
            if (onSettingSetListener != null) {
                onSettingSetListener?.onSettingSet(UsageMetricsUtil.UsageEvent.ONBOARDING_BACKUP_SKIPPED)
            }
        }
    }

    private fun doBackup(backupIncludeVideo: Boolean) {
        // The application context is passed to the worker, so scheduling does not hold on to the
        // activity. When the fragment is detached, the context is null and nothing is scheduled.
        val context = context?.applicationContext
        if (context != null){
            BackupWorker.start(context, backupIncludeVideo)
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
    }

    companion object {
        /**
         * Creates a new fragment of type this fragment with the given settings
         * @param reviewMode true to start in review mode
         *
         * @return New instance of this fragment.
         */
        fun newInstance(reviewMode: Boolean): ToggleSettingsFragment {
            val args = Bundle()
            // Stores the flag under a literal string key, so whatever reads it back must use the
            // identical string.
            args.putBoolean("ToggleSettingsFragment.EXTRA_REVIEW_MODE", reviewMode)
            val fragment = BackupSettingsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
