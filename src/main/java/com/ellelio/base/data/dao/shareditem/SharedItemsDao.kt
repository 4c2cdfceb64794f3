/*
 * Declares storage for SharedItem records, with LiveData reads and a default replace-all.
 */
package com.ellelio.base.data.dao.shareditem

import androidx.lifecycle.LiveData
import com.ellelio.base.models.shareditem.SharedItem

interface SharedItemsDao {

    fun get(id: String): LiveData<SharedItem>

    fun getAll(): LiveData<List<SharedItem>>

    fun insert(sharedItem: SharedItem)

    fun insertAll(sharedItems: List<SharedItem>)

    /**
     * deleteAll runs before insertAll so that the new items are not removed, and implementations
     * may override this.
     */
    fun deleteAllThenInsertAll(sharedItems: List<SharedItem>) {
        deleteAll()
        insertAll(sharedItems)
    }

    fun update(sharedItems: SharedItem)

    fun delete(sharedItems: SharedItem)

    fun delete(sharedItems: List<SharedItem>)

    fun deleteAll()
}
