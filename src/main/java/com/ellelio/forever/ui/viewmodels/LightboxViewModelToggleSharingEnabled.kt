/*
 * Turns sharing on or off for one image file through the library file repository, then either
 * shows the share dialog or posts an error snack based on the result's status.
 */
package com.ellelio.forever.ui.viewmodels

import com.ellelio.base.models.files.ForeverImageFile
import com.ellelio.base.network.responses.Resource

internal suspend fun LightboxViewModel.toggleSharingEnabled(isEnabled: Boolean, file: ForeverImageFile) {
    val resource = if (!isEnabled) {
        libraryFileRepository.disableSharing(accountRepository.getUserId(), file.id)
    } else {
        libraryFileRepository.enabledSharing(accountRepository.getUserId(), file.id)
    }

    when (resource.status) {
        Resource.Status.SUCCESS -> {
            onShowShareDialog(true)
        }

        Resource.Status.ERROR -> {
            _showSnack.value = "There was an error updating your share settings. Please try again."
        }

        else -> {}
    }

    // This runs for every status, including any status other than SUCCESS or ERROR.
    _loading.value = false
}
