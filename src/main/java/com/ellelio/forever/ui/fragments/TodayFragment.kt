/*
 * Shows the Today home screen as one vertical RecyclerView whose content comes from a composite
 * adapter, with each section adapter given function references back into this fragment. The view
 * model publishes the item list, refresh state, dialog requests, snack messages and navigation
 * triggers as LiveData, and observeData binds them to views tied to the view lifecycle. Taps
 * either call into the view model or open an activity directly. Each dialog passes null back to
 * the view model when dismissed. The binding must be inflated in onCreateView before onViewCreated
 * runs setup, listeners and observers.
 */
package com.ellelio.forever.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.list.listItems
import com.android.billingclient.api.ProductDetails
import com.ellelio.base.models.files.FavoriteFile
import com.ellelio.base.models.files.ForeverFile
import com.ellelio.base.models.files.LibraryFile
import com.ellelio.base.models.files.LibraryFilterType
import com.ellelio.base.models.files.getMonths
import com.ellelio.base.models.notifications.Notification
import com.ellelio.base.models.shareditem.SharedItem
import com.ellelio.base.utils.BaseUtils
import com.ellelio.forever.R
import com.ellelio.forever.Utils.DisplaySupport
import com.ellelio.forever.Utils.safeSnack
import com.ellelio.forever.databinding.FragmentTodayBinding
import com.ellelio.forever.ui.activities.AlbumContentActivity
import com.ellelio.forever.ui.activities.DeviceImageSelectionActivity
import com.ellelio.forever.ui.activities.FriendContentActivity
import com.ellelio.forever.ui.activities.LightboxActivity
import com.ellelio.forever.ui.activities.ManageStorageActivity
import com.ellelio.forever.ui.activities.SharedItemsActivity
import com.ellelio.forever.ui.activities.TodayViewAllActivity
import com.ellelio.forever.ui.activities.UploadQueueActivity
import com.ellelio.forever.ui.adapters.delegate.CompositeAdapter
import com.ellelio.forever.ui.adapters.today.EmptyCoachmarkAdapter
import com.ellelio.forever.ui.adapters.today.FavoriteFilesAdapter
import com.ellelio.forever.ui.adapters.today.FilteredLibraryItem
import com.ellelio.forever.ui.adapters.today.GetOrganizedGroupAdapter
import com.ellelio.forever.ui.adapters.today.MemoryGroupAdapter
import com.ellelio.forever.ui.adapters.today.RecentUploadsAdapter
import com.ellelio.forever.ui.adapters.today.SharedAlbumsAdapter
import com.ellelio.forever.ui.adapters.today.StorageProductsAdapter
import com.ellelio.forever.ui.adapters.today.SyncStatusAdapter
import com.ellelio.forever.ui.adapters.today.UserInfoAdapter
import com.ellelio.forever.ui.decorators.SimplePaddingDecoration
import com.ellelio.forever.ui.dialogs.OverCapacityDialog
import com.ellelio.forever.ui.viewholders.UploadStatusViewHolder
import com.ellelio.forever.ui.viewmodels.TodayFragmentViewModel
import com.ellelio.forever.ui.viewmodels.TodayViewAllViewModel.RepositoryType
import org.koin.androidx.viewmodel.ext.android.viewModel

class TodayFragment : Fragment() {

