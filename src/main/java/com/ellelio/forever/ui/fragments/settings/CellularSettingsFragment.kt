/*
 * Onboarding and settings screen that turns sync over cellular data on or off for the current
 * user. The view first draws the "off" state, then observes the stored per-user value and redraws
 * whenever it changes. When nothing is stored, it writes false instead of drawing. In review mode
 * the primary button forces the setting on and the secondary forces it off; otherwise the primary
 * button reads the stored value on the io thread and flips it on the main thread. updateSettings
 * writes the value in the background, broadcasts it to the sync engine and reports a usage event
 * to the listener.
 */
package com.ellelio.forever.ui.fragments.settings

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.utils.IAppThreads
import com.ellelio.forever.R
import com.ellelio.forever.repositories.metrics.UsageMetricsUtil
import org.koin.java.KoinJavaComponent

/**
 * Fragment dedicated to the selection to 'Use Cellular' or not.
 */
class CellularSettingsFragment : ToggleSettingsFragment(), View.OnClickListener {
    /**
     * Resolved eagerly when the fragment is constructed, through the global Koin lookup rather
     * than lazy injection.
     */
    private val settingsRepository: ISettingsRepository = KoinJavaComponent.get(ISettingsRepository::class.java)
    private val appThreads: IAppThreads = KoinJavaComponent.get(IAppThreads::class.java)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onViewCreated, so viewLifecycleOwner is available and the observer is removed
        // when the view is destroyed.
        observeData()
    }

    private fun observeData() {
        // The user id is read once, so the default written below goes to the same user being
        // observed.
        var userId = accountRepository.getUserId()
        settingsRepository.getCellDataEnabledObservable(userId).observe(viewLifecycleOwner, Observer {
            if (it == null) {
                // A null value means nothing is stored yet, so false is saved as the default on
                // the io thread and nothing is drawn for this emission.
                appThreads.ioThread { settingsRepository.setCellDataEnabled(false, userId) }
            } else if (it == false) {
                initView(it)
            } else if (it == true) {
                initView(it)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.reviewTextView.text = getString(R.string.settings_get_started_title)
        // Buttons
        binding.button.setOnClickListener(this)
        binding.button2.setOnClickListener(this)
        context?.let {
            binding.icon.setImageDrawable(
                ContextCompat.getDrawable(
                    it,
                    R.drawable.cellular_icon
                )
            )
        }
        // Draws the "off" state right away so the screen is filled before the first stored value
        // arrives.
        initView(false)
    }

    /**
     * Initialize view depending on the enable flag.
     */
    private fun initView(cellEnabled: Boolean) {
        // Review mode ignores cellEnabled and leaves the button background unchanged; only the
        // texts and the footer are set.
        if (reviewMode) {
            binding.header.text = Html.fromHtml(getString(R.string.settings_use_cellular_review_header_label))
            binding.description.text = getString(R.string.settings_use_cellular_review_description)
            binding.button.setText(R.string.settings_use_cellular_review_button_label)
            binding.button2.setText(R.string.settings_use_cellular_review_button2_label)
            binding.footerTextView.setText(R.string.settings_use_cellular_review_footer_label)
        } else if (cellEnabled) {
            binding.header.text = Html.fromHtml(getString(R.string.settings_use_cellular_on_header_label))
            binding.description.text = getString(R.string.settings_use_cellular_on_description)
            binding.button.setText(R.string.settings_use_cellular_on_button_label)
            // In the "on" state the button is red because pressing it turns cellular off; the
            // "off" state uses a green button because pressing it turns cellular on.
            binding.button.background = ResourcesCompat.getDrawable(
                this.resources,
                R.drawable.red_button,
                null
            )
        } else {
            binding.header.text = Html.fromHtml(getString(R.string.settings_use_cellular_off_header_label))
            binding.description.text = getString(R.string.settings_use_cellular_off_description)
            binding.button.setText(R.string.settings_use_cellular_off_button_label)
            binding.button.background = ResourcesCompat.getDrawable(
                this.resources,
                R.drawable.green_button,
                null
            )
        }

        // Refresh the storage stats
        updateStorageStats()
    }

    /**
     * Overrides the base class so this screen hides the stats view; initView calls it on every
     * redraw.
     */
    override fun updateStorageStats() {
        // disabled stats in this screen
        if (binding.storageStatsView != null) {
            binding.storageStatsView.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        if (v === binding.button) {
            if (reviewMode) {
                // Force Cellular mode
                updateSettings(true)
            } else {
                // The read happens off the main thread and a missing value counts as false. The
                // toggle is applied back on the main thread. Example: a stored true leads to
                // updateSettings(false), and a stored null leads to updateSettings(true).
                appThreads.ioThread {
                    val currentValue = settingsRepository.getCellDataEnabled(accountRepository.getUserId()) ?: false
                    appThreads.mainThread {
                        updateSettings(!currentValue)
                    }
                }
            }
        } else if (v === binding.button2) {
            // The secondary button always turns cellular off, whatever the mode.
            updateSettings(false)
        }
    }

    /**
     * Update the flag and notify the listener
     *
     * @param cellEnabled the flag to update
     */
    fun updateSettings(cellEnabled: Boolean) {
        // Get current user context
        var userId = accountRepository.getUserId()
        // The write is asynchronous, so the broadcast and the listener below may run before the
        // value is stored.
        appThreads.ioThread {
            settingsRepository.setCellDataEnabled(cellEnabled, userId)
        }
        HashMap<String, String>().put("Setting", cellEnabled.toString())
        // Notify sync engine to update their value
        val intent = Intent("SYNC_USE_CELLULAR_CHANGED_ACTION")
        intent.putExtra("SYNC_USE_CELLULAR_VALUE", cellEnabled)
        activity?.sendBroadcast(intent)
        // Notify the listener
        if (onSettingSetListener != null) {
            // The reported event follows the value just requested, not the value that was stored
            // before.
            val eventType = if (cellEnabled)
                UsageMetricsUtil.UsageEvent.ONBOARDING_CELLULAR_ENABLED
            else
                UsageMetricsUtil.UsageEvent.ONBOARDING_CELLULAR_DISABLED
            onSettingSetListener?.onSettingSet(eventType)
        }
    }

    companion object {
        /**
         * Creates a new fragment of type this fragment with the given settings
         * @param isReviewMode true to start in review mode
         *
         * @return New instance of this fragment.
         */
        fun newInstance(isReviewMode: Boolean): ToggleSettingsFragment {
            val args = Bundle()
            // Stores the flag under the same literal key string that BackupSettingsFragment uses.
            args.putBoolean("ToggleSettingsFragment.EXTRA_REVIEW_MODE", isReviewMode)
            val fragment = CellularSettingsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
