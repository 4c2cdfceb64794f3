/*
 * Shows a paged list of notifications and turns taps on them into screen launches or view-model
 * actions. The fragment puts a single-delegate CompositeAdapter on a one-column grid and asks the
 * view model for the first page on each resume and pull-to-refresh. It asks for further pages from
 * a scroll listener. The view model replies through observed live data: item lists, refresh state,
 * snack messages and navigation requests, which the fragment turns into activity starts. The
 * binding is inflated in onCreateView before onActivityCreated wires the list, listeners and
 * observers that use it.
 */
package com.ellelio.forever.ui.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ellelio.base.models.notifications.Notification
import com.ellelio.base.models.notifications.NotificationSubtype
import com.ellelio.base.utils.BaseUtils
import com.ellelio.forever.R
import com.ellelio.forever.Utils.AppUtils
import com.ellelio.forever.Utils.safeSnack
import com.ellelio.forever.databinding.FragmentNotificationsBinding
import com.ellelio.forever.ui.activities.AlbumContentActivity
import com.ellelio.forever.ui.activities.BrowserActivity
import com.ellelio.forever.ui.activities.DeviceImageSelectionActivity
import com.ellelio.forever.ui.activities.FriendContentActivity
import com.ellelio.forever.ui.activities.InviteActivity
import com.ellelio.forever.ui.activities.MainActivity
import com.ellelio.forever.ui.activities.NotificationWelcomePushActivity
import com.ellelio.forever.ui.adapters.NotificationAdapter
import com.ellelio.forever.ui.adapters.PaginationScrollListener
import com.ellelio.forever.ui.adapters.delegate.CompositeAdapter
import com.ellelio.forever.ui.dialogs.OverCapacityDialog
import com.ellelio.forever.ui.interfaces.BottomTabOwner
import com.ellelio.forever.ui.viewmodels.NotificationsFragmentViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationsFragment : Fragment() {

    companion object {
        fun newInstance() = NotificationsFragment()
    }

    private lateinit var binding: FragmentNotificationsBinding
    internal val vm by viewModel<NotificationsFragmentViewModel>()
    /**
     * Set only when the host is MainActivity; otherwise it stays null and UPLOAD_COMPLETE taps do
     * nothing.
     */
    private var bottomTabOwner: BottomTabOwner? = null

    /**
     * Lazy and held by the fragment, so the same adapter instance is attached to each new view the
     * fragment creates.
     */
    private val adapter by lazy {
        CompositeAdapter.Builder()
            .add(NotificationAdapter(::onNotificationClicked, ::onDeleteNotificationClicked))
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The recycler view gets its adapter here, before the observers are registered, so the
        // first submitted list reaches an attached adapter.
        setupRecyclerView()
        addClickListeners()
        observeData()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MainActivity) bottomTabOwner = context
    }

    override fun onResume() {
        super.onResume()
        // Jumps to the top before reloading, so returning to the fragment shows the refreshed
        // first page from its start.
        binding.recyclerview.scrollToPosition(0)
        vm.onGetFirstPage()
    }

    private fun setupRecyclerView() = binding.recyclerview.apply {
        val layoutManager = GridLayoutManager(requireContext(), 1)

        // Scrolling calls vm.onGetNextPage through the pagination listener, which is built with
        // 25.
        addOnScrollListener(PaginationScrollListener(25) { vm.onGetNextPage() })

        setLayoutManager(layoutManager)
        adapter = this@NotificationsFragment.adapter
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    private fun addClickListeners() = binding.apply {
        swipeContainer.setOnRefreshListener { vm.onGetFirstPage() }
        // The "Invite Connections" text in the empty-state view is passed to makeLink with a
        // handler that opens InviteActivity.
        AppUtils.makeLink(empty.textTextView, "Invite Connections") { startActivity(Intent(context, InviteActivity::class.java)) }
    }

    private fun observeData() = vm.apply {
        adapterItems.observe(viewLifecycleOwner) { items ->
            adapter.submitList(items)
            // The empty view is shown only for an empty list. For example, after deleting the last
            // notification, the empty submitted list makes it visible.
            binding.empty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        }
        showSwipeRefreshing.observe(viewLifecycleOwner) {
            binding.swipeContainer.isRefreshing = it
        }
        showSnack.observe(viewLifecycleOwner) {
            safeSnack(it)
        }
        startDeviceUploadActivity.observe(viewLifecycleOwner) {
            context?.let { DeviceImageSelectionActivity.startForLibrary(it) }
        }
        startAlbumPhotosActivity.observe(viewLifecycleOwner) { pair ->
            context?.run {
                // Both body lookups may be null. shareToken is passed on even when null.
                val (ownerId, shareToken) = listOf(
                    pair.first.attributes?.body?.get("album_owner_id"),
                    pair.first.attributes?.body?.get("album_share_token"),
                )
                // The album can only be opened when its owner is known
                if (ownerId != null) {
                    AlbumContentActivity.start(this, pair.second, ownerId, pair.first.attributes?.createdAt, shareToken)
                }
            }
        }
        startFriendContentActivity.observe(viewLifecycleOwner) {
            // A missing sender_id is passed on as null.
            context?.run { FriendContentActivity.start(this, it.attributes?.body?.get("sender_id")) }
        }
        startOrderShippedActivity.observe(viewLifecycleOwner) {
            // The url from the body goes to BrowserActivity as is, and may be null.
            context?.run { BrowserActivity.start(this, it.attributes?.body?.get("url"), null) }
        }
        newNotificationsCount.observe(viewLifecycleOwner) {
            // All four checks must hold. For example, a count of 3 while the fragment is resumed
            // and visible shows a snack built from pluralize, whose action reloads the first page.
            // A count of 0 or null shows nothing.
            if (isVisible && it != null && it > 0 && isResumed) {
                safeSnack(BaseUtils.pluralize("You have $it new notification", it)) {
                    vm.onGetFirstPage()
                }
            }
        }
        showOverCapacityDialog.observe(viewLifecycleOwner) {
            // A false value is ignored, so only true opens the dialog.
            if (it) OverCapacityDialog().show(parentFragmentManager)
        }
    }

    internal fun onNotificationClicked(notification: Notification, adapterPosition: Int) {
        // Every tap marks the notification read first, whatever its subtype. A null or unlisted
        // subtype does nothing more. Both friend-request subtypes share one handler.
        vm.onNotificationRead(notification)
        when (notification.attributes?.subtype) {
            NotificationSubtype.UPLOAD_REMINDER -> vm.onUploadReminderClicked()
            NotificationSubtype.UPLOAD_COMPLETE -> bottomTabOwner?.setSelectedTab(R.id.library)
            NotificationSubtype.NOTIFICATION_INTRO -> context?.run { NotificationWelcomePushActivity.start(this) }
            NotificationSubtype.FRIEND_ALBUM_FILES_ADDED -> vm.onFriendAlbumFilesAddedNotificationClicked(notification)
            NotificationSubtype.ACCEPTED_FRIEND_REQUEST -> vm.onFriendRequestNotificationClicked(notification)
            NotificationSubtype.NEW_FRIEND_REQUEST -> vm.onFriendRequestNotificationClicked(notification)
            NotificationSubtype.ORDER_SHIPPED -> vm.onOrderShippedNotificationClicked(notification)
            else -> {}
        }
    }

    internal fun onDeleteNotificationClicked(notification: Notification, adapterPosition: Int) {
        // Deletion is keyed only by the notification's id.
        notification.id.apply { vm.onDeleteNotification(this) }
    }

    // Menu
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is inflated only when the host is MainActivity and its check for 3 returns
        // true.
        if ((activity as? MainActivity)?.shouldFragmentInflateOptionsMenu(3) == true)
            inflater.inflate(R.menu.fragment_notifications, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_mark_all_as_read -> vm.onMarkAllAsRead()
        }
        // The superclass result is returned even after mark-all-as-read has been handled.
        return super.onOptionsItemSelected(item)
    }
}
