/*
 * Pages through the files of a tag shared by another user, fetching them from TagsService with the
 * share token and caching them in SharedTagFilesDao under tagId and ownerUserId. Observers read
 * only the cache through get, so network pages reach them only after firstPageLoaded or
 * nextPageLoaded store them. The first page replaces the cached set and later pages append to it.
 * cursorKey and isLoading hold this instance's paging state for IPagingRepository.
 */
package com.ellelio.forever.repositories.sharedtagcontent

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.ellelio.base.data.dao.cursors.CursorsDao
import com.ellelio.base.data.dao.sharedtagfiles.SharedTagFilesDao
import com.ellelio.base.models.files.SharedTagFile
import com.ellelio.base.models.files.TagFile
import com.ellelio.base.network.responses.CursorPaginationResponse
import com.ellelio.base.network.retrofit.service.TagsService
import com.ellelio.base.utils.IAppThreads
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.withContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf

class SharedTagContentRepository(
        val tagId: String,
        val ownerUserId: String,
        val shareToken: String,
        private val tagsService: TagsService,
        private val sharedTagFilesDao: SharedTagFilesDao,
        override val appThreads: IAppThreads,
        override val cursorsDao: CursorsDao
) : ISharedTagContentRepository {

    override fun get(): LiveData<List<TagFile>> {
        // The DAO query is filtered by tagId and ownerUserId, and the map unwraps each
        // SharedTagFile; Transformations.map runs this on the main thread for every DAO emission.
        return Transformations.map(sharedTagFilesDao.loadAll(tagId, ownerUserId)) { sharedTagFiles -> sharedTagFiles.map { it.tagFile } }
    }

    /**
     * Contains both owner and tag so each shared tag keeps its own cursor, e.g. owner "u1" and tag
     * "t9" give "SharedTagContentRepository.u1.t9".
     */
    override val cursorKey: String = "SharedTagContentRepository.$ownerUserId.$tagId"

    override var isLoading: AtomicBoolean = AtomicBoolean(false)

    override suspend fun load(cursor: String?): CursorPaginationResponse<TagFile> = tagsService.getSharedTagItems(ownerUserId, tagId, shareToken, cursor)

    override suspend fun firstPageLoaded(response: CursorPaginationResponse<TagFile>) {
        // Runs the DAO write on the io dispatcher, and a null content list leaves the cache
        // unchanged.
        withContext(appThreads.io) {
            response.content?.let { content ->
                val sharedTagFiles = content.map { file ->
                    SharedTagFile(file, ownerUserId).also { it.tagFile.tagId = tagId }
                }
                // Deleting before inserting means files missing from a fresh first page are also
                // dropped from the cache.
                sharedTagFilesDao.deleteAllThenInsertAll(tagId, ownerUserId, sharedTagFiles)
            }
        }
    }

    override suspend fun nextPageLoaded(response: CursorPaginationResponse<TagFile>) {
        withContext(appThreads.io) {
            response.content?.let { content ->
                val sharedTagFiles = content.map { file ->
                    SharedTagFile(file, ownerUserId).also { it.tagFile.tagId = tagId }
                }
                // Appends without deleting, so each later page's rows add to those already stored.
                sharedTagFilesDao.insertAll(sharedTagFiles)
            }
        }
    }

    companion object {
        /**
         * Packs the values in constructor order, tagId, ownerUserId, shareToken, for Koin
         * injection.
         */
        fun getParameters(tagId: String, ownerUserId: String, shareToken: String?): DefinitionParameters = parametersOf(tagId, ownerUserId, shareToken)
    }
}
