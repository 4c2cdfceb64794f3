/*
 * Lets the user pick media files from the library and assign them to an album, a tag or a
 * collaborative album, with the mode chosen by the launching intent. The static starters put the
 * mode, the content id, an optional share token and owner id, and a scroll position into extras.
 * onCreate passes these to the view model, then builds the list, the listeners and the observers
 * in that order. The view model owns paging and selection, and the activity copies its LiveData
 * into the adapter, the title and the menu. While scrolling, the first visible position is kept as
 * an OK result; a successful assign sets OK again and finishes.
 */
package com.ellelio.forever.ui.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ellelio.base.network.responses.Resource
import com.ellelio.forever.R
import com.ellelio.forever.Utils.safeSnack
import com.ellelio.forever.databinding.FragmentLibraryBinding
import com.ellelio.forever.ui.adapters.LibraryContentAdapter
import com.ellelio.forever.ui.adapters.PaginationScrollListener
import com.ellelio.forever.ui.decorators.MediaItemGroupDecoration
import com.ellelio.forever.ui.viewmodels.AllPhotosViewModel
import com.ellelio.forever.ui.viewmodels.AllPhotosViewModel.Mode.MODE_ADD_ITEMS_TO_ALBUM
import com.ellelio.forever.ui.viewmodels.AllPhotosViewModel.Mode.MODE_ADD_ITEMS_TO_COLLABORATIVE
import com.ellelio.forever.ui.viewmodels.AllPhotosViewModel.Mode.MODE_TAG_ITEMS
import com.ellelio.forever.ui.widgets.stickyheader.StickyHeaderAdapter
import com.ellelio.forever.ui.widgets.stickyheader.StickyHeaderDecoration
import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.getViewModel

class AllPhotosActivity : BaseAppCompatActivity() {

    companion object {
        /**
         * Public because the same key names both the incoming start position and the position
         * returned in the result intent.
         */
        const val SCROLL_TO_POSITION = "SCROLL_TO_POSITION"

        private const val INTENT_MODE = "INTENT_MODE"
        private const val CONTENT_ID = "CONTENT_ID"
        private const val SHARE_TOKEN = "SHARE_TOKEN"
        private const val ALBUM_OWNER_USER_ID = "ALBUM_OWNER_USER_ID"

        /**
         * The result goes to the fragment's onActivityResult under requestCode. A scrollToPosition
         * of 0 opens the list at the top.
         */
        fun startForAlbum(
            fragment: Fragment,
            albumId:String,
            requestCode:Int,
            scrollToPosition: Int = 0
        ) {
            fragment.startActivityForResult(Intent(fragment.context, AllPhotosActivity::class.java).apply {
                putExtra(INTENT_MODE, MODE_ADD_ITEMS_TO_ALBUM)
                putExtra(CONTENT_ID, albumId)
                putExtra(SCROLL_TO_POSITION, scrollToPosition)
            }, requestCode)
        }

        fun startForAlbum(
            activity: Activity,
            albumId: String,
            requestCode:Int,
            scrollToPosition: Int = 0
        ) {

            activity.startActivityForResult(Intent(activity, AllPhotosActivity::class.java).apply {
                putExtra(INTENT_MODE, MODE_ADD_ITEMS_TO_ALBUM)
                putExtra(CONTENT_ID, albumId)
                putExtra(SCROLL_TO_POSITION, scrollToPosition)
            }, requestCode)
        }

        fun startForTag(
            fragment: Fragment,
            tagId: String,
            requestCode: Int,
            scrollToPosition: Int = 0
        ) {
            fragment.startActivityForResult(Intent(fragment.context, AllPhotosActivity::class.java).apply {
                putExtra(INTENT_MODE, MODE_TAG_ITEMS)
                putExtra(CONTENT_ID, tagId)
                putExtra(SCROLL_TO_POSITION, scrollToPosition)
            }, requestCode)
        }

        fun startForTag(
            activity: Activity,
            tagId: String,
            requestCode: Int,
            scrollToPosition: Int = 0
        ) {
            activity.startActivityForResult(Intent(activity, AllPhotosActivity::class.java).apply {
                putExtra(INTENT_MODE, MODE_TAG_ITEMS)
                putExtra(CONTENT_ID, tagId)
                putExtra(SCROLL_TO_POSITION, scrollToPosition)
            }, requestCode)
        }

        /**
         * Only the collaborative mode carries a share token and owner id. For the other modes
         * those extras are absent, so onCreate reads them as null.
         */
        fun startForCollaborative(
            fragment: Fragment,
            albumId: String,
            albumOwnerUserId: String,
            shareToken:String,
            requestCode:Int,
            scrollToPosition: Int = 0
        ) {
            fragment.startActivityForResult(Intent(fragment.context, AllPhotosActivity::class.java).apply {
                putExtra(INTENT_MODE, MODE_ADD_ITEMS_TO_COLLABORATIVE)
                putExtra(CONTENT_ID, albumId)
                putExtra(SHARE_TOKEN, shareToken)
                putExtra(ALBUM_OWNER_USER_ID, albumOwnerUserId)
                putExtra(SCROLL_TO_POSITION, scrollToPosition)
            }, requestCode)
        }

        fun startForCollaborative(
            activity: Activity,
            albumId: String,
            albumOwnerUserId: String,
            shareToken:String,
            requestCode:Int,
            scrollToPosition: Int = 0
        ) {

            activity.startActivityForResult(Intent(activity, AllPhotosActivity::class.java).apply {
                putExtra(INTENT_MODE, MODE_ADD_ITEMS_TO_COLLABORATIVE)
                putExtra(CONTENT_ID, albumId)
                putExtra(SHARE_TOKEN, shareToken)
                putExtra(ALBUM_OWNER_USER_ID, albumOwnerUserId)
                putExtra(SCROLL_TO_POSITION, scrollToPosition)
            }, requestCode)
        }
    }

