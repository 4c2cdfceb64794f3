/*
 * Keeps the shared-item list in two places: SharedItemService holds the remote pages and handles
 * deletions, and SharedItemsDao holds the local copy that get() exposes as LiveData. Page
 * responses are written into the DAO, so observers of get() see server data through the database.
 * A deletion goes to the server first and only then to the DAO.
 */
package com.ellelio.forever.repositories.shareditem

import androidx.lifecycle.LiveData
import com.ellelio.base.data.dao.cursors.CursorsDao
import com.ellelio.base.data.dao.shareditem.SharedItemsDao
import com.ellelio.base.models.shareditem.SharedItem
import com.ellelio.base.network.requests.DestroyMultipleSharedItemRequest
import com.ellelio.base.network.responses.CursorPaginationResponse
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.network.retrofit.handleException
import com.ellelio.base.network.retrofit.service.SharedItemService
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.utils.IAppThreads
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.withContext

class SharedItemRepository(
  private val sharedItemService: SharedItemService,
  private val sharedItemsDao: SharedItemsDao,
  private val accountRepository: IForeverAccountRepository,
  override val appThreads: IAppThreads,
  override val cursorsDao: CursorsDao
) : ISharedItemRepository {
  override val cursorKey = "SharedItemRepository"
  override var isLoading = AtomicBoolean()

  override fun get(): LiveData<List<SharedItem>> = sharedItemsDao.getAll()

  /**
   * Each page is requested for the user id from accountRepository, and the given cursor, null
   * included, is passed straight to the service.
   */
  override suspend fun load(cursor: String?): CursorPaginationResponse<SharedItem> {
    return sharedItemService.getSharedItems(accountRepository.getUserId(), cursor = cursor)
  }

  override suspend fun firstPageLoaded(response: CursorPaginationResponse<SharedItem>) {
    // A response whose content is null leaves the stored rows untouched; otherwise the table is
    // replaced by this page.
    response.content?.let {
      sharedItemsDao.deleteAllThenInsertAll(it)
    }
  }

  override suspend fun nextPageLoaded(response: CursorPaginationResponse<SharedItem>) {
    response.content?.let {
      sharedItemsDao.insertAll(it)
    }
  }

  override suspend fun deleteSharedItems(userId: String, sharedItems: List<SharedItem>): Resource<List<SharedItem>>  =
    withContext(appThreads.io) {
      try {
        // Only the ids are sent, and an empty list still sends a request with an empty id list.
        val idRequests = sharedItems.map { it.id }
        val body = DestroyMultipleSharedItemRequest(sharedItemIds = idRequests)
        sharedItemService.deleteSharedItems(accountRepository.getUserId(), body)
      } catch (exception: Exception) {
        return@withContext exception.handleException()
      }

      try {
        // If the DAO fails after a successful remote delete, the caller gets the handleException
        // result, not success.
        sharedItemsDao.delete(sharedItems)
        Resource.success(sharedItems)
      } catch (exception: Exception) {
        exception.handleException()
      }
  }
}
