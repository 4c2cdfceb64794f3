/*
 * Binds one notification to a list row by filling in its description, type icon, background,
 * elapsed-time label and avatar. The description and icon come from the notification's subtype.
 * The background colour comes from its status. The label comes from its creation time. The sender
 * fields are read from the body map before anything else. The album-files branch then replaces
 * them, so the subtype step has to run before the avatar step that uses them. If the container has
 * no context, nothing is bound and the recycled row keeps its previous content.
 */
package com.ellelio.forever.ui.viewholders

import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.base.models.notifications.Notification
import com.ellelio.base.models.notifications.NotificationStatus
import com.ellelio.base.models.notifications.NotificationSubtype
import com.ellelio.base.utils.BaseUtils
import com.ellelio.base.widgets.UserAvatar
import com.ellelio.forever.R
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Public, and it gets the status background colour; its context is what lets bind run at all.
     */
    val container: ViewGroup = itemView.findViewById(R.id.notification_container)

    private val descriptionText: TextView = itemView.findViewById(R.id.description_text)
    private val elapsedText: TextView = itemView.findViewById(R.id.elapsed_text)
    private val avatarImage: UserAvatar = itemView.findViewById(R.id.user_avatar)
    private val typeText: TextView = itemView.findViewById(R.id.type_text)
    val deleteImage: ImageView = itemView.findViewById(R.id.delete_image)

    fun bind(notification: Notification) {
        // These are vars because the album-files branch swaps them for the album owner's values.
        // Each is null when attributes, body or the key is missing.
        var senderName = notification.attributes?.body?.get("sender_name")
        var senderId = notification.attributes?.body?.get("sender_id")
        var deviceName = notification.attributes?.body?.get("device_name")
        var senderAvatarURL = notification.attributes?.body?.get("sender_avatar_url")

        container.context?.let { context ->
            when (notification.attributes?.subtype) {
                NotificationSubtype.UPLOAD_COMPLETE -> {
                    // A missing device name shows as the word null, because the template turns
                    // null into that text before escaping. Escaping stops the name from being read
                    // as markup.
                    descriptionText.text = Html.fromHtml("New files were uploaded to your account from <b>${Html.escapeHtml("${deviceName}")}</b>.")
                    typeText.text = context.getString(R.string.notifications_upload_icon)
                }
                NotificationSubtype.UPLOAD_REMINDER -> {
                    descriptionText.text = Html.fromHtml("It's been a while since you've uploaded to FOREVER®. <b>Upload now</b> to keep your memories safe!")
                    typeText.text = context.getString(R.string.notifications_upload_icon)
                }
                NotificationSubtype.NEW_FRIEND_REQUEST -> {
                    descriptionText.text = Html.fromHtml("<b>${Html.escapeHtml("${senderName}")}</b> wants to connect with you.")
                    typeText.text = context.getString(R.string.notifications_friends_and_family_icon)
                }
                NotificationSubtype.ACCEPTED_FRIEND_REQUEST -> {
                    descriptionText.text = Html.fromHtml("<b>${Html.escapeHtml("${senderName}")}</b> has accepted your connection request.")
                    typeText.text = context.getString(R.string.notifications_friends_and_family_icon)
                }
                NotificationSubtype.FRIEND_ALBUM_FILES_ADDED -> {
                    // The avatar and initials show the album owner rather than the sender
                    senderAvatarURL = notification.attributes?.body?.get("album_owner_avatar_url")
                    senderId = notification.attributes?.body?.get("album_owner_id")
                    senderName = notification.attributes?.body?.get("album_owner_name")
                    // The album name is read here because only this subtype's text uses it.
                    val albumName = notification.attributes?.body?.get("album_name")
                    descriptionText.text = Html.fromHtml("<b>${Html.escapeHtml("${senderName}")}</b> added files to the album <b>${Html.escapeHtml("${albumName}")}</b>")
                    typeText.text = context.getString(R.string.notifications_album_icon)
                }
                NotificationSubtype.NOTIFICATION_INTRO -> {
                    descriptionText.text = Html.fromHtml("Hello and welcome to <b>FOREVER® Notifications!</b> Tap here to learn more.")
                    typeText.text = context.getString(R.string.notifications_introduction_icon)
                }
                NotificationSubtype.ORDER_SHIPPED -> {
                    val shippingMethod = notification.attributes?.body?.get("shipping_method")
                    descriptionText.text = Html.fromHtml("Your order has shipped via <b>${shippingMethod}</b>.")
                    typeText.text = context.getString(R.string.notifications_order_shipped_icon)
                }
                NotificationSubtype.EXIF_DOWNLOAD_READY -> {
                    // A missing or non-numeric count, such as "abc", becomes null and selects the
                    // generic desktop message. This happens whether or not a container is named.
                    val fileCount = notification.attributes?.body?.get("file_count")?.toIntOrNull()
                    val containerType = notification.attributes?.body?.get("container_type")
                    val containerName = notification.attributes?.body?.get("container_name")
                    if (fileCount == null) {
                        descriptionText.text = Html.fromHtml("Your download of files with metadata is available on desktop.")
                    } else {
                        // The container phrase is added only when both type and name are present.
                        // With one of them missing, only the count is shown.
                        if (containerType != null && containerName != null) {
                            descriptionText.text = Html.fromHtml("Your download of <b>$fileCount ${BaseUtils.pluralize("file", fileCount)} with metadata from the $containerType ${Html.escapeHtml(containerName)}</b> is ready on desktop.")
                        } else {
                            descriptionText.text = Html.fromHtml("Your download of <b>$fileCount ${BaseUtils.pluralize("file", fileCount)} with metadata</b> is ready on desktop.")
                        }
                    }
                    typeText.text = context.getString(R.string.notifications_exif_download_ready)
                }
                // UNDEFINED gets its own message. Any other unmatched or null subtype falls to the
                // empty branch and leaves the row's earlier text and icon in place.
                NotificationSubtype.UNDEFINED -> {
                    descriptionText.text = Html.fromHtml("Notification is unsupported, please contact FOREVER®")
                    typeText.text = context.getString(R.string.notifications_empty_coachmark_icon)
                }
                else -> {}
            }

            // NEW and VIEWED share the unread colour, and only READ turns white. A null status
            // keeps whatever colour the recycled row had.
            when (notification.attributes?.status) {
                NotificationStatus.READ -> {
                    container.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                }
                NotificationStatus.NEW -> {
                    container.setBackgroundColor(ContextCompat.getColor(context, R.color.notification_unread_background))
                }
                NotificationStatus.VIEWED -> {
                    container.setBackgroundColor(ContextCompat.getColor(context, R.color.notification_unread_background))
                }
                else -> {}
            }

            // A missing creation time gives null, which clears the label.
            elapsedText.text = getElapsedString(notification.attributes?.createdAt?.time)

            // A blank URL counts the same as a missing one and falls back to initials built from
            // the name and id.
            if (senderAvatarURL.isNullOrBlank()) {
                avatarImage.setInitials(senderName, senderId)
            } else {
                avatarImage.setAvatar(senderAvatarURL)
            }
        }
    }

    /**
     * Takes a creation time in epoch milliseconds and returns a short label in the largest whole
     * unit below the next threshold.
     */
    private fun getElapsedString(ticks: Long?): String? {
        val notificationTicks = ticks ?: return null

        // Calendar.getInstance(...).timeInMillis is the current epoch time, the same clock as the
        // notification's millis, so the locale has no effect on the difference.
        val currentTicks = Calendar.getInstance(Locale.getDefault()).timeInMillis
        val elapsed = currentTicks - notificationTicks
        // Each conversion truncates. For example, 5,400,000 ms gives 5400 s, 90 m and 1 h, so the
        // when block below returns "1h".
        val elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(elapsed)
        val elapsedMinutes = TimeUnit.MILLISECONDS.toMinutes(elapsed)
        val elapsedHours = TimeUnit.MILLISECONDS.toHours(elapsed)
        val elapsedDays = TimeUnit.MILLISECONDS.toDays(elapsed)

        return when {
            // The %01d width of one pads nothing, so 7 seconds renders as "7s". String.format uses
            // the default locale for the digits.
            elapsedSeconds < 60 -> String.format("%01ds", elapsedSeconds)
            elapsedMinutes < 60 -> String.format("%01dm", elapsedMinutes)
            elapsedHours < 24 -> String.format("%01dh", elapsedHours)
            else -> String.format("%01dd", elapsedDays)
        }
    }
}
