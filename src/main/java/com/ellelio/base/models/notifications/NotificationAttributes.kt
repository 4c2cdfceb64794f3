/*
 * Gson model of a notification's details: the recipient, its category, subtype and status enums,
 * the related item, and timestamps. It also holds a free-form string map body, whose keys are the
 * constants in the companion object.
 */
package com.ellelio.base.models.notifications

import com.google.gson.annotations.SerializedName
import java.util.Date

class NotificationAttributes {

    @SerializedName("recipient_id")
    var recipientId: String? = null

    @SerializedName("primary_type")
    var primaryType: NotificationType? = null

    @SerializedName("subtype")
    var subtype: NotificationSubtype? = null

    @SerializedName("status")
    var status: NotificationStatus? = null

    @SerializedName("item_id")
    var itemId: String? = null

    /**
     * String-to-string payload whose entries vary by notification. Look them up with the BODY_
     * keys below; a lookup returns null for any key the server did not send.
     */
    @SerializedName("body")
    var body: Map<String, String>? = null

    @SerializedName("created_at")
    var createdAt: Date? = null

    @SerializedName("updated_at")
    var updatedAt: Date? = null

    /**
     * Filled from the JSON field ids, not from a field named idsToCancel.
     */
    @SerializedName("ids")
    var idsToCancel: List<String>? = null

    /**
     * Keys into body. Because the map's values are typed String, counts such as files_added_count
     * also arrive as strings and must be parsed by the reader.
     */
    companion object {

        const val BODY_DEVICE_NAME = "device_name"
        const val BODY_TRACKING_URL = "url"
        const val BODY_SHIPPING_METHOD = "shipping_method"
        const val BODY_SENDER_ID = "sender_id"
        const val BODY_SENDER_NAME = "sender_name"
        const val BODY_SENDER_AVATAR_URL = "sender_avatar_url"
        const val BODY_FILES_ADDED_AT = "files_added_at"
        const val BODY_ALBUM_OWNER_ID = "album_owner_id"
        const val BODY_ALBUM_OWNER_NAME = "album_owner_name"
        const val BODY_ALBUM_OWNER_SLUG = "album_owner_slug"
        const val BODY_ALBUM_OWNER_AVATAR_URL = "album_owner_avatar_url"
        const val BODY_ALBUM_NAME = "album_name"
        const val BODY_ALBUM_SLUG = "album_slug"
        const val BODY_ALBUM_SHARE_TOKEN = "album_share_token"
        const val BODY_ALBUM_ADDED_COUNT = "files_added_count"
        const val BODY_ALBUM_COVER_URL = "album_cover_url"
        const val BODY_EXIF_CONTAINER_TYPE = "container_type"
        const val BODY_EXIF_CONTAINER_NAME = "container_name"
        const val BODY_EXIF_FILE_COUNT = "file_count"
    }
}
