/*
 * Keeps one user's tag contents in step between the tags service and the local TagFilesDao. The
 * paging overrides fetch pages by cursor and store them, stamping each item with this repository's
 * tagId so get() can read them back as LiveData. The tagging methods run on the IO dispatcher and
 * call the service first. Local rows change only after that call returns, and any exception
 * becomes the Resource produced by handleException.
 */
package com.ellelio.base.repositories.tagcontent

import androidx.lifecycle.LiveData
import com.ellelio.base.data.dao.cursors.CursorsDao
import com.ellelio.base.data.dao.tagFiles.TagFilesDao
import com.ellelio.base.models.files.ForeverFile
import com.ellelio.base.models.files.TagFile
import com.ellelio.base.models.tags.Tag
import com.ellelio.base.network.requests.CreateMultipleRequest
import com.ellelio.base.network.requests.DestroyMultipleRequest
import com.ellelio.base.network.requests.TagItemRequest
import com.ellelio.base.network.responses.CursorPaginationResponse
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.network.retrofit.handleException
import com.ellelio.base.network.retrofit.service.TagsService
import com.ellelio.base.utils.IAppThreads
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.withContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf

class TagContentRepository(
    private val userId: String,
    private val tagId: String,
    private val tagsService: TagsService,
    private val tagFilesDao: TagFilesDao,
    override val appThreads: IAppThreads,
    override val cursorsDao: CursorsDao
) : ITagContentRepository {

    /**
     * Including both ids gives every user and tag pair its own cursor entry.
     */
    override val cursorKey: String = "TagContentRepository.$userId.$tagId"

    override var isLoading: AtomicBoolean = AtomicBoolean()

    override fun get(): LiveData<List<TagFile>> = tagFilesDao.loadAll(tagId)

    override suspend fun load(cursor: String?): CursorPaginationResponse<TagFile> {
        return tagsService
            .getTagItems(userId, tagId, cursor)
    }

    override suspend fun firstPageLoaded(response: CursorPaginationResponse<TagFile>) {
        // Replaces every cached row for this tag with the first page; a null content leaves the
        // cache untouched.
        response.content?.let {
            it.forEach {
                // Items from the service are stamped with this tag so that loadAll(tagId) in get()
                // finds them.
                it.tagId = tagId
            }
            tagFilesDao.deleteAllThenInsertAll(tagId, it)
        }
    }

    override suspend fun nextPageLoaded(response: CursorPaginationResponse<TagFile>) {
        response.content?.let {
            it.forEach {
                it.tagId = tagId
            }
            // Later pages are added to the rows kept from earlier pages rather than replacing
            // them.
            tagFilesDao.insertAll(it)
        }
    }

    /**
     * Throws before any request if the tag has no id, since this call sits outside the try in the
     * overload it delegates to.
     */
    override suspend fun tagFiles(userId: String, tag: Tag, files: List<ForeverFile>): Resource<List<TagFile>> = tagFiles(userId, tag.id!!, files)

    override suspend fun tagFiles(
        userId: String,
        tagId: String,
        foreverFiles: List<ForeverFile>
    ): Resource<List<TagFile>> = withContext(appThreads.io) {

        try {

            val response = tagsService
                .tagItems(userId, tagId, CreateMultipleRequest().addForeverFiles(foreverFiles))

            // Uses the tagId parameter, not the constructor one, so tagged items may be stored
            // under another tag; a null response stores nothing and yields success with null
            // content.
            response?.run {
                content?.let {
                    it.forEach {
                        it.tagId = tagId
                    }
                    tagFilesDao.insertAll(it)
                }
            }
            return@withContext Resource.success(response?.content)

        } catch (e: Exception) {
            handleException(e)
        }
    }

    override suspend fun tagFile(
        userId: String,
        tagNames: List<String>,
        fileId: String
    ): Resource<Unit> = withContext(appThreads.io) {


        try {

            tagsService
                .tagItem(userId, TagItemRequest(fileId, tagNames))

            return@withContext Resource.success(Unit)

        } catch (e: Exception) {
            handleException(e)
        }
    }

    override suspend fun unTagForeverFileById(
        userId: String,
        tagId: String,
        foreverFileId: String
    ): Resource<Unit> = withContext(appThreads.io) {

        try {

            // The local row is deleted only after the service call returns; if the call throws,
            // the catch runs and the cache keeps the row.
            tagsService
                .unTagForeverFileById(userId, tagId, foreverFileId).let {
                    tagFilesDao.delete(tagId, foreverFileId)
                }

            return@withContext Resource.success(Unit)

        } catch (e: Exception) {
            handleException(e)
        }
    }

    override suspend fun untagItems(
        userId: String,
        tagId: String,
        tagFiles: List<TagFile>
    ): Resource<Unit> = withContext(appThreads.io) {

        try {

            // The same relationship ids name the links to destroy on the server and the rows to
            // delete locally.
            val relationshipsIds = tagFiles.map { it.relationshipId }

            tagsService
                .untagItems(userId, tagId, DestroyMultipleRequest(relationshipsIds)).let {
                    tagFilesDao.deleteById(relationshipsIds)
                }

            return@withContext Resource.success(Unit)

        } catch (e: Exception) {
            handleException(e)
        }
    }

    companion object {
        /**
         * The order must match the constructor: userId first, then tagId.
         */
        fun getParameters(userId: String, tagId: String): DefinitionParameters = parametersOf(userId, tagId)
    }

}
