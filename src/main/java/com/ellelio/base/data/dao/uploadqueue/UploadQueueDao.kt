package com.ellelio.base.data.dao.uploadqueue

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ellelio.base.models.uploads.UploadItem

/**
 * Room generates this class. Every read is scoped to one userId, but retryAllFailedUploads and
 * retryFailedUpload change rows of any user.
 */
@Dao
abstract class UploadQueueDao {
    /**
     * Skips failed rows (status "F", as UploadStatus.Failed) and returns the newest pending item by
     * id, which grows with each insert, or null when none remain.
     */
    @Query("select * from upload_queue where status != 'F' and user_id = :userId order by " +
            "CASE WHEN album_id IS NULL OR album_id = '' THEN id ELSE id END DESC limit 1")
    abstract fun getNextItemInQueue(userId: String): UploadItem?

    @Query("select * from upload_queue where status != 'F' and user_id = :userId order by " +
            "CASE WHEN album_id IS NULL OR album_id = '' THEN id ELSE id END DESC")
    abstract fun getAllInQueue(userId: String): List<UploadItem>?

    @Query("select * from upload_queue where user_id = :userId order by id ASC")
    abstract fun getAll(userId: String): List<UploadItem>?

    @Query("select * from upload_queue where user_id = :userId order by id ASC")
    abstract fun getAllObservable(userId: String): LiveData<List<UploadItem>>

    /**
     * REPLACE deletes and reinserts a row whose primary key already exists, so inserting an
     * existing item overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(uploadItem: UploadItem)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(uploadItem: List<UploadItem>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun update(uploadItem: UploadItem)

    @Delete
    abstract fun delete(uploadItem: UploadItem)

    /**
     * The parameter is compared with the album_id column.
     */
    @Query("delete from upload_queue where album_id = :albumOwnerId")
    abstract fun delete(albumOwnerId: String)

    @Query("delete from upload_queue WHERE user_id = :userId")
    abstract fun deleteForUser(userId: String)

    /**
     * Plain '=' on text is case-sensitive in SQLite, so only the exact 'F' status is counted.
     */
    @Query("SELECT COUNT(*) FROM upload_queue WHERE status = 'F' AND user_id = :userId")
    abstract fun getFailedUploadCount(userId: String): Int

    /**
     * Resets retries to 0 and clears fail_description so a retried item starts over, queued ("Q").
     */
    @Query("UPDATE upload_queue SET status = 'Q', retries = 0, fail_description = NULL WHERE status = 'F'")
    abstract fun retryAllFailedUploads()

    /**
     * Resets the row by id whatever its current status.
     */
    @Query("UPDATE upload_queue SET status = 'Q', retries = 0, fail_description = NULL WHERE id = :uploadItemId")
    abstract fun retryFailedUpload(uploadItemId: Long)
}