    /**
     * Assigned in onCreateView; any access before that throws because the property is lateinit.
     */
    private lateinit var binding: FragmentTodayBinding
    /**
     * Resolved lazily through Koin's viewModel delegate on first access, so the same instance is
     * shared by all observers and handlers below.
     */
    internal val vm: TodayFragmentViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentTodayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The recycler gets its adapter and the refresh listener is set before observers are
        // registered, so values LiveData delivers right away are shown in a ready list.
        setupRecyclerView()
        addClickListeners()
        observeData()
    }

    /**
     * Built lazily on first access in setupRecyclerView and held by the fragment, not the view, so
     * a recreated view gets the same adapter again. MemoryGroupAdapter and
     * GetOrganizedGroupAdapter share onFilteredGroupClicked, which branches on the item's filter.
     */
    private val adapter: CompositeAdapter by lazy {
        CompositeAdapter.Builder()
            .add(UserInfoAdapter(::onProfileClicked, ::onVerifyClicked))
            .add(SyncStatusAdapter(::onSyncStatusClicked))
            .add(StorageProductsAdapter(::onBuyClicked))
            .add(RecentUploadsAdapter(::onUploadClicked, ::onRecentFileClicked, ::onRecentFavoriteToggled, ::onRecentSeeAllClicked))
            .add(MemoryGroupAdapter(::onFilteredGroupClicked))
            .add(FavoriteFilesAdapter(::onFavoriteFileClicked, ::onFavoriteToggled, ::onSeeAllFavoritesClicked))
            .add(GetOrganizedGroupAdapter(::onFilteredGroupClicked))
            .add(SharedAlbumsAdapter(::onSharedAlbumClicked, ::onSharedAlbumsSeeAllClicked, ::onSharedAlbumSelected))
            .add(EmptyCoachmarkAdapter(::onUploadFilesClicked))
            .build()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        // Tells RecyclerView that its own size does not depend on adapter content, so item changes
        // do not force a relayout of the list container.
        binding.recyclerView.setHasFixedSize(true)
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.run {
            // prevent crossfade on item changes
            supportsChangeAnimations = false
        }
        // Both dp values are converted for the current display density and truncated to whole
        // pixels by toInt; the 2dp value is passed in two positions and the last argument is 0.
        val sp = DisplaySupport.convertDpToPixel(requireContext(), 2).toInt()
        val marginHorizontal = DisplaySupport.convertDpToPixel(requireContext(), 8).toInt()
        binding.recyclerView.addItemDecoration(SimplePaddingDecoration(
            sp, marginHorizontal, sp, 0))
    }

    private fun addClickListeners() {
        // Pull-to-refresh only asks the view model to reload; the spinner is turned off through
        // the swipeRefreshing observer, not here.
        binding.swipeContainer.setOnRefreshListener {
            vm.onGetInitialFiles()
        }
    }

    private fun observeData() {
        vm.adapterItems.observe(viewLifecycleOwner) {
            // The whole section list is handed over each time; the composite adapter decides which
            // section adapter renders each item.
            adapter.submitList(it)
        }

        vm.swipeRefreshing.observe(viewLifecycleOwner) {
            binding.swipeContainer.isRefreshing = it
        }

        vm.showDialog.observe(viewLifecycleOwner) {
            // Only the two resend results show a dialog; any other value is ignored.
            when (it) {
                TodayFragmentViewModel.DialogType.RESEND_SUCCESS -> {
                    // context?.let skips the dialog when the fragment is no longer attached, so a
                    // late result is dropped rather than crashing.
                    context?.let {
                        MaterialDialog(it)
                            .title(text = "Email Verification")
                            .message(text = "We have sent you a confirmation email.")
                            .positiveButton(R.string.ok)
                            .onDismiss {
                                // Reports dismissal to the view model by passing null.
                                vm.onShowDialog(null)
                            }
                            .show()
                    }
                }
                TodayFragmentViewModel.DialogType.RESEND_FAILURE -> {
                    context?.let {
                        MaterialDialog(it)
                            .title(text = "Error")
                            .message(text = "There was a problem sending your confirmation email. Please try again.")
                            .positiveButton(R.string.ok)
                            .onDismiss {
                                vm.onShowDialog(null)
                            }
                            .show()
                    }
                }
                else -> {}
            }
        }

        // A null value means no dialog is requested; a non-null item shows a dialog titled with
        // its album name and a single Remove entry.
        vm.showSelectDialog.observe(viewLifecycleOwner) { sharedItem ->
            sharedItem?.let {
                val dialog = MaterialDialog(requireContext())
                    .title(text = it.album?.name)
                    .onDismiss {
                        vm.onShowSharedAlbumSelectDialog(null)
                    }
                dialog.listItems(items = listOf("Remove"), selection = { _, _, text ->
                    if (text == "Remove") {
                        dialog.dismiss()
                        vm.doDeleteSelectedItems(it)
                    }
                })
                dialog.show()
            }
        }

        vm.showOverCapacityDialog.observe(viewLifecycleOwner) {
            // Only true shows the dialog; false is ignored.
            if (it) {
                OverCapacityDialog().show(parentFragmentManager)
            }
        }

        // Any emitted value opens device selection; the value itself is not read.
        vm.startDeviceUploadActivity.observe(viewLifecycleOwner) {
            context?.run {
                DeviceImageSelectionActivity.startForLibrary(this)
            }
        }

        vm.showSnack.observe(viewLifecycleOwner) { safeSnack(it) }

        // Registered with an empty body; with LiveData this still counts as an active observer
        // while the view is started.
        vm.backgroundUploadComplete.observe(viewLifecycleOwner) {
            // do nothing
        }
    }

    internal fun onProfileClicked() {
        // Passes the nullable context through as is rather than requiring an attached fragment.
        FriendContentActivity.start(context, vm.getUserId())
    }

    internal fun onVerifyClicked() {
        vm.onResendVerificationEmail()
    }

    internal fun onSyncStatusClicked() {
        // Opens the upload queue showing every status, with the two remaining arguments null.
        UploadQueueActivity.start(requireContext(), UploadStatusViewHolder.StatusType.ALL, null, null)
    }

    private fun onNotificationClicked(notification: Notification, adapterPosition: Int) {

    }

    private fun onDeleteNotificationClicked(notification: Notification, adapterPosition: Int) {

    }

    private fun onMarkAllReadClicked() {

    }

    internal fun onFavoriteFileClicked(file: FavoriteFile, position: Int) {
        // Only the position is forwarded, to a lightbox started for the favorites set; the file is
        // not passed.
        LightboxActivity.startForFavorites(requireActivity(), position)
    }

    internal fun onFavoriteToggled(file: FavoriteFile, position: Int) {
        // Requires the favorite's libraryFile to be a ForeverFile; any other type, or null, throws
        // on the cast.
        vm.onFavoriteClicked(file.libraryFile as ForeverFile)
    }

    internal fun onSeeAllFavoritesClicked() {
        TodayViewAllActivity.start(requireContext(), "Favorites", RepositoryType.FAVORITES)
    }

    internal fun onUploadClicked() {
        vm.onUploadClicked()
    }

    internal fun onRecentFileClicked(file: LibraryFile, position: Int) {
        // As with favorites, only the position reaches the lightbox, here for the recent uploads
        // set.
        LightboxActivity.startForRecentUploads(requireActivity(), position)
    }

    internal fun onRecentFavoriteToggled(file: LibraryFile, position: Int) {
        // Same precondition as the favorite toggle: the recent file must be a ForeverFile or the
        // cast throws.
        vm.onFavoriteClicked(file as ForeverFile)
    }

    internal fun onRecentSeeAllClicked() {
        TodayViewAllActivity.start(requireContext(), "Recent Uploads", RepositoryType.RECENT_UPLOADS)
    }

    internal fun onFilteredGroupClicked(filteredItem: FilteredLibraryItem, adapterPosition: Int) {
        // Integer division truncates, e.g. 36 months gives 3 years and 30 months would give 2. The
        // title is computed for every filter but only the four memory branches use it.
        val years = filteredItem.filter.getMonths() / 12
        val title = "$years${BaseUtils.pluralize(" Year", years)} Ago"
        when (filteredItem.filter) {
            // Only the memory branches pass adapterPosition on; the other screens are opened
            // without it.
            LibraryFilterType.TWELVE -> TodayViewAllActivity.start(requireContext(), title, RepositoryType.MEMORIES_12, adapterPosition)
            LibraryFilterType.TWENTY_FOUR -> TodayViewAllActivity.start(requireContext(), title, RepositoryType.MEMORIES_24, adapterPosition)
            LibraryFilterType.THIRTY_SIX -> TodayViewAllActivity.start(requireContext(), title, RepositoryType.MEMORIES_36, adapterPosition)
            LibraryFilterType.SIXTY -> TodayViewAllActivity.start(requireContext(), title, RepositoryType.MEMORIES_60, adapterPosition)
            LibraryFilterType.NO_ALBUM -> TodayViewAllActivity.start(requireContext(), "Add Albums", RepositoryType.NOT_IN_ALBUM)
            LibraryFilterType.NO_TAG -> TodayViewAllActivity.start(requireContext(), "Add Tags", RepositoryType.NOT_TAGGED)
            LibraryFilterType.VIDEOS -> TodayViewAllActivity.start(requireContext(), "All Video Files", RepositoryType.VIDEOS)
            LibraryFilterType.AUDIO -> TodayViewAllActivity.start(requireContext(), "All Audio Files", RepositoryType.AUDIO)
            LibraryFilterType.PROJECTS -> TodayViewAllActivity.start(requireContext(), "All Projects", RepositoryType.PROJECTS)
            LibraryFilterType.DOCUMENTS -> TodayViewAllActivity.start(requireContext(), "All Documents", RepositoryType.DOCUMENTS)
            else -> {}
        }
    }

    internal fun onUploadFilesClicked() {
        // The empty-state button and the recent uploads upload button go through the same view
        // model call.
        vm.onUploadClicked()
    }

    internal fun onSharedAlbumsSeeAllClicked() {
        SharedItemsActivity.start(requireContext())
    }

    internal fun onSharedAlbumClicked(sharedItem: SharedItem, adapterPosition: Int) {
        // the album is only opened when all of its identifiers are known
        val ids = arrayOf(sharedItem.album?.id, sharedItem.user?.id, sharedItem.shareToken)
        // If any of the three identifiers is null, the tap does nothing.
        if (ids.all { it != null }) {
            // After the check, filterNotNull returns exactly three entries in their original
            // order, so destructuring maps them back to album id, user id and token.
            val (albumId, albumUserId, shareToken) = ids.filterNotNull()
            // The fourth argument is always null for shared albums opened from here.
            AlbumContentActivity.start(requireContext(), albumId, albumUserId, null, shareToken)
        }
    }

    internal fun onSharedAlbumSelected(sharedItem: SharedItem, adapterPosition: Int) {
        // No dialog is opened here; the Remove dialog appears through the showSelectDialog
        // observer once the view model publishes the item.
        vm.onShowSharedAlbumSelectDialog(sharedItem)
    }

    internal fun onBuyClicked(product: ProductDetails) {
        // Every product opens the same storage screen; the chosen product is not passed on.
        ManageStorageActivity.start(requireContext())
    }

    companion object {
        /**
         * Takes no arguments and sets no arguments bundle, so a recreated fragment needs no saved
         * state to rebuild.
         */
        fun newInstance(): TodayFragment {
            return TodayFragment()
        }
    }
}
