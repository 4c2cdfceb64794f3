/*
 * Shows the user's albums in a paged grid and turns AlbumsViewModel LiveData into UI: list
 * contents, refresh spinner, loading footer, snackbars, dialogs, grid span count and a contextual
 * action mode. Swipes, taps, long presses, menu items and dialog choices are forwarded to the view
 * model. The view model answers by emitting new state, which the observers apply. Setup runs in a
 * fixed order: onCreateView inflates the binding, then onActivityCreated builds the adapter before
 * listeners are attached and observers start. The move and create flows run in other activities
 * and return through onActivityResult, matched by request code.
 */
package com.ellelio.forever.ui.fragments.albums

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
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
import com.afollestad.materialdialogs.list.listItems
import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.utils.BaseUtils
import com.ellelio.forever.R
import com.ellelio.forever.Utils.AppUtils
import com.ellelio.forever.Utils.DisplaySupport
import com.ellelio.forever.Utils.safeSnack
import com.ellelio.forever.Utils.tools.ActivityRequestCode
import com.ellelio.forever.databinding.FragmentAlbumsBinding
import com.ellelio.forever.ui.activities.AlbumContentActivity
import com.ellelio.forever.ui.activities.AlbumSelectionActivity
import com.ellelio.forever.ui.activities.CreateAlbumActivity
import com.ellelio.forever.ui.activities.MainActivity
import com.ellelio.forever.ui.activities.SearchActivity
import com.ellelio.forever.ui.adapters.AlbumsAdapter
import com.ellelio.forever.ui.adapters.PaginationScrollListener
import com.ellelio.forever.ui.decorators.SimplePaddingDecoration
import com.ellelio.forever.ui.interfaces.ITabOwner
import com.ellelio.forever.ui.viewmodels.AlbumsViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The fragment is its own ActionMode.Callback, so the selection-mode menu is built and handled
 * here.
 */
class AlbumsFragment: Fragment(), ActionMode.Callback {
    /**
     * The view model is resolved lazily through Koin on first access, from setup code or a menu
     * callback.
     */
    private val vm: AlbumsViewModel by lazy { getViewModel() }
    private lateinit var binding: FragmentAlbumsBinding
    private lateinit var adapter: AlbumsAdapter
    /**
     * Non-null only between onCreateActionMode and onDestroyActionMode; outside that window, title
     * updates and finish calls through it do nothing.
     */
    private var actionMode: ActionMode? = null

