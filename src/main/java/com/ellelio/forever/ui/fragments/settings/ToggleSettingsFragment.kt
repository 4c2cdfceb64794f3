/*
 * Base fragment for a settings screen built on one shared layout with two buttons, a switch,
 * header and description texts and a storage stats view. It reads review mode from its arguments
 * in onCreate, inflates the binding in onCreateView, and in onViewCreated reveals the review-only
 * second button, text and footer. Subclasses fill in the remaining views and call
 * updateStorageStats. The host activity becomes the setting listener in onAttach if it implements
 * that interface.
 */
package com.ellelio.forever.ui.fragments.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.forever.R
import com.ellelio.forever.databinding.FragmentToggleSettingsBinding
import com.ellelio.forever.repositories.metrics.IUsageMetrics
import com.ellelio.forever.ui.interfaces.SettingSetListener

import org.koin.java.KoinJavaComponent

open class ToggleSettingsFragment : Fragment() {
    /**
     * Changes only when the arguments carry EXTRA_REVIEW_MODE; without them the screen is in
     * normal mode.
     */
    protected var reviewMode = false
    protected var onSettingSetListener: SettingSetListener ?= null

    /**
     * Resolved from Koin when the fragment object is constructed, so the container must already be
     * started before any instance is created.
     */
    protected var accountRepository: IForeverAccountRepository = KoinJavaComponent.get(IForeverAccountRepository::class.java)
    protected var usageMetrics: IUsageMetrics = KoinJavaComponent.get(IUsageMetrics::class.java)

    /**
     * Assigned in onCreateView; any access before the view is created throws.
     */
    protected lateinit var binding: FragmentToggleSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            if (requireArguments().containsKey(EXTRA_REVIEW_MODE)) {
                reviewMode = requireArguments().getBoolean(EXTRA_REVIEW_MODE)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentToggleSettingsBinding.inflate(inflater, container, false)
        val isTablet:Boolean = resources.getBoolean(R.bool.isTablet)


        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only turns views on; in normal mode the layout's own visibility defaults stay.
        if (reviewMode) {
            binding.button2.visibility = View.VISIBLE
            binding.reviewTextView.visibility = View.VISIBLE
            binding.footerContainer.visibility = View.VISIBLE
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SettingSetListener) {
            onSettingSetListener = context
        }
    }

    companion object {
        const val EXTRA_REVIEW_MODE = "ToggleSettingsFragment.EXTRA_REVIEW_MODE"
    }

    protected open fun updateStorageStats() {
        // Hidden in review mode or when no user is loaded; otherwise the stats view is bound to
        // the current user's value.
        if (reviewMode || accountRepository.currentUser.value == null) {
            binding.storageStatsView.visibility = View.GONE
        } else {
            binding.storageStatsView.visibility = View.VISIBLE
            binding.storageStatsView.bindForeverUser(accountRepository.currentUser.value)
        }
    }
}
