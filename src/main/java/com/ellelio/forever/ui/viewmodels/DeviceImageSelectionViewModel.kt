/*
 * Backs a screen for picking device images to upload. It merges media-store device files with the
 * locally recorded uploaded items into one flat list of date headers, each followed by its image
 * items. The click handlers flip selection flags on those shared item objects and republish the
 * selection count. The upload methods pass the chosen files, together with the container fields,
 * to the upload queue and then signal the view. Loading of device files starts in init, and the
 * list is rebuilt whenever either source emits, keeping earlier selections.
 */
package com.ellelio.forever.ui.viewmodels

import android.content.ContentResolver
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ellelio.base.models.files.DeviceFile
import com.ellelio.base.models.uploads.LocalUploadedItem
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.utils.DateUtils
import com.ellelio.base.utils.IAppThreads
import com.ellelio.base.utils.SingleLiveEvent
import com.ellelio.forever.repositories.localuploaded.ILocalUploadedRepository
import com.ellelio.forever.repositories.mediastore.IMediaStoreRepository
import com.ellelio.forever.repositories.uploadqueue.IUploadQueueRepository
import com.ellelio.forever.ui.adapters.DeviceImageAdapter
import com.ellelio.forever.ui.adapters.DeviceImageHeaderAdapter
import com.ellelio.forever.ui.adapters.delegate.BaseAdapterItem

import kotlinx.coroutines.launch

/**
 * When containerInfo is null, every container field reaches the upload queue as null and the
 * bottom banner starts hidden.
 */
