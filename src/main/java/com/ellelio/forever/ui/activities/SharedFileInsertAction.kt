/*
 * Stores an uploaded shared file and then opens it in the lightbox. The repository insert runs on
 * whatever thread invokes this, and the activity launch is handed to the main thread.
 */
package com.ellelio.forever.ui.activities

import com.ellelio.base.models.files.UploadedFile
import com.ellelio.base.network.responses.Resource
import com.ellelio.forever.repositories.sharedfile.ISharedFileRepository

class SharedFileInsertAction(
    private val activity: MainActivity,
    private val result: Resource<UploadedFile.Wrapper>,
    private val userId: String,
    private val shareToken: String)
    : () -> Unit {

    override fun invoke() {
        val repository: ISharedFileRepository = activity.sharedFileRepository
        // If the resource has no data, the insert receives null.
        repository.insert(result.data?.uploadedFile)
        // The lightbox is started only after the insert call has returned.
        activity.appThreads.mainThread {
            LightboxActivity.startForSharedFile(activity, userId, shareToken, false)
        }
    }
}
