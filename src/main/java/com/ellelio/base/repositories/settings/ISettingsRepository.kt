/*
 * Declares the per-user settings store the app reads and writes, keyed by a user id: grid column
 * counts for five views, library sort order, last sync time, sync and notification switches,
 * storage-status visibility and slideshow options. Most settings come as a triple of setter,
 * snapshot getter and LiveData observable, so screens can either read once or react to later
 * writes. The delete-original option stands apart because it takes no user id, and both of its
 * calls suspend and return a Resource, so callers run them in a coroutine and inspect the result.
 */
package com.ellelio.base.repositories.settings

import androidx.lifecycle.LiveData
import com.ellelio.base.models.SlideshowSpeed
import com.ellelio.base.models.SlideshowStyle
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.libraryfile.LibrarySortOrder

interface ISettingsRepository {
    // Zoom sizes
    fun setLibraryZoomColumns(zoomLevel: Int, userId: String)
    /**
     * The observable carries later writes made through the matching setter, while the plain getter
     * below is a one-off read.
     */
    fun getLibraryZoomColumnsObservable(userId: String): LiveData<Int>
    /**
     * The return type is non-null, so an implementation must supply its own default when nothing
     * has been stored for this user.
     */
    fun getLibraryZoomColumns(userId: String): Int

    fun setAlbumZoomColumns(zoomLevel: Int, userId: String)
    fun getAlbumZoomColumnsObservable(userId: String): LiveData<Int>
    fun getAlbumZoomColumns(userId: String): Int

    fun setTagZoomColumns(zoomLevel: Int, userId: String)
    fun getTagZoomColumnsObservable(userId: String): LiveData<Int>
    fun getTagZoomColumns(userId: String): Int

    fun setAlbumContentZoomColumns(zoomLevel: Int, userId: String)
    fun getAlbumContentZoomColumnsObservable(userId: String): LiveData<Int>
    fun getAlbumContentZoomColumns(userId: String): Int

    fun setTagContentZoomColumns(columns: Int, userId: String)
    fun getTagContentZoomColumnsObservable(userId: String): LiveData<Int>
    fun getTagContentZoomColumns(userId: String): Int

    // Sort options
    fun setLibrarySort(sortOrder: LibrarySortOrder, userId: String)
    fun getLibrarySortObservable(userId: String): LiveData<LibrarySortOrder>
    fun getLibrarySort(userId: String): LibrarySortOrder

    // Last sync time
    fun setLastSyncTime(syncTimeSeconds: Long, userId: String)
    /**
     * Unlike the zoom and sort getters, this is nullable, so callers must handle the case where no
     * value exists; the mock returns null until one is set.
     */
    fun getLastSyncTime(userId: String): Long?
    fun getLastSyncTimeObservable(userId: String): LiveData<Long>

    // Sync settings
    fun setCellDataEnabled(enabled: Boolean, userId: String)
    fun getCellDataEnabled(userId: String): Boolean?
    fun getCellDataEnabledObservable(userId: String): LiveData<Boolean>
    fun setSyncEnabled(enabled: Boolean, userId: String)
    fun getSyncEnabled(userId: String): Boolean?
    fun getSyncEnabledObservable(userId: String): LiveData<Boolean>
    fun setVideoSyncEnabled(enabled: Boolean, userId: String)
    fun getVideoSyncEnabled(userId: String): Boolean?
    fun getVideoSyncEnabledObservable(userId: String): LiveData<Boolean>
    // Push notification settings
    fun setPushNotificationsEnabled(enabled: Boolean, userId: String)
    fun getPushNotificationsEnabled(userId: String): Boolean?
    fun getPushNotificationsEnabledObservable(userId: String): LiveData<Boolean>
    // Delete original settings
    suspend fun getDeleteOriginal(): Resource<String>
    suspend fun setDeleteOriginal(deleteOriginal: Boolean): Resource<String>
    // View settings
    fun setShowStorageStatus(shouldShow: Boolean, userId: String)
    fun getShowStorageStatusObservable(userId: String): LiveData<Boolean>
    fun getShowStorageStatus(userId: String): Boolean?
    // Slideshow settings
    fun setSlideshowSpeed(speed: SlideshowSpeed, userId: String)
    /**
     * Slideshow settings have no observable, so a change is only seen by reading again, and their
     * getters are non-null, so they need implementation defaults.
     */
    fun getSlideshowSpeed(userId: String): SlideshowSpeed
    fun setSlideshowStyle(style: SlideshowStyle, userId: String)
    fun getSlideshowStyle(userId: String): SlideshowStyle
    fun setSlideshowLoop(loop: Boolean, userId: String)
    fun getSlideshowLoop(userId: String): Boolean
}
