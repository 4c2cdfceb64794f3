/*
 * Shows one switch for an album's collaborative flag and sends each user change to the albums
 * repository as an album edit. The album id and starting flag travel in the arguments bundle built
 * by newInstance and are read back in onCreate. onViewCreated sets the switch from the stored flag
 * before wiring its listener. A toggle that differs from the stored flag launches an edit in the
 * lifecycle scope, locking the switch behind a progress bar until it finishes. Success adopts the
 * new flag, while an error puts the switch back to the stored flag.
 */
package com.ellelio.forever.ui.fragments.albums

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.ellelio.base.network.requests.CreateAlbumRequest
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.albums.AlbumsRepository
import com.ellelio.base.repositories.albums.IAlbumsRepository
import com.ellelio.forever.databinding.FragmentAlbumShareSettingsBinding
import com.ellelio.forever.ui.fragments.BaseFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class AlbumShareSettingsFragment : BaseFragment() {
    companion object {

        /**
         * The bundle keys must match the ones onCreate reads back.
         */
        fun newInstance(albumId: String, collaborative: Boolean) =
            AlbumShareSettingsFragment().apply {
                arguments = Bundle().apply {
                    putString("albumId", albumId)
                    putBoolean("collaborative", collaborative)
                }
            }
    }

    private lateinit var binding: FragmentAlbumShareSettingsBinding

    private val foreverAccountRepository: IForeverAccountRepository by inject()

    // The albums repository is scoped to the signed-in user
    private val albumsRepository: IAlbumsRepository by inject {
        // The parameter lambda runs on first access to albumsRepository, which only happens inside
        // an edit.
        AlbumsRepository.getParameters(foreverAccountRepository.userId, null, null)
    }

    var albumId: String? = null
    /**
     * Holds the last value the server accepted; the listener compares against it and the error
     * path restores the switch from it.
     */
    var collaborative: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
        setHasOptionsMenu(true)

        albumId = arguments?.getString("albumId")
        // getBoolean already yields false for a missing key, so the elvis only covers a missing
        // arguments bundle.
        collaborative = arguments?.getBoolean("collaborative") ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAlbumShareSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set before the listener is attached, so this initial value sends no edit.
        binding.collaborativeSwitch.isChecked = collaborative
        // When the error path resets the switch, this listener fires with the stored value,
        // matches, and sends nothing.
        binding.collaborativeSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked != collaborative) updateCollaborative(isChecked)
        }
    }

    fun updateCollaborative(collaborative: Boolean) {
        // Reports RESULT_OK to the host activity once the edit succeeds.
        val createAlbumRequest = CreateAlbumRequest().withCollaborative(collaborative)
        // With no albumId nothing is sent.
        albumId?.let {
            lifecycleScope.launch {
                toggleLoading(true)

                val albumResponse = albumsRepository.editAlbum(it, createAlbumRequest)
                when (albumResponse.status) {
                    Resource.Status.SUCCESS -> {
                        // The qualifier is needed because the parameter shadows the property.
                        this@AlbumShareSettingsFragment.collaborative = collaborative
                        activity?.setResult(Activity.RESULT_OK)
                        toggleLoading(false)
                    }
                    Resource.Status.ERROR -> {
                        toggleLoading(false)
                        binding.collaborativeSwitch.isChecked = this@AlbumShareSettingsFragment.collaborative
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Disabling the switch blocks a second toggle while an edit is still running.
     */
    private fun toggleLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.progressBar.visibility = View.VISIBLE
            binding.collaborativeSwitch.isEnabled = false
        } else if (!isLoading) {
            binding.progressBar.visibility = View.GONE
            binding.collaborativeSwitch.isEnabled = true
        }
    }
}
