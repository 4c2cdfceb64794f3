package com.ellelio.forever.ui.fragments.friends

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ActionMode
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ellelio.base.models.user.Friendship
import com.ellelio.forever.R
import com.ellelio.forever.Utils.safeSnack
import com.ellelio.forever.databinding.FragmentFriendsListBinding
import com.ellelio.forever.ui.activities.FriendContentActivity
import com.ellelio.forever.ui.adapters.FriendshipAdapter
import com.ellelio.forever.ui.adapters.PaginationScrollListener
import com.ellelio.forever.ui.viewmodels.FriendshipViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class FriendRequestsListFragment : Fragment() {
    private var actionMode: ActionMode? = null

    private lateinit var vm: FriendshipViewModel

    private lateinit var adapter: FriendshipAdapter
    private lateinit var binding: FragmentFriendsListBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned view itself.
        binding = FragmentFriendsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    companion object {
        fun newInstance(): FriendRequestsListFragment {
            val args = Bundle()

            val fragment = FriendRequestsListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The view model is built with the PENDING status, so this screen lists only pending
        // friend requests.
        vm = getViewModel {
            parametersOf(Friendship.Status.PENDING)
        }
        // The adapter is created in setupRecyclerView, so it must run before addClickListeners and
        // observeData, which both use the lateinit adapter.
        setupRecyclerView()

        addClickListeners()
        observeData()
    }

    private fun setupRecyclerView() {
        adapter = FriendshipAdapter()
        val manager = adapter.buildGridLayoutManager(requireContext())
        // Scrolling toward the end of the list asks the view model for the next page. A
        // pull-to-refresh reloads from the first page instead.
        binding.recyclerview.addOnScrollListener(PaginationScrollListener(25) { vm.onGetNextPage() })
        binding.recyclerview.layoutManager = manager
        binding.recyclerview.adapter = adapter
        (binding.recyclerview.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        binding.empty.setLabelText(R.string.empty_requests_coachmark_label)
    }

    private fun addClickListeners() {
        binding.swipeContainer.setOnRefreshListener {
            vm.onGetFirstPage()
        }

        adapter.setOnFriendshipClicked { friendUserId, pos -> vm.onFriendshipClicked(friendUserId, pos) }
        adapter.setOnAcceptFriendship { vm.onAcceptFriendship(it) }
        adapter.setOnDeclineFriendship { vm.onRemoveFriendship(it) }
    }

    private fun observeData() {
        // Observers use viewLifecycleOwner so they stop when the view is destroyed and cannot
        // touch a stale binding. The empty-state label is shown only while the submitted list is
        // empty.
        vm.adapterItems.observe(viewLifecycleOwner, Observer {
            adapter.submitList(it)
            binding.empty.isVisible = it.isEmpty()
        })
        vm.swipeRefreshing.observe(viewLifecycleOwner, Observer { binding.swipeContainer.isRefreshing = it })
        vm.startFriendContentActivity.observe(viewLifecycleOwner, Observer { FriendContentActivity.start(context, it) })

        vm.showSnack.observe(viewLifecycleOwner, Observer { safeSnack(it) })
    }
}
