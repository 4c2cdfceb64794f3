/*
 * Sets up and checks the SQLite file behind DiskDatabase, and hands out its three DAOs.
 * createOpenHelper gives Room an open helper whose delegate creates the tables and stamps the
 * schema identity on a new file, checks the tables' shape after a migration, and starts the
 * invalidation tracker on each open. createInvalidationTracker names the same three tables so
 * observers hear of writes to them, and clearAllTables empties them in one transaction. Each DAO
 * getter builds its _Impl against this database on first use and returns that instance afterwards,
 * with all three getters sharing one lock on this. Table names, columns and indices must agree
 * across createAllTables, dropAllTables, onValidateSchema, the tracker and clearAllTables.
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
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ellelio.base.data.dao.localuploaded.LocalUploadedDao;
import com.ellelio.base.data.dao.localuploaded.LocalUploadedDao_Impl;
import com.ellelio.base.data.dao.settings.ForeverSettingsDao;
import com.ellelio.base.data.dao.settings.ForeverSettingsDao_Impl;
import com.ellelio.base.data.dao.uploadqueue.UploadQueueDao;
import com.ellelio.base.data.dao.uploadqueue.UploadQueueDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The DiskDatabase Room builds by name, in the form of Room's generated output. Version 3: the
 * settings table of ForeverSetting, and upload_queue and local_uploaded with the columns and
 * indices that MIGRATION_1_2 and MIGRATION_2_3 create, so a migrated file and a new one match.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DiskDatabase_Impl extends DiskDatabase {
  // Set at most once, by foreverSettingDao. Being volatile, a thread that reads it as non-null
  // outside the lock also sees a fully built object.
  private volatile ForeverSettingsDao _foreverSettingsDao;

  // Filled lazily by uploadQueueDao, under the same lock as the other two DAO fields.
  private volatile UploadQueueDao _uploadQueueDao;

  // Filled lazily by localUploadedDao; once set, it never changes for the life of this database
  // object.
  private volatile LocalUploadedDao _localUploadedDao;

  // Room calls this while building the database. The helper it returns opens the file named
  // config.name through the builder's open-helper factory, and every open passes through the
  // RoomOpenHelper callback built here.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(3) is the schema version. A file at another version opens only if the builder has a
    // migration path or allows destructive fallback; with fallback, dropAllTables and then
    // createAllTables run.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      // Runs when the file is first created or after a destructive drop. IF NOT EXISTS leaves a
      // table alone if it is already there.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The key is (id, userId), so one setting id can hold one row per user. Writing the same
        // pair again hits the existing row rather than adding a second one.
        db.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `long_value` INTEGER, `int_value` INTEGER, `string_value` TEXT, `boolean_value` INTEGER, PRIMARY KEY(`id`, `userId`))");
        // With AUTOINCREMENT, SQLite never reuses the id of a deleted row. Every other column is
        // nullable, which matches notNull false for each of them in onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `upload_queue` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content_uri` TEXT, `file_name` TEXT, `type` TEXT, `size` INTEGER, `retries` INTEGER, `status` TEXT, `user_id` TEXT, `album_id` TEXT, `tag_id` TEXT, `tag_name` TEXT, `date_taken` INTEGER, `latitude` REAL, `longitude` REAL, `width` INTEGER, `height` INTEGER, `orientation` INTEGER, `album_owner_id` TEXT, `share_token` TEXT, `fail_description` TEXT)");
        // One queue row per content item per user. A unique index in SQLite treats NULLs as
        // distinct, so rows with a null content_uri or user_id never collide here.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_upload_queue_content_uri_user_id` ON `upload_queue` (`content_uri`, `user_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `local_uploaded` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file_size` INTEGER, `file_name` TEXT, `user_id` TEXT)");
        // Uniqueness covers all three columns. A 2048-byte a.jpg is recorded once per user; an
        // a.jpg of 4096 bytes is a separate row.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_local_uploaded_file_size_file_name_user_id` ON `local_uploaded` (`file_size`, `file_name`, `user_id`)");
        // Creates room_master_table, which holds the identity row that RoomOpenHelper checks on
        // each later open.
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        // Must carry the same hash as the two passed to RoomOpenHelper below. If the schema
        // changes without both changing together, opening an existing file fails the identity
        // check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2763f3ee156d629513a263bfcaf92bb6')");
      }

      // Reached only through destructive migration. room_master_table is not dropped, because
      // createAllTables rewrites its row with INSERT OR REPLACE.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `settings`");
        db.execSQL("DROP TABLE IF EXISTS `upload_queue`");
        db.execSQL("DROP TABLE IF EXISTS `local_uploaded`");
        // mCallbacks holds the callbacks added on the builder. It can be null when none were
        // added, hence the check before looping.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file, so builder callbacks can seed rows into
      // tables that already exist.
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
        // Stores the open connection for RoomDatabase to use. The tracker is then set up on it
        // before the builder's onOpen callbacks run.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Runs before the builder's migrations. It removes Room's FTS content-sync triggers;
      // onPostMigrate recreates nothing because no table here is FTS.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Room calls this after migrations, or when the file has no identity row. Returning false
      // makes Room refuse the open with the message built here. Tables are checked in turn, and
      // the first mismatch ends the check.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The fourth argument is the column's 1-based position in the primary key, or 0 for a
        // column outside it. Here id is 1 and userId is 2, matching PRIMARY KEY(id, userId).
        final HashMap<String, TableInfo.Column> _columnsSettings = new HashMap<String, TableInfo.Column>(6);
        _columnsSettings.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("userId", new TableInfo.Column("userId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("long_value", new TableInfo.Column("long_value", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("int_value", new TableInfo.Column("int_value", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("string_value", new TableInfo.Column("string_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("boolean_value", new TableInfo.Column("boolean_value", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSettings = new TableInfo("settings", _columnsSettings, _foreignKeysSettings, _indicesSettings);
        final TableInfo _existingSettings = TableInfo.read(db, "settings");
        // Compares name, columns (type affinity, nullability, key position), foreign keys and
        // indices. Any one difference fails the open, even if the data would still load.
        if (!_infoSettings.equals(_existingSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "settings(com.ellelio.base.models.ForeverSetting).\n"
                  + " Expected:\n" + _infoSettings + "\n"
                  + " Found:\n" + _existingSettings);
        }
        // Only id is notNull; the other nineteen columns accept null, as the CREATE statement
        // allows.
        final HashMap<String, TableInfo.Column> _columnsUploadQueue = new HashMap<String, TableInfo.Column>(20);
        _columnsUploadQueue.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadQueue.put("content_uri", new TableInfo.Column("content_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadQueue.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadQueue.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadQueue.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadQueue.put("retries", new TableInfo.Column("retries", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadQueue.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadQueue.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadQueue.put("album_id", new TableInfo.Column("album_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadQueue.put("tag_id", new TableInfo.Column("tag_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadQueue.put("tag_name", new TableInfo.Column("tag_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadQueue.put("date_taken", new TableInfo.Column("date_taken", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadQueue.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadQueue.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadQueue.put("width", new TableInfo.Column("width", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadQueue.put("height", new TableInfo.Column("height", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadQueue.put("orientation", new TableInfo.Column("orientation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadQueue.put("album_owner_id", new TableInfo.Column("album_owner_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadQueue.put("share_token", new TableInfo.Column("share_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadQueue.put("fail_description", new TableInfo.Column("fail_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUploadQueue = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUploadQueue = new HashSet<TableInfo.Index>(1);
        // Name, uniqueness, column order and sort order must all match the CREATE UNIQUE INDEX
        // above. An index a migration built under any other name fails this check.
        _indicesUploadQueue.add(new TableInfo.Index("index_upload_queue_content_uri_user_id", true, Arrays.asList("content_uri", "user_id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoUploadQueue = new TableInfo("upload_queue", _columnsUploadQueue, _foreignKeysUploadQueue, _indicesUploadQueue);
        final TableInfo _existingUploadQueue = TableInfo.read(db, "upload_queue");
        if (!_infoUploadQueue.equals(_existingUploadQueue)) {
          return new RoomOpenHelper.ValidationResult(false, "upload_queue(com.ellelio.base.models.uploads.UploadItem).\n"
                  + " Expected:\n" + _infoUploadQueue + "\n"
                  + " Found:\n" + _existingUploadQueue);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalUploaded = new HashMap<String, TableInfo.Column>(4);
        _columnsLocalUploaded.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUploaded.put("file_size", new TableInfo.Column("file_size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUploaded.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUploaded.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalUploaded = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalUploaded = new HashSet<TableInfo.Index>(1);
        // Index columns are listed in key order (file_size, file_name, user_id). Reordering them
        // here or in the CREATE statement fails validation.
        _indicesLocalUploaded.add(new TableInfo.Index("index_local_uploaded_file_size_file_name_user_id", true, Arrays.asList("file_size", "file_name", "user_id"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoLocalUploaded = new TableInfo("local_uploaded", _columnsLocalUploaded, _foreignKeysLocalUploaded, _indicesLocalUploaded);
        final TableInfo _existingLocalUploaded = TableInfo.read(db, "local_uploaded");
        if (!_infoLocalUploaded.equals(_existingLocalUploaded)) {
          return new RoomOpenHelper.ValidationResult(false, "local_uploaded(com.ellelio.base.models.uploads.LocalUploadedItem).\n"
                  + " Expected:\n" + _infoLocalUploaded + "\n"
                  + " Found:\n" + _existingLocalUploaded);
        }
        // All three tables matched. Room then writes the identity row and finishes opening.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2763f3ee156d629513a263bfcaf92bb6", "2763f3ee156d629513a263bfcaf92bb6");
    // config.name picks the file. The context lets the helper find the app's database directory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Observers may watch only the tables named here; adding an observer for any other name is
  // rejected, so a new table needs an entry. Both maps are empty because there are no FTS shadow
  // tables and no views.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "settings","upload_queue","local_uploaded");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Goes through RoomDatabase's transaction methods rather than the connection's, so the
      // invalidation tracker learns of the deletes. If any DELETE throws, endTransaction runs
      // without setTransactionSuccessful and all three are rolled back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `settings`");
      _db.execSQL("DELETE FROM `upload_queue`");
      _db.execSQL("DELETE FROM `local_uploaded`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, whether it succeeded or failed. A full WAL checkpoint
      // copies the log into the main file, then VACUUM shrinks that file. VACUUM cannot run inside
      // a transaction, so it is skipped when this call sits inside an outer one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its _Impl needs. Room checks these against
  // the converters supplied to the builder.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ForeverSettingsDao.class, ForeverSettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UploadQueueDao.class, UploadQueueDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocalUploadedDao.class, LocalUploadedDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are needed, since no auto-migrations exist.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Empty, so version steps come only from the builder's migrations or from destructive
    // fallback.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked lazy creation. The unlocked read serves each call after the first, and the
  // second check inside synchronized(this) stops two threads building two instances.
  @Override
  public ForeverSettingsDao foreverSettingDao() {
    if (_foreverSettingsDao != null) {
      return _foreverSettingsDao;
    } else {
      synchronized(this) {
        if(_foreverSettingsDao == null) {
          _foreverSettingsDao = new ForeverSettingsDao_Impl(this);
        }
        return _foreverSettingsDao;
      }
    }
  }

  @Override
  public UploadQueueDao uploadQueueDao() {
    // Same pattern as foreverSettingDao, on the lock shared by all three getters.
    if (_uploadQueueDao != null) {
      return _uploadQueueDao;
    } else {
      synchronized(this) {
        if(_uploadQueueDao == null) {
          _uploadQueueDao = new UploadQueueDao_Impl(this);
        }
        return _uploadQueueDao;
      }
    }
  }

  @Override
  public LocalUploadedDao localUploadedDao() {
    // Same pattern again. LocalUploadedDao_Impl receives this database, so its queries run on the
    // file opened above.
    if (_localUploadedDao != null) {
      return _localUploadedDao;
    } else {
      synchronized(this) {
        if(_localUploadedDao == null) {
          _localUploadedDao = new LocalUploadedDao_Impl(this);
        }
        return _localUploadedDao;
      }
    }
  }
}
