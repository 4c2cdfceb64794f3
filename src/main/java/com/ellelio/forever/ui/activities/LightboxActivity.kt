/*
 * Shows a collection of files as swipeable pages, with the collection picked by a repository type
 * and IDs passed as intent extras. The companion start methods pack those extras, and onCreate
 * reads them into the view model's ConstructorParams. setupAdapter wires the ViewPager2 and its
 * page-change callback, and observeData binds the view model's LiveData to the list, title,
 * progress bar and dialogs. Menu actions mostly set view model flags; the observers turn those
 * flags into dialogs, and each dialog clears its flag when dismissed. A slideshow is a second
 * instance of this activity that finishes on touch and returns its page to the instance that
 * launched it.
 */
package com.ellelio.forever.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Spinner
import android.widget.RadioGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.checkbox.checkBoxPrompt
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.list.listItems
import com.ellelio.base.models.SlideshowSpeed
import com.ellelio.base.models.SlideshowStyle
import com.ellelio.base.models.files.LibraryFilterType
import com.ellelio.forever.R
import com.ellelio.forever.Utils.AppUtils
import com.ellelio.forever.Utils.safeSnack
import com.ellelio.forever.Utils.setCurrentItem
import com.ellelio.forever.Utils.pagetransformers.DissolveTransformer
import com.ellelio.forever.Utils.pagetransformers.DissolveUpTransformer
import com.ellelio.forever.Utils.pagetransformers.NoneTransformer
import com.ellelio.forever.Utils.pagetransformers.PanTransformer
import com.ellelio.forever.databinding.ActivityLightboxBinding
import com.ellelio.forever.ui.adapters.LightboxAdapter
import com.ellelio.forever.ui.dialogs.SlideshowDialog
import com.ellelio.forever.ui.fragments.ImageMetaDataFragment
import com.ellelio.forever.ui.viewmodels.LightboxViewModel
import kotlin.random.Random
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class LightboxActivity : BaseAppCompatActivity() {

	lateinit var vm: LightboxViewModel
	var isSlideshow = false
	private lateinit var adapter: LightboxAdapter
	private lateinit var binding: ActivityLightboxBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		overridePendingTransition(R.anim.activity_slide_in, R.anim.nothing)

		//gather params to start
		val repositoryType = intent.getSerializableExtra(REPOSITORY_TYPE) as LightboxViewModel.RepositoryType
		// The repository type cast just above has no fallback: a missing extra casts null to a
		// non-null type and throws, so any launch must supply REPOSITORY_TYPE. The other extras
		// fall back to 0, false or null.
		val startingPosition = intent.getIntExtra(IMAGE_POSITION, 0)
		isSlideshow = intent.getBooleanExtra(IS_SLIDESHOW_MODE, false)
		val isShared = intent.getBooleanExtra(IS_SHARED, false)
		val sharedOwnerUserId = intent.getStringExtra(SHARED_OWNER_USER_ID)
		val shareToken = intent.getStringExtra(SHARE_TOKEN)
		val albumId = intent.getStringExtra(ALBUM_ID)
		val tagId = intent.getStringExtra(TAG_ID)
		val containerId = intent.getStringExtra(CONTAINER_ID)
		val documentId = intent.getStringExtra(DOCUMENT_ID)

		//slideshow needs no title bar
		if (isSlideshow) {
			// Window features must be requested before any content is set, which is why this runs
			// ahead of both super.onCreate and setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE)
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
		}

		//init workhorse elements
		super.onCreate(savedInstanceState)
		binding = ActivityLightboxBinding.inflate(layoutInflater)
		setContentView(binding.root)
		setSupportActionBar(binding.toolbar)
		supportActionBar?.setDisplayShowTitleEnabled(true)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white)
		binding.toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white))
		// In slideshow mode the toolbar is removed from layout, so only the pages are visible.
		binding.toolbar.visibility = if (isSlideshow) View.GONE else View.VISIBLE
		// The title stays blank until vm.title emits. The view model is built next from the
		// extras, and it has to exist before setupAdapter reads vm.params and before observeData
		// subscribes to its LiveData.
		title = ""

		//init vm
		vm = getViewModel { parametersOf(LightboxViewModel.ConstructorParams(repositoryType, isSlideshow, isShared, sharedOwnerUserId, shareToken,
			albumId, tagId, containerId, documentId)) }

		//init page adapter
		setupAdapter()

		//now observe our data
		observeData(startingPosition)
	}

	//setup the adapter, only covers basic/common things between normal or slide show modes
	private fun setupAdapter() {
		adapter = LightboxAdapter(this)
		binding.pager.adapter = adapter

		//setup slide show mode
		if (vm.params.isSlideshow) {
			// The transformer is applied only after the settings load in this lifecycle-bound
			// coroutine, so the first pages may use the pager's default animation. The coroutine
			// is cancelled with the activity.
			lifecycleScope.launch {
				val slideshowSettings = vm.getSlideshowSettings()
				val transformer = when (slideshowSettings.style) {
					SlideshowStyle.PAN -> PanTransformer()
					SlideshowStyle.DISSOLVE_UP -> DissolveUpTransformer()
					SlideshowStyle.DISSOLVE -> DissolveTransformer()
					SlideshowStyle.NONE -> NoneTransformer()
					// RANDOM picks one transformer per activity creation. The upper bound of
					// nextInt is exclusive, so values are 0 to 3, and the else branch exists only
					// because a when on an Int must be exhaustive.
					SlideshowStyle.RANDOM -> when (Random.nextInt(0, 4)) {
						0 -> PanTransformer()
						1 -> DissolveUpTransformer()
						2 -> DissolveTransformer()
						3 -> NoneTransformer()
						else -> PanTransformer()
					}
				}
				binding.pager.setPageTransformer(transformer)
			}
		}

		//register page change
		binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
			override fun onPageSelected(position: Int) {
				super.onPageSelected(position)
				// onCreateOptionsMenu reads vm.currentPage, so the page is recorded before the
				// menu is invalidated and rebuilt for the new item.
				vm.setCurrentPage(position)
				invalidateOptionsMenu()

				//handle if we need to load more
				if (position >= adapter.items.size - 1) {
					// Reaching the last loaded page requests more. With 20 items, selecting index
					// 19 calls loadNext. When the adapter is empty the bound is -1, so any
					// selection triggers it.
					vm.loadNext()
				}
			}
		})
	}

	//handles observation of our VM LiveData objects
	private fun observeData(startingPage: Int = 0) {
		vm.adapterItems.observe(this) { items ->
			if (adapter.items.isEmpty()) {
				// While adapter.items is still empty, the first list submitted is followed by a
				// jump to the intent's start page without animation. Later emissions, such as
				// pages appended by loadNext, only replace the list and do not move the pager.
				adapter.submitList(items)
				binding.pager.setCurrentItem(startingPage, false)
			} else {
				adapter.submitList(items)
			}
		}
		vm.title.observe(this) {
			title = it
		}
		vm.showSnack.observe(this) {
			this.safeSnack(it)
		}
		// The progress bar is shown only while the view model reports loading.
		vm.loading.observe(this) { isLoading ->
			binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
		}
		vm.showDeleteDialog.observe(this) { show ->
			if (show) {
				// The last callback resets the flag. LiveData hands its latest value to a new
				// observer, for example after recreation, so a flag left true would reopen the
				// dialog.
				AppUtils.showMoveToDeleteBinDialog(this, 1, onDeleteClicked = {
					vm.onDeleteItem()
				}) {
					vm.onShowDeleteDialog(false)
				}
			}
		}
		vm.showShareDialog.observe(this) { params ->
			if (params != null) {
				// Link sharing counts as enabled when the file already carries a non-empty share
				// token.
				val alreadyEnabled = !params.file.shareToken.isNullOrEmpty()
				val improvedOptions = if (params.isPhoto) listOf("Share Photo", "Share Link") else listOf("Share Link")
				val ordinaryOptions = if (params.isPhoto) listOf("Share Photo") else listOf()
				MaterialDialog(this).title(text = "Share Options").apply {
					// The options depend on link sharing. With it on, photos offer both choices
					// and other files offer only the link. With it off, photos offer only Share
					// Photo and other files get an empty list, which leaves the checkbox as the
					// only control.
					listItems(items = if (alreadyEnabled) improvedOptions else ordinaryOptions) { _, _, text ->
						if (text == "Share Photo") {
							val original = params.file.images?.original?.url ?: ""
							vm.onShareBitmap(this@LightboxActivity, original)
						} else if (text == "Share Link") {
							vm.onShareLink(params.file)
						}
					}
					// The checkbox starts in the current sharing state. Toggling it updates
					// sharing in the view model and closes the dialog, so the changed option set
					// appears the next time the dialog opens.
					checkBoxPrompt(0, "Enable Share Link", alreadyEnabled) {
						vm.toggleSharingEnabled(it, params.file)
						this.dismiss()
					}
					show()
					// This runs on every dismissal, whether from picking an item, the checkbox or
					// back, so the share flag is always cleared.
					onDismiss {
						vm.onShowShareDialog(false)
					}
				}
			}
		}
		vm.showSlideshowDialog.observe(this) {
			if (it != null) {
				SlideshowDialog.buildDialog(this, it)
					.positiveButton(text = "Play") { dialog ->
						val view = dialog.getCustomView()
						val styleSpinner = view.findViewById<Spinner>(R.id.style_spinner)
						val speedGroup = view.findViewById<RadioGroup>(R.id.speed_group)
						val loopSwitch = view.findViewById<SwitchCompat>(R.id.loop_switch)

						//build out our params
						val style = SlideshowStyle.values()[styleSpinner.selectedItemPosition]
						// The style is read by spinner index into SlideshowStyle.values(), so the
						// spinner entries must follow the enum's declaration order; index 2 maps
						// to the third constant. Speed falls back to MEDIUM when no radio button
						// is checked, which is when checkedRadioButtonId returns -1.
						val speed = when (speedGroup.checkedRadioButtonId) {
							R.id.fast_radio -> SlideshowSpeed.FAST
							R.id.medium_radio -> SlideshowSpeed.MEDIUM
							R.id.slow_radio -> SlideshowSpeed.SLOW
							else -> SlideshowSpeed.MEDIUM
						}
						val loops = loopSwitch.isChecked

						//let vm handle
						vm.setSlideshowSettings(SlideshowDialog.SlideshowDialogParams(style, speed, loops))
					}
					.negativeButton(text = "Cancel") {
					}.onDismiss {
						// The flag is cleared on both Play and Cancel, since either one dismisses
						// the dialog.
						vm.onShowSlideshowDialog(false)
					}.show()
			}
		}
		vm.startSlideshow.observe(this) {
			// Starts another instance of this activity in slideshow mode at the current page. Its
			// result is handled in onActivityResult.
			startSlideshow(this, vm.currentPage.value ?: 0, vm.params)
		}
		vm.startVideoPreviewActivity.observe(this) {
			ChangeVideoPreviewActivity.startForResult(this, it.video, it.videoId, it.isLandscape)
		}
	}

	//handles touch events
	override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
		//in slideshow mode any tap ends the slideshow and reports the current page back
		if (isSlideshow) {
			// Any touch event, including the first down event of a gesture, ends the slideshow.
			// The result carries the page the slideshow reached, and the event is still dispatched
			// afterwards.
			val intent = Intent()
			intent.putExtra(INTENT_IMAGE_POSITION, vm.currentPage.value ?: 0)
			setResult(Activity.RESULT_OK, intent)
			finish()
		}
		// An exception during dispatch is swallowed, and false reports the event as not consumed.
		return try {
			super.dispatchTouchEvent(ev)
		} catch (ex: Exception) {
			false
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		if (requestCode == INTENT_RESULT_SLIDESHOW) {
			// Only results from a slideshow instance are handled here. If the slideshow stopped on
			// page 7, the pager jumps to 7 without animation. A value of -1 means there was no
			// data or no position, and the pager stays where it is.
			val imagePosition = data?.getIntExtra(INTENT_IMAGE_POSITION, -1) ?: -1
			if (imagePosition != -1) {
				binding.pager.setCurrentItem(imagePosition, false)
			}
		}
		super.onActivityResult(requestCode, resultCode, data)
	}

	override fun finish() {
		super.finish()
		// The transition is overridden right after super.finish so the slide-out animation
		// replaces the default exit animation.
		overridePendingTransition(R.anim.nothing, R.anim.activity_slide_out)
	}

	/**
	 * Rebuilt after each page change through invalidateOptionsMenu. Visibility depends on the item
	 * at the current page, which is null until data has loaded.
	 */
	override fun onCreateOptionsMenu(menu: Menu?): Boolean {
		//force clean menu
		menu?.clear()

		//inflate
		menuInflater.inflate(R.menu.activity_image_viewer, menu)

		//some items cant be used under these circumstances
		val item = vm.getItem(vm.currentPage.value)
		menu?.findItem(R.id.action_favorite)?.apply {
			// Favorite is offered only for the current user's own items and never when a document
			// ID is set.
			val shouldShow = item != null && vm.isOwnedByCurrentUser() && vm.params.documentId == null
			isVisible = shouldShow
			// The filled icon is used only when the item is a favorite. A null item gets the
			// unselected icon.
			icon = ContextCompat.getDrawable(this@LightboxActivity, if (item?.isFavorite == true)
				R.drawable.ic_favorite_selected
			else
				R.drawable.ic_favorite_unselected
			)
		}
		menu?.findItem(R.id.action_metadata)?.apply {
			isVisible = item?.hasMetaData() == true
		}
		menu?.findItem(R.id.action_share)?.apply {
			isVisible = vm.isOwnedByCurrentUser() && item?.isSharable == true
		}
		menu?.findItem(R.id.action_download)?.apply {
			isVisible = item?.isDownloadable() == true
		}
		menu?.findItem(R.id.action_change_video_preview)?.apply {
			// Needs more than one screen capture to choose from: 2 shows the action, 1 hides it.
			isVisible = item != null && item.screenCapsCount > 1 && vm.isOwnedByCurrentUser()
		}
		menu?.findItem(R.id.action_slideshow)?.apply {
			// Slideshow needs at least one loaded item.
			isVisible = (vm.adapterItems.value?.size ?: 0) > 0
		}
		menu?.findItem(R.id.action_copy_to_library)?.apply {
			// The explicit comparison with false shows copy only for items the current user does
			// not own.
			isVisible = vm.isOwnedByCurrentUser() == false
		}
		menu?.findItem(R.id.action_delete_nested)?.apply {
			// Delete requires both ownership and a downloadable item.
			isVisible = vm.isOwnedByCurrentUser() && item?.isDownloadable() == true
		}
		return true
	}

	/**
	 * Most entries only set a view model flag or call one of its actions, and the observers in
	 * observeData open the matching dialog. Any other id, including the up button, goes to super.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			R.id.action_favorite -> vm.onToggleFavorite()
			R.id.action_download -> vm.onDownloadItem()
			R.id.action_delete_nested -> vm.onShowDeleteDialog(true)
			R.id.action_share -> vm.onShowShareDialog(true)
			R.id.action_change_video_preview -> vm.onChangeVideoPreview()
			R.id.action_slideshow -> vm.onShowSlideshowDialog(true)
			R.id.action_copy_to_library_tags -> vm.onCopyToMyLibrary(true)
			R.id.action_copy_to_library_no_tags -> vm.onCopyToMyLibrary(false)
			R.id.action_metadata -> {
				// The item is looked up again for the current page; if there is none, the
				// selection does nothing.
				val item = vm.getItem(vm.currentPage.value)
				if (item != null) {
					//create fragment with proper params
					val fragment = ImageMetaDataFragment.newInstance(
						item.id,
						vm.params.shareToken,
						vm.params.albumId,
						vm.params.tagId,
						vm.params.containerId,
						vm.ownerUserId
					)
					// The fragment is added on top of the pager, not swapped in, and placed on the
					// back stack so back removes it.
					supportFragmentManager.beginTransaction().add(R.id.container, fragment, "ImageMetaDataFragment")
						.addToBackStack(null).commit()
				}
			}
			else -> return super.onOptionsItemSelected(item)
		}
		return true
	}

	/**
	 * Advances the slideshow by one page. With 10 items at index 9, it returns to 0 without
	 * animation if loop is true and otherwise stays put. With index 3 it moves to 4 through the
	 * imported setCurrentItem extension, passing 1500. With no items it does nothing.
	 */
	fun moveToNextPage(loop: Boolean) {
		val size = vm.adapterItems.value?.size ?: 0
		if (size > 0) {
			val position = vm.currentPage.value ?: 0
			if (position + 1 >= size) {
				if (loop) {
					binding.pager.setCurrentItem(0, false)
				}
			} else {
				binding.pager.setCurrentItem(position + 1, 1500)
			}
		}
	}

	companion object {
		/**
		 * Extra keys carry the class-name prefix so they do not collide with other extras in the
		 * same intent. REQUEST_FILE_BROWSER below is public so callers can match it in their own
		 * results, while the slideshow code stays private to this class.
		 */
		private const val REPOSITORY_TYPE = "LightboxActivity.REPOSITORY_TYPE"

		//params
		private const val IMAGE_POSITION = "LightboxActivity.IMAGE_POSITION"
		private const val IS_SLIDESHOW_MODE = "LightboxActivity.IS_SLIDESHOW_MODE"
		private const val IS_SHARED = "LightboxActivity.IS_SHARED"
		private const val SHARE_TOKEN = "LightboxActivity.SHARE_TOKEN"
		private const val SHARED_OWNER_USER_ID = "LightboxActivity.SHARED_OWNER_USER_ID"
		private const val ALBUM_ID = "LightboxActivity.ALBUM_ID"
		private const val TAG_ID = "LightboxActivity.TAG_ID"
		private const val CONTAINER_ID = "LightboxActivity.CONTAINER_ID"
		private const val DOCUMENT_ID = "LightboxActivity.DOCUMENT_ID"

		//slideshow res codes
		private const val INTENT_RESULT_SLIDESHOW = 9876

		//request codes
		const val REQUEST_FILE_BROWSER = 9877

		//results
		private const val INTENT_IMAGE_POSITION = "LightboxActivity.INTENT_IMAGE_POSITION"

		/**
		 * A null context is ignored. This is a plain start with no result, and the slideshow and
		 * sharing extras are left unset, so onCreate uses false or null.
		 */
		fun startForLibrary(context: Context?, imagePosition: Int) {
			if (context != null) {
				val intent = Intent(context, LightboxActivity::class.java)
				intent.putExtra(REPOSITORY_TYPE, LightboxViewModel.RepositoryType.LIBRARY_FILES)
				intent.putExtra(IMAGE_POSITION, imagePosition)
				context.startActivity(intent)
			}
		}

		fun startForLibrarySearch(context: Context?, imagePosition: Int) {
			if (context != null) {
				val intent = Intent(context, LightboxActivity::class.java)
				intent.putExtra(REPOSITORY_TYPE, LightboxViewModel.RepositoryType.LIBRARY_SEARCH)
				intent.putExtra(IMAGE_POSITION, imagePosition)
				context.startActivity(intent)
			}
		}

		/**
		 * Share token and owner may be null; getStringExtra then returns null in onCreate.
		 */
		fun startForAlbum(
			activity: Activity,
			imagePosition: Int,
			albumId: String,
			isShared: Boolean,
			shareToken: String?,
			ownerUserId: String?,
			isSlideshow: Boolean
		) {
			val intent = Intent(activity, LightboxActivity::class.java)
			intent.putExtra(REPOSITORY_TYPE, LightboxViewModel.RepositoryType.ALBUM_FILES)
			intent.putExtra(IMAGE_POSITION, imagePosition)
			intent.putExtra(IS_SLIDESHOW_MODE, isSlideshow)
			intent.putExtra(IS_SHARED, isShared)
			intent.putExtra(SHARE_TOKEN, shareToken)
			intent.putExtra(SHARED_OWNER_USER_ID, ownerUserId)
			intent.putExtra(ALBUM_ID, albumId)
			activity.startActivityForResult(intent, REQUEST_FILE_BROWSER)
		}

		fun startForTag(
			activity: Activity, imagePosition: Int, tagId: String, isSlideshow: Boolean
		) {
			val intent = Intent(activity, LightboxActivity::class.java)
			intent.putExtra(REPOSITORY_TYPE, LightboxViewModel.RepositoryType.TAG_FILES)
			intent.putExtra(IMAGE_POSITION, imagePosition)
			intent.putExtra(IS_SLIDESHOW_MODE, isSlideshow)
			intent.putExtra(TAG_ID, tagId)
			activity.startActivityForResult(intent, REQUEST_FILE_BROWSER)
		}

		fun startForRecentUploads(activity: Activity, imagePosition: Int) {
			val intent = Intent(activity, LightboxActivity::class.java)
			intent.putExtra(REPOSITORY_TYPE, LightboxViewModel.RepositoryType.RECENT_UPLOADS)
			intent.putExtra(IMAGE_POSITION, imagePosition)
			intent.putExtra(IS_SLIDESHOW_MODE, false)
			activity.startActivityForResult(intent, REQUEST_FILE_BROWSER)
		}

		fun startForFavorites(activity: Activity, imagePosition: Int) {
			val intent = Intent(activity, LightboxActivity::class.java)
			intent.putExtra(REPOSITORY_TYPE, LightboxViewModel.RepositoryType.FAVORITES)
			intent.putExtra(IMAGE_POSITION, imagePosition)
			intent.putExtra(IS_SLIDESHOW_MODE, false)
			activity.startActivityForResult(intent, REQUEST_FILE_BROWSER)
		}

		/**
		 * Maps each handled filter type to its repository type. Slideshow mode is always off here.
		 */
		fun startForMemories(activity: Activity, type: LibraryFilterType, imagePosition: Int) {
			val intent = Intent(activity, LightboxActivity::class.java)

			when (type) {
				LibraryFilterType.TWELVE -> intent.putExtra(REPOSITORY_TYPE, LightboxViewModel.RepositoryType.MEMORIES_12)
				LibraryFilterType.TWENTY_FOUR -> intent.putExtra(REPOSITORY_TYPE, LightboxViewModel.RepositoryType.MEMORIES_24)
				LibraryFilterType.THIRTY_SIX -> intent.putExtra(REPOSITORY_TYPE, LightboxViewModel.RepositoryType.MEMORIES_36)
				LibraryFilterType.SIXTY -> intent.putExtra(REPOSITORY_TYPE, LightboxViewModel.RepositoryType.MEMORIES_60)
				LibraryFilterType.NO_TAG -> intent.putExtra(REPOSITORY_TYPE, LightboxViewModel.RepositoryType.NO_TAG)
				LibraryFilterType.NO_ALBUM -> intent.putExtra(REPOSITORY_TYPE, LightboxViewModel.RepositoryType.NO_ALBUM)
				LibraryFilterType.VIDEOS -> intent.putExtra(REPOSITORY_TYPE, LightboxViewModel.RepositoryType.GET_ORGANIZED_VIDEOS)
				LibraryFilterType.AUDIO -> intent.putExtra(REPOSITORY_TYPE, LightboxViewModel.RepositoryType.GET_ORGANIZED_AUDIO)
				LibraryFilterType.PROJECTS -> intent.putExtra(REPOSITORY_TYPE, LightboxViewModel.RepositoryType.GET_ORGANIZED_PROJECTS)
				LibraryFilterType.DOCUMENTS -> intent.putExtra(REPOSITORY_TYPE, LightboxViewModel.RepositoryType.GET_ORGANIZED_DOCUMENTS)
				else -> {
				}
			}

			intent.putExtra(IMAGE_POSITION, imagePosition)
			intent.putExtra(IS_SLIDESHOW_MODE, false)
			activity.startActivityForResult(intent, REQUEST_FILE_BROWSER)
		}

		/**
		 * Shared launches always set IS_SHARED to true and require a token and an owner.
		 */
		fun startForSharedTag(
			activity: Activity,
			imagePosition: Int,
			tagId: String,
			ownerUserId: String,
			shareToken: String,
			isSlideshow: Boolean
		) {
			val intent = Intent(activity, LightboxActivity::class.java)
			intent.putExtra(REPOSITORY_TYPE, LightboxViewModel.RepositoryType.SHARED_TAG)
			intent.putExtra(IMAGE_POSITION, imagePosition)
			intent.putExtra(IS_SLIDESHOW_MODE, isSlideshow)
			intent.putExtra(IS_SHARED, true)
			intent.putExtra(SHARE_TOKEN, shareToken)
			intent.putExtra(SHARED_OWNER_USER_ID, ownerUserId)
			intent.putExtra(TAG_ID, tagId)
			activity.startActivityForResult(intent, REQUEST_FILE_BROWSER)
		}

		fun startForSharedContainer(
			activity: Activity,
			imagePosition: Int,
			containerId: String,
			ownerUserId: String,
			shareToken: String,
			isSlideshow: Boolean
		) {
			val intent = Intent(activity, LightboxActivity::class.java)
			intent.putExtra(REPOSITORY_TYPE, LightboxViewModel.RepositoryType.SHARED_CONTAINER)
			intent.putExtra(IMAGE_POSITION, imagePosition)
			intent.putExtra(IS_SLIDESHOW_MODE, isSlideshow)
			intent.putExtra(IS_SHARED, true)
			intent.putExtra(SHARE_TOKEN, shareToken)
			intent.putExtra(SHARED_OWNER_USER_ID, ownerUserId)
			intent.putExtra(CONTAINER_ID, containerId)
			activity.startActivityForResult(intent, REQUEST_FILE_BROWSER)
		}

		/**
		 * Setting a document ID also hides the favorite action in the menu.
		 */
		fun startForDocument(
			activity: Activity,
			documentId: String,
			startingPositions: Int,
			isSlideshow: Boolean,
			isShared: Boolean,
			sharedOwnerUserId: String?,
			shareToken: String?,
			albumId: String?,
			tagId: String?,
			containerId: String?
		) {
			val intent = Intent(activity, LightboxActivity::class.java)
			intent.putExtra(REPOSITORY_TYPE, LightboxViewModel.RepositoryType.DOCUMENT)
			intent.putExtra(IMAGE_POSITION, startingPositions)
			intent.putExtra(IS_SLIDESHOW_MODE, isSlideshow)
			intent.putExtra(IS_SHARED, isShared)
			intent.putExtra(SHARED_OWNER_USER_ID, sharedOwnerUserId)
			intent.putExtra(SHARE_TOKEN, shareToken)
			intent.putExtra(ALBUM_ID, albumId)
			intent.putExtra(TAG_ID, tagId)
			intent.putExtra(CONTAINER_ID, containerId)
			intent.putExtra(DOCUMENT_ID, documentId)
			// This uses the file-browser request code, so callers learn that the viewer has
			// closed and the returned page index is not applied to their pager.
			activity.startActivityForResult(intent, REQUEST_FILE_BROWSER)
		}

		/**
		 * A single shared file always starts at page 0.
		 */
		fun startForSharedFile(activity: Activity, sharedOwnerUserId: String, shareToken: String, isSlideshow: Boolean) {
			val intent = Intent(activity, LightboxActivity::class.java)
			intent.putExtra(REPOSITORY_TYPE, LightboxViewModel.RepositoryType.SHARED_FILE)
			intent.putExtra(IMAGE_POSITION, 0)
			intent.putExtra(IS_SLIDESHOW_MODE, isSlideshow)
			intent.putExtra(IS_SHARED, true)
			intent.putExtra(SHARED_OWNER_USER_ID, sharedOwnerUserId)
			intent.putExtra(SHARE_TOKEN, shareToken)
			activity.startActivityForResult(intent, REQUEST_FILE_BROWSER)
		}

		/**
		 * Copies the current ConstructorParams with slideshow mode forced on. It uses the
		 * slideshow request code so onActivityResult applies the page the slideshow returns.
		 */
		private fun startSlideshow(activity: Activity, startPage: Int, params: LightboxViewModel.ConstructorParams) {
			val intent = Intent(activity, LightboxActivity::class.java)
			intent.putExtra(REPOSITORY_TYPE, params.repositoryType)
			intent.putExtra(IMAGE_POSITION, startPage)
			intent.putExtra(IS_SLIDESHOW_MODE, true)
			intent.putExtra(IS_SHARED, params.isShared)
			intent.putExtra(SHARED_OWNER_USER_ID, params.sharedOwnerUserId)
			intent.putExtra(SHARE_TOKEN, params.shareToken)
			intent.putExtra(ALBUM_ID, params.albumId)
			intent.putExtra(TAG_ID, params.tagId)
			intent.putExtra(CONTAINER_ID, params.containerId)
			intent.putExtra(DOCUMENT_ID, params.documentId)
			activity.startActivityForResult(intent, INTENT_RESULT_SLIDESHOW)
		}
	}
}