class DeviceImageSelectionViewModel(
    private val containerInfo: ContainerInfo?,
    private val contentResolver: ContentResolver,
    private val uploadQueueRepository: IUploadQueueRepository,
    private val mediaStoreRepository: IMediaStoreRepository,
    private val accountRepository: IForeverAccountRepository,
    private val localUploadedRepository: ILocalUploadedRepository,
    private val appThreads: IAppThreads,
) : ViewModel() {
    /**
     * One-shot event carrying the toggled item and its adapter position, so the view can refresh
     * just that row.
     */
    private val _fileSelectionChanged: SingleLiveEvent<Pair<DeviceImageAdapter.DeviceImageAdapterItem, Int>> =
        SingleLiveEvent()
    val fileSelectionChanged: LiveData<Pair<DeviceImageAdapter.DeviceImageAdapterItem, Int>> =
        _fileSelectionChanged

    private val _headerSelectionChanged: SingleLiveEvent<Pair<DeviceImageHeaderAdapter.HeaderAdapterItem, Int>> =
        SingleLiveEvent()
    val headerSelectionChanged: LiveData<Pair<DeviceImageHeaderAdapter.HeaderAdapterItem, Int>> =
        _headerSelectionChanged
    private val _showBottomBanner = MutableLiveData<Boolean>()
    val showBottomBanner: LiveData<Boolean> = _showBottomBanner
    private val _selectionCount = MutableLiveData<Int>()
    val selectionCount: LiveData<Int> = _selectionCount
    private val _showSnack = SingleLiveEvent<String>()
    val showSnack: LiveData<String> = _showSnack

    private val _startUploader: SingleLiveEvent<Unit> = SingleLiveEvent()
    val startUploader: LiveData<Unit> = _startUploader
    private val _finishActivity: SingleLiveEvent<Unit> = SingleLiveEvent()
    val finishActivity: LiveData<Unit> = _finishActivity
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading
    /**
     * Assigned once in init from buildAdapterItems; every selection and upload method reads its
     * current value.
     */
    val adapterItems: LiveData<List<BaseAdapterItem>>
    val loadingProgress: LiveData<Int>

    init {
        adapterItems = buildAdapterItems()
        loadingProgress = mediaStoreRepository.getProgress()
        // The banner starts visible only when a share token is present.
        _showBottomBanner.value = containerInfo?.shareToken != null
        _selectionCount.value = 0

        // This only starts the load; results arrive through the getAllDeviceFiles LiveData
        // observed in buildAdapterItems.
        viewModelScope.launch { mediaStoreRepository.loadAllDeviceFiles() }
    }

    fun setOwnerBannerVisible(isVisible: Boolean) {
        _showBottomBanner.value = isVisible
    }

    /**
     * The flag is flipped on the item object held in adapterItems. The count is then recounted
     * over the whole list instead of adjusted by one, so it stays right after header toggles. It
     * falls back to 0 when the list has no value.
     */
    fun onFileClicked(imageAdapterItem: DeviceImageAdapter.DeviceImageAdapterItem, adapterPosition: Int) {
        imageAdapterItem.isSelected = !imageAdapterItem.isSelected
        _fileSelectionChanged.value = Pair(imageAdapterItem, adapterPosition)
        _selectionCount.value = adapterItems.value?.let { adapterItems ->
            adapterItems.filterIsInstance(DeviceImageAdapter.DeviceImageAdapterItem::class.java)
                .count { it.isSelected }
        } ?: 0
    }

    fun onHeaderClicked(headerAdapterItem: DeviceImageHeaderAdapter.HeaderAdapterItem, position: Int) {
        // If every file under the header is selected, all are deselected; otherwise all are
        // selected. For example, 2 of 3 selected becomes 3 of 3. A header with no files gives
        // all() true and changes nothing.
        val allSelected = headerAdapterItem.files.all { it.isSelected }
        headerAdapterItem.files.forEach {
            it.isSelected = !allSelected
        }
        _headerSelectionChanged.value = Pair(headerAdapterItem, position)
        _selectionCount.value = adapterItems.value?.let { adapterItems ->
            adapterItems.filterIsInstance(DeviceImageAdapter.DeviceImageAdapterItem::class.java)
                .count { it.isSelected }
        } ?: 0
    }

    /**
     * The selection is read at call time; if nothing is selected, no coroutine starts and no event
     * fires.
     */
    fun doUploadSelectedFiles() {
        val selectedFiles: List<DeviceFile>? = adapterItems.value
            ?.filterIsInstance(DeviceImageAdapter.DeviceImageAdapterItem::class.java)
            ?.filter { it.isSelected }
            ?.map { it.deviceFile }

        if (!selectedFiles.isNullOrEmpty()) {
            viewModelScope.launch(appThreads.io) {
                // postValue is used because this block runs on the io dispatcher rather than the
                // main thread.
                _loading.postValue(true)
                // Sizes are loaded for the selected files before they are inserted into the queue.
                mediaStoreRepository.loadSize(selectedFiles)
                uploadQueueRepository.insert(
                    selectedFiles,
                    accountRepository.userId,
                    containerInfo?.albumId,
                    containerInfo?.albumOwnerId,
                    containerInfo?.tagName,
                    containerInfo?.tagId,
                    containerInfo?.shareToken
                )
                // The uploader is signalled before loading is cleared and the activity is told to
                // finish.
                _startUploader.postValue(Unit)
                _loading.postValue(false)
                _finishActivity.postValue(Unit)
            }
        }
    }

    /**
     * The uri is resolved on the io thread. Unlike doUploadSelectedFiles, this path sets no
     * loading flag and never finishes the activity.
     */
    fun doUploadDownloadFiles(uri: Uri) {
        appThreads.ioThread {
            val deviceFileFromFile: DeviceFile? = mediaStoreRepository.getDeviceFileFromFile(uri)
            if (deviceFileFromFile != null) {
                viewModelScope.launch(appThreads.io) {
                    uploadQueueRepository.insert(
                        deviceFileFromFile,
                        accountRepository.userId,
                        containerInfo?.albumId,
                        containerInfo?.albumOwnerId,
                        containerInfo?.tagName,
                        containerInfo?.tagId,
                        containerInfo?.shareToken
                    )
                    _startUploader.postValue(Unit)
                }
            } else {
                // A uri the repository cannot turn into a DeviceFile only produces a snack
                // message.
                _showSnack.postValue("This file is not supported.")
            }
        }
    }

    /**
     * Both source callbacks recompute from the current values of both sources, so the result does
     * not depend on which one emits first.
     */
    private fun buildAdapterItems(): LiveData<List<BaseAdapterItem>> {
        val data = MediatorLiveData<List<BaseAdapterItem>>()
        val allDeviceFiles = mediaStoreRepository.getAllDeviceFiles()
        val all = localUploadedRepository.getAll(accountRepository.userId)

        data.addSource(allDeviceFiles) {
            data.value = combineData(data, allDeviceFiles, all)
        }

        data.addSource(all) {
            data.value = combineData(data, allDeviceFiles, all)
        }

        return data
    }

    private fun combineData(
        data: MediatorLiveData<List<BaseAdapterItem>>,
        deviceFiles: LiveData<List<DeviceFile>>,
        uploadedItems: LiveData<List<LocalUploadedItem>>,
    ): List<BaseAdapterItem> {
        // Until the uploaded-items list has a value, an empty list is shown even if device files
        // are already loaded.
        if (uploadedItems.value == null) return emptyList()
        val list: MutableList<BaseAdapterItem> = ArrayList()
        // Sorting newest first makes headers appear in descending date order, and each header is
        // added before its own files.
        val deviceImageList = deviceFiles.value
            ?.sortedByDescending { it.dateTaken } ?: emptyList()

        val headerImageMap = mutableMapOf<String, DeviceImageHeaderAdapter.HeaderAdapterItem>()
        deviceImageList.forEach {
            // The formatted day string is the grouping key, so two photos taken on the same day
            // share one header, followed by both items.
            val headerDate = DateUtils.formatConsiderTimeZone(it.dateTaken, "MMMM dd, yyyy")
            var item: DeviceImageHeaderAdapter.HeaderAdapterItem? = headerImageMap[headerDate]
            if (item == null) {
                item = DeviceImageHeaderAdapter.HeaderAdapterItem(headerDate, ArrayList())
                headerImageMap[headerDate] = item
                list.add(item)
            }
            // Matching is by file name only; a device file whose name equals any uploaded item's
            // fileName is marked as already uploaded.
            val uploadedFileNames = (uploadedItems.value ?: emptyList()).map { it.fileName }.filterNotNull().toHashSet()
            val isAlreadyUploaded = it.name in uploadedFileNames
            val adapterItem = DeviceImageAdapter.DeviceImageAdapterItem(it, item, isAlreadyUploaded)
            // keep the selection state of items that were already shown
            val dataValue = data.value
            if (dataValue != null) {
                val i = dataValue.firstOrNull { it2 -> it2.id == adapterItem.id }
                if (i != null && i is DeviceImageAdapter.DeviceImageAdapterItem) {
                    adapterItem.isSelected = i.isSelected
                }
            }
            list.add(adapterItem)
            // The same object goes into both the flat list and the header's files, which is what
            // lets onHeaderClicked change the rows shown.
            item.files.add(adapterItem)
        }
        return list
    }

    /**
     * Target fields forwarded to every upload queue insert; all are optional.
     */
    data class ContainerInfo(
        val albumId: String? = null,
        val albumOwnerId: String? = null,
        val shareToken: String? = null,
        val tagId: String? = null,
        val tagName: String? = null,
    )
}
