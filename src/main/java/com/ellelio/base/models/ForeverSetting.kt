/*
 * Defines the Room row for a per-user setting, keyed by the pair of setting key and user id, with
 * its value in one of four nullable typed columns. Each secondary constructor fills only the
 * column matching its value's type and leaves the other three null, so a reader must know which
 * column a given key uses.
 */
package com.ellelio.base.models

import androidx.annotation.Nullable
import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * A configuration setting stored for a user.
 */
@Entity(tableName = "settings", primaryKeys = ["id", "userId"])
class ForeverSetting (@ColumnInfo(name = "id") val id: SettingKey, @ColumnInfo(name = "userId") val userId: String, @ColumnInfo(name = "long_value") @Nullable val longValue: Long?, @ColumnInfo(name = "int_value") @Nullable val intValue: Int?, @ColumnInfo(name = "string_value") @Nullable val stringValue: String?, @ColumnInfo(name = "boolean_value") @Nullable val boolValue: Boolean?) {

    companion object {
        //region Setting keys.
        enum class SettingKey(private val value: String) {
            LIBRARY_ORDER_BY("LIBRARY_ORDER_BY"),
            LIBRARY_ZOOM_COLUMNS("LIBRARY_ZOOM_COLUMNS"),
            ALBUM_ZOOM_COLUMNS("ALBUM_ZOOM_COLUMNS"),
            TAG_ZOOM_COLUMNS("TAG_ZOOM_COLUMNS"),
            ALBUM_CONTENT_ZOOM_COLUMNS("ALBUM_CONTENT_ZOOM_COLUMNS"),
            TAG_CONTENT_ZOOM_COLUMNS("TAG_CONTENT_ZOOM_COLUMNS"),
            PHOTO_SYNC_TIME("PHOTO_SYNC_TIME"),
            SYNC_SERVICE_STATUS("SYNC_SERVICE_STATUS"),
            CELL_DATA_ENABLED("CELL_DATA_ENABLED"),
            SYNC_ENABLED("SYNC_ENABLED"),
            VIDEO_SYNC_ENABLED("VIDEO_SYNC_ENABLED"),
            PUSH_NOTIFICATIONS_ENABLED("PUSH_NOTIFICATIONS_ENABLED"),
            ZOOM_LEVEL("ZOOM_LEVEL"),
            SHOW_STORAGE_STATUS("SHOW_STORAGE_STATUS"),
            SLIDESHOW_STYLE("SLIDESHOW_STYLE"),
            SLIDESHOW_SPEED("SLIDESHOW_SPEED"),
            SLIDESHOW_LOOP("SLIDESHOW_LOOP");

            /**
             * Returns the same text as name for every key listed.
             */
            fun getValue(): String {
                return value
            }
        }
        //endregion
    }

    //region Constructor
    constructor(key: SettingKey, userId: String, value: Long) : this(key, userId, value, null, null, null) {
    }
    constructor(key: SettingKey, userId: String, value: Int) : this(key, userId, null, value, null, null) {
    }
    constructor(key: SettingKey, userId: String, value: String) : this(key, userId, null, null, value, null) {
    }
    /**
     * A Boolean is stored only in boolean_value.
     */
    constructor(key: SettingKey, userId: String, value: Boolean) : this(key, userId, null, null, null, value) {
    }
    //endregion

}
