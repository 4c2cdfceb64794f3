/*
 * Hosts the main screen, which has a ViewPager of tab fragments kept in step with a bottom
 * navigation bar, a navigation drawer whose items launch other screens, and a toolbar whose menu
 * icon opens the drawer. onCreate links the pager and the bottom bar to each other. It then
 * consumes any pending deep link and the push notification payload stored in the companion object,
 * starts polling for the unread notification count and attaches the badge that shows it. Deep-link
 * and push handlers fetch details through injected repositories in lifecycleScope coroutines, and
 * they start the matching activity only after the fetch returns. onResume starts upload sync for a
 * signed-in account and shows onboarding when sync has no stored setting yet, while sign-out stops
 * polling, removes the push device, cancels uploads and re-authenticates.
 */
package com.ellelio.forever.ui.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.view.ActionMode
import androidx.core.view.GravityCompat
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.ellelio.base.models.notifications.Notification
import com.ellelio.base.models.notifications.NotificationStatus
import com.ellelio.base.models.notifications.NotificationSubtype
import com.ellelio.base.network.responses.GetSharedContainerMetaResponse
import com.ellelio.base.network.responses.GetTagMetaResponse
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.network.responses.Resource.Status.ERROR
import com.ellelio.base.network.responses.Resource.Status.SUCCESS
import com.ellelio.base.repositories.albums.AlbumsRepository
import com.ellelio.base.repositories.albums.IAlbumsRepository
import com.ellelio.base.repositories.libraryfile.ILibraryFileRepository
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.repositories.tags.ITagsRepository
import com.ellelio.base.utils.CrashlyticsUtil
import com.ellelio.base.utils.IAppThreads
import com.ellelio.forever.R
import com.ellelio.forever.Utils.AppUtils
import com.ellelio.forever.databinding.ActivityMainBinding
import com.ellelio.forever.repositories.deeplink.DeepLinkSharedAlbum
import com.ellelio.forever.repositories.deeplink.DeepLinkSharedContainer
import com.ellelio.forever.repositories.deeplink.DeepLinkSharedFile
import com.ellelio.forever.repositories.deeplink.DeepLinkSharedProfile
import com.ellelio.forever.repositories.deeplink.DeepLinkSharedTag
import com.ellelio.forever.repositories.deeplink.DeepLinkingManager
import com.ellelio.forever.repositories.deeplink.DeepLinkingManager.DeepLinkType.SHARED_ALBUM
import com.ellelio.forever.repositories.deeplink.DeepLinkingManager.DeepLinkType.SHARED_CONTAINER
import com.ellelio.forever.repositories.deeplink.DeepLinkingManager.DeepLinkType.SHARED_FILE
import com.ellelio.forever.repositories.deeplink.DeepLinkingManager.DeepLinkType.SHARED_PROFILE
import com.ellelio.forever.repositories.deeplink.DeepLinkingManager.DeepLinkType.SHARED_TAG
import com.ellelio.forever.repositories.friendship.IFriendshipRepository
import com.ellelio.forever.repositories.metrics.IUsageMetrics
import com.ellelio.forever.repositories.metrics.UsageMetricsUtil.UsageEvent.ONBOARDING_STARTED
import com.ellelio.forever.repositories.notifications.INotificationsRepository
import com.ellelio.forever.repositories.sharedcontainer.ISharedContainerRepository
import com.ellelio.forever.repositories.sharedfile.ISharedFileRepository
import com.ellelio.forever.repositories.zendesk.ZenDeskManager
import com.ellelio.forever.sync.UploadWorker
import com.ellelio.forever.ui.dialogs.OverCapacityDialog
import com.ellelio.forever.ui.interfaces.BottomTabOwner
import com.ellelio.forever.ui.interfaces.ITabOwner
import com.ellelio.forever.ui.viewholders.UploadStatusViewHolder
import com.ellelio.forever.ui.widgets.BottomTabBadge
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.navigation.NavigationView
import com.onesignal.OneSignal
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.request.RequestActivity
import com.ellelio.forever.ui.fragments.NavigationDrawerFragment

/**
 * Acts as the drawer's item listener through NavigationDrawerFragment, and as BottomTabOwner and
 * ITabOwner, so fragments can select a tab or switch pager paging on and off through this
 * activity.
 */
