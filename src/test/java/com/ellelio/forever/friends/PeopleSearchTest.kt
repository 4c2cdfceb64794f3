package com.ellelio.forever.friends

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.base.models.user.Friendship
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.SearchActivity
import android.view.View
import com.ellelio.forever.ui.viewmodels.UserSearchViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Find people and send a request (SearchActivity → PeopleSearchFragment). */
class PeopleSearchTest : TwoAccountsTest() {

    @Test
    fun findAPersonAndAskToConnect() {
        // The stand-in keeps every account of the run, so the name searched for is this test's own.
        val name = "Ann " + java.util.UUID.randomUUID().toString().take(8)
        val ann = newUser(name)
        newUser("Ben Cho")
        SearchActivity.start(host(), SearchActivity.SEARCH_TYPE_PEOPLE)
        val search = launch(SearchActivity::class.java, nextStarted()).get()

        search.findViewById<EditText>(R.id.search_edit_text).setText(name)
        // The screen searches a moment after typing stops.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val fragment = search.supportFragmentManager.findFragmentByTag("SearchFragment")!!
        val found = { viewModelOf(fragment, UserSearchViewModel::class.java).adapterItems.value?.size }
        assertTrue(idleUntil { found() == 1 })
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(1, list.childCount)
        // The one person found shows, not the empty-search coachmark.
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(android.R.id.empty).visibility)
        list.getChildAt(0).findViewById<android.view.View>(R.id.accept_button).performClick()

        assertTrue(idleUntil { friendshipWith(ann).status == Friendship.Status.SENT })
    }
}
