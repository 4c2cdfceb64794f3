/*
 * Shows one user's profile as a header item followed by a grid of albums, backed by a
 * FriendContentViewModel built from the user id in the launching intent. onCreate either finishes
 * when that id is missing or wires the grid, the click callbacks and the LiveData observers, in
 * that order, because the latter two use vm and adapter. Observers push the list, refresh spinner,
 * span count, dialogs, privacy footer and options menu state from the view model into the views,
 * and user actions call back into it. The toolbar switches between opaque and transparent as the
 * header scrolls under it.
 */
package com.ellelio.forever.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.models.user.Friendship
import com.ellelio.forever.R
import com.ellelio.forever.Utils.AppUtils
import com.ellelio.forever.Utils.DisplaySupport
import com.ellelio.forever.Utils.safeSnack
import com.ellelio.forever.databinding.ActivityFriendContentBinding
import com.ellelio.forever.ui.adapters.FriendContentAdapter
import com.ellelio.forever.ui.adapters.PaginationScrollListener
import com.ellelio.forever.ui.decorators.SimplePaddingDecoration
import com.ellelio.forever.ui.viewmodels.FriendContentViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class FriendContentActivity : BaseAppCompatActivity() {

    companion object {
        /**
         * Extra key written by start and read back in onCreate.
         */
        private const val INTENT_USER_ID = "FriendContentActivity.INTENT_USER_ID"

        /**
         * Matched in onActivityResult, where a successful profile edit reloads the first page.
         */
        private const val EDIT_PROFILE_REQUEST_CODE = 3611

        /**
         * Both colors are white in ARGB form; only the alpha differs, fully opaque here and fully
         * transparent below.
         */
        val TOOLBAR_VISIBLE_COLOR = Color.parseColor("#FFFFFFFF")
        val TOOLBAR_INVISIBLE_COLOR = Color.parseColor("#00FFFFFF")

        /**
         * A null context does nothing. A null or empty userId still launches the screen, but
         * onCreate then shows a toast and finishes.
         */
        fun start(context: Context?, userId: String?) {
            context?.apply {
                val starter = Intent(context, FriendContentActivity::class.java)
                starter.putExtra(INTENT_USER_ID, userId)
                context.startActivity(starter)
            }
        }
    }

    private lateinit var binding: ActivityFriendContentBinding
    private lateinit var vm: FriendContentViewModel
    private lateinit var adapter: FriendContentAdapter

    /**
     * These references are filled in onCreateOptionsMenu and stay null until the menu exists, so
     * onPrepareOptionsMenu uses safe calls and can run before the menu is built.
     */
    private var shareMenuItem: MenuItem? = null
    private var removeMenuItem: MenuItem? = null
    private var removeAccountManagerMenuItem: MenuItem? = null
    private var addAccountManagerMenuItem: MenuItem? = null
    private var cancelFriendRequest: MenuItem? = null
    private var zoomMenuItem: MenuItem? = null
    private var viewAsMenuItem: MenuItem? = null
    private var viewAsMeMenuItem: MenuItem? = null
    private var viewAsFriendsMenuItem: MenuItem? = null
    private var viewAsPublicMenuItem: MenuItem? = null

    /**
     * Starts true, and the scroll listener restyles the toolbar only when the computed state
     * differs from this value.
     */
    var toolbarIsVisible = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFriendContentBinding.inflate(layoutInflater)
        // Slide-in entry animation; finish applies the matching slide-out.
        overridePendingTransition(R.anim.activity_slide_in, R.anim.nothing)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_dark_grey)
        // The title stays empty until scrolling makes the toolbar opaque.
        title = ""

        val friendId = intent.getStringExtra(INTENT_USER_ID)
        if (friendId.isNullOrEmpty()) {
            Toast.makeText(this, "An error was encountered. Please try again.", Toast.LENGTH_SHORT)
                .show()
            finish()
        } else {
            // Koin hands friendId to the view model definition as its parameter.
            vm = getViewModel { parametersOf(friendId) }
            setupRecyclerView()
            addClickListeners()
            observeData()
        }
    }

    private fun setupRecyclerView() {
        adapter = FriendContentAdapter()
        val manager = adapter.buildGridLayoutManager(this)
        // Near the end of the list, the pagination listener asks the view model for the next page.
        binding.recyclerview.addOnScrollListener(PaginationScrollListener(25) { vm.onGetNextPage() })

        binding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // If item 0 is off screen, the toolbar is opaque. Otherwise the ratio (bottom -
                // toolbarHeight) / (height - toolbarHeight) of the first child is checked. For
                // example, with a toolbar of 56 and a header of height 300, a bottom of 100 gives
                // 44/244 > 0, so the toolbar stays transparent, while a bottom of 50 gives -6/244
                // <= 0, so it becomes opaque.
                val newIsVisible =
                    if (manager.findFirstVisibleItemPosition() != 0) true else with(
                        manager.getChildAt(
                            0
                        )!!
                    ) {
                        (bottom - binding.toolbar.height) / (1.0f * height - binding.toolbar.height * 1.0f) <= 0
                    }

                // Restyling happens only on a state change, not on every scroll event.
                if (toolbarIsVisible != newIsVisible) {
                    if (newIsVisible) {
                        binding.toolbar.elevation = 9f
                        binding.toolbar.setBackgroundColor(TOOLBAR_VISIBLE_COLOR)
                        // The title comes from the loaded user, so it stays null until foreverUser
                        // has a value.
                        title = vm.foreverUser.value?.name
                    } else {
                        binding.toolbar.elevation = 1f
                        binding.toolbar.setBackgroundColor(TOOLBAR_INVISIBLE_COLOR)
                        title = ""
                        setSubTitle("")
                    }
                    toolbarIsVisible = newIsVisible
                }
            }
        })

        // The scroll listener above captured this same manager, so both read the same positions.
        binding.recyclerview.layoutManager = manager
        binding.recyclerview.adapter = adapter
        (binding.recyclerview.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Converts 3dp to pixels and applies it as padding on all four sides of each item.
        with(DisplaySupport.convertDpToPixel(this, 3).toInt()) {
            binding.recyclerview.addItemDecoration(SimplePaddingDecoration(this, this, this, this))
        }
    }

    private fun addClickListeners() {
        // Pull-to-refresh reloads from the first page, and the swipeRefreshing observer turns the
        // spinner off.
        binding.swipeContainer.setOnRefreshListener { vm.onGetFirstPage() }
        adapter.apply {
            onAcceptClicked = { vm.onAcceptFriendship() }
            onSendInviteClicked = { vm.onSendInvitation() }
            onDeclineClicked = { vm.onRemoveFriend() }
            // The album opens only once the user's id is loaded; that id is passed along with the
            // album id.
            onAlbumClicked = { album, _ ->
                vm.foreverUser.value?.id?.apply {
                    AlbumContentActivity.start(
                        this@FriendContentActivity,
                        album.id,
                        this,
                        null,
                        null
                    )
                }
            }
            // Started for a result so that onActivityResult can reload after a successful edit.
            onEditProfile = { startActivityForResult(Intent(this@FriendContentActivity, EditProfileActivity::class.java), EDIT_PROFILE_REQUEST_CODE) }
        }

        // Clearing the filter goes back to PRIVATE, which the privacy observer turns into a hidden
        // footer.
        binding.footerLayout.removeFilterImageview.setOnClickListener { vm.onChangePrivacy(AlbumMeta.Privacy.PRIVATE) }
    }

    private fun observeData() {
        vm.adapterItems.observe(this) {
            // Only submit lists that start with the header item
            if (it.firstOrNull() is FriendContentViewModel.HeaderAdapterItem) {
                adapter.submitList(it)
            }
        }

        vm.swipeRefreshing.observe(this) { binding.swipeContainer.isRefreshing = it }

        vm.showSnack.observe(this) { safeSnack(it) }

        // The first value of the pair is the show flag and the second is the current zoom level;
        // the span range comes from integer resources, and cancelling clears the flag in the view
        // model.
        vm.showZoomDialog.observe(this) {
            if (it?.first == true)
                AppUtils.showZoomDialog(
                    context = this,
                    zoomLevel = it.second,
                    minSpan = resources.getInteger(R.integer.album_contents_zoom_min),
                    maxSpan = resources.getInteger(R.integer.album_contents_zoom_max),
                    onSpanClicked = { zoomLevel -> vm.onSetZoomLevel(zoomLevel) },
                    onCancelClicked = { vm.onShowZoomDialog(false) }
                )
        }

        // The span count is changed and a layout requested only when it differs, so repeated equal
        // values cause no relayout.
        vm.zoomLevel.observe(this) {
            val manger = (binding.recyclerview.layoutManager as GridLayoutManager)
            if (manger.spanCount != it) {
                manger.spanCount = it!!
                binding.recyclerview.requestLayout()
            }
        }

        // Called with a null menu, this only updates the cached item references from the new user
        // state.
        vm.foreverUser.observe(this) { onPrepareOptionsMenu(null) }
        // Dismissing resets the flag, so LiveData redelivering its latest value to a new observer
        // does not open the dialog again.
        vm.showAccountManagerDialog.observe(this) {
            if (it) {
                MaterialDialog(this)
                    .title(text = "Add as Account Manager")
                    .message(text = "Allow ${vm.foreverUser.value?.name} to upload, edit, organize & make projects in your account?")
                    .positiveButton(text = "Yes") { vm.onChangeAccountManager(true) }
                    .negativeButton(res = R.string.action_cancel)
                    .onDismiss { vm.onShowAccountManagerDialog(false) }
                    .show()
            }
        }

        // PRIVATE hides the footer and every other privacy level shows its message. A null value
        // matches no branch and leaves the footer unchanged. After this, the menu checks are
        // refreshed and the adapter is told the new privacy.
        vm.privacy.observe(this) {
            when (it) {
                AlbumMeta.Privacy.PRIVATE -> binding.footerLayout.footerContainer.visibility =
                    View.GONE
                AlbumMeta.Privacy.FAMILY -> {
                    binding.footerLayout.footerContainer.visibility = View.VISIBLE
                    binding.footerLayout.filterMessage.text =
                        "Viewing as Connections\nShowing Connections and Public Albums"
                }
                AlbumMeta.Privacy.PUBLIC -> {
                    binding.footerLayout.footerContainer.visibility = View.VISIBLE
                    binding.footerLayout.filterMessage.text =
                        "Viewing as Public\nShowing ONLY Public Albums"
                }
                AlbumMeta.Privacy.GROUP -> {
                    binding.footerLayout.footerContainer.visibility = View.VISIBLE
                    binding.footerLayout.filterMessage.text =
                        "Viewing as Group\nShowing ONLY Group Albums"
                }
            }
            onPrepareOptionsMenu(null)
            adapter.changePrivacy(it)
        }
    }


    /**
     * Caches the item references so that observers can change their visibility or check state
     * without a menu argument.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.fragment_friends_albums, menu)
        shareMenuItem = menu?.findItem(R.id.action_share)
        removeMenuItem = menu?.findItem(R.id.action_remove_nested)
        addAccountManagerMenuItem = menu?.findItem(R.id.action_add_account_manager)
        removeAccountManagerMenuItem = menu?.findItem(R.id.action_remove_account_manager)
        cancelFriendRequest = menu?.findItem(R.id.action_cancel_request)
        zoomMenuItem = menu?.findItem(R.id.action_zoom)
        viewAsMenuItem = menu?.findItem(R.id.action_view_as)
        viewAsMeMenuItem = menu?.findItem(R.id.action_view_as_me)
        viewAsFriendsMenuItem = menu?.findItem(R.id.action_view_as_friends)
        viewAsPublicMenuItem = menu?.findItem(R.id.action_view_as_public)
        return true
    }

    /**
     * With no friendship, only the relationship items are hidden, and zoom, view-as and share keep
     * whatever state they last had.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if (vm.foreverUser.value?.friendship == null) {
            removeMenuItem?.isVisible = false
            addAccountManagerMenuItem?.isVisible = false
            removeAccountManagerMenuItem?.isVisible = false
            cancelFriendRequest?.isVisible = false
        } else {
            val friendShipComplete =
                vm.foreverUser.value?.friendship?.status == Friendship.Status.COMPLETED
            removeMenuItem?.isVisible = friendShipComplete
            cancelFriendRequest?.isVisible =
                vm.foreverUser.value?.friendship?.status == Friendship.Status.SENT
            // A count above 1 means the list holds albums as well as the header.
            zoomMenuItem?.isVisible = adapter.itemCount > 1


            // The add item shows only for a completed friendship with someone who is not yet a
            // manager, and the remove item shows whenever they are a manager.
            val isAccountManager = vm.foreverUser.value?.friendship?.isManagesMyAccount ?: false
            addAccountManagerMenuItem?.isVisible = !isAccountManager && friendShipComplete
            removeAccountManagerMenuItem?.isVisible = isAccountManager

            // View-as and share are offered only on the user's own profile. Share is also limited
            // to the unfiltered PRIVATE or null view, and a null privacy counts as viewing as me.
            val isSelf = Friendship.Status.SELF == vm.foreverUser.value?.friendship?.status
            viewAsMenuItem?.isVisible = isSelf

            viewAsMeMenuItem?.isChecked =
                vm.privacy.value == null || vm.privacy.value == AlbumMeta.Privacy.PRIVATE
            viewAsFriendsMenuItem?.isChecked = vm.privacy.value == AlbumMeta.Privacy.FAMILY
            viewAsPublicMenuItem?.isChecked = vm.privacy.value == AlbumMeta.Privacy.PUBLIC
            shareMenuItem?.isVisible = isSelf && (vm.privacy.value == AlbumMeta.Privacy.PRIVATE || vm.privacy.value == null)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Returns true for every item, including those passed to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_zoom -> vm.onShowZoomDialog(true)
            R.id.action_view_as_me -> vm.onChangePrivacy(AlbumMeta.Privacy.PRIVATE)
            R.id.action_view_as_friends -> vm.onChangePrivacy(AlbumMeta.Privacy.FAMILY)
            R.id.action_view_as_public -> vm.onChangePrivacy(AlbumMeta.Privacy.PUBLIC)
            R.id.action_add_account_manager -> vm.onShowAccountManagerDialog(true)
            R.id.action_remove_account_manager -> vm.onChangeAccountManager(false)
            R.id.action_remove_nested -> vm.onRemoveFriend()
            // Cancelling a sent request and removing a completed friend both go through
            // onRemoveFriend.
            R.id.action_cancel_request -> vm.onRemoveFriend()
            R.id.action_share -> vm.onShareUser()
            else -> super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Other request codes go to super; a cancelled edit triggers no reload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            EDIT_PROFILE_REQUEST_CODE -> if (resultCode == Activity.RESULT_OK) vm.onGetFirstPage()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun finish() {
        super.finish()
        // Set after super.finish so the slide-out replaces the default exit animation.
        overridePendingTransition(R.anim.nothing, R.anim.activity_slide_out)
    }
}