    private lateinit var binding: FragmentLibraryBinding
    private lateinit var adapter: LibraryContentAdapter
    private lateinit var stickyHeaderDecorator: StickyHeaderDecoration

    /**
     * Lazy, so Koin resolves the view model on its first use inside onCreate rather than at
     * construction.
     */
    private val vm: AllPhotosViewModel by lazy {
        getViewModel(AllPhotosViewModel::class)
    }

    private var scrollToPosition = 0
    /**
     * Makes the requested start position apply to the first list emission only, so later pages or
     * refreshes do not jump back to it.
     */
    private var hasInitializedScroll = false
    private var scrollListener:PaginationScrollListener?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentLibraryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_dark_grey)
        title = "Select Files"

        binding.ownerMessageContainer.visibility = View.GONE

        // A missing mode extra gives null from getSerializableExtra, and the nullable cast lets
        // that null through to the view model.
        vm.setIntentArguments(
            intent?.getSerializableExtra(INTENT_MODE) as AllPhotosViewModel.Mode?,
            intent?.getStringExtra(CONTENT_ID),
            intent?.getStringExtra(SHARE_TOKEN),
            intent?.getStringExtra(ALBUM_OWNER_USER_ID)
        )
        // Falls back to 0 when the extra is absent.
        scrollToPosition = intent?.getIntExtra(SCROLL_TO_POSITION,0) ?:0

        // Order matters: setupRecyclerView creates the lateinit adapter, which addClickListeners
        // and the observers in observeData both use.
        setupRecyclerView()
        addClickListeners()
        observeData()
    }

    private fun setupRecyclerView()
    {
        adapter = LibraryContentAdapter()

        // The unchecked cast requires LibraryContentAdapter to implement StickyHeaderAdapter, or a
        // ClassCastException is thrown here.
        stickyHeaderDecorator = StickyHeaderDecoration(
            adapter as StickyHeaderAdapter<RecyclerView.ViewHolder>
        )
        val gridLayoutManager = adapter.buildGridLayoutManager(this)
        // The callback asks the view model for the next page, so paging is driven entirely by
        // scrolling.
        val scrollListener = PaginationScrollListener(25) { vm.onGetNextPageFiles() }.apply {
            // Every scroll overwrites the pending result with the current first visible position,
            // so the caller gets the latest position even if the user backs out without assigning.
            onScroll = {
                if (binding.recyclerview.layoutManager is LinearLayoutManager) {
                    val intent = Intent()
                    intent.putExtra(
                        SCROLL_TO_POSITION,
                        (binding.recyclerview.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    )
                    setResult(Activity.RESULT_OK, intent)
                }
            }
        }
        binding.recyclerview.addOnScrollListener(scrollListener)

        with(binding.recyclerview) {
            layoutManager = gridLayoutManager
            adapter = this@AllPhotosActivity.adapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            addItemDecoration(MediaItemGroupDecoration(this@AllPhotosActivity))
            // Added last, so the sticky headers are drawn over the group decoration.
            addItemDecoration(stickyHeaderDecorator)
        }
    }

    private fun addClickListeners()
    {
        // Pull-to-refresh reloads from the first page; vm.swipeRefreshing later clears the
        // spinner.
        binding.swipeContainer.setOnRefreshListener { vm.onGetInitialFiles() }

        adapter.setOnFileClicked { file, position-> vm.onFileClicked(file, position) }
        // A long click runs the same handler as a normal click.
        adapter.setOnFileLongClicked { file, position -> vm.onFileClicked(file, position) }
        adapter.setOnDateSelectAllClicked(){ dateItem, _-> vm.onDateSelectAllClicked(dateItem) }

        // At bind time the adapter asks the view model for selection state, so selection lives in
        // the view model alone.
        adapter.setFileSelected { vm.isFileSelected(it) }
        // The == true comparison turns a null action-mode value into false.
        adapter.setInActionMode { vm.getIsInActionMode() == true }
    }

    private fun observeData()
    {
        vm.adapterItems.observe(this, Observer {
            adapter.submitList(it)

            // A list of zero or one items counts as empty. For example, a single item still shows
            // the empty view.
            binding.empty.isVisible = it.size <= 1

            if(!hasInitializedScroll)
            {
                hasInitializedScroll = true
                // Only the first emission scrolls. If the requested position lies beyond the
                // loaded items, RecyclerView has nothing to scroll to.
                binding.recyclerview.scrollToPosition(scrollToPosition)
            }
        })

        vm.swipeRefreshing.observe(this, Observer {
            binding.swipeContainer.isRefreshing = it
        })

        vm.showLoadingFooter.observe(this, Observer { adapter.showFooter(it) })
        vm.showSnack.observe(this, Observer { safeSnack(it) })

        // The title shows the count, for example "3 Selected". invalidateOptionsMenu reruns
        // onPrepareOptionsMenu so the assign action tracks that count.
        vm.getFileSelectionChangedEvent().observe(this, Observer {
            adapter.itemSelectionChanged(it)
            title = "${vm.selectionCount} Selected"
            invalidateOptionsMenu()
        })
        vm.dateSelectionChanged.observe(this, Observer {
            adapter.dateGroupSelectionChanged(it)
            title = "${vm.selectionCount} Selected"
            invalidateOptionsMenu()
        })
        // Registered with an empty body, so this LiveData stays active for the activity's
        // lifecycle while its values are ignored.
        vm.backgroundUploadComplete.observe(this, Observer { })
    }

    /*** ACTION BAR ***/

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {

        menuInflater.inflate(R.menu.actionmode_add_from_library, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val menuItem = menu?.findItem(R.id.action_assign)
        // The assign action is hidden and disabled while nothing is selected.
        val shouldBeVisible = vm.selectionCount != 0
        menuItem?.isVisible = shouldBeVisible
        menuItem?.isEnabled = shouldBeVisible
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {

        return when (item.itemId)
        {
            R.id.action_assign ->
            {
                // Each tap calls onDoneClicked again and observes the LiveData it returns. Only a
                // SUCCESS status acts; loading and error statuses fall through to the empty
                // branch.
                vm.onDoneClicked().observe(this, Observer { result->
                    when(result.status)
                    {
                        Resource.Status.SUCCESS ->
                        {
                            // setResult without data replaces the scroll-position intent set while
                            // scrolling, so a successful assign returns RESULT_OK with no extras.
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                        else -> {}
                    }
                })

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
