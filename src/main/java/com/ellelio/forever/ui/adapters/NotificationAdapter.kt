/*
 * Delegate adapter that renders NotificationAdapterItem rows with NotificationViewHolder. It
 * forwards row taps and delete-icon taps to the two callbacks, together with the notification and
 * its adapter position.
 */
package com.ellelio.forever.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.ellelio.base.models.notifications.Notification
import com.ellelio.forever.R
import com.ellelio.forever.Utils.ForeverImageOptionsBuilder
import com.ellelio.forever.ui.adapters.delegate.BaseDelegateAdapter
import com.ellelio.forever.ui.viewholders.NotificationViewHolder

class NotificationAdapter(
    val onNotificationClicked: (Notification, Int) -> Unit,
    val onDeleteNotificationClicked: (Notification, Int) -> Unit
) : BaseDelegateAdapter<NotificationAdapterItem, NotificationViewHolder>(NotificationAdapterItem::class.java) {

    private var glide: RequestManager? = null

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        glide = ForeverImageOptionsBuilder.glideThumbnailOptions(parent.context)
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_notification, parent, false)
        return NotificationViewHolder(view)
    }

    override fun bindViewHolder(model: NotificationAdapterItem, viewHolder: NotificationViewHolder, position: Int) {
        viewHolder.bind(model.notification)
        // Listeners are replaced on every bind, so each captures the model and position from the
        // latest bind of this holder.
        viewHolder.itemView.setOnClickListener { onNotificationClicked.invoke(model.notification, position) }
        viewHolder.deleteImage.setOnClickListener {
            onDeleteNotificationClicked.invoke(model.notification, position)
        }
    }

}
