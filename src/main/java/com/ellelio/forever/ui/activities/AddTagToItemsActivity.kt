/*
 * Lets the user pick a tag to attach to a list of files that the caller passes in, then returns
 * the chosen tag and a file count as the activity result. A caller starts it through one of the
 * startForResult helpers, which put the files in a SuperIntent extra that onCreate reads back.
 * onCreate then sets up the RecyclerView, the listeners and the LiveData observers in that order.
 * TagsFragmentViewModel drives all data and dialogs: the activity forwards clicks, refreshes and
 * menu actions to it, reacts to its LiveData, and finishes once tagItemsSuccess emits.
 */
package com.ellelio.forever.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.SimpleItemAnimator
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.input.input
import com.ellelio.base.models.files.ForeverFile
import com.ellelio.forever.R
import com.ellelio.forever.Utils.DisplaySupport
import com.ellelio.forever.Utils.safeSnack
import com.ellelio.forever.Utils.superintents.SuperIntent
import com.ellelio.forever.databinding.ActivityTagSelectionBinding
import com.ellelio.forever.ui.adapters.PaginationScrollListener
import com.ellelio.forever.ui.adapters.TagsAdapter
import com.ellelio.forever.ui.decorators.SimplePaddingDecoration
import com.ellelio.forever.ui.viewmodels.TagsFragmentViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddTagToItemsActivity : BaseAppCompatActivity() {

    companion object {
        // FOR RESULT
        val EXTRA_TAG_ID = "EXTRA_TAG_ID"
        val EXTRA_TAG_NAME = "EXTRA_TAG_NAME"
        val EXTRA_FILE_COUNT = "EXTRA_FILE_COUNT"

        /**
         * Both overloads store the files under the same extra key that onCreate reads back, so
         * that string must stay identical in all three places. The result reaches the caller's
         * onActivityResult with requestCode.
         */
        fun startForResult(caller: Activity, foreverFiles: ArrayList<out ForeverFile>, requestCode: Int) {
            val intent = SuperIntent(caller, AddTagToItemsActivity::class.java)
            intent.putObjectExtra("SUPER_INTENT_EXTRA_FOREVER_FILES", foreverFiles)

            caller.startActivityForResult(intent, requestCode)
        }

        /**
         * Same as the Activity overload, but the result is delivered to the fragment instead.
         */
        fun startForResult(fragment: Fragment, foreverFiles: ArrayList<out ForeverFile>, requestCode: Int) {
            val intent = SuperIntent(fragment.requireContext(), AddTagToItemsActivity::class.java)
            intent.putObjectExtra("SUPER_INTENT_EXTRA_FOREVER_FILES", foreverFiles)

            fragment.startActivityForResult(intent, requestCode)
        }
    }

    val vm by viewModel<TagsFragmentViewModel>()
    private lateinit var binding: ActivityTagSelectionBinding
    private lateinit var adapter: TagsAdapter

    /**
     * Stays null if the intent carried no files; in that case tag clicks do nothing.
     */
    private var foreverFiles: List<ForeverFile>? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        // Phones get a no-action-bar theme so the toolbar set below serves as the action bar;
        // setTheme runs before super.onCreate so it applies before any view is inflated.
        if (!resources.getBoolean(R.bool.isTablet)) {
            setTheme(R.style.ForeverTheme_AppCompat_NoActionBar)
        }

        super.onCreate(savedInstanceState)

        binding = ActivityTagSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setTitleTextColor(resources.getColor(R.color.forever_dark_grey))
        setSupportActionBar(binding.toolbar)
        if (supportActionBar != null) {
            supportActionBar?.setDisplayShowTitleEnabled(true)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_dark_grey)
        }

        title = "Select a Tag"

        foreverFiles = superIntent.getObjectArrayListExtra("SUPER_INTENT_EXTRA_FOREVER_FILES", ForeverFile::class.java)

        setupRecyclerView()

        addClickListeners()

        observeData()
    }

    private fun setupRecyclerView() {
        adapter = TagsAdapter()

        val gridLayoutManager = adapter.buildGridLayoutManager(this)

        // Each time the listener fires, the view model is asked for the next page, which appends
        // more tags to the list.
        binding.recyclerview.addOnScrollListener(PaginationScrollListener(25) {
            vm.onGetNextPage()
        })
        binding.recyclerview.layoutManager = gridLayoutManager
        binding.recyclerview.adapter = adapter
        // Turning off change animations keeps selection and footer updates from crossfading the
        // changed cells.
        val recyclerviewAnimator = binding.recyclerview.itemAnimator as SimpleItemAnimator
        recyclerviewAnimator.supportsChangeAnimations = false

        // The converted value, truncated to Int, is used as padding on all four sides of each
        // cell, so adjacent cells end up twice that distance apart.
        val gridLayoutDecoPadding = DisplaySupport.convertDpToPixel(this, 2).toInt()
        val decorator = SimplePaddingDecoration(gridLayoutDecoPadding, gridLayoutDecoPadding, gridLayoutDecoPadding, gridLayoutDecoPadding)
        binding.recyclerview.addItemDecoration(decorator)
    }

    private fun addClickListeners() {
        binding.swipeContainer.setOnRefreshListener { vm.onGetFirstPage() }
        // A tap and a long press do the same thing here: they attach every passed-in file to the
        // tapped tag. The position argument is ignored.
        adapter.setOnTagClicked { tag, _ ->
            foreverFiles?.let { vm.onAddFilesToTag(tag, it) }
        }
        adapter.setOnTagLongClicked { tag, _ ->
            foreverFiles?.let { vm.onAddFilesToTag(tag, it) }
        }
    }

    private fun observeData() {
        vm.adapterItems.observe(this, Observer {
            adapter.submitList(it)
            // The empty view shows unless there are at least two items: a one-item list still
            // shows it, while a two-item list hides it.
            binding.empty.visibility = if (it.size > 1) View.GONE else View.VISIBLE
        })

        vm.fileSelectionChanged.observe(this, Observer {
            adapter.itemSelectionChanged(it)
        })

        // Dialog flags follow one pattern: the dialog opens only on true, and dismissing it resets
        // the flag to false. This stops a redelivered true, for example when the LiveData is
        // re-observed after rotation, from reopening a dialog that was already closed.
        vm.showDeleteSelectionDialog.observe(this, Observer {
            if (it) {
                // With 3 tags selected the message reads "3 tags"; with 1 or 0 it reads "this
                // tag".
                val tagSingularOrPlural = when (vm.getSelectionCount() > 1) {
                    true -> "${vm.getSelectionCount()} tags"
                    false -> "this tag"
                }
                MaterialDialog(this)
                    .title(text = "Delete Tags?")
                    .message(text = Html.fromHtml("Are you sure you want to delete $tagSingularOrPlural?"))
                    .positiveButton(text = "Delete") { vm.onDeleteSelectedTags() }
                    .negativeButton(R.string.action_cancel)
                    .onDismiss { vm.onShowDeleteSelectionDialog(false) }
                    .show()
            }
        })

        vm.showCreateTagDialog.observe(this, Observer {
            if (it) {
                MaterialDialog(this)
                    .title(text = "Create Tag")
                    .negativeButton(R.string.action_cancel)
                    .positiveButton(R.string.action_create)
                    .onDismiss { vm.onShowCreateTagDialog(false) }
                    .input { materialDialog, charSequence ->
                        vm.onCreateTag(charSequence.toString())
                    }
                    .show()
            }
        })

        vm.showSwipeRefreshing.observe(this, Observer {
            binding.swipeContainer.isRefreshing = it
        })

        vm.showLoadingFooter.observe(this, Observer {
            adapter.showFooter(it)
        })

        vm.showSnack.observe(this, Observer {
            safeSnack(this, it)
        })

        // The value is a pair of the tag and a count. Its id, name and count are returned to the
        // caller, and finish ends the activity so the caller receives them.
        vm.tagItemsSuccess.observe(this, Observer {

            setResult(
                RESULT_OK,
                Intent()
                    .putExtra(EXTRA_TAG_ID, it.first.id)
                    .putExtra(EXTRA_TAG_NAME, it.first.name)
                    .putExtra(EXTRA_FILE_COUNT, it.second)
            )

            finish()
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_tag_items, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the create-tag item is handled here. Every item, including this one, is still
        // passed to super, and super's return value is returned.
        if (item.itemId == R.id.action_create_new_tag) {
            vm.onShowCreateTagDialog(true)
        }

        return super.onOptionsItemSelected(item)
    }
}
