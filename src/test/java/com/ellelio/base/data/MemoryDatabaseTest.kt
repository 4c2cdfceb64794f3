/*
 * Robolectric tests build a fresh in-memory Room database before each test, store and read back a
 * row through each DAO, clear all tables from a worker thread, and mark a file as favourite across
 * its album links. LiveData results are read through await(), which drives the main looper until a
 * value arrives or about two seconds pass. The database is closed and Koin is stopped after each
 * test, so no rows carry over between tests.
 */
package com.ellelio.base.data

import org.koin.core.context.stopKoin
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.room.Room
import com.ellelio.base.models.PaginationCursor
import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.models.files.AlbumFile
import com.ellelio.base.models.files.ContainerFile
import com.ellelio.base.models.files.DeleteBinFile
import com.ellelio.base.models.files.DeviceFile
import com.ellelio.base.models.files.DocumentPage
import com.ellelio.base.models.files.FavoriteFile
import com.ellelio.base.models.files.FilteredLibraryFile
import com.ellelio.base.models.files.LibraryFile
import com.ellelio.base.models.files.LibraryFilterType
import com.ellelio.base.models.files.RecentUploadFile
import com.ellelio.base.models.files.SharedTagFile
import com.ellelio.base.models.files.TagFile
import com.ellelio.base.models.files.UploadedFile
import com.ellelio.base.models.notifications.Notification
import com.ellelio.base.models.shareditem.SharedItem
import com.ellelio.base.models.tags.Tag
import com.ellelio.base.models.user.Friendship
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MemoryDatabaseTest {
    private lateinit var db: MemoryDatabase

    @Before
    fun open() {
        // Built as MemoryDatabaseDefinition builds it; tests run on the main thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MemoryDatabase::class.java)
            .fallbackToDestructiveMigration()
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun close() {
        db.close()
        stopKoin()
    }

    @Test
    fun everyDaoStoresAndReturnsARow() {
        db.cursorsDao().insert(PaginationCursor("albums", "c2"))
        // The cursor is stored under the key "albums" and read back by that key alone.
        assertEquals("c2", db.cursorsDao().get("albums"))

        db.recentUploadsDao().insert(RecentUploadFile(libraryFile("f1")))
        assertEquals("f1", db.recentUploadsDao().load("f1")?.libraryFile?.id)

        db.AlbumsDao().insert(AlbumMeta.AlbumMetaAugment(AlbumMeta().apply { id = "a1" }, "u1"))
        // loadAll takes a list of ids and returns the augment rows, whose albumMeta carries the
        // id.
        assertEquals(listOf("a1"), db.AlbumsDao().loadAll(listOf("a1")).map { it.albumMeta.id })

        db.memoriesDao().insert(FilteredLibraryFile(libraryFile("f1"), LibraryFilterType.TWELVE))
        // The same filter type used on insert is passed to load.
        assertEquals("f1", db.memoriesDao().load("f1", LibraryFilterType.TWELVE)?.libraryFile?.id)

        db.friendshipDao().insert(Friendship().apply { friendshipId = "fr1" })
        // load returns a nullable LiveData here, hence the !! before await().
        assertEquals("fr1", db.friendshipDao().load("fr1")!!.await()?.friendshipId)

        db.SharedItemsDao().insert(SharedItem().apply { id = "s1" })
        assertEquals("s1", db.SharedItemsDao().get("s1").await()?.id)

        db.deviceFilesDao().insert(DeviceFile().apply { contentUri = "content://media/1" })
        assertEquals(listOf("content://media/1"), db.deviceFilesDao().loadAll().await()?.map { it.contentUri })

        db.sharedContainerDao().insert(ContainerFile().apply { relationshipId = "c1" })
        assertEquals("c1", db.sharedContainerDao().get("c1").await()?.relationshipId)

        db.documentPagesDao().insertAll(listOf(DocumentPage().apply { foreverFileId = "f1"; index = 2 }))
        assertEquals(listOf(2), db.documentPagesDao().getAll("f1").await()?.map { it.index })

        db.sharedTagFilesDao().insertAll(listOf(SharedTagFile(TagFile().apply { relationshipId = "t1"; tagId = "tag1" }, "u1")))
        // A shared tag file is found by tag id and user id, both given on insert.
        assertEquals(1, db.sharedTagFilesDao().loadAll("tag1", "u1").await()?.size)

        // The DAOs below keep their rows in memory.
        db.tagsDao().insert(Tag().apply { id = "tag1" })
        assertEquals("tag1", db.tagsDao().load("tag1").await()?.id)

        db.AlbumFilesDao().insert(AlbumFile.AlbumFileAugment(AlbumFile().apply { relationshipId = "r1" }, "a1", "u1"))
        // AlbumFilesDao.loadAll returns a plain list, so no await() is needed.
        assertEquals(1, db.AlbumFilesDao().loadAll(listOf("r1")).size)

        db.tagFilesDao().insert(TagFile().apply { relationshipId = "t1"; tagId = "tag1" })
        assertEquals(1, db.tagFilesDao().loadAll("tag1").await()?.size)

        db.libraryFileDao().insert(libraryFile("f1"))
        assertEquals("f1", db.libraryFileDao().load("f1")?.id)

        db.favoriteDao().insert(FavoriteFile(libraryFile("f1")))
        assertEquals("f1", db.favoriteDao().load("f1")?.libraryFile?.id)

        db.notificationsDao().insert(Notification().apply { id = "n1" })
        assertEquals("n1", db.notificationsDao().load("n1").await()?.id)

        // runBlocking holds this thread until the insert returns, so get reads a stored row.
        runBlocking { db.deleteBinDao().insert(DeleteBinFile().apply { id = "d1" }) }
        assertEquals("d1", db.deleteBinDao().get("d1").await()?.id)

        // A file shared in replaces the one shared before.
        db.sharedFileDao().deleteThenInsert(UploadedFile().apply { id = "up1" })
        db.sharedFileDao().deleteThenInsert(UploadedFile().apply { id = "up2" })
        assertEquals(listOf("up2"), db.sharedFileDao().getAll().await()?.map { it.id })
    }

    @Test
    fun clearAllTablesEmptiesTheDatabase() {
        db.cursorsDao().insert(PaginationCursor("albums", "c2"))
        db.tagsDao().insert(Tag().apply { id = "tag1" })

        // Sign-out clears from a background thread.
        val clearing = Thread { db.clearAllTables() }
        clearing.start()
        // join() waits for the clear to finish, so the reads below see the emptied tables.
        clearing.join()

        assertNull(db.cursorsDao().get("albums"))
        // An emptied tags table reads back as an empty list rather than null, and await() returns
        // it at once because it is non-null.
        assertEquals(emptyList<Tag>(), db.tagsDao().loadAll().await())
    }

    @Test
    fun favouringAFileMarksItInEveryAlbumHoldingIt() {
        val albumFiles = db.AlbumFilesDao()
        albumFiles.insert(AlbumFile.AlbumFileAugment(AlbumFile().apply { relationshipId = "r1"; foreverFileId = "f1" }, "a1", "u1"))
        albumFiles.insert(AlbumFile.AlbumFileAugment(AlbumFile().apply { relationshipId = "r2"; foreverFileId = "f1" }, "a2", "u1"))
        // One call with file id f1 sets isFavorite on both link rows, r1 in album a1 and r2 in
        // album a2.
        albumFiles.updateIsFavorite("f1", true)
        assertEquals(listOf(true, true), albumFiles.loadAll(listOf("r1", "r2")).map { it.albumFile.isFavorite })
    }

    /**
     * Library files all belong to user u1; only the id varies.
     */
    private fun libraryFile(id: String) = LibraryFile().apply { this.id = id; userId = "u1" }
}

/**
 * Observes until the value is non-null (Room computes on its query thread and posts to the main
 * looper), then returns it.
 */
internal fun <T> LiveData<T>.await(): T? {
    var value: T? = null
    val observer = Observer<T> { value = it }
    observeForever(observer)
    // Up to 200 rounds with 10 ms sleeps give about two seconds before null is returned.
    for (i in 0 until 200) {
        // idle() runs the tasks already posted to the main looper, which is where the observer
        // receives its value.
        shadowOf(Looper.getMainLooper()).idle()
        if (value != null) break
        // The sleep gives Room's query thread time to post before the next idle.
        Thread.sleep(10)
    }
    // Removing the observer keeps the LiveData from staying active after the read.
    removeObserver(observer)
    return value
}
