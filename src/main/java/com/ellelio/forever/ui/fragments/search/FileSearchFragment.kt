/*
 * Shows file search results in a paged grid and links the screen to FileSearchViewModel. Search
 * input, scrolling, taps and action-mode menu commands go to the view model, and its LiveData
 * streams drive the adapter, empty view, refresh spinner, action-mode title and snackbars.
 * Selection starts when the view model flags action mode. Starting the support action mode stores
 * it through the ActionMode callbacks, and closing it clears the adapter selection and tells the
 * view model. Results from the album and tag screens return through onActivityResult as snackbars
 * whose action opens the target album or tag.
 */
package com.ellelio.forever.ui.fragments.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ellelio.base.utils.BaseUtils
import com.ellelio.base.utils.ForeverTypefaceUtils
import com.ellelio.forever.R
import com.ellelio.forever.Utils.AppUtils
import com.ellelio.forever.Utils.CustomTypeFaceSpan
import com.ellelio.forever.Utils.DisplaySupport
import com.ellelio.forever.Utils.safeSnack
import com.ellelio.forever.databinding.FragmentTagsListBinding
import com.ellelio.forever.ui.activities.AddTagToItemsActivity
import com.ellelio.forever.ui.activities.AlbumContentActivity
import com.ellelio.forever.ui.activities.AlbumSelectionActivity
import com.ellelio.forever.ui.activities.LightboxActivity
import com.ellelio.forever.ui.activities.TagContentActivity
import com.ellelio.forever.ui.adapters.LibraryContentAdapter
import com.ellelio.forever.ui.adapters.PaginationScrollListener
import com.ellelio.forever.ui.decorators.SimplePaddingDecoration
import com.ellelio.forever.ui.fragments.library.LibraryContentFragment
import com.ellelio.forever.ui.viewmodels.FileAdapterItem
import com.ellelio.forever.ui.viewmodels.FileSearchViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class FileSearchFragment : Fragment(), SearchFragment, ActionMode.Callback {

    /**
     * Resolved through Koin on first access, so it is not created until a search call or lifecycle
     * step touches it.
     */
    private val vm: FileSearchViewModel by lazy { getViewModel<FileSearchViewModel>() }
    /**
     * Set in onCreateActionMode and cleared in onDestroyActionMode; while it is null, title
     * updates and finish calls do nothing.
     */
    private var actionMode: ActionMode? = null
    private lateinit var binding: FragmentTagsListBinding
    /**
     * Created in setupRecyclerView, which must run before addClickListeners and observeData, since
     * both use it.
     */
    private lateinit var adapter: LibraryContentAdapter

    override fun getSearchHint(): String {
        return "Search Files"
    }

    override fun performSearch(search: String) {
        vm.onSearchTermChanged(search)
    }

    override fun clearSearch() {
        vm.onClearSearch()
    }

    /**
     * Uses the same view model call that onDestroyActionMode makes when the action mode closes.
     */
    override fun clearSelection() {
        vm.onActionModeClosed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTagsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Called with null before any results arrive, so the empty view starts visible; binding
        // already exists from onCreateView.
        updateEmptyCoachmarkView(null)
        setupRecyclerView()
        addClickListeners()
        observeData()
    }

    private fun setupRecyclerView() {
        adapter = LibraryContentAdapter()
        val layoutManager = adapter.buildGridLayoutManager(requireContext())
        // Loads the next page when the list is scrolled near its end
        val scrollListener = PaginationScrollListener(5) {
            vm.onGetNextPage()
        }
        binding.recyclerview.addOnScrollListener(scrollListener)
        binding.recyclerview.layoutManager = layoutManager
        binding.recyclerview.adapter = adapter
        (binding.recyclerview.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Each item gets 2dp padding on every side, so adjacent items end up 4dp apart.
        val itemSpacing = DisplaySupport.convertDpToPixel(requireContext(), 2).toInt()
        binding.recyclerview.addItemDecoration(SimplePaddingDecoration(itemSpacing, itemSpacing, itemSpacing, itemSpacing))
    }

    private fun addClickListeners() {
        binding.swipeContainer.setOnRefreshListener {
            // Pull-to-refresh re-runs the current search term instead of calling a separate
            // refresh.
            vm.onSearchTermChanged(vm.searchTerm)
        }
        adapter.setOnFileClicked { file, position ->
            if (vm.isInActionMode.value == true) {
                vm.onFileClicked(file, position)
            } else {
                context?.let { LightboxActivity.startForLibrarySearch(it, position) }
            }
        }
        adapter.setOnFileLongClicked { file, position ->
            vm.onFileLongClicked(file, position)
        }
        // The adapter calls these lambdas while binding items to decide each item's selected state
        // and whether to show selection UI.
        adapter.setFileSelected {
            vm.isFileSelected(it)
        }
        adapter.setInActionMode {
            vm.getIsInActionMode() == true
        }
    }

    private fun observeData() {
        // Each emitted list replaces the adapter contents and re-checks whether the empty view
        // should show.
        vm.adapterItems.observe(viewLifecycleOwner) { items ->
            adapter.submitList(items)
            updateEmptyCoachmarkView(items)
        }
        vm.fileSelectionChanged.observe(viewLifecycleOwner) {
            adapter.itemSelectionChanged(it)
            updateSelectionModeTitle()
        }
        // True starts the support action mode, which calls onCreateActionMode. False finishes it,
        // which calls onDestroyActionMode. A null value is ignored.
        vm.isInActionMode.observe(viewLifecycleOwner) { boolean ->
            if (boolean == true) {
                (activity as AppCompatActivity).startSupportActionMode(this)
            } else if (boolean == false) {
                actionMode?.finish()
            }
        }
        vm.showDeleteSelectionDialog.observe(viewLifecycleOwner) { show ->
            if (show) {
                context?.let { ctx ->
                    AppUtils.showMoveToDeleteBinDialog(ctx, vm.selectionCount, {
                        vm.onDeleteSelectedFiles()
                    }, {
                        vm.onShowDeleteSelectionDialog(false)
                    })
                }
            }
        }
        vm.swipeRefreshing.observe(viewLifecycleOwner) {
            binding.swipeContainer.isRefreshing = it
        }
        vm.showSnack.observe(viewLifecycleOwner) {
            this.safeSnack(it)
        }
    }

    fun updateEmptyCoachmarkView(items: List<FileAdapterItem>?) {
        binding.empty.visibility = if (items != null && items.size > 1) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.empty.setIconText(resources.getString(R.string.fa_question_circle))
        // A null or empty term shows the prompt string resource. Otherwise the term is quoted, so
        // "cat" gives: No search results for "cat".
        if (vm.searchTerm.isNullOrEmpty()) {
            binding.empty.setLabelText(R.string.empty_tag_search_null_query)
        } else {
            val labelText = "No search results for \"${vm.searchTerm}\""
            binding.empty.setLabelText(labelText)
        }
    }

    private fun updateSelectionModeTitle() {
        val selectionCount = vm.selectionCount
        val selectionCountText = selectionCount.toString()
        val customTf = ForeverTypefaceUtils.getTypeface(requireContext(), "fonts/proximanova_sbold.otf")
        val text = "${selectionCountText}${BaseUtils.pluralize(" File", selectionCount)} Selected"
        val typeFaceSpannableString = SpannableString(text)
        // The span covers the whole title, from index 0 to its length, so the count and the words
        // share the semibold typeface.
        typeFaceSpannableString.setSpan(CustomTypeFaceSpan("", customTf), 0,
            typeFaceSpannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        actionMode?.title = typeFaceSpannableString
    }

    /**
     * Returns true for the four handled menu ids; any other id returns false so the action mode
     * does not treat it as consumed.
     */
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_addtoalbum -> {
                val intent = AlbumSelectionActivity.IntentBuilder(requireContext(), AlbumSelectionActivity.MODE_ADD_ITEMS_TO_ALBUM)
                    .addForeverFiles(vm.getSelectedFiles())
                    .build()
                activity?.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out)
                // The result comes back to onActivityResult under REQUEST_CODE_ALBUM_SELECTION.
                startActivityForResult(intent, AlbumSelectionActivity.REQUEST_CODE_ALBUM_SELECTION)
                return true
            }
            R.id.action_share -> {
                vm.onShareSelectionClicked()
                return true
            }
            R.id.action_delete_nested -> {
                vm.onShowDeleteSelectionDialog(true)
                return true
            }
            R.id.action_tag_items -> {
                // Copies the selected files into a new ArrayList before they are handed to the
                // tagging screen.
                val intent = ArrayList(vm.getSelectedFiles())
                activity?.let {
                    AddTagToItemsActivity.startForResult(this, intent, REQUEST_CODE_TAG_ITEMS)
                    it.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out)
                }
                return true
            }
        }

        return false
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        // Kept so later title updates and the observer's finish call reach this mode.
        actionMode = mode
        mode?.menuInflater?.inflate(R.menu.actionmode_library_selection, menu)
        updateSelectionModeTitle()
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return true
    }

    /**
     * Runs both when the user closes the mode and when the observer calls finish. It clears the
     * adapter's selection and then informs the view model.
     */
    override fun onDestroyActionMode(mode: ActionMode?) {
        actionMode = null
        adapter.clearedSelection()
        vm.onActionModeClosed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK is handled; cancelled results from any screen are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AlbumSelectionActivity.REQUEST_CODE_ALBUM_SELECTION) {
                val filesText = "Files have been"
                // The wording uses the selection count when the result arrives: 1 gives "File has
                // been", 3 gives "Files have been".
                val fileSelectionString = if (vm.selectionCount > 1) filesText else "File has been"
                val albumName = data?.getStringExtra("INTENT_EXTRA_ALBUM_NAME")
                val message = "$fileSelectionString added to album $albumName"
                this.safeSnack(message, {
                    // The snackbar action opens the album only if the result carries an album id.
                    data?.getStringExtra("INTENT_EXTRA_ALBUM_ID")?.let {
                        context?.let { ctx -> AlbumContentActivity.start(ctx, it, vm.getUserId(), null, null) }
                    }
                })
            } else if (requestCode == LibraryContentFragment.REQUEST_CODE_TAG_ITEMS) {
                // Falls back to 1 when the result has no extras, which gives the singular "File
                // has been".
                val tagCount = data?.extras?.getInt(AddTagToItemsActivity.EXTRA_FILE_COUNT) ?: 1
                val tagName = data?.getStringExtra(AddTagToItemsActivity.EXTRA_TAG_NAME)
                val addedFiles = if (tagCount > 1) "Files have been" else "File has been"
                val snackMessage = "$addedFiles added to tag $tagName"
                this.safeSnack(snackMessage, {
                    val tagId = data?.getStringExtra(AddTagToItemsActivity.EXTRA_TAG_ID)
                    context?.let { ctx ->
                        TagContentActivity.start(ctx, tagId, tagName)
                    }
                })
            } else if (requestCode == LightboxActivity.REQUEST_FILE_BROWSER) {
                // Returning from the lightbox redraws every item, since the adapter's current data
                // may have changed there.
                adapter.notifyDataSetChanged()
            }
        }
    }

    companion object {
        /**
         * Request code passed to AddTagToItemsActivity.startForResult when tagging the selection.
         */
        val REQUEST_CODE_TAG_ITEMS = 4343

        /**
         * Attaches an empty arguments bundle; the fragment reads no arguments from it.
         */
        fun newInstance(): FileSearchFragment {
            val args = Bundle()
            val fragment = FileSearchFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
