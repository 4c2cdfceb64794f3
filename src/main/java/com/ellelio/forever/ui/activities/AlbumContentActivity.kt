/*
 * Shows one album's nested albums and files in a paged grid. The screen is driven by an
 * AlbumContentViewModel that Koin builds from the intent extras. Adapter clicks, menu choices and
 * activity results are forwarded to the view model. Its LiveData observers then update the list,
 * the refresh spinner, dialogs, snackbars, the sort menu and the column count. Selection state
 * lives in vm.actionMode: the observer starts or finishes a support ActionMode, and this activity,
 * as its callback, picks the contextual menu from the mode type and whether the album is shared. A
 * drag helper is attached only while reordering and reports each drop to the view model.
 */
package com.ellelio.forever.ui.activities

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.view.ActionMode
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.checkbox.checkBoxPrompt
import com.afollestad.materialdialogs.list.listItems
import com.ellelio.base.models.ItemType
import com.ellelio.base.models.files.ForeverFile
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.albums.AlbumsRepository.SortOrder
import com.ellelio.base.utils.BaseUtils
import com.ellelio.base.utils.ForeverTypefaceUtils
import com.ellelio.forever.R
import com.ellelio.forever.Utils.AppUtils
import com.ellelio.forever.Utils.CustomTypeFaceSpan
import com.ellelio.forever.Utils.safeSnack
import com.ellelio.forever.databinding.ActivityAlbumContentBinding
import com.ellelio.forever.ui.adapters.AlbumContentAdapter
import com.ellelio.forever.ui.adapters.PaginationScrollListener
import com.ellelio.forever.ui.decorators.AlbumContentDecoration
import com.ellelio.forever.ui.dialogs.OverCapacityDialog
import com.ellelio.forever.ui.fragments.albums.CreateAlbumFragment
import com.ellelio.forever.ui.viewholders.UploadStatusViewHolder
import com.ellelio.forever.ui.viewmodels.AlbumContentViewModel
import com.ellelio.forever.ui.viewmodels.AlbumContentViewModel.ActionModeType
import com.ellelio.forever.ui.viewmodels.AlbumContentViewModel.DialogType
import com.google.android.material.composethemeadapter.MdcTheme
import java.util.Date
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * The activity is its own ActionMode.Callback, so startSupportActionMode(this) in the actionMode
 * observer routes menu creation, clicks and teardown back here.
 */
class AlbumContentActivity : BaseAppCompatActivity(), ActionMode.Callback {

    companion object {
        /**
         * Extra keys written by start() and read back in onCreate. Only the album id is required;
         * a missing or empty one closes the screen.
         */
        private const val INTENT_ALBUM_ID = "AlbumContentActivity.INTENT_EXTRA_ALBUM_ID"
        private const val INTENT_SHARED_USER_ID = "AlbumContentActivity.INTENT_EXTRA_SHARED_USER_ID"
        private const val INTENT_ALBUM_SINCE_DATE = "AlbumContentActivity.INTENT_EXTRA_ALBUM_SINCE_DATE"
        private const val INTENT_SHARE_TOKEN = "AlbumContentActivity.INTENT_EXTRA_SHARE_TOKEN"

        /**
         * Both colors are white and differ only in alpha (FF and 00), so the ArgbEvaluator fades
         * from white to transparent and back.
         */
        val TOOLBAR_VISIBLE_COLOR: Int = Color.parseColor("#FFFFFFFF")
        val TOOLBAR_INVISIBLE_COLOR: Int = Color.parseColor("#00FFFFFF")

        /**
         * Request codes that onActivityResult matches to choose how to react to a finished child
         * activity.
         */
        val REQUEST_CODE_EDIT_SHARE_SETTINGS = 341
        val REQUEST_CODE_EDIT_ALBUM = 342
        val REQUEST_CODE_CREATE_ALBUM = 343
        val REQUEST_CODE_MOVE_ALBUMS = 344
        val REQUEST_CODE_ADD_FILES_TO_ALBUM = 345
        val REQUEST_CODE_ADD_FILES_TO_TAG = 346
        val REQUEST_CODE_SELECT_IMAGES_FOR_ALBUM = 347
        /**
         * Passed to both AllPhotosActivity launchers and matched in onActivityResult to read back
         * the picker's scroll position.
         */
        val REQUEST_CODE_ADD_FILES_FROM_LIBRARY = 199

        /**
         * The owner id is always put, even when null. The date and share token are put only when
         * non-null, so onCreate reads them back as null when they were omitted. Date is passed as
         * a Serializable extra.
         */
        fun start(context: Context, albumId: String, albumOwnerId: String?, sinceDate: Date? = null, shareToken: String? = null) {
            Intent(context, AlbumContentActivity::class.java).apply {
                putExtra(INTENT_SHARED_USER_ID, albumOwnerId)
                putExtra(INTENT_ALBUM_ID, albumId)
                sinceDate?.let { putExtra(INTENT_ALBUM_SINCE_DATE, it) }
                shareToken?.let { putExtra(INTENT_SHARE_TOKEN, it) }
            }.also { context.startActivity(it) }
        }

        /**
         * Tag and back-stack name for the edit-album fragment transaction in onEditAlbumClicked.
         */
        private const val EDIT_ALBUM_TAG = "EDIT_ALBUM_TAG"
        private const val ALBUM_CONTENT_TAG = "ALBUM_CONTENT_TAG"
    }

