package com.ellelio.forever.friends

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.ellelio.base.models.user.Friendship
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.forever.AppTest
import com.ellelio.forever.repositories.friendship.FriendshipRepository
import com.ellelio.forever.repositories.friendship.IFriendshipRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.koin.core.context.GlobalContext

/** Accounts made through the app, switched by signing out and in, for the friends tests. */
abstract class TwoAccountsTest : AppTest() {

    class Person(val email: String, val id: String)

    protected fun account() = get<IForeverAccountRepository>()

    protected fun friendships(): IFriendshipRepository =
        GlobalContext.get().koin.get { FriendshipRepository.getParameters(Friendship.Status.NONE) }

    /** Signs the current user (if any) out and a new one up, who stays signed in. */
    protected fun newUser(name: String): Person {
        if (account().getAndroidAccount() != null) signOut()
        val email = signUp(name)
        return Person(email, account().getUserId())
    }

    protected fun signOut() {
        account().doSignout()
        idleUntil(1) { false }
    }

    protected fun signIn(who: Person) = runBlocking {
        signOut()
        assertEquals(Resource.Status.SUCCESS, account().login(who.email, "secret123").status)
    }

    /** [asker] asks [other] to connect; [other] accepts when [accept]. Leaves [other] signed in. */
    protected fun connect(asker: Person, other: Person, accept: Boolean = true) {
        signIn(asker)
        runBlocking { friendships().sendInvitation(asker.id, other.id) }
        signIn(other)
        if (accept) runBlocking {
            val id = friendships().loadUser(asker.id).data!!.friendship!!.friendshipId
            assertEquals(Resource.Status.SUCCESS, friendships().acceptFriendship(other.id, id).status)
        }
    }

    /** How the signed-in user's server sees their friendship with [who]. */
    protected fun friendshipWith(who: Person): Friendship = runBlocking { friendships().loadUser(who.id).data!!.friendship!! }

    /** A screen of the app's to start others from, as the app always does. */
    protected fun host(): Activity = org.robolectric.Robolectric.buildActivity(Activity::class.java).setup().get()

    /** The view model a screen got from Koin (Koin keeps it in the screen's store under the default key). */
    protected fun <T : ViewModel> viewModelOf(owner: ViewModelStoreOwner, type: Class<T>): T = ViewModelProvider(owner).get(type)
}
