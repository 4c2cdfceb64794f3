/*
 * Keeps every setting in memory as a MutableLiveData, so the repository contract can be used
 * without persistent storage or a server. Each setter writes the field's value, and the matching
 * observable returns that same field, so observers see the write. Plain getters read the current
 * value and fall back to a fixed default where the contract is non-null. The userId argument is
 * ignored everywhere, so all users share one set of values, and nothing survives a new instance.
 */
package com.ellelio.base.repositories.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ellelio.base.models.SlideshowSpeed
import com.ellelio.base.models.SlideshowStyle
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.libraryfile.LibrarySortOrder

class MockSettingsRepository : ISettingsRepository {
    /**
     * Every field starts with no value, which is why the getters below need a default or return
     * null until the first set.
     */
    private val librarySortOrder = MutableLiveData<LibrarySortOrder>()
    private val libraryZoom = MutableLiveData<Int>()
    private val albumZoom = MutableLiveData<Int>()
    private val tagZoom = MutableLiveData<Int>()
    private val albumContentZoom = MutableLiveData<Int>()
    private val tagContentZoom = MutableLiveData<Int>()
    private val lastSyncTime = MutableLiveData<Long>()
    private val cellDataEnabled = MutableLiveData<Boolean>()
    private val syncEnabled = MutableLiveData<Boolean>()
    private val videoSyncEnabled = MutableLiveData<Boolean>()
    private val pushNotificationsEnabled = MutableLiveData<Boolean>()
    /**
     * Holds the whole Resource rather than the Boolean, because getDeleteOriginal hands back
     * exactly what was stored.
     */
    private val deleteOriginalEnabled = MutableLiveData<Resource<String>>()
    private val showStorageStatus = MutableLiveData<Boolean>()
    private val slideshowStyle = MutableLiveData<SlideshowStyle>()
    private val slideshowSpeed = MutableLiveData<SlideshowSpeed>()
    private val slideshowLoop = MutableLiveData<Boolean>()

    override fun setLibraryZoomColumns(zoomLevel: Int, userId: String) {
        // Assigning value goes through LiveData.setValue, which requires the main thread and
        // notifies active observers at once.
        libraryZoom.value = zoomLevel
    }

    override fun getLibraryZoomColumnsObservable(userId: String): LiveData<Int> = libraryZoom

    /**
     * Falls back to 3 columns until setLibraryZoomColumns runs; for example, a fresh instance
     * returns 3, and after setting 5 it returns 5.
     */
    override fun getLibraryZoomColumns(userId: String): Int = libraryZoom.value ?: 3

    override fun setAlbumZoomColumns(zoomLevel: Int, userId: String) {
        albumZoom.value = zoomLevel
    }

    override fun getAlbumZoomColumnsObservable(userId: String): LiveData<Int> = albumZoom

    override fun getAlbumZoomColumns(userId: String): Int = albumZoom.value ?: 3

    override fun setTagZoomColumns(zoomLevel: Int, userId: String) {
        tagZoom.value = zoomLevel
    }

    override fun getTagZoomColumnsObservable(userId: String): LiveData<Int> = tagZoom

    override fun getTagZoomColumns(userId: String): Int = tagZoom.value ?: 3

    override fun setAlbumContentZoomColumns(zoomLevel: Int, userId: String) {
        albumContentZoom.value = zoomLevel
    }

    override fun getAlbumContentZoomColumnsObservable(userId: String): LiveData<Int> = albumContentZoom

    override fun getAlbumContentZoomColumns(userId: String): Int = albumContentZoom.value ?: 3

    override fun setTagContentZoomColumns(zoomLevel: Int, userId: String) {
        tagContentZoom.value = zoomLevel
    }

    override fun getTagContentZoomColumnsObservable(userId: String): LiveData<Int> = tagContentZoom

    override fun getTagContentZoomColumns(userId: String): Int = tagContentZoom.value ?: 3

    override fun setLibrarySort(sortOrder: LibrarySortOrder, userId: String) {
        librarySortOrder.value = sortOrder
    }

    override fun getLibrarySortObservable(userId: String): LiveData<LibrarySortOrder> = librarySortOrder

