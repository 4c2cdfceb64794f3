/*
 * Maps the server's notification subtype strings to enum constants during Gson parsing. Only the
 * lowercase strings listed here match a constant, and undefined is itself an explicit value rather
 * than a fallback.
 */
package com.ellelio.base.models.notifications

import com.google.gson.annotations.SerializedName

enum class NotificationSubtype {
    @SerializedName("new_friend_request")
    NEW_FRIEND_REQUEST,
    @SerializedName("upload_complete")
    UPLOAD_COMPLETE,
    @SerializedName("upload_reminder")
    UPLOAD_REMINDER,
    @SerializedName("accepted_friend_request")
    ACCEPTED_FRIEND_REQUEST,
    @SerializedName("friend_album_files_added")
    FRIEND_ALBUM_FILES_ADDED,
    @SerializedName("notification_intro")
    NOTIFICATION_INTRO,
    @SerializedName("order_shipped")
    ORDER_SHIPPED,
    @SerializedName("exif_download_ready")
    EXIF_DOWNLOAD_READY,
    @SerializedName("by_id")
    BY_ID,
    @SerializedName("all")
    ALL,
    @SerializedName("undefined")
    UNDEFINED
}
