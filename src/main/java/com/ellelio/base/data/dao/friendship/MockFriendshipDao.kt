/*
 * Keeps friendships in memory through an anonymous BaseCachedDao that is keyed and sorted by
 * friendship id. Reads wrap the cache's LiveData and filter by status where asked. Status updates
 * and status-scoped deletes search the cache's current value, so they only see entries already
 * stored.
 */
package com.ellelio.base.data.dao.friendship

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.ellelio.base.data.dao.BaseCachedDao
import com.ellelio.base.models.user.Friendship

class MockFriendshipDao : FriendshipDao {
    private val internalDao: BaseCachedDao<Friendship> = object : BaseCachedDao<Friendship>() {
        override fun sortByProperty(item: Friendship): String? = item.friendshipId
        override fun getId(item: Friendship): String = item.friendshipId ?: ""
    }

    override fun load(id: String): LiveData<Friendship?> {
        // Generics are erased, so this cast only widens the element type to nullable and checks
        // nothing at run time.
        @Suppress("UNCHECKED_CAST")
        return internalDao.load(id) as LiveData<Friendship?>
    }

    override fun loadAll(status: Friendship.Status): LiveData<List<Friendship>> {
        // The filter runs again on each cache emission while observed; for a cache [A with status
        // S, B with status T], asking for T gives [B], in cache order.
        return internalDao.loadAll().map {
            val list = mutableListOf<Friendship>()
            it.forEach { item ->
                if (item.status == status) list.add(item)
            }
            list
        }
    }

    override fun insert(friendship: Friendship) {
        internalDao.insert(friendship)
    }

    override fun insertAll(friendships: List<Friendship>) {
        internalDao.insertAll(friendships)
    }

    override fun updateStatus(friendshipId: String, status: Friendship.Status) {
        // Mutates the cached object in place before passing it to update; an unknown id or an
        // empty cache changes nothing.
        val friendship = internalDao.cache.value?.firstOrNull { it.friendshipId == friendshipId }
        if (friendship != null) {
            friendship.status = status
            internalDao.update(friendship)
        }
    }

    override fun updateAccountManager(friendshipId: String, isManagedBy: Boolean) {
        // do nothing
    }

    override fun delete(friendship: Friendship) {
        internalDao.delete(friendship)
    }

    override fun delete(friendshipId: String) {
        internalDao.deleteList(listOf(friendshipId))
    }

    override fun deleteAll(status: Friendship.Status) {
        val list = internalDao.cache.value?.filter { it.status == status }
        // Friendships without an id are skipped, and a null cache deletes nothing.
        list?.let { internalDao.deleteList(it.mapNotNull { friendship -> friendship.friendshipId }) }
    }

    override fun deleteAll() {
        internalDao.deleteAll()
    }
}
