/*
 * Shows a paged grid of friendships from a FriendshipViewModel that Koin builds with the COMPLETED
 * status. The fragment forwards user input to the view model: swipe refresh, scrolling toward the
 * end, item taps and the empty-state link. It then renders what the view model publishes through
 * LiveData, which is the list items, the refresh spinner, navigation to a friend's content and
 * snackbar messages.
 */
package com.ellelio.forever.ui.fragments.friends

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ellelio.base.models.user.Friendship
import com.ellelio.forever.R
import com.ellelio.forever.Utils.AppUtils
import com.ellelio.forever.Utils.safeSnack
import com.ellelio.forever.databinding.FragmentFriendsListBinding
import com.ellelio.forever.ui.activities.FriendContentActivity
import com.ellelio.forever.ui.activities.InviteActivity
import com.ellelio.forever.ui.adapters.FriendshipAdapter
import com.ellelio.forever.ui.adapters.PaginationScrollListener
import com.ellelio.forever.ui.viewmodels.FriendshipViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class FriendsListFragment : Fragment() {

    private lateinit var binding: FragmentFriendsListBinding

    private lateinit var vm: FriendshipViewModel

    private lateinit var adapter: FriendshipAdapter

    private var actionMode: ActionMode? = null

    companion object {
        fun newInstance(): FriendsListFragment {
            val args = Bundle()
            val fragment = FriendsListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFriendsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // COMPLETED is passed as the injection parameter to the view model's Koin definition.
        vm = getViewModel { parametersOf(Friendship.Status.COMPLETED) }

        // Order matters: addClickListeners and observeData both use the adapter that
        // setupRecyclerView assigns, and reading the lateinit field before that throws.
        setupRecyclerView()
        addClickListeners()
        observeData()
    }

    private fun setupRecyclerView() {
        adapter = FriendshipAdapter()
        val gridLayoutManager = adapter.buildGridLayoutManager(requireContext())
        // The scroll listener's callback asks the view model for the next page.
        binding.recyclerview.addOnScrollListener(PaginationScrollListener(25) {
            vm.onGetNextPage()
        })
        binding.recyclerview.layoutManager = gridLayoutManager
        binding.recyclerview.adapter = adapter

        (binding.recyclerview.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        binding.empty.setLabelText(R.string.empty_friends_coachmark_label)
    }

    private fun addClickListeners() {
        binding.swipeContainer.setOnRefreshListener {
            vm.onGetFirstPage()
        }

        adapter.setOnFriendshipClicked { friendUserId, position ->
            vm.onFriendshipClicked(friendUserId, position)
        }

        AppUtils.makeLink(binding.empty.textTextView, "tap + to invite friends to join Forever") {
            startActivity(Intent(context, InviteActivity::class.java))
        }
    }

    private fun observeData() {
        vm.apply {
            // The observers are tied to the view's lifecycle, so they stop when the view is
            // destroyed and a re-created view does not stack duplicate observers.
            adapterItems.observe(viewLifecycleOwner, Observer {
                adapter.submitList(it)

                // The empty-state coachmark shows only for an empty list: 0 items shows it, and 1
                // or more hides it.
                binding.empty.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            })

            swipeRefreshing.observe(viewLifecycleOwner, Observer {
                binding.swipeContainer.isRefreshing = it
            })

            startFriendContentActivity.observe(viewLifecycleOwner, Observer {
                FriendContentActivity.start(context, it)
            })

            showSnack.observe(viewLifecycleOwner, Observer {
                safeSnack(this@FriendsListFragment, it)
            })
        }
    }
}
