/*
 * Renders a sync status banner. setSyncServiceStatus stores the status, then dispatches on its
 * code to one display method. That method sets the banner's visibility, background, colours,
 * typeface, alignment and text. Each visible state rewrites every one of these, so a reused holder
 * keeps nothing from an earlier state. The active state shows upload counts for one container, the
 * library or everything, chosen by StatusType.
 */
package com.ellelio.forever.ui.viewholders

import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.base.utils.ForeverTypefaceUtils
import com.ellelio.forever.R
import com.ellelio.forever.sync.SyncServiceStatus

class UploadStatusViewHolder : RecyclerView.ViewHolder {
    /**
     * Stored before dispatch so displayActive can read progress counts from it.
     */
    var syncServiceStatus: SyncServiceStatus? = null

    var container: ViewGroup
    var root: LinearLayout
    var title: TextView
    var progressBar: ProgressBar
    var intermediateProgressBar: ProgressBar
    var description: TextView
    /**
     * Both typefaces are loaded once per holder: bold for the coloured banners, regular for upload
     * progress.
     */
    private val regular: Typeface
    private val bold: Typeface
    private var shouldShowOutOfStorage = true

    /**
     * The title's layout colour, captured before any display method paints it white, so
     * displayActive can restore it after a coloured banner.
     */
    val defaultTextColor: Int

    constructor(itemView: View) : super(itemView) {
        container = itemView.findViewById<ViewGroup>(R.id.container)
        root = itemView.findViewById<LinearLayout>(R.id.root)
        title = itemView.findViewById<TextView>(R.id.title)
        progressBar = itemView.findViewById<ProgressBar>(R.id.progressBar)
        intermediateProgressBar = itemView.findViewById<ProgressBar>(R.id.intermediateProgressBar)
        description = itemView.findViewById<TextView>(R.id.description)

        regular = ForeverTypefaceUtils.getTypeface(itemView.context, "fonts/proximanova_reg.otf")
        bold = ForeverTypefaceUtils.getTypeface(itemView.context, "fonts/proximanova_sbold.otf")

        // Must run after title is looked up; later binds depend on this captured value.
        defaultTextColor = title.currentTextColor
    }

    constructor(itemView: View, shouldShowOutOfStorage: Boolean) : this(itemView) {
        this.shouldShowOutOfStorage = shouldShowOutOfStorage
    }

    fun setSyncServiceStatus(status: SyncServiceStatus?, type: UploadStatusViewHolder.StatusType, optionalContainerId: String?) {
        this.syncServiceStatus = status

        // A null status hides the banner and leaves syncServiceStatus null.
        if (status == null) {
            root.visibility = View.GONE
            return
        }

        // A code that matches no branch changes no view, so the banner keeps whatever it showed
        // before.
        when (status.status) {
            SyncServiceStatus.STATUS_IDLE -> displayIdle()
            SyncServiceStatus.STATUS_ACTIVE -> displayActive(type, optionalContainerId)
            SyncServiceStatus.STATUS_FAILED -> displayFailed()
            SyncServiceStatus.STATUS_OUT_OF_STORAGE -> displayIdle()
            SyncServiceStatus.STATUS_NO_WIFI -> displayNoWifi()
            SyncServiceStatus.STATUS_NO_CONNECTION -> displayNoConnection()
        }
    }

    private fun displayIdle() {
        root.visibility = View.GONE
    }

    private fun displayNoWifi() {
        root.visibility = View.VISIBLE
        description.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        intermediateProgressBar.visibility = View.GONE

        root.setBackgroundColor(Color.parseColor("#ED773A"))
        title.setTextColor(Color.WHITE)
        title.typeface = bold
        description.setTextColor(Color.WHITE)

        title.gravity = Gravity.CENTER_HORIZONTAL
        description.gravity = Gravity.CENTER_HORIZONTAL

        title.setText(R.string.upload_status_no_wifi_title)
        description.setText(R.string.upload_status_no_wifi_desc)
    }

