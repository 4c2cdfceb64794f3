/*
 * Shows people-search results in a paged grid and passes list actions and search text to a view
 * model that owns the term and the results. Setup runs in a fixed order: build the adapter, attach
 * swipe-refresh and adapter callbacks, then observe the view model's LiveData. The host drives
 * searching through performSearch and clearSearch. The empty view shows a search prompt when there
 * is no term, or a no-results message with a tappable invite link.
 */
package com.ellelio.forever.ui.fragments.search

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ellelio.forever.R
import com.ellelio.forever.Utils.safeSnack
import com.ellelio.forever.databinding.FragmentFriendsListBinding
import com.ellelio.forever.ui.activities.FriendContentActivity
import com.ellelio.forever.ui.activities.InviteActivity
import com.ellelio.forever.ui.adapters.FriendshipAdapter
import com.ellelio.forever.ui.adapters.PaginationScrollListener
import com.ellelio.forever.ui.viewmodels.UserSearchViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PeopleSearchFragment : Fragment(), SearchFragment {

    private lateinit var binding: FragmentFriendsListBinding
    private lateinit var adapter: FriendshipAdapter
    /**
     * Resolved through Koin and scoped to this fragment; searchTerm is read from it whenever the
     * empty view is rebuilt.
     */
    private val vm: UserSearchViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFriendsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * setupRecyclerView must run first, because the other two steps use the lateinit adapter and
     * would throw if it were unset.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupRecyclerView()
        addClickListeners()
        observeData()

    }

    private fun setupRecyclerView() {
        adapter = FriendshipAdapter()
        val manager: GridLayoutManager = adapter.buildGridLayoutManager(requireContext())
        binding.recyclerview.addOnScrollListener(PaginationScrollListener(25) {
            vm.onGetNextPage()
        })
        binding.recyclerview.layoutManager = manager
        binding.recyclerview.adapter = adapter
        (binding.recyclerview.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    private fun addClickListeners() {
        binding.swipeContainer.setOnRefreshListener { vm.onGetFirstPage() }
        // The adapter position goes out with the request, so a later itemChanged emission can
        // refresh just that one row.
        adapter.setOnSendFriendRequest { friendUserId, position -> vm.onSendInvitation(friendUserId, position) }
        adapter.setOnFriendshipClicked { friendUserId, currentStatus -> vm.onFriendshipClicked(friendUserId, currentStatus) }
    }

    private fun observeData() {
        vm.adapterItems.observe(viewLifecycleOwner, Observer {
            adapter.submitList(it)
            // The list has no header or footer item, so any item is a person found.
            binding.empty.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            // Rebuilt on every list emission because the empty message quotes the current search
            // term.
            updateEmptyCoachmarkView()
        })

        vm.swipeRefreshing.observe(viewLifecycleOwner, Observer {
            binding.swipeContainer.isRefreshing = it
        })
        vm.showSnack.observe(viewLifecycleOwner, Observer { safeSnack(this, it) })
        vm.itemChanged.observe(viewLifecycleOwner, Observer { adapter.notifyItemChanged(it) })
        vm.startFriendContentActivity.observe(viewLifecycleOwner, Observer {
            FriendContentActivity.start(
                context,
                it
            )
        })
    }

    override fun performSearch(search: String) {
        vm.onSearchTermChanged(search)
    }

    override fun clearSearch() {
        vm.onClearResults()
        // Refreshes the empty view right away so it falls back to the search prompt for the
        // cleared term.
        updateEmptyCoachmarkView()
    }

    /**
     * Does nothing.
     */
    override fun clearSelection() {
    }

    override fun getSearchHint(): String {
        return "Search People"
    }

    private fun updateEmptyCoachmarkView() {
        if (binding.empty != null) {
            // A null or blank term shows the prompt; for example, a term of "ann" instead produces
            // a message quoting "ann".
            if (vm.searchTerm.isNullOrBlank()) {
                binding.empty.setIconText(R.string.fa_search)
                binding.empty.setLabelText(R.string.search_people_coachmark)
            } else {
                binding.empty.setIconText(R.string.fa_question_circle)
                val message = "Sorry, we couldn't find anybody with a name or email matching \"" + vm.searchTerm + "\"\n\nCheck your spelling, try another search, or invite friends by email"
                // indexOf returns the first match, so if the search term itself contains this
                // phrase, the link lands inside the quoted term.
                val placeToSplit = message.indexOf("invite friends by email")
                val clickableSpan: ClickableSpan = object : ClickableSpan() {
                    // Opens the invite screen and finishes the host activity; when detached, the
                    // tap is ignored.
                    override fun onClick(widget: View) {
                        if (activity != null) {
                            val intent = Intent(activity, InviteActivity::class.java)
                            startActivity(intent)
                            activity!!.finish()
                        }
                    }

                    // Keeps the span's default styling but sets a blue color and removes the
                    // underline.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#2b91cf")
                        ds.isUnderlineText = false
                    }
                }

                val spannableString = SpannableString(message)
                // The phrase is 23 characters, so the clickable range runs from placeToSplit to
                // placeToSplit + 23.
                spannableString.setSpan(
                    clickableSpan,
                    placeToSplit,
                    placeToSplit + "invite friends by email".length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.empty.setLabelText(spannableString)
                // Without LinkMovementMethod the label would not pass taps to the ClickableSpan.
                binding.empty.setLabelTextMovementMethod(LinkMovementMethod.getInstance())
            }
        }
    }


    companion object {
        /**
         * Attaches an empty arguments bundle; nothing is read from it here.
         */
        fun newInstance() = PeopleSearchFragment().apply { arguments = Bundle() }
    }

}
