package com.ellelio.base.network

import com.ellelio.base.data.dao.settings.MockForeverSettingsDao
import com.ellelio.base.models.ItemType
import com.ellelio.base.network.requests.ForeverFileUploadRequest
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.libraryfile.LibraryFileRepository
import com.ellelio.base.repositories.settings.SettingsRepository
import com.ellelio.forever.repositories.deletebin.DeleteBinRepository
import com.ellelio.forever.repositories.fileupload.FileUploadRepository
import com.ellelio.forever.repositories.recentuploads.RecentUploadsRepository
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.server.BackendStandIn

class LibraryFilesTest : StandInTest() {

    /**
     * Built anew on each call over the shared in-memory database and account repository that
     * StandInTest sets up.
     */
    private fun library() = LibraryFileRepository(
        service(), service(), db.libraryFileDao(), db.favoriteDao(), db.tagFilesDao(), db.AlbumFilesDao(),
        db.recentUploadsDao(), db.memoriesDao(), SettingsRepository(context, service(), MockForeverSettingsDao(), threads),
        accounts, threads, db.cursorsDao()
    )

    /** Presigned URL, the PUT of the bytes, then the file record: the upload path of UploadWorker. */
    private fun upload(userId: String, name: String, size: Int): Resource<*> = runBlocking {
        val uploads = FileUploadRepository(context, service(), threads)
        val presigned = uploads.getPresignedUrl("photo", name, userId)
        if (presigned.status != Resource.Status.SUCCESS) return@runBlocking presigned
        // Each byte is its index truncated to a byte, so a 100-byte file holds 0 up to 99.
        val file = File(context.cacheDir, name).apply { writeBytes(ByteArray(size) { it.toByte() }) }
        uploads.uploadFile(presigned.data!!.url, ItemType.PHOTO, file)
        uploads.registerFile(
            ForeverFileUploadRequest().setId(presigned.data!!.id).setFileName(name).setFileContentType("photo"), userId
        )
    }

    @Test
    fun uploadedFileIsListedFavouritedDeletedAndRestored() = runBlocking {
        val userId = signUp("Ann Lee", "ann@example.com")
        assertEquals(Resource.Status.SUCCESS, upload(userId, "beach.jpg", 100).status)
        val library = library()

        val listed = library.loadFirst().data!!
        assertEquals(listOf("beach.jpg"), listed.map { it.name })
        val fileId = listed[0].id
        library.updateIsFavorite(userId, fileId, true)
        assertTrue(library.loadFirst().data!![0].isFavorite)

        library.deleteIds(userId, listOf(fileId))
        assertTrue(library.loadFirst().data!!.isEmpty())
        val bin = DeleteBinRepository(service(), db.deleteBinDao(), threads, accounts)
        val binned = bin.getInitial().data!!
        assertEquals(listOf(fileId), binned.map { it.id })
        bin.restore(binned)
        assertEquals(listOf(fileId), library.loadFirst().data!!.map { it.id })
        // After the restore, storage used is expected to be back at the 100 bytes of the one
        // upload.
        assertEquals(100L, accounts.reloadCurrentUser().data!!.storageUsed)
    }

    @Test
    fun failedFavouriteIsRolledBackInRecentUploads() = runBlocking {
        val userId = signUp("Ann Lee", "ann@example.com")
        upload(userId, "beach.jpg", 100)
        val recent = RecentUploadsRepository(accounts, service(), db.recentUploadsDao(), threads, db.cursorsDao())
        val fileId = recent.loadFirst().data!!.single().id
        // The server can no longer be reached: the favourite fails and every cache goes back.
        BackendStandIn.stop()
        assertEquals(Resource.Status.ERROR, library().updateIsFavorite(userId, fileId, true).status)
        // Reads the cached row straight from the DAO to check that the favourite flag was set back
        // to false.
        assertFalse(db.recentUploadsDao().load(fileId)!!.libraryFile.isFavorite)
    }
}

class FullStorageTest : StandInTest() {
    override val capacity = 100L

    @Test
    fun presignedUrlAnswers413OnceStorageIsFull() = runBlocking {
        val userId = signUp("Ann Lee", "ann@example.com")
        val uploads = FileUploadRepository(context, service(), threads)
        // The first request is granted because nothing of the 100-byte capacity is used yet.
        val presigned = uploads.getPresignedUrl("photo", "a.jpg", userId).data!!
        val file = File(context.cacheDir, "a.jpg").apply { writeBytes(ByteArray(100)) }
        uploads.uploadFile(presigned.url, ItemType.PHOTO, file)
        uploads.registerFile(ForeverFileUploadRequest().setId(presigned.id).setFileName("a.jpg").setFileContentType("photo"), userId)

        // With 100 of 100 bytes used, the next request's message is expected to hold the HTTP
        // status 413.
        assertEquals("413", uploads.getPresignedUrl("photo", "b.jpg", userId).message)
    }
}
