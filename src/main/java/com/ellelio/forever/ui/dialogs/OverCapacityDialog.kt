/*
 * Shows an alert that storage is used up, fills the embedded stats view from the account
 * repository's current user when one is loaded, and opens the storage management screen if the
 * user chooses to add storage. Callers use show(fragmentManager), which supplies the fragment tag.
 */
package com.ellelio.forever.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.forever.R
import com.ellelio.forever.databinding.DialogOverCapacityBinding
import com.ellelio.forever.ui.activities.ManageStorageActivity
import org.koin.android.ext.android.inject

/**
 * Tells the user their storage is full, with their current usage, and offers to add storage
 * instead of uploading.
 */
class OverCapacityDialog : DialogFragment() {
    private val accountRepository: IForeverAccountRepository by inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogOverCapacityBinding.inflate(layoutInflater)
        // The current user's value may still be null; the stats view is then left unbound, and the
        // dialog opens anyway.
        accountRepository.getCurrentUser().value?.let { binding.stats.bindForeverUser(it) }
        return AlertDialog.Builder(requireContext())
            .setTitle("Storage Full")
            .setMessage("You have used all of your storage. Add more storage to keep uploading.")
            .setView(binding.root)
            .setPositiveButton("Add Storage") { _, _ -> ManageStorageActivity.start(requireContext()) }
            .setNegativeButton(R.string.action_cancel, null)
            .create()
    }

    fun show(fragmentManager: FragmentManager) {
        // Every instance is added under the same fixed tag.
        show(fragmentManager, TAG)
    }

    companion object {
        private const val TAG = "OverCapacityDialog"
    }
}
