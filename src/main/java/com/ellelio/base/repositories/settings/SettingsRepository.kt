/*
 * Keeps per-user app preferences as key/value rows through ForeverSettingsDao, plus one preference
 * held on the server. Each local setter wraps a SettingKey, the user id and a value in a
 * ForeverSetting and inserts it. The matching getters read the same key and user back, either once
 * or as LiveData, and some replace a missing value with a default. Grid-column defaults depend on
 * a tablet flag that is read once when the repository is built. The two suspend methods skip the
 * DAO and call UserService on the io dispatcher, wrapping the outcome in a Resource.
 */
package com.ellelio.base.repositories.settings

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.ellelio.base.R
import com.ellelio.base.data.dao.settings.ForeverSettingsDao
import com.ellelio.base.models.ForeverSetting
import com.ellelio.base.models.SlideshowSpeed
import com.ellelio.base.models.SlideshowStyle
import com.ellelio.base.network.requests.UpdatePreferencesRequest
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.network.retrofit.handleException
import com.ellelio.base.network.retrofit.service.UserService
import com.ellelio.base.repositories.libraryfile.LibrarySortOrder
import com.ellelio.base.utils.IAppThreads
import kotlinx.coroutines.withContext

/**
 * Repository behind ISettingsRepository. Every local setting is scoped by the userId argument, so
 * values written for one user are never returned for another.
 */
