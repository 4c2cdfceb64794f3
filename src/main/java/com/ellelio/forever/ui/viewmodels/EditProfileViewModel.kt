/*
 * Holds the state for editing the signed-in user's profile. A chosen avatar file id is resolved to
 * a LibraryFile and kept until updateUser sends name, bio and that file's id to the account
 * repository. currentUser reads straight from the repository, and reloadCurrentUser refreshes it
 * there. setNewAvatarFile's coroutine should finish before updateUser runs, because updateUser
 * reads whatever avatar value is present at that moment.
 */
package com.ellelio.forever.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ellelio.base.models.files.LibraryFile
import com.ellelio.base.models.user.MyUserProfile
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.libraryfile.ILibraryFileRepository

import kotlinx.coroutines.launch

class EditProfileViewModel(
    private val accountRepository: IForeverAccountRepository,
    private val libraryFileRepository: ILibraryFileRepository
) : ViewModel() {

    private val newLibraryFileAvatar = MutableLiveData<LibraryFile>()

    val currentUser: LiveData<MyUserProfile>
        get() = accountRepository.getCurrentUser()

    val newAvaterFile: MutableLiveData<LibraryFile>
        get() = newLibraryFileAvatar

    fun setNewAvatarFile(newAvatarFileId: String) {
        viewModelScope.launch {
            val newAvatar = libraryFileRepository.getFile(newAvatarFileId)
            newLibraryFileAvatar.value = newAvatar
        }
    }

    fun reloadCurrentUser() {
        viewModelScope.launch {
            accountRepository.reloadCurrentUser()
        }
    }

    /**
     * Each call returns a new LiveData that receives exactly one Resource when the update
     * finishes. If no avatar was chosen, the avatar id sent is null.
     */
    fun updateUser(name: String, bio: String): LiveData<Resource<MyUserProfile>> {
        val result = MutableLiveData<Resource<MyUserProfile>>()

        viewModelScope.launch {
            val newAvatar = newLibraryFileAvatar.value

            val updateUserResponse = accountRepository.updateCurrentUser(
                name = name,
                avatar = newAvatar?.id,
                bio = bio
            )
            // Only SUCCESS leads to publishing metrics. Every status, including errors, is still
            // passed to the caller.
            when (updateUserResponse.status) {
                Resource.Status.SUCCESS -> {
                    publishUpdateSuccessMetrics(updateUserResponse.data)
                }
                else -> {
                }
            }

            result.value = updateUserResponse
        }

        return result
    }

    /**
     * Does nothing when the profile is null. Missing name, bio or avatar values become empty
     * strings.
     */
    private fun publishUpdateSuccessMetrics(updatedProfile: MyUserProfile?) {
        updatedProfile?.let {
            val map = HashMap<String, String>()
            map["Name"] = updatedProfile.name ?: ""
            map["Bio"] = updatedProfile.bio ?: ""
            map["Avatar"] = updatedProfile.avatar ?: ""
        }
    }
}
