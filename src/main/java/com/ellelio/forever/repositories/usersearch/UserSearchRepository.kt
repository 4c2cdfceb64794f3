/*
 * Searches users through FriendshipService with cursor paging and keeps the results, minus the
 * signed-in account, in a LiveData list. It implements the IPagingRepository hooks: load fetches a
 * page for the current term, firstPageLoaded replaces the list and nextPageLoaded appends to it.
 * Filtering runs on the IO dispatcher and writing on the UI dispatcher. Clearing the term empties
 * the list.
 */
package com.ellelio.forever.repositories.usersearch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ellelio.base.data.dao.cursors.CursorsDao
import com.ellelio.base.models.user.ForeverUser
import com.ellelio.base.models.user.Friendship
import com.ellelio.base.network.responses.CursorPaginationResponse
import com.ellelio.base.network.retrofit.service.FriendshipService
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.utils.IAppThreads
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent

class UserSearchRepository(private val accountRepository: IForeverAccountRepository,
                           private val friendshipService: FriendshipService,
                           override val appThreads: IAppThreads,
                           override val cursorsDao: CursorsDao) : IUserSearchRepository, KoinComponent {

    override var searchTerm: String? = null
        set(searchQuery) {
            field = searchQuery
            // A null or empty term clears the results at once; since value is written directly,
            // the term must be set from the main thread.
            if (searchQuery.isNullOrEmpty()) {
                cache.value = emptyList()
            }
        }

    override val cursorKey: String = "UserSearchRepository"

    override var isLoading: AtomicBoolean = AtomicBoolean()

    private val cache = MutableLiveData<List<ForeverUser>>()

    /**
     * Starts with an empty list rather than null, so observers first see an empty list and
     * appending has a base.
     */
    init {
        cache.value = emptyList()
    }

    override fun get(): LiveData<List<ForeverUser>> {
        return cache
    }

    override suspend fun load(cursor: String?): CursorPaginationResponse<ForeverUser> {
        return friendshipService.searchUsers(searchTerm, cursor)
    }

    override suspend fun firstPageLoaded(response: CursorPaginationResponse<ForeverUser>) {
        response.content?.let {
            // Removes the signed-in user, so a page of 10 that contains the account yields 9. Null
            // content leaves the cache untouched.
            val firstPage = withContext(appThreads.io) {
                it.filter { user ->
                    user.id != accountRepository.userId
                }
            }
            // LiveData.value may only be set on the main thread, hence the switch to the UI
            // dispatcher.
            withContext(appThreads.UI) {
                cache.value = firstPage
            }
        }
    }

    override suspend fun nextPageLoaded(response: CursorPaginationResponse<ForeverUser>) {
        response.content?.let {
            val nextPage = withContext(appThreads.io) {
                it.filter { user ->
                    user.id != accountRepository.userId
                }
            }
            withContext(appThreads.UI) {
                // Builds a new list instead of mutating the old one, so observers receive a new
                // reference: 20 cached users plus 9 filtered gives 29.
                val newCache = mutableListOf<ForeverUser>()
                cache.value?.let { oldCache ->
                    newCache.addAll(oldCache)
                }

                newCache.addAll(nextPage)

                cache.value = newCache
            }
        }
    }

    override fun update(userId: String, newStatus: Friendship.Status) {
        // Changes the matching user's friendship object in place without setting the LiveData
        // again; an unknown id or a user with no friendship is ignored.
        val user = cache.value?.firstOrNull { it.id == userId }
        user?.friendship?.status = newStatus
    }
}
