/*
 * Contract for paged tag search: set a term, run a first search, fetch further pages while ready,
 * and observe the accumulated results in the cache.
 */
package com.ellelio.forever.repositories.tagssearch

import androidx.lifecycle.LiveData
import com.ellelio.base.models.tags.Tag
import com.ellelio.base.network.responses.Resource

interface ITagSearchRepository {

    var searchTerm: String?

    val cache: LiveData<List<Tag>>

    suspend fun searchTags(userId: String): Resource<List<Tag>>

    suspend fun getNextSearchPage(userId: String): Resource<List<Tag>>

    fun delete(tagIds: List<String>)

    fun readyToLoadNextPage(): Boolean
}
