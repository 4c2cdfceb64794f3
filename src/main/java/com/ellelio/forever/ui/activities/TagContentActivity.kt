/*
 * Shows the files under one tag in a paged grid, and lets the user select several files at once to
 * share, add to an album, untag or delete them. onCreate reads the tag id and name from the extras
 * that start writes, builds TagContentViewModel through Koin with them, and only then wires the
 * RecyclerView, the listeners and the observers, all of which use vm. User actions are passed to
 * vm methods; vm answers through LiveData events that this activity observes to show dialogs,
 * launch other screens or toggle selection mode. Selection-mode state lives in vm, while
 * actionMode holds the live ActionMode between onCreateActionMode and onDestroyActionMode. Results
 * from the screens launched here come back through onActivityResult, which leaves selection mode
 * and refreshes the selection title.
 */
package com.ellelio.forever.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.checkbox.checkBoxPrompt
import com.afollestad.materialdialogs.input.input
import com.afollestad.materialdialogs.list.listItems
import com.afollestad.materialdialogs.list.updateListItems
import com.ellelio.base.network.responses.GetTagMetaResponse
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.utils.BaseUtils
import com.ellelio.base.utils.ForeverTypefaceUtils
import com.ellelio.forever.R
import com.ellelio.forever.Utils.AppUtils
import com.ellelio.forever.Utils.CustomTypeFaceSpan
import com.ellelio.forever.Utils.DisplaySupport
import com.ellelio.forever.Utils.safeSnack
import com.ellelio.forever.Utils.tools.ActivityRequestCode
import com.ellelio.forever.databinding.ActivityTagContentBinding
import com.ellelio.forever.sync.SyncServiceStatus
import com.ellelio.forever.ui.adapters.PaginationScrollListener
import com.ellelio.forever.ui.adapters.TagContentAdapter
import com.ellelio.forever.ui.decorators.SimplePaddingDecoration
import com.ellelio.forever.ui.dialogs.OverCapacityDialog
import com.ellelio.forever.ui.viewholders.UploadStatusViewHolder
import com.ellelio.forever.ui.viewmodels.TagContentViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * Implements ActionMode.Callback so the activity can pass itself to startSupportActionMode when vm
 * asks for selection mode.
 */
class TagContentActivity : BaseAppCompatActivity(), ActionMode.Callback {

    /**
     * Kept from onCreateOptionsMenu so the empty-state link can trigger a menu action; it stays
     * null until the menu is created.
     */
    private var menu: Menu? = null
    private lateinit var binding: ActivityTagContentBinding
    private lateinit var adapter: TagContentAdapter
    private var actionMode: ActionMode? = null
    /**
     * Assigned in onCreate only after both intent extras pass the check, so nothing may read it
     * before that point.
     */
    lateinit var vm: TagContentViewModel
    /**
     * Scroll position that the library picker returned last time, passed back to it on the next
     * open; it starts at 0.
     */
    private var lastLibraryFilePickerScrollPosition = 0

