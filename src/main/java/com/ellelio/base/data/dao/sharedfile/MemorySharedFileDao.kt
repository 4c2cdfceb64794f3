package com.ellelio.base.data.dao.sharedfile

import androidx.lifecycle.LiveData
import com.ellelio.base.data.dao.BaseCachedDao
import com.ellelio.base.models.files.UploadedFile

/**
 * The [SharedFileDao] MemoryDatabase hands out: files shared into the app, kept in memory for as
 * long as the process lives, like the rest of MemoryDatabase. Keyed and sorted by file id.
 */
class MemorySharedFileDao : SharedFileDao {
    private val dao = object : BaseCachedDao<UploadedFile>() {
        override fun sortByProperty(item: UploadedFile): String = item.id
        override fun getId(item: UploadedFile): String = item.id
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(id: String): LiveData<UploadedFile?> = dao.load(id) as LiveData<UploadedFile?>

    override fun getAll(): LiveData<List<UploadedFile>> = dao.loadAll()

    override fun insert(sharedFile: UploadedFile) {
        dao.insert(sharedFile)
    }

    override fun update(sharedFile: UploadedFile) {
        dao.update(sharedFile)
    }

    override fun delete(sharedFile: UploadedFile) {
        dao.delete(sharedFile)
    }

    override fun deleteAll() {
        dao.deleteAll()
    }
}
