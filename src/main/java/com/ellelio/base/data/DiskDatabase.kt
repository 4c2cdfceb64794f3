/*
 * Abstract Room database whose three abstract accessors hand out the DAOs for settings, the upload
 * queue and uploaded local files; Room generates their implementations.
 */
package com.ellelio.base.data

import androidx.room.RoomDatabase
import com.ellelio.base.data.dao.localuploaded.LocalUploadedDao
import com.ellelio.base.data.dao.settings.ForeverSettingsDao
import com.ellelio.base.data.dao.uploadqueue.UploadQueueDao

abstract class DiskDatabase : RoomDatabase() {
    abstract fun foreverSettingDao(): ForeverSettingsDao
    abstract fun uploadQueueDao(): UploadQueueDao
    abstract fun localUploadedDao(): LocalUploadedDao
}
