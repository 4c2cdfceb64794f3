/*
 * Describes a shared channel between the upload sync code and its observers. It carries one-shot
 * notifications about individual upload items, keyed by a Long id, plus a per-user sync service
 * status that can be written and observed.
 */
package com.ellelio.forever.repositories.syncstatus

import androidx.lifecycle.LiveData

import com.ellelio.forever.sync.SyncServiceStatus

interface ISyncStatusRepository {
    val backgroundUploadComplete: LiveData<Boolean>
    val uploadItemStarted: LiveData<Long>
    val uploadItemCompleted: LiveData<Long>
    val uploadItemFailed: LiveData<Long>
    val uploadItemProgressed: LiveData<Pair<Long, Int>>

    fun onBackgroundUploadComplete()
    fun onUploadItemStarted(id: Long)
    fun onUploadItemCompleted(id: Long)
    fun onUploadItemFailed(id: Long)
    fun onUploadItemProgressed(id: Long, progress: Int)

    fun setSyncServiceStatus(syncStatus: SyncServiceStatus, userId: String)
    fun getSyncServiceStatusObservable(userId: String): LiveData<SyncServiceStatus>

}
