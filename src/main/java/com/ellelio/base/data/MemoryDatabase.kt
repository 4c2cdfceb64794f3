/*
 * Declares a Room database as an abstract class with eighteen abstract accessors, each returning
 * one DAO. The DAOs cover uploads, albums, tags, friendships, shared items, library and device
 * files, memories, notifications, cursors, favorites, document pages and the delete bin. Room
 * generates the subclass and the DAO implementations, so callers get a DAO through these methods
 * rather than constructing one.
 */
package com.ellelio.base.data

import androidx.room.RoomDatabase
import com.ellelio.base.data.dao.albumFiles.AlbumFilesDao
import com.ellelio.base.data.dao.albums.AlbumsDao
import com.ellelio.base.data.dao.cursors.CursorsDao
import com.ellelio.base.data.dao.deleteBin.DeleteBinDao
import com.ellelio.base.data.dao.devicefiles.DeviceFilesDao
import com.ellelio.base.data.dao.documentpages.DocumentPagesDao
import com.ellelio.base.data.dao.favorites.FavoriteDao
import com.ellelio.base.data.dao.friendship.FriendshipDao
import com.ellelio.base.data.dao.libraryFiles.LibraryFileDao
import com.ellelio.base.data.dao.memories.MemoriesDao
import com.ellelio.base.data.dao.notifications.NotificationsDao
import com.ellelio.base.data.dao.recentUploads.RecentUploadsDao
import com.ellelio.base.data.dao.sharedcontainer.SharedContainerDao
import com.ellelio.base.data.dao.sharedfile.SharedFileDao
import com.ellelio.base.data.dao.shareditem.SharedItemsDao
import com.ellelio.base.data.dao.sharedtagfiles.SharedTagFilesDao
import com.ellelio.base.data.dao.tagFiles.TagFilesDao
import com.ellelio.base.data.dao.tags.TagsDao

abstract class MemoryDatabase: RoomDatabase() {
    abstract fun recentUploadsDao(): RecentUploadsDao
    /**
     * AlbumsDao, AlbumFilesDao and SharedItemsDao are accessors named exactly like their return
     * types, so a call reads db.AlbumsDao().
     */
    abstract fun AlbumsDao(): AlbumsDao
    abstract fun tagsDao(): TagsDao
    abstract fun friendshipDao(): FriendshipDao
    abstract fun AlbumFilesDao(): AlbumFilesDao
    abstract fun tagFilesDao(): TagFilesDao
    abstract fun sharedTagFilesDao(): SharedTagFilesDao
    abstract fun libraryFileDao(): LibraryFileDao
    abstract fun sharedFileDao(): SharedFileDao
    abstract fun memoriesDao(): MemoriesDao
    abstract fun SharedItemsDao(): SharedItemsDao
    abstract fun cursorsDao(): CursorsDao
    abstract fun deviceFilesDao(): DeviceFilesDao
    abstract fun favoriteDao(): FavoriteDao
    abstract fun notificationsDao(): NotificationsDao
    abstract fun sharedContainerDao(): SharedContainerDao
    abstract fun documentPagesDao(): DocumentPagesDao
    abstract fun deleteBinDao(): DeleteBinDao
}
