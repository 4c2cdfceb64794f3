/*
 * Shows a grid of tags that loads more pages as the user scrolls. The user can open a tag, select
 * several tags to delete, create a new tag and change the column count. The fragment keeps almost
 * no state of its own: clicks, refreshes and menu choices go to TagsFragmentViewModel, and the
 * LiveData observers in observeData push list contents, dialog flags, selection changes and column
 * counts back into the views. Selection mode is an ActionMode that starts and finishes as the view
 * model's isInActionMode changes. setupRecyclerView must run before addClickListeners and
 * observeData, because both use the adapter it creates.
 */
package com.ellelio.forever.ui.fragments.tags

import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.input.input
import com.ellelio.base.models.tags.Tag
import com.ellelio.base.utils.BaseUtils
import com.ellelio.base.utils.ForeverTypefaceUtils
import com.ellelio.forever.R
import com.ellelio.forever.Utils.AppUtils
import com.ellelio.forever.Utils.CustomTypeFaceSpan
import com.ellelio.forever.Utils.DisplaySupport
import com.ellelio.forever.Utils.safeSnack
import com.ellelio.forever.databinding.FragmentTagsListBinding
import com.ellelio.forever.ui.activities.MainActivity
import com.ellelio.forever.ui.activities.SearchActivity
import com.ellelio.forever.ui.activities.TagContentActivity
import com.ellelio.forever.ui.adapters.PaginationScrollListener
import com.ellelio.forever.ui.adapters.TagsAdapter
import com.ellelio.forever.ui.decorators.SimplePaddingDecoration
import com.ellelio.forever.ui.interfaces.ITabOwner
import com.ellelio.forever.ui.viewmodels.TagsFragmentViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class TagsFragment : Fragment(), ActionMode.Callback {

    companion object {
        fun newInstance(): TagsFragment = TagsFragment()
    }

    /**
     * Set in onCreateView and read from onActivityCreated onward; reading it earlier throws, since
     * it is lateinit.
     */
    private lateinit var binding: FragmentTagsListBinding
    private lateinit var adapter: TagsAdapter
    private val vm: TagsFragmentViewModel by viewModel()
    /**
     * Holds the live mode between onCreateActionMode and onDestroyActionMode, so the observer can
     * finish it and the title can be rewritten; null means selection mode is not showing.
     */
    private var actionMode: ActionMode? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTagsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupRecyclerView()
        addClickListeners()
        observeData()
    }

    private fun setupRecyclerView() {
        adapter = TagsAdapter()
        val gridLayoutManager = adapter.buildGridLayoutManager(requireContext())
        // Each time PaginationScrollListener fires its callback, the view model is asked for the
        // next page.
        binding.recyclerview.addOnScrollListener(PaginationScrollListener(25) {
            vm.onGetNextPage()
        })
        binding.recyclerview.layoutManager = gridLayoutManager
        binding.recyclerview.adapter = adapter
        (binding.recyclerview.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Two dp converted to pixels, for example 6 px on a density of 3, is used for all four
        // sides of every item.
        val paddingRecycler = DisplaySupport.convertDpToPixel(requireContext(), 2).toInt()
        binding.recyclerview.addItemDecoration(
            SimplePaddingDecoration(
                paddingRecycler,
                paddingRecycler,
                paddingRecycler,
                paddingRecycler
            )
        )
    }

    private fun addClickListeners() {
        binding.swipeContainer.setOnRefreshListener {
            vm.onGetFirstPage()
        }
        adapter.setOnTagClicked { tag: Tag, i: Int ->
            if (vm.getIsInActionMode() == true) {
                vm.onTagClicked(tag, i)
            } else {
                // context is null once the fragment is detached, and the tap is then dropped.
                context?.let {
                    TagContentActivity.start(
                        it,
                        tag.id,
                        tag.name
                    )
                }
            }
        }
        adapter.setOnTagLongClicked { tag: Tag, i: Int ->
            vm.onTagLongClicked(tag, i)
        }
        // Turns the empty-state text into a link that raises the same create dialog as the menu's
        // create action.
        AppUtils.makeLink(
            binding.empty.textTextView,
            "Tap + to create a new tag!"
        ) { vm.onShowCreateTagDialog(true) }
    }

    private fun observeData() {
        vm.adapterItems.observe(viewLifecycleOwner) {
            adapter.submitList(it)
            // A list of one item or fewer counts as empty, so a list holding a single entry still
            // shows the empty view.
            binding.empty.visibility = if (it.size <= 1) View.VISIBLE else View.GONE
        }
        vm.fileSelectionChanged.observe(viewLifecycleOwner) {
            adapter.itemSelectionChanged(it)
            updateSelectionModeTitle()
        }
        vm.isInActionMode.observe(viewLifecycleOwner) {
            // startSupportActionMode calls back into onCreateActionMode, which stores the mode.
            // False finishes the stored mode, which leads to onDestroyActionMode. Null does
            // neither.
            if (it == true) {
                (activity as AppCompatActivity?)!!.startSupportActionMode(this)
            } else if (it == false) {
                actionMode?.finish()
            }

            (parentFragment as? ITabOwner)?.areTabsEnabled(!it)
        }

        vm.showDeleteSelectionDialog.observe(viewLifecycleOwner) {
            if (it) {
                context?.let { c ->
                    val tags = if (vm.getSelectionCount() > 1) vm.getSelectionCount().toString() + " tags" else "this tag"
                    MaterialDialog(c)
                        .title(text = "Delete Tags?")
                        .message(text = Html.fromHtml("Are you sure you want to delete $tags?"))
                        .positiveButton(text = "Delete") {
                            vm.onDeleteSelectedTags()
                        }
                        .negativeButton(R.string.action_cancel)
                        .onDismiss {
                            vm.onShowDeleteSelectionDialog(false)
                        }
                        .show()
                }
            }
        }

        vm.showCreateTagDialog.observe(viewLifecycleOwner) {
            if (it) {
                context?.let { c ->
                    MaterialDialog(c)
                        .title(text = "Create Tag")
                        .negativeButton(R.string.action_cancel)
                        .positiveButton(R.string.action_create)
                        .onDismiss {
                            vm.onShowCreateTagDialog(false)
                        }
                        .input { _: MaterialDialog, charSequence: CharSequence ->
                            vm.onCreateTag(charSequence.toString())
                        }
                        .show()
                }
            }
        }

        vm.showSwipeRefreshing.observe(viewLifecycleOwner) {
            binding.swipeContainer.isRefreshing = it
        }

        vm.showLoadingFooter.observe(viewLifecycleOwner) {
            adapter.showFooter(it)
        }

        vm.showSnack.observe(viewLifecycleOwner) {
            safeSnack(it)
        }

        vm.showZoomDialog.observe(viewLifecycleOwner) { showZoom ->
            if (showZoom.first) {
                activity?.let { a ->
                    AppUtils.showZoomDialog(a,
                        showZoom.second,
                        a.resources.getInteger(R.integer.tag_zoom_min),
                        a.resources.getInteger(R.integer.tag_zoom_max),
                        {
                            vm.onSetZoomColumns(it)
                        },
                        {
                            vm.onShowZoomDialog(false)
                        })
                }
            }
        }

        vm.zoomColumns.observe(viewLifecycleOwner) {
            if (activity == null) return@observe
            // The span count is only written when it differs, so a re-delivered value does not
            // force another layout pass.
            val layoutManager = binding.recyclerview.layoutManager as GridLayoutManager

            val spanCount = layoutManager.spanCount
            if (spanCount != it) {
                layoutManager.spanCount = it
                binding.recyclerview.requestLayout()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is only inflated when the host is MainActivity and it agrees for index 1; any
        // other host gets no menu from this fragment.
        if (activity is MainActivity && (activity as MainActivity).shouldFragmentInflateOptionsMenu(1)) {
            inflater.inflate(R.menu.fragment_tags_tab, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_create_new_tag) {
            vm.onShowCreateTagDialog(true)
            return true
        } else if (item.itemId == R.id.search) {
            // The search and zoom branches fall through to super, so they return whatever the
            // default handler returns instead of true.
            SearchActivity.start(context, SearchActivity.SEARCH_TYPE_TAGS)
        } else if (item.itemId == R.id.zoom_tags) {
            vm.onShowZoomDialog(true)
        }
        return super.onOptionsItemSelected(item)
    }

    private fun updateSelectionModeTitle() {
        val selectedCount = vm.getSelectionCount()

        val typeFace = ForeverTypefaceUtils.getTypeface(requireContext(), "fonts/proximanova_sbold.otf")

        // The count and the pluralized word are joined into one string, and the semibold font is
        // spanned over its whole length. With no action mode yet, the title is built and dropped.
        val tagText = selectedCount.toString() + BaseUtils.pluralize(" Tag", selectedCount) + " Selected"
        val fileCountChoices: Spannable = SpannableString(tagText)
        fileCountChoices.setSpan(
            CustomTypeFaceSpan("", typeFace),
            0,
            fileCountChoices.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        actionMode?.title = fileCountChoices
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        // Only the delete item is handled: it raises the confirmation dialog through the view
        // model's flag. Any other item returns false and is left to other handlers.
        return when (item?.itemId) {
            R.id.action_delete_nested -> {
                vm.onShowDeleteSelectionDialog(true)
                true
            }
            else -> {
                false
            }
        }
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return true
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        // The mode is stored before the title is set, because updateSelectionModeTitle writes
        // through actionMode.
        actionMode = mode
        actionMode?.menuInflater?.inflate(R.menu.actionmode_tag_selection, menu)
        updateSelectionModeTitle()
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        // Runs however the mode ends, whether by back press or by the observer calling finish.
        // Clearing the field, the adapter's selection and the view model's state here keeps all
        // three in step.
        actionMode = null
        adapter.clearedSelection()
        vm.onActionModeClosed()
    }
}
