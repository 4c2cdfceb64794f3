/*
 * Translates between model types and the column values Room can store. Each annotated pair turns a
 * value into a Long or String on write and back on read. Dates are stored as epoch milliseconds
 * and most enums as their toString text. Small objects and string maps are stored as JSON through
 * one shared Gson, and string lists as comma-joined text. Most converters pass null through as
 * null, and several enum readers uppercase the stored text and return a fixed default instead of
 * throwing on unknown text.
 */
package com.ellelio.base.data

import androidx.room.TypeConverter
import com.ellelio.base.models.ForeverSetting
import com.ellelio.base.models.Images
import com.ellelio.base.models.ItemType
import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.models.files.DeviceFile
import com.ellelio.base.models.files.LibraryFilterType
import com.ellelio.base.models.notifications.NotificationStatus
import com.ellelio.base.models.notifications.NotificationSubtype
import com.ellelio.base.models.notifications.NotificationType
import com.ellelio.base.models.purchases.OrderReceipt
import com.ellelio.base.models.shareditem.SharedItem
import com.ellelio.base.models.user.Friendship
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.util.Date
import java.util.Locale

class Converters {
    companion object {
        /**
         * Single Gson with default settings, shared by every Converters instance, used for the
         * Images.Item, GeoCoords and map columns.
         */
        private val gson: Gson = GsonBuilder().create()
    }

    /**
     * Reads a column holding milliseconds since the epoch, the same unit fromDate writes via
     * Date.time, so 0 becomes the epoch instant.
     */
    @TypeConverter
    fun toDate(value: Long?): Date? = if (value == null) null else try { Date(value) } catch (e: Exception) { null }

    @TypeConverter
    fun fromDate(date: Date?): Long? = date?.time

    @TypeConverter
    fun fromItemType(value: ItemType?): String? {
        return value?.toString()
    }

    @TypeConverter
    fun toItemType(value: String?): ItemType? {
        return value?.let { ItemType.valueFor(it) }
    }

    /**
     * Stores the image item as JSON text, and toItem parses it back into a new Images.Item through
     * Gson's reflection-based mapping, so both directions depend on the class's field names.
     */
    @TypeConverter
    fun fromItem(value: Images.Item?): String? {
        return if (value != null) gson.toJson(value) else null
    }

    @TypeConverter
    fun toItem(value: String?): Images.Item? {
        return if (value != null) gson.fromJson(value, Images.Item::class.java) else null
    }

    @TypeConverter
    fun fromCoords(value: DeviceFile.GeoCoords?): String? {
        return if (value != null) gson.toJson(value) else null
    }

    @TypeConverter
    fun toCoords(value: String?): DeviceFile.GeoCoords? {
        return if (value != null) gson.fromJson(value, DeviceFile.GeoCoords::class.java) else null
    }

    @TypeConverter
    fun fromForeverSettingKey(value: ForeverSetting.Companion.SettingKey?) = value?.toString()

    /**
     * Uses exact-case valueOf with no fallback, unlike the notification readers, so the text must
     * match a SettingKey constant as fromForeverSettingKey wrote it; otherwise valueOf throws.
     */
    @TypeConverter
    fun toForeverSettingKey(value: String?): ForeverSetting.Companion.SettingKey? {
        return value?.let{ForeverSetting.Companion.SettingKey.valueOf(value)}
    }

    @TypeConverter
    fun fromNotificationStatus(value: NotificationStatus?): String? {
        return value?.toString()
    }

    @TypeConverter
    fun toNotificationStatus(value: String?): NotificationStatus? {
        return value?.let {
            // The return inside let exits the whole function. The text is uppercased with the
            // default locale before lookup, so a stored value in any case matches, and text
            // matching no constant yields UNDEFINED rather than an exception.
            return try {
                NotificationStatus.valueOf(value.uppercase(Locale.getDefault()))
            } catch (e: Exception) { NotificationStatus.UNDEFINED }
        }
    }

    @TypeConverter
    fun fromNotificationType(value: NotificationType?): String? {
        return value?.toString()
    }