class MainActivity : BaseAppCompatActivity(), NavigationView.OnNavigationItemSelectedListener,
    BottomTabOwner, ITabOwner {

    /**
     * Assigned in onCreate; every member that touches views depends on onCreate having run first,
     * because reading a lateinit before assignment throws.
     */
    private lateinit var binding: ActivityMainBinding
    /**
     * Set in onCreate to a MainPagerAdapter; its page positions are matched against the *_INDEX
     * constants in the companion object.
     */
    private lateinit var adapter: FragmentStatePagerAdapter

    private val deepLinkingManager: DeepLinkingManager by inject()
    private val settingsRepository: ISettingsRepository by inject()
    internal val appThreads: IAppThreads by inject()
    private val zenDeskManager: ZenDeskManager by inject()
    internal val sharedFileRepository: ISharedFileRepository by inject()
    private val libraryFileRepository: ILibraryFileRepository by inject()
    /**
     * The parameter lambda runs when the lazy injection first resolves, so the repository is bound
     * to the accountRepository.userId current at first use, not at construction.
     */
    private val albumsRepository: IAlbumsRepository by inject {
        AlbumsRepository.getParameters(accountRepository.userId, null, null)
    }
    private val tagsRepository: ITagsRepository by inject()
    internal val notificationsRepository: INotificationsRepository by inject()
    private val friendshipRepository: IFriendshipRepository by inject {
        FriendshipRepositoryParameters()
    }
    private val usageMetrics: IUsageMetrics by inject()

    /**
     * Non-null only while polling runs; start and stop use it as the running flag, so start
     * returns early when it is set.
     */
    private var notificationPollingHandler: Handler? = null
    /**
     * Set by addBadgeView; the count observer uses ?. so an update that arrives before the badge
     * exists is skipped.
     */
    private var notificationsBadge: BottomTabBadge? = null

    /**
     * Exposes the binding's root container to other classes; it is only valid after onCreate has
     * assigned the binding.
     */
    val rootView: RelativeLayout
        get() {
            return binding.rootContainer2
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        binding.toolbar.setTitleTextColor(resources.getColor(R.color.forever_dark_grey))
        // Clears the default activity title so the toolbar shows no text.
        title = ""
        // Enabling home-as-up makes a tap on the navigation icon arrive as android.R.id.home,
        // which onOptionsItemSelected turns into opening the drawer; the arrow is then replaced by
        // the menu icon.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationIcon(R.drawable.ic_menu)

        // The drawer fragment comes from the layout; the cast throws if it is absent or of another
        // type. Registering this activity routes drawer taps to onNavigationItemSelected.
        val fragment =
            supportFragmentManager.findFragmentById(R.id.nav_drawer_fragment) as NavigationDrawerFragment
        fragment.setOnNavigationItemSelectedListener(this)

        adapter = MainPagerAdapter(supportFragmentManager)
        binding.pager.adapter = adapter
        // Keeps up to three pages alive on each side of the current one; with pages at indices 0
        // to 3, every page lies within three of the others, so none is destroyed when switching
        // tabs.
        binding.pager.offscreenPageLimit = 3
        // A 16 dp gap between pages, converted to pixels for this screen's density.
        binding.pager.pageMargin =
            AppUtils.convertDpToPixel(16f, this).toInt()
        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Maps the pager position to a bottom menu id, and any unknown position falls back to
            // library. For example, swiping to position 3 selects R.id.alerts. The id is only
            // assigned when it differs, because assigning it fires the bottom bar listener, which
            // moves the pager again.
            override fun onPageSelected(position: Int) {
                val item = binding.bottomNav.selectedItemId
                var itemIndex: Int
                itemIndex = when (position) {
                    TODAY_INDEX -> R.id.today
                    FRIENDS_INDEX -> R.id.friends
                    ACTIVITY_INDEX -> R.id.alerts
                    LIBRARY_INDEX -> R.id.library
                    else -> R.id.library
                }
                if (item != itemIndex) {
                    binding.bottomNav.selectedItemId = itemIndex
                }
            }
        })

        // Finds the tapped item's index in the menu and scrolls the pager to that same index, so
        // the menu order must match the page order. Returning true lets the bar mark the item as
        // selected.
        binding.bottomNav.setOnNavigationItemSelectedListener { item -> // Check to see which item was being clicked and perform appropriate action
            for (i in 0 until binding.bottomNav.menu.size()) {
                if (binding.bottomNav.menu.getItem(i) == item) {
                    binding.pager.setCurrentItem(i, true)
                }
            }
            true
        }

        // The pending deep link and push payload are consumed before polling starts and before the
        // badge is added.
        checkAndHandleDeepLink()
        handlePushNotification()
        startNotificationCountPolling()
        addBadgeView()

        // Shows the badged menu icon while the current user has no email confirmation time,
        // including when no user is loaded; otherwise it shows the plain icon.
        accountRepository.currentUser.observe(this, Observer {
            if (it?.emailConfirmedAt.isNullOrEmpty()) {
                binding.toolbar.setNavigationIcon(R.drawable.ic_menu_badged)
            } else {
                binding.toolbar.setNavigationIcon(R.drawable.ic_menu)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending poll runnable so the handler stops reposting itself after the
        // activity is destroyed.
        stopNotificationCountPolling()
    }

    override fun onResume() {
        super.onResume()

        // Sync work only starts when an Android account exists for the signed-in user.
        accountRepository.androidAccount?.let {
            Log.d(TAG, "Forever Account Found. Requesting SyncService")
            UploadWorker.start(this)
            appThreads.ioThread {
                // A null sync setting means the user has never chosen one. Storing false first
                // makes the setting non-null, so later resumes skip onboarding, which is shown on
                // the main thread because it starts an activity.
                if (settingsRepository.getSyncEnabled(accountRepository.userId) == null) {
                    settingsRepository.setSyncEnabled(false, accountRepository.userId)
                    appThreads.mainThread {
                        showOnboardingFlow()
                    }
                }
            }
        }
    }

    // Will be called when creating/preparing options menu for each fragment
    fun shouldFragmentInflateOptionsMenu(bottomTabIndexOfFragment: Int): Boolean {
        // True only for the fragment whose tab index equals the pager's current position, so only
        // the visible tab adds its menu items.
        return binding.pager.currentItem == bottomTabIndexOfFragment
    }

    /**
     * The home icon opens the drawer and reports the item as handled; every other item goes to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> binding.drawerLayout.openDrawer(DRAWER_GRAVITY)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onBackPressed() {
        // Back closes an open drawer first; only when the drawer is closed does it leave the
        // activity.
        if (binding.drawerLayout.isDrawerOpen(DRAWER_GRAVITY)) {
            binding.drawerLayout.closeDrawer(DRAWER_GRAVITY)
        } else {
            super.onBackPressed()
        }
    }

    override fun startSupportActionMode(callback: ActionMode.Callback): ActionMode? {
        // Wraps the caller's callback so the bottom bar is hidden while the action mode is shown
        // and restored when it ends; every other call passes through unchanged.
        return super.startSupportActionMode(object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                binding.bottomNav.visibility = View.GONE
                return callback.onCreateActionMode(mode, menu)
            }

            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                return callback.onPrepareActionMode(mode, menu)
            }

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                return callback.onActionItemClicked(mode, item)
            }

            override fun onDestroyActionMode(mode: ActionMode) {
                binding.bottomNav.visibility = View.VISIBLE
                callback.onDestroyActionMode(mode)
            }
        })
    }

    override fun startActionMode(callback: android.view.ActionMode.Callback): android.view.ActionMode? {
        // Does the same as the support version for the framework ActionMode, so either kind of
        // action mode hides the bottom bar.
        return super.startActionMode(object : android.view.ActionMode.Callback {
            override fun onCreateActionMode(mode: android.view.ActionMode, menu: Menu): Boolean {
                binding.bottomNav.visibility = View.GONE
                return callback.onCreateActionMode(mode, menu)
            }

            override fun onPrepareActionMode(mode: android.view.ActionMode, menu: Menu): Boolean {
                return callback.onPrepareActionMode(mode, menu)
            }

            override fun onActionItemClicked(mode: android.view.ActionMode, item: MenuItem): Boolean {
                return callback.onActionItemClicked(mode, item)
            }

            override fun onDestroyActionMode(mode: android.view.ActionMode) {
                binding.bottomNav.visibility = View.VISIBLE

                callback.onDestroyActionMode(mode)
            }
        })
    }

    /**
     * Most branches close the drawer before launching their screen. The rate, help and feedback
     * items do nothing while the Zendesk manager is not initialized, but still return true. Any id
     * not listed returns false.
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        val intent: Intent
        when (menuItem.itemId) {
            R.id.action_upload_queue -> {
                binding.drawerLayout.closeDrawers()

                UploadQueueActivity.start(
                    this,
                    UploadStatusViewHolder.StatusType.ALL,
                    null,
                    null
                )
            }
            R.id.action_rate_app -> {
                if (zenDeskManager.isInitialized) {
                    binding.drawerLayout.closeDrawers()

                    // A market: URI opens the store app. The flags launch it as a separate
                    // document and task and keep it out of the history.
                    val uri = Uri.parse("market://details?id=com.ellelio.forever")
                    intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.addFlags(
                        Intent.FLAG_ACTIVITY_NO_HISTORY or
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                    )
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // in case Play Store is not installed, show website as a fallback
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=com.ellelio.forever")
                            )
                        )
                    }
                }
            }
            R.id.action_help_and_support -> {
                if (zenDeskManager.isInitialized) {
                    binding.drawerLayout.closeDrawers()

                    // Opens the help center limited to the two given section ids, with its
                    // categories collapsed.
                    HelpCenterActivity.builder()
                        .withArticlesForSectionIds(204178607L, 200544108L)
                        .withCategoriesCollapsed(true)
                        .show(this)
                }
            }
            R.id.action_send_feedback -> {
                if (zenDeskManager.isInitialized) {
                    binding.drawerLayout.closeDrawers()

                    // Opens the Zendesk request screen so the user can send feedback.
                    RequestActivity.builder()
                        .show(this)
                }
            }
            R.id.action_delete_bin -> {
                binding.drawerLayout.closeDrawers()

                startActivity(Intent(this, DeleteBinActivity::class.java))
            }
            R.id.action_send_invite -> {
                binding.drawerLayout.closeDrawers()

                startActivity(Intent(this, InviteActivity::class.java))
            }
            R.id.action_settings -> {
                binding.drawerLayout.closeDrawers()

                startActivity(Intent(this, SettingsActivity::class.java))
            }
            R.id.action_sign_out -> {
                binding.drawerLayout.closeDrawers()

                doSignout()
            }
            R.id.action_backup_settings -> {
                binding.drawerLayout.closeDrawers()

                // Opens IndividualSettingActivity with the settings mode extra set to 2;
                // showOnboardingFlow opens the same activity with mode 4.
                intent = Intent(this, IndividualSettingActivity::class.java).apply {
                    putExtra("INTENT_EXTRA_SETTINGS_MODE", 2)
                }
                startActivity(intent)

            }
            else -> return false
        }

        return true
    }

    /**
     * Polling is stopped first so no count request runs for an account that is being signed out.
     * Upload work is then cancelled, the account is signed out and authentication is requested.
     */
    private fun doSignout() {
        stopNotificationCountPolling()

        val onesignalUserId = OneSignal.getDeviceState()?.userId
        // Runs only when OneSignal reports a device user id. It is launched in GlobalScope rather
        // than lifecycleScope, so the device removal is not cancelled when this activity is
        // destroyed.
        onesignalUserId?.let { GlobalScope.launch { notificationsRepository.deleteDevice(it) } }

        UploadWorker.cancel(this@MainActivity)
        accountRepository.doSignout()
        authenticate()
    }

    private fun handlePushNotification() {
        // Links the OneSignal external user id to the current account before the payload is
        // processed.
        OneSignal.setExternalUserId(accountRepository.userId)

        // Marks the notification that opened the app as READ, but only when the payload carries an
        // id.
        pushNotificationPayload?.let {
            it.id?.let {
                lifecycleScope.launch {
                    notificationsRepository.updateNotification(it, NotificationStatus.READ)
                }
            }
        }

        // This is a plain let, not ?.let, so a missing payload or subtype reaches the when as null
        // and falls into the else branch.
        pushNotificationPayload?.attributes?.subtype.let { subtype ->
            when (subtype) {
                NotificationSubtype.FRIEND_ALBUM_FILES_ADDED -> pushNotificationPayload?.attributes?.body?.let { body ->
                    val ownerId: String? = body["album_owner_id"]
                    val slug: String? = body["album_slug"]
                    val shareToken: String? = body["album_share_token"]

                    // The owner id and the slug are both required, and the share token is
                    // optional. After the check, filterNotNull keeps both values in order, so the
                    // destructuring is safe. For example, album_owner_id "u1" and album_slug "s1"
                    // with no token call loadAlbumDetails("u1", "s1", null), and the album opens
                    // only if the response has an id.
                    if (arrayOf(ownerId, slug).all { it != null }) {
                        val (albumOwnerId, albumSlug) = arrayOf(ownerId, slug).filterNotNull()
                        val createdAt = pushNotificationPayload?.attributes?.createdAt
                        // The payload names the album by slug; the album screen takes its id.
                        lifecycleScope.launch {
                            albumsRepository.loadAlbumDetails(albumOwnerId, albumSlug, shareToken).data?.id?.let {
                                AlbumContentActivity.start(this@MainActivity, it, albumOwnerId, createdAt, shareToken)
                            }
                        }
                    }
                }
                // The upload reminder opens the device photo picker for the library.
                NotificationSubtype.UPLOAD_REMINDER -> DeviceImageSelectionActivity.startForLibrary(this)
                // Selecting the library menu id fires the bottom bar listener, which moves the
                // pager to the matching page.
                NotificationSubtype.UPLOAD_COMPLETE -> setSelectedTab(R.id.library)
                // Both friend-request subtypes open the friend screen for the sender_id in the
                // body.
                NotificationSubtype.NEW_FRIEND_REQUEST ->
                    pushNotificationPayload?.attributes?.body?.get("sender_id").let {
                        FriendContentActivity.start(this, it)
                    }
                NotificationSubtype.ACCEPTED_FRIEND_REQUEST ->
                    pushNotificationPayload?.attributes?.body?.get("sender_id").let {
                        FriendContentActivity.start(this, it)
                    }
                // The url from the body is opened in the in-app browser.
                NotificationSubtype.ORDER_SHIPPED ->
                    pushNotificationPayload?.attributes?.body?.get("url").let {
                        BrowserActivity.start(this, it, null)
                    }
                else -> {}
            }
        }
        // Clears the static payload so a later onCreate does not handle the same notification
        // again.
        pushNotificationPayload = null
    }

    /**
     * Each known type hands the link to its handler and then clears it, so the link is consumed
     * once. The handlers fetch data asynchronously, so clearing does not wait for the fetch. The
     * tag, profile and container branches require a non-null link because of !!.
     */
    private fun checkAndHandleDeepLink() {
        val deepLink: Uri?

        when (deepLinkingManager.deepLinkType) {
            SHARED_ALBUM -> {
                deepLink = deepLinkingManager.deepLink
                handleAlbumDeepLink(DeepLinkSharedAlbum(deepLink))
                deepLinkingManager.clearDeepLink()
            }
            SHARED_TAG -> {
                deepLink = deepLinkingManager.deepLink!!
                handleTagDeepLink(DeepLinkSharedTag(deepLink))
                deepLinkingManager.clearDeepLink()
            }
            SHARED_PROFILE -> {
                deepLink = deepLinkingManager.deepLink!!
                handleProfileDeepLink(DeepLinkSharedProfile(deepLink))
                deepLinkingManager.clearDeepLink()
            }
            SHARED_CONTAINER -> {
                deepLink = deepLinkingManager.deepLink!!
                handleContainerDeepLink(DeepLinkSharedContainer(deepLink))
                deepLinkingManager.clearDeepLink()
            }
            SHARED_FILE -> {
                deepLink = deepLinkingManager.deepLink
                handleFileDeepLink(DeepLinkSharedFile(deepLink))
                deepLinkingManager.clearDeepLink()
            }
            else -> {
                // An unknown type with a stored link only clears it.
                deepLinkingManager.deepLink?.run {
                    deepLinkingManager.clearDeepLink()
                }
            }
        }
    }

    /**
     * Needs both the user id and the album id from the link. On success it opens the album with
     * the returned album id and the owner id from the album's user; nothing opens when that user
     * is missing. Errors are only logged.
     */
    private fun handleAlbumDeepLink(albumInfo: DeepLinkSharedAlbum) {
        albumInfo.userId?.let { userId ->
            albumInfo.albumId?.let { albumId ->
                lifecycleScope.launch {
                    val album = albumsRepository.loadAlbumDetails(userId, albumId, albumInfo.shareToken)
                    when (album.status) {
                        SUCCESS -> album.data?.let {
                            it.user?.let { user ->
                                AlbumContentActivity.start(
                                    this@MainActivity, it.id!!, user.id, null, albumInfo.shareToken)
                            }
                        }
                        ERROR -> Log.e(TAG, "Error fetching album info after responding to deep link: ${album.message}")
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * A missing user id or tag id is sent as an empty string. On success, each field from the
     * response is passed as-is and may be null.
     */
    private fun handleTagDeepLink(tagInfo: DeepLinkSharedTag) {
        lifecycleScope.launch {
            val result: Resource<GetTagMetaResponse> = tagsRepository.getTagMeta(
                tagInfo.userId.orEmpty(),
                tagInfo.tagId.orEmpty(),
                tagInfo.shareToken)
            when (result.status) {
                SUCCESS -> result.data.let {
                    SharedTagContentActivity.start(
                        this@MainActivity, it?.id, it?.name, it?.shareToken, it?.user?.id)
                }
                ERROR -> Log.e(TAG, "Error fetching tag info after responding to deep link: ${result.message}")
                else -> {}
            }
        }
    }

    /**
     * Loads the user first to confirm the profile exists; on success the friend screen opens with
     * the user id taken from the link.
     */
    private fun handleProfileDeepLink(deepLink: DeepLinkSharedProfile) {
        deepLink.userId?.let { userId ->
            lifecycleScope.launch {
                val result = friendshipRepository.loadUser(userId)
                when (result.status) {
                    SUCCESS -> FriendContentActivity.start(this@MainActivity, userId)
                    ERROR -> Log.e(TAG, "Error fetching tag info after responding to deep link: $deepLink")
                    else -> {}
                }
            }
        }
    }

    private fun handleContainerDeepLink(deepLink: DeepLinkSharedContainer) {
        // The container id, user id and share token must all be present, and filterNotNull keeps
        // them in that order for the destructuring.
        if (arrayOf(deepLink.containerId, deepLink.userId, deepLink.shareToken).all { it != null }) {
            val (containerId, userId, shareToken) = arrayOf(
                deepLink.containerId,
                deepLink.userId,
                deepLink.shareToken
            ).filterNotNull()
            lifecycleScope.launch {
                // The repository is resolved inside the coroutine with parameters built from this
                // link, so each deep link gets a repository bound to its own container.
                val containerRepository: ISharedContainerRepository by inject {
                    SharedContainerRepositoryParameters(containerId, userId, shareToken)()
                }
                val result: Resource<GetSharedContainerMetaResponse> = containerRepository.getContainerMeta(userId, containerId, shareToken)
                when (result.status) {
                    SUCCESS -> {
                        // The screen opens with the owner id from the response, not the one from
                        // the link, and nothing opens if the response has none.
                        result.data?.user?.id?.let {
                            SharedContainerActivity.start(
                                context = this@MainActivity,
                                containerId = containerId,
                                userId = it,
                                shareToken = shareToken
                            )
                        }
                    }
                    ERROR -> Log.e(TAG, "Error fetching tag info after responding to deep link: $deepLink")
                    else -> {}
                }
            }
        }
    }

    private fun handleFileDeepLink(deepLink: DeepLinkSharedFile) {
        // The file id, user id and share token must all be present; on success the fetched file is
        // handed to SharedFileIoTask on the IO thread.
        if (arrayOf(deepLink.fileId, deepLink.userId, deepLink.shareToken).all { it != null }) {
            val (fileId, userId, shareToken) = arrayOf(deepLink.fileId, deepLink.userId, deepLink.shareToken).filterNotNull()
            
            lifecycleScope.launch {
                val file = libraryFileRepository.getSharedFile(userId, fileId, shareToken)
                when (file.status) {
                    SUCCESS -> appThreads.ioThread(SharedFileIoTask(this@MainActivity, file, userId, shareToken))
                    // Failures are recorded in Crashlytics with the user id and file id rather
                    // than shown to the user.
                    ERROR -> CrashlyticsUtil.logException(Exception("Error fetching file while responding to deep link. userId = $userId, fileId = $fileId"))
                    else -> {}
                }
            }
        }
    }

    private fun handleAddPhotoLink() {
        // Shows the over-capacity dialog instead of the photo picker when the account is over its
        // storage capacity.
        if (accountRepository.isOverCapacity) {
            OverCapacityDialog().show(this.supportFragmentManager)
        } else {
            DeviceImageSelectionActivity.startForLibrary(this)
        }
    }

    /**
     * Opens the settings activity with mode 4 and records ONBOARDING_STARTED; onResume calls it
     * when the sync setting was unset.
     */
    internal fun showOnboardingFlow() {
        val intent = Intent(this, IndividualSettingActivity::class.java).apply {
            putExtra("INTENT_EXTRA_SETTINGS_MODE", 4)
        }

        startActivity(intent)
        usageMetrics.publishEvent(ONBOARDING_STARTED)
    }

    /*******************************************************
     * notifications polling *
     * - update not-read notifications count +
     * - poll for updates periodically */

    private fun startNotificationCountPolling() {
        // Returns early when polling is already running, so the runnable and the observer are not
        // registered twice.
        if (notificationPollingHandler != null) return

        notificationPollingHandler = Handler()
        // The runnable reposts itself before launching the count request, so the 15-second
        // schedule continues whatever the request does. The first run happens 1 second after
        // start, then at about 16 s, 31 s and so on.
        val pollMessageRun = object : Runnable {
            override fun run() {
                notificationPollingHandler?.postDelayed(this, 15000L)

                lifecycleScope.launch {
                    pollNotificationCount()
                }
            }
        }
        notificationPollingHandler?.postDelayed(pollMessageRun, 1000)

        // The badge follows the repository's newNotificationCount LiveData while this activity's
        // lifecycle is active.
        notificationsRepository.newNotificationCount.observe(this, Observer {
            notificationsBadge?.setBadgeCount(it)
        })
    }

    private fun stopNotificationCountPolling() {
        // A null token removes every pending callback and message on the handler. Clearing the
        // field lets a later start begin again, but coroutines already launched keep running in
        // lifecycleScope.
        notificationPollingHandler?.removeCallbacksAndMessages(null)
        notificationPollingHandler = null
    }

    private fun addBadgeView() {
        // Takes the bottom bar's first child as its menu view and puts the badge on the tab at
        // ACTIVITY_INDEX, the same index onPageSelected maps to R.id.alerts. Either cast throws if
        // the bar's view structure differs.
        val bottomNavigationView = binding.bottomNav.getChildAt(0) as BottomNavigationMenuView
        val tab = bottomNavigationView.getChildAt(ACTIVITY_INDEX) as BottomNavigationItemView
        notificationsBadge = BottomTabBadge(this)

        tab.addView(notificationsBadge)
    }

/*******************************************************
 * end of notifications polling
 ********************************************************/

    override fun setSelectedTab(menuId: Int) {
        // Setting the id fires the bottom bar listener, which moves the pager, so callers only
        // need to pick a menu id.
        binding.bottomNav.selectedItemId = menuId
    }

    override fun areTabsEnabled(enabled: Boolean) {
        // Passes the flag to the pager's setPagingEnabled.
        binding.pager.setPagingEnabled(enabled)
    }

    companion object {
        /**
         * The index constants are shared by the pager position mapping and the badge tab lookup,
         * so changing one affects both.
         */
        val TAG = "MainActivity"
        const val TODAY_INDEX = 0
        const val LIBRARY_INDEX = 1
        const val FRIENDS_INDEX = 2
        const val ACTIVITY_INDEX = 3

        /**
         * The drawer opens from the start edge, which is left in left-to-right layouts.
         */
        const val DRAWER_GRAVITY = GravityCompat.START

        // Payload of the push notification that opened the app, consumed by handlePushNotification
        private var pushNotificationPayload: Notification? = null
        /**
         * The payload lives in the companion object, so it outlives any single MainActivity
         * instance and waits there until the next handlePushNotification consumes and clears it.
         */
        fun setPushNotificationPayload(payload: Notification?) { pushNotificationPayload = payload }
    }

}
