/*
 * Shows device files in a three-column grid grouped under full-width header rows, lets the user
 * select files or whole groups, and queues the selection for upload. Intent extras become a
 * ContainerInfo that Koin passes to the view model. The view model owns selection and loading
 * state and publishes it as LiveData, which observeData applies to the adapter, title, banner and
 * progress views. Clicks go back to the view model as an adapter position plus the item at that
 * position. Upload requests go to the view model, whose startUploader or finishActivity events
 * close the screen.
 */
package com.ellelio.forever.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ellelio.forever.R
import com.ellelio.forever.Utils.AppUtils
import com.ellelio.forever.Utils.DisplaySupport
import com.ellelio.forever.Utils.safeSnack
import com.ellelio.forever.databinding.FragmentDeviceImageBrowserBinding
import com.ellelio.forever.sync.UploadWorker
import com.ellelio.forever.ui.adapters.DeviceImageAdapter
import com.ellelio.forever.ui.adapters.DeviceImageHeaderAdapter
import com.ellelio.forever.ui.adapters.delegate.CompositeAdapter
import com.ellelio.forever.ui.decorators.SimplePaddingDecoration
import com.ellelio.forever.ui.viewmodels.DeviceImageSelectionViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class DeviceImageSelectionActivity : BaseAppCompatActivity() {
    /**
     * Built on first access, so the delegate callbacks (method references to this activity) exist
     * before the RecyclerView is wired in setupRecyclerView.
     */
    private val adapter: CompositeAdapter by lazy {
        CompositeAdapter.Builder()
            .add(DeviceImageAdapter(::onFileClicked))
            .add(DeviceImageHeaderAdapter(::onHeaderClicked))
            .build()
    }

    private lateinit var binding: FragmentDeviceImageBrowserBinding

    private lateinit var vm: DeviceImageSelectionViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FragmentDeviceImageBrowserBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val extraAlbumId = intent.getStringExtra(EXTRA_ALBUM_ID)
        val extraOwnerId = intent.getStringExtra(EXTRA_ALBUM_OWNER_ID)
        val extraShareToken = intent.getStringExtra(EXTRA_SHARE_TOKEN)
        val tagId = intent.getStringExtra(EXTRA_TAG_ID)
        val tagName = intent.getStringExtra(EXTRA_TAG_NAME)
        // Every extra may be null: startForLibrary sets none, so all five are null, while
        // startForTag sets only the tag name and id.
        val containerInfo = DeviceImageSelectionViewModel.ContainerInfo(extraAlbumId, extraOwnerId, extraShareToken, tagId, tagName)

        // Must run before observeData, which reads vm; the Koin parameter is how the view model
        // receives the container it uploads into.
        vm = getViewModel { parametersOf(containerInfo) }

        binding.toolbar.setTitleTextColor(resources.getColor(R.color.forever_dark_grey))
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_dark_grey)
        // Replaced by updateTitle once selectionCount emits.
        title = "Device Files"

        setupRecyclerView()
        addClickListeners()
        observeData()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or a result with no data URI does nothing.
        if (requestCode == OPEN_REQUEST_CODE && resultCode == RESULT_OK) {
            val uri = data?.data ?: return
            try {
                // The persistable read grant is taken before the URI reaches the view model, so
                // access outlives this activity; an exception from either call is printed and
                // swallowed, with nothing shown to the user.
                contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                vm.doUploadDownloadFiles(uri)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun setupRecyclerView() {
        val ctx = this
        val layoutManager = GridLayoutManager(ctx, 3)
        // Header rows span the full grid width
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // View type 1 is treated as a header and spans all 3 columns; file cells take one
                // column, so the files after a header fill rows of three.
                return if (adapter.getItemViewType(position) == 1) 3 else 1
            }
        }
        binding.recyclerview.layoutManager = layoutManager
        binding.recyclerview.adapter = adapter
        (binding.recyclerview.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // Two dp converted to pixels for the current density, used on all four sides of each item.
        val padding = DisplaySupport.convertDpToPixel(ctx, 2).toInt()
        binding.recyclerview.addItemDecoration(SimplePaddingDecoration(padding, padding, padding, padding))
    }

    private fun addClickListeners() {
        binding.removeOwnerMessageImage.setOnClickListener { vm.setOwnerBannerVisible(false) }
    }

    private fun observeData() {
        vm.adapterItems.observe(this) { adapter.submitList(it) }
        // The pair holds the header item and its adapter position; the range covers the header
        // plus the files after it, e.g. a header at 4 with 6 files refreshes positions 4 through
        // 10.
        vm.headerSelectionChanged.observe(this) { adapter.notifyItemRangeChanged(it.second, it.first.files.size + 1) }
        // Refreshes the toggled file cell and then its parent header, whose position is looked up
        // in the current list.
        vm.fileSelectionChanged.observe(this) {
            adapter.itemSelectionChanged(it.second)
            adapter.itemSelectionChanged(adapter.currentList.indexOf(it.first.parent))
        }
        vm.selectionCount.observe(this) { updateTitle(it) }
        vm.showBottomBanner.observe(this) { binding.ownerMessageContainer.visibility = if (it) VISIBLE else GONE }
        vm.loadingProgress.observe(this) {
            // Null means no progress to show: the bar is hidden and the toolbar regains its 2dp
            // elevation; a value shows the bar with a flat toolbar.
            if (it == null) {
                binding.toolbar.elevation = AppUtils.convertDpToPixel(2f, this)
                binding.progress.visibility = GONE
            } else {
                binding.toolbar.elevation = AppUtils.convertDpToPixel(0f, this)
                binding.progress.visibility = VISIBLE
                binding.progress.progress = it
            }
        }

        vm.showSnack.observe(this) { safeSnack(this, it, 0) }
        // Starts the background uploader and closes without a result, unlike finishActivity, which
        // reports RESULT_OK to the caller.
        vm.startUploader.observe(this) {
            UploadWorker.start(this)
            finish()
        }
        vm.loading.observe(this) {
            binding.progressSpinner.visibility = if (it) VISIBLE else GONE
        }
        vm.finishActivity.observe(this) { setResult(RESULT_OK); finish() }
    }

    fun onFileClicked(adapterPosition: Int) {
        // The cast assumes the clicked position holds a file item; the view model gets the
        // position too, so the change events it emits can name the cells to refresh.
        val item = adapter.currentList[adapterPosition] as DeviceImageAdapter.DeviceImageAdapterItem
        vm.onFileClicked(item, adapterPosition)
    }

    fun onHeaderClicked(adapterPosition: Int) {
        val item = adapter.currentList[adapterPosition] as DeviceImageHeaderAdapter.HeaderAdapterItem
        vm.onHeaderClicked(item, adapterPosition)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_upload_device_images, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_upload -> {
                // Upload consumes the event; browse falls through to the super call below.
                doAddFilesToUploadQueue()
                return true
            }
            R.id.action_browse -> {
                // With the type set to the wildcard, EXTRA_MIME_TYPES is what limits the picker to
                // these four families.
                val mimeTypes = arrayOf("image/*", "video/*", "audio/*", "application/pdf")
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                this.intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                intent.type = "*/*"
                startActivityForResult(intent, OPEN_REQUEST_CODE)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == READ_MEDIA_LOCATION_REQUEST) {
            // Queueing is retried only when exactly one result comes back granted; a denial leaves
            // the screen unchanged.
            if (grantResults.isNotEmpty() && grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                doAddFilesToUploadQueue()
            }
        } else super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun doAddFilesToUploadQueue() {
        vm.doUploadSelectedFiles()
    }

    /**
     * Zero restores the default title; any other count shows it, e.g. 3 gives "3 Selected".
     */
    private fun updateTitle(n: Int) {
        if (n == 0) {
            title = "Device Files"
        } else {
            title = "$n Selected"
        }
    }

    companion object {
        private const val EXTRA_ALBUM_ID = "INTENT_EXTRA_ALBUM_ID"
        private const val EXTRA_ALBUM_OWNER_ID = "INTENT_EXTRA_ALBUM_OWNER_ID"
        private const val EXTRA_SHARE_TOKEN = "INTENT_EXTRA_SHARE_TOKEN"
        private const val EXTRA_TAG_ID = "EXTRA_TAG_ID"
        private const val EXTRA_TAG_NAME = "EXTRA_TAG_NAME"
        /**
         * Request codes that tell this activity's permission and picker results apart from others.
         */
        private const val READ_MEDIA_LOCATION_REQUEST = 1337
        private const val OPEN_REQUEST_CODE = 2

        /**
         * No extras and a plain startActivity, so the caller gets no result.
         */
        fun startForLibrary(context: Context) {
            val intent = Intent(context, DeviceImageSelectionActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Started for a result, so the caller receives the RESULT_OK set when finishActivity
         * fires.
         */
        fun startForTag(activity: Activity, tagName: String, tagId: String, requestCode: Int) {
            val intent = Intent(activity, DeviceImageSelectionActivity::class.java)
            intent.putExtra(EXTRA_TAG_NAME, tagName)
            intent.putExtra(EXTRA_TAG_ID, tagId)
            activity.startActivityForResult(intent, requestCode)
        }

        fun startForAlbum(fragment: Fragment, albumId: String, albumOwnerId: String, requestCode: Int) {
            // Uses the fragment's context and the fragment's startActivityForResult, so the result
            // is delivered to that fragment.
            val intent = Intent(fragment.context, DeviceImageSelectionActivity::class.java)
            intent.putExtra(EXTRA_ALBUM_ID, albumId)
            intent.putExtra(EXTRA_ALBUM_OWNER_ID, albumOwnerId)
            fragment.startActivityForResult(intent, requestCode)
        }

        fun startForAlbum(activity: Activity, albumId: String, albumOwnerId: String) {
            // Plain start with no request code, so no result returns to the caller.
            val intent = Intent(activity, DeviceImageSelectionActivity::class.java)
            intent.putExtra(EXTRA_ALBUM_ID, albumId)
            intent.putExtra(EXTRA_ALBUM_OWNER_ID, albumOwnerId)
            activity.startActivity(intent)
        }

        fun startForCollaborativeAlbum(fragment: Fragment, albumId: String, albumOwnerId: String, shareToken: String, requestCode: Int) {
            val intent = Intent(fragment.context, DeviceImageSelectionActivity::class.java)
            intent.putExtra(EXTRA_ALBUM_ID, albumId)
            intent.putExtra(EXTRA_ALBUM_OWNER_ID, albumOwnerId)
            // Adds the share token on top of the album extras; this variant is delivered to a
            // fragment, the next one to an activity.
            intent.putExtra(EXTRA_SHARE_TOKEN, shareToken)
            fragment.startActivityForResult(intent, requestCode)
        }

        fun startForCollaborativeAlbum(activity: Activity, albumId: String, albumOwnerId: String, shareToken: String, requestCode: Int) {
            val intent = Intent(activity, DeviceImageSelectionActivity::class.java)
            intent.putExtra(EXTRA_ALBUM_ID, albumId)
            intent.putExtra(EXTRA_ALBUM_OWNER_ID, albumOwnerId)
            intent.putExtra(EXTRA_SHARE_TOKEN, shareToken)
            activity.startActivityForResult(intent, requestCode)
        }
    }

}
