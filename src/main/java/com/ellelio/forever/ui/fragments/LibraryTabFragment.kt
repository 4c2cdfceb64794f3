/*
 * Hosts three swipeable library pages, Library, Albums and Tags, in a pager tied to a tab strip. A
 * nested adapter built once in onCreate on the child fragment manager supplies the pages, and
 * onViewCreated attaches it to the pager and links the tabs. As an ITabOwner it can lock both tab
 * taps and swiping, passing the same flag up to the activity when that activity is also an
 * ITabOwner.
 */
package com.ellelio.forever.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.ellelio.forever.databinding.FragmentLibraryTabsBinding
import com.ellelio.forever.ui.fragments.albums.AlbumsFragment
import com.ellelio.forever.ui.fragments.library.LibraryContentFragment
import com.ellelio.forever.ui.fragments.tags.TagsFragment
import com.ellelio.forever.ui.interfaces.ITabOwner

class LibraryTabFragment: Fragment(), ITabOwner {
    override fun areTabsEnabled(enabled: Boolean) {
        binding.tabs2.setClickEnabled(enabled)
        binding.pager.setPagingEnabled(enabled)
        (activity as? ITabOwner)?.areTabsEnabled(enabled)
    }

    /**
     * Created in onCreate rather than with the view, so the same adapter is reused when the view
     * is recreated.
     */
    private lateinit var adapter: FragmentStatePagerAdapter

    private lateinit var binding: FragmentLibraryTabsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        adapter = LibraryTabPagerAdapter(childFragmentManager)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentLibraryTabsBinding.inflate(inflater, container, false)
        this.binding = binding

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.pager.adapter = adapter
        // With three pages, a limit of two keeps every page alive whichever one is selected.
        binding.pager.offscreenPageLimit = 2
        binding.tabs2.setupWithViewPager(binding.pager)
    }

    private inner class LibraryTabPagerAdapter (fm: FragmentManager)
        :FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){
        /**
         * Order must match the positions in getItem, and its size sets the page count of three.
         */
        private val TITLES = arrayOf("Library", "Albums", "Tags")

        override fun getPageTitle(position: Int): CharSequence? {
            return TITLES[position]
        }

        override fun getItem(position: Int): Fragment {
            // Positions outside 0 to 2 fall back to the library page.
            return when (position) {
                0 -> LibraryContentFragment.newInstance()
                1 -> AlbumsFragment.newInstance()
                2 -> TagsFragment.newInstance()
                else -> LibraryContentFragment.newInstance()
            }
        }

        override fun getCount(): Int {
            return TITLES.size
        }
    }

    companion object {
        fun newInstance(): LibraryTabFragment {
            val args = Bundle()

            val fragment = LibraryTabFragment()
            // An empty argument bundle is attached, so arguments is not null for instances built
            // here.
            fragment.arguments = args
            return fragment
        }
    }
}
