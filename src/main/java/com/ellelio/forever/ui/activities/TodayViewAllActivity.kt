/*
 * Shows a paged three-column grid of files for one repository type given in the launch intent,
 * with pull-to-refresh, multi-selection and opening items in a lightbox. onCreate reads the
 * extras, builds the view model through Koin with them, then wires the grid, the refresh listener
 * and the LiveData observers. List and selection state live in the view model, and the activity
 * renders what it publishes. Selection runs through a support ActionMode that the view model's
 * isInActionMode starts or finishes; its menu sends bulk actions to the view model or to album and
 * tag screens, whose results reload the first page. The companion's start writes the extras that
 * onCreate expects.
 */
package com.ellelio.forever.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ellelio.base.models.ItemType
import com.ellelio.base.models.files.LibraryFilterType
import com.ellelio.base.utils.BaseUtils
import com.ellelio.base.utils.ForeverTypefaceUtils
import com.ellelio.forever.R
import com.ellelio.forever.Utils.AppUtils
import com.ellelio.forever.Utils.CustomTypeFaceSpan
import com.ellelio.forever.Utils.DisplaySupport
import com.ellelio.forever.Utils.safeSnack
import com.ellelio.forever.databinding.ActivityTodayViewAllBinding
import com.ellelio.forever.ui.adapters.ForeverFileItem
import com.ellelio.forever.ui.adapters.PaginationScrollListener
import com.ellelio.forever.ui.adapters.TodayViewAllAdapter
import com.ellelio.forever.ui.adapters.delegate.CompositeAdapter
import com.ellelio.forever.ui.decorators.SimplePaddingDecoration
import com.ellelio.forever.ui.fragments.library.LibraryContentFragment
import com.ellelio.forever.ui.viewmodels.TodayViewAllViewModel
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class TodayViewAllActivity : BaseAppCompatActivity(), ActionMode.Callback {

    /**
     * Built on first use in setupRecyclerView; the three click handlers are bound as function
     * references, so every adapter event passes through this activity before reaching the view
     * model.
     */
    private val adapter by lazy {
        CompositeAdapter.Builder()
            .add(
                TodayViewAllAdapter(
                    ::onFileClicked,
                    ::onFileLongClicked,
                    ::onFavoriteClicked
                )
            ).build()
    }

    /**
     * Must be assigned in onCreate before setupRecyclerView runs, because that method binds
     * vm::onGetNextPage and would throw on an uninitialized lateinit property.
     */
    private lateinit var vm: TodayViewAllViewModel
    /**
     * Non-null only between onCreateActionMode and onDestroyActionMode, so finish and title
     * updates do nothing outside selection mode.
     */
    private var actionMode: ActionMode? = null

    private lateinit var binding: ActivityTodayViewAllBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTodayViewAllBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_dark_grey)

        // The cast throws when the extra is absent, so the activity has to be launched through
        // start, which always sets it.
        val repositoryType =
            intent.getSerializableExtra(REPOSITORY_TYPE) as TodayViewAllViewModel.RepositoryType
        val title = intent.getStringExtra(TITLE) ?: ""
        // hasExtra separates "no index" (null) from index 0, since getIntExtra alone would return
        // the default 0 in both cases.
        val showLightboxIndex =
            if (intent.hasExtra(SHOW_LIGHTBOX_INDEX)) intent.getIntExtra(
                SHOW_LIGHTBOX_INDEX,
                0
            ) else null

        vm = getViewModel {
            parametersOf(TodayViewAllViewModel.ConstructorParams(repositoryType, showLightboxIndex))
        }

        setTitle(title)
        setupRecyclerView()
        addClickListeners()
        observeData()
    }

    private fun setupRecyclerView() {
        // Each row holds three cells.
        val spanCount = 3
        val gridLayoutManager =
            GridLayoutManager(this, spanCount)
        // Asks the view model for the next page as the list scrolls, with a 25-item threshold
        // passed to the listener.
        binding.recyclerview.addOnScrollListener(
            PaginationScrollListener(
                itemsFromBottom = 25,
                scrolledCloseToBottom = vm::onGetNextPage
            )
        )
        binding.recyclerview.layoutManager = gridLayoutManager
        binding.recyclerview.adapter = adapter
        (binding.recyclerview.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The same 2 dp value, converted to pixels for this screen's density, is used for all four
        // sides.
        val padding = DisplaySupport.convertDpToPixel(this, 2).toInt()
        binding.recyclerview.addItemDecoration(
            SimplePaddingDecoration(
                padding,
                padding,
                padding,
                padding
            )
        )
    }

    private fun addClickListeners() {
        // Pull-to-refresh reloads from the first page; the spinner is turned off only through the
        // swipeRefreshing observer.
        binding.swipeContainer.setOnRefreshListener {
            vm.onGetFirstPage()
        }
    }

    private fun observeData() {
        vm.adapterItems.observe(this, Observer { items ->
            adapter.submitList(items)
        })

        vm.swipeRefreshing.observe(this, Observer {
            binding.swipeContainer.isRefreshing = it
        })

        vm.showSnack.observe(this, Observer { safeSnack(it) })

        // A null value matches neither branch and changes nothing. Starting the mode calls
        // onCreateActionMode, and the full redraw lets every cell show its selection state.
        // Finishing calls onDestroyActionMode, which also tells the view model the mode closed.
        vm.isInActionMode.observe(this, Observer {
            when {
                it == true -> {
                    startSupportActionMode(this)
                    adapter.notifyDataSetChanged()
                }
                it == false -> {
                    actionMode?.finish()
                }
            }
        })

        // After the adapter updates the changed item, the count in the action mode title is
        // rebuilt.
        vm.fileSelectionChanged.observe(this, Observer {
            adapter.itemSelectionChanged(it)
            updateSelectionModeTitle()
        })

        // The dialog is shown only for true; confirming deletes the selection, and dismissing
        // resets the flag to false.
        vm.showDeleteSelectionDialog.observe(this, Observer {
            if (it) AppUtils.showMoveToDeleteBinDialog(this,
                vm.selectionCount(),
                { vm.onDeleteSelectedFiles() },
                { vm.onShowDeleteSelectionDialog(false) })
        })

        // Maps the repository type to a lightbox launcher. Recent uploads and favorites have their
        // own starters, and every other type is passed as a LibraryFilterType, so a new
        // RepositoryType needs a branch here to open the lightbox.
        vm.showLightbox.observe(this, Observer { index ->
            when(vm.params.repositoryType) {
                TodayViewAllViewModel.RepositoryType.RECENT_UPLOADS -> {
                    LightboxActivity.startForRecentUploads(this, index)
                }
                TodayViewAllViewModel.RepositoryType.FAVORITES -> {
                    LightboxActivity.startForFavorites(this, index)
                }
                TodayViewAllViewModel.RepositoryType.MEMORIES_12 -> {
                    LightboxActivity.startForMemories(
                        this,
                        LibraryFilterType.TWELVE,
                        index
                    )
                }
                TodayViewAllViewModel.RepositoryType.MEMORIES_24 -> {
                    LightboxActivity.startForMemories(
                        this,
                        LibraryFilterType.TWENTY_FOUR,
                        index
                    )
                }
                TodayViewAllViewModel.RepositoryType.MEMORIES_36 -> {
                    LightboxActivity.startForMemories(
                        this,
                        LibraryFilterType.THIRTY_SIX,
                        index
                    )
                }
                TodayViewAllViewModel.RepositoryType.MEMORIES_60 -> {
                    LightboxActivity.startForMemories(
                        this,
                        LibraryFilterType.SIXTY,
                        index
                    )
                }
                TodayViewAllViewModel.RepositoryType.VIDEOS -> {
                    LightboxActivity.startForMemories(
                        this,
                        LibraryFilterType.VIDEOS,
                        index
                    )
                }
                TodayViewAllViewModel.RepositoryType.AUDIO -> {
                    LightboxActivity.startForMemories(
                        this,
                        LibraryFilterType.AUDIO,
                        index
                    )
                }
                TodayViewAllViewModel.RepositoryType.PROJECTS -> {
                    LightboxActivity.startForMemories(
                        this,
                        LibraryFilterType.PROJECTS,
                        index
                    )
                }
                TodayViewAllViewModel.RepositoryType.NOT_IN_ALBUM -> {
                    LightboxActivity.startForMemories(
                        this,
                        LibraryFilterType.NO_ALBUM,
                        index
                    )
                }
                TodayViewAllViewModel.RepositoryType.NOT_TAGGED -> {
                    LightboxActivity.startForMemories(
                        this,
                        LibraryFilterType.NO_TAG,
                        index
                    )
                }
                TodayViewAllViewModel.RepositoryType.DOCUMENTS -> LightboxActivity.startForMemories(this, LibraryFilterType.DOCUMENTS, index)
            }
        })
    }

    /**
     * Toggles selection in action mode, otherwise opens documents and projects as pages
     * and other files in the lightbox.
     */
    private fun onFileClicked(foreverFile: ForeverFileItem, position: Int) {
        if (vm.isInActionMode.value == true) {
            vm.onFileClickedInSelectionMode(foreverFile, position)
        } else {
            // Documents and projects open their pages by id, with a null name passed as an empty
            // string; every other item type goes through the view model to the lightbox.
            if (foreverFile.file.itemType == ItemType.DOCUMENT ||
                foreverFile.file.itemType == ItemType.PROJECT) {
                DocumentPagesActivity.start(this, foreverFile.file.id, foreverFile.file.name ?: "")
            } else vm.onShowLightbox(position)
        }
    }

    private fun onFileLongClicked(foreverFile: ForeverFileItem, position: Int) {
        vm.onFileLongClicked(foreverFile, position)
    }

    private fun onFavoriteClicked(foreverFile: ForeverFileItem, position: Int) {
        vm.onFavoriteClicked(foreverFile, position)
    }

    /**
     * The mode is stored before the title is set, so updateSelectionModeTitle writes to it;
     * returning true lets the mode start.
     */
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        actionMode = mode
        mode?.menuInflater?.inflate(R.menu.actionmode_library_selection, menu)
        updateSelectionModeTitle()
        return true
    }

    /**
     * The menu is never changed after inflation, so nothing is prepared here.
     */
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return true
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.id.action_addtoalbum -> {
                // REQUEST_CODE_ALBUM_SELECTION must match the check in onActivityResult, or the
                // album result is never handled.
                val intent = AlbumSelectionActivity.IntentBuilder(this, AlbumSelectionActivity.MODE_ADD_ITEMS_TO_ALBUM)
                    .addForeverFiles(vm.selectedFiles())
                    .build()
                overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out)
                startActivityForResult(intent, AlbumSelectionActivity.REQUEST_CODE_ALBUM_SELECTION)
                true
            }
            R.id.action_tag_items -> {
                // A new ArrayList copy of the current selection is handed to the tag screen.
                val selectedFiles = ArrayList(vm.selectedFiles())
                overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out)
                AddTagToItemsActivity.startForResult(
                    this,
                    selectedFiles,
                    LibraryContentFragment.REQUEST_CODE_TAG_ITEMS
                  )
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
            else -> {
                false
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored, so a cancelled album or tag screen leaves the
        // selection and action mode as they were.
        if (resultCode == AppCompatActivity.RESULT_OK) {
            if (requestCode == AlbumSelectionActivity.REQUEST_CODE_ALBUM_SELECTION) {
                // Ends selection and reloads from the first page so the grid reflects the change
                // before the confirmation appears.
                vm.onActionModeClosed()
                vm.onGetFirstPage()

                val isPlural = vm.selectionCount() > 1
                val message =
                    (if (isPlural) "Files have been" else "File has been") + " added to album ${data?.getStringExtra(
                        "INTENT_EXTRA_ALBUM_NAME"
                    )}"
                safeSnack(
                    message,
                ) {
                    // The snackbar action opens the album only when the result carries its id.
                    data?.getStringExtra("INTENT_EXTRA_ALBUM_ID")?.let { albumId ->
                        AlbumContentActivity.start(this, albumId, vm.userId, null, null)
                    }
                }
            } else if (requestCode == LibraryContentFragment.REQUEST_CODE_TAG_ITEMS) {
                vm.onActionModeClosed()
                vm.onGetFirstPage()

                // When there is no result data the count falls back to 1. When extras exist but
                // lack the key, getInt returns 0; either way the text is singular. A count of 3
                // gives "Files have been added to tag" followed by the tag name.
                val count = data?.extras?.getInt(AddTagToItemsActivity.EXTRA_FILE_COUNT) ?: 1
                val tagName = data?.getStringExtra(AddTagToItemsActivity.EXTRA_TAG_NAME)
                val isPlural = count > 1
                val message =
                    (if (isPlural) "Files have been" else "File has been") + " added to tag $tagName"
                safeSnack(
                    message,
                ) {
                    val tagId = data?.getStringExtra(AddTagToItemsActivity.EXTRA_TAG_ID)
                    TagContentActivity.start(this, tagId, tagName)
                }
            } else if (requestCode == LightboxActivity.REQUEST_FILE_BROWSER) {
                // After returning from the lightbox with this request code, every cell is redrawn.
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Runs both when the user closes the mode and when the observer calls finish. The field is
     * cleared first, the grid is redrawn without selection marks, and then the view model is told
     * the mode ended.
     */
    override fun onDestroyActionMode(mode: ActionMode?) {
        actionMode = null
        adapter.notifyDataSetChanged()
        vm.onActionModeClosed()
    }

    private fun updateSelectionModeTitle() {
        // Called on mode creation and on each selection change. The title is the count, then "
        // File" passed through pluralize with that count, then " Selected"; the bold span covers
        // the whole string from 0 to its length.
        val selectedFilesSize = vm.selectionCount()
        val typeface = ForeverTypefaceUtils.getTypeface(this, "fonts/proximanova_sbold.otf")
        val titleStr =
            "${selectedFilesSize.toString() + BaseUtils.pluralize(" File", selectedFilesSize)} Selected"
        val spannableString = SpannableString(titleStr)
        val font = CustomTypeFaceSpan("", typeface)
        spannableString.setSpan(font, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        actionMode?.title = spannableString
    }

    companion object {
        /**
         * The keys are prefixed with the class name so they stay distinct from other extras on the
         * same intent.
         */
        private const val REPOSITORY_TYPE = "TodayViewAllActivity.REPOSITORY_TYPE"
        private const val TITLE = "TodayViewAllActivity.TITLE"
        private const val SHOW_LIGHTBOX_INDEX = "TodayViewAllActivity.SHOW_LIGHTBOX_INDEX"

        fun start(
            context: Context?,
            title: String,
            type: TodayViewAllViewModel.RepositoryType,
            showLightboxIndex: Int? = null
        ) {
            // A null context starts nothing. The cast to Serializable selects the putExtra
            // overload that onCreate reads back with getSerializableExtra.
            context?.let {
                val intent = Intent(it, TodayViewAllActivity::class.java)
                intent.putExtra(REPOSITORY_TYPE, type as Serializable)
                intent.putExtra(TITLE, title)
                // The index extra is written only when given, so onCreate's hasExtra check yields
                // null otherwise.
                showLightboxIndex?.let {
                    intent.putExtra(SHOW_LIGHTBOX_INDEX, it)
                }
                it.startActivity(intent)
            }
        }
    }
}
