/*
 * Shows the files of a shared container as a paginated, zoomable grid and lets the viewer select
 * files and copy them into their own library. onCreate reads the container id, user id and share
 * token from the launch intent and passes them to a Koin-built SharedContainerViewModel; if the
 * container id is missing, the screen closes instead. Swipe refresh, pagination scrolling, adapter
 * clicks and menu items all forward to the view model. Its LiveData streams then drive the adapter
 * list, toolbar title, zoom dialog, navigation and selection mode. Selection mode is a round trip:
 * actionModeChanged starts or finishes the ActionMode, and onDestroyActionMode clears the
 * adapter's selection and tells the view model.
 */
package com.ellelio.forever.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ellelio.base.utils.BaseUtils
import com.ellelio.base.utils.ForeverTypefaceUtils
import com.ellelio.forever.R
import com.ellelio.forever.Utils.AppUtils
import com.ellelio.forever.Utils.CustomTypeFaceSpan
import com.ellelio.forever.Utils.DisplaySupport
import com.ellelio.forever.Utils.safeSnack
import com.ellelio.forever.databinding.ActivitySharedContainerBinding
import com.ellelio.forever.ui.adapters.PaginationScrollListener
import com.ellelio.forever.ui.adapters.SharedContainerAdapter
import com.ellelio.forever.ui.decorators.SimplePaddingDecoration
import com.ellelio.forever.ui.viewmodels.SharedContainerViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * The activity is its own ActionMode.Callback, so startSupportActionMode(this) routes
 * selection-mode events back into the overrides below.
 */
class SharedContainerActivity: BaseAppCompatActivity(), ActionMode.Callback {

