/*
 * Shows the sync service status as a list row through UploadStatusViewHolder, always in the
 * LIBRARY style, and reports taps on the whole row through the constructor callback.
 */
package com.ellelio.forever.ui.adapters.today

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ellelio.forever.R
import com.ellelio.forever.ui.adapters.delegate.BaseDelegateAdapter
import com.ellelio.forever.ui.viewholders.UploadStatusViewHolder

class SyncStatusAdapter(private val onSyncStatusClicked: () -> Unit) : BaseDelegateAdapter<SyncStatusItem, UploadStatusViewHolder>(SyncStatusItem::class.java) {

    override fun bindViewHolder(model: SyncStatusItem, viewHolder: UploadStatusViewHolder, position: Int) {
        viewHolder.setSyncServiceStatus(model.syncStatus, UploadStatusViewHolder.StatusType.LIBRARY, null)
        viewHolder.root.setOnClickListener {
            onSyncStatusClicked()
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val viewHolder = UploadStatusViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.viewholder_uploading_status, parent, false)
        )
        // Flattens the shared status layout and removes its top and bottom padding while keeping
        // left and right, so the row sits flush in this list.
        viewHolder.container.setElevation(0f)
        viewHolder.root.setPadding(viewHolder.root.paddingLeft, 0, viewHolder.root.paddingRight, 0)
        return viewHolder
    }
}
