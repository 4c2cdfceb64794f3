/*
 * Shows the files of a tag that another user has shared, in a paginated grid, and routes all state
 * through SharedTagContentViewModel. onCreate reads the extras that start writes and finishes
 * early with a toast when the tag id or name is missing. It then builds the view model, the grid,
 * the listeners and the observers, in that order. The view model pushes list updates and events
 * that this activity turns into navigation, dialogs and snackbars, while taps, refreshes and menu
 * actions go back to it. Multi-selection runs in a support ActionMode whose open and close are
 * mirrored back to the view model.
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ellelio.base.utils.BaseUtils
import com.ellelio.base.utils.ForeverTypefaceUtils
import com.ellelio.forever.R
import com.ellelio.forever.Utils.AppUtils
import com.ellelio.forever.Utils.CustomTypeFaceSpan
import com.ellelio.forever.Utils.DisplaySupport
import com.ellelio.forever.Utils.safeSnack
import com.ellelio.forever.databinding.ActivityTagContentBinding
import com.ellelio.forever.ui.adapters.PaginationScrollListener
import com.ellelio.forever.ui.adapters.TagContentAdapter
import com.ellelio.forever.ui.decorators.SimplePaddingDecoration
import com.ellelio.forever.ui.viewmodels.SharedTagContentViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * Implements ActionMode.Callback so the activity passes itself to startSupportActionMode when the
 * view model asks for selection mode.
 */
class SharedTagContentActivity : BaseAppCompatActivity(), ActionMode.Callback {

    private lateinit var binding: ActivityTagContentBinding
    lateinit var vm: SharedTagContentViewModel

