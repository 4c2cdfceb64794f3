/*
 * Serves tags from memory through an anonymous BaseCachedDao that uses each tag's id as both key
 * and sort value, and forwards every TagsDao call to it.
 */
package com.ellelio.base.data.dao.tags

import androidx.lifecycle.LiveData
import com.ellelio.base.data.dao.BaseCachedDao
import com.ellelio.base.models.tags.Tag

class MockTagsDao : TagsDao() {
    override fun load(id: String): LiveData<Tag> {
        return internalDao.load(id)
    }

    /**
     * Replaces the base class default with the cached DAO's own replace call, so this class's
     * deleteAll and insertAll are not invoked here.
     */
    override fun deleteAllThenInsertAll(tags: List<Tag>) {
        internalDao.deleteAllThenInsertAll(tags)
    }

    override fun loadAll(): LiveData<List<Tag>> {
        return internalDao.loadAll()
    }

    override fun insert(tag: Tag) {
        internalDao.insert(tag)
    }

    override fun insertAll(tags: List<Tag>) {
        internalDao.insertAll(tags)
    }

    override fun update(tag: Tag) {
        internalDao.update(tag)
    }

    override fun delete(tag: Tag) {
        internalDao.delete(tag)
    }

    override fun deleteList(ids: List<String>) {
        internalDao.deleteList(ids)
    }

    override fun deleteAll() {
        internalDao.deleteAll()
    }

    private val internalDao: BaseCachedDao<Tag> = object : BaseCachedDao<Tag>() {
        // A null id becomes an empty string for both sorting and keying, so tags without an id
        // share one key.
        override fun sortByProperty(item: Tag): String {
            return item.id ?: ""
        }

        override fun getId(item: Tag): String {
            return item.id ?: ""
        }
    }
}
