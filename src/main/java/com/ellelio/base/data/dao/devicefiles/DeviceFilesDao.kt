package com.ellelio.base.data.dao.devicefiles

import androidx.lifecycle.LiveData
import com.ellelio.base.models.files.DeviceFile

/**
 * Dao data access object for selected and stored device files
 */
interface DeviceFilesDao {
    /**
     * Load live data object to selected files
     *
     * @return LiveData Array of files
     */
    fun loadAll(): LiveData<List<DeviceFile>>

    /** Get access to data and insert new file object to selected files data
     *
     * @param deviceFile Entry to insert
     */
    fun insert(deviceFile: DeviceFile)

    /** Get access to data and insert multiple files as array to database
     *
     * @param deviceFiles Entries to insert
     */
    fun insertAll(deviceFiles: List<DeviceFile>)

    /** Delete all files from device database
     *
     */
    fun deleteAll()

    /**
     * Delete all files from device database and insert new files
     *
     * @param deviceFiles List of files which will saved as new list in database
     */
    fun deleteAllThenInsertAll(deviceFiles: List<DeviceFile>) {
        // Clearing first makes the stored list equal deviceFiles; an empty list just empties it.
        // If insertAll throws, the old files are already deleted.
        deleteAll()
        insertAll(deviceFiles)
    }
}
