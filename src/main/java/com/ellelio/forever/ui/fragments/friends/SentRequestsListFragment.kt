/*
 * Shows the user's sent friend requests in a paginated grid, using a FriendshipViewModel obtained
 * from Koin with the SENT status as its parameter. The view model drives the screen through
 * LiveData streams: list contents, the refresh spinner, selection mode, per-item selection
 * changes, navigation and snackbars. The fragment only passes taps, long presses, scrolling and
 * pull-to-refresh back to the view model. While the view model reports selection mode, a support
 * action mode offers a cancel-request action and reports back to the view model when it closes.
 */
package com.ellelio.forever.ui.fragments.friends

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.SimpleItemAnimator

import com.ellelio.base.models.user.Friendship
import com.ellelio.base.utils.ForeverTypefaceUtils
import com.ellelio.forever.R
import com.ellelio.forever.Utils.CustomTypeFaceSpan
import com.ellelio.forever.Utils.safeSnack
import com.ellelio.forever.databinding.FragmentFriendsListBinding
import com.ellelio.forever.ui.activities.FriendContentActivity
import com.ellelio.forever.ui.adapters.FriendshipAdapter
import com.ellelio.forever.ui.adapters.PaginationScrollListener
import com.ellelio.forever.ui.interfaces.ITabOwner
import com.ellelio.forever.ui.viewmodels.FriendshipViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class SentRequestsListFragment : Fragment(), ActionMode.Callback {

    private lateinit var binding: FragmentFriendsListBinding
    private lateinit var vm: FriendshipViewModel
    /**
     * Set in onCreateActionMode and cleared in onDestroyActionMode, so null means no selection
     * mode is showing and the finish and title calls become no-ops.
     */
    private var actionMode: ActionMode? = null
    /**
     * Created in setupRecyclerView, and addClickListeners and observeData both use it, so setup
     * must run first.
     */
    private lateinit var adapter: FriendshipAdapter

    companion object {
        fun newInstance(): SentRequestsListFragment {
            val args = Bundle()
            val fragment = SentRequestsListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding = FragmentFriendsListBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this.vm = getViewModel {
            parametersOf(Friendship.Status.SENT)
        }
        // The view model must exist before these run, and the recycler step creates the adapter
        // that the next two steps use.
        setupRecyclerView()
        addClickListeners()
        observeData()
    }

    private fun setupRecyclerView() {
        adapter = FriendshipAdapter()
        val manager = adapter.buildGridLayoutManager(requireContext())
        // Scrolling near the end asks the view model for the next page.
        binding.recyclerview.addOnScrollListener(PaginationScrollListener(25) {
            vm.onGetNextPage()
        })
        binding.recyclerview.layoutManager = manager
        binding.recyclerview.adapter = adapter
        // With change animations off, the notifyItemChanged calls made on selection toggles redraw
        // items in place without a cross-fade.
        adapter.let { (binding.recyclerview.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false }
        binding.empty.setLabelText(com.ellelio.forever.R.string.empty_sent_coachmark_label)
    }

    private fun addClickListeners() {
        binding.swipeContainer.setOnRefreshListener {
            vm.onGetFirstPage()
        }
        adapter.setOnFriendshipClicked { friendUserId, i ->
            vm.onFriendshipClicked(friendUserId, i)
        }
        adapter.setOnFriendshipLongPressed { friendUserId, i ->
            vm.onFriendshipLongClicked(friendUserId,i)
        }
    }

    private fun observeData() {
        vm.adapterItems.observe(viewLifecycleOwner, {
            adapter.submitList(it)
            // The empty coachmark shows only when the submitted list has no items.
            binding.empty.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        })
        vm.swipeRefreshing.observe(viewLifecycleOwner, {
            binding.swipeContainer.isRefreshing = it
        })
        vm.actionMode.observe(viewLifecycleOwner, {
            // A true value opens selection mode and anything else closes an open one, then every
            // item is rebound so its selection state redraws. A parent that implements ITabOwner
            // has its tabs disabled while selection mode is on.
            if (it == true) {
                (activity as AppCompatActivity).startSupportActionMode(this)
            } else {
                actionMode?.finish()
            }
            adapter.notifyDataSetChanged()
            (parentFragment as? ITabOwner)?.areTabsEnabled(!it)
        })

        vm.fileSelectionChanged.observe(viewLifecycleOwner, {
            // The emitted value is an adapter position, and only that item is rebound before the
            // title count is refreshed.
            adapter.notifyItemChanged(it)
            updateSelectionModeTitle()
        })

        vm.startFriendContentActivity.observe(viewLifecycleOwner, {
            FriendContentActivity.start(context, it)
        })

        vm.showSnack.observe(viewLifecycleOwner, {
            safeSnack(this, it)
        })
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        if (item?.itemId == R.id.action_cancel_request) {
            // Cancels every selected request, and the method reports the click as handled whatever
            // the item was.
            vm.onRemoveFriendships(vm.getSelectedFriendships())
        }
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        // The field is cleared before the view model is told, so if the view model then posts
        // false to actionMode, the observer finds no mode left to finish.
        this.actionMode = null
        vm.onActionModeClosed()
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        // The mode is kept here because the result of startSupportActionMode is not stored, and
        // the title updates need it.
        this.actionMode = mode
        mode?.menuInflater?.inflate(R.menu.actionmode_sent_friend_request, menu)
        updateSelectionModeTitle()
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return true
    }

    private fun updateSelectionModeTitle() {
        val selectionCount = vm.getSelectionCount()
        val typeface = ForeverTypefaceUtils.getTypeface(requireContext(), "fonts/proximanova_sbold.otf")
        // Three selected requests give the title "3 Selected", and the span below sets that whole
        // string in the bold typeface.
        val string = "$selectionCount Selected"
        val mNewTitle = SpannableString(string)
        mNewTitle.setSpan(CustomTypeFaceSpan("", typeface), 0, mNewTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        actionMode?.title = mNewTitle
        actionMode?.subtitle = "Connection Requests"
    }
}