class SettingsRepository(
        private val context: Context,
        private val userService: UserService,
        private val foreverSettingsDao: ForeverSettingsDao,
        private val appThreads: IAppThreads
) : ISettingsRepository {

    /**
     * Fallback column counts used when no zoom row is stored for the user. They are fixed for the
     * repository's lifetime because they are set only in init.
     */
    private val defaultLibraryZoom:Int
    private val defaultAlbumZoom:Int
    private val defaultTagZoom:Int
    private val defaultAlbumContentZoom:Int
    private val defaultTagContentZoom:Int

    /**
     * Reads the R.bool.isTablet resource to pick defaults. For example, on a phone the library,
     * album-content and tag-content grids default to 3 columns and albums to 1. On a tablet they
     * default to 5 and 3. Tags default to 1 column on both.
     */
    init {
        defaultLibraryZoom = if (!context.getResources().getBoolean(R.bool.isTablet))  3 else 5
        defaultAlbumZoom =  if (!context.getResources().getBoolean(R.bool.isTablet)) 1 else 3
        val isTablet = context.getResources().getBoolean(R.bool.isTablet)
        defaultTagZoom = 1
        defaultAlbumContentZoom = if (!context.getResources().getBoolean(R.bool.isTablet))  3 else 5
        defaultTagContentZoom = if (!context.getResources().getBoolean(R.bool.isTablet))  3 else 5
    }

    /**
     * Saves the enum's name string, not its ordinal. Getters rebuild the enum with valueOf, so
     * renaming a LibrarySortOrder constant makes old stored rows unreadable.
     */
    override fun setLibrarySort(sortOrder: LibrarySortOrder, userId: String) {
        val setting = ForeverSetting(
                ForeverSetting.Companion.SettingKey.LIBRARY_ORDER_BY,
                userId,
                sortOrder.name
        )
        foreverSettingsDao.insert(setting)
    }

    override fun getLibrarySortObservable(userId: String): LiveData<LibrarySortOrder> {
        // Maps each string the DAO emits. A null or empty value becomes NEWEST_FIRST. Any other
        // value must match a constant name exactly, or valueOf throws IllegalArgumentException
        // inside the mapping.
        return Transformations.map(foreverSettingsDao.getStringObservable(ForeverSetting.Companion.SettingKey.LIBRARY_ORDER_BY, userId)) {
            if (it.isNullOrEmpty())
                LibrarySortOrder.NEWEST_FIRST
            else
                LibrarySortOrder.valueOf(it)
        }
    }

    /**
     * One-shot read that follows the same rule as the observable form: null or empty gives
     * NEWEST_FIRST, otherwise the stored name is parsed with valueOf.
     */
    override fun getLibrarySort(userId: String): LibrarySortOrder {
        return foreverSettingsDao.getString(ForeverSetting.Companion.SettingKey.LIBRARY_ORDER_BY, userId)
                .let {
                    if (it.isNullOrEmpty())
                        LibrarySortOrder.NEWEST_FIRST
                    else
                        LibrarySortOrder.valueOf(it)
                }
    }

    /**
     * Stores the column count as an Int value. No range check is done here, so any integer the
     * caller passes is persisted.
     */
    override fun setLibraryZoomColumns(zoomLevel: Int, userId:String) {
        val setting = ForeverSetting(
            ForeverSetting.Companion.SettingKey.LIBRARY_ZOOM_COLUMNS,
            userId,
            zoomLevel
        )
        foreverSettingsDao.insert(setting)
    }

    override fun getLibraryZoomColumnsObservable(userId: String): LiveData<Int> {
        // A null emission means no row for this user and key, so observers get the device default
        // instead. On a phone with nothing saved this yields 3.
        return Transformations.map(foreverSettingsDao.getIntObservable(ForeverSetting.Companion.SettingKey.LIBRARY_ZOOM_COLUMNS, userId)) {
            it ?: defaultLibraryZoom
        }
    }

    override fun getLibraryZoomColumns(userId: String): Int {
        // Same fallback as the observable version, so both paths agree on the value shown before
        // the user has zoomed.
        return (foreverSettingsDao.getInt(ForeverSetting.Companion.SettingKey.LIBRARY_ZOOM_COLUMNS, userId) ?: defaultLibraryZoom)
    }

    override fun setAlbumZoomColumns(zoomLevel: Int, userId:String) {
        val setting = ForeverSetting(
            ForeverSetting.Companion.SettingKey.ALBUM_ZOOM_COLUMNS,
            userId,
            zoomLevel
        )
        foreverSettingsDao.insert(setting)
    }

    override fun getAlbumZoomColumns(userId: String): Int {
        // Falls back to defaultAlbumZoom, which is 1 on phones and 3 on tablets, when nothing is
        // stored.
        return foreverSettingsDao.getInt(ForeverSetting.Companion.SettingKey.ALBUM_ZOOM_COLUMNS, userId) ?: defaultAlbumZoom
    }

    override fun getAlbumZoomColumnsObservable(userId: String): LiveData<Int> {
        return Transformations.map(foreverSettingsDao.getIntObservable(ForeverSetting.Companion.SettingKey.ALBUM_ZOOM_COLUMNS, userId)) {
            it ?: defaultAlbumZoom
        }
    }

    override fun setTagZoomColumns(zoomLevel: Int, userId: String) {
        val setting = ForeverSetting(
            ForeverSetting.Companion.SettingKey.TAG_ZOOM_COLUMNS,
            userId,
            zoomLevel
        )
        foreverSettingsDao.insert(setting)
    }

    override fun getTagZoomColumns(userId: String): Int {
        // Tag grids fall back to 1 column regardless of device type.
        return foreverSettingsDao.getInt(ForeverSetting.Companion.SettingKey.TAG_ZOOM_COLUMNS,userId) ?: defaultTagZoom
    }

    override fun getTagZoomColumnsObservable(userId: String): LiveData<Int> {
        return Transformations.map(foreverSettingsDao.getIntObservable(ForeverSetting.Companion.SettingKey.TAG_ZOOM_COLUMNS, userId)) {
            it ?: defaultTagZoom
        }
    }

    override fun setAlbumContentZoomColumns(zoomLevel: Int, userId: String) {
        val setting = ForeverSetting(
            ForeverSetting.Companion.SettingKey.ALBUM_CONTENT_ZOOM_COLUMNS,
            userId,
            zoomLevel
        )
        foreverSettingsDao.insert(setting)
    }

    override fun getAlbumContentZoomColumns(userId: String): Int {
        // Album-content grids fall back to 3 columns on phones and 5 on tablets.
        return foreverSettingsDao.getInt(ForeverSetting.Companion.SettingKey.ALBUM_CONTENT_ZOOM_COLUMNS,userId) ?: defaultAlbumContentZoom
    }

    override fun getAlbumContentZoomColumnsObservable(userId: String): LiveData<Int> {
        return Transformations.map(foreverSettingsDao.getIntObservable(ForeverSetting.Companion.SettingKey.ALBUM_CONTENT_ZOOM_COLUMNS, userId)) {
            it ?: defaultAlbumContentZoom
        }
    }

    override fun setTagContentZoomColumns(zoomLevel: Int, userId: String) {
        val setting = ForeverSetting(
            ForeverSetting.Companion.SettingKey.TAG_CONTENT_ZOOM_COLUMNS,
            userId,
            zoomLevel
        )
        foreverSettingsDao.insert(setting)
    }

    override fun getTagContentZoomColumns(userId: String): Int {
        return foreverSettingsDao.getInt(ForeverSetting.Companion.SettingKey.TAG_CONTENT_ZOOM_COLUMNS,userId) ?: defaultTagContentZoom
    }

    override fun getTagContentZoomColumnsObservable(userId: String): LiveData<Int> {
        return Transformations.map(foreverSettingsDao.getIntObservable(ForeverSetting.Companion.SettingKey.TAG_CONTENT_ZOOM_COLUMNS, userId)) {
            it ?: defaultTagContentZoom
        }
    }

    /**
     * The value is stored as a Long. Its name says seconds, so callers should pass seconds rather
     * than milliseconds to keep reads consistent.
     */
    override fun setLastSyncTime(syncTimeSeconds: Long, userId: String) {
        val setting = ForeverSetting(
            ForeverSetting.Companion.SettingKey.PHOTO_SYNC_TIME,
            userId,
            syncTimeSeconds
        )
        foreverSettingsDao.insert(setting)
    }

    override fun getLastSyncTime(userId: String): Long? {
        // No default is applied. Whatever the DAO returns, including null, reaches the caller, who
        // must handle the case where no sync time was ever saved.
        return foreverSettingsDao.getLong(ForeverSetting.Companion.SettingKey.PHOTO_SYNC_TIME, userId)
    }

    override fun getLastSyncTimeObservable(userId: String): LiveData<Long> {
        // Returned directly with no mapping, so observers see the DAO's emissions unchanged.
        return foreverSettingsDao.getLongObservable(ForeverSetting.Companion.SettingKey.PHOTO_SYNC_TIME, userId)
    }

    override fun setCellDataEnabled(enabled: Boolean, userId: String) {
        val setting = ForeverSetting(
                ForeverSetting.Companion.SettingKey.CELL_DATA_ENABLED,
                userId,
                enabled
        )
        foreverSettingsDao.insert(setting)
    }

    override fun getCellDataEnabled(userId: String): Boolean? {
        // Returns Boolean? with no fallback, so callers decide what an unset value means.
        return foreverSettingsDao.getBoolean(ForeverSetting.Companion.SettingKey.CELL_DATA_ENABLED, userId)
    }

    override fun getCellDataEnabledObservable(userId: String): LiveData<Boolean> {
        return foreverSettingsDao.getBooleanObservable(ForeverSetting.Companion.SettingKey.CELL_DATA_ENABLED, userId)
    }

    override fun setSyncEnabled(enabled: Boolean, userId: String) {
        val setting = ForeverSetting(
                ForeverSetting.Companion.SettingKey.SYNC_ENABLED,
                userId,
                enabled
        )
        foreverSettingsDao.insert(setting)
    }

    override fun getSyncEnabled(userId: String): Boolean? {
        // Like the other enabled flags, an unset value is passed through as whatever the DAO gives
        // rather than being replaced.
        return foreverSettingsDao.getBoolean(ForeverSetting.Companion.SettingKey.SYNC_ENABLED, userId)
    }

    override fun getSyncEnabledObservable(userId: String): LiveData<Boolean> {
        return foreverSettingsDao.getBooleanObservable(ForeverSetting.Companion.SettingKey.SYNC_ENABLED, userId)
    }

    override fun setVideoSyncEnabled(enabled: Boolean, userId: String) {
        val setting = ForeverSetting(
                ForeverSetting.Companion.SettingKey.VIDEO_SYNC_ENABLED,
                userId,
                enabled
        )
        foreverSettingsDao.insert(setting)
    }

    override fun getVideoSyncEnabled(userId: String): Boolean? {
        return foreverSettingsDao.getBoolean(ForeverSetting.Companion.SettingKey.VIDEO_SYNC_ENABLED, userId)
    }

    override fun getVideoSyncEnabledObservable(userId: String): LiveData<Boolean> {
        return foreverSettingsDao.getBooleanObservable(ForeverSetting.Companion.SettingKey.VIDEO_SYNC_ENABLED, userId)
    }

    override fun setPushNotificationsEnabled(enabled: Boolean, userId: String) {
        val setting = ForeverSetting(
                ForeverSetting.Companion.SettingKey.PUSH_NOTIFICATIONS_ENABLED,
                userId,
                enabled
        )
        foreverSettingsDao.insert(setting)
    }

    override fun getPushNotificationsEnabled(userId: String): Boolean? {
        return foreverSettingsDao.getBoolean(ForeverSetting.Companion.SettingKey.PUSH_NOTIFICATIONS_ENABLED, userId)
    }

    override fun getPushNotificationsEnabledObservable(userId: String): LiveData<Boolean> {
        return foreverSettingsDao.getBooleanObservable(ForeverSetting.Companion.SettingKey.PUSH_NOTIFICATIONS_ENABLED, userId)
    }

    /**
     * Reads the preference from the server rather than the local DAO, so its value is not tied to
     * a userId argument.
     */
    override suspend fun getDeleteOriginal(): Resource<String> {
        // withContext moves the network call onto appThreads.io, so a caller on the main thread is
        // not blocked while it waits.
        return withContext(appThreads.io) {
            return@withContext try {
                val response = userService.loadPreferences()
                // A missing map entry is cast to null and still returns success with null data. A
                // non-String entry throws ClassCastException, which the catch below handles.
                Resource.success(response.preferences["video_delete_original"] as String?)
            } catch (e: Exception) {
                // Any exception from the request or the cast is handed to handleException, and its
                // Resource is returned instead of being thrown.
                e.handleException()
            }
        }
    }

    override suspend fun setDeleteOriginal(deleteOriginal: Boolean): Resource<String> {
        return withContext(appThreads.io) {
            return@withContext try {
                val request = UpdatePreferencesRequest()
                // The Boolean is sent as the string "true" or "false" under the same key that
                // getDeleteOriginal reads.
                request.preferences["video_delete_original"] = deleteOriginal.toString()
                userService.putPreferences(request)
                // On success, returns the string that was sent rather than anything read back from
                // the server.
                Resource.success(deleteOriginal.toString())
            } catch (e: Exception) {
                e.handleException()
            }
        }
    }

    override fun setShowStorageStatus(shouldShow: Boolean, userId: String) {
        val setting = ForeverSetting(
                ForeverSetting.Companion.SettingKey.SHOW_STORAGE_STATUS,
                userId,
                shouldShow
        )
        foreverSettingsDao.insert(setting)
    }

    override fun getShowStorageStatusObservable(userId: String): LiveData<Boolean> {
        // Not mapped, so an unset value reaches observers as the DAO emits it, even though the
        // one-shot getter treats unset as true.
        return foreverSettingsDao.getBooleanObservable(ForeverSetting.Companion.SettingKey.SHOW_STORAGE_STATUS, userId)
    }

    override fun getShowStorageStatus(userId: String): Boolean? {
        // Treats an unset value as true, so the storage status is shown until the user turns it
        // off.
        return foreverSettingsDao.getBoolean(ForeverSetting.Companion.SettingKey.SHOW_STORAGE_STATUS, userId) ?: true
    }

    /**
     * Stores the enum name. getSlideshowSpeed parses it back with valueOf, so the stored string
     * must match a SlideshowSpeed constant.
     */
    override fun setSlideshowSpeed(speed: SlideshowSpeed, userId: String) {
        val setting = ForeverSetting(
            ForeverSetting.Companion.SettingKey.SLIDESHOW_SPEED,
            userId,
            speed.name
        )
        foreverSettingsDao.insert(setting)
    }

    override fun getSlideshowSpeed(userId: String): SlideshowSpeed {
        // Null or empty gives MEDIUM. A stored name that matches no constant makes valueOf throw.
        return foreverSettingsDao.getString(ForeverSetting.Companion.SettingKey.SLIDESHOW_SPEED, userId)
            .let {
                if (it.isNullOrEmpty())
                    SlideshowSpeed.MEDIUM
                else
                    SlideshowSpeed.valueOf(it)
            }
    }

    override fun setSlideshowStyle(style: SlideshowStyle, userId: String) {
        val setting = ForeverSetting(
                ForeverSetting.Companion.SettingKey.SLIDESHOW_STYLE,
                userId,
                style.name
        )
        foreverSettingsDao.insert(setting)
    }

    override fun getSlideshowStyle(userId: String): SlideshowStyle {
        // Null or empty gives PAN. Otherwise the stored name is parsed with valueOf, which throws
        // on an unknown name.
        return foreverSettingsDao.getString(ForeverSetting.Companion.SettingKey.SLIDESHOW_STYLE, userId)
                .let {
                    if (it.isNullOrEmpty())
                        SlideshowStyle.PAN
                    else
                        SlideshowStyle.valueOf(it)
                }
    }

    override fun setSlideshowLoop(loop: Boolean, userId: String) {
        val setting = ForeverSetting(
                ForeverSetting.Companion.SettingKey.SLIDESHOW_LOOP,
                userId,
                loop
        )
        foreverSettingsDao.insert(setting)
    }

    override fun getSlideshowLoop(userId: String): Boolean {
        // Looping defaults to true when no value is saved, and this getter returns a non-null
        // Boolean.
        return foreverSettingsDao.getBoolean(ForeverSetting.Companion.SettingKey.SLIDESHOW_LOOP, userId) ?: true
    }
}
