/*
 * Contract for reading device images, videos and audio as DeviceFile lists. Sizes can be
 * preloaded, and the results can be filtered by a selection string and ordered by a sort string.
 * The suspend loader sits beside LiveData getters for the full file list and an Int progress
 * value.
 */
package com.ellelio.forever.repositories.mediastore

import android.net.Uri
import androidx.lifecycle.LiveData
import com.ellelio.base.models.files.DeviceFile

interface IMediaStoreRepository {
    suspend fun loadAllDeviceFiles()
    fun getAllDeviceFiles(): LiveData<List<DeviceFile>>
    /**
     * Nullable, so callers must handle a Uri that yields no DeviceFile.
     */
    fun getDeviceFileFromFile(uri: Uri): DeviceFile?
    fun getDeviceImages(
        preloadSize: Boolean,
        selection: String?,
        sort: String?
    ): List<DeviceFile>

    /**
     * Two overloads: one fills sizes for a whole list and the other for a single file.
     */
    fun loadSize(deviceFiles: List<DeviceFile>): List<DeviceFile>
    fun getProgress(): LiveData<Int>
    fun loadSize(deviceFile: DeviceFile): DeviceFile
    fun getDeviceVideos(
        preloadSize: Boolean,
        selection: String?,
        sort: String?
    ): List<DeviceFile>

    fun getDeviceAudios(
        preloadSize: Boolean,
        selection: String?,
        sort: String?
    ): List<DeviceFile>

    /**
     * Shorter overloads that take no selection or sort arguments.
     */
    fun getDeviceImages(preloadSize: Boolean): List<DeviceFile>
    fun getDeviceVideos(preloadSize: Boolean): List<DeviceFile>
    fun getDeviceAudios(preloadSize: Boolean): List<DeviceFile>
    fun getDeviceImageCount(): Int
}
