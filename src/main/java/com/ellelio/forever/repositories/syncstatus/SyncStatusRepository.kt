/*
 * Relays upload events to observers and stores the sync service status per user. Each on... method
 * posts its value to a private SingleLiveEvent from the io thread, and observers see it only
 * through the matching read-only LiveData property. The status travels through the settings DAO
 * instead: it is serialized to JSON, written under one setting key and the user id, and read back
 * as a mapped observable.
 */
package com.ellelio.forever.repositories.syncstatus

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import com.ellelio.base.data.dao.settings.ForeverSettingsDao
import com.ellelio.base.models.ForeverSetting
import com.ellelio.base.utils.IAppThreads
import com.ellelio.base.utils.SingleLiveEvent
import com.ellelio.forever.sync.SyncServiceStatus

class SyncStatusRepository(
    val foreverSettingsDao: ForeverSettingsDao,
    private val appThreads: IAppThreads
) : ISyncStatusRepository {

    /**
     * Each private mutable event is exposed through a LiveData-typed property, so outside code can
     * observe it but cannot post to it.
     */
    private val _backgroundUploadComplete = SingleLiveEvent<Boolean>()
    override val backgroundUploadComplete: LiveData<Boolean> = _backgroundUploadComplete

    private val _uploadItemStarted = SingleLiveEvent<Long>()
    override val uploadItemStarted: LiveData<Long> = _uploadItemStarted

    private val _uploadItemCompleted = SingleLiveEvent<Long>()
    override val uploadItemCompleted: LiveData<Long> = _uploadItemCompleted

    private val _uploadItemFailed = SingleLiveEvent<Long>()
    override val uploadItemFailed: LiveData<Long> = _uploadItemFailed

    private val _uploadItemProgressed = SingleLiveEvent<Pair<Long, Int>>()
    override val uploadItemProgressed: LiveData<Pair<Long, Int>> = _uploadItemProgressed

    override fun onBackgroundUploadComplete() {
        appThreads.ioThread { _backgroundUploadComplete.postValue(true) }
    }

    override fun onUploadItemStarted(id: Long) {
        appThreads.ioThread { _uploadItemStarted.postValue(id) }
    }

    override fun onUploadItemCompleted(id: Long) {
        appThreads.ioThread { _uploadItemCompleted.postValue(id) }
    }

    override fun onUploadItemFailed(id: Long) {
        appThreads.ioThread { _uploadItemFailed.postValue(id) }
    }

    override fun onUploadItemProgressed(id: Long, progress: Int) {
        // The id and the progress value travel together as a Pair, so observers know which item
        // the progress belongs to.
        appThreads.ioThread { _uploadItemProgressed.postValue(Pair(id, progress)) }
    }

    override fun setSyncServiceStatus(syncStatus: SyncServiceStatus, userId: String) {
        appThreads.ioThread {
            // toJson may return null, in which case nothing is written and the stored status stays
            // as it was.
            SyncServiceStatus.toJson(syncStatus)?.apply {
                // The row is keyed by the setting key and the user id, so statuses of different
                // users are stored apart.
                foreverSettingsDao.insert(
                    ForeverSetting(ForeverSetting.Companion.SettingKey.SYNC_SERVICE_STATUS, userId, this)
                )
            }
        }
    }

    override fun getSyncServiceStatusObservable(userId: String): LiveData<SyncServiceStatus> {
        // Each call builds a new mapped LiveData, and every string the DAO emits for this user is
        // parsed with fromJson on the main thread, where Transformations.map runs its function.
        return Transformations.map(
            foreverSettingsDao
                .getStringObservable(ForeverSetting.Companion.SettingKey.SYNC_SERVICE_STATUS, userId)
        ) { SyncServiceStatus.fromJson(it) }
    }

}
