/*
 * Holds the state of an upload queue screen for the current user. It exposes queued items and sync
 * progress streams taken straight from the repositories, and turns user actions into repository
 * writes run in viewModelScope. Retry actions reset failed uploads and then fire the start signal;
 * cancel-all deletes the user's queue, forces the sync status to idle and fires the stop signal.
 * Dialog visibility is kept in LiveData that the view both sets and observes.
 */
package com.ellelio.forever.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellelio.base.models.uploads.UploadItem
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.utils.IAppThreads
import com.ellelio.base.utils.SingleLiveEvent
import com.ellelio.forever.repositories.syncstatus.ISyncStatusRepository
import com.ellelio.forever.repositories.uploadqueue.IUploadQueueRepository
import com.ellelio.forever.sync.SyncServiceStatus
import com.ellelio.forever.ui.viewholders.UploadStatusViewHolder
import kotlinx.coroutines.launch

class UploadQueueViewModel(
    val params : ConstructorParams,
    private val syncStatusRepository: ISyncStatusRepository,
    private val uploadQueueRepository : IUploadQueueRepository,
    private val accountRepository : IForeverAccountRepository,
    private val appThreads: IAppThreads
) : ViewModel(){

    /**
     * Signals carrying no data: this ViewModel never touches the upload worker itself and only
     * fires these for an observer to act on.
     */
    private val _startUploadWorker = SingleLiveEvent<Unit>()
    val startUploadWorker : LiveData<Unit> = _startUploadWorker

    private val _stopUploadWorker = SingleLiveEvent<Unit>()
    val stopUploadWorker : LiveData<Unit> = _stopUploadWorker

    /**
     * Null is accepted and stored as is, so observers must handle a null item.
     */
    private val _showUploadFailedDialog = MutableLiveData<UploadItem?>()
    val showUploadFailedDialog : LiveData<UploadItem?> = _showUploadFailedDialog

    private val _showCancelAllDialog = MutableLiveData<Boolean>()
    val showCancelAllDialog : LiveData<Boolean> = _showCancelAllDialog

    /**
     * Both this and items bind to the user id read once at construction, so a later account change
     * is not picked up by these streams.
     */
    val syncStatus : LiveData<SyncServiceStatus> = syncStatusRepository.getSyncServiceStatusObservable(
        accountRepository.getUserId())

    val uploadStarted : LiveData<Long> = syncStatusRepository.uploadItemStarted
    val uploadFailed : LiveData<Long> = syncStatusRepository.uploadItemFailed
    val uploadProgressed : LiveData<Pair<Long,Int>> = syncStatusRepository.uploadItemProgressed
    val items : LiveData<List<UploadItem>> = uploadQueueRepository.getAllObservable(accountRepository.getUserId())

    fun onRetryAll() {
        // call() runs only after retryAllFailedUploads returns inside the coroutine, so the start
        // signal always follows the repository update.
        viewModelScope.launch {
            uploadQueueRepository.retryAllFailedUploads()
            _startUploadWorker.call()
        }
    }

    fun onShowUploadFailedDialog(uploadItem: UploadItem?){
        _showUploadFailedDialog.value = uploadItem
    }

    fun onShowCancelAllDialog(show : Boolean){
        _showCancelAllDialog.value = show
    }

    /**
     * Fires the start signal without changing any queue rows.
     */
    fun onStartUploadWorker(){
        _startUploadWorker.call()
    }

    fun onRetry(item : UploadItem){
        viewModelScope.launch {
            uploadQueueRepository.retryFailedUpload(item)
            _startUploadWorker.call()
        }
    }

    fun onCancelAll(){
        viewModelScope.launch {
            // Steps run in order: the queue is deleted first, then the status is forced to idle
            // without checking the queue, and the stop signal comes last.
            uploadQueueRepository.deleteForUser(accountRepository.getUserId())

            val syncStatus = SyncServiceStatus(SyncServiceStatus.STATUS_IDLE)
            syncStatusRepository.setSyncServiceStatus(syncStatus, accountRepository.getUserId())

            _stopUploadWorker.call()
        }
    }

    fun onRemove(item : UploadItem){
        viewModelScope.launch {
            //remove the upload from queue
            uploadQueueRepository.delete(item)

            //update the sync status table
            val failedCount = uploadQueueRepository.getFailedUploadCount(accountRepository.getUserId())
            // The status goes idle only when no failed uploads remain; removing one of two failed
            // items leaves a count of 1, so the status is left unchanged.
            if(failedCount == 0){
                val syncStatus = SyncServiceStatus(SyncServiceStatus.STATUS_IDLE)
                syncStatusRepository.setSyncServiceStatus(syncStatus, accountRepository.getUserId())
            }
        }
    }

    /**
     * optionalContainerId may be null.
     */
    data class ConstructorParams(
        val statusType : UploadStatusViewHolder.StatusType,
        val optionalContainerId : String?
    )
}