    /**
     * NEWEST_UPLOADS is returned before any sort is set, but the observable itself still holds no
     * value then, so observers receive nothing until the first set.
     */
    override fun getLibrarySort(userId: String): LibrarySortOrder = librarySortOrder.value ?: LibrarySortOrder.NEWEST_UPLOADS

    override fun setLastSyncTime(syncTimeSeconds: Long, userId: String) {
        lastSyncTime.value = syncTimeSeconds
    }

    /**
     * There is no default here: this returns null until setLastSyncTime is called, matching the
     * nullable contract.
     */
    override fun getLastSyncTime(userId: String): Long? = lastSyncTime.value

    override fun getLastSyncTimeObservable(userId: String): LiveData<Long> = lastSyncTime

    override fun setCellDataEnabled(enabled: Boolean, userId: String) {
        cellDataEnabled.value = enabled
    }

    /**
     * The same null-until-set behaviour applies to the cell data, sync, video sync, push
     * notification and storage-status getters.
     */
    override fun getCellDataEnabled(userId: String): Boolean? = cellDataEnabled.value

    override fun getCellDataEnabledObservable(userId: String): LiveData<Boolean> = cellDataEnabled

    override fun setSyncEnabled(enabled: Boolean, userId: String) {
        syncEnabled.value = enabled
    }

    override fun getSyncEnabled(userId: String): Boolean? = syncEnabled.value

    override fun getSyncEnabledObservable(userId: String): LiveData<Boolean> = syncEnabled

    override fun setVideoSyncEnabled(enabled: Boolean, userId: String) {
        videoSyncEnabled.value = enabled
    }

    override fun getVideoSyncEnabled(userId: String): Boolean? = videoSyncEnabled.value

    override fun getVideoSyncEnabledObservable(userId: String): LiveData<Boolean> = videoSyncEnabled

    override fun setPushNotificationsEnabled(enabled: Boolean, userId: String) {
        pushNotificationsEnabled.value = enabled
    }

    override fun getPushNotificationsEnabled(userId: String): Boolean? = pushNotificationsEnabled.value

    override fun getPushNotificationsEnabledObservable(userId: String): LiveData<Boolean> = pushNotificationsEnabled

    /**
     * With nothing stored yet, this reports success with a null payload instead of a value.
     */
    override suspend fun getDeleteOriginal(): Resource<String> = deleteOriginalEnabled.value ?: Resource.success(
        null
    )

    /**
     * Stores and returns equal Resources built from the Boolean's text, so a later
     * getDeleteOriginal returns a success with the same string; this never reports failure.
     */
    override suspend fun setDeleteOriginal(deleteOriginal: Boolean): Resource<String> {
        deleteOriginalEnabled.value = Resource.success(deleteOriginal.toString())
        return Resource.success(deleteOriginal.toString())
    }

    override fun setShowStorageStatus(shouldShow: Boolean, userId: String) {
        showStorageStatus.value = shouldShow
    }

    override fun getShowStorageStatusObservable(userId: String): LiveData<Boolean> = showStorageStatus

    override fun getShowStorageStatus(userId: String): Boolean? = showStorageStatus.value

    override fun setSlideshowSpeed(speed: SlideshowSpeed, userId: String) {
        slideshowSpeed.value = speed
    }

    /**
     * Defaults to MEDIUM until a speed has been set.
     */
    override fun getSlideshowSpeed(userId: String): SlideshowSpeed = slideshowSpeed.value ?: SlideshowSpeed.MEDIUM

    override fun setSlideshowStyle(style: SlideshowStyle, userId: String) {
        slideshowStyle.value = style
    }

    /**
     * Defaults to PAN until a style has been set.
     */
    override fun getSlideshowStyle(userId: String): SlideshowStyle = slideshowStyle.value ?: SlideshowStyle.PAN

    override fun setSlideshowLoop(loop: Boolean, userId: String) {
        slideshowLoop.value = loop
    }

    /**
     * Looping defaults to true, so a fresh instance loops slideshows.
     */
    override fun getSlideshowLoop(userId: String): Boolean = slideshowLoop.value ?: true
}
