/*
 * Keeps ContainerFile records in a private in-memory BaseCachedDao rather than a database, and
 * implements SharedContainerDao by forwarding each call to that one instance. Reads come back as
 * LiveData from the cache, and writes go through the same object, so all callers of one
 * MockSharedContainerDao see the same stored files.
 */
package com.ellelio.base.data.dao.sharedcontainer

import androidx.lifecycle.LiveData
import com.ellelio.base.data.dao.BaseCachedDao
import com.ellelio.base.models.files.ContainerFile

class MockSharedContainerDao : SharedContainerDao {
    /**
     * Both hooks return relationshipId, so one key serves for both ordering and identity.
     */
    private val internalDao = object : BaseCachedDao<ContainerFile>() {
        override fun sortByProperty(item: ContainerFile): String? {
            return item.relationshipId
        }

        override fun getId(item: ContainerFile): String? {
            return item.relationshipId
        }
    }

    override fun get(relationshipId: String): LiveData<ContainerFile> =
        internalDao.load(relationshipId)

    override fun getAll(): LiveData<List<ContainerFile>> =
        internalDao.loadAll()

    override fun insert(containerFile: ContainerFile) {
        internalDao.insert(containerFile)
    }

    override fun insertAll(containerFile: List<ContainerFile>) {
        internalDao.insertAll(containerFile)
    }

    override fun update(containerFile: ContainerFile) {
        internalDao.update(containerFile)
    }

    override fun delete(containerFile: ContainerFile) {
        internalDao.delete(containerFile)
    }

    override fun delete(containerFiles: List<ContainerFile>) {
        // The cache deletes by id, so each file is reduced to its relationshipId, and a missing id
        // is passed on as an empty string.
        internalDao.deleteList(containerFiles.map { it.relationshipId ?: "" })
    }

    override fun deleteAll() {
        internalDao.deleteAll()
    }
}
