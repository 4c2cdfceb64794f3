/*
 * Shows the user's library files in a paged, zoomable grid and turns taps, long presses, menu
 * choices and activity results into calls on LibraryContentViewModel. Most of what appears on
 * screen comes from the view model's LiveData, which observeData binds to the adapter, the empty
 * states, dialogs and the action mode. The fragment is its own ActionMode.Callback. Once the view
 * model enters selection mode, the contextual bar offers album, tag, share and delete actions on
 * the selected files. Album and tag choices come back through onActivityResult and end in a
 * snackbar that opens the chosen album or tag.
 */
package com.ellelio.forever.ui.fragments.library

import android.app.Activity
import android.content.Intent
import android.os.Bundle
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
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.ellelio.base.models.ItemType
import com.ellelio.base.repositories.libraryfile.LibrarySortOrder
import com.ellelio.base.utils.BaseUtils
import com.ellelio.base.utils.ForeverTypefaceUtils
import com.ellelio.forever.R
import com.ellelio.forever.Utils.AppUtils
import com.ellelio.forever.Utils.CustomTypeFaceSpan
import com.ellelio.forever.Utils.safeSnack
import com.ellelio.forever.databinding.FragmentLibraryTabBinding
import com.ellelio.forever.sync.SyncServiceStatus
import com.ellelio.forever.sync.UploadWorker
import com.ellelio.forever.ui.activities.AddTagToItemsActivity
import com.ellelio.forever.ui.activities.AlbumContentActivity
import com.ellelio.forever.ui.activities.AlbumSelectionActivity
import com.ellelio.forever.ui.activities.DeviceImageSelectionActivity
import com.ellelio.forever.ui.activities.DocumentPagesActivity
import com.ellelio.forever.ui.activities.LightboxActivity
import com.ellelio.forever.ui.activities.MainActivity
import com.ellelio.forever.ui.activities.ManageStorageActivity
import com.ellelio.forever.ui.activities.SearchActivity
import com.ellelio.forever.ui.activities.TagContentActivity
import com.ellelio.forever.ui.activities.UploadQueueActivity
import com.ellelio.forever.ui.adapters.LibraryContentAdapter
import com.ellelio.forever.ui.adapters.PaginationScrollListener
import com.ellelio.forever.ui.decorators.MediaItemGroupDecoration
import com.ellelio.forever.ui.dialogs.LibraryFilterDialog
import com.ellelio.forever.ui.dialogs.OverCapacityDialog
import com.ellelio.forever.ui.interfaces.ITabOwner
import com.ellelio.forever.ui.viewholders.UploadStatusViewHolder
import com.ellelio.forever.ui.viewmodels.LibraryContentViewModel
import com.ellelio.forever.ui.widgets.FilterViewHolder
import com.ellelio.forever.ui.widgets.stickyheader.StickyHeaderAdapter
import com.ellelio.forever.ui.widgets.stickyheader.StickyHeaderDecoration
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The fragment passes itself to startSupportActionMode, so the action mode callbacks below drive
 * the selection bar.
 */
class LibraryContentFragment : Fragment(), ActionMode.Callback {

    private lateinit var binding: FragmentLibraryTabBinding
    private lateinit var adapter: LibraryContentAdapter
    /**
     * Set in onCreateActionMode and cleared in onDestroyActionMode; while it is null, finishing
     * and title updates do nothing.
     */
    private var actionMode: ActionMode? = null
    private var filterViewHolder: FilterViewHolder? = null
    /**
     * Filled from sortByChanged and read by onPrepareOptionsMenu; until the first emission it is
     * null and no sort item is checked.
     */
    private var selectedSortMenuId: Int? = null

    /**
     * Resolved through Koin on first access rather than at construction.
     */
    val vm by lazy { getViewModel<LibraryContentViewModel>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the options-menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        binding =
            FragmentLibraryTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Order matters: setupRecyclerView creates the lateinit adapter, and filterViewHolder must
     * exist before addClickListeners, which reaches it through a safe call and would skip its
     * listener if it were still null.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupRecyclerView()
        filterViewHolder = FilterViewHolder(binding.filterFooter.footerContainer)
        addClickListeners()
        observeData()
    }

