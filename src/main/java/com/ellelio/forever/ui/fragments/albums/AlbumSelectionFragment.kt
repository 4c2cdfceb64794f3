/*
 * Shows a paginated grid of albums from which the user picks one, inside an
 * AlbumSelectionActivity. newInstance packs an optional parent album as JSON plus a list of ids to
 * filter, and setupRecyclerView unpacks them into a Koin-provided AlbumSelectionViewModel.
 * Scrolling asks the view model for the next page and swipe-to-refresh asks for the first page.
 * The view model's LiveData then drives the list contents, the refresh spinner and the grid's
 * column count. Tapping an album hands it to the host activity.
 */
package com.ellelio.forever.ui.fragments.albums

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.forever.Utils.DisplaySupport
import com.ellelio.forever.databinding.FragmentAlbumSelectionBinding
import com.ellelio.forever.ui.activities.AlbumSelectionActivity
import com.ellelio.forever.ui.adapters.AlbumsAdapter
import com.ellelio.forever.ui.adapters.PaginationScrollListener
import com.ellelio.forever.ui.decorators.SimplePaddingDecoration
import com.ellelio.forever.ui.viewmodels.AlbumSelectionViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class AlbumSelectionFragment : Fragment() {

  // region Params
  private lateinit var binding: FragmentAlbumSelectionBinding

  private lateinit var vm: AlbumSelectionViewModel

  private lateinit var adapter: AlbumsAdapter
  // endregion


  // region Inflation
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    binding = FragmentAlbumSelectionBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // setupRecyclerView must run first because it assigns vm and adapter, which the next two calls
    // read; any other order would hit uninitialized lateinit properties.
    setupRecyclerView()
    addClickListeners()
    observeData()
  }
  // endregion


  // region RecyclerView
  private fun setupRecyclerView() {
    // The "parent" key is absent when newInstance received a null parent, so getString yields null
    // here.
    val parentAlbum = AlbumMeta.fromJson(arguments?.getString("parent"))
    // A null list stays null, and duplicate ids collapse into one entry in the HashSet.
    val filteredIds = arguments?.getStringArrayList("filteredIds")?.toHashSet()
    vm = getViewModel { parametersOf(parentAlbum, filteredIds) }

    // When the listener fires, it requests the next page from the view model.
    val paginationScroll = PaginationScrollListener(25) {
      vm.onGetNextPage()
    }
    binding.recyclerview.addOnScrollListener(paginationScroll)

    adapter = AlbumsAdapter(true)
    context?.apply {
      binding.recyclerview.layoutManager = adapter.buildGridLayoutManager(this)
      // 3 dp is converted to pixels and applied as equal padding on all four sides of each item.
      val spaceSize = DisplaySupport.convertDpToPixel(requireContext(), 3).toInt()
      binding.recyclerview.addItemDecoration(SimplePaddingDecoration(spaceSize, spaceSize, spaceSize, spaceSize))
    }
    binding.recyclerview.adapter = adapter
    (binding.recyclerview.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
  }

  private fun addClickListeners() {
    binding.swipeContainer.setOnRefreshListener {
      vm.onGetFirstPage()
    }

    adapter.setOnAlbumClicked { album, _ ->
      val activity = activity
      // Taps are ignored when the fragment is hosted by any other activity or is detached.
      if (activity is AlbumSelectionActivity) {
        activity.onAlbumSelected(album)
      }
    }
  }
  // endregion


  // region Observe AlbumSelectionViewModel properties
  private fun observeData() {
    // Observers are tied to viewLifecycleOwner, so they stop once the view is destroyed.
    vm.adapterItems.observe(viewLifecycleOwner, Observer { items ->
      adapter.submitList(items)
    })

    vm.swipeRefreshing.observe(viewLifecycleOwner, Observer { isRefreshing ->
      binding.swipeContainer.isRefreshing = isRefreshing
    })

    vm.zoomLevel.observe(viewLifecycleOwner, Observer { zoomLevel ->
      if(activity == null) return@Observer
      adapter.setZoomLevel(zoomLevel)
      val layoutManager = binding.recyclerview.layoutManager as GridLayoutManager
      // The grid relayouts only on a real change, e.g. spanCount 3 with zoomLevel 4.
      if(layoutManager.spanCount != zoomLevel) {
        layoutManager.spanCount = zoomLevel
        binding.recyclerview.requestLayout()
      }
    })
  }
  // endregion


  //region Getters
  fun getParentAlbum() : AlbumMeta? {
    // This reads vm, so calling it before onActivityCreated throws.
    return vm.parentAlbum
  }
  // endregion


  // region Misc
  companion object {
    fun newInstance(parent : AlbumMeta?, filteredIds: ArrayList<String>?): AlbumSelectionFragment {
      val args = Bundle()

      if(parent != null) {
        args.putString("parent", parent.toJson())
      }
      args.putStringArrayList("filteredIds", filteredIds)

      val fragment = AlbumSelectionFragment()
      fragment.arguments = args
      return fragment
    }
  }
  // endregion
}