    companion object {
        /**
         * Request code sent with both album-move launches, from the single-album dialog and from
         * the action mode, and matched in onActivityResult.
         */
        const val REQUEST_CODE_MOVE_ALBUMS = 923

        /**
         * Builds the fragment with an empty arguments Bundle; no parameters are passed in.
         */
        fun newInstance(): AlbumsFragment {
            val args = Bundle()
            val fragment = AlbumsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // LIFECYCLE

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
        // The lateinit binding is first assigned here, so every setup method and observer must run
        // after this call.
        binding = FragmentAlbumsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // setupRecyclerView must run first because it creates the lateinit adapter that
        // addClickListeners and observeData dereference; reversing the order would throw on the
        // uninitialized property.
        setupRecyclerView()
        addClickListeners()
        observeData()
    }

    // SETUP

    private fun setupRecyclerView() {
        // setup adapter
        adapter = AlbumsAdapter(false)
        // The layout manager comes from the adapter, and the zoomLevel observer later casts it to
        // GridLayoutManager to change spanCount, so it must stay a GridLayoutManager.
        val gridLayoutManager = adapter.buildGridLayoutManager(requireContext())

        // Scrolling asks the view model for the next page, while the swipe refresh below restarts
        // from the first page.
        binding.recyclerview.addOnScrollListener(PaginationScrollListener(25) {
            vm.onGetNextPage()
        })

        binding.recyclerview.layoutManager = gridLayoutManager
        binding.recyclerview.adapter = adapter
        (binding.recyclerview.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // set up padding
        val padding = DisplaySupport.convertDpToPixel(requireContext(), 3).toInt()
        // The same converted 3 dp value is used for all four sides of every item.
        val paddingDecorator = SimplePaddingDecoration(padding, padding, padding, padding)
        binding.recyclerview.addItemDecoration(paddingDecorator)
    }

    private fun addClickListeners() {
        // set swipe actions
        binding.swipeContainer.setOnRefreshListener {
            // The spinner is not stopped here; it turns off only when showSwipeRefreshing emits
            // false.
            vm.onGetFirstPage()
        }

        // set recyclerview actions
        adapter.setOnAlbumClicked { album, position ->
            vm.doAlbumClicked(album, position)
        }

        // A long press and the select icon both open the per-album choice dialog indirectly: the
        // dialog appears when showSelectDialog emits that album.
        adapter.setOnAlbumLongClicked { album, position ->
            vm.doShowSelectDialog(album, position)
        }

        adapter.setOnSelectIconClicked { album, position ->
            vm.doShowSelectDialog(album, position)
        }

        // set empty click action
        AppUtils.makeLink(binding.empty.textTextView, "Tap + to create your first album!") {
            // CREATE_ALBUM_ACTIVITY matches the create-album branch in onActivityResult.
            CreateAlbumActivity.startActivityForResult(this, null, null, ActivityRequestCode.CREATE_ALBUM_ACTIVITY)
        }
    }

    private fun observeData() {
        // observe data
        vm.adapterItems.observe(viewLifecycleOwner) {
            adapter.submitList(it)
            // The empty view depends only on AlbumAdapterItem entries, so a list that holds only
            // other item types still shows the empty state.
            binding.empty.visibility = if (it.any { it is AlbumsViewModel.AlbumAdapterItem }) View.GONE else View.VISIBLE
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

        vm.fileSelectionChanged.observe(viewLifecycleOwner) {
            // The adapter rows and the action-mode title are refreshed together; the title update
            // has no effect while no action mode exists.
            adapter.itemSelectionChanged(it)
            updateSelectionModeTitle()
        }

        vm.isInActionMode.observe(viewLifecycleOwner) {
            when (it) {
                // Starting the mode with this fragment as callback leads to onCreateActionMode,
                // which stores the mode; finishing it leads to onDestroyActionMode.
                true -> (activity as AppCompatActivity).startSupportActionMode(this)
                false -> actionMode?.finish()
                null -> Unit
            }

            // set viewpager swipe enabled
            val maybeMainVisibleActivity = parentFragment
            // While the action mode is active, the parent's tabs are disabled, and they are
            // re-enabled when it ends.
            if (maybeMainVisibleActivity is ITabOwner) {
                maybeMainVisibleActivity.areTabsEnabled(!it)
            }
        }

        vm.showZoomDialog.observe(viewLifecycleOwner) {
            // The Pair's first value says whether to show the dialog and its second is the current
            // zoom level; a chosen span goes to vm.onSetZoomLevel, which feeds the zoomLevel
            // observer.
            if (it.first) {
                activity?.let { activity ->
                    AppUtils.showZoomDialog(
                        context = activity,
                        zoomLevel = it.second,
                        minSpan = activity.resources.getInteger(R.integer.album_zoom_min),
                        maxSpan = activity.resources.getInteger(R.integer.album_zoom_max),
                        onSpanClicked = vm::onSetZoomLevel,
                        onCancelClicked = {
                            vm.doShowZoomDialog(false)
                        }
                    )
                }
            }
        }

        vm.showDeleteSelectionDialog.observe(viewLifecycleOwner) {
            // Only true builds the dialog, and it is skipped while the fragment has no context.
            if (!it) return@observe

            val context = context ?: return@observe

            // The title uses the selection count at the moment the dialog opens.
            val selectedCount = vm.selectionCount
            MaterialDialog(context)
                .title(text = "Delete $selectedCount ${BaseUtils.pluralize("Album", selectedCount)}?")
                .message(
                    text = Html.fromHtml("This action will delete these albums and all nested albums. Your photos and documents will <b>not</b> be deleted.")
                )
                .positiveButton(text = "Delete") {
                    vm.doDeleteSelection()
                }
                .negativeButton(R.string.action_cancel)
                .onDismiss {
                    // Any dismissal, by button or cancel, closes the action mode and resets the
                    // delete flag, so the last LiveData value will not reopen the dialog. It then
                    // redraws every row.
                    vm.doActionModeClosed()
                    vm.doShowDeleteDialog(false)
                    adapter.notifyDataSetChanged()
                }
                .show()
        }

        vm.showSelectDialog.observe(viewLifecycleOwner) { album ->
            if (album ==  null) return@observe

            val context = context ?: return@observe


            val dialog = MaterialDialog(context)
                .title(text = album.name)
                .onDismiss {
                    // This also runs when a choice handler calls dialog.dismiss(), so each choice
                    // passes through doCloseSelectDialog.
                    vm.doCloseSelectDialog()
                    adapter.notifyDataSetChanged()
                }

            val choiceDelete = "Delete"
            val choiceMove = "Move"
            val choices = listOf(choiceDelete, choiceMove)
            dialog.listItems(
                items = choices,
            ) { _, _, text ->
                when (text) {
                    choiceDelete -> {
                        // Delete calls doCloseSelectDialog(false) before dismissing, and onDismiss
                        // then calls it again with no argument.
                        vm.doCloseSelectDialog(false)
                        dialog.dismiss()
                        // The delete confirmation is shown by the showDeleteSelectionDialog
                        // observer once this flag is set.
                        vm.doShowDeleteDialog(true)
                    }
                    choiceMove -> {
                        dialog.dismiss()

                        // The album's id is passed both as a filtered id and as the moving album;
                        // the result returns under REQUEST_CODE_MOVE_ALBUMS.
                        val intent = AlbumSelectionActivity.IntentBuilder(
                            context = context,
                            mode = AlbumSelectionActivity.MODE_MOVE_ALBUMS,
                        )
                            .addFilteredAlbumIds(arrayListOf(album.id))
                            .addMovingAlbums(arrayListOf(album.id))
                            .build()
                        startActivityForResult(intent, REQUEST_CODE_MOVE_ALBUMS)
                    }
                }
            }

            dialog.show()
        }

        vm.zoomLevel.observe(viewLifecycleOwner) {
            // only while attached to an activity
            activity ?: return@observe

            // Relayout happens only when the span actually changes; for example, a zoom level of 3
            // with spanCount already 3 updates the adapter but skips requestLayout.
            adapter.setZoomLevel(it)
            val layoutManager = binding.recyclerview.layoutManager as GridLayoutManager
            if (layoutManager.spanCount != it) {
                layoutManager.spanCount = it
                binding.recyclerview.requestLayout()
            }
        }

        vm.showAlbumContent.observe(viewLifecycleOwner) {
            // Only the album id is passed here, with the other three arguments null, whereas the
            // result handlers also pass vm.getUserId().
            context?.let { context ->
                AlbumContentActivity.start(context, it.albumId, null, null, null)
            }
        }
    }

    // TOP BAR

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // ensure menu should be inflated for this tab
        val maybeMainVisibleActivity = activity
        if (maybeMainVisibleActivity is MainActivity) {
            // The menu is inflated only when the host is MainActivity and
            // shouldFragmentInflateOptionsMenu(1) returns true; under any other host this fragment
            // adds no items.
            if (maybeMainVisibleActivity.shouldFragmentInflateOptionsMenu(1)) {
                inflater.inflate(R.menu.fragment_my_albums, menu)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_zoom -> {
                vm.doShowZoomDialog(true)
                true
            }
            R.id.add_album_action -> {
                // This uses the same request code as the empty-state link, so both results land in
                // the create branch of onActivityResult.
                CreateAlbumActivity.startActivityForResult(this, null, null, ActivityRequestCode.CREATE_ALBUM_ACTIVITY)
                true
            }
            R.id.search -> {
                SearchActivity.start(context, SearchActivity.SEARCH_TYPE_ALBUMS)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // ACTION MODE

    private fun updateSelectionModeTitle() {
        val selectionCount = vm.selectionCount
        // Called on every selection change and when the mode is created, so the title tracks the
        // view model's count.
        actionMode?.title = "$selectionCount${BaseUtils.pluralize(" Album", selectionCount)} Selected"
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.id.action_delete_nested -> {
                vm.doShowDeleteDialog(true)
                true
            }
            R.id.action_move_nested -> {
                val albumIds = arrayListOf<String>()
                // The ids of every selected album are sent both as filtered and as moving, as in
                // the single-album case.
                albumIds.addAll(vm.getSelection().map(AlbumMeta::id))

                startActivityForResult(
                    AlbumSelectionActivity.IntentBuilder(requireContext(), AlbumSelectionActivity.MODE_MOVE_ALBUMS)
                        .addFilteredAlbumIds(albumIds)
                        .addMovingAlbums(albumIds)
                        .build(),
                    REQUEST_CODE_MOVE_ALBUMS
                )
                vm.doActionModeClosed()
                true
            }
            else -> true
        }
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu): Boolean {
        // The mode is stored before updateSelectionModeTitle so the title can be written onto it.
        actionMode = mode
        val inflater = mode?.menuInflater
        inflater?.inflate(R.menu.actionmode_album_selection, menu)
        // inflate actionmode menu for selecting in recyclerview
        // set title
        updateSelectionModeTitle()
        // Returning true lets the action mode start.
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        val removeNestedItem = menu?.findItem(R.id.action_remove_nested)

        // The shared selection menu has a remove item that this screen hides and disables each
        // time the mode is prepared.
        removeNestedItem?.isVisible = false
        removeNestedItem?.isEnabled = false
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        actionMode = null
        // When the user closes the mode, for example with back, both the adapter selection and the
        // view model's mode state are cleared.
        adapter.clearedSelection()
        vm.doActionModeClosed()
    }

    // ACTIVITY RESULT

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles only successful moves; the snackbar action opens the destination album when the
        // returned id and a context are both present.
        if (requestCode == REQUEST_CODE_MOVE_ALBUMS && resultCode == Activity.RESULT_OK) {
            val albumName = data?.getStringExtra("INTENT_EXTRA_ALBUM_NAME")
            // A count of zero or one gives the singular wording.
            val albumsMovedText = if (vm.selectionCount <= 1) "Album has been" else "Albums have been"
            safeSnack("$albumsMovedText moved to album $albumName") {
                val targetId = data?.getStringExtra("INTENT_EXTRA_ALBUM_ID")
                val context = context
                if (targetId != null && context != null) {
                    AlbumContentActivity.start(context, targetId, vm.getUserId(), null, null)
                }
            }
            vm.doActionModeClosed()
        }
        else if (requestCode == ActivityRequestCode.CREATE_ALBUM_ACTIVITY) {
            // Failed or cancelled creations show nothing; a successful one offers a snackbar
            // action that opens the new album.
            if (resultCode == Activity.RESULT_OK) {
                val newAlbumName = data?.getStringExtra("INTENT_EXTRA_ALBUM_NAME")
                safeSnack("$newAlbumName created") {
                    val targetId = data?.getStringExtra("INTENT_EXTRA_ALBUM_ID")
                    val context = context
                    if (targetId != null && context != null) {
                        AlbumContentActivity.start(context, targetId, vm.getUserId(), null, null)
                    }
                }
            }
        }
    }
}
