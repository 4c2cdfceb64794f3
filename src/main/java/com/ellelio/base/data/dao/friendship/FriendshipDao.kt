/*
 * Declares the storage contract for friendships: reads come back as LiveData, and writes and
 * deletes go by friendship, id or status.
 */
package com.ellelio.base.data.dao.friendship

import androidx.lifecycle.LiveData
import com.ellelio.base.models.user.Friendship

interface FriendshipDao {
    fun load(id: String): LiveData<Friendship?>?
    fun loadAll(status: Friendship.Status): LiveData<List<Friendship>>
    fun insert(friendship: Friendship)
    fun insertAll(friendships: List<Friendship>)

    /**
     * Deletes first, so the given list replaces every friendship of that status, while friendships
     * of other statuses stay as they are.
     */
    fun deleteAllThenInsertAll(status: Friendship.Status, friendships: List<Friendship>) {
        deleteAll(status)
        insertAll(friendships)
    }

    fun updateStatus(friendshipId: String, status: Friendship.Status)
    fun updateAccountManager(friendshipId: String, isManagedBy: Boolean)
    fun delete(friendship: Friendship)
    fun delete(friendshipId: String)
    fun deleteAll(status: Friendship.Status)
    fun deleteAll()
}
