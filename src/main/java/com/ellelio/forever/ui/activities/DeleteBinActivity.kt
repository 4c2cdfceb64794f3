/*
 * Shows the delete bin as a paged grid of files that the user can select, restore or permanently
 * delete, with all state held in DeleteBinViewModel. The activity passes clicks, swipe-to-refresh,
 * scroll paging and menu choices to the view model. It observes the view model's LiveData to
 * update the adapter, footer, refresh spinner, snackbars, action mode and confirmation dialogs.
 * The current selection comes from the view model's selection map, which the adapter, dialogs and
 * action mode title all read. setupRecyclerView must run before addClickListeners, because the
 * latter assigns callbacks on the adapter it creates.
 */
package com.ellelio.forever.ui.activities

import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.ActionMode
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.SimpleItemAnimator
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.ellelio.base.utils.BaseUtils
import com.ellelio.base.utils.ForeverTypefaceUtils
import com.ellelio.forever.R
import com.ellelio.forever.Utils.CustomTypeFaceSpan
import com.ellelio.forever.Utils.DisplaySupport
import com.ellelio.forever.Utils.safeSnack
import com.ellelio.forever.databinding.ActivityDeleteBinBinding
import com.ellelio.forever.ui.adapters.DeleteBinAdapter
import com.ellelio.forever.ui.adapters.PaginationScrollListener
import com.ellelio.forever.ui.decorators.SimplePaddingDecoration
import com.ellelio.forever.ui.viewmodels.DeleteBinViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeleteBinActivity : BaseAppCompatActivity(),  ActionMode.Callback {

    /**
     * Supplied lazily by Koin, so the view model is first created when setupRecyclerView reads its
     * selection map.
     */
    private val vm: DeleteBinViewModel by viewModel()

    private lateinit var binding : ActivityDeleteBinBinding
    private lateinit var adapter: DeleteBinAdapter
    private var actionMode: ActionMode? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeleteBinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        this.supportActionBar?.setDisplayShowTitleEnabled(true)
        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.action_delete_bin)
        binding.deleteBinFooter.filterMessage.text = getString(R.string.delete_bin_banner_text)

        // Order matters: the lateinit adapter is created here, and addClickListeners and
        // observeData both use it.
        setupRecyclerView()
        addClickListeners()
        observeData()
    }

    private fun setupRecyclerView() {
        // The adapter is built from the view model's selection map, so it can show which files are
        // selected.
        adapter = DeleteBinAdapter(vm.getSelectionMap())

        val manager = adapter.buildGridLayoutManager(this)

        binding.recyclerview.addOnScrollListener(
            PaginationScrollListener(25) {
                vm.onGetNextPageFiles()
            }
        )
        binding.recyclerview.layoutManager = manager
        binding.recyclerview.adapter = adapter
        //Disable the item change animation
        (binding.recyclerview.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Converts 2 dp to pixels and applies it to all four sides of every item.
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

    private fun observeData() {

        vm.adapterItems.observe(this, Observer {
            it?.let {
                adapter.submitList(it)
            }
        })

        vm.fileSelectionChangedEvent.observe(this, Observer {
            adapter.itemSelectionChanged(it)
            updateSelectionModeTitle()
        })

        vm.actionModeChangedEvent.observe(this, Observer {
            // Checks against true and false explicitly, so a null value neither starts nor ends
            // selection mode.
            if(it == true)
                startSupportActionMode(this)
            else if(it == false) {
                // Finishing the mode also runs onDestroyActionMode, which tells the view model the
                // mode closed.
                actionMode?.finish()
                adapter.clearedSelection()
            }
        })

        vm.footerVisibleChangedEvent.observe(this, Observer {
            binding.deleteBinFooter.footerContainer.visibility = if(it) View.VISIBLE else View.GONE
        })

        vm.showSwipeRefreshingEvent.observe(this, Observer {
            binding.swipeContainer.isRefreshing = it
        })

        vm.showLoadingFooterEvent.observe(this, Observer {
            adapter.showFooter(it)
        })

        vm.showSnackEvent.observe(this, Observer {
            safeSnack(this, it)
        })

        vm.deleteDialogVisibleChangedEvent.observe(this, Observer {
            if(it) {
                // The selection is copied when the dialog opens, so Delete acts on the files
                // selected at that moment.
                val filesToDelete = vm.getSelectionMap().values.toList()
                // For example, 3 selected gives "3 files?", while 1 selected gives "this file?".
                val formatArg = if(filesToDelete.size > 1) "${filesToDelete.size} files?" else "this file?"
                MaterialDialog(this)
                    .title(text = "Delete Permanently?")
                    .message(text = Html.fromHtml("Are you sure you want to permanently delete $formatArg <br><br>This action cannot be undone."))
                    .negativeButton(text = "Cancel")
                    .positiveButton(text = "Delete") {
                        vm.deleteFiles(filesToDelete)
                    }
                    .onDismiss {
                        // Setting the flag back to false on every dismissal keeps a redelivered
                        // true value from reopening the dialog when the observer attaches again.
                        vm.onShowDeleteDialog(false)
                    }
                    .show()
            }
        })

        vm.deleteDialogAllVisibleChangedEvent.observe(this, Observer {
            if(it) {
                MaterialDialog(this)
                    .title(text = "Empty Delete Bin?")
                    .message(text = Html.fromHtml("Are you sure you want to empty your Delete Bin? These files will be deleted permanently.<br><br>This action cannot be undone."))
                    .negativeButton(text = "Cancel")
                    .positiveButton(text = "Empty") {
                        vm.deleteAllFiles()
                    }
                    .onDismiss {
                        // Resets the empty-bin flag in the same way as the single-delete dialog
                        // does.
                        vm.onShowDeleteAllDialog(false)
                    }
                    .show()
            }
        })
    }

    private fun addClickListeners() {
        binding.swipeContainer.setOnRefreshListener {
            vm.onSwipeToRefresh()
        }
        binding.deleteBinFooter.removeFilterImageview.setOnClickListener {
            vm.onFooterDismissClicked()
        }
        adapter.onFileClicked = { forFile, position ->
            vm.onFileClicked(forFile, position)
        }
        adapter.onFileLongClicked = { forFile, position ->
            vm.onFileLongClicked(forFile, position)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)

        menuInflater.inflate(R.menu.fragment_delete_bin, menu)
        // Returning true makes the inflated options menu show.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            R.id.action_empty_delete_bin -> {
                vm.onShowDeleteAllDialog(true)
                // This returns from the function directly, so the when expression never yields a
                // value for this branch.
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        when(item?.itemId) {
            R.id.action_delete_permanently -> {
                vm.onShowDeleteDialog(true)
            }
            R.id.action_restore -> {
                // Restore runs at once with no confirmation, on a copy of the current selection.
                vm.restoreFiles(vm.getSelectionMap().values.toList())
            }
        }
        // Returns true for every item, so clicks on unknown items are also marked as handled.
        return true
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        // Keeps the mode so the selection title and the action-mode-off event can reach it later.
        actionMode = mode
        actionMode?.menuInflater?.inflate(R.menu.actionmode_delete_bin_selection, menu)
        updateSelectionModeTitle()
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        // Runs however the mode ends, by the close button, back press or finish(), so the view
        // model always learns that the mode closed.
        actionMode = null
        vm.onActionModeClosed()
    }

    private fun updateSelectionModeTitle() {
        val selectedFilesSize = vm.getSelectionMap().size
        // The count comes first, then the result of BaseUtils.pluralize for " File", and then "
        // Selected" is added.
        val sizeText = selectedFilesSize.toString() + BaseUtils.pluralize(" File", selectedFilesSize)
        val actionBarTitle = sizeText + " Selected"

        val typeface = ForeverTypefaceUtils.getTypeface(this, "fonts/proximanova_sbold.otf")
        val str = SpannableString(actionBarTitle)
        // The span covers the whole title, so the entire text uses the semibold typeface.
        str.setSpan(CustomTypeFaceSpan("", typeface), 0, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Does nothing when no action mode is open, for example when a selection change arrives
        // before the mode starts.
        actionMode?.also {
            (it as ActionMode).title = str
        }
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        // Returning true tells the action mode it is ready to show; nothing is changed here.
        return true
    }
}
