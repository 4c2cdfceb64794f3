/*
 * Tag search screen: it shows tag results in a paginated grid, lets a long-press start
 * multi-select, and confirms deletion of selected tags through a dialog. The fragment passes user
 * events (search term, pull-to-refresh, taps, scrolling, delete) to the view model and only
 * renders what that view model's LiveData streams emit. The view model's isInActionMode flag
 * drives selection mode: true starts a support ActionMode with this fragment as callback, and
 * false finishes the stored mode. When the mode closes from the UI, onDestroyActionMode reports
 * back through onActionModeClosed.
 */
package com.ellelio.forever.ui.fragments.search

import android.os.Bundle
import android.text.Html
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
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.SimpleItemAnimator

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.ellelio.base.utils.BaseUtils
import com.ellelio.base.utils.ForeverTypefaceUtils
import com.ellelio.forever.R
import com.ellelio.forever.Utils.CustomTypeFaceSpan
import com.ellelio.forever.Utils.DisplaySupport
import com.ellelio.forever.Utils.safeSnack
import com.ellelio.forever.databinding.FragmentTagsListBinding
import com.ellelio.forever.ui.activities.TagContentActivity
import com.ellelio.forever.ui.adapters.PaginationScrollListener
import com.ellelio.forever.ui.adapters.TagsAdapter
import com.ellelio.forever.ui.decorators.SimplePaddingDecoration
import com.ellelio.forever.ui.viewmodels.TagSearchFragmentViewModel
import com.ellelio.forever.ui.viewmodels.TagsFragmentViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class TagSearchFragment : Fragment(), SearchFragment, ActionMode.Callback {
    override fun getSearchHint(): String = "Search Tags"
    override fun clearSearch() = vm.onSearchTermChanged("")

    companion object {
        fun newInstance(): TagSearchFragment {
            val args = Bundle()
            val fragment = TagSearchFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: FragmentTagsListBinding
    private lateinit var adapter: TagsAdapter
    /**
     * Resolved lazily through Koin's viewModel delegate, so the instance is created on first
     * access.
     */
    val vm: TagSearchFragmentViewModel by viewModel()
    /**
     * Non-null only between onCreateActionMode and onDestroyActionMode; the isInActionMode
     * observer uses it to finish the mode.
     */
    private var actionMode: ActionMode? = null

    /**
     * Fragment Lifecycle overrides
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        this.binding = FragmentTagsListBinding.inflate(inflater, container, false)
        return this.binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs with null before any data arrives, so the empty view starts visible with the label
        // for the current term.
        updateEmptyCoachmarkView(null)
        // Must run before addClickListeners and observeData, which both use the adapter it
        // creates.
        setupRecyclerView()
        addClickListeners()
        observeData()
    }

    private fun setupRecyclerView() {
        adapter = TagsAdapter()
        val gridLayoutManager = adapter.buildGridLayoutManager(requireContext())
        // Each time the pagination listener fires, the view model is asked for the next page.
        binding.recyclerview.addOnScrollListener(PaginationScrollListener(25) {
            vm.onGetNextPage()
        })
        binding.recyclerview.layoutManager = gridLayoutManager
        binding.recyclerview.adapter = adapter
        (binding.recyclerview.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // 2dp converted to pixels, applied to all four sides of every grid item.
        val padding = DisplaySupport.convertDpToPixel(requireContext(), 2).toInt()
        binding.recyclerview.addItemDecoration(SimplePaddingDecoration(padding, padding, padding, padding))
    }

    private fun addClickListeners() {
        // Refresh re-runs the current search term instead of calling a separate reload.
        binding.swipeContainer.setOnRefreshListener { vm.onSearchTermChanged(vm.searchTerm) }
        // In action mode a tap toggles selection; otherwise it opens the tag's content screen, and
        // nothing happens if the fragment has no context.
        adapter.setOnTagClicked { tag, position ->
            if (vm.getIsInActionMode() == true) vm.onTagClicked(tag, position) else context?.let { TagContentActivity.start(it, tag.id, tag.name) }
        }
        adapter.setOnTagLongClicked { tag, position ->
            vm.onTagLongClicked(tag, position)
        }
    }

    private fun observeData() {
        // The new list goes to the adapter first, and the empty view is then re-evaluated against
        // it.
        vm.adapterItems.observe(viewLifecycleOwner, Observer {
            adapter.submitList(it)
            updateEmptyCoachmarkView(it)
        })
        // A selection change updates the affected item and the count in the action mode title.
        vm.fileSelectionChanged.observe(viewLifecycleOwner, Observer {
            adapter.itemSelectionChanged(it)
            updateSelectionModeTitle()
        })
        vm.isInActionMode.observe(viewLifecycleOwner, Observer {
            // Compared explicitly with true and false, so a null value neither starts nor finishes
            // the mode.
            if (it == true)
                (activity as AppCompatActivity).startSupportActionMode(this)
            else if (it == false)
                actionMode?.finish()
        })
        vm.showDeleteSelectionDialog.observe(viewLifecycleOwner, Observer {
            // Resetting the flag in onDismiss stops LiveData from re-showing the dialog when an
            // observer re-attaches to its last value.
            if (it) {
                // For example, a count of 3 gives "3 tags", and a count of 1 gives "this tag".
                val tagsToDelete = if (vm.getSelectionCount() > 1) "${vm.getSelectionCount()} tags" else "this tag"
                context?.let { context ->
                    MaterialDialog(context)
                        .title(text = "Delete Tags?")
                        .message(text = Html.fromHtml("Are you sure you want to delete $tagsToDelete?"))
                        .positiveButton(text = "Delete") { vm.onDeleteSelectedTags() }
                        .negativeButton(R.string.action_cancel)
                        .onDismiss { vm.onShowDeleteSelectionDialog(false) }
                        .show()
                }
            }
        })
        vm.showSwipeRefreshing.observe(viewLifecycleOwner, Observer {
            binding.swipeContainer.isRefreshing = it
        })
        vm.showLoadingFooter.observe(viewLifecycleOwner, Observer {
            adapter.showFooter(it)
        })
        vm.showSnack.observe(viewLifecycleOwner, Observer {
            safeSnack(it)
        })
    }

    override fun performSearch(search: String) {
        vm.onSearchTermChanged(search)
    }

    override fun clearSelection() {
        vm.onActionModeClosed()
    }

    /**
     * Action Mode overrides
     */
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.id.action_delete_nested -> {
                // Only raises the dialog flag; tags are deleted only from the dialog's positive
                // button.
                vm.onShowDeleteSelectionDialog(true)
                true
            }
            else -> false
        }
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        actionMode = mode
        mode?.menuInflater?.inflate(R.menu.actionmode_tag_selection, menu)
        updateSelectionModeTitle()
        // Returning true lets the action mode start.
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        actionMode = null
        // Clears the adapter's selection and then tells the view model; clearSelection only does
        // the view model part.
        adapter.clearedSelection()
        vm.onActionModeClosed()
    }

    /**
     * Helpers
     */
    private fun updateSelectionModeTitle() {
        val selectedCount = vm.getSelectionCount()
        val typeface = ForeverTypefaceUtils.getTypeface(requireContext(), "fonts/proximanova_sbold.otf")
        // The count followed by the output of BaseUtils.pluralize for " Tag" and then " Selected".
        val str = "$selectedCount${BaseUtils.pluralize(" Tag", selectedCount)} Selected"
        SpannableString(str).let {
            // The span covers the whole string, so the full title uses the semibold font.
            it.setSpan(CustomTypeFaceSpan("", typeface), 0, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            actionMode?.title = it
        }
    }

    private fun updateEmptyCoachmarkView(items: List<TagsFragmentViewModel.AdapterItem>?) {
        // Hidden only when the list holds more than one adapter item; a null, empty or single-item
        // list leaves it visible.
        binding.empty.visibility = if (items != null && items.size > 1) View.GONE else View.VISIBLE
        binding.empty.setIconText(resources.getString(R.string.fa_question_circle))
        val query = vm.searchTerm
        // A null or empty term shows the fixed string resource; any other term is quoted in a
        // no-results message.
        if (query.isNullOrEmpty()) {
            binding.empty.setLabelText(R.string.empty_tag_search_null_query)
        } else {
            binding.empty.setLabelText("No search results for \"$query\"")
        }
    }
}
