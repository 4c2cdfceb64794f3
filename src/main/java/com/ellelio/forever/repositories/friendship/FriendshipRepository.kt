package com.ellelio.forever.repositories.friendship

import androidx.lifecycle.LiveData
import com.ellelio.base.data.dao.cursors.CursorsDao
import com.ellelio.base.data.dao.friendship.FriendshipDao
import com.ellelio.base.models.user.ForeverUser
import com.ellelio.base.models.user.Friendship
import com.ellelio.base.network.requests.EditManagerRequest
import com.ellelio.base.network.requests.EmailInvitationRequest
import com.ellelio.base.network.requests.FriendIdInvitationRequest
import com.ellelio.base.network.requests.SmsInvitationRequest
import com.ellelio.base.network.responses.CursorPaginationResponse
import com.ellelio.base.network.responses.GetFriendshipsResponse
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.network.responses.SmsInvitationResponse
import com.ellelio.base.network.retrofit.handleException
import com.ellelio.base.network.retrofit.service.FriendshipService
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.utils.IAppThreads
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.withContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf
import retrofit2.Response

/**
 * Pages the signed-in user's friendships of one status (connections, incoming requests or sent
 * requests) into FriendshipDao. Status NONE pages nothing and serves the single calls only.
 */
class FriendshipRepository(
    private val foreverAccountRepository: IForeverAccountRepository,
    private val friendshipService: FriendshipService,
    private val friendshipDao: FriendshipDao,
    private val status: Friendship.Status,
    override val appThreads: IAppThreads,
    override val cursorsDao: CursorsDao
) : IFriendshipRepository {

    /**
     * Keyed by status, since the three lists share the cursors table.
     */
    override val cursorKey: String = "FriendshipRepository.$status"

    override var isLoading: AtomicBoolean = AtomicBoolean()

    override fun get(): LiveData<List<Friendship>> = friendshipDao.loadAll(status)

    override suspend fun load(cursor: String?): CursorPaginationResponse<Friendship> {
        val userId = foreverAccountRepository.getUserId()
        return when (status) {
            Friendship.Status.COMPLETED -> friendshipService.getFriendships(userId, cursor)
            Friendship.Status.PENDING -> friendshipService.getPendingFriendships(userId, cursor)
            Friendship.Status.SENT -> friendshipService.getSentFriendRequests(userId, cursor)
            else -> GetFriendshipsResponse()
        }
    }

    /**
     * Each item is stamped with this repository's status, the key loadAll filters on. The first
     * page then replaces every cached row of that status.
     */
    override suspend fun firstPageLoaded(response: CursorPaginationResponse<Friendship>) {
        response.content?.let {
            it.forEach { friendship -> friendship.status = status }
            friendshipDao.deleteAllThenInsertAll(status, it)
        }
    }

    override suspend fun nextPageLoaded(response: CursorPaginationResponse<Friendship>) {
        response.content?.let {
            it.forEach { friendship -> friendship.status = status }
            friendshipDao.insertAll(it)
        }
    }

    override suspend fun loadUser(userId: String): Resource<ForeverUser> = withContext(appThreads.IO) {
        try {
            Resource.success(friendshipService.loadUser(userId).foreverUser)
        } catch (e: Exception) {
            e.handleException()
        }
    }

    /**
     * An accepted request becomes a connection, so its row moves from the pending list to the
     * connections list.
     */
    override suspend fun acceptFriendship(userId: String, friendshipId: String): Resource<Unit> =
        withContext(appThreads.IO) {
            try {
                friendshipService.acceptFriendRequest(userId, friendshipId).toResource {
                    friendshipDao.updateStatus(friendshipId, Friendship.Status.COMPLETED)
                }
            } catch (e: Exception) {
                e.handleException()
            }
        }

    /**
     * Declining a request, cancelling a sent one and removing a connection are one server call;
     * the row leaves whichever list holds it.
     */
    override suspend fun declineFriendship(userId: String, friendshipId: String): Resource<Unit> =
        withContext(appThreads.IO) {
            try {
                friendshipService.removeFriendship(userId, friendshipId).toResource {
                    friendshipDao.delete(friendshipId)
                }
            } catch (e: Exception) {
                e.handleException()
            }
        }

    override suspend fun editManager(userId: String, friendship: Friendship, isManager: Boolean): Resource<Unit> =
        withContext(appThreads.IO) {
            try {
                friendshipService.editFriendship(userId, friendship.friendshipId, EditManagerRequest(isManager)).toResource {
                    friendshipDao.updateAccountManager(friendship.friendshipId, isManager)
                }
            } catch (e: Exception) {
                e.handleException()
            }
        }

    /**
     * The new friendship the server returns is kept, so it shows in the sent list at once.
     */
    override suspend fun sendInvitation(userId: String, friendUserId: String): Resource<Unit> =
        withContext(appThreads.IO) {
            try {
                val response = friendshipService.sendInvitationByUserId(userId, FriendIdInvitationRequest(friendUserId, false))
                response.friendship?.let { friendshipDao.insert(it.apply { if (status == Friendship.Status.NONE) status = Friendship.Status.SENT }) }
                Resource.success(Unit)
            } catch (e: Exception) {
                e.handleException()
            }
        }

    override suspend fun sendEmailInvitation(email: String): Resource<Unit> = withContext(appThreads.IO) {
        try {
            friendshipService.sendEmailInvitation(EmailInvitationRequest(email)).toResource {}
        } catch (e: Exception) {
            e.handleException()
        }
    }

    override suspend fun getSmsInvitations(quantity: Int): Resource<SmsInvitationResponse> = withContext(appThreads.IO) {
        try {
            Resource.success(friendshipService.getSmsInvitations(SmsInvitationRequest(quantity)))
        } catch (e: Exception) {
            e.handleException()
        }
    }

    /**
     * A status-only reply does not throw on a non-2xx code, so the code becomes the error message
     * as it does for a thrown HttpException; onSuccess runs only for a 2xx reply.
     */
    private inline fun Response<Unit>.toResource(onSuccess: () -> Unit): Resource<Unit> =
        if (isSuccessful) {
            onSuccess()
            Resource.success(Unit)
        } else {
            Resource.error(code().toString(), null)
        }

    companion object {
        fun getParameters(status: Friendship.Status): DefinitionParameters = parametersOf(status)
    }
}
