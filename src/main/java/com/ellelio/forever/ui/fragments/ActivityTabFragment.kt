/*
 * A fragment that hosts a two-page pager, Notifications and Shared Albums, with a tab strip bound
 * to it. The adapter is created once in onCreate and attached to the pager each time the view is
 * created. The companion flag navigateToSharedAlbums lets other code request the Shared Albums
 * page; it is used up at the next onResume. areTabsEnabled turns tab clicks and swiping on or off
 * together and passes the change on to the activity if it is also an ITabOwner.
 */
package com.ellelio.forever.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.ellelio.forever.databinding.FragmentLibraryTabsBinding
import com.ellelio.forever.ui.fragments.albums.SharedItemsFragment
import com.ellelio.forever.ui.interfaces.ITabOwner

class ActivityTabFragment : Fragment(), ITabOwner {
    private lateinit var binding: FragmentLibraryTabsBinding
    private lateinit var adapter: FragmentPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Creating the adapter here rather than in onCreateView keeps it across view recreation.
        // childFragmentManager ties the page fragments to this fragment.
        adapter = ActivityTabPagerAdapter(childFragmentManager)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLibraryTabsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.pager.apply {
            adapter = this@ActivityTabFragment.adapter
            // With only two pages, a limit of 1 keeps both page fragments alive.
            offscreenPageLimit = 1
        }
        // The tab labels come from the adapter's getPageTitle.
        binding.tabs2.setupWithViewPager(binding.pager)
    }

    override fun onResume() {
        super.onResume()
        if (navigateToSharedAlbums) {
            // The flag is cleared before switching so the jump happens only once. Index 1 is
            // Shared Albums in the TITLES order.
            navigateToSharedAlbums = false
            binding.pager.currentItem = 1
        }
    }

    override fun areTabsEnabled(enabled: Boolean) {
        binding.tabs2.setClickEnabled(enabled)
        binding.pager.setPagingEnabled(enabled)
        (activity as? ITabOwner)?.areTabsEnabled(enabled)
    }

    companion object {
        /**
         * This flag lives in the companion, so it is shared process-wide and not per instance.
         */
        var navigateToSharedAlbums = false

        fun newInstance(): ActivityTabFragment {
            val fragment = ActivityTabFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * With this behavior, only the selected page reaches RESUMED and the other page stays STARTED.
     */
    private inner class ActivityTabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private val TITLES = arrayOf("Notifications", "Shared Albums")

        override fun getPageTitle(position: Int): CharSequence {
            return TITLES[position]
        }

        /**
         * Any position other than 1 falls back to a Notifications page.
         */
        override fun getItem(position: Int): Fragment {
            when (position) {
                0 -> {
                    return NotificationsFragment.newInstance()
                }
                1 -> {
                    return SharedItemsFragment.newInstance()
                }
                else -> {
                    return NotificationsFragment.newInstance()
                }
            }
        }

        /**
         * The page count comes from TITLES, so a new tab needs both a title and a matching getItem
         * branch.
         */
        override fun getCount(): Int {
            return TITLES.size
        }
    }
}
