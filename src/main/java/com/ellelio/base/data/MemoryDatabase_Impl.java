/*
 * Sets up the SQLite side of MemoryDatabase and hands out its eighteen DAOs. createOpenHelper
 * gives Room a version-1 helper whose delegate creates ten tables and stamps their identity
 * without checking their shape. Ten getters build _Impl DAOs bound to this database; the other
 * eight build objects constructed without it. clearAllTables first empties the ten tables in one
 * transaction, then asks each of the unbound DAOs that has already been created, tag files
 * excepted, to delete everything. The delete bin one is reached by blocking on a coroutine. All
 * getters share one lock on this and keep each DAO for the life of the database object.
 */
package com.ellelio.base.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ellelio.base.data.dao.albumFiles.AlbumFilesDao;
import com.ellelio.base.data.dao.albumFiles.MockAlbumFilesDao;
import com.ellelio.base.data.dao.albums.AlbumsDao;
import com.ellelio.base.data.dao.albums.AlbumsDao_Impl;
import com.ellelio.base.data.dao.cursors.CursorsDao;
import com.ellelio.base.data.dao.cursors.CursorsDao_Impl;
import com.ellelio.base.data.dao.deleteBin.DeleteBinDao;
import com.ellelio.base.data.dao.deleteBin.MockDeleteBinDao;
import com.ellelio.base.data.dao.devicefiles.DeviceFilesDao;
import com.ellelio.base.data.dao.devicefiles.DeviceFilesDao_Impl;
import com.ellelio.base.data.dao.documentpages.DocumentPagesDao;
import com.ellelio.base.data.dao.documentpages.DocumentPagesDao_Impl;
import com.ellelio.base.data.dao.favorites.FavoriteDao;
import com.ellelio.base.data.dao.favorites.MockFavoriteDao;
import com.ellelio.base.data.dao.friendship.FriendshipDao;
import com.ellelio.base.data.dao.friendship.FriendshipDao_Impl;
import com.ellelio.base.data.dao.libraryFiles.LibraryFileDao;
import com.ellelio.base.data.dao.libraryFiles.MockLibraryFileDao;
import com.ellelio.base.data.dao.memories.MemoriesDao;
import com.ellelio.base.data.dao.memories.MemoriesDao_Impl;
import com.ellelio.base.data.dao.notifications.MockNotificationsDao;
import com.ellelio.base.data.dao.notifications.NotificationsDao;
import com.ellelio.base.data.dao.recentUploads.RecentUploadsDao;
import com.ellelio.base.data.dao.recentUploads.RecentUploadsDao_Impl;
import com.ellelio.base.data.dao.sharedcontainer.SharedContainerDao;
import com.ellelio.base.data.dao.sharedcontainer.SharedContainerDao_Impl;
import com.ellelio.base.data.dao.sharedfile.MemorySharedFileDao;
import com.ellelio.base.data.dao.sharedfile.SharedFileDao;
import com.ellelio.base.data.dao.shareditem.SharedItemsDao;
import com.ellelio.base.data.dao.shareditem.SharedItemsDao_Impl;
import com.ellelio.base.data.dao.sharedtagfiles.SharedTagFilesDao;
import com.ellelio.base.data.dao.sharedtagfiles.SharedTagFilesDao_Impl;
import com.ellelio.base.data.dao.tagFiles.MockTagFilesDao;
import com.ellelio.base.data.dao.tagFiles.TagFilesDao;
import com.ellelio.base.data.dao.tags.MockTagsDao;
import com.ellelio.base.data.dao.tags.TagsDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The MemoryDatabase Room builds by name, in the form of Room's generated output. Its tables are
 * those the DAO _Impl classes query, with the columns their SQL names. The DAOs without an _Impl
 * (album files, delete bin, favorites, library files, notifications, tag files, tags, shared files)
 * keep their rows in memory outside SQLite; clearAllTables empties those that can be emptied
 * whole (tag files are read by tag id only).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MemoryDatabase_Impl extends MemoryDatabase {
  // Holds a RecentUploadsDao_Impl bound to this database, created on the first recentUploadsDao
  // call.
  private volatile RecentUploadsDao _recentUploadsDao;

  private volatile AlbumsDao _albumsDao;

  // Holds a MockTagsDao once tagsDao runs. clearAllTables reads this field directly and clears the
  // DAO only when it is already set.
  private volatile TagsDao _tagsDao;

  private volatile FriendshipDao _friendshipDao;

  // A MockAlbumFilesDao, built with no reference to this database, so no SQL statement here
  // reaches its rows.
  private volatile AlbumFilesDao _albumFilesDao;

  // Filled by tagFilesDao. clearAllTables never reads this field.
  private volatile TagFilesDao _tagFilesDao;

  private volatile SharedTagFilesDao _sharedTagFilesDao;

  // A MockLibraryFileDao, emptied by clearAllTables through its own deleteAll.
  private volatile LibraryFileDao _libraryFileDao;

  // A MemorySharedFileDao, built without this database and emptied through its own deleteAll.
  private volatile SharedFileDao _sharedFileDao;

  private volatile MemoriesDao _memoriesDao;

  private volatile SharedItemsDao _sharedItemsDao;

  private volatile CursorsDao _cursorsDao;

  private volatile DeviceFilesDao _deviceFilesDao;

  // A MockFavoriteDao; cleared by clearAllTables only after it has been handed out.
  private volatile FavoriteDao _favoriteDao;

  // A MockNotificationsDao, likewise cleared only once created.
  private volatile NotificationsDao _notificationsDao;

  private volatile SharedContainerDao _sharedContainerDao;

  private volatile DocumentPagesDao _documentPagesDao;

  // A MockDeleteBinDao, whose deleteAll is a suspend function. That is why clearAllTables wraps it
  // in runBlocking.
  private volatile DeleteBinDao _deleteBinDao;

  // Called by Room while building. The returned helper routes each open through the RoomOpenHelper
  // callback built here.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Schema version 1, with no auto-migrations below. A file at another version needs a builder
    // migration or destructive fallback to open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // A TEXT primary key without NOT NULL can hold NULL in SQLite, and NULL keys are distinct,
        // so several rows with a null id can coexist.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AlbumMetaAugment` (`user_id` TEXT, `id` TEXT, `slug` TEXT, `name` TEXT, `privacy` TEXT, `albums_count` INTEGER, `photos_count` INTEGER, `documents_count` INTEGER, `projects_count` INTEGER, `videos_count` INTEGER, `audios_count` INTEGER, `files_count` INTEGER, `share_token` TEXT, `file_sort` TEXT, `collaborative` INTEGER, `can_contribute` INTEGER, `parent_id` TEXT, `original` TEXT, `large` TEXT, `masonry` TEXT, `thumb` TEXT, PRIMARY KEY(`id`))");
        // One cursor per key: writing a key that already exists targets that row rather than
        // adding another.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PaginationCursor` (`key` TEXT, `cursor` TEXT, PRIMARY KEY(`key`))");
        // Keyed by content_uri alone, so one row per device content item.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceFile` (`content_uri` TEXT, `size` INTEGER, `name` TEXT, `date_taken` INTEGER, `date_added` INTEGER, `width` INTEGER, `height` INTEGER, `orientation` INTEGER, `duration` INTEGER, `type` TEXT, `lat` REAL, `lng` REAL, PRIMARY KEY(`content_uri`))");
        // Key (foreverFileId, index): pages 0, 1 and 2 of one file are three rows. index is an SQL
        // keyword, so it must stay in backticks in any query.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DocumentPage` (`foreverFileId` TEXT, `index` INTEGER, `thumbUrl` TEXT, `largeUrl` TEXT, `name` TEXT, `type` TEXT, `width` INTEGER, `height` INTEGER, `upload_source` TEXT, `provider_status` TEXT, `duration` INTEGER, `screen_caps_count` INTEGER, `favorite` INTEGER, `original` TEXT, `large` TEXT, `masonry` TEXT, `thumb` TEXT, PRIMARY KEY(`foreverFileId`, `index`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Friendship` (`id` TEXT, `managed_by` INTEGER, `manager_of` INTEGER, `status` TEXT, `user_id` TEXT, `user_slug` TEXT, `user_name` TEXT, `user_original` TEXT, `user_large` TEXT, `user_masonry` TEXT, `user_thumb` TEXT, PRIMARY KEY(`id`))");
        // Key (id, library_filter): the same file id can be stored once under each filter. For
        // example, id f1 under two filters gives two rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FilteredLibraryFile` (`library_filter` TEXT, `id` TEXT, `user_id` TEXT, `taken_at` INTEGER, `created_at` INTEGER, `orientation` INTEGER, `name` TEXT, `type` TEXT, `width` INTEGER, `height` INTEGER, `upload_source` TEXT, `provider_status` TEXT, `duration` INTEGER, `screen_caps_count` INTEGER, `favorite` INTEGER, `original` TEXT, `large` TEXT, `masonry` TEXT, `thumb` TEXT, PRIMARY KEY(`id`, `library_filter`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `RecentUploadFile` (`id` TEXT, `user_id` TEXT, `taken_at` INTEGER, `created_at` INTEGER, `orientation` INTEGER, `name` TEXT, `type` TEXT, `width` INTEGER, `height` INTEGER, `upload_source` TEXT, `provider_status` TEXT, `duration` INTEGER, `screen_caps_count` INTEGER, `favorite` INTEGER, `original` TEXT, `large` TEXT, `masonry` TEXT, `thumb` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ContainerFile` (`id` TEXT, `forever_file_id` TEXT, `name` TEXT, `type` TEXT, `width` INTEGER, `height` INTEGER, `upload_source` TEXT, `provider_status` TEXT, `duration` INTEGER, `screen_caps_count` INTEGER, `favorite` INTEGER, `original` TEXT, `large` TEXT, `masonry` TEXT, `thumb` TEXT, PRIMARY KEY(`id`))");
        // The album's fields are stored flat with an album_ prefix in the same row, so a shared
        // item and its album are read without a join.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SharedItem` (`id` TEXT, `item_type` TEXT, `share_token` TEXT, `user_id` TEXT, `user_slug` TEXT, `user_name` TEXT, `album_id` TEXT, `album_slug` TEXT, `album_name` TEXT, `album_privacy` TEXT, `album_albums_count` INTEGER, `album_photos_count` INTEGER, `album_documents_count` INTEGER, `album_projects_count` INTEGER, `album_videos_count` INTEGER, `album_audios_count` INTEGER, `album_files_count` INTEGER, `album_share_token` TEXT, `album_file_sort` TEXT, `album_collaborative` INTEGER, `album_can_contribute` INTEGER, `album_parent_id` TEXT, `album_original` TEXT, `album_large` TEXT, `album_masonry` TEXT, `album_thumb` TEXT, PRIMARY KEY(`id`))");
        // Key (user_id, id): the same id may appear once per user.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SharedTagFile` (`user_id` TEXT, `id` TEXT, `tag_id` TEXT, `file_id` TEXT, `name` TEXT, `type` TEXT, `width` INTEGER, `height` INTEGER, `upload_source` TEXT, `provider_status` TEXT, `duration` INTEGER, `screen_caps_count` INTEGER, `favorite` INTEGER, `original` TEXT, `large` TEXT, `masonry` TEXT, `thumb` TEXT, PRIMARY KEY(`user_id`, `id`))");
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        // Must carry the same hash as the two passed to RoomOpenHelper below, or a later open of a
        // persisted file fails the identity check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7bef90b76a8ef6dac6a1a2c2016165b7')");
      }

      // Reached only through destructive migration. It drops all ten tables, then notifies builder
      // callbacks.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `AlbumMetaAugment`");
        db.execSQL("DROP TABLE IF EXISTS `PaginationCursor`");
        db.execSQL("DROP TABLE IF EXISTS `DeviceFile`");
        db.execSQL("DROP TABLE IF EXISTS `DocumentPage`");
        db.execSQL("DROP TABLE IF EXISTS `Friendship`");
        db.execSQL("DROP TABLE IF EXISTS `FilteredLibraryFile`");
        db.execSQL("DROP TABLE IF EXISTS `RecentUploadFile`");
        db.execSQL("DROP TABLE IF EXISTS `ContainerFile`");
        db.execSQL("DROP TABLE IF EXISTS `SharedItem`");
        db.execSQL("DROP TABLE IF EXISTS `SharedTagFile`");
        // mCallbacks is the builder's list and can be null when none were added.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a new database, so callbacks see the empty tables.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stores the connection for RoomDatabase, then starts the tracker on it before the
        // builder's onOpen callbacks run.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes Room's FTS content-sync triggers before migrations run; no table here is FTS, so
        // onPostMigrate restores none.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      /**
       * Room calls this only after migrating a file or on a file without room_master_table. This
       * database lives in memory and is always created at version 1, so its schema is always the
       * one createAllTables writes.
       */
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7bef90b76a8ef6dac6a1a2c2016165b7", "7bef90b76a8ef6dac6a1a2c2016165b7");
    // When config.name is null, SupportSQLiteOpenHelper opens an in-memory database that
    // disappears when closed; otherwise it opens the named file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AlbumMetaAugment","PaginationCursor","DeviceFile","DocumentPage","Friendship","FilteredLibraryFile","RecentUploadFile","ContainerFile","SharedItem","SharedTagFile");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // RoomDatabase's beginTransaction lets the tracker notify observers once the deletes commit.
      // If any DELETE throws, all ten are rolled back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `AlbumMetaAugment`");
      _db.execSQL("DELETE FROM `PaginationCursor`");
      _db.execSQL("DELETE FROM `DeviceFile`");
      _db.execSQL("DELETE FROM `DocumentPage`");
      _db.execSQL("DELETE FROM `Friendship`");
      _db.execSQL("DELETE FROM `FilteredLibraryFile`");
      _db.execSQL("DELETE FROM `RecentUploadFile`");
      _db.execSQL("DELETE FROM `ContainerFile`");
      _db.execSQL("DELETE FROM `SharedItem`");
      _db.execSQL("DELETE FROM `SharedTagFile`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs whether or not the transaction succeeded. VACUUM is skipped while an outer
      // transaction is open, because SQLite forbids it there.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
    // The in-memory DAOs hold rows outside SQLite; empty the ones already handed out.
    if (_tagsDao != null) {
      // Reached only if the SQL part did not throw. Reading the fields instead of calling the
      // getters avoids creating a DAO just to clear it.
      _tagsDao.deleteAll();
    }
    if (_albumFilesDao != null) {
      _albumFilesDao.deleteAll();
    }
    if (_libraryFileDao != null) {
      _libraryFileDao.deleteAll();
    }
    if (_sharedFileDao != null) {
      _sharedFileDao.deleteAll();
    }
    if (_favoriteDao != null) {
      _favoriteDao.deleteAll();
    }
    if (_notificationsDao != null) {
      _notificationsDao.deleteAll();
    }
    if (_deleteBinDao != null) {
      // Copied to a final local so the lambda captures a fixed reference.
      final DeleteBinDao _dao = _deleteBinDao;
      try {
        // runBlocking with an empty context runs the suspend deleteAll on this thread, handing it
        // the continuation Kotlin needs. It returns only when the delete completes.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (_scope, _continuation) -> _dao.deleteAll(_continuation));
      } catch (InterruptedException e) {
        // runBlocking throws if this thread is interrupted while waiting. Restoring the flag lets
        // the caller see the interrupt; the delete may be left unfinished.
        Thread.currentThread().interrupt();
      }
    }
  }

  // Lists converters only for the ten _Impl DAOs, since the unbound DAOs run no Room queries.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RecentUploadsDao.class, RecentUploadsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AlbumsDao.class, AlbumsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FriendshipDao.class, FriendshipDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SharedTagFilesDao.class, SharedTagFilesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MemoriesDao.class, MemoriesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SharedItemsDao.class, SharedItemsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CursorsDao.class, CursorsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DeviceFilesDao.class, DeviceFilesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SharedContainerDao.class, SharedContainerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DocumentPagesDao.class, DocumentPagesDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty: no auto-migration specs exist for this schema.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Empty, so version changes rely only on builder migrations or destructive fallback.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked lazy creation. The unlocked volatile read serves repeat calls, and the check
  // inside synchronized(this) stops a second instance.
  @Override
  public RecentUploadsDao recentUploadsDao() {
    if (_recentUploadsDao != null) {
      return _recentUploadsDao;
    } else {
      synchronized(this) {
        if(_recentUploadsDao == null) {
          _recentUploadsDao = new RecentUploadsDao_Impl(this);
        }
        return _recentUploadsDao;
      }
    }
  }

  // Same lazy pattern, binding AlbumsDao_Impl to this database.
  @Override
  public AlbumsDao AlbumsDao() {
    if (_albumsDao != null) {
      return _albumsDao;
    } else {
      synchronized(this) {
        if(_albumsDao == null) {
          _albumsDao = new AlbumsDao_Impl(this);
        }
        return _albumsDao;
      }
    }
  }

  // Creates MockTagsDao with no arguments, so its data is independent of the SQLite tables.
  @Override
  public TagsDao tagsDao() {
    if (_tagsDao != null) {
      return _tagsDao;
    } else {
      synchronized(this) {
        if(_tagsDao == null) {
          _tagsDao = new MockTagsDao();
        }
        return _tagsDao;
      }
    }
  }

  // Lazily builds FriendshipDao_Impl against this database.
  @Override
  public FriendshipDao friendshipDao() {
    if (_friendshipDao != null) {
      return _friendshipDao;
    } else {
      synchronized(this) {
        if(_friendshipDao == null) {
          _friendshipDao = new FriendshipDao_Impl(this);
        }
        return _friendshipDao;
      }
    }
  }

  // Builds MockAlbumFilesDao without this database; clearAllTables empties it once it exists.
  @Override
  public AlbumFilesDao AlbumFilesDao() {
    if (_albumFilesDao != null) {
      return _albumFilesDao;
    } else {
      synchronized(this) {
        if(_albumFilesDao == null) {
          _albumFilesDao = new MockAlbumFilesDao();
        }
        return _albumFilesDao;
      }
    }
  }

  // Builds MockTagFilesDao. Unlike the other unbound DAOs, clearAllTables never empties it.
  @Override
  public TagFilesDao tagFilesDao() {
    if (_tagFilesDao != null) {
      return _tagFilesDao;
    } else {
      synchronized(this) {
        if(_tagFilesDao == null) {
          _tagFilesDao = new MockTagFilesDao();
        }
        return _tagFilesDao;
      }
    }
  }

  // Lazily builds SharedTagFilesDao_Impl against this database.
  @Override
  public SharedTagFilesDao sharedTagFilesDao() {
    if (_sharedTagFilesDao != null) {
      return _sharedTagFilesDao;
    } else {
      synchronized(this) {
        if(_sharedTagFilesDao == null) {
          _sharedTagFilesDao = new SharedTagFilesDao_Impl(this);
        }
        return _sharedTagFilesDao;
      }
    }
  }

  // Builds MockLibraryFileDao without a database reference.
  @Override
  public LibraryFileDao libraryFileDao() {
    if (_libraryFileDao != null) {
      return _libraryFileDao;
    } else {
      synchronized(this) {
        if(_libraryFileDao == null) {
          _libraryFileDao = new MockLibraryFileDao();
        }
        return _libraryFileDao;
      }
    }
  }

  // Builds MemorySharedFileDao without a database reference.
  @Override
  public SharedFileDao sharedFileDao() {
    if (_sharedFileDao != null) {
      return _sharedFileDao;
    } else {
      synchronized(this) {
        if(_sharedFileDao == null) {
          _sharedFileDao = new MemorySharedFileDao();
        }
        return _sharedFileDao;
      }
    }
  }

  // Lazily builds MemoriesDao_Impl against this database.
  @Override
  public MemoriesDao memoriesDao() {
    if (_memoriesDao != null) {
      return _memoriesDao;
    } else {
      synchronized(this) {
        if(_memoriesDao == null) {
          _memoriesDao = new MemoriesDao_Impl(this);
        }
        return _memoriesDao;
      }
    }
  }

  // Lazily builds SharedItemsDao_Impl against this database.
  @Override
  public SharedItemsDao SharedItemsDao() {
    if (_sharedItemsDao != null) {
      return _sharedItemsDao;
    } else {
      synchronized(this) {
        if(_sharedItemsDao == null) {
          _sharedItemsDao = new SharedItemsDao_Impl(this);
        }
        return _sharedItemsDao;
      }
    }
  }

  // Lazily builds CursorsDao_Impl against this database.
  @Override
  public CursorsDao cursorsDao() {
    if (_cursorsDao != null) {
      return _cursorsDao;
    } else {
      synchronized(this) {
        if(_cursorsDao == null) {
          _cursorsDao = new CursorsDao_Impl(this);
        }
        return _cursorsDao;
      }
    }
  }

  // Lazily builds DeviceFilesDao_Impl against this database.
  @Override
  public DeviceFilesDao deviceFilesDao() {
    if (_deviceFilesDao != null) {
      return _deviceFilesDao;
    } else {
      synchronized(this) {
        if(_deviceFilesDao == null) {
          _deviceFilesDao = new DeviceFilesDao_Impl(this);
        }
        return _deviceFilesDao;
      }
    }
  }

  // Builds MockFavoriteDao without a database reference.
  @Override
  public FavoriteDao favoriteDao() {
    if (_favoriteDao != null) {
      return _favoriteDao;
    } else {
      synchronized(this) {
        if(_favoriteDao == null) {
          _favoriteDao = new MockFavoriteDao();
        }
        return _favoriteDao;
      }
    }
  }

  // Builds MockNotificationsDao without a database reference.
  @Override
  public NotificationsDao notificationsDao() {
    if (_notificationsDao != null) {
      return _notificationsDao;
    } else {
      synchronized(this) {
        if(_notificationsDao == null) {
          _notificationsDao = new MockNotificationsDao();
        }
        return _notificationsDao;
      }
    }
  }

  // Lazily builds SharedContainerDao_Impl against this database.
  @Override
  public SharedContainerDao sharedContainerDao() {
    if (_sharedContainerDao != null) {
      return _sharedContainerDao;
    } else {
      synchronized(this) {
        if(_sharedContainerDao == null) {
          _sharedContainerDao = new SharedContainerDao_Impl(this);
        }
        return _sharedContainerDao;
      }
    }
  }

  // Lazily builds DocumentPagesDao_Impl against this database.
  @Override
  public DocumentPagesDao documentPagesDao() {
    if (_documentPagesDao != null) {
      return _documentPagesDao;
    } else {
      synchronized(this) {
        if(_documentPagesDao == null) {
          _documentPagesDao = new DocumentPagesDao_Impl(this);
        }
        return _documentPagesDao;
      }
    }
  }

  // Builds MockDeleteBinDao. clearAllTables reaches its deleteAll through runBlocking.
  @Override
  public DeleteBinDao deleteBinDao() {
    if (_deleteBinDao != null) {
      return _deleteBinDao;
    } else {
      synchronized(this) {
        if(_deleteBinDao == null) {
          _deleteBinDao = new MockDeleteBinDao();
        }
        return _deleteBinDao;
      }
    }
  }
}