    companion object {
        /**
         * Request code for DeviceImageSelectionActivity; onActivityResult leaves selection mode
         * when this result is RESULT_OK.
         */
        const val REQUEST_CODE_TAG_SELECTION = 26501
        /**
         * Either extra may be null here; onCreate closes the screen if either one is null or
         * empty.
         */
        fun start(context: Context, tagId: String?, tagName: String?) {
            val intent = Intent(context, TagContentActivity::class.java)
            intent.putExtra("INTENT_EXTRA_TAG_ID", tagId)
            intent.putExtra("INTENT_EXTRA_TAG_NAME", tagName)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTagContentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val tagName = intent.getStringExtra("INTENT_EXTRA_TAG_NAME")
        val tagId = intent.getStringExtra("INTENT_EXTRA_TAG_ID")
        // The title is set before the check, so a screen that is about to close may still show a
        // name briefly.
        tagName?.let { title = it }
        // The early return skips all setup, so vm, the adapter and the listeners are never created
        // for a missing id or name.
        if (tagId.isNullOrEmpty() || tagName.isNullOrEmpty()) {
            Toast.makeText(this, "An error was encountered. Please try again.", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // Koin parameters are positional, so the order tagId, tagName must match the view model's
        // definition.
        vm = getViewModel { parametersOf(tagId, tagName) }
        setupRecyclerView(tagId)
        addClickListeners()
        observeData()
    }

    private fun setupRecyclerView(tagId: String?) {
        // The predicate is evaluated when items bind, so the adapter picks up vm's current
        // selection-mode state; a null value counts as false.
        adapter = TagContentAdapter(tagId) { vm.getIsInActionMode() == true }
        binding.recyclerview.addOnScrollListener(
            PaginationScrollListener(25) {
                vm.onGetNextPage()
            }
        )
        binding.recyclerview.layoutManager = adapter.buildGridLayoutManager(this)
        binding.recyclerview.adapter = adapter
        (binding.recyclerview.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // 2dp is converted to pixels for this screen's density and used as the padding on all four
        // sides of each item.
        val decoration = DisplaySupport.convertDpToPixel(this, 2).toInt()
        binding.recyclerview.addItemDecoration(
            SimplePaddingDecoration(decoration, decoration, decoration, decoration)
        )
    }

    private fun observeData() {
        vm.adapterItems.observe(this) {
            adapter.submitList(it)
            binding.empty.visibility = when {
                // The empty view is hidden only when the list has more than two entries, so a list
                // of two entries still shows it.
                it.size > 2 -> View.GONE
                else -> View.VISIBLE
            }
        }
        vm.fileSelectionChangedEvent.observe(this) {
            // The adapter updates the affected items first, then the title is rebuilt with the new
            // selection count.
            adapter.itemSelectionChanged(it)
            updateSelectionModeTitle()
        }
        vm.actionModeChangedEvent.observe(this) {
            // A null value matches neither branch and is ignored. A true value opens selection
            // mode and rebinds every item so each one re-reads the predicate; a false value
            // finishes actionMode, which reaches onDestroyActionMode.
            when {
                it == true -> {
                    startSupportActionMode(this)
                    adapter.notifyDataSetChanged()
                }
                it == false -> actionMode?.finish()
            }
        }
        vm.showDeleteTagDialogEvent.observe(this) {
            // The dialog opens only on true; onDismiss also runs after either button, and it
            // resets the flag in vm to false.
            if (it) {
                // Html.fromHtml turns the <b> tags around the tag name into bold text in the
                // message.
                MaterialDialog(this).title(text = "Delete ${vm.currentTagName.value}?").message(
                    text = Html.fromHtml(
                        """This will delete the tag <b>${vm.currentTagName.value}</b>, but not the files. Are you sure you want to delete this tag?"""
                    )
                ).positiveButton(text = "Delete") {
                    vm.onDeleteTag()
                }.negativeButton(R.string.action_cancel).onDismiss {
                    vm.onShowDeleteTagDialog(false)
                }.show()
            }
        }
        vm.finishActivity.observe(this) {
            finish()
        }
        // Same show-then-reset pattern as the delete dialog: only true opens it, and any dismissal
        // sets the flag back to false.
        vm.showUntagSelectionDialogEvent.observe(this) { shouldShow ->
            if (shouldShow) {
                MaterialDialog(this).title(text = "Remove from Tag?").message(
                    text = "Are you sure you want to remove the selected files from ${vm.currentTagName.value}?"
                ).positiveButton(text = "Remove") {
                    vm.onRemoveSelectedFilesFromTag()
                }.negativeButton(text = "Cancel").onDismiss {
                    vm.onShowUntagSelectionDialog(false)
                }.show()
            }
        }
        vm.syncServiceStatusChangedEvent.observe(this) {
            adapter.setSyncStatus(it)
        }
        // The dialog is shown on every emission, whatever the value is.
        vm.showOverCapacityDialogEvent.observe(this) {
            val dialog = OverCapacityDialog()
            dialog.show(supportFragmentManager)
        }
        vm.showZoomDialogEvent.observe(this) {
            // first is the show flag and second goes to the dialog with the resource min and max;
            // the inner it in the first callback is the chosen value, which shadows the pair.
            if (it.first) {
                AppUtils.showZoomDialog(
                    this,
                    it.second,
                    resources.getInteger(R.integer.tag_contents_zoom_min),
                    resources.getInteger(R.integer.tag_contents_zoom_max),
                    {
                        vm.onSetZoomColumns(it)
                    },
                    {
                        vm.onShowZoomDialog(false)
                    })
            }
        }
        vm.showDeleteSelectionDialogEvent.observe(this) {
            if (it) {
                // The selection count is read when the event arrives, so the dialog reflects the
                // current selection.
                AppUtils.showMoveToDeleteBinDialog(
                    this,
                    vm.getSelectionCount(),
                    { vm.onDeleteSelectedFiles() },
                    {
                        vm.onShowDeleteSelectionDialog(false)
                    })
            }
        }
        vm.showRenameDialogEvent.observe(this) {
            if (it) {
                val dialog =
                    MaterialDialog(this).title(text = "Rename Tag").message(text = "Please enter a new name for this tag").negativeButton(
                        R.string.action_cancel
                    ).positiveButton(R.string.action_rename).onDismiss {
                        vm.onShowRenameDialog(false)
                    }
                // The text the user enters is passed to onRenameTag, prefilled with the current
                // name.
                dialog.input(prefill = vm.currentTagName.value) { _, text ->
                    vm.onRenameTag(text.toString())
                }.show()
            }
        }
        vm.currentTagName.observe(this) {
            title = it
        }
        vm.zoomColumns.observe(this) {
            with(binding.recyclerview.layoutManager as GridLayoutManager) {
                // The span count changes only when it differs: with 3 columns, a value of 3 skips
                // the relayout, while 4 sets spanCount and requests a layout.
                if (it?.let { spanCount != it } != false) {
                    spanCount = it
                    binding.recyclerview.requestLayout()
                }
            }
        }
        vm.showSwipeRefreshingEvent.observe(this) {
            binding.swipeContainer.isRefreshing = it
        }
        vm.startAddDeviceToTagActivityEvent.observe(this) {
            // An empty string is passed when the tag name is not yet known.
            DeviceImageSelectionActivity.startForTag(
                this,
                vm.currentTagName.value ?: "",
                vm.tagId,
                REQUEST_CODE_TAG_SELECTION
            )
        }
        vm.startDocumentPagesActivityEvent.observe(this) {
            val id = it.id
            val name = it.name
            // A document with no name is opened with an empty string as its name.
            DocumentPagesActivity.start(this, id, name ?: "")
        }
        vm.startUnknownDocumentActivityEvent.observe(this) {
            val intent = Intent(this, UnknownDocumentActivity::class.java)
            startActivity(intent)
        }
        vm.startFileViewerActivityEvent.observe(this) {
            LightboxActivity.startForTag(this, it, vm.tagId, false)
        }
        vm.showLoadingFooterEvent.observe(this) {
            adapter.showFooter(it)
        }
        vm.showSnackEvent.observe(this) {
            safeSnack(it)
        }
        vm.backgroundUploadCompleteEvent.observe(this) { }
    }

    private fun addClickListeners() {
        // Pull-to-refresh reloads the list starting from the first page.
        binding.swipeContainer.setOnRefreshListener { vm.onGetFirstPage() }
        adapter.setOnTagFileClicked { tagFile, position ->
            vm.onTagClicked(tagFile, position)
        }
        adapter.setOnTagFileLongClicked { tagFile, position ->
            vm.onTagFileLongClicked(tagFile, position)
        }
        adapter.setOnUploadStatusClicked {
            // Active uploads open the upload queue, and failed ones are retried before the queue
            // opens; any other status does nothing.
            if (it.status == SyncServiceStatus.STATUS_ACTIVE) {
                UploadQueueActivity.start(this, UploadStatusViewHolder.StatusType.LIBRARY, null, null)
            } else if (it.status == SyncServiceStatus.STATUS_FAILED) {
                vm.retryFailedUploads(this)
                UploadQueueActivity.start(this, UploadStatusViewHolder.StatusType.LIBRARY, null, null)
            }
        }
        adapter.setOnFavoriteClicked { tagFile, position ->
            if (vm.getIsInActionMode() == false) {
                vm.onFavoriteClicked(tagFile, position)
            }
        }
        // Tapping the link runs the add menu action; it does nothing while menu is still null.
        AppUtils.makeLink(binding.empty.textTextView, "Tap + to add some files!") {
            menu?.performIdentifierAction(R.id.action_album_add, 0)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.fragment_tag_photos, menu)
        this.menu = menu
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_add_from_device -> vm.onUploadClicked()
            R.id.action_add_from_library -> {
                // SELECT_IMAGES_FOR_TAGGING is handled in onActivityResult, which stores the
                // picker's scroll position so it reopens where it was left.
                AllPhotosActivity.startForTag(this, vm.tagId, ActivityRequestCode.SELECT_IMAGES_FOR_TAGGING, lastLibraryFilePickerScrollPosition)
            }
            R.id.action_zoom -> vm.onShowZoomDialog(true)
            R.id.action_rename -> vm.onShowRenameDialog(true)
            R.id.action_slideshow -> {
                // The slideshow starts at position 0 of the tag's files.
                LightboxActivity.startForTag(this, 0, vm.tagId, true)
            }
            R.id.action_delete_nested -> vm.onShowDeleteTagDialog(true)
            // Each tap observes a new LiveData from onShareClicked; the dialog opens on any
            // emission that carries data.
            R.id.action_share -> vm.onShareClicked().observe(this) { resource ->
                resource.data?.let { tagMeta ->
                    showShareDialog(tagMeta)
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Every item handled above is reported as consumed; unknown ids go to the superclass
        // instead.
        return true
    }

    private fun showShareDialog(tagMeta: GetTagMetaResponse) {
        val shareOptions = listOf("Share Link")
        val emptyList = listOf<String>()
        // Sharing counts as enabled when shareToken is non-empty; only then does the list show the
        // one "Share Link" entry.
        val isShareEnabled = tagMeta.shareToken.isNullOrEmpty().not()
        val dialog = MaterialDialog(this).title(text = "Share Options")
        dialog.listItems(items = if (isShareEnabled) shareOptions else emptyList) { _, index, _ ->
            if (index == 0) {
                vm.onShareTag(tagMeta)
            }
        }
        // it is the new checked state. On SUCCESS the list is rebuilt to match it; on ERROR the
        // dialog closes and a snack is shown; any other status is ignored.
        dialog.checkBoxPrompt(text = "Enable Share Link", isCheckedDefault = isShareEnabled) {
            vm.onToggleShareEnabled(it).observe(this) { resource ->
                when (resource.status) {
                    Resource.Status.SUCCESS -> {
                        dialog.updateListItems(
                            items = if (it) shareOptions else emptyList
                        )
                    }
                    Resource.Status.ERROR -> {
                        dialog.dismiss()
                        safeSnack(
                            "There was a problem updating your share settings. Please try again."
                        )
                    }
                    else -> {
                        // Do nothing
                    }
                }
            }
        }
        dialog.show()
    }

    /**
     * Every click returns true, including ids not handled here.
     */
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_share -> vm.onShareSelectionClicked()
            // The selected files go into the album picker's intent.
            R.id.action_addtoalbum -> {
                val intent = AlbumSelectionActivity.IntentBuilder(
                    this,
                    AlbumSelectionActivity.MODE_ADD_ITEMS_TO_ALBUM
                ).addForeverFiles(vm.getSelectedFiles()).build()
                // REQUEST_CODE_ALBUM_SELECTION matches the album branch in onActivityResult.
                startActivityForResult(intent, AlbumSelectionActivity.REQUEST_CODE_ALBUM_SELECTION)
            }
            R.id.action_untag_items -> vm.onShowUntagSelectionDialog(true)
            R.id.action_move_to_delete_bin -> vm.onShowDeleteSelectionDialog(true)
        }
        return true
    }

    /**
     * The mode is stored so later calls can retitle or finish it; the title is set right away from
     * the current count.
     */
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        actionMode = mode
        mode?.menuInflater?.inflate(R.menu.actionmode_tag_photos_selection, menu)
        updateSelectionModeTitle()
        return true
    }

    /**
     * Runs both when the user leaves selection mode and after a false event finishes it; it clears
     * the adapter's selection and tells vm.
     */
    override fun onDestroyActionMode(mode: ActionMode?) {
        actionMode = null
        adapter.clearedSelection()
        vm.onActionModeClosed()
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return true
    }

    /**
     * Each handled RESULT_OK leaves selection mode, except the lightbox result, which reloads the
     * first page instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            ActivityRequestCode.SELECT_IMAGES_FOR_TAGGING -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Falls back to 0 when data is null or has no position extra.
                    lastLibraryFilePickerScrollPosition =
                        data?.getIntExtra("SCROLL_TO_POSITION", 0) ?: 0
                    vm.onActionModeClosed()
                }
            }
            REQUEST_CODE_TAG_SELECTION -> {
                if (resultCode == Activity.RESULT_OK) {
                    vm.onActionModeClosed()
                }
            }
            AlbumSelectionActivity.REQUEST_CODE_ALBUM_SELECTION -> {
                if (resultCode == Activity.RESULT_OK) {
                    val albumName = data?.getStringExtra("INTENT_EXTRA_ALBUM_NAME")
                    val filesAddedMessage =
                        if (vm.getSelectionCount() <= 1) "File has been" else "Files have been"
                    // The snack's action opens the album only when the result carries an album id.
                    safeSnack("$filesAddedMessage added to album $albumName") {
                        val albumId = data?.getStringExtra("INTENT_EXTRA_ALBUM_ID")
                        if (albumId != null) {
                            AlbumContentActivity.start(
                                this,
                                albumId,
                                accountRepository.userId,
                                null,
                                null
                            )
                        }
                    }
                    vm.onActionModeClosed()
                }
            }
            ActivityRequestCode.CREATE_ALBUM_ACTIVITY -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        vm.onShowSnack("Created new album")
                        vm.onActionModeClosed()
                    }
                }
            }
            LightboxActivity.REQUEST_FILE_BROWSER -> {
                when (resultCode) {
                    Activity.RESULT_OK -> vm.onGetFirstPage()
                }
            }
        }
        // Runs after every result, even for unhandled codes; without an active actionMode the
        // title update does nothing.
        updateSelectionModeTitle()
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun updateSelectionModeTitle() {
        // The count is placed before the pluralized " File" text and followed by " Selected".
        val filesSelected = vm.getSelectionCount()
        val typefaceP: Typeface =
            ForeverTypefaceUtils.getTypeface(this, "fonts/proximanova_sbold.otf")
        val selectedItemsString = "$filesSelected${BaseUtils.pluralize(" File", filesSelected)} Selected"
        val styledTitle = SpannableString(selectedItemsString)
        // The span covers the whole string, so the whole title uses the semibold typeface.
        styledTitle.setSpan(CustomTypeFaceSpan("", typefaceP), 0, styledTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        actionMode?.title = styledTitle
    }
}
