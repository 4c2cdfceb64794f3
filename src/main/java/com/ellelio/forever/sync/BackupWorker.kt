package com.ellelio.forever.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.utils.CrashlyticsUtil
import com.ellelio.forever.repositories.localuploaded.ILocalUploadedRepository
import com.ellelio.forever.repositories.mediastore.IMediaStoreRepository
import com.ellelio.forever.repositories.uploadqueue.IUploadQueueRepository
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * "Back up now": puts every photo on the device (and every supported video when asked) into the
 * upload queue, then starts UploadWorker, which uploads the queue under the user's sync, cellular
 * and storage rules. Files already uploaded or already queued are left out.
 */
class BackupWorker(private val context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams), KoinComponent {

    private val accountRepository: IForeverAccountRepository by inject()

    private val mediaStoreRepository: IMediaStoreRepository by inject()

    private val uploadQueueRepository: IUploadQueueRepository by inject()

    private val localUploadedRepository: ILocalUploadedRepository by inject()

    override suspend fun doWork(): Result {
        val userId = accountRepository.getUserId()
        if (userId.isEmpty()) {
            CrashlyticsUtil.log("Backup: no signed-in user. Backup exiting.")
            return Result.failure()
        }
        val includeVideo = inputData.getBoolean(INCLUDE_VIDEO_KEY, false)

        // Sizes are loaded with the files, since previously uploaded files are matched on size
        // and name.
        val deviceFiles = mediaStoreRepository.getDeviceImages(true).toMutableList()
        if (includeVideo) {
            deviceFiles.addAll(mediaStoreRepository.getDeviceVideos(true))
        }

        val queuedUris = uploadQueueRepository.getAll(userId).mapNotNull { it.contentUri }.toSet()
        var addedFilesToQueue = 0
        deviceFiles
            .filter { deviceFile ->
                val name = deviceFile.name
                name != null && deviceFile.contentUri !in queuedUris &&
                        !localUploadedRepository.contains(userId, deviceFile.size, name)
            }
            .sortedBy { it.dateAdded }
            .forEach { deviceFile ->
                uploadQueueRepository.insert(deviceFile, userId)
                addedFilesToQueue++
            }
        CrashlyticsUtil.log("Backup: inserted $addedFilesToQueue of ${deviceFiles.size} device files into the upload queue.")

        UploadWorker.start(context)
        return Result.success()
    }

    companion object {
        private const val BACKUP_WORK_KEY = "BACKUP_WORK_KEY"
        private const val INCLUDE_VIDEO_KEY = "INCLUDE_VIDEO_KEY"

        /**
         * Queues the backup. A call while a backup is still enqueued or running is ignored.
         */
        fun start(context: Context, includeVideo: Boolean) {
            val backupWork = OneTimeWorkRequestBuilder<BackupWorker>()
                .setInputData(workDataOf(INCLUDE_VIDEO_KEY to includeVideo))
                .build()
            WorkManager.getInstance(context.applicationContext)
                .enqueueUniqueWork(BACKUP_WORK_KEY, ExistingWorkPolicy.KEEP, backupWork)
        }
    }
}