    @TypeConverter
    fun toNotificationType(value: String?): NotificationType? {
        return value?.let {
            // Same scheme as toNotificationStatus, defaulting to NotificationType.UNDEFINED.
            return try {
                NotificationType.valueOf(value.uppercase(Locale.getDefault()))
            } catch (e: Exception) { NotificationType.UNDEFINED }
        }
    }

    @TypeConverter
    fun fromNotificationSubtype(value: NotificationSubtype?): String? {
        return value?.toString()
    }

    @TypeConverter
    fun toNotificationSubtype(value: String?): NotificationSubtype? {
        return value?.let {
            return try {
                NotificationSubtype.valueOf(value.uppercase(Locale.getDefault()))
            } catch (e: Exception) { NotificationSubtype.UNDEFINED }
        }
    }

    // Map converters
    @TypeConverter
    fun stringToMap(value: String): Map<String, String> {
        // A TypeToken keeps the generic Map<String, String> type, which a plain class literal
        // would lose to erasure, so Gson reads a JSON object as string keys and values.
        val mapType = object : TypeToken<Map<String, String>>() {}.type
        return gson.fromJson(value, mapType)
    }

    @TypeConverter
    fun mapToString(value: Map<String, String>?): String {
        return gson.toJson(value)
    }

    // List converters
    @TypeConverter
    fun stringToList(value: String?): List<String>? {
        // Splits on every comma, so the round trip with listToString holds only when no element
        // contains a comma; ["a", "b"] is stored as "a,b" and read back as two elements.
        return value?.split(",")?.map { it }
    }

    @TypeConverter
    fun listToString(value: List<String>?): String? {
        return value?.joinToString(",")
    }

    @TypeConverter
    fun fromPrivacy(value: AlbumMeta.Privacy?): String? {
        return value?.toString()
    }

    @TypeConverter
    fun toPrivacy(value: String?): AlbumMeta.Privacy? {
        return value?.let { AlbumMeta.Privacy.valueFor(it) }
    }

    @TypeConverter
    fun fromSharedItemType(value: SharedItem.Type?): String? {
        return value?.toString()
    }

    @TypeConverter
    fun toSharedItemType(value: String?): SharedItem.Type? {
        return value?.let {
            return try {
                // Unrecognised text is read as ALBUM, so any unknown shared-item type is treated
                // as an album.
                SharedItem.Type.valueOf(value.uppercase(Locale.getDefault()))
            } catch (e: Exception) { SharedItem.Type.ALBUM }
        }
    }

    @TypeConverter
    fun fromFriendshipStatus(value: Friendship.Status?): String? {
        return value?.toString()
    }

    @TypeConverter
    fun toFriendshipsStatus(value: String?): Friendship.Status? {
        return value?.let {
            return try {
                Friendship.Status.valueOf(value.uppercase(Locale.getDefault()))
            } catch (e: Exception) { Friendship.Status.UNKNOWN }
        }
    }

    @TypeConverter
    fun fromOrderReceiptStatus(value: OrderReceipt.Status?): String? {
        return value?.toString()
    }

    @TypeConverter
    fun toOrderReceiptStatus(value: String?): OrderReceipt.Status? {
        return value?.let {
            // Unrecognised receipt status text is read as ERRORED.
            return try {
                OrderReceipt.Status.valueOf(value.uppercase(Locale.getDefault()))
            } catch (e: Exception) { OrderReceipt.Status.ERRORED }
        }
    }

    @TypeConverter
    fun fromMemoriesMonthsAgo(value: LibraryFilterType?): String? {
        return value?.toString()
    }

    @TypeConverter
    fun toMemoriesMonthsAgo(value: String?): LibraryFilterType {
        // The return type is non-null: a null column yields TWELVE through the elvis fallback, and
        // unmatched text yields TWELVE through the catch.
        return value?.let {
            return try {
                LibraryFilterType.valueOf(value.uppercase(Locale.getDefault()))
            } catch (e: Exception) { LibraryFilterType.TWELVE }
        } ?: LibraryFilterType.TWELVE
    }
}
