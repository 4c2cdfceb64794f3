/*
 * Hosts the friends section as three swipeable pages, Connections, Requests and Sent, each a child
 * fragment supplied by a private FragmentPagerAdapter and linked to a TabLayout. The adapter is
 * built once in onCreate on the child fragment manager and attached to the pager when the view is
 * created. The fragment also adds an options menu for inviting and searching people. It passes tab
 * enable and disable requests up to the host activity when that activity is an ITabOwner.
 */
package com.ellelio.forever.ui.fragments.friends

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.ellelio.forever.R
import com.ellelio.forever.databinding.FragmentLibraryTabsBinding
import com.ellelio.forever.ui.activities.InviteActivity
import com.ellelio.forever.ui.activities.MainActivity
import com.ellelio.forever.ui.activities.SearchActivity
import com.ellelio.forever.ui.fragments.FragmentStub
import com.ellelio.forever.ui.interfaces.ITabOwner
import com.google.android.material.tabs.TabLayout

class FriendshipsTab : Fragment(), ITabOwner {

    private lateinit var binding: FragmentLibraryTabsBinding

    private lateinit var adapter: MyFragmentPagerAdapter

    companion object {
        fun newInstance(): FriendshipsTab {
            val args = Bundle()
            val fragment = FriendshipsTab()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this call, the menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true)

        // With this behavior, off-screen pages stop at STARTED and only the visible page reaches
        // RESUMED.
        adapter = MyFragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
    }

    /* Fragment menu lifecycle */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is inflated only when the host is MainActivity and that activity's check
        // passes; under any other host, nothing is added.
        if (activity is MainActivity && (activity as MainActivity).shouldFragmentInflateOptionsMenu(2)) {
            inflater.inflate(R.menu.fragment_friends_tab, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when {
            item.itemId == R.id.invite -> {
                startActivity(Intent(context, InviteActivity::class.java))
                return true
            }

            item.itemId == R.id.search_people_2 -> {
                SearchActivity.start(context, SearchActivity.SEARCH_TYPE_PEOPLE)
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    /* Fragment lifecycle */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentLibraryTabsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.pager.adapter = adapter

        // With three pages, a limit of 3 keeps the fragment and view of every page alive, so
        // switching tabs does not rebuild them.
        binding.pager.offscreenPageLimit = 3

        val tabLayout = view.findViewById<TabLayout>(R.id.tabs2)
        tabLayout.setupWithViewPager(binding.pager)
    }

    private class MyFragmentPagerAdapter(fm: FragmentManager, behavior: Int): FragmentPagerAdapter(fm, behavior) {

        /**
         * These titles set the page count through getCount, so their order must match the
         * positions in getItem.
         */
        private val TITLES = arrayOf("Connections", "Requests", "Sent")

        override fun getPageTitle(position: Int): CharSequence {
            return TITLES[position]
        }

        override fun getItem(position: Int): Fragment {
            // Positions 0 to 2 map to the three list fragments; the FragmentStub branch is reached
            // only if getCount exceeds three.
            return when (position) {
                0 -> FriendsListFragment.newInstance()
                1 -> FriendRequestsListFragment.newInstance()
                2 -> SentRequestsListFragment.newInstance()
                else -> FragmentStub.newInstance()
            }
        }

        override fun getCount(): Int {
            return TITLES.size
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            super.destroyItem(container, position, `object`)
        }

        override fun finishUpdate(container: ViewGroup) {
            // A NullPointerException from committing the pending page transactions is caught and
            // printed to standard output instead of crashing the app.
            try {
                super.finishUpdate(container)
            } catch (e: NullPointerException) {
                println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate")
            }

        }
    }

    /**
     * Locks or unlocks tab clicks and pager swiping together, then forwards the same flag to the
     * activity if it also owns tabs.
     */
    override fun areTabsEnabled(enabled: Boolean) {
        binding.tabs2.setClickEnabled(enabled)
        binding.pager.setPagingEnabled(enabled)

        (activity as? ITabOwner)?.areTabsEnabled(enabled)
    }
}
