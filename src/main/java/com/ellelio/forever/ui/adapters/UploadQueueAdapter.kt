/*
 * Shows a sync status header followed by the queued uploads, kept to those that match the
 * adapter's type. Adapter position 0 is the header and position n maps to uploadItems[n - 1], so
 * each notify call adds 1 to the list index. Sync state is held in fields: updateStatusView pushes
 * status straight into the cached header, while setCurrentUploadingItemId and
 * setCurrentUploadingProgress only store values that a row shows once it is rebound, for example
 * through updateItemView. Tapping a failed header requeues the failed items and calls
 * onRetryAllFailed, and tapping a failed row calls handleUploadFailed.
 */
package com.ellelio.forever.ui.adapters

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.base.models.uploads.UploadItem
import com.ellelio.base.utils.DateUtils
import com.ellelio.forever.R
import com.ellelio.forever.Utils.ForeverImageOptionsBuilder
import com.ellelio.forever.sync.SyncServiceStatus
import com.ellelio.forever.ui.viewholders.UploadQueueViewHolder
import com.ellelio.forever.ui.viewholders.UploadStatusViewHolder

class UploadQueueAdapter(
        val type: UploadStatusViewHolder.StatusType,
        /**
         * This is used if type is CONTAINER
         */
        val optionalContainerId: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        val VIEW_TYPE_STATUS = 0
        val VIEW_TYPE_UPLOAD = 1
    }

    /**
     * Holds the header most recently created or bound, so status can reach it without a rebind; it
     * is null until the header exists.
     */
    private var uploadStatusViewHolder: UploadStatusViewHolder? = null
    private val uploadItems: MutableList<UploadItem> = mutableListOf()
    private var status: SyncServiceStatus? = null
    /**
     * Until this is set, only an item whose id is -1 would show as uploading.
     */
    private var currentUploadingItemId: Long = -1
    private var currentUploadingItemProgress: Int = 0

    var handleUploadFailed: ((UploadItem) -> Unit)? = null
    var onRetryAllFailed: ((SyncServiceStatus) -> Unit)? = null

    override fun getItemViewType(position: Int) = if (position == 0) VIEW_TYPE_STATUS else VIEW_TYPE_UPLOAD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        if (viewType == VIEW_TYPE_STATUS) {
            val view = inflater.inflate(R.layout.viewholder_uploading_status, parent, false)

            // Converts dp to pixels, so at a density of 2.0 the margins are 20px on top and 40px
            // at the bottom.
            val topPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                parent.resources.displayMetrics
            ).toInt()
            val bottomPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20f,
                parent.resources.displayMetrics
            ).toInt()
            (view.layoutParams as RecyclerView.LayoutParams).setMargins(0, topPx, 0, bottomPx)

            uploadStatusViewHolder = UploadStatusViewHolder(view)
            return uploadStatusViewHolder!!
        } else if (viewType == VIEW_TYPE_UPLOAD) {
            val view = inflater.inflate(R.layout.viewholder_upload_queue_row, parent, false)
            return UploadQueueViewHolder(view)
        }

        return uploadStatusViewHolder!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is UploadQueueViewHolder) {
            // Smart casts pick the typed overloads below.
            onBindViewHolder(holder, position)
        } else if (holder is UploadStatusViewHolder) {
            onBindViewHolder(holder, position)
        }
    }

    fun onBindViewHolder(holder: UploadStatusViewHolder, position: Int) {
        // A recycled header replaces the cached reference, so later updateStatusView calls reach
        // the holder on screen.
        uploadStatusViewHolder = holder
        refreshStatusView()

        holder.itemView.setOnClickListener {
            holder.syncServiceStatus?.run {
                // Only a failed status does anything on tap, and other statuses ignore it.
                if (this.status == SyncServiceStatus.STATUS_FAILED) {
                    // Each "F" item is reset to "Q" with zero retries, so it redraws as waiting;
                    // an item at list index 2 refreshes adapter position 3.
                    uploadItems
                        .filter { it.status != null && it.status == "F" }
                        .forEach { uploadItem ->
                            uploadItem.retries = 0
                            uploadItem.status = "Q"

                            notifyItemChanged(uploadItems.indexOf(uploadItem) + 1)
                        }

                    onRetryAllFailed?.invoke(this)
                }
            }
        }
    }

    fun onBindViewHolder(holder: UploadQueueViewHolder, position: Int) {
        with(holder) {
            imageContainer.setHeightRatio(1.0)

            // Adapter position 1 reads the first item.
            val item = uploadItems[position - 1]
            // Failed takes precedence, so a failed item whose id is current still shows as failed
            // with no progress bar.
            if (item.status != null && item.status == "F") {
                val description = if(item.failDescription != null) " - ${item.failDescription}" else ""
                statusTextView.text = "${dateTextView.context.resources.getString(R.string.failed)} $description"
                itemView.alpha = 1.0f
                progress.visibility = View.GONE
            } else if (item.id == currentUploadingItemId) {
                statusTextView.text = dateTextView.context.resources.getString(R.string.uploading_ellipsis)
                itemView.alpha = 1.0f
                progress.visibility = View.VISIBLE
                progress.progress = currentUploadingItemProgress
            } else {
                statusTextView.text = dateTextView.context.resources.getString(R.string.waiting_ellipsis)
                // Waiting rows are dimmed to tell them apart from failed and uploading rows.
                itemView.alpha = 0.6f
                progress.visibility = View.GONE
            }
            val dateTakenText = DateUtils.format(item.dateTaken, "MMMM dd, yyyy")
            dateTextView.text = dateTakenText

            ForeverImageOptionsBuilder.glideThumbnailOptions(dateTextView.context)
                .load(item.contentUri)
                .into(imageView)

            if (item.status != null && item.status == "F") {
                statusImage.setSyncStatus("F")
                itemView.setOnClickListener {
                    handleUploadFailed?.invoke(item)
                }
            } else {
                // The listener is cleared because holders are recycled and would otherwise keep a
                // failed row's click handler.
                statusImage.setSyncStatus(null)
                itemView.setOnClickListener(null)
            }
        }
    }

    override fun getItemCount(): Int {
        // The extra slot is the header, so an empty queue still shows the status row.
        return uploadItems.size + 1
    }

    fun updateStatusView(newStatus: SyncServiceStatus?) {
        status = newStatus
        uploadStatusViewHolder?.setSyncServiceStatus(newStatus, type, optionalContainerId)
    }

    fun refreshStatusView() {
        uploadStatusViewHolder?.setSyncServiceStatus(status, type, optionalContainerId)
    }

    fun setCurrentUploadingItemId(currentlyUploadingItemId: Long) {
        currentUploadingItemId = currentlyUploadingItemId
    }

    fun setCurrentUploadingProgress(currentlyUploadingItemId: Long, progress: Int) {
        // The progress shows only on the row whose id equals currentUploadingItemId, and only
        // after that row rebinds.
        currentUploadingItemProgress = progress
    }

    fun clearUploadItems() {
        uploadItems.clear()
        notifyDataSetChanged()
    }

    fun removeUploadItem(uploadItem: UploadItem): Boolean {
        // The index is taken before removal, because indexOf returns -1 afterwards; an absent item
        // sends no notify and returns false.
        val index = uploadItems.indexOf(uploadItem)
        val result = uploadItems.remove(uploadItem)
        if (index >= 0) notifyItemRemoved(index + 1)
        return result
    }

    fun removeUploadItem(itemId: Long): Boolean {
        // This returns true whenever an id matches and false otherwise.
        uploadItems.firstOrNull { it.id == itemId }?.let { removeUploadItem(it) }
            ?: return false

        return true
    }

    fun addUploadItem(uploadItem: UploadItem) {
        addUploadItem(listOf(uploadItem))
    }

    /**
     * The whole list is replaced by the filtered items rather than appended to, so the single-item
     * overload leaves at most one row.
     */
    fun addUploadItem(items: List<UploadItem>) {
        val list = filterUploadItemList(items)
        uploadItems.clear()
        uploadItems.addAll(list)
        notifyDataSetChanged()
    }

    fun containsUploadItem(uploadItem: UploadItem) = uploadItems.contains(uploadItem)

    fun updateItemView(uploadItem: UploadItem) {
        // An item not in the list gives indexOf -1, so position 0, the header, is refreshed.
        notifyItemChanged(uploadItems.indexOf(uploadItem) + 1)
    }

    fun updateItemView(itemId: Long) {
        uploadItems.firstOrNull { it.id == itemId }?.let {
            notifyItemChanged(uploadItems.indexOf(it) + 1)
        }
    }

    fun updateItemStatus(uploadItemId: Long, uploadStatus: String) {
        uploadItems.firstOrNull { it.id == uploadItemId }?.let {
            it.status = uploadStatus
            notifyItemChanged(uploadItems.indexOf(it) + 1)
        }
    }

    /**
     * This count excludes the header row.
     */
    fun getUploadItemCount() = uploadItems.size

    private fun filterUploadItemList(uploadItems: List<UploadItem>): List<UploadItem> {
        return uploadItems.filter { item ->
            when (type) {
                UploadStatusViewHolder.StatusType.ALL -> true
                // An item is dropped only when albumOwnerId and userId are both present and
                // differ, so owner "a" with user "b" is dropped, while a null owner is kept.
                UploadStatusViewHolder.StatusType.LIBRARY -> !(item.albumOwnerId != null && item.userId != null
                        && !TextUtils.equals(item.albumOwnerId, item.userId))
                // With a null optionalContainerId every item is filtered out; otherwise an item is
                // kept if its tagId or albumId matches.
                UploadStatusViewHolder.StatusType.CONTAINER -> optionalContainerId != null
                        && (TextUtils.equals(optionalContainerId, item.tagId) || TextUtils.equals(optionalContainerId, item.albumId))
            }
        }
    }
}
