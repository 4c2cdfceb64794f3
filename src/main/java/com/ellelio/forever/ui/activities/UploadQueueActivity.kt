/*
 * Shows the upload queue, filtered by a status type and an optional container id read from the
 * launching intent, and turns user actions into view-model calls. onCreate reads the extras, sets
 * the title and builds the view model from them. It then creates the adapter before observing,
 * because the observers and click lambdas all use that adapter. The view model's LiveData streams
 * update adapter rows, open dialogs and start the upload worker, and each dialog clears its own
 * trigger when dismissed.
 */
package com.ellelio.forever.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.ellelio.forever.R
import com.ellelio.forever.databinding.FragmentUploadQueueBinding
import com.ellelio.forever.sync.UploadWorker
import com.ellelio.forever.ui.adapters.UploadQueueAdapter
import com.ellelio.forever.ui.viewholders.UploadStatusViewHolder.StatusType
import com.ellelio.forever.ui.viewmodels.UploadQueueViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class UploadQueueActivity : BaseAppCompatActivity() {

    lateinit var vm: UploadQueueViewModel
    lateinit var uploadQueueAdapter: UploadQueueAdapter

    private lateinit var binding: FragmentUploadQueueBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentUploadQueueBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra means ALL. valueOf throws if the string is not a StatusType name. start
        // writes type.toString(), so the two agree only while StatusType keeps the default enum
        // toString.
        val type = if (intent.hasExtra(EXTRA_TYPE)) StatusType.valueOf(intent.getStringExtra(EXTRA_TYPE)!!) else StatusType.ALL
        // This is null when the extra is absent and is passed through unchanged to the view model.
        val optionalContainerId = intent.getStringExtra(EXTRA_CONTAINER_ID)
        val title = when (type) {
            StatusType.ALL -> {
                "All Uploads"
            }
            StatusType.LIBRARY -> {
                "Uploads to Library"
            }
            // Without EXTRA_TITLE the title is plain "Uploads"; with "Trip" it becomes "Uploads
            // for Trip".
            StatusType.CONTAINER -> {
                val containerTitle = intent.getStringExtra(EXTRA_TITLE)
                if (containerTitle == null) "Uploads" else "Uploads for $containerTitle"
            }
        }

        setTitle(title)
        // Koin builds the view model from these parameters. A view model that already exists for
        // this activity is reused rather than rebuilt.
        vm = getViewModel { parametersOf(UploadQueueViewModel.ConstructorParams(type, optionalContainerId)) }

        setupRecyclerView()
        addClickListeners()
        observeData()
    }

    private fun setupRecyclerView() {
        // The filters are read back from the view model, so the adapter uses the same type and
        // container as the data source.
        val statusType = vm.params.statusType
        val optionalContainerId = vm.params.optionalContainerId
        val linearLayoutManager = LinearLayoutManager(this)
        uploadQueueAdapter = UploadQueueAdapter(statusType, optionalContainerId)
        binding.recyclerview.apply {
            layoutManager = linearLayoutManager
            adapter = uploadQueueAdapter
            val itemAnimator = itemAnimator
            // Turning off change animations keeps a row from cross-fading each time it is redrawn
            // for a progress update.
            if (itemAnimator is SimpleItemAnimator) {
                itemAnimator.supportsChangeAnimations = false
            }
        }

        uploadQueueAdapter.refreshStatusView()
    }

    private fun addClickListeners() {
        uploadQueueAdapter.onRetryAllFailed = { vm.onRetryAll() }
        uploadQueueAdapter.handleUploadFailed = { vm.onShowUploadFailedDialog(it) }
    }

    private fun observeData() {
        // Each emission passes the whole list to the adapter. The empty view shows only when that
        // list has no items.
        vm.items.observe(this) {
            uploadQueueAdapter.addUploadItem(it)
            binding.emptyView.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }

        vm.syncStatus.observe(this) {
            uploadQueueAdapter.updateStatusView(it)
        }

        // The emitted value is ignored, so every emission starts the worker.
        vm.startUploadWorker.observe(this) {
            UploadWorker.start(this)
        }

        // A null value opens no dialog. onDismiss posts null so the same item does not reopen the
        // dialog when the observer fires again.
        vm.showUploadFailedDialog.observe(this) { uploadItem ->
            uploadItem?.let {
                MaterialDialog(this)
                    .title(text = "Upload Failed (${it.retries} attempts)")
                    .negativeButton(text = "Remove from Queue")
                    .positiveButton(text = "Retry Upload") {
                        // The view model is updated first, then the row is redrawn from the item.
                        vm.onRetry(uploadItem)
                        uploadQueueAdapter.updateItemView(uploadItem)
                    }
                    .negativeButton {
                        vm.onRemove(uploadItem)
                        uploadQueueAdapter.removeUploadItem(uploadItem)
                    }
                    .onDismiss {
                        vm.onShowUploadFailedDialog(null)
                    }
                    .show()
            }
        }

        // Only true opens the dialog. Dismissing it posts false so the dialog is not shown again.
        vm.showCancelAllDialog.observe(this) { show ->
            if (show == true) {
                MaterialDialog(this)
                    .title(text = "Cancel All Uploads?")
                    .message(text = "This will cancel all incomplete uploads and clear your current upload queue.")
                    .negativeButton(text = "Do Not Cancel")
                    .positiveButton(text = "Yes, Cancel") {
                        vm.onCancelAll()
                        // The adapter is also cleared directly, so the list empties without
                        // waiting for a new items emission.
                        uploadQueueAdapter.clearUploadItems()
                    }
                    .onDismiss {
                        vm.onShowCancelAllDialog(false)
                    }
                    .show()
            }
        }

        // The item becomes the current upload with its progress reset to 0 before its row is
        // redrawn.
        vm.uploadStarted.observe(this) { id ->
            uploadQueueAdapter.setCurrentUploadingItemId(id)
            uploadQueueAdapter.setCurrentUploadingProgress(id, 0)
            uploadQueueAdapter.updateItemView(id)
        }

        vm.uploadFailed.observe(this) { id ->
            uploadQueueAdapter.updateItemStatus(id, "F")
        }

        // The pair holds the item id first and the progress value second.
        vm.uploadProgressed.observe(this) {
            uploadQueueAdapter.setCurrentUploadingProgress(it.first, it.second)
            uploadQueueAdapter.updateItemView(it.first)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.fragment_upload_queue, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_cancel_all_uploads -> {
                vm.onShowCancelAllDialog(true)
            }
        }
        // The cancel-all action only raises the dialog flag; every item still falls through to the
        // default handling.
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val EXTRA_TYPE = "EXTRA_TYPE"
        private const val EXTRA_CONTAINER_ID = "EXTRA_CONTAINER_ID"
        private const val EXTRA_TITLE = "EXTRA_TITLE"

        /**
         * The type is always written. The container id and title are added only when non-null, so
         * onCreate reads null for whichever was omitted.
         */
        fun start(context: Context, type: StatusType, optionalContainerId: String? = null, optionalTitle: String? = null) {
            val intent = Intent(context, UploadQueueActivity::class.java)
            intent.putExtra(EXTRA_TYPE, type.toString())
            if (optionalContainerId != null) {
                intent.putExtra(EXTRA_CONTAINER_ID, optionalContainerId)
            }
            if (optionalTitle != null) {
                intent.putExtra(EXTRA_TITLE, optionalTitle)
            }
            context.startActivity(intent)
        }
    }

}
