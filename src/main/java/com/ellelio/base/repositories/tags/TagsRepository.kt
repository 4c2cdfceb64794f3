/*
 * Keeps a local tag table in step with the server. Reads come from the DAO as LiveData. Pages
 * fetched by load are written through firstPageLoaded, which replaces every row, or
 * nextPageLoaded, which appends. Each mutation calls the service first and changes the DAO only
 * after that call returns. Every network method catches any Exception and returns the result of
 * handleException, so callers always get a Resource instead of a thrown error.
 */
package com.ellelio.base.repositories.tags

import androidx.lifecycle.LiveData
import com.ellelio.base.data.dao.cursors.CursorsDao
import com.ellelio.base.data.dao.tagFiles.TagFilesDao
import com.ellelio.base.data.dao.tags.TagsDao
import com.ellelio.base.models.tags.Tag
import com.ellelio.base.network.requests.DestroyMultipleRequest
import com.ellelio.base.network.requests.tags.CreateTagRequest
import com.ellelio.base.network.requests.tags.UpdateTagRequest
import com.ellelio.base.network.responses.CursorPaginationResponse
import com.ellelio.base.network.responses.GetTagMetaResponse
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.network.retrofit.handleException
import com.ellelio.base.network.retrofit.service.TagsService
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.utils.IAppThreads
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TagsRepository(
    private val tagsService: TagsService,
    private val tagsDao: TagsDao,
    private val tagFilesDao: TagFilesDao,
    private val accountRepository: IForeverAccountRepository,
    override val appThreads: IAppThreads,
    override val cursorsDao: CursorsDao,
) : ITagsRepository {
    /**
     * Constant value for the interface's cursorKey, so every instance of this repository reports
     * the same key.
     */
    override val cursorKey: String = "TagsRepository"

    /**
     * Starts as false; it is declared var, so the whole AtomicBoolean can be swapped as well as
     * set.
     */
    override var isLoading = AtomicBoolean()
    override fun get(): LiveData<List<Tag>> {
        return tagsDao.loadAll()
    }

    override suspend fun load(cursor: String?): CursorPaginationResponse<Tag> {
        return tagsService.getTags(
            userId = accountRepository.userId,
            cursor = cursor
        )
    }

    /**
     * The first page clears the table before inserting, so tags that are gone from the server also
     * disappear locally. If content is null, the table is left unchanged.
     */
    override suspend fun firstPageLoaded(response: CursorPaginationResponse<Tag>) {
        response.content?.let {
            tagsDao.deleteAllThenInsertAll(it)
        }
    }

    /**
     * Later pages insert without clearing, so they add to the rows stored by the first page.
     */
    override suspend fun nextPageLoaded(response: CursorPaginationResponse<Tag>) {
        response.content?.let { tagsDao.insertAll(it) }
    }

    /**
     * Tags with a null id are skipped. For three tags where one has a null id, two ids are sent;
     * if every id is null, deleteIds gets an empty list.
     */
    override suspend fun delete(userId: String, files: List<Tag>): Resource<List<String>> {
        val ids = arrayListOf<String>()
        files.forEach { tag ->
            tag.id?.let { ids.add(it) }
        }
        return deleteIds(userId, ids)
    }

    /**
     * If the server call throws, neither local table is touched. On success the tag rows are
     * removed, then the tag-file links for the same ids.
     */
    override suspend fun deleteIds(userId: String, tags: List<String>) = withContext(appThreads.io) {
        try {
            tagsService.deleteTags(
                userId = userId,
                request = DestroyMultipleRequest(ArrayList(tags))
            )
            tagsDao.deleteList(tags)
            tagFilesDao.deleteByTagId(tags)
            Resource.success(tags)
        } catch (e: Exception) {
            e.handleException()
        }
    }

    override suspend fun createTag(userId: String, tagName: String): Resource<Tag> {
        return withContext(appThreads.io) {
            try {
                val response = tagsService.createTag(
                    userId = userId,
                    request = CreateTagRequest().withValue(tagName)
                )
                // If the response or its tag is null, nothing is inserted and the success Resource
                // carries null.
                response?.tag?.let { tagsDao.insert(it) }
                Resource.success(response?.tag)
            } catch (e: Exception) {
                e.handleException()
            }
        }
    }

    /**
     * Read-only: the returned tag is passed back without being stored in the DAO.
     */
    override suspend fun getTagMeta(userId: String, tagId: String, shareToken: String?): Resource<GetTagMetaResponse> {
        return withContext(appThreads.io) {
            try {
                val response = tagsService.getTagMeta(
                    userId = userId,
                    tagId = tagId,
                    shareToken = shareToken
                )
                Resource.success(response?.tag)
            } catch (e: Exception) {
                e.handleException()
            }
        }
    }

    override suspend fun updateTag(
        userId: String,
        tagId: String,
        newName: String,
    ): Resource<Tag> {
        return withContext(appThreads.io) {
            try {
                val response = tagsService.updateTag(
                    userId = userId,
                    tagId = tagId,
                    request = UpdateTagRequest(newName = newName)
                )
                // The local row is replaced with the server's copy of the tag, not built from
                // newName.
                response?.tag?.let { tagsDao.update(it) }
                Resource.success(response?.tag)
            } catch (e: Exception) {
                e.handleException()
            }
        }
    }

    override suspend fun disableSharing(
        userId: String,
        tagId: String,
    ): Resource<String> {
        // Uses Dispatchers.IO directly, so the injected appThreads.io does not control where this
        // runs.
        return withContext(Dispatchers.IO) {
            try {
                tagsService.disableSharing(userId, tagId)
                // The call's result is not read; success has a null payload.
                Resource.success(null)
            } catch (e: Exception) {
                e.handleException()
            }
        }
    }

    override suspend fun enabledSharing(
        userId: String,
        tagId: String,
    ): Resource<String> {
        return withContext(Dispatchers.IO) {
            try {
                // Sharing is turned on by resetting the share token, and the new token becomes the
                // payload.
                val response = tagsService.resetShareToken(userId, tagId)
                Resource.success(response.shareToken)
            } catch (e: Exception) {
                e.handleException()
            }
        }
    }


}
