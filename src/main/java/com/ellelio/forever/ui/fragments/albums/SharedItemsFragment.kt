/*
 * Shows the items other users have shared with the current user as a paged grid, with
 * pull-to-refresh, zoom-dependent column counts and a multi-select mode for removing albums. User
 * input flows from the swipe container, scroll listener, adapter callbacks and action-mode menu
 * into view-model calls. Results come back through LiveData observers that update the adapter,
 * show dialogs, start or finish the action mode and open album content. The adapter is built in
 * setupRecyclerView, so that step must run before the click listeners and observers that use it.
 */
package com.ellelio.forever.ui.fragments.albums

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.list.listItems
import com.ellelio.base.utils.BaseUtils
import com.ellelio.forever.R
import com.ellelio.forever.Utils.DisplaySupport
import com.ellelio.forever.Utils.safeSnack
import com.ellelio.forever.databinding.FragmentAllalbumsBinding
import com.ellelio.forever.ui.activities.AlbumContentActivity
import com.ellelio.forever.ui.adapters.PaginationScrollListener
import com.ellelio.forever.ui.adapters.SharedItemAdapter
import com.ellelio.forever.ui.decorators.SimplePaddingDecoration
import com.ellelio.forever.ui.interfaces.ITabOwner
import com.ellelio.forever.ui.viewmodels.SharedItemsFragmentViewModel
import com.ellelio.forever.ui.widgets.EmptyCoachmarkView
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment that shows list of albums that other users have shared with currentUser.
 */
class SharedItemsFragment : Fragment(), ActionMode.Callback {

