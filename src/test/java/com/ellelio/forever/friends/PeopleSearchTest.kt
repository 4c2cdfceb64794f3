package com.ellelio.forever.friends

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.base.models.user.Friendship
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.SearchActivity
import org.junit.Assert.assertTrue
import org.junit.Test

/** Find people and send a request (SearchActivity → PeopleSearchFragment). */
class PeopleSearchTest : TwoAccountsTest() {

    @Test
    fun findAPersonAndAskToConnect() {
        val ann = newUser("Ann Lee")
        newUser("Ben Cho")
        SearchActivity.start(app, SearchActivity.SEARCH_TYPE_PEOPLE)
        val search = launch(SearchActivity::class.java, nextStarted()).get()

        search.findViewById<EditText>(R.id.search_edit_text).setText("Ann")
        val list = search.findViewById<RecyclerView>(R.id.recyclerview)
        assertTrue(idleUntil {
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            list.childCount == 1
        })
        list.getChildAt(0).findViewById<android.view.View>(R.id.accept_button).performClick()

        assertTrue(idleUntil { friendshipWith(ann).status == Friendship.Status.SENT })
    }
}
