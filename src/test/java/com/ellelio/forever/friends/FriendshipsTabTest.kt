/*
 * Checks the friends tab's three lists — connections, incoming requests, sent requests — against
 * friendships set up through TwoAccountsTest. friendsPage launches MainActivity, selects the
 * friends item of the bottom navigation, and searches the whole fragment tree, child fragments
 * included, for the wanted page once its view exists. Rows are read after forcing a measure and
 * layout of the RecyclerView, and names come from each row's text1. Actions go through row
 * buttons, the action mode handler or swipe refresh, and results are checked against the server's
 * friendship status.
 */
package com.ellelio.forever.friends

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.base.models.user.Friendship
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.FriendContentActivity
import com.ellelio.forever.ui.activities.MainActivity
import com.ellelio.forever.ui.fragments.friends.FriendRequestsListFragment
import com.ellelio.forever.ui.fragments.friends.FriendsListFragment
import com.ellelio.forever.ui.fragments.friends.SentRequestsListFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/** Connections, Requests and Sent pages of the friends tab, between two accounts made through the app. */
class FriendshipsTabTest : TwoAccountsTest() {

    /**
     * The result of idleUntil is ignored here; if the page never appears, the !! below throws
     * instead.
     */
    private fun <T : Fragment> friendsPage(type: Class<T>): T {
        val main = launch(MainActivity::class.java).get()
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.friends
        idleUntil { page(main, type) != null }
        return page(main, type)!!
    }

    /**
     * Flattens the tree depth first: an activity holding a pager P with children A and B gives [P,
     * A, B]. Fragments not added are skipped because asking them for a child manager throws.
     */
    private fun all(fs: List<Fragment>): List<Fragment> = fs + fs.flatMap { if (it.isAdded) all(it.childFragmentManager.fragments) else emptyList() }

    /**
     * A page whose view isn't created yet is skipped, so callers wait until it can be read.
     */
    private fun <T : Fragment> page(activity: FragmentActivity, type: Class<T>): T? =
        all(activity.supportFragmentManager.fragments).filterIsInstance(type).firstOrNull { it.view != null }

    private fun Fragment.list(): RecyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerview).apply {
        // Forcing layout at a fixed 1080 by 1920 makes the list create its visible rows;
        // getChildAt only sees rows that fit in that height.
        measure(0, 0); layout(0, 0, 1080, 1920)
    }

    private fun Fragment.names(): List<String> = list().let { l -> (0 until l.childCount).map { l.getChildAt(it).findViewById<TextView>(R.id.text1).text.toString() } }

    @Test
    fun connectionsListOpensAPerson() {
        val ann = newUser("Ann Lee")
        val ben = newUser("Ben Cho")
        connect(ben, ann)

        val connections = friendsPage(FriendsListFragment::class.java)
        assertTrue(idleUntil { connections.names() == listOf("Ben Cho") })
        // Drains activities started earlier so nextStarted below returns the one opened by the row
        // click.
        while (shadowOf(app).nextStartedActivity != null) Unit
        connections.list().getChildAt(0).performClick()
        assertEquals(FriendContentActivity::class.java.name, nextStarted()?.component?.className)
    }

    @Test
    fun acceptOneIncomingRequestAndDeclineAnother() {
        val ann = newUser("Ann Lee")
        val ben = newUser("Ben Cho")
        val cy = newUser("Cy Park")
        connect(ben, ann, accept = false)
        connect(cy, ann, accept = false)

        val requests = friendsPage(FriendRequestsListFragment::class.java)
        assertTrue(idleUntil { requests.names().sorted() == listOf("Ben Cho", "Cy Park") })
        // Each call lays the list out again, so rows are found by name even after an accept has
        // removed one.
        fun row(name: String) = (0 until requests.list().childCount).map { requests.list().getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.text1).text == name }
        row("Ben Cho").findViewById<View>(R.id.accept_button).performClick()
        assertTrue(idleUntil { requests.names() == listOf("Cy Park") })
        row("Cy Park").findViewById<View>(R.id.decline_button).performClick()

        assertTrue(idleUntil { requests.names().isEmpty() })
        assertEquals(Friendship.Status.COMPLETED, friendshipWith(ben).status)
        // A declined request goes back to NONE, not to a declined status.
        assertEquals(Friendship.Status.NONE, friendshipWith(cy).status)
    }

    @Test
    fun selectAndCancelASentRequest() {
        val ann = newUser("Ann Lee")
        val ben = newUser("Ben Cho")
        connect(ann, ben, accept = false)
        // connect left the recipient signed in; the sender must be signed in to see the Sent page.
        signIn(ann)

        val sent = friendsPage(SentRequestsListFragment::class.java)
        assertTrue(idleUntil { sent.names() == listOf("Ben Cho") })
        sent.list().getChildAt(0).performLongClick()
        // The condition never holds, so this just idles for a bounded time while the long press
        // starts the selection mode.
        idleUntil(1) { false }
        // The action mode's cancel item, as the user taps it.
        sent.onActionItemClicked(null, RoboMenuItem(R.id.action_cancel_request))

        assertTrue(idleUntil { sent.names().isEmpty() })
        assertEquals(Friendship.Status.NONE, friendshipWith(ben).status)
    }

    @Test
    fun pullToRefreshShowsAConnectionMadeMeanwhile() {
        val ann = newUser("Ann Lee")
        val ben = newUser("Ben Cho")
        val cy = newUser("Cy Park")
        connect(ben, ann)
        connect(cy, ann, accept = false)

        val connections = friendsPage(FriendsListFragment::class.java)
        assertTrue(idleUntil { connections.names() == listOf("Ben Cho") })
        // Ann accepts Cy elsewhere (straight at the server), then pulls the list down.
        val request = api("GET", "/core/api/v3/users/${ann.id}/friendships/pending").getAsJsonArray("friendships")[0].asJsonObject
        api("PUT", "/core/api/v3/users/${ann.id}/friendships/${request.get("id").asString}/accept")
        // The accept bypassed the app, so only the pull-to-refresh can bring the new connection
        // into the list.
        pull(connections.requireView().findViewById(R.id.swipe_container))

        assertTrue(idleUntil { connections.names() == listOf("Ben Cho", "Cy Park") })
    }
}
