/*
 * Keeps SharedTagFile records in a private in-memory BaseCachedDao, keyed by user id joined to tag
 * file id. Per-tag, per-user reads filter the whole cached list.
 */
package com.ellelio.base.data.dao.sharedtagfiles

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.ellelio.base.data.dao.BaseCachedDao
import com.ellelio.base.models.files.SharedTagFile

class MockSharedTagFilesDao : SharedTagFilesDao {
    private val dao = object : BaseCachedDao<SharedTagFile>() {
        override fun sortByProperty(item: SharedTagFile): String? {
            // The key is a plain concatenation, for example userId "u1" and tagFile.id "f9" give
            // "u1f9".
            return "" + item.userId + item.tagFile.id
        }

        override fun getId(item: SharedTagFile): String? {
            return "" + item.userId + item.tagFile.id
        }
    }

    override fun loadAll(tagId: String, userId: String): LiveData<List<SharedTagFile>> {
        // The mediator filters the full list again on each change to the cache, while it has
        // active observers. A null list stays null.
        val result = MediatorLiveData<List<SharedTagFile>>()
        result.addSource(dao.loadAll()) { items ->
            result.value = items?.filter { it.userId == userId && it.tagFile.tagId == tagId }
        }
        return result
    }

    override fun insertAll(tagFiles: List<SharedTagFile>) {
        dao.insertAll(tagFiles)
    }

    override fun delete(tagId: String, userId: String) {
        dao.deleteList(listOf("" + userId + tagId))
    }
}
