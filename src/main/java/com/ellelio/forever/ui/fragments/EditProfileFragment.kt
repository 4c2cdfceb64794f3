/*
 * Lets the user edit their profile name, bio and avatar, backed by EditProfileViewModel. The view
 * model's currentUser LiveData fills the text fields and the avatar, and is reloaded only when no
 * user is already held. Picking an image in SingleSelectLibraryFileActivity returns a string that
 * the view model takes as the new avatar file, and its newAvaterFile LiveData then redraws the
 * avatar. The save menu action sends the typed name and bio to updateUser and watches the returned
 * Resource, closing the host activity with RESULT_OK on success. toggleLoading locks the fields
 * and the avatar tap while a request runs.
 */
package com.ellelio.forever.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.ellelio.base.network.responses.Resource
import com.ellelio.forever.R
import com.ellelio.forever.Utils.safeSnack
import com.ellelio.forever.databinding.FragmentEditProfileBinding
import com.ellelio.forever.ui.activities.SingleSelectLibraryFileActivity
import com.ellelio.forever.ui.viewmodels.EditProfileViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModel

class EditProfileFragment: Fragment() {
    private lateinit var binding: FragmentEditProfileBinding

    /**
     * Created through Koin the first time it is read, scoped to this fragment.
     */
    private val vm by lazy { getViewModel<EditProfileViewModel>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so onCreateOptionsMenu runs and the save action appears in the toolbar.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentEditProfileBinding.inflate(inflater, container, false)
        this.binding = binding

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.userAvatar.setOnClickListener { onEditAvatar() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observers are attached before any reload so the reloaded user is not missed; if a user
        // is already held, LiveData hands it to the new observer straight away.
        setupObservers()

        if (vm.currentUser.value == null) {
            vm.reloadCurrentUser()
        }
    }

    private fun setupObservers() {
        // Each user emission ends any loading state and overwrites both fields, so text typed
        // before a reload is replaced.
        vm.currentUser.observe(viewLifecycleOwner, Observer { user ->
            toggleLoading(false)

            // Update the fields
            binding.nameEditText.setText(user?.name)
            binding.bioEditText.setText(user?.bio)

            // Change the avatar, if possible
            val newAvatar = user?.images?.thumb?.url ?: vm.currentUser.value?.avatar
            if (newAvatar.isNullOrEmpty()) {
                binding.userAvatar.setInitials(user?.name, user?.id)
            } else {
                binding.userAvatar.setAvatar(newAvatar)
            }
        })

        vm.newAvaterFile.observe(viewLifecycleOwner, Observer { newAvatar ->
            if (context == null) return@Observer

            // Falls back to the current user's avatar, so a null new file shows the saved avatar
            // again.
            val fileToChangeTo = newAvatar?.images?.thumb?.url ?: vm.currentUser.value?.avatar

            if (fileToChangeTo.isNullOrEmpty()) {
                binding.userAvatar.setInitials(vm.currentUser.value?.name, vm.currentUser.value?.id)
            } else {
                binding.userAvatar.setAvatar(fileToChangeTo)
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.fragment_edit_profile, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_save -> {
                // Empty fields are sent as empty strings, not null.
                val newName = binding.nameEditText.text.toString()
                val newBio  = binding.bioEditText.text.toString()

                onUpdateUser(newName, newBio)

                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun onUpdateUser(newName: String, newBio: String) {
        toggleLoading(true)

        // A new LiveData is observed on each save; statuses other than SUCCESS and ERROR leave the
        // spinner showing.
        vm.updateUser(newName, newBio).observe(this,
            Observer {
                when (it.status) {
                    Resource.Status.SUCCESS -> {
                        toggleLoading(false)
                        // The caller sees RESULT_OK only after a successful update, while an error
                        // keeps the screen open with the fields unlocked for another try.
                        activity?.setResult(Activity.RESULT_OK)
                        activity?.finish()
                    }
                    Resource.Status.ERROR -> {
                        toggleLoading(false)
                        safeSnack("There was an error updating your profile. Please try again.")
                    }
                    else -> {}
                }
            }
        )
    }

    private fun onEditAvatar() {
        startActivityForResult(
            Intent(activity, SingleSelectLibraryFileActivity::class.java),
            REQUEST_CODE_SELECT_IMAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_SELECT_IMAGE) {
            // When the data or the extra is missing nothing changes; resultCode is not consulted.
            data?.getStringExtra("SingleSelectLibraryFileActivity.LibraryFile")?.let {
                vm.setNewAvatarFile(it)
            }

        }else{
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun toggleLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.progressBar.visibility = View.VISIBLE
            binding.nameEditText.isEnabled = false
            binding.bioEditText.isEnabled = false
            // A no-op listener replaces the picker launch so the avatar cannot be changed while a
            // save is running.
            binding.userAvatar.setOnClickListener { }
        } else {
            binding.progressBar.visibility = View.GONE
            binding.nameEditText.isEnabled = true
            binding.bioEditText.isEnabled = true
            binding.userAvatar.setOnClickListener { onEditAvatar() }
        }
    }

    /**
     * Pairs the launch in onEditAvatar with its result in onActivityResult.
     */
    private val REQUEST_CODE_SELECT_IMAGE = 197

    companion object {
        fun newInstance(): EditProfileFragment {
            return EditProfileFragment()
        }
    }
}
