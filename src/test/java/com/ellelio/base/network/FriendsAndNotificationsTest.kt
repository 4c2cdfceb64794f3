package com.ellelio.base.network

import com.ellelio.base.models.notifications.NotificationStatus
import com.ellelio.base.models.notifications.NotificationSubtype
import com.ellelio.base.models.user.Friendship
import com.ellelio.base.network.responses.Resource
import com.ellelio.forever.repositories.friendship.FriendshipRepository
import com.ellelio.forever.repositories.notifications.NotificationsRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class FriendsAndNotificationsTest : StandInTest() {

    private fun friendships(status: Friendship.Status) =
        FriendshipRepository(accounts, service(), db.friendshipDao(), status, threads, db.cursorsDao())

    private fun notifications() = NotificationsRepository(service(), db.notificationsDao(), threads, db.cursorsDao())

    @Test
    fun friendRequestIsNotifiedAcceptedAndInvitationsSent() = runBlocking {
        val annId = signUp("Ann Lee", "ann@example.com")
        val bobId = signUp("Bob Ray", "bob@example.com")
        // Sent while Bob, the latest sign-up, is the current user.
        friendships(Friendship.Status.SENT).sendInvitation(bobId, annId)

        signIn("ann@example.com")
        assertEquals(1, notifications().getNewNotificationCount().data)
        val notice = notifications().loadFirst().data!!.single()
        assertEquals(NotificationSubtype.NEW_FRIEND_REQUEST, notice.attributes?.subtype)
        notifications().updateNotification(notice.id, NotificationStatus.READ)
        // Marking the only notice READ is expected to drop the new count from 1 to 0.
        assertEquals(0, notifications().getNewNotificationCount().data)

        val request = friendships(Friendship.Status.PENDING).loadFirst().data!!.single()
        friendships(Friendship.Status.PENDING).acceptFriendship(annId, request.friendshipId)
        assertEquals(listOf("Bob Ray"), friendships(Friendship.Status.COMPLETED).loadFirst().data!!.map { it.user?.name })

        assertEquals(Resource.Status.SUCCESS, friendships(Friendship.Status.COMPLETED).sendEmailInvitation("cy@example.com").status)
        // Asks for 2 SMS invitations and expects 2 links back.
        assertEquals(2, friendships(Friendship.Status.COMPLETED).getSmsInvitations(2).data?.links?.size)
        assertEquals(false, notifications().setPreferences(false, true).data?.friendAndFamilyInApp)
        assertEquals(Resource.Status.SUCCESS, notifications().registerDevice("Pixel", "player-1", "push-token").status)
    }
}