    private fun setupRecyclerView() {
        adapter = LibraryContentAdapter()

        val context = requireContext()
        // The adapter builds the layout manager, and the zoomLevel observer later changes its
        // spanCount in place.
        val gridLayoutManager = adapter.buildGridLayoutManager(context)

        // Near the end of the list, the scroll listener's callback asks the view model for the
        // next page of files.
        binding.recyclerview.addOnScrollListener(PaginationScrollListener(5) {
            vm.onGetNextPageFiles()
        })

        binding.recyclerview.layoutManager = gridLayoutManager
        binding.recyclerview.adapter = adapter
        (binding.recyclerview.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.recyclerview.addItemDecoration(MediaItemGroupDecoration(context))
        // The adapter is also the header source, so sticky headers follow whatever list was last
        // submitted.
        binding.recyclerview.addItemDecoration(
            StickyHeaderDecoration(
                adapter
            )
        )
    }

    /**
     * Each observer uses viewLifecycleOwner, so a recreated view gets fresh observers and the old
     * ones stop with the old view.
     */
    private fun observeData() {
        // observe adapter data
        vm.adapterItems.observe(viewLifecycleOwner, Observer { files ->
            adapter.submitList(files)
            // empty state while a filter is set
            binding.emptyFilterCoachmark.visibility =
                when {
                    // A list of three or fewer adapter items counts as empty. The two empty views
                    // never show together: with a filter set and 2 items only the filter coachmark
                    // shows, and with no filter and 2 items only the global empty view shows.
                    vm.filterChangedEvent.value != null && files.size <= 3 -> View.VISIBLE
                    else -> View.GONE
                }

            // handle global empty state
            binding.empty.visibility =
                when {
                    vm.filterChangedEvent.value == null && files.size <= 3 -> View.VISIBLE
                    else -> View.GONE
                }
        })

        // observe when a file has been selected/unselected
        vm.fileSelectionChangedEvent.observe(viewLifecycleOwner, Observer { position ->
            adapter.itemSelectionChanged(position)
            // The title is refreshed after every single-file toggle so the count stays current.
            updateSelectionModeTitle()
        })

        // Selecting or clearing a whole date group goes through the adapter's group update,
        // followed by the same title refresh.
        vm.dateSelectionChanged.observe(viewLifecycleOwner, Observer {
            adapter.dateGroupSelectionChanged(it)
            updateSelectionModeTitle()
        })

        // observe when action mode changes
        vm.isInActionMode.observe(viewLifecycleOwner, Observer { isInActionMode ->
            when {
                // Starting the action mode calls onCreateActionMode. The full refresh redraws
                // every item in selection style. False finishes the mode, which reaches
                // onDestroyActionMode. Null takes neither branch, but the tabs are still enabled
                // because only true disables them.
                isInActionMode == true -> {
                    (activity as AppCompatActivity).startSupportActionMode(this)
                    adapter.notifyDataSetChanged()
                }
                isInActionMode == false -> {
                    actionMode?.finish()
                }
            }
            (parentFragment as? ITabOwner)?.areTabsEnabled(isInActionMode != true)
        })

        // observe when libraryContentViewModel wants to show delete selection dialog
        vm.showDeleteSelectionDialogEvent.observe(viewLifecycleOwner, Observer { showDialog ->
            if (showDialog) {
                // The confirm callback deletes the selection. The other callback resets the view
                // model's dialog flag so the dialog is not shown again when observers replay.
                context?.let {
                    AppUtils.showMoveToDeleteBinDialog(
                        it,
                        vm.selectionCount,
                        { vm.onDeleteSelectedFiles() },
                        { vm.onShowDeleteSelectionDialog(false) })
                }
            }
        })

        // observe when filter dialog should be shown
        vm.showFilterDialogEvent.observe(viewLifecycleOwner, Observer { currentFilter ->
            LibraryFilterDialog.newInstance(currentFilter) { vm.onSetFilter(it) }
                .show(fragmentManager)
        })
        // A filter dialog restored with the screen has lost its callback, so it gets it again.
        (fragmentManager?.findFragmentByTag(LibraryFilterDialog.TAG) as? LibraryFilterDialog)?.onFilterSet = { vm.onSetFilter(it) }

        // observe when the zoom dialog should be shown
        vm.showZoomDialogEvent.observe(viewLifecycleOwner, Observer {
            // The pair's first value is the show flag and its second is the current zoom level.
            // The slider bounds come from integer resources, and the dismiss callback resets the
            // flag.
            if (it.first) {
                activity?.let { activity ->
                    AppUtils.showZoomDialog(
                        activity,
                        it.second,
                        activity.resources.getInteger(R.integer.library_zoom_min),
                        activity.resources.getInteger(R.integer.library_zoom_max),
                        { vm.onSetZoomLevel(it) },
                        { vm.onShowZoomDialog(false) }
                    )
                }
            }
        })

        // observe change in zoom level of the library
        vm.zoomLevel.observe(viewLifecycleOwner, Observer { zoomLevel ->
            if (activity != null) {
                // The span count changes only when it differs, then a relayout applies it. For
                // example, going from 3 to 5 relayouts, while 5 to 5 does nothing.
                val layoutManager = binding.recyclerview.layoutManager as GridLayoutManager
                if (zoomLevel != null && layoutManager.spanCount != zoomLevel) {
                    layoutManager.spanCount = zoomLevel
                    binding.recyclerview.requestLayout()
                }
            }
        })

        // observe change in sync service status
        vm.syncServiceStatusChangedEvent.observe(viewLifecycleOwner, Observer { status ->
            // if status changes from 0 to 2, scroll to top
            val currentStatus = adapter.syncStatus?.status

            // The previous status is read before the adapter is given the new one, so the
            // comparison below sees the old and the new value.
            adapter.syncStatus = status

            if (currentStatus == SyncServiceStatus.STATUS_IDLE &&
                status.status == SyncServiceStatus.STATUS_ACTIVE
            ) {
                binding.recyclerview.scrollToPosition(0)
            }
        })

        vm.userProfile.observe(viewLifecycleOwner, Observer { it ->
            if (it != null) {
                // Only membership == true counts as a member. False or null shows the Intro label
                // together with the upgrade link.
                binding.emptyPlanType.text =
                    if (it.membership == true) "FOREVER\u2122 Member" else "FOREVER\u2122 Intro"
                binding.emptyUpgrade.visibility =
                    if (it.membership == true) View.GONE else View.VISIBLE
            }
        })

        // The pair is split into the two arguments setStorageStatus takes.
        vm.storageStatus.observe(viewLifecycleOwner, Observer { statusAndId ->
            adapter.setStorageStatus(statusAndId.first, statusAndId.second)
        })

        vm.showOverCapacityDialogEvent.observe(viewLifecycleOwner, Observer {
            if (it) {
                // The dialog goes on parentFragmentManager, and only a true event shows it.
                OverCapacityDialog().show(parentFragmentManager)
            }
        })

        // The footer is rebound on every filter change, including a null filter.
        vm.filterChangedEvent.observe(viewLifecycleOwner, Observer { libraryFilter ->
            filterViewHolder?.bindFilter(libraryFilter)
        })

        vm.showDiscardFilterDialogEvent.observe(viewLifecycleOwner, Observer {
            if (it) {
                // Only the Discard button clears the filter. Dismissal by any route, Discard
                // included, resets the dialog flag.
                context?.let { context ->
                    MaterialDialog(context)
                        .title(text = "Discard Selection?")
                        .message(text = "Removing this filter will discard your selection. Are you sure you want to do this?")
                        .negativeButton(text = "Cancel")
                        .positiveButton(text = "Discard") { vm.onSetFilter(null) }
                        .onDismiss { vm.onShowDiscardFilterDialog(false) }
                        .show()
                }
            }
        })

        vm.sortByChanged.observe(viewLifecycleOwner, Observer { order ->
            selectedSortMenuId = when (order?.ordinal) {
                // The order is matched by ordinal. A null order or any other value falls back to
                // the newest-first item, so a null emission checks newest first.
                LibrarySortOrder.NEWEST_FIRST.ordinal -> R.id.action_sort_newest_first
                LibrarySortOrder.OLDEST_FIRST.ordinal -> R.id.action_sort_oldest_first
                LibrarySortOrder.NEWEST_UPLOADS.ordinal -> R.id.action_sort_newest_uploads
                LibrarySortOrder.OLDEST_UPLOADS.ordinal -> R.id.action_sort_oldest_uploads
                else -> R.id.action_sort_newest_first
            }
        })

        vm.startDeviceUploadActivityEvent.observe(viewLifecycleOwner, Observer {
            context?.let {
                DeviceImageSelectionActivity.startForLibrary(it)
            }
        })

        vm.swipeRefreshing.observe(viewLifecycleOwner, Observer {
            // The swipe spinner mirrors the view model instead of stopping itself.
            binding.swipeContainer.isRefreshing = it
        })

        vm.showLoadingFooter.observe(viewLifecycleOwner, Observer {
            // The adapter shows or hides its loading footer row during page loads.
            adapter.showFooter(it)
        })

        vm.showSnack.observe(viewLifecycleOwner, Observer {
            // Messages go through safeSnack rather than a direct Snackbar call.
            safeSnack(it)
        })

        vm.backgroundUploadComplete.observe(viewLifecycleOwner, Observer {
        })
    }

    private fun addClickListeners() {
        // A pull to refresh reloads from the first page and also starts the upload worker when a
        // context is present.
        binding.swipeContainer.setOnRefreshListener {
            vm.onGetInitialFiles()
            context?.let { context -> UploadWorker.start(context) }
        }

        // Selection mode wins over everything else, so in action mode a tap toggles the file
        // instead of opening it. Documents and projects open their pages, with an empty name when
        // none is set. Other files open the lightbox at their index in vm.allLibraryFiles, not at
        // the adapter position.
        adapter.setOnFileClicked { file, position ->
            when {
                vm.getIsInActionMode() == true -> vm.onFileClickedInSelectionMode(file, position)
                file.itemType == ItemType.DOCUMENT || file.itemType == ItemType.PROJECT -> {
                    context?.let {
                        DocumentPagesActivity.start(it, file.id, file.name ?: "")
                    }
                }
                else ->
                    LightboxActivity.startForLibrary(
                        context,
                        vm.allLibraryFiles.indexOf(file)
                    )
            }
        }

        // Long presses always go to the view model, which decides whether to start selection.
        adapter.setOnFileLongClicked { file, position ->
            vm.onFileLongClicked(file, position)
        }

        // The second callback argument is ignored; only the date group is forwarded.
        adapter.setOnDateSelectAllClicked { dateGroup, _ ->
            vm.onDateSelectAllClicked(dateGroup)
        }

        // Only ACTIVE and FAILED react. FAILED retries the failed uploads first and then opens the
        // same queue screen, and any other status does nothing.
        adapter.setOnUploadStatusClicked { uploadStatus ->
            when (uploadStatus.status) {
                SyncServiceStatus.STATUS_ACTIVE ->
                    context?.let {
                        UploadQueueActivity.start(
                            it,
                            UploadStatusViewHolder.StatusType.LIBRARY,
                            null,
                            null
                        )
                    }
                SyncServiceStatus.STATUS_FAILED -> {
                    vm.retryFailedUploads(context)
                    context?.let {
                        UploadQueueActivity.start(
                            it,
                            UploadStatusViewHolder.StatusType.LIBRARY,
                            null,
                            null
                        )
                    }
                }
            }
        }

        // Here a null action-mode value also skips the update, because the check is == false,
        // while setInActionMode below treats null as not in action mode.
        adapter.setOnFavoriteClicked { libraryFile, i ->
            if (vm.getIsInActionMode() == false) {
                //Just do the update of favorites in case not in action mode
                vm.onFavoriteClicked(libraryFile, i)
            }
        }

        // The view model hears about the click only when a context exists to start the storage
        // screen.
        adapter.setOnAddStorageClicked {
            context?.let {
                vm.onAddStorageClicked()
                ManageStorageActivity.start(it)
            }
        }

        adapter.setOnCloseStorageClicked {
            vm.onCloseStorageClicked()
        }

        // The adapter asks the view model whether each file is selected instead of tracking
        // selection itself.
        adapter.setFileSelected {
            vm.isFileSelected(it)
        }

        adapter.setInActionMode {
            // a null value counts as not in action mode
            vm.getIsInActionMode() == true
        }


        // Closing the filter chip does not clear the filter at once. It first asks for
        // confirmation through the discard-dialog event.
        filterViewHolder?.setInteractionListener(object : FilterViewHolder.InteractionListener {
            override fun onClick() {
                vm.onShowFilterDialog()
            }

            override fun onCloseButtonClicked() {
                vm.onShowDiscardFilterDialog(true)
            }
        })

        // The link text inside the empty-state description starts the same upload flow as the
        // menu's upload item.
        AppUtils.makeLink(binding.emptyDescription, "Tap + to add some files!") {
            vm.onUploadClicked()
        }

        AppUtils.makeLink(binding.emptyUpgrade, "Upgrade Now") {

        }
    }

    /**
     * Results other than RESULT_OK are ignored, so a cancelled album or tag picker leaves no
     * message.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            var infoText = "File has been"

            // REQUEST_CODE_ALBUM_SELECTION is the request code passed to startActivityForResult
            // for album selection in onActionItemClicked.
            if (requestCode == AlbumSelectionActivity.REQUEST_CODE_ALBUM_SELECTION) {

                // The view model is told about the album result before the snackbar text is
                // chosen.
                vm.onAddToAlbumActivityResult()

                // The wording turns plural only when more than one file is in
                // vm.selectedLibraryFiles.
                if (vm.selectedLibraryFiles.size > 1)
                    infoText = "Files have been"

                // The snackbar action opens the album only when the result carries an album id
                // extra.
                safeSnack(
                    infoText + " added to album " + data?.getStringExtra("INTENT_EXTRA_ALBUM_NAME").toString()
                ) {
                    data?.getStringExtra("INTENT_EXTRA_ALBUM_ID")?.let {
                        context?.let { context ->
                            AlbumContentActivity.start(
                                context,
                                it,
                                vm.userId,
                                null,
                                null
                            )
                        }
                    }
                }
            } else if (requestCode == REQUEST_CODE_TAG_ITEMS) {
                vm.onAddToTagActivityResult()

                val extras = data?.extras
                // With no extras the count defaults to 1. A bundle without the key gives 0, which
                // also keeps the singular wording.
                val fileCount =
                    extras?.getInt(AddTagToItemsActivity.EXTRA_FILE_COUNT) ?: 1
                val tagName = data?.getStringExtra(AddTagToItemsActivity.EXTRA_TAG_NAME)

                if (fileCount > 1)
                    infoText = "Files have been"

                safeSnack(
                    infoText + " added to tag $tagName"
                ) {
                    // The tag id is read only when the snackbar action is tapped, and it may be
                    // null.
                    val tagId = data?.getStringExtra(
                        AddTagToItemsActivity.EXTRA_TAG_ID
                    )
                    context?.let {
                        TagContentActivity.start(
                            it,
                            tagId,
                            tagName
                        )
                    }
                }

            } else if (requestCode == LightboxActivity.REQUEST_FILE_BROWSER) {
                // refresh the adapter
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * The menu is inflated only when the host is MainActivity and its
     * shouldFragmentInflateOptionsMenu check passes; under any other host this fragment adds no
     * menu.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // only inflate when MainActivity allows it for this fragment
        val mainActivity = activity as? MainActivity
        if (mainActivity != null &&
            mainActivity.shouldFragmentInflateOptionsMenu(1)
        ) {
            inflater.inflate(R.menu.fragment_library_tab, menu)
        }
    }

    /**
     * Exactly one sort item is checked when selectedSortMenuId matches one of the four, and none
     * while it is null.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.action_sort_newest_first)?.isChecked =
            selectedSortMenuId == R.id.action_sort_newest_first
        menu.findItem(R.id.action_sort_oldest_first)?.isChecked =
            selectedSortMenuId == R.id.action_sort_oldest_first
        menu.findItem(R.id.action_sort_newest_uploads)?.isChecked =
            selectedSortMenuId == R.id.action_sort_newest_uploads
        menu.findItem(R.id.action_sort_oldest_uploads)?.isChecked =
            selectedSortMenuId == R.id.action_sort_oldest_uploads
    }

    /**
     * Each recognised item only forwards to the view model or starts search, and the method always
     * returns the superclass result rather than true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.search -> SearchActivity.start(context, SearchActivity.SEARCH_TYPE_FILES)
            R.id.action_filter -> vm.onShowFilterDialog()
            R.id.action_sort_newest_first -> vm.onSetOrderBy(LibrarySortOrder.NEWEST_FIRST)
            R.id.action_sort_oldest_first -> vm.onSetOrderBy(LibrarySortOrder.OLDEST_FIRST)
            R.id.action_sort_newest_uploads -> vm.onSetOrderBy(LibrarySortOrder.NEWEST_UPLOADS)
            R.id.action_sort_oldest_uploads -> vm.onSetOrderBy(LibrarySortOrder.OLDEST_UPLOADS)
            R.id.action_upload_to_forever -> vm.onUploadClicked()
            R.id.action_zoom -> vm.onShowZoomDialog(true)
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        // The mode is stored so the isInActionMode observer can finish it and the title can be
        // updated.
        actionMode = mode
        mode?.menuInflater?.inflate(R.menu.actionmode_library_selection, menu)
        // The title is set now because the selection that started the mode already counts.
        updateSelectionModeTitle()
        return true
    }

    /**
     * Nothing in the contextual menu changes with the selection, so no update is needed.
     */
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = true

    /**
     * True marks an item as handled and false lets unknown items pass on. None of these branches
     * finishes the mode.
     */
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.id.action_addtoalbum -> {
                val intent = AlbumSelectionActivity.IntentBuilder(requireContext(), AlbumSelectionActivity.MODE_ADD_ITEMS_TO_ALBUM)
                    .addForeverFiles(vm.selectedLibraryFiles)
                    .build()

                // The fade transition is set before the album picker starts.
                activity?.overridePendingTransition(
                    R.anim.activity_fade_in,
                    R.anim.activity_fade_out
                )

                // The result comes back to onActivityResult under REQUEST_CODE_ALBUM_SELECTION.
                startActivityForResult(intent, AlbumSelectionActivity.REQUEST_CODE_ALBUM_SELECTION)
                true
            }
            R.id.action_delete_nested -> {
                vm.onShowDeleteSelectionDialog(true)
                true
            }
            R.id.action_share -> {
                vm.onShareSelectionClicked()
                true
            }
            R.id.action_tag_items -> {
                // The selection is copied into a new ArrayList before it is handed to the tag
                // screen.
                val filesToTag = ArrayList(vm.selectedLibraryFiles)
                activity?.let { activity ->
                    AddTagToItemsActivity.startForResult(this, filesToTag, REQUEST_CODE_TAG_ITEMS)
                    activity.overridePendingTransition(
                        R.anim.activity_fade_in,
                        R.anim.activity_fade_out
                    )
                }
                true
            }
            else -> false
        }
    }

    /**
     * The local reference is dropped first, then the adapter clears its selection display and the
     * view model leaves selection mode; this path also runs when the user closes the bar directly.
     */
    override fun onDestroyActionMode(mode: ActionMode?) {
        actionMode = null
        adapter.clearedSelection()
        vm.onActionModeClosed()
    }

    /**
     * The title is the selection count followed by BaseUtils.pluralize applied to " File" and then
     * " Selected". The whole string carries one typeface span, and before an action mode exists
     * the result is discarded.
     */
    private fun updateSelectionModeTitle() {
        val fileCount = vm.selectionCount

        val font = ForeverTypefaceUtils.getTypeface(
            requireContext(),
            "fonts/proximanova_sbold.otf"
        )
        val title =
            "$fileCount${BaseUtils.pluralize(
                " File",
                fileCount
            )} Selected"
        val span = SpannableString(title)
        val typefaceSpan =
            CustomTypeFaceSpan("", font)
        // The span runs from 0 to the full length so every character uses the semibold font.
        span.setSpan(typefaceSpan, 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        actionMode?.title = span
    }

    /**
     * REQUEST_CODE_TAG_ITEMS is reached as LibraryContentFragment.REQUEST_CODE_TAG_ITEMS from
     * other classes.
     */
    companion object {
        /**
         * Takes no arguments; the fragment reads all its state from the view model.
         */
        fun newInstance(): LibraryContentFragment {
            return LibraryContentFragment()
        }

        /**
         * This code shares onActivityResult with REQUEST_CODE_ALBUM_SELECTION and
         * REQUEST_FILE_BROWSER, so it must stay distinct from both.
         */
        val REQUEST_CODE_TAG_ITEMS = 4343
    }

}
