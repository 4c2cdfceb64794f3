/*
 * Keeps shared files only in local storage: rows enter through insert and are read back as
 * LiveData from SharedFileDao. Paging gets an empty page from load, so both page callbacks have
 * nothing to store and do nothing.
 */
package com.ellelio.forever.repositories.sharedfile

import androidx.lifecycle.LiveData
import com.ellelio.base.data.dao.cursors.CursorsDao
import com.ellelio.base.data.dao.sharedfile.SharedFileDao
import com.ellelio.base.models.files.UploadedFile
import com.ellelio.base.network.responses.CursorPaginationResponse
import com.ellelio.base.utils.IAppThreads
import java.util.concurrent.atomic.AtomicBoolean

class SharedFileRepository(
    private val sharedFileDao: SharedFileDao,
    override val appThreads: IAppThreads,
    override val cursorsDao: CursorsDao
) : ISharedFileRepository {

    /**
     * A fixed key, so every instance of this repository uses the same cursor entry.
     */
    override val cursorKey: String = "SharedFileRepository"

    override var isLoading: AtomicBoolean = AtomicBoolean()

    override fun get(): LiveData<List<UploadedFile>> = sharedFileDao.getAll()

    override fun insert(sharedFile: UploadedFile?) {
        // A null file is ignored rather than stored.
        sharedFile?.let { sharedFileDao.deleteThenInsert(it) }
    }

    // Nothing is fetched remotely; the page carries no content.
    override suspend fun load(cursor: String?) = object : CursorPaginationResponse<UploadedFile>() {
        override val content: List<UploadedFile>?
            get() = null
    }

    /**
     * Left empty because load never returns content to store.
     */
    override suspend fun firstPageLoaded(response: CursorPaginationResponse<UploadedFile>) {
    }

    override suspend fun nextPageLoaded(response: CursorPaginationResponse<UploadedFile>) {
    }
}