    /**
     * optionalContainerId is read only for CONTAINER. The !! calls rely on setSyncServiceStatus
     * having stored a non-null status before dispatching here.
     */
    private fun displayActive(type: UploadStatusViewHolder.StatusType, optionalContainerId: String?) {
        var current: Int = 0
        var max: Int = 0

        when (type) {
            UploadStatusViewHolder.StatusType.CONTAINER -> {
                current = syncServiceStatus!!.getContainerProgress(optionalContainerId)
                max = syncServiceStatus!!.getContainerMax(optionalContainerId)
            }
            UploadStatusViewHolder.StatusType.LIBRARY -> {
                current = syncServiceStatus!!.libraryProgress
                max = syncServiceStatus!!.libraryMax
            }
            UploadStatusViewHolder.StatusType.ALL -> {
                current = syncServiceStatus!!.allProgress
                max = syncServiceStatus!!.allMax
            }
        }

        // A zero max hides the banner instead of showing "Uploading 0 of 0". Otherwise, for
        // example, current 3 and max 10 give the title "Uploading 3 of 10" and a bar filled 3/10.
        if (max == 0) {
            root.visibility = View.GONE
            return
        }

        root.visibility = View.VISIBLE
        description.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        intermediateProgressBar.visibility = View.GONE

        root.setBackgroundColor(Color.WHITE)
        title.setTextColor(defaultTextColor)
        title.typeface = regular
        description.setTextColor(defaultTextColor)

        title.gravity = Gravity.NO_GRAVITY
        description.gravity = Gravity.NO_GRAVITY

        val statusString = "Uploading $current of $max"
        title.text = statusString
        // Max is set before progress because ProgressBar clamps progress to the current max. With
        // an old max of 5, setting progress 8 first would clip it to 5.
        progressBar.max = max
        progressBar.progress = current
        // Takes currentProgress, or 0 when that is null.
        intermediateProgressBar.progress = syncServiceStatus?.currentProgress ?: 0
    }

    /**
     * Same layout as the no-wifi banner, with a different background and strings.
     */
    private fun displayFailed() {
        root.visibility = View.VISIBLE
        description.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        intermediateProgressBar.visibility = View.GONE

        root.setBackgroundColor(Color.parseColor("#d86464"))
        title.setTextColor(Color.WHITE)
        title.typeface = bold
        description.setTextColor(Color.WHITE)

        title.gravity = Gravity.CENTER_HORIZONTAL
        description.gravity = Gravity.CENTER_HORIZONTAL

        title.setText(R.string.upload_status_failed_title)
        description.setText(R.string.upload_status_failed_desc)
    }

    private fun displayOutOfStorage() {
        root.visibility = View.VISIBLE
        description.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        intermediateProgressBar.visibility = View.GONE

        root.setBackgroundColor(Color.parseColor("#d86464"))
        title.setTextColor(Color.WHITE)
        title.typeface = bold
        description.setTextColor(Color.WHITE)

        title.gravity = Gravity.CENTER_HORIZONTAL
        description.gravity = Gravity.CENTER_HORIZONTAL

        title.setText(R.string.upload_status_out_of_storage_title)
        description.setText(R.string.upload_status_out_of_storage_desc)
    }

    /**
     * Shares the failed banner's background and styling; only the title and description strings
     * differ.
     */
    private fun displayNoConnection() {
        root.visibility = View.VISIBLE
        description.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        intermediateProgressBar.visibility = View.GONE

        root.setBackgroundColor(Color.parseColor("#d86464"))
        title.setTextColor(Color.WHITE)
        title.typeface = bold
        description.setTextColor(Color.WHITE)

        title.gravity = Gravity.CENTER_HORIZONTAL
        description.gravity = Gravity.CENTER_HORIZONTAL

        title.setText(R.string.upload_status_no_connection_title)
        description.setText(R.string.upload_status_no_connection_desc)
    }

    /**
     * Chooses which progress and max pair displayActive reads: one container's by id, the
     * library's, or the overall totals.
     */
    enum class StatusType {
        CONTAINER, LIBRARY, ALL
    }
}
