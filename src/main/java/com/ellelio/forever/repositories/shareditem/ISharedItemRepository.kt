/*
 * Declares the shared-item repository contract: paging over SharedItem inherited from
 * IPagingRepository, plus a suspend bulk delete that returns a Resource.
 */
package com.ellelio.forever.repositories.shareditem

import com.ellelio.base.models.shareditem.SharedItem
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.IPagingRepository

interface ISharedItemRepository : IPagingRepository<SharedItem> {
    suspend fun deleteSharedItems(
        userId: String,
        sharedItems: List<SharedItem>
    ) : Resource<List<SharedItem>>
}