    companion object {
        /**
         * Builds the fragment with an empty arguments bundle; no parameters are needed.
         */
        fun newInstance() : SharedItemsFragment {
            val args = Bundle()
            val fragment = SharedItemsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: FragmentAllalbumsBinding
    /**
     * Resolved through Koin and scoped to this fragment, so it holds the list, selection and
     * dialog state that the observers below react to.
     */
    internal val vm : SharedItemsFragmentViewModel by viewModel()
    /**
     * Assigned in setupRecyclerView; any access before onActivityCreated would throw because the
     * property is lateinit.
     */
    lateinit var adapter : SharedItemAdapter
    /**
     * Non-null only between onCreateActionMode and onDestroyActionMode; the title update and
     * finish calls rely on this and become no-ops otherwise.
     */
    private var actionMode: ActionMode? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opts this fragment into options-menu callbacks from its host.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = FragmentAllalbumsBinding.inflate(inflater, container, false)

        // The coachmark is looked up by the platform empty id so its label can be set for this tab
        // before the view is returned.
        val empty = binding.root.findViewById<EmptyCoachmarkView>(android.R.id.empty)
        empty.setLabelText(R.string.empty_shared_albums_tab_coachmark_label)

        return binding.root
    }

    /**
     * Runs after onCreateView, so the binding is ready; the call order below matters because the
     * listeners and observers use the adapter created first.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupRecyclerView()
        addClickListeners()
        observeData()
    }

    private fun setupRecyclerView() {
        adapter = SharedItemAdapter()
        // The adapter supplies its own grid manager; the zoom observer later casts it to
        // GridLayoutManager to change the span count.
        val gridManager = adapter.buildGridLayoutManager(requireContext())

        // Load the next page when scrolling near the end
        binding.recyclerview.addOnScrollListener(
            PaginationScrollListener(25) { vm.onGetNextPage() }
        )

        binding.recyclerview.layoutManager = gridManager
        binding.recyclerview.adapter = adapter
        (binding.recyclerview.itemAnimator as SimpleItemAnimator)
            .supportsChangeAnimations = false
        // Two dp converted to pixels and truncated by toInt; the same value pads all four sides of
        // every cell.
        val dec = DisplaySupport.convertDpToPixel(requireContext(), 2).toInt()
        binding.recyclerview.addItemDecoration(SimplePaddingDecoration(dec, dec, dec, dec))
    }

    private fun addClickListeners() {
        // Pull-to-refresh restarts loading from the first page instead of appending.
        binding.swipeContainer.setOnRefreshListener { vm.onGetFirstPage() }
        adapter.setOnSharedItemClicked { sharedItem, position -> vm.doItemClicked(sharedItem, position)}
        // A long press and a tap on the select icon both open the same per-item select dialog.
        adapter.setOnSharedItemLongClicked { sharedItem, position -> vm.doShowSelectDialog(sharedItem, position)}
        adapter.setOnSelectIconClicked { sharedItem, position -> vm.doShowSelectDialog(sharedItem, position)}
    }

    private fun observeData() {

        vm.adapterItems.observe(viewLifecycleOwner, Observer { items ->
            adapter.submitList(items)
            binding.empty.visibility = if (items.size > 1) View.GONE else View.VISIBLE
        })

        vm.showSwipeRefreshing.observe(viewLifecycleOwner, Observer { isRefreshing ->
            binding.swipeContainer.isRefreshing = isRefreshing
        })

        vm.showLoadingFooter.observe(viewLifecycleOwner, Observer { show ->
            adapter.showFooter(show)
        })

        vm.showSnack.observe(viewLifecycleOwner, Observer { snack ->
            safeSnack(snack)
        })

        // The adapter learns the zoom level first; the layout is only changed when the column
        // count differs, so repeated values cause no relayout.
        vm.zoomLevel.observe(viewLifecycleOwner, Observer { zoomLevel ->
            adapter.setZoomLevel(zoomLevel)
            activity?.let {
                val manager = binding.recyclerview.layoutManager as GridLayoutManager
                if (manager.spanCount != zoomLevel) {
                    // For example, a zoom level of 3 gives three columns, and requestLayout makes
                    // the grid redraw with them.
                    manager.spanCount = zoomLevel
                    binding.recyclerview.requestLayout()
                }
            }
        })

        vm.fileSelectionChanged.observe(viewLifecycleOwner, Observer { numSelections ->
            adapter.itemSelectionChanged(numSelections)
            updateSelectionModeTitle()
        })

        vm.isInActionMode.observe(viewLifecycleOwner, Observer { showActionMode ->
            when {
                // Starting the support action mode calls onCreateActionMode with this fragment as
                // callback; finishing it leads to onDestroyActionMode, which reports back to the
                // view model.
                showActionMode == true  -> (activity as AppCompatActivity).startSupportActionMode(this)
                showActionMode == false -> actionMode?.finish()
            }

            val parent = this.parentFragment
            if (parent is ITabOwner) {
                // Tabs in a parent that owns them are disabled while selecting, so the user cannot
                // switch tabs during a selection.
                parent.areTabsEnabled(!showActionMode)
            }
        })

        // Fires only when the flag is true; dismissal by any route resets the flag in the view
        // model.
        vm.showDeleteSelectionDialog.observe(viewLifecycleOwner, Observer{ show ->
            if (show) {
                context?.let {ctx ->
                    val numSelections = vm.getSelectionCount()
                    MaterialDialog(ctx)
                        .title(text = "Remove Shared Albums?")
                        .message(text = "Are you sure you want to remove $numSelections selected ${
                        BaseUtils.pluralize("album", numSelections)}?")
                        .negativeButton(R.string.action_cancel)
                        .positiveButton(R.string.action_remove) { vm.doDeleteSelectedItems() }
                        .onDismiss { vm.doShowDeleteSelectionDialog(false) }
                        .show()
                }
            }
        })

        // A null item means no dialog is requested; onDismiss both clears that state and refreshes
        // every row so selection marks shown during the long press are redrawn.
        vm.showSelectDialog.observe(viewLifecycleOwner, Observer{ item ->
            if (item != null) {
                context?.let {
                    val dialog = MaterialDialog(requireContext())
                        .title(text = item.album?.name)
                        .onDismiss {
                            vm.doCloseSelectDialog()
                            adapter.notifyDataSetChanged()
                        }

                    dialog.listItems(items = listOf("Delete"), selection = { _, _, text ->
                        if (text == "Delete") {
                            // Dismissing first runs the close handler above before the delete
                            // request is sent.
                            dialog.dismiss()
                            vm.doDeleteSelectedItems()
                        }
                    })
                    dialog.show()
                }
            }
        })

        vm.goToAlbumContent.observe(viewLifecycleOwner, Observer { params ->
            context?.let {
                AlbumContentActivity.start(it, params.albumId, params.userId, null, params.shareToken)
            }
        })
    }

    private fun updateSelectionModeTitle() {
        val numSelections = vm.getSelectionCount()
        // The leading space in " Album" keeps the count and the word apart in the title; nothing
        // happens when no action mode is open.
        actionMode?.title = "$numSelections${BaseUtils.pluralize(" Album", numSelections)} Selected"
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        when (item?.itemId) {
            // Only the delete entry is handled, and it asks for confirmation rather than deleting
            // directly.
            R.id.action_delete_shared_album -> vm.doShowDeleteSelectionDialog(true)
        }
        // Returning true marks every click as consumed, including unknown items.
        return true
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        // The mode is saved so later selection changes can update its title and the observer can
        // finish it.
        actionMode = mode
        mode?.menuInflater?.inflate(R.menu.actionmode_shared_items_fragment, menu)
        updateSelectionModeTitle()
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        actionMode = null
        // Closing the mode in any way clears the adapter selection and tells the view model,
        // keeping both in step.
        adapter.clearedSelection()
        vm.doActionModeClosed()
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        // Nothing is changed on prepare; returning true keeps the menu inflated at creation.
        return true
    }
}