    /**
     * Tracks the app bar state so each scroll callback animates only on a change of state, not on
     * every frame.
     */
    var toolbarIsVisible: Boolean = true
    lateinit var binding: ActivityAlbumContentBinding
    lateinit var vm: AlbumContentViewModel
    lateinit var adapter: AlbumContentAdapter
    /**
     * Set in onCreateActionMode and cleared in onDestroyActionMode. Non-null only while the
     * contextual bar is shown; the observer finishes it and updateActionModeTitle writes to it.
     */
    private var actionMode: ActionMode? = null
    /**
     * Built once per activity. It is attached to the RecyclerView only in REORDER mode and
     * detached when the action mode ends.
     */
    private val dragTouchHelper = ItemTouchHelper(DragTouchHelper())
    /**
     * Kept from onCreateOptionsMenu so the album observer can update sort checks later. While
     * null, that observer's menu updates do nothing.
     */
    private var optionsMenu: Menu? = null

    /**
     * Order matters: the view model must exist before the Compose content and setupRecyclerView
     * use it. setupRecyclerView must create the adapter before addClickListeners assigns its
     * callbacks.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Slide-in on entry, paired with the slide-out set in finish().
        overridePendingTransition(R.anim.activity_slide_in, R.anim.nothing)
        binding = ActivityAlbumContentBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_dark_grey)

        // The toolbar title is cleared. The selection count is shown by the action mode title and
        // the Compose toolbar instead.
        title = ""

        val albumId = intent.getStringExtra(INTENT_ALBUM_ID)
        val albumOwnerId = intent.getStringExtra(INTENT_SHARED_USER_ID)
        // The cast is nullable because start() omits this extra when no date was given.
        val sinceDate = intent.getSerializableExtra(INTENT_ALBUM_SINCE_DATE) as Date?
        val shareToken = intent.getStringExtra(INTENT_SHARE_TOKEN)
        // An invalid launch ends here, before the view model, list or observers are set up.
        if (albumId.isNullOrEmpty()) {
            Toast.makeText(this, "An error was encountered. Please try again.", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // Koin parameters are positional. The view model definition takes them as one
        // ConstructorParams.
        vm = getViewModel {
            parametersOf(AlbumContentViewModel.ConstructorParams(albumId, albumOwnerId, sinceDate, shareToken))
        }

        // Compose hosts the selection toolbar and the copy-album dialog content. observeAsState
        // starts at 0 and false until the view model emits.
        binding.composeView.setContent {
            MdcTheme {
                val totalCount by vm.selectedCount.observeAsState(0)
                val allSelected by vm.allSelected.observeAsState(false)
                AlbumContentToolbarCompose(
                    count = totalCount,
                    allSelected = allSelected,
                    onSelectAllClicked = { vm.onSelectAllFiles() },
                    onDeselectAllClicked = { vm.onDeselectAllFiles() },
                )
                CopyAlbumDialogContent(this@AlbumContentActivity)()
            }
        }

        // The adapter created in setupRecyclerView is needed by both following calls.
        setupRecyclerView()
        addClickListeners()
        observeData()
    }

    /**
     * The exit animation is set after super.finish() so it applies to this close. Every finish()
     * call here, including those from observers, slides out.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.nothing, R.anim.activity_slide_out)
    }


    /**
     * Builds the adapter and its grid and attaches two scroll listeners: one for paging and one
     * for the app bar fade.
     */
    private fun setupRecyclerView() {
        adapter = AlbumContentAdapter(vm)

        // The adapter supplies the grid manager. The zoomLevel observer later casts the
        // layoutManager back to GridLayoutManager to change spanCount.
        val gridLayoutManager = adapter.buildGridLayoutManager(this)

        // The listener is given 5 and calls onGetNextPage when it decides to load more; its
        // trigger rule lives in PaginationScrollListener.
        binding.recyclerview.addOnScrollListener(PaginationScrollListener(5) {
            vm.onGetNextPage()
        })

        // Listen to scroll to hide/show toolbar.
        binding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                when {
                    // The threshold is one sixteenth of the screen height, per scroll callback and
                    // using integer division; for example, 1920 px gives 120 px. Smaller moves in
                    // either direction change nothing, so slow scrolling leaves the bar as it is.
                    dy > resources.displayMetrics.heightPixels / 16 -> {
                        if (toolbarIsVisible) {
                            val colorFrom: Int = TOOLBAR_VISIBLE_COLOR
                            val colorTo: Int = TOOLBAR_INVISIBLE_COLOR
                            val colorAnimation: ValueAnimator = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
                            colorAnimation.duration = 250 // milliseconds
                            colorAnimation.addUpdateListener { _animation -> binding.appbar.setBackgroundColor(_animation.animatedValue as Int) }
                            // The action bar background is swapped to the mask drawable before the
                            // app bar fades to transparent.
                            val actionBarMask: Drawable? = ResourcesCompat.getDrawable(resources, R.drawable.action_bar_mask, theme)
                            supportActionBar?.setBackgroundDrawable(actionBarMask)
                            colorAnimation.start()
                            toolbarIsVisible = false
                        }

                    }
                    // Mirror of the hide branch: a fast upward scroll past the same threshold
                    // fades the bar back in.
                    dy < -resources.displayMetrics.heightPixels / 16 -> {
                        if (!toolbarIsVisible) {
                            val colorFrom: Int = TOOLBAR_INVISIBLE_COLOR
                            val colorTo: Int = TOOLBAR_VISIBLE_COLOR
                            val colorAnimation: ValueAnimator = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
                            colorAnimation.duration = 250
                            colorAnimation.addUpdateListener { _animation -> binding.appbar.setBackgroundColor(_animation.animatedValue as Int) }
                            // The solid white background is restored on the action bar while the
                            // app bar fades in.
                            supportActionBar?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
                            colorAnimation.start()
                            toolbarIsVisible = true
                        }
                    }
                }
            }

