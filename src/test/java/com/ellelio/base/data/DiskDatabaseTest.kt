/*
 * Robolectric tests open the settings database file through Room with the same two migrations,
 * write and read through its three DAOs, reopen the file, and upgrade a hand-built version 1 file
 * to version 3. open() stores each built database in db, so the @After step closes the latest one.
 */
package com.ellelio.base.data

import org.koin.core.context.stopKoin
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import com.ellelio.base.models.ForeverSetting
import com.ellelio.base.models.ForeverSetting.Companion.SettingKey
import com.ellelio.base.models.uploads.LocalUploadedItem
import com.ellelio.base.models.uploads.UploadItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DiskDatabaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private var db: DiskDatabase? = null

    /** Built as DiskDatabaseDefinition builds it; tests run on the main thread. */
    private fun open(): DiskDatabase =
        Room.databaseBuilder(context, DiskDatabase::class.java, "forever_settings.db")
            .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
            .allowMainThreadQueries()
            .build()
            .also { db = it }

    @After
    fun close() {
        db?.close()
        // Stops the global Koin context, if one was started, so it does not carry into the next
        // test.
        stopKoin()
    }

    @Test
    fun everyDaoStoresAndReturnsARow() {
        val db = open()

        db.foreverSettingDao().insert(ForeverSetting(SettingKey.LIBRARY_ZOOM_COLUMNS, "u1", 4))
        // getIntObservable returns LiveData, read here through the await() helper in
        // MemoryDatabaseTest.kt.
        assertEquals(4, db.foreverSettingDao().getIntObservable(SettingKey.LIBRARY_ZOOM_COLUMNS, "u1").await())

        db.uploadQueueDao().insert(uploadItem("content://media/1"))
        db.uploadQueueDao().insert(uploadItem("content://media/2").apply { status = "F" })
        // With one item in status "Q" and one in "F", the queued item comes next and the failed
        // count is 1.
        assertEquals("content://media/1", db.uploadQueueDao().getNextItemInQueue("u1")?.contentUri)
        assertEquals(1, db.uploadQueueDao().getFailedUploadCount("u1"))

        db.localUploadedDao().insert(LocalUploadedItem().apply { fileName = "a.jpg"; fileSize = 10; userId = "u1" })
        // contains and containsName return match counts: 1 for the stored name and size, 0 for an
        // unknown name.
        assertEquals(1, db.localUploadedDao().contains("u1", 10, "a.jpg"))
        assertEquals(0, db.localUploadedDao().containsName("u1", "b.jpg"))
    }

    @Test
    fun settingSurvivesClosingAndReopeningTheFile() {
        open().foreverSettingDao().insert(ForeverSetting(SettingKey.SYNC_ENABLED, "u1", true))
        // Closing first makes the second open() read from the file rather than the same instance;
        // that open replaces this one in db.
        db?.close()

        assertEquals(true, open().foreverSettingDao().getBoolean(SettingKey.SYNC_ENABLED, "u1"))
    }

    @Test
    fun versionOneFileIsMigratedToVersionThree() {
        // A version 1 file holds only the settings table.
        val file = context.getDatabasePath("forever_settings.db").apply { parentFile?.mkdirs() }
        // The file is built with plain SQLite, not Room, so Room finds version 1 on open and must
        // run both migrations.
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `long_value` INTEGER, `int_value` INTEGER, `string_value` TEXT, `boolean_value` INTEGER, PRIMARY KEY(`id`, `userId`))")
            it.execSQL("INSERT INTO settings (id, userId, string_value) VALUES ('LIBRARY_ORDER_BY', 'u1', 'taken_at')")
            it.version = 1
        }

        val db = open()

        // Reading the version opens the file, which runs the migrations; 3 shows that both ran.
        assertEquals(3, db.openHelper.readableDatabase.version)
        assertEquals("taken_at", db.foreverSettingDao().getString(SettingKey.LIBRARY_ORDER_BY, "u1"))
        // MIGRATION_1_2 made upload_queue and local_uploaded; MIGRATION_2_3 added fail_description.
        db.uploadQueueDao().insert(uploadItem("content://media/1").apply { failDescription = "too large" })
        assertEquals("too large", db.uploadQueueDao().getAll("u1")?.single()?.failDescription)
        db.localUploadedDao().insert(LocalUploadedItem().apply { fileName = "a.jpg"; fileSize = 10; userId = "u1" })
        assertTrue(db.localUploadedDao().containsName("u1", "a.jpg") == 1)
    }

    /**
     * Every upload item belongs to user u1 and starts in status "Q"; tests change the status where
     * needed.
     */
    private fun uploadItem(uri: String) = UploadItem().apply { contentUri = uri; userId = "u1"; status = "Q" }
}
