/*
 * Holds SharedItem records in a private in-memory BaseCachedDao and implements SharedItemsDao by
 * forwarding every call to it, with reads returned as the cache's LiveData. Unlike the interface
 * default, replace-all goes to the cache's own deleteAllThenInsertAll rather than being built from
 * deleteAll and insertAll.
 */
package com.ellelio.base.data.dao.shareditem

import androidx.lifecycle.LiveData
import com.ellelio.base.data.dao.BaseCachedDao
import com.ellelio.base.models.shareditem.SharedItem

class MockSharedItemsDao : SharedItemsDao {

    /**
     * Ordering and identity both use the item's id.
     */
    private val internalDao = object : BaseCachedDao<SharedItem>() {
        override fun sortByProperty(item: SharedItem): String? {
            return item.id
        }

        override fun getId(item: SharedItem): String? {
            return item.id
        }
    }

    override fun deleteAllThenInsertAll(items: List<SharedItem>) {
        internalDao.deleteAllThenInsertAll(items)
    }

    override fun get(id: String): LiveData<SharedItem> {
        return internalDao.load(id)
    }

    override fun getAll(): LiveData<List<SharedItem>> {
        return internalDao.loadAll()
    }

    override fun insert(sharedItem: SharedItem) {
        internalDao.insert(sharedItem)
    }

    override fun insertAll(sharedItems: List<SharedItem>) {
        internalDao.insertAll(sharedItems)
    }

    override fun update(sharedItems: SharedItem) {
        internalDao.update(sharedItems)
    }

    override fun delete(sharedItems: SharedItem) {
        internalDao.delete(sharedItems)
    }

    override fun delete(sharedItems: List<SharedItem>) {
        // The cache deletes by id, so the items are reduced to their ids first.
        internalDao.deleteList(sharedItems.map { it.id })
    }

    override fun deleteAll() {
        internalDao.deleteAll()
    }
}