            // When scrolling stops at the bottom of the list, where canScrollVertically(1) is
            // false, the bar reappears even without an upward scroll.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (binding.recyclerview.canScrollVertically(1).not()) {
                        if (toolbarIsVisible.not()) {
                            val colorFrom: Int = TOOLBAR_INVISIBLE_COLOR
                            val colorTo: Int = TOOLBAR_VISIBLE_COLOR
                            val colorAnimation: ValueAnimator = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
                            colorAnimation.duration = 250
                            colorAnimation.addUpdateListener { _animation -> binding.appbar.setBackgroundColor(_animation.animatedValue as Int) }
                            supportActionBar?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
                            colorAnimation.start()
                            toolbarIsVisible = true
                        }
                    }
                }
            }
        })

        // The grid and adapter are attached here. Change animations are then turned off, so the
        // many notifyItemChanged calls for selection and favourites redraw items without a
        // cross-fade.
        binding.recyclerview.layoutManager = gridLayoutManager
        binding.recyclerview.adapter = adapter
        (binding.recyclerview.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Item spacing comes from AlbumContentDecoration.
        binding.recyclerview.addItemDecoration(AlbumContentDecoration(this))

    }

    /**
     * Each callback checks vm.actionMode.value. When it is null the user is browsing, so taps open
     * things. When it is non-null the screen is in selection mode, so taps go to the view model to
     * change the selection.
     */
    private fun addClickListeners() {

        // Pull-to-refresh reloads from the first page; the swipeRefreshing observer turns the
        // spinner off.
        binding.swipeContainer.setOnRefreshListener { vm.onGetFirstPage() }

        adapter.onFileClicked = { file, allTimePosition ->
            if (vm.actionMode.value == null) {
                // Documents and projects open in the page viewer. Other files open in the lightbox
                // at their index in vm.getAllFiles(), not at the adapter position allTimePosition.
                if (file.itemType == ItemType.DOCUMENT || file.itemType == ItemType.PROJECT) {
                    DocumentPagesActivity.startWithAlbum(this, vm.ownerUserId, file.id, file.name ?: "", vm.albumId, vm.shareToken)
                } else {
                    val index = vm.getAllFiles().indexOf(file)
                    LightboxActivity.startForAlbum(this, index, vm.albumId, vm.isShared, vm.shareToken, vm.ownerUserId, false)
                }
            } else {
                vm.onFileClicked(file, allTimePosition)
            }
        }

        // A long press is forwarded in every state; the view model decides whether it starts or
        // extends a selection.
        adapter.onFileLongClicked = { file, allTimePosition ->
            vm.onFileLongClicked(file, allTimePosition)
        }

        // Outside selection mode, a nested album opens in a new instance of this activity. It
        // keeps the owner and share token and has no since date.
        adapter.onAlbumClicked = { album, allTimePosition ->
            if (vm.actionMode.value == null) {
                start(this, album.id, vm.ownerUserId, null, vm.shareToken)
            } else {
                vm.onAlbumClicked(album, allTimePosition)
            }
        }

        // On a shared album a long press opens the album, and only outside selection mode; during
        // selection it does nothing. On an own album it is forwarded to start or extend album
        // selection.
        adapter.onAlbumLongClicked = { album, allTimePosition ->
            if (vm.isShared) {
                if (vm.actionMode.value == null) {
                    start(this, album.id, vm.ownerUserId, null, vm.shareToken)
                }
            } else {
                vm.onAlbumLongClicked(album, allTimePosition)
            }
        }

        // Favourites are ignored during selection. After the toggle, position pos is redrawn at
        // once.
        adapter.onFavoriteClicked = { file, pos ->
            if (vm.actionMode.value == null) {
                vm.onFavoriteClicked(file, pos)
                adapter.notifyItemChanged(pos)
            }
        }

        // Opens the upload queue filtered to this album as a container. Ignored until the album
        // details have loaded.
        adapter.onSyncStatusClicked = {
            vm.album.value?.let {
                UploadQueueActivity.start(this, UploadStatusViewHolder.StatusType.CONTAINER, it.id, it.name)
            }
        }

        // Opens share settings for the loaded album. The result comes back under
        // REQUEST_CODE_EDIT_SHARE_SETTINGS and reloads the details.
        adapter.onCollaborationClicked = {
            vm.album.value?.let {
                AlbumShareSettingsActivity.start(this, it, REQUEST_CODE_EDIT_SHARE_SETTINGS)
            }
        }

        // Only the owner's own albums can be edited. The fragment is laid over the root layout and
        // put on the back stack, so Back removes it and returns to this list.
        adapter.onEditAlbumClicked = { isNested ->
            vm.album.value?.let {
                if (!vm.isShared) {
                    CreateAlbumFragment.newInstance(it.parentAlbum, null, isNested, it.id).also { addFilesFragment ->
                        supportFragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.fragment_fade_in, R.anim.fragment_fade_out)
                            .add(R.id.root_constraint_layout, addFilesFragment, EDIT_ALBUM_TAG)
                            .addToBackStack(ALBUM_CONTENT_TAG)
                            .commit()
                    }
                }
            }
        }

        // Replaces this screen with a fresh instance whose since date is null. That date is the
        // only extra that differs from this instance's.
        adapter.onViewEntireAlbumClicked = {
            finish()
            start(this, vm.albumId, vm.ownerUserId, null, vm.shareToken)
        }

        // Passed straight to the view model, which decides how the nested-album section expands.
        adapter.onShowAllNestAlbumsClicked = { vm.onShowAllNestedAlbums() }

    }

    /**
     * Every observer is bound to this activity's lifecycle, so updates stop when it is destroyed.
     */
    private fun observeData() {

        // Each list from the view model replaces the adapter's contents, including after paging
        // and reordering.
        vm.adapterItems.observe(this) { items ->
            adapter.submitList(items)
        }

        vm.swipeRefreshing.observe(this) { swipeContainer ->
            binding.swipeContainer.isRefreshing = swipeContainer
        }

        // A null mode finishes the current ActionMode, which runs onDestroyActionMode. A non-null
        // mode starts one, and onCreateActionMode reads vm.actionMode.value to pick its menu.
        // Every item is then redrawn, because selection styling changes across the whole grid.
        vm.actionMode.observe(this) { mode ->
            if (mode == null) {
                actionMode?.finish()
            } else {
                startSupportActionMode(this)
            }
            adapter.notifyDataSetChanged()
        }

        // The emitted value is an adapter position. Only that cell is redrawn, and the title is
        // refreshed with the new count.
        vm.fileSelectionChanged.observe(this) { position ->
            adapter.notifyItemChanged(position)
            updateActionModeTitle()
        }

        vm.showSnack.observe(this) { message ->
            safeSnack(message)
        }

        // The copy is the signed-in user's own album; it replaces this screen.
        vm.showCopySnack.observe(this) { album ->
            safeSnack("Album successfully copied to your library.") {
                // The snackbar action opens the copy as the signed-in user's album with no share
                // token, then closes this screen.
                start(this, album.id, vm.userId, null, null)
                finish()
            }
        }

        // Only adapter position 1 is rebound when the sync status changes.
        vm.syncStatus.observe(this) {
            adapter.notifyItemChanged(1)
        }

        // After a background upload finishes, the list reloads from the first page so new files
        // appear.
        vm.backgroundUploadComplete.observe(this) {
            vm.onGetFirstPage()
        }

        vm.closeActivity.observe(this) {
            finish()
        }

        // Keeps the sort radio items in step with the album's fileSort whenever the album reloads.
        // onCreateOptionsMenu applies the same state if the menu is built later.
        vm.album.observe(this) { album ->
            val sortOrder = SortOrder.valueFor(album?.fileSort)

            optionsMenu?.findItem(R.id.action_sort_newest_first)?.isChecked = sortOrder == SortOrder.NEWEST_FIRST
            optionsMenu?.findItem(R.id.action_sort_oldest_first)?.isChecked = sortOrder == SortOrder.OLDEST_FIRST
            optionsMenu?.findItem(R.id.action_sort_newest_uploads)?.isChecked = sortOrder == SortOrder.NEWEST_UPLOADS
            optionsMenu?.findItem(R.id.action_sort_oldest_uploads)?.isChecked = sortOrder == SortOrder.OLDEST_UPLOADS
            optionsMenu?.findItem(R.id.action_sort_name_a_z)?.isChecked = sortOrder == SortOrder.NAME_A_Z
            optionsMenu?.findItem(R.id.action_sort_name_z_a)?.isChecked = sortOrder == SortOrder.NAME_Z_A
            optionsMenu?.findItem(R.id.action_sort_custom)?.isChecked = sortOrder == SortOrder.CUSTOM

            // The add item shows only when the loaded album allows contributing; a null album
            // hides it.
            optionsMenu?.findItem(R.id.action_album_add)?.isVisible = vm.album.value?.canContribute ?: false
        }

        // The span count changes only when it differs. For example, going from zoom 5 to 3 sets 3
        // columns and requests a layout; a repeat of 5 does nothing.
        vm.zoomLevel.observe(this) { newZoomLevel ->
            val layoutManager = binding.recyclerview.layoutManager as GridLayoutManager
            val spanCount = layoutManager.spanCount

            if (spanCount != newZoomLevel) {
                layoutManager.spanCount = newZoomLevel
                binding.recyclerview.requestLayout()
            }
        }

        // A null params value is ignored. The purchase button opens PurchaseActivity, and any
        // dismissal reports back through dialogClosed.
        vm.showCopyAlbumErrorDialog.observe(this) { params ->
            params ?: return@observe

            MaterialDialog(this)
                .title(null, "Copy Album Error")
                .message(null, "You do not have enough storage.\n" +
                        "Available Storage: ${params.availableStorage}\n" +
                        "Album Size: ${params.albumSize}")
                .positiveButton(null, "OK")
                .negativeButton(R.string.action_purchase, click = {
                    startActivity(Intent(this, PurchaseActivity::class.java))
                })
                .onDismiss {
                    vm.dialogClosed()
                }
                .show()
        }

        // Each dialog reports its end through vm.dialogClosed. With the library's default
        // auto-dismiss, onDismiss also runs after the positive button, so dialogClosed follows the
        // action call.
        vm.showDialog.observe(this) { dialogType ->
            when (dialogType) {

                /*
                 * Show when deleting a nested album from another album.
                 */
                DialogType.DELETE_NESTED_ALBUM -> {
                    // Same text as DELETE_ALBUM, but confirming deletes the selected nested albums
                    // instead of this album.
                    MaterialDialog(this)
                        .title(null, "Delete Album?")
                        .message(null, "This action will delete this album and all nested albums.\n\nYour photos and documents will not be deleted.")
                        .negativeButton(R.string.action_cancel)
                        .positiveButton(null, "Delete") {
                            vm.onDeleteSelectedAlbums()
                        }
                        .onDismiss {
                            vm.dialogClosed()
                        }
                        .show()
                }

                /*
                 * Show when deleting files from an album.
                 */
                DialogType.REMOVE_FILE_FROM_ALBUM -> {
                    // The message falls back to "this album" while the album details are not
                    // loaded.
                    MaterialDialog(this)
                        .title(null, "Remove from Album?")
                        .message(null, "Are you sure you want to remove the selected files from ${vm.album.value?.name ?: "this album"}?")
                        .negativeButton(R.string.action_cancel)
                        .positiveButton(null, "Remove") {
                            vm.onRemoveSelectedFilesFromAlbum()
                        }
                        .onDismiss {
                            vm.dialogClosed()
                        }
                        .show()
                }

                /*
                 * Show when deleting files from Forever.
                 */
                DialogType.DELETE_FILES -> AppUtils.showMoveToDeleteBinDialog(
                    this,
                    fileCount = vm.getSelectionCount(),
                    onDeleteClicked = {
                        vm.onDeleteSelectedFiles()
                    },
                    onCancelClicked = {
                        vm.dialogClosed()
                    }
                )

                /*
                 * Show when deleting the album from Forever.
                 */
                DialogType.DELETE_ALBUM -> {
                    // Confirming deletes this album itself. Its text is the same as the
                    // nested-album dialog.
                    MaterialDialog(this)
                        .title(null, "Delete Album?")
                        .message(null, "This action will delete this album and all nested albums.\n\nYour photos and documents will not be deleted.")
                        .negativeButton(R.string.action_cancel)
                        .positiveButton(null, "Delete") {
                            vm.onDeleteAlbum()
                        }
                        .onDismiss {
                            vm.dialogClosed()
                        }
                        .show()
                }

                /*
                 * Show when toggling the zoom level of the contents.
                 */
                DialogType.ZOOM -> {
                    // If no zoom level has been emitted yet, the dialog starts at 5 columns.
                    // Choices are bounded by the min and max integer resources.
                    AppUtils.showZoomDialog(
                        this,
                        zoomLevel = vm.zoomLevel.value ?: 5,
                        minSpan = resources.getInteger(R.integer.album_contents_zoom_min),
                        maxSpan = resources.getInteger(R.integer.album_contents_zoom_max),
                        onSpanClicked = { newSpan ->
                            vm.onSetZoomColumns(newSpan)
                        },
                        onCancelClicked = {
                            vm.dialogClosed()
                        }
                    )
                }

                /*
                 * Show when trying to copy an album that is too large.
                 */
                DialogType.OVER_2000 -> {
                    // Informational only. Dismissing it just tells the view model the dialog is
                    // closed.
                    MaterialDialog(this)
                        .title(null, "Copy Album Error")
                        .message(null, "You can not copy an album with more than 2000 files.")
                        .positiveButton(null, "OK")
                        .onDismiss {
                            vm.dialogClosed()
                        }
                        .show()
                }

                else -> {}
            }
        }

    }

    /**
     * Shared albums get a different menu from owned ones. The sort checks are set here too,
     * because the album may have loaded before the menu existed.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)

        if (vm.isShared) {
            menuInflater.inflate(R.menu.fragment_friends_album_content, menu)
        } else {
            menuInflater.inflate(R.menu.actionmode_album_selection2, menu)
        }

        optionsMenu = menu

        val sortOrder = SortOrder.valueFor(vm.album.value?.fileSort)
        menu?.findItem(R.id.action_sort_newest_first)?.isChecked = sortOrder == SortOrder.NEWEST_FIRST
        menu?.findItem(R.id.action_sort_oldest_first)?.isChecked = sortOrder == SortOrder.OLDEST_FIRST
        menu?.findItem(R.id.action_sort_newest_uploads)?.isChecked = sortOrder == SortOrder.NEWEST_UPLOADS
        menu?.findItem(R.id.action_sort_oldest_uploads)?.isChecked = sortOrder == SortOrder.OLDEST_UPLOADS
        menu?.findItem(R.id.action_sort_name_a_z)?.isChecked = sortOrder == SortOrder.NAME_A_Z
        menu?.findItem(R.id.action_sort_name_z_a)?.isChecked = sortOrder == SortOrder.NAME_Z_A
        menu?.findItem(R.id.action_sort_custom)?.isChecked = sortOrder == SortOrder.CUSTOM
        // Same visibility rule as in the album observer: hidden unless canContribute is true.
        menu?.findItem(R.id.action_album_add)?.isVisible = vm.album.value?.canContribute ?: false

        return true
    }

    /**
     * Runs each time the menu is prepared. Share settings appear only when the album has a
     * non-empty share token.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {

        menu?.findItem(R.id.action_share_settings)?.isVisible = vm.album.value?.shareToken.isNullOrEmpty().not()

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Branches other than add-from-device fall through to super and return its result. Sort items
     * only tell the view model; the album observer updates the checks afterwards.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.action_add_from_device -> {
                // A full account gets the over-capacity dialog instead of the device picker.
                if (accountRepository.isOverCapacity()) {
                    OverCapacityDialog().show(supportFragmentManager)
                } else {
                    if (vm.isShared.not()) {
                        DeviceImageSelectionActivity.startForAlbum(this, vm.albumId, vm.ownerUserId)
                    } else {
                        // Collaborative uploads need the share token. With no token, tapping does
                        // nothing.
                        vm.shareToken?.let { DeviceImageSelectionActivity.startForCollaborativeAlbum(this, vm.albumId, vm.ownerUserId, it, REQUEST_CODE_SELECT_IMAGES_FOR_ALBUM) }
                    }
                }
                return true
            }

            R.id.action_add_from_library -> {
                if (vm.isShared.not()) {
                    // The library picker reopens at the last scroll position. onActivityResult
                    // stores the position the picker returns.
                    AllPhotosActivity.startForAlbum(this, vm.albumId, requestCode = REQUEST_CODE_ADD_FILES_FROM_LIBRARY, scrollToPosition = vm.getLastLibraryFilePickerScrollPosition())
                } else {
                    vm.shareToken?.let { AllPhotosActivity.startForCollaborative(this, vm.albumId, vm.ownerUserId, it, REQUEST_CODE_ADD_FILES_FROM_LIBRARY, vm.getLastLibraryFilePickerScrollPosition()) }
                }
            }

            R.id.action_createnewalbum -> {
                // Creates a new album from the current one. The result snackbar offers to open it.
                vm.album.value?.let { CreateAlbumActivity.startActivityForResult(this, it, null, REQUEST_CODE_CREATE_ALBUM) }
            }

            R.id.action_copy_album -> {
                // Each tap observes a fresh LiveData from the view model; only an ERROR status is
                // shown to the user.
                vm.onShowCopyAlbumDialog(visible = true).observe(this) {
                    when (it.status) {
                        Resource.Status.ERROR -> {
                            safeSnack("An error occurred copying this album. Please try again.")
                        }
                        Resource.Status.LOADING -> {/* no-op */ }
                        Resource.Status.SUCCESS -> {/* no-op */ }
                    }
                }
            }

            // Deletion always goes through the DELETE_ALBUM confirmation dialog.
            R.id.action_delete_album_from_forever -> vm.onShowDialog(DialogType.DELETE_ALBUM)

            R.id.action_share -> showShareDialog()

            R.id.action_share_settings -> vm.album.value?.let { AlbumShareSettingsActivity.start(this, it, REQUEST_CODE_EDIT_SHARE_SETTINGS) }

            // The slideshow always starts at the first file, index 0.
            R.id.action_slideshow -> LightboxActivity.startForAlbum(this, 0, vm.albumId, vm.isShared, vm.shareToken, vm.ownerUserId, isSlideshow = true)

            R.id.action_sort_name_a_z -> vm.onSortOrderChanged(SortOrder.NAME_A_Z)
            R.id.action_sort_name_z_a -> vm.onSortOrderChanged(SortOrder.NAME_Z_A)
            R.id.action_sort_newest_first -> vm.onSortOrderChanged(SortOrder.NEWEST_FIRST)
            R.id.action_sort_newest_uploads -> vm.onSortOrderChanged(SortOrder.NEWEST_UPLOADS)
            R.id.action_sort_oldest_first -> vm.onSortOrderChanged(SortOrder.OLDEST_FIRST)
            R.id.action_sort_oldest_uploads -> vm.onSortOrderChanged(SortOrder.OLDEST_UPLOADS)
            R.id.action_sort_custom -> vm.onSortOrderChanged(SortOrder.CUSTOM)

            R.id.action_zoom -> vm.onShowDialog(DialogType.ZOOM)

            // Reordering starts through the view model, whose actionMode change then opens the
            // REORDER action mode.
            R.id.action_reorder_files -> vm.startReorderFiles()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * The list holds the single "Share Link" entry only while sharing is on; otherwise it is
     * empty. Index 0 always means sharing the album.
     */
    private fun showShareDialog() {

        val listItems = listOf("Share Link")
        val disabledListItems = emptyList<String>()

        val isEnabled = vm.album.value?.shareToken.isNullOrEmpty().not()

        MaterialDialog(this).also { dialog ->
            dialog.title(null, "Share Options")
            dialog.listItems(items = if (isEnabled) listItems else disabledListItems) { _, index, _ ->
                if (index == 0) {
                    vm.onShareAlbum()
                }
            }
            // The checkbox starts from the album's current token state. Its LiveData result is
            // observed, and on SUCCESS the list is rebuilt to match the new checked state.
            dialog.checkBoxPrompt(text = "Enable Share Link", isCheckedDefault = isEnabled) { checked ->
                vm.onToggleShareEnabled(checked).observe(this) {
                    when (it.status) {
                        Resource.Status.ERROR -> {
                            safeSnack("An error occurred updating the share settings. Please try again.")
                        }
                        Resource.Status.SUCCESS -> {
                            val items = if (checked) listItems else disabledListItems
                            dialog.listItems(null, items, null, false) { _, i, _ ->
                                if (i == 0) {
                                    vm.onShareAlbum()
                                }
                            }
                        }
                        else -> {/* no-op */ }
                    }
                }
            }
        }.show()
    }

    /**
     * On shared albums only FILE mode gets a menu; other types get an empty bar. On own albums the
     * menu follows the mode type, and REORDER also turns off pull-to-refresh until
     * onDestroyActionMode.
     */
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        actionMode = mode

        if (vm.isShared) {
            if (vm.actionMode.value == ActionModeType.FILE) {
                mode?.menuInflater?.inflate(R.menu.actionmode_shared_album_content, menu)
            }
        } else {
            when (vm.actionMode.value) {
                ActionModeType.FILE -> {
                    mode?.menuInflater?.inflate(R.menu.actionmode_forever_file_selection, menu)
                }
                ActionModeType.ALBUM -> {
                    mode?.menuInflater?.inflate(R.menu.actionmode_album_selection, menu)
                }
                ActionModeType.REORDER -> {
                    mode?.menuInflater?.inflate(R.menu.actionmode_forever_file_reorder, menu)
                    binding.swipeContainer.isEnabled = false
                }
                else -> {}
            }
        }

        // The title is set here, because a newly started mode already has a selection count.
        updateActionModeTitle()

        return true
    }

    /**
     * Called after creation and on each invalidate. ItemTouchHelper ignores a second attach to the
     * same RecyclerView.
     */
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        if (vm.actionMode.value == ActionModeType.REORDER) {
            dragTouchHelper.attachToRecyclerView(binding.recyclerview)
        }

        return true
    }

    /**
     * Destructive file and album actions go through confirmation dialogs. Removing nested albums,
     * cover changes, sharing and copying go straight to the view model. Every item returns true.
     */
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {

        when (item?.itemId) {
            R.id.action_delete_nested -> {
                vm.onShowDialog(DialogType.DELETE_NESTED_ALBUM)
            }

            R.id.action_remove_nested -> {
                vm.onRemoveSelectedAlbums()
            }

            R.id.action_remove_from_album -> {
                vm.onShowDialog(DialogType.REMOVE_FILE_FROM_ALBUM)
            }

            R.id.action_move_to_delete_bin -> {
                vm.onShowDialog(DialogType.DELETE_FILES)
            }

            R.id.action_set_album_cover -> {
                vm.onChangeCoverPhoto()
            }

            R.id.action_share_selected_album_files -> {
                vm.onShareSelectedFiles()
            }

            R.id.action_copy_to_library_tags -> {
                vm.onCopyToMyLibrary(includeTags = true)
            }

            R.id.action_copy_to_library_no_tags -> {
                vm.onCopyToMyLibrary(includeTags = false)
            }

            // In REORDER mode, Done first switches the album to CUSTOM sort so the dragged order
            // takes effect, then closes the mode.
            R.id.action_done -> {
                if (vm.actionMode.value == ActionModeType.REORDER) {
                    vm.onSortOrderChanged(SortOrder.CUSTOM)
                }
                vm.onActionModeClosed()
            }

            R.id.action_move_nested -> {
                // The selected album ids are passed both as albums to move and as ids to filter in
                // the destination picker.
                val ids = vm.getSelectedNestedAlbumIds()
                startActivityForResult(
                    AlbumSelectionActivity.IntentBuilder(this, AlbumSelectionActivity.MODE_MOVE_ALBUMS)
                        .addMovingAlbums(ids)
                        .addFilteredAlbumIds(ids)
                        .build(),
                    REQUEST_CODE_MOVE_ALBUMS
                )
            }

            R.id.action_add_to_album -> {
                // The same selection is passed as album files and as Forever files, together with
                // this album as the source.
                val foreverFiles = vm.getSelectedFiles()
                startActivityForResult(
                    AlbumSelectionActivity.IntentBuilder(this, AlbumSelectionActivity.MODE_MOVE_ITEMS_TO_ALBUM)
                        .addAlbumFiles(foreverFiles)
                        .addForeverFiles(foreverFiles)
                        .addOriginalAlbum(vm.albumId)
                        .build(),
                    REQUEST_CODE_ADD_FILES_TO_ALBUM
                )
            }

            R.id.action_tag_items -> {
                // AddTagToItemsActivity takes an ArrayList, so the selection is cast to one.
                val foreverFiles = vm.getSelectedFiles() as ArrayList<ForeverFile>
                AddTagToItemsActivity.startForResult(this, foreverFiles, REQUEST_CODE_ADD_FILES_TO_TAG)
            }
        }

        return true
    }

    /**
     * Runs for the close button, Back, and finish() from the actionMode observer. The reference is
     * cleared first, so the observer's actionMode?.finish() then has nothing to finish. The drag
     * helper is detached and pull-to-refresh comes back.
     */
    override fun onDestroyActionMode(mode: ActionMode?) {
        actionMode = null
        vm.onActionModeClosed()
        dragTouchHelper.attachToRecyclerView(null)
        binding.swipeContainer.isEnabled = true
    }

    /**
     * The title shows the selection count followed by BaseUtils.pluralize applied to " File" or "
     * Album", then "Selected". Other modes use a fixed or empty text. Nothing is shown when no
     * action mode is open.
     */
    private fun updateActionModeTitle() {

        val title = when (vm.actionMode.value) {
            ActionModeType.FILE -> {
                val fileCount = vm.getSelectionCount()
                "$fileCount${BaseUtils.pluralize(" File", fileCount)} Selected"
            }

            ActionModeType.ALBUM -> {
                val albumCount = vm.getSelectionCount()
                "$albumCount${BaseUtils.pluralize(" Album", albumCount)} Selected"
            }

            ActionModeType.REORDER -> {
                "Reorder Files"
            }

            else -> ""
        }

        // The whole title is set in the semibold font through a span from index 0 to its length.
        val typeface = ForeverTypefaceUtils.getTypeface(this, "fonts/proximanova_sbold.otf")
        val actionBarTitle = SpannableString(title)
        actionBarTitle.setSpan(CustomTypeFaceSpan("", typeface), 0, actionBarTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        actionMode?.title = actionBarTitle
    }

    /**
     * Any result other than RESULT_OK is ignored. Each request code then reloads details or closes
     * selection. Most also offer a snackbar action that opens the destination.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_OK) return

        if (requestCode == REQUEST_CODE_EDIT_SHARE_SETTINGS) {
            vm.onLoadAlbumDetails()
        } else if (requestCode == REQUEST_CODE_ADD_FILES_FROM_LIBRARY) {
            data?.let {
                // The picker's scroll position is kept for the next library launch, defaulting to
                // 0.
                vm.setLastLibraryFilePickerScrollPosition(it.getIntExtra("SCROLL_TO_POSITION", 0))
            }
            vm.onLoadAlbumDetails()
        } else if (requestCode == REQUEST_CODE_EDIT_ALBUM) {
            vm.onLoadAlbumDetails()
        } else if (requestCode == REQUEST_CODE_MOVE_ALBUMS) {
            // Selection closes before the reload. The snackbar action reads the destination id
            // from the result data.
            vm.onActionModeClosed()
            vm.onLoadAlbumDetails()
            val albumName = data?.getStringExtra("INTENT_EXTRA_ALBUM_NAME")
            safeSnack("Albums moved to $albumName") { start(this, data!!.getStringExtra(AlbumSelectionActivity.INTENT_EXTRA_ALBUM_ID)!!, vm.ownerUserId, shareToken = vm.shareToken) }
        } else if (requestCode == REQUEST_CODE_CREATE_ALBUM) {
            vm.onLoadAlbumDetails()
            val albumName = data?.getStringExtra("INTENT_EXTRA_ALBUM_NAME")
            safeSnack("$albumName created") { start(this, data!!.getStringExtra(AlbumSelectionActivity.INTENT_EXTRA_ALBUM_ID)!!, vm.ownerUserId, shareToken = vm.shareToken) }
        } else if (requestCode == REQUEST_CODE_ADD_FILES_TO_ALBUM) {

            val addedToAlbumName = data?.getStringExtra("INTENT_EXTRA_ALBUM_NAME")
            // moved is null when data is null, so the verb becomes "added". Details reload only
            // for a move, since moved files leave this album.
            val moved = data?.getBooleanExtra("INTENT_EXTRA_ALBUM_ADD_DID_MOVE", false)
            val verb = if (moved == true) "moved" else "added"

            if (moved == true) {
                vm.onLoadAlbumDetails()
            }

            safeSnack("Files successfully $verb to album $addedToAlbumName") { start(this, data!!.getStringExtra(AlbumSelectionActivity.INTENT_EXTRA_ALBUM_ID)!!, vm.ownerUserId, shareToken = vm.shareToken) }

            vm.onActionModeClosed()

        } else if (requestCode == REQUEST_CODE_ADD_FILES_TO_TAG) {

            // The snackbar action opens the chosen tag's content screen, then selection closes.
            val tagId = data?.getStringExtra(AddTagToItemsActivity.EXTRA_TAG_ID)
            val tagName = data?.getStringExtra(AddTagToItemsActivity.EXTRA_TAG_NAME)
            safeSnack("Files successfully added to tag $tagName") {
                TagContentActivity.start(
                    this,
                    tagId,
                    tagName
                )
            }

            vm.onActionModeClosed()
        }
    }

    /**
     * Tracks one drag gesture: the first source position and the latest target. The adapter moves
     * items live during the drag, and on release one reorder is sent to the view model. Both
     * fields use -1 to mean no drag is in progress.
     */
    private inner class DragTouchHelper : ItemTouchHelper.Callback() {

        var dragFrom = -1
        var dragTo = -1

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // Grid cells can move in all four directions; swiping is disabled.
            val dragFlags = ItemTouchHelper.UP.or(ItemTouchHelper.DOWN).or(ItemTouchHelper.LEFT).or(ItemTouchHelper.RIGHT)
            val swipeFlags = 0

            return makeMovementFlags(dragFlags, swipeFlags)
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val fromPosition = viewHolder.adapterPosition
            val toPosition = target.adapterPosition

            // Only the first onMove sets the source. For example, in a drag 4→5→6, dragFrom stays
            // 4 and dragTo ends at 6.
            if (dragFrom == -1) {
                dragFrom = fromPosition
            }
            dragTo = toPosition

            // The adapter swaps the items on screen and its return value tells ItemTouchHelper
            // whether the move happened.
            return adapter.onItemMove(fromPosition, toPosition)
        }

        override fun isLongPressDragEnabled(): Boolean = true

        override fun isItemViewSwipeEnabled(): Boolean = false

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

        /**
         * Runs when the drag ends. A drag that returns to its start, such as 4→5→4, sends nothing.
         * Both fields are then reset for the next gesture.
         */
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)

            if (dragFrom != -1 && dragTo != -1 && dragFrom != dragTo) {
                onDropped(dragTo)
            }

            dragTo = -1
            dragFrom = -1
        }

        /**
         * Only file items can be reordered. The adapter index is converted to a file index by
         * subtracting the first file's index; for example, a drop at 7 with files starting at 3
         * gives position 4. Other items are ignored.
         */
        private fun onDropped(toPosition: Int) {
            when (val item = adapter.getItemAt(toPosition)) {
                is AlbumContentViewModel.FileAdapterItem -> {
                    val toFilePosition = toPosition - adapter.getFirstAlbumFileIndex()
                    vm.onReorderFiles(item.file, toFilePosition)
                }
                else -> {
                    return
                }
            }
        }

    }

}
