/*
 * Searches a user's tags through TagsService one page at a time and keeps the combined results in
 * a LiveData cache. searchTags replaces the cache with the first page and stores the returned
 * cursor. getNextSearchPage sends that cursor and appends the new page to what is already cached.
 * Both run on the IO dispatcher, return a Resource, and share the cursor and readiness flag, so a
 * next-page call follows a successful search.
 */
package com.ellelio.forever.repositories.tagssearch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ellelio.base.models.tags.Tag
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.network.retrofit.handleException
import com.ellelio.base.network.retrofit.service.TagsService
import com.ellelio.base.utils.IAppThreads
import kotlinx.coroutines.withContext

class TagSearchRepository(private val tagsService: TagsService, private val appThreads: IAppThreads) : ITagSearchRepository {

    private val mutableCache = MutableLiveData<List<Tag>>()
    override val cache: LiveData<List<Tag>>
        get() = mutableCache

    /**
     * Cursor returned with the latest page; it is null before any search and after any failed
     * request.
     */
    private var nextCursor: String? = null

    private var readyToLoadNextPage = false

    override var searchTerm: String? = null

    override suspend fun searchTags(userId: String): Resource<List<Tag>> {
        // Cleared first so readyToLoadNextPage() reports false while the request is in flight and
        // stays false if it throws.
        readyToLoadNextPage = false
        return withContext(appThreads.io) {
            try {
                val page = tagsService.getTags(userId, searchTerm ?: "", cursor = null)
                nextCursor = page.nextCursor
                mutableCache.postValue(page.content)
                // True only when a full page came back: with pageSize 20, 20 items means more may
                // follow and 13 means the end. Null content leaves it false.
                readyToLoadNextPage = page.content != null && page.pageSize == page.content?.size
                return@withContext Resource.success(page.content)
            } catch (error: Exception) {
                nextCursor = null
                return@withContext error.handleException()
            }
        }
    }

    override suspend fun getNextSearchPage(userId: String): Resource<List<Tag>> {
        readyToLoadNextPage = false
        return withContext(appThreads.io) {
            try {
                val page = tagsService.getTags(userId, searchTerm ?: "", cursor = nextCursor)
                nextCursor = page.nextCursor
                val updatedList = mutableListOf<Tag>()
                mutableCache.value?.let {
                    updatedList.addAll(it)
                }
                page.content?.let {
                    updatedList.addAll(it)
                }
                mutableCache.postValue(updatedList)
                readyToLoadNextPage = page.content != null && page.pageSize == page.content?.size
                return@withContext Resource.success(page.content)
            } catch (error: Exception) {
                nextCursor = null
                return@withContext error.handleException()
            }
        }
    }

    override fun delete(tagIds: List<String>) {
        val updatedList = mutableListOf<Tag>()
        val originalList = mutableCache.value

        originalList?.forEach {
            if (!tagIds.contains(it.id)) {
                updatedList.add(it)
            }
        }

        // Tags whose id is in tagIds are dropped, and no cache yields an empty list. The value is
        // set synchronously here, unlike the postValue calls above, so this must run on the main
        // thread.
        mutableCache.value = updatedList
    }

    override fun readyToLoadNextPage() = readyToLoadNextPage
}
