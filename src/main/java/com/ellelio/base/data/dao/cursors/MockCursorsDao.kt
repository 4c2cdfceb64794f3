/*
 * Stores pagination cursors in an in-memory BaseCachedDao that identifies and sorts them by key.
 * It exposes each key's cursor string either as a one-time snapshot or as LiveData.
 */
package com.ellelio.base.data.dao.cursors

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.ellelio.base.data.dao.BaseCachedDao
import com.ellelio.base.models.PaginationCursor

class MockCursorsDao : CursorsDao
{
    private val internalDao = object : BaseCachedDao<PaginationCursor>()
    {
        override fun sortByProperty(item: PaginationCursor): String
        {
            return item.key
        }

        override fun getId(item: PaginationCursor): String
        {
            return item.key
        }
    }

    override fun get(key: String): String?
    {
        // Gives null when the cache is unset or no entry has this key.
        return internalDao.cache.value?.firstOrNull { it.key == key }?.cursor
    }

    override fun getLiveData(key: String): LiveData<String?>
    {
        // A missing entry maps to a null cursor rather than failing.
        return internalDao.load(key).map { it?.cursor }
    }

    override fun insert(paginationCursor: PaginationCursor)
    {
        internalDao.insert(paginationCursor)
    }

    override fun delete(key: String)
    {
        // Deletion by key reuses the list-based removal with a single id.
        internalDao.deleteList(listOf(key))
    }
}