    private lateinit var adapter: TagContentAdapter
    /**
     * Set in onCreateActionMode and cleared in onDestroyActionMode, so it is non-null only while
     * selection mode is showing.
     */
    private var actionMode: ActionMode? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTagContentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        this.setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)

        getSupportActionBar()?.setDisplayShowTitleEnabled(true)
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)

        // These keys must match the ones written by start in the companion object.
        val tagName = intent.getStringExtra("INTENT_EXTRA_TAG_NAME")
        val tagId = intent.getStringExtra("INTENT_EXTRA_TAG_ID")
        val shareToken = intent.getStringExtra("INTENT_EXTRA_TAG_SHARE_TOKEN")
        val sharedUserId = intent.getStringExtra("INTENT_EXTRA_TAG_SHARE_USER_ID")

        if (tagName != null) {
            setTitle(tagName)
        }

        // Both id and name are required, but the share token and user id may be null and are
        // passed on unchanged. Returning here leaves vm and adapter uninitialized, so nothing
        // after this point may run.
        if (tagId.isNullOrEmpty() || tagName.isNullOrEmpty()) {
            Toast.makeText(this, "An error was encountered. Please try again.", Toast.LENGTH_SHORT)
                .show()

            finish()

            return
        }

        // Koin receives these four values positionally, so their order must match the view model's
        // definition.
        this.vm = getViewModel { parametersOf(tagId, tagName, shareToken, sharedUserId) }

        // Must run before addClickListeners and observeData, because both of them use adapter.
        setupRecyclerView(tagId)

        addClickListeners()

        observeData()
    }

    private fun setupRecyclerView(tagId: String) {
        adapter = TagContentAdapter(tagId) { false }

        // The listener's callback asks the view model for the next page.
        binding.recyclerview.addOnScrollListener(
            PaginationScrollListener(25) {
                vm.onGetNextPage()
            }
        )

        // The zoom observer casts this layout manager to GridLayoutManager, so the adapter must
        // keep building a grid.
        binding.recyclerview.layoutManager = adapter.buildGridLayoutManager(this)
        binding.recyclerview.adapter = adapter
        (binding.recyclerview.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Two dp of padding on every side of each item, converted for this screen; for example, at
        // density 3 that is 6 px.
        val padding = DisplaySupport.convertDpToPixel(this, 2f).toInt()

        binding.recyclerview.addItemDecoration(SimplePaddingDecoration(padding, padding, padding, padding))
    }

    private fun observeData() {
        vm.adapterItems.observe(this) {
            adapter.submitList(it)

            // The empty view shows while the list holds at most two entries, so a list of exactly
            // two still counts as empty.
            binding.empty.visibility = if (it.size <= 2) View.VISIBLE else View.GONE
        }

        // first decides whether to show the dialog, and second is handed to it together with the
        // min and max from resources. A picked level goes to onSetZoomLevel, and the other
        // callback reports the dialog as hidden.
        vm.showZoomDialogEvent.observe(this) {
            if (it.first) {
                AppUtils.showZoomDialog(
                    this,
                    it.second,
                    resources.getInteger(R.integer.tag_contents_zoom_min),
                    resources.getInteger(R.integer.tag_contents_zoom_max),
                    { vm.onSetZoomLevel(it) },
                    { vm.onShowZoomDialog(false) })
            }
        }

        vm.zoomLevel.observe(this) {
            val layoutManager = binding.recyclerview.layoutManager as GridLayoutManager
            // The zoom level is used directly as the column count, and the grid is relaid out only
            // when that count actually changes.
            if (layoutManager.spanCount != it) {
                layoutManager.spanCount = it

                binding.recyclerview.requestLayout()
            }
        }

        vm.showSwipeRefreshingEvent.observe(this) {
            binding.swipeContainer.isRefreshing = it
        }

        vm.startDocumentPagesActivityEvent.observe(this) {
            DocumentPagesActivity.startWithTag(this, it.ownerUserId, it.tagFile.id, it.tagFile.name ?: "", it.tagId, it.shareToken)
        }

        vm.startUnknownDocumentActivityEvent.observe(this) {
            val intent = Intent(this, UnknownDocumentActivity::class.java)

            startActivity(intent)
        }

        vm.startFileViewerActivityEvent.observe(this) {
            LightboxActivity.startForSharedTag(
                this,
                it.index,
                it.tagId,
                it.ownerUserId,
                it.shareToken,
                false)
        }

        vm.showLoadingFooterEvent.observe(this) {
            adapter.showFooter(it)
        }

        vm.showSnackEvent.observe(this) {
            this.safeSnack(it)
        }

        // Updates the adapter first and then recounts the selection for the action mode title.
        vm.fileSelectionChanged.observe(this) {
            adapter.itemSelectionChanged(it)

            updateSelectionModeTitle()
        }

        // true opens selection mode with this activity as callback. false finishes any open mode,
        // which reaches onDestroyActionMode.
        vm.actionModeChanged.observe(this) {
            when (it) {
                true -> startSupportActionMode(this)
                false -> actionMode?.finish()
            }
        }
    }

    private fun addClickListeners() {
        // Pulling to refresh reloads from the first page.
        binding.swipeContainer.setOnRefreshListener {
            vm.onGetInitial()
        }

        adapter.setOnTagFileClicked { tagFile, position ->
            vm.onTagClicked(tagFile, position)
        }

        adapter.setOnTagFileLongClicked { tagFile, position ->
            vm.onTagFileLongClicked(tagFile, position)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.fragment_tag_content_shared, menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The slideshow starts at index 0 with the final flag true, whereas a file tap passes
            // its own index with false.
            R.id.action_slideshow -> {
                LightboxActivity.startForSharedTag(
                    this,
                    0,
                    vm.tagId,
                    vm.sharedUserId,
                    vm.shareToken,
                    true)
            }
            R.id.action_zoom -> {
                vm.onShowZoomDialog(true)
            }
            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        // Stored before updateSelectionModeTitle runs, because that method sets its title through
        // actionMode.
        this.actionMode = mode

        mode?.menuInflater?.inflate(R.menu.actionmode_shared_tag_content, menu)

        updateSelectionModeTitle()

        return true
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        // Returning false for any other item leaves it unhandled by this callback.
        when (item?.itemId) {
            R.id.action_copy_to_library_tags -> vm.doCopyToMyLibrary(true)
            R.id.action_copy_to_library_no_tags -> vm.doCopyToMyLibrary(false)
            else -> return false
        }

        return true
    }

    /**
     * Runs whether the user or the view model closes the mode. It clears the adapter selection and
     * tells the view model so that its state matches.
     */
    override fun onDestroyActionMode(mode: ActionMode?) {
        actionMode = null

        adapter.clearedSelection()

        vm.onActionModeClosed()
    }

    private fun updateSelectionModeTitle() {
        val count = vm.getSelectionCount()

        val customFont =
            ForeverTypefaceUtils.getTypeface(this, "fonts/proximanova_sbold.otf")

        // The count is followed by pluralize's result for " File" and then " Selected".
        val title = "${count}${BaseUtils.pluralize(" File", count)} Selected"

        val spannableString = SpannableString(title)
        // The custom font span covers the whole title, from 0 to its length.
        spannableString.setSpan(
            CustomTypeFaceSpan("", customFont),
            0,
            spannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        actionMode?.setTitle(spannableString)
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean { return true }

    companion object {
        /**
         * Every argument may be null. onCreate finishes at once when the tag id or name is null or
         * empty.
         */
        fun start(context: Context, tagId: String?, tagName: String?, shareToken: String?, sharedUserId: String?) {
            val intent = Intent(context, SharedTagContentActivity::class.java)
            intent.putExtra("INTENT_EXTRA_TAG_ID", tagId)
            intent.putExtra("INTENT_EXTRA_TAG_NAME", tagName)
            intent.putExtra("INTENT_EXTRA_TAG_SHARE_TOKEN", shareToken)
            intent.putExtra("INTENT_EXTRA_TAG_SHARE_USER_ID", sharedUserId)

            context.startActivity(intent)
        }
    }
}
