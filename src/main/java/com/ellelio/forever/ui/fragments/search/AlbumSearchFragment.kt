/*
 * Shows album search results in a paged grid and lets the user select albums to delete or move.
 * The view model holds all state: the search term, the result list, the selection and flags for
 * refreshing, the footer, snackbars, dialogs and action mode. This fragment observes that state to
 * update the adapter, the empty view, dialogs and the contextual action bar, and sends user events
 * back to the view model. The setup in onActivityCreated must run in order, because the click
 * listeners and observers use the adapter that setupRecyclerView creates. Move results come back
 * through onActivityResult and show a snackbar that can open the destination album.
 */
package com.ellelio.forever.ui.fragments.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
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
import com.afollestad.materialdialogs.list.listItems
import com.ellelio.base.utils.BaseUtils
import com.ellelio.forever.R
import com.ellelio.forever.Utils.DisplaySupport
import com.ellelio.forever.Utils.safeSnack
import com.ellelio.forever.databinding.FragmentAlbumsBinding
import com.ellelio.forever.ui.activities.AlbumContentActivity
import com.ellelio.forever.ui.activities.AlbumSelectionActivity
import com.ellelio.forever.ui.adapters.AlbumsAdapter
import com.ellelio.forever.ui.adapters.PaginationScrollListener
import com.ellelio.forever.ui.decorators.SimplePaddingDecoration
import com.ellelio.forever.ui.interfaces.ITabOwner
import com.ellelio.forever.ui.viewmodels.AlbumSearchViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AlbumSearchFragment : Fragment(), SearchFragment, ActionMode.Callback {

    /**
     * Obtained through Koin, which keeps one instance for this fragment across configuration
     * changes.
     */
    private val vm: AlbumSearchViewModel by viewModel()
    private lateinit var binding: FragmentAlbumsBinding
    private lateinit var adapter: AlbumsAdapter
    /**
     * Held only while the contextual action bar is open, so code outside the ActionMode callbacks
     * can retitle or finish it.
     */
    private var actionMode: ActionMode? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAlbumsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Order matters: setupRecyclerView assigns the lateinit adapter, which addClickListeners and
     * the observers then use.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupRecyclerView()
        addClickListeners()
        observeData()
    }

    private fun setupRecyclerView() {
        adapter = AlbumsAdapter(false)
        val lm = adapter.buildGridLayoutManager(requireContext())
        // When the listener fires, it asks the view model for the next page; the adapter's footer
        // then follows showLoadingFooter.
        binding.recyclerview.addOnScrollListener(PaginationScrollListener(25) { vm.onGetNextPage() })
        binding.recyclerview.layoutManager = lm
        binding.recyclerview.adapter = adapter
        (binding.recyclerview.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        val padding = DisplaySupport.convertDpToPixel(requireContext(), 2).toInt()
        binding.recyclerview.addItemDecoration(SimplePaddingDecoration(padding, padding, padding, padding))
    }


    private fun observeData() {
        vm.adapterItems.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            adapter.submitList(it)
            // Zero items and one item both count as empty here, so a one-item list still shows the
            // empty view.
            binding.empty.visibility = if (it.size <= 1) View.VISIBLE else View.GONE
            updateEmptyCoachmarkView()
        })
        vm.showSwipeRefreshing.observe(viewLifecycleOwner, Observer { binding.swipeContainer.setRefreshing(it) })
        vm.showLoadingFooter.observe(viewLifecycleOwner, Observer { adapter.showFooter(it) })
        vm.showSnack.observe(viewLifecycleOwner, Observer { safeSnack(it) })


        //Selection stuff
        vm.fileSelectionChanged.observe(viewLifecycleOwner, Observer {
            adapter.itemSelectionChanged(it)
            updateSelectionModeTitle()
        })
        vm.isInActionMode.observe(viewLifecycleOwner, Observer {
            // True opens the action bar with this fragment as its callback, and false finishes any
            // bar that is open; the tabs of a parent that owns tabs are turned off while the bar
            // is shown.
            if (it == true) {
                (activity as AppCompatActivity).startSupportActionMode(this)
            } else if (it == false) {
                actionMode?.finish()
            }
            (parentFragment as? ITabOwner)?.areTabsEnabled(!it)
        })
        vm.showDeleteSelectionDialog.observe(viewLifecycleOwner, Observer {
            if (it) {
                // The count is read when the dialog opens and is used in the title, e.g. 3 gives
                // "Delete 3" followed by the pluralized word.
                val count = vm.selectionCount
                context?.let { c ->
                    MaterialDialog(c)
                            .title(text = "Delete $count ${BaseUtils.pluralize("Album", count)}?")
                            .message(text = Html.fromHtml("This action will delete these albums and all nested albums. Your photos and documents will <b>not</b> be deleted."))
                            .positiveButton(text = "Delete") { vm.doDeleteSelection() }
                            .negativeButton(R.string.action_cancel)
                            .onDismiss { vm.doShowDeleteDialog(false) }
                            .show()
                }
            }
        })

        //Select dialog
        vm.showSelectDialog.observe(viewLifecycleOwner, Observer { album ->
            album?.let { safeAlbum ->
                context?.let { c ->
                    val items = listOf("Delete", "Move")
                    // Dismissing resets the dialog flag in the view model and redraws every row,
                    // which clears any highlight left by the long press.
                    val md = MaterialDialog(c)
                            .title(text = safeAlbum.name)
                            .onDismiss { vm.doCloseSelectDialog(); adapter.notifyDataSetChanged() }
                            .also {
                                // Choices are matched by their label text, so these branches must
                                // use the same strings as the items list.
                                it.listItems(items = items) { d, _, text ->
                                    when {
                                        text == "Delete" -> {
                                            d.dismiss()
                                            vm.doShowDeleteDialog(true)
                                        }
                                        text == "Move" -> {
                                            d.dismiss()
                                            // The album's own id goes in both as a filtered id and
                                            // as the album to move, so the picker knows what is
                                            // being moved.
                                            startActivityForResult(
                                                    AlbumSelectionActivity.IntentBuilder(c, AlbumSelectionActivity.MODE_MOVE_ALBUMS)
                                                            .addFilteredAlbumIds(arrayListOf(safeAlbum.id))
                                                            .addMovingAlbums(arrayListOf(safeAlbum.id))
                                                            .build(),
                                                    REQUEST_CODE_MOVE_ALBUMS)
                                        }
                                    }
                                }
                            }
                    md.show()
                }
            }
        })


        vm.showAlbumContent.observe(viewLifecycleOwner, Observer {
            // Only the album id is passed; the remaining three arguments are null.
            context?.let { c -> AlbumContentActivity.start(c, it.albumId, null, null, null) }
        })


    }


    private fun addClickListeners() {
        binding.swipeContainer.setOnRefreshListener { vm.onGetFirstPage() }
        adapter.setOnAlbumClicked { album, position -> vm.doAlbumClicked(album, position) }
        // A long press and a tap on the select icon both open the same per-album dialog.
        adapter.setOnAlbumLongClicked { album, position -> vm.doShowSelectDialog(album, position) }
        adapter.setOnSelectIconClicked { album, position -> vm.doShowSelectDialog(album, position) }

    }

    private fun updateSelectionModeTitle() {
        val count = vm.selectionCount
        // The title is the count followed by the pluralized " Album" and " Selected". It is
        // refreshed whenever the selection changes and when the bar is created.
        actionMode?.title = "$count${BaseUtils.pluralize(" Album", count)} Selected"
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        when (item?.itemId) {
            // Delete does not run at once; it sets the flag that opens the confirmation dialog
            // observed above.
            R.id.action_delete_nested -> vm.doShowDeleteDialog(true)
            R.id.action_move_nested -> {
                val ids = ArrayList<String>()
                // The ids of the current selection are copied into an ArrayList so they can go
                // into the intent.
                ids.addAll(vm.getSelection().map { it.id })
                startActivityForResult(
                        AlbumSelectionActivity.IntentBuilder(requireContext(), AlbumSelectionActivity.MODE_MOVE_ALBUMS)
                                .addFilteredAlbumIds(ids)
                                .addMovingAlbums(ids)
                                .build(), REQUEST_CODE_MOVE_ALBUMS)
                // The action bar is closed as soon as the picker starts; onActivityResult reads
                // selectionCount later, from whatever state the view model then holds.
                vm.doActionModeClosed()
            }
        }
        // Returning true for every item, known or not, marks the click as handled.
        return true
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        actionMode = mode
        mode?.menuInflater?.inflate(R.menu.actionmode_album_selection, menu)
        updateSelectionModeTitle()
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        // The shared menu includes a remove item that has no use here, so it is hidden and
        // disabled.
        menu?.findItem(R.id.action_remove_nested)?.apply { isVisible = false;isEnabled = false }
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        // This runs both when the user closes the bar and after actionMode.finish(); the reference
        // is cleared first, so a further false from isInActionMode finds no bar and does nothing.
        actionMode = null
        adapter.clearedSelection()
        vm.doActionModeClosed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_MOVE_ALBUMS && resultCode == Activity.RESULT_OK) {
            val count = vm.selectionCount
            // With a count of 1 or less the message reads "Album has been moved to album X",
            // otherwise "Albums have been…". The snackbar action opens the destination album when
            // its id is present.
            safeSnack((if (count <= 1) "Album has been" else "Albums have been") + " moved to album ${data?.getStringExtra("INTENT_EXTRA_ALBUM_NAME")}") {
                data?.getStringExtra("INTENT_EXTRA_ALBUM_ID")?.let { id -> context?.let { c -> AlbumContentActivity.start(c, id, vm.getUserId(), null, null) } }
            }
            vm.doActionModeClosed()
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val name = data?.getStringExtra("INTENT_EXTRA_ALBUM_NAME")
            safeSnack("$name created") {
                data?.getStringExtra("INTENT_EXTRA_ALBUM_ID")?.let { id -> context?.let { AlbumContentActivity.start(it, id, vm.getUserId(), null, null) } }
            }
        }
    }

    override fun performSearch(search: String) {
        vm.onSearchTermChanged(search)
    }

    override fun clearSearch() {
        vm.onClearResults()
        updateEmptyCoachmarkView()
    }

    override fun clearSelection() {
        vm.doActionModeClosed()
    }

    private fun updateEmptyCoachmarkView() {
        if (binding.empty != null) {
            binding.empty.setIconText(resources.getString(R.string.fa_question_circle))
            // An empty or null term shows the search hint; a term such as "cats" shows: No search
            // results for "cats".
            if (TextUtils.isEmpty(vm.getSearchTerm())) {
                binding.empty.setLabelText("Quickly find your albums by searching for their name or description.")
            } else {
                binding.empty.setLabelText("No search results for \"${vm.getSearchTerm()}\"")
            }
        }
    }

    override fun getSearchHint(): String {
        return "Search Albums"
    }

    companion object {
        /**
         * Tells this fragment's move results apart from other activity results.
         */
        const val REQUEST_CODE_MOVE_ALBUMS = 923

        /**
         * Creates the fragment with an empty arguments bundle; it reads no arguments.
         */
        fun newInstance(): AlbumSearchFragment {
            val fragment = AlbumSearchFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
