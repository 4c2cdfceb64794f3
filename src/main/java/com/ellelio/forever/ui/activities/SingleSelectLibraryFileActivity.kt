/*
 * Shows the library grid so the user can pick one file, then returns that file's id to the caller.
 * onCreate inflates the layout and then calls setupRecyclerView, addClickListeners and observeData
 * in that order: the lateinit adapter is created in the first, and the other two would fail if it
 * did not exist yet. Tapping a file sets the result code RESULT with the id under LIBRARY_FILE_ID
 * and finishes. The view model supplies the page contents, the refresh and footer state, and snack
 * messages.
 */
package com.ellelio.forever.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ellelio.forever.Utils.safeSnack
import com.ellelio.forever.databinding.FragmentLibraryBinding
import com.ellelio.forever.ui.adapters.LibraryContentAdapter
import com.ellelio.forever.ui.adapters.PaginationScrollListener
import com.ellelio.forever.ui.decorators.MediaItemGroupDecoration
import com.ellelio.forever.ui.viewmodels.LibraryBaseViewModel
import com.ellelio.forever.ui.widgets.stickyheader.StickyHeaderDecoration
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.ellelio.forever.R

class SingleSelectLibraryFileActivity : BaseAppCompatActivity() {

    private lateinit var binding: FragmentLibraryBinding

    private val vm by lazy {
        getViewModel<LibraryBaseViewModel>()
    }

    private lateinit var adapter: LibraryContentAdapter

    companion object {
        /**
         * Key of the result extra that holds the chosen file's id.
         */
        const val LIBRARY_FILE_ID = "SingleSelectLibraryFileActivity.LibraryFile"
        /**
         * Result code passed to setResult, so callers check for this value rather than RESULT_OK.
         */
        const val RESULT = 1763
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentLibraryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_dark_grey)
        title = "Select Profile Photo"
        // The owner message area of the shared library layout is hidden on this picker screen.
        binding.ownerMessageContainer.visibility = View.GONE
        setupRecyclerView()
        addClickListeners()
        observeData()

    }

    private fun setupRecyclerView() {
        adapter = LibraryContentAdapter()
        val layoutManager = adapter.buildGridLayoutManager(this)
        binding.recyclerview.addOnScrollListener(
            PaginationScrollListener(25) {
                // Asks the view model for the next page of files whenever the pagination listener
                // fires.
                vm.onGetNextPageFiles()
            })

        binding.recyclerview.layoutManager = layoutManager
        binding.recyclerview.adapter = adapter
        (binding.recyclerview.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.recyclerview.addItemDecoration(MediaItemGroupDecoration(this))
        binding.recyclerview.addItemDecoration(StickyHeaderDecoration(adapter))
    }

    private fun addClickListeners() {
        binding.swipeContainer.setOnRefreshListener {
            vm.onGetInitialFiles()
        }
        // A single tap finishes the picker right away, so no multi-select step is involved.
        adapter.setOnFileClicked { libraryFile, _ ->
            val data = Intent()
            data.putExtra(LIBRARY_FILE_ID, libraryFile.id)
            setResult(RESULT, data)
            finish()
        }
        adapter.setFileSelected {
            vm.isFileSelected(it)
        }
        adapter.setInActionMode {
            // The comparison with true turns a null action-mode value into false.
            vm.getIsInActionMode() == true
        }
    }

    private fun observeData() {
        vm.adapterItems.observe(this) {
            adapter.submitList(it)
            // A list with at most one item shows the empty view, so a single entry counts as no
            // content.
            binding.empty.visibility = if (it.size <= 1) View.VISIBLE else View.GONE
        }
        vm.swipeRefreshing.observe(this) { isRefreshing ->
            binding.swipeContainer.isRefreshing = isRefreshing
        }
        vm.showLoadingFooter.observe(this) { isRefreshing ->
            adapter.showFooter(isRefreshing)
        }
        vm.showSnack.observe(this) {
            safeSnack(it)
        }
        vm.backgroundUploadComplete.observe(this) {

        }

    }

}
