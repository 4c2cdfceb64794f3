/*
 * Feeds the main screen's four tabbed pages to a ViewPager. The page count and titles come from
 * TITLES, while getItem maps each position to a fragment through MainActivity's index constants.
 */
package com.ellelio.forever.ui.activities

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ellelio.forever.ui.fragments.FragmentStub
import com.ellelio.forever.ui.fragments.LibraryTabFragment
import com.ellelio.forever.ui.fragments.NotificationsFragment
import com.ellelio.forever.ui.fragments.TodayFragment
import com.ellelio.forever.ui.fragments.friends.FriendshipsTab

/**
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed, and neighbouring
 * pages stay at most started.
 */
class MainPagerAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Title order is tied to position, so it must follow the MainActivity index constants used in
     * getItem.
     */
    private val TITLES = arrayOf("Today", "Home", "Connections", "Activity")

    override fun getPageTitle(position: Int): CharSequence? {
        // A position of 4 or more, or a negative one, throws ArrayIndexOutOfBoundsException.
        return TITLES[position]
    }

    override fun getItem(position: Int): Fragment {
        // The state adapter may destroy off-screen pages and call this again, so each call builds
        // a new fragment.
        return when (position) {
            MainActivity.TODAY_INDEX -> TodayFragment.newInstance()
            MainActivity.LIBRARY_INDEX -> LibraryTabFragment.newInstance()
            MainActivity.FRIENDS_INDEX -> FriendshipsTab.newInstance()
            MainActivity.ACTIVITY_INDEX -> NotificationsFragment.newInstance()
            else -> FragmentStub.newInstance()
        }
    }

    override fun getCount(): Int {
        return TITLES.size
    }
}