    companion object {
        const val USER_ID = "SharedContainerActivity.USER_ID"
        const val CONTAINER_ID = "SharedContainerActivity.CONTAINER_ID"
        const val SHARE_TOKEN = "SharedContainerActivity.SHARE_TOKEN"

        /**
         * onCreate only checks CONTAINER_ID; userId and shareToken reach the view model exactly as
         * stored here.
         */
        fun start(context: Context, containerId: String, userId: String, shareToken: String) {
            val intent = Intent(context, SharedContainerActivity::class.java)
            intent.putExtra(CONTAINER_ID, containerId)
            intent.putExtra(USER_ID, userId)
            intent.putExtra(SHARE_TOKEN, shareToken)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivitySharedContainerBinding
    private lateinit var adapter: SharedContainerAdapter
    /**
     * Assigned only when a non-empty container id was supplied.
     */
    lateinit var vm: SharedContainerViewModel
    /**
     * Holds the running selection mode from onCreateActionMode until onDestroyActionMode. While it
     * is null, finish and setTitle calls through it do nothing.
     */
    private var actionMode: ActionMode? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySharedContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val userId = intent.getStringExtra(USER_ID)
        val containerId = intent.getStringExtra(CONTAINER_ID)
        val shareToken = intent.getStringExtra(SHARE_TOKEN)
        title = "Shared Container"

        // Both a missing extra and an empty string end here; finish() does not return, so the else
        // branch is what skips the setup.
        if(containerId.isNullOrEmpty()) {
            Toast.makeText(this, "An error was encountered. Please try again.", Toast.LENGTH_SHORT).show()
            finish()
        }
        else {
            // The argument order (containerId, shareToken, userId) must match what the view
            // model's Koin definition expects.
            vm = getViewModel(SharedContainerViewModel::class) { parametersOf(containerId, shareToken, userId) }

            setupRecyclerView()
            addClickListeners()
            observeData()
        }
    }

    private fun setupRecyclerView() {
        adapter = SharedContainerAdapter()
        // Scrolling asks the view model for the next page; the listener's own argument decides
        // when it fires.
        binding.recyclerview.addOnScrollListener(PaginationScrollListener(25) { vm.onGetNextPage() })
        // The zoomLevel observer casts this back to GridLayoutManager, so the adapter's builder
        // must keep returning one.
        binding.recyclerview.layoutManager = adapter.buildGridLayoutManager(this)
        binding.recyclerview.adapter = adapter

        // disable change animations
        val simpleItemAnimator = binding.recyclerview.itemAnimator as SimpleItemAnimator
        // This cast assumes the default animator. Turning off change animations stops rebinds,
        // such as selection toggles, from cross-fading.
        simpleItemAnimator.supportsChangeAnimations = false

        // 2dp is converted to pixels and truncated by toInt before being used on every side.
        val paddingPix = DisplaySupport.convertDpToPixel(this,2).toInt()
        binding.recyclerview.addItemDecoration(
            SimplePaddingDecoration(paddingPix, paddingPix, paddingPix, paddingPix))
    }

    private fun observeData() {
        vm.onGetContainerMeta().observe(this, { meta -> meta?.let {
            // Replaces the placeholder "Shared Container" title once metadata arrives; a null meta
            // leaves the title unchanged.
            this.title = "${it.filesCount} Files (by ${it.user?.name})"
        } })

        vm.adapterItems.observe(this, Observer {
            adapter.submitList(it)
            // A list of one item still counts as empty and shows the empty view; from two items
            // on, the view is hidden.
            binding.empty.visibility = if (it.size <= 1) View.VISIBLE else View.GONE
        })

        vm.showZoomDialogEvent.observe(this, { pair ->
            if(pair.first) {
                AppUtils.showZoomDialog(
                    this, pair.second,
                    resources.getInteger(R.integer.library_zoom_min),
                    resources.getInteger(R.integer.library_zoom_max),
                    { vm.onSetZoomLevel(it) },
                    { vm.onShowZoomDialog(false) })
            }
        })

        vm.zoomLevel.observe(this, Observer {
            val layoutManager = (binding.recyclerview.layoutManager as GridLayoutManager)
            val currentSpanCount = layoutManager.spanCount
            // Zoom level is the column count. For example, a zoom of 4 on a 3-column grid sets 4
            // spans and re-lays out the list, while an unchanged value does no work.
            if (currentSpanCount != it) {
                // only adjust this if necessary
                layoutManager.spanCount = it
                binding.recyclerview.requestLayout()
            }
        })

        vm.showSwipeRefreshingEvent.observe(this) {
            binding.swipeContainer.isRefreshing = it
        }

        vm.startDocumentPagesActivityEvent.observe(this) {
            DocumentPagesActivity.startWithContainer(this,
                it.ownerUserId,
                it.containerFile.id,
                it.containerFile.name ?: "",
                it.containerId,
                it.shareToken)
        }

        vm.startUnknownDocumentActivityEvent.observe(this, {
            val intent = Intent(this, UnknownDocumentActivity::class.java)
            startActivity(intent)
        })

        vm.startFileViewerActivityEvent.observe(this) {
            // Opens the viewer at the clicked file's index with the final flag false, unlike the
            // slideshow menu item.
            LightboxActivity.startForSharedContainer(
                this,
                it.index,
                vm.containerId,
                vm.sharedUserId,
                vm.shareToken,
                false)
        }

        vm.showLoadingFooterEvent.observe(this) {
            adapter.showFooter(it)
        }

        vm.showSnackEvent.observe(this) {
            safeSnack(this, it)
        }

        vm.fileSelectionChanged.observe(this) {
            // The adapter is updated first, then the action-mode title is recounted from the view
            // model.
            adapter.itemSelectionChanged(it)
            updateSelectionModeTitle()
        }

        vm.actionModeChanged.observe(this) {
            // Comparing with true and false explicitly means a null value does nothing.
            if(it == true) {
                // This triggers onCreateActionMode, which stores the mode and sets its first
                // title.
                startSupportActionMode(this)
            }
            else if(it == false) {
                actionMode?.finish()
            }
        }
    }

    private fun addClickListeners() {
        binding.swipeContainer.setOnRefreshListener { vm.onGetFirstPage() }

        adapter.onFileClicked = { file, pos -> vm.onFileClicked(file, pos) }

        adapter.onFileLongClicked = { file, index ->
            vm.onFileLongClicked(file, index)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.fragment_tag_content_shared, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_slideshow -> {
                // The slideshow always starts from the first file (index 0) with the flag set to
                // true.
                LightboxActivity.startForSharedContainer(
                    this,
                    0,
                    vm.containerId,
                    vm.sharedUserId,
                    vm.shareToken,
                    true)
            }
            R.id.action_zoom -> {
                vm.onShowZoomDialog(true)
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Reached only for the two handled items; every other id returns the superclass result.
        return true
    }

    // action mode for file selection
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu): Boolean {
        actionMode = mode
        mode?.menuInflater?.inflate(R.menu.actionmode_shared_tag_content, menu)
        updateSelectionModeTitle()
        return true
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_copy_to_library_tags -> {
                // The two menu entries differ only in the flag passed to doCopyToMyLibrary.
                vm.doCopyToMyLibrary(true)
                return true
            }
            R.id.action_copy_to_library_no_tags -> {
                vm.doCopyToMyLibrary(false)
                return true
            }
            else -> return false
        }
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu): Boolean {
        return true
    }

    /**
     * This runs both when the view model finishes the mode and when the user dismisses it.
     * Clearing the adapter and notifying the view model keeps selection state consistent in either
     * case.
     */
    override fun onDestroyActionMode(mode: ActionMode?) {
        actionMode = null
        adapter.clearedSelection()
        vm.onActionModeClosed()
    }

    private fun updateSelectionModeTitle() {
        val count = vm.getSelectionCount()
        val typeface = ForeverTypefaceUtils.getTypeface(this,"fonts/proximanova_sbold.otf")

        // The label is the count, then BaseUtils.pluralize applied to " File" for that count, then
        // " Selected".
        val label = SpannableString("$count${BaseUtils.pluralize(" File", count)} Selected")
        // The span covers the whole label and applies the typeface loaded from the bundled font
        // asset.
        label.setSpan(CustomTypeFaceSpan("", typeface), 0, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        actionMode?.setTitle(label)
    }
}
