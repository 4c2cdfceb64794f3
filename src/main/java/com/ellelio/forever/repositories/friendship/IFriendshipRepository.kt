/*
 * Declares the suspending friendship operations that sit on top of paging Friendship items:
 * looking up a user, answering requests, changing manager status and sending invitations. Every
 * call returns a Resource wrapper, so callers check the outcome through it.
 */
package com.ellelio.forever.repositories.friendship

import com.ellelio.base.models.user.ForeverUser
import com.ellelio.base.models.user.Friendship
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.network.responses.SmsInvitationResponse
import com.ellelio.base.repositories.IPagingRepository

interface IFriendshipRepository : IPagingRepository<Friendship> {
    suspend fun loadUser(userId: String): Resource<ForeverUser>
    suspend fun acceptFriendship(userId: String, friendshipId: String): Resource<Unit>
    suspend fun declineFriendship(userId: String, friendshipId: String): Resource<Unit>
    suspend fun editManager(userId: String, friendship: Friendship, isManager: Boolean): Resource<Unit>
    suspend fun sendInvitation(userId: String, friendUserId: String): Resource<Unit>
    suspend fun sendEmailInvitation(email: String): Resource<Unit>
    /**
     * The quantity is passed through unchanged, and the result comes back as a single
     * SmsInvitationResponse.
     */
    suspend fun getSmsInvitations(quantity: Int): Resource<SmsInvitationResponse>
}
