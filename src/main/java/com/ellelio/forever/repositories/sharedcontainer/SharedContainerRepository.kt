/*
 * Pages the items of one shared container from SharedContainerService into SharedContainerDao and
 * exposes the stored rows through get. The container id, sharing user's id and share token are
 * fixed at construction and sent with every page request along with the cursor. A first page
 * replaces all stored rows while later pages are added to them, so readers of get see the
 * accumulated list. Container metadata is fetched separately on the io dispatcher and wrapped in a
 * Resource.
 */
package com.ellelio.forever.repositories.sharedcontainer

import com.ellelio.base.data.dao.cursors.CursorsDao
import com.ellelio.base.data.dao.sharedcontainer.SharedContainerDao
import com.ellelio.base.models.files.ContainerFile
import com.ellelio.base.network.responses.CursorPaginationResponse
import com.ellelio.base.network.responses.GetSharedContainerMetaResponse
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.network.retrofit.handleException
import com.ellelio.base.network.retrofit.service.SharedContainerService
import com.ellelio.base.utils.IAppThreads
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.withContext
import org.koin.core.parameter.parametersOf

class SharedContainerRepository(
    private val containerId: String,
    private val sharedUserId: String,
    private val shareToken: String,
    private val sharedContainerService: SharedContainerService,
    private val sharedContainerDao: SharedContainerDao,
    override val appThreads: IAppThreads,
    override val cursorsDao: CursorsDao
) : ISharedContainerRepository {

    /**
     * Includes the container id so each container keeps its own cursor entry, e.g. containerId
     * "abc" gives "SharedContainerRepository.abc".
     */
    override val cursorKey: String = "SharedContainerRepository.${containerId}"

    override var isLoading: AtomicBoolean = AtomicBoolean()

    override fun get() = sharedContainerDao.getAll()

    override suspend fun load(cursor: String?) =
        sharedContainerService.getSharedContainerItems(sharedUserId, containerId, shareToken, cursor)

    override suspend fun firstPageLoaded(response: CursorPaginationResponse<ContainerFile>) {
        // Null content leaves the stored rows untouched, while a non-null list, even an empty one,
        // replaces them.
        response.content?.let { sharedContainerDao.deleteAllThenInsertAll(it) }
    }

    override suspend fun nextPageLoaded(response: CursorPaginationResponse<ContainerFile>) {
        response.content?.let { sharedContainerDao.insertAll(it) }
    }

    /**
     * Uses its own arguments rather than the constructor's ids and token, so any container can be
     * queried.
     */
    override suspend fun getContainerMeta(
        userId: String,
        containerId: String,
        shareToken: String
    ): Resource<GetSharedContainerMetaResponse> = withContext(appThreads.io) {
        return@withContext try {
            val response = sharedContainerService.getSharedContainerMeta(
                userId,
                containerId,
                shareToken
            )

            Resource.success(response.container)
        } catch (e: Exception) {
            // Any Exception from the call is turned into the Resource that handleException builds
            // instead of being thrown to the caller.
            handleException(e)
        }
    }

    companion object {
        /**
         * All three arguments are Strings, so their order here must follow the constructor's first
         * three parameters for an injected instance to receive the right values.
         */
        fun getParameters(containerId: String, sharedUserId: String, shareToken: String) =
            parametersOf(containerId, sharedUserId, shareToken)
    }
}
