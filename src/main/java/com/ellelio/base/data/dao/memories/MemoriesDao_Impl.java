/*
 * Stores and reads FilteredLibraryFile rows in a SQLite table through Room. Each row pairs a
 * library file's fields with a filter value and is keyed by the id and library_filter columns
 * together. The constructor prepares insert, delete and update adapters plus three reusable
 * statements. Each write method binds parameters in the order the SQL's question marks expect and
 * runs inside a transaction that commits only if no exception escapes. Writes flatten the nested
 * LibraryFile and Images objects into nineteen columns through the shared Converters instance, and
 * the read methods rebuild those objects column by column; two reads return LiveData that re-run
 * their query when the table is invalidated.
 */
package com.ellelio.base.data.dao.memories;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ellelio.base.data.Converters;
import com.ellelio.base.models.Images;
import com.ellelio.base.models.files.FilteredLibraryFile;
import com.ellelio.base.models.files.LibraryFile;
import com.ellelio.base.models.files.LibraryFilterType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each instance is bound to one RoomDatabase. The adapters and shared statements are created once
 * in the constructor and reused by every call on this instance.
 */
public final class MemoriesDao_Impl implements MemoriesDao {
  /**
   * One converter instance handles every filter, date, item-type and image-item conversion in both
   * directions. It is created here with new rather than supplied by the database, which is why
   * getRequiredConverters lists nothing.
   */
  private final Converters __converters = new Converters();

  /**
   * Every statement compiles against this database and every transaction runs on it; it also
   * supplies the invalidation tracker behind the LiveData queries.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the INSERT OR REPLACE once and rebinds it per entity, so inserting a row whose id and
   * library_filter pair already exists replaces that row rather than failing.
   */
  private final EntityInsertionAdapter<FilteredLibraryFile> __insertionAdapterOfFilteredLibraryFile;

  /**
   * Matches on both id and library_filter, so it removes only the row for that exact filter and
   * leaves the same file under other filters in place.
   */
  private final EntityDeletionOrUpdateAdapter<FilteredLibraryFile> __deletionAdapterOfFilteredLibraryFile;

  /**
   * Matches on the same two-column key as the delete adapter and rewrites every column of the
   * matched row.
   */
  private final EntityDeletionOrUpdateAdapter<FilteredLibraryFile> __updateAdapterOfFilteredLibraryFile;

  /**
   * Reusable statement for deleting by id alone; acquired and released around each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Reusable statement for clearing every row of one filter.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable statement that flips the favorite flag by id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateIsFavorite;

  /**
   * Only builds the adapter and statement objects here; each one compiles its SQL when first
   * acquired, not in the constructor.
   */
  public MemoriesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFilteredLibraryFile = new EntityInsertionAdapter<FilteredLibraryFile>(__db) {
      @Override
      public String createQuery() {
        // This column order fixes the bind indices below: 1 is library_filter, 2 through 15 are
        // the LibraryFile scalar fields, and 16 through 19 are the four Images columns.
        return "INSERT OR REPLACE INTO `FilteredLibraryFile` (`library_filter`,`id`,`user_id`,`taken_at`,`created_at`,`orientation`,`name`,`type`,`width`,`height`,`upload_source`,`provider_status`,`duration`,`screen_caps_count`,`favorite`,`original`,`large`,`masonry`,`thumb`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called once per entity being inserted. Every one of the nineteen indices gets a value or
      // an explicit NULL on every path.
      @Override
      public void bind(SupportSQLiteStatement stmt, FilteredLibraryFile value) {
        // The filter is bound first because library_filter is the first placeholder. A null from
        // the converter becomes SQL NULL rather than a string.
        final String _tmp = __converters.fromMemoriesMonthsAgo(value.getFilter());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        // LibraryFile is stored flattened into columns 2 to 19, so when it is absent those columns
        // still need binding, which the else branch does.
        final LibraryFile _tmpLibraryFile = value.getLibraryFile();
        if (_tmpLibraryFile != null) {
          if (_tmpLibraryFile.getId() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmpLibraryFile.getId());
          }
          if (_tmpLibraryFile.getUserId() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpLibraryFile.getUserId());
          }
          // Dates go in as Long values produced by the converter; a null result stores NULL in
          // taken_at or created_at.
          final Long _tmp_1 = __converters.fromDate(_tmpLibraryFile.getTakenAt());
          if (_tmp_1 == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindLong(4, _tmp_1);
          }
          final Long _tmp_2 = __converters.fromDate(_tmpLibraryFile.getCreatedAt());
          if (_tmp_2 == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindLong(5, _tmp_2);
          }
          // orientation, width, height, duration and screen_caps_count come from primitive
          // getters, so they are bound directly with no null branch.
          stmt.bindLong(6, _tmpLibraryFile.getOrientation());
          if (_tmpLibraryFile.getName() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpLibraryFile.getName());
          }
          final String _tmp_3 = __converters.fromItemType(_tmpLibraryFile.getItemType());
          if (_tmp_3 == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmp_3);
          }
          stmt.bindLong(9, _tmpLibraryFile.getWidth());
          stmt.bindLong(10, _tmpLibraryFile.getHeight());
          if (_tmpLibraryFile.getUploadSource() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpLibraryFile.getUploadSource());
          }
          if (_tmpLibraryFile.getProviderStatus() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpLibraryFile.getProviderStatus());
          }
          stmt.bindLong(13, _tmpLibraryFile.getDuration());
          stmt.bindLong(14, _tmpLibraryFile.getScreenCapsCount());
          // favorite is stored as an integer: true binds 1 and false binds 0. The readers treat
          // any non-zero value as true.
          final int _tmp_4 = _tmpLibraryFile.isFavorite() ? 1 : 0;
          stmt.bindLong(15, _tmp_4);
          // Images is nested inside LibraryFile; when it is null, all four image columns are bound
          // NULL together.
          final Images _tmpImages = _tmpLibraryFile.getImages();
          if (_tmpImages != null) {
            final String _tmp_5 = __converters.fromItem(_tmpImages.getOriginal());
            if (_tmp_5 == null) {
              stmt.bindNull(16);
            } else {
              stmt.bindString(16, _tmp_5);
            }
            final String _tmp_6 = __converters.fromItem(_tmpImages.getLarge());
            if (_tmp_6 == null) {
              stmt.bindNull(17);
            } else {
              stmt.bindString(17, _tmp_6);
            }
            final String _tmp_7 = __converters.fromItem(_tmpImages.getMasonry());
            if (_tmp_7 == null) {
              stmt.bindNull(18);
            } else {
              stmt.bindString(18, _tmp_7);
            }
            final String _tmp_8 = __converters.fromItem(_tmpImages.getThumb());
            if (_tmp_8 == null) {
              stmt.bindNull(19);
            } else {
              stmt.bindString(19, _tmp_8);
            }
          } else {
            stmt.bindNull(16);
            stmt.bindNull(17);
            stmt.bindNull(18);
            stmt.bindNull(19);
          }
        } else {
          // Without a LibraryFile, every column from 2 to 19 is bound NULL, so the row carries
          // only its filter value.
          stmt.bindNull(2);
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
        }
      }
    };
    // Used by delete(List) to remove rows that match each entity's full key.
    this.__deletionAdapterOfFilteredLibraryFile = new EntityDeletionOrUpdateAdapter<FilteredLibraryFile>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is id and placeholder 2 is library_filter. That is why bind below writes
        // the filter at index 2 and the id at index 1.
        return "DELETE FROM `FilteredLibraryFile` WHERE `id` = ? AND `library_filter` = ?";
      }

      // Only the two key fields are read from the entity; every other field is ignored for a
      // delete.
      @Override
      public void bind(SupportSQLiteStatement stmt, FilteredLibraryFile value) {
        // The filter is computed first but bound to index 2, to match its position in the WHERE
        // clause.
        final String _tmp = __converters.fromMemoriesMonthsAgo(value.getFilter());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final LibraryFile _tmpLibraryFile = value.getLibraryFile();
        if (_tmpLibraryFile != null) {
          if (_tmpLibraryFile.getId() == null) {
            stmt.bindNull(1);
          } else {
            stmt.bindString(1, _tmpLibraryFile.getId());
          }
        } else {
          // A missing LibraryFile binds a NULL id. Since id = NULL is never true in SQL, such an
          // entity deletes nothing.
          stmt.bindNull(1);
        }
      }
    };
    // Used by update to rewrite an existing row in place, found by its id and filter.
    this.__updateAdapterOfFilteredLibraryFile = new EntityDeletionOrUpdateAdapter<FilteredLibraryFile>(__db) {
      @Override
      public String createQuery() {
        // SET fills indices 1 to 19 and the WHERE key uses 20 for id and 21 for library_filter. OR
        // ABORT makes a constraint conflict fail this statement. The key columns also appear in
        // SET, but they receive the same entity values as the WHERE key, so the row keeps its
        // identity.
        return "UPDATE OR ABORT `FilteredLibraryFile` SET `library_filter` = ?,`id` = ?,`user_id` = ?,`taken_at` = ?,`created_at` = ?,`orientation` = ?,`name` = ?,`type` = ?,`width` = ?,`height` = ?,`upload_source` = ?,`provider_status` = ?,`duration` = ?,`screen_caps_count` = ?,`favorite` = ?,`original` = ?,`large` = ?,`masonry` = ?,`thumb` = ? WHERE `id` = ? AND `library_filter` = ?";
      }

      // Indices 1 to 19 mirror the insert adapter exactly. A column added to the table has to be
      // bound in both adapters and read in all three query methods.
      @Override
      public void bind(SupportSQLiteStatement stmt, FilteredLibraryFile value) {
        final String _tmp = __converters.fromMemoriesMonthsAgo(value.getFilter());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final LibraryFile _tmpLibraryFile = value.getLibraryFile();
        if (_tmpLibraryFile != null) {
          if (_tmpLibraryFile.getId() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmpLibraryFile.getId());
          }
          if (_tmpLibraryFile.getUserId() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpLibraryFile.getUserId());
          }
          final Long _tmp_1 = __converters.fromDate(_tmpLibraryFile.getTakenAt());
          if (_tmp_1 == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindLong(4, _tmp_1);
          }
          final Long _tmp_2 = __converters.fromDate(_tmpLibraryFile.getCreatedAt());
          if (_tmp_2 == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindLong(5, _tmp_2);
          }
          stmt.bindLong(6, _tmpLibraryFile.getOrientation());
          if (_tmpLibraryFile.getName() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpLibraryFile.getName());
          }
          final String _tmp_3 = __converters.fromItemType(_tmpLibraryFile.getItemType());
          if (_tmp_3 == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmp_3);
          }
          stmt.bindLong(9, _tmpLibraryFile.getWidth());
          stmt.bindLong(10, _tmpLibraryFile.getHeight());
          if (_tmpLibraryFile.getUploadSource() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpLibraryFile.getUploadSource());
          }
          if (_tmpLibraryFile.getProviderStatus() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpLibraryFile.getProviderStatus());
          }
          stmt.bindLong(13, _tmpLibraryFile.getDuration());
          stmt.bindLong(14, _tmpLibraryFile.getScreenCapsCount());
          final int _tmp_4 = _tmpLibraryFile.isFavorite() ? 1 : 0;
          stmt.bindLong(15, _tmp_4);
          final Images _tmpImages = _tmpLibraryFile.getImages();
          if (_tmpImages != null) {
            final String _tmp_5 = __converters.fromItem(_tmpImages.getOriginal());
            if (_tmp_5 == null) {
              stmt.bindNull(16);
            } else {
              stmt.bindString(16, _tmp_5);
            }
            final String _tmp_6 = __converters.fromItem(_tmpImages.getLarge());
            if (_tmp_6 == null) {
              stmt.bindNull(17);
            } else {
              stmt.bindString(17, _tmp_6);
            }
            final String _tmp_7 = __converters.fromItem(_tmpImages.getMasonry());
            if (_tmp_7 == null) {
              stmt.bindNull(18);
            } else {
              stmt.bindString(18, _tmp_7);
            }
            final String _tmp_8 = __converters.fromItem(_tmpImages.getThumb());
            if (_tmp_8 == null) {
              stmt.bindNull(19);
            } else {
              stmt.bindString(19, _tmp_8);
            }
          } else {
            stmt.bindNull(16);
            stmt.bindNull(17);
            stmt.bindNull(18);
            stmt.bindNull(19);
          }
        } else {
          stmt.bindNull(2);
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
        }
        // The key is converted and read again for the WHERE clause. With filter F and id X,
        // indices 1 and 21 both get F's string, and indices 2 and 20 both get X.
        final String _tmp_9 = __converters.fromMemoriesMonthsAgo(value.getFilter());
        if (_tmp_9 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_9);
        }
        final LibraryFile _tmpLibraryFile_1 = value.getLibraryFile();
        if (_tmpLibraryFile_1 != null) {
          if (_tmpLibraryFile_1.getId() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpLibraryFile_1.getId());
          }
        } else {
          // With no LibraryFile, the WHERE id binds NULL, which matches no row, so the update
          // changes nothing.
          stmt.bindNull(20);
        }
      }
    };
    // Compiled on first acquire and then reused across calls to delete(String).
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes by id alone, so a file stored under several filters loses all of its rows,
        // unlike the entity delete, which also matches the filter.
        final String _query = "DELETE FROM FilteredLibraryFile WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears every row for one filter value; rows under other filters remain.
        final String _query = "DELETE FROM FilteredLibraryFile WHERE library_filter = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsFavorite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Also keyed by id alone. Marking a file as favorite updates its row under every filter at
        // once; for example, a file present in two filters gets favorite=1 in both rows.
        final String _query = "UPDATE FilteredLibraryFile SET favorite=? WHERE id=?";
        return _query;
      }
    };
  }

  /**
   * Inserts one entity in its own transaction. If the insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls the insert back.
   */
  @Override
  public void insert(final FilteredLibraryFile file) {
    // Throws if this blocking call is made from within a suspending transaction, a case these
    // methods do not support.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFilteredLibraryFile.insert(file);
      // Marking success before endTransaction is what makes the transaction commit instead of roll
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All entities go in under one transaction, so either every row is written or, if any insert
   * throws, none are. An empty list commits with no rows written.
   */
  @Override
  public void insertAll(final List<FilteredLibraryFile> files) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFilteredLibraryFile.insert(files);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<FilteredLibraryFile> file) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // handleMultiple runs the keyed delete once per entity. Entities with no matching row are
    // passed over, and one failure rolls back the whole list. The deleted-row count it returns is
    // dropped here.
    try {
      __deletionAdapterOfFilteredLibraryFile.handleMultiple(file);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the row matched by the entity's id and filter. If no row matches, nothing changes and
   * no error is raised.
   */
  @Override
  public void update(final FilteredLibraryFile file) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFilteredLibraryFile.handle(file);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the interface's default implementation inside one transaction, so all the writes it makes
   * commit together or roll back together. Any other method of this DAO it calls opens a nested
   * transaction that becomes part of this one.
   */
  @Override
  public void deleteAllThenInsertAll(final List<FilteredLibraryFile> files,
      final LibraryFilterType filter) {
    __db.beginTransaction();
    try {
      // Passes this instance so the default body's calls go through the transactional methods of
      // this class.
      MemoriesDao.DefaultImpls.deleteAllThenInsertAll(this, files, filter);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every row with this id, whatever its filter. The id is bound before the transaction
   * opens.
   */
  @Override
  public void delete(final String id) {
    __db.assertNotSuspendingTransaction();
    // Hands back the cached compiled statement when it is free, otherwise a new one; each acquire
    // must be paired with the release in finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and id=NULL matches no row, so nothing is deleted.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the statement even when execution throws, so later calls
      // reuse the compiled SQL.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Removes every row for one filter inside a single transaction.
   */
  @Override
  public void deleteAll(final LibraryFilterType filter) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    // The filter must go through the same converter used on insert, so the string matches the
    // value library_filter holds.
    final String _tmp = __converters.fromMemoriesMonthsAgo(filter);
    // If the converter yields null, NULL is bound, and library_filter = NULL matches no row, not
    // even rows whose filter column is NULL.
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      // The affected-row count is not returned, so callers cannot tell whether any rows existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Sets the favorite flag for a file id across every filter it is stored under.
   */
  @Override
  public void updateIsFavorite(final String fileId, final boolean isFavorite) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsFavorite.acquire();
    int _argIndex = 1;
    // true binds 1 and false binds 0, matching how the adapters store favorite.
    final int _tmp = isFavorite ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    // fileId goes to the second placeholder because favorite=? comes before id=? in the SQL.
    _argIndex = 2;
    if (fileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIsFavorite.release(_stmt);
    }
  }

  /**
   * Runs synchronously on the caller's thread and returns one entity or null. The query object
   * comes from Room's pool and is released in finally together with the cursor.
   */
  @Override
  public FilteredLibraryFile load(final String id, final LibraryFilterType filter) {
    // Matches the full key, so at most one row can come back.
    final String _sql = "SELECT * FROM FilteredLibraryFile WHERE id = ? AND library_filter = ?";
    // The 2 is the number of bind arguments this SQL takes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    final String _tmp = __converters.fromMemoriesMonthsAgo(filter);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    // false asks for the live cursor rather than a copy, and null means the query has no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. A missing column
      // throws instead of silently reading the wrong field.
      final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "library_filter");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfTakenAt = CursorUtil.getColumnIndexOrThrow(_cursor, "taken_at");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfUploadSource = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_source");
      final int _cursorIndexOfProviderStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_status");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfScreenCapsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_caps_count");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "original");
      final int _cursorIndexOfLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "large");
      final int _cursorIndexOfMasonry = CursorUtil.getColumnIndexOrThrow(_cursor, "masonry");
      final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
      final FilteredLibraryFile _result;
      // Only the first row is read. With no row, the method returns null rather than throwing.
      if (_cursor.moveToFirst()) {
        final LibraryFilterType _tmpFilter;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFilter)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfFilter);
        }
        // The filter string is read as nullable and handed to the converter even when NULL, so the
        // converter decides what a NULL filter becomes.
        _tmpFilter = __converters.toMemoriesMonthsAgo(_tmp_1);
        final Images _tmpImages;
        // An Images object is built only if at least one of original, large, masonry or thumb is
        // non-NULL. A row with all four NULL yields null images, the same columns the writers
        // produce from a null Images.
        if (!(_cursor.isNull(_cursorIndexOfOriginal) && _cursor.isNull(_cursorIndexOfLarge) && _cursor.isNull(_cursorIndexOfMasonry) && _cursor.isNull(_cursorIndexOfThumb))) {
          _tmpImages = new Images();
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfOriginal)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfOriginal);
          }
          _tmpImages.setOriginal(__converters.toItem(_tmp_2));
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfLarge)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfLarge);
          }
          _tmpImages.setLarge(__converters.toItem(_tmp_3));
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfMasonry)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfMasonry);
          }
          _tmpImages.setMasonry(__converters.toItem(_tmp_4));
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfThumb)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfThumb);
          }
          _tmpImages.setThumb(__converters.toItem(_tmp_5));
        } else {
          _tmpImages = null;
        }
        // A LibraryFile is always created here, even when the row's file columns are all NULL; its
        // fields are then set column by column.
        final LibraryFile _tmpLibraryFile = new LibraryFile();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _tmpLibraryFile.setId(_tmpId);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _tmpLibraryFile.setUserId(_tmpUserId);
        // taken_at is read as a nullable Long so that NULL stays distinct from zero before the
        // date conversion.
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfTakenAt)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfTakenAt);
        }
        final java.util.Date _tmpTakenAt;
        _tmpTakenAt = __converters.toDate(_tmp_6);
        _tmpLibraryFile.setTakenAt(_tmpTakenAt);
        final Long _tmp_7;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        final java.util.Date _tmpCreatedAt;
        _tmpCreatedAt = __converters.toDate(_tmp_7);
        _tmpLibraryFile.setCreatedAt(_tmpCreatedAt);
        final int _tmpOrientation;
        // Primitive columns are read without a NULL check because they map to primitive fields.
        _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
        _tmpLibraryFile.setOrientation(_tmpOrientation);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _tmpLibraryFile.setName(_tmpName);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfItemType)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfItemType);
        }
        // The stored type string goes back through the converter that produced it on write.
        _tmpLibraryFile.setItemType(__converters.toItemType(_tmp_8));
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _tmpLibraryFile.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _tmpLibraryFile.setHeight(_tmpHeight);
        final String _tmpUploadSource;
        if (_cursor.isNull(_cursorIndexOfUploadSource)) {
          _tmpUploadSource = null;
        } else {
          _tmpUploadSource = _cursor.getString(_cursorIndexOfUploadSource);
        }
        _tmpLibraryFile.setUploadSource(_tmpUploadSource);
        final String _tmpProviderStatus;
        if (_cursor.isNull(_cursorIndexOfProviderStatus)) {
          _tmpProviderStatus = null;
        } else {
          _tmpProviderStatus = _cursor.getString(_cursorIndexOfProviderStatus);
        }
        _tmpLibraryFile.setProviderStatus(_tmpProviderStatus);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _tmpLibraryFile.setDuration(_tmpDuration);
        final int _tmpScreenCapsCount;
        _tmpScreenCapsCount = _cursor.getInt(_cursorIndexOfScreenCapsCount);
        _tmpLibraryFile.setScreenCapsCount(_tmpScreenCapsCount);
        final boolean _tmpFavorite;
        final int _tmp_9;
        // Any non-zero favorite value reads as true, so 1 and, say, 2 both give true.
        _tmp_9 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_9 != 0;
        _tmpLibraryFile.setFavorite(_tmpFavorite);
        _tmpLibraryFile.setImages(_tmpImages);
        // The file and its filter are paired again into the entity that the writers split apart.
        _result = new FilteredLibraryFile(_tmpLibraryFile,_tmpFilter);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are released even if a conversion throws; the query must
      // not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Binds the arguments once now and returns LiveData. Its callable re-runs the same bound query
   * each time the FilteredLibraryFile table is invalidated while the LiveData is active.
   */
  @Override
  public LiveData<FilteredLibraryFile> loadLive(final String id,
      final LibraryFilterType filter) {
    final String _sql = "SELECT * FROM FilteredLibraryFile WHERE id = ? AND library_filter = ?";
    // Unlike load, this query outlives the method call, so it is not released at the end.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    final String _tmp = __converters.fromMemoriesMonthsAgo(filter);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Watching only FilteredLibraryFile means writes to other tables never trigger a reload. The
    // false argument means each run is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"FilteredLibraryFile"}, false, new Callable<FilteredLibraryFile>() {
      @Override
      public FilteredLibraryFile call() throws Exception {
        // Each run opens a new cursor on the same bound statement, so every reload reflects the
        // table's current contents.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "library_filter");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfTakenAt = CursorUtil.getColumnIndexOrThrow(_cursor, "taken_at");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfUploadSource = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_source");
          final int _cursorIndexOfProviderStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_status");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfScreenCapsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_caps_count");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "original");
          final int _cursorIndexOfLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "large");
          final int _cursorIndexOfMasonry = CursorUtil.getColumnIndexOrThrow(_cursor, "masonry");
          final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
          final FilteredLibraryFile _result;
          // Same mapping as load. A missing row delivers null to observers, for example after the
          // row is deleted.
          if (_cursor.moveToFirst()) {
            final LibraryFilterType _tmpFilter;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFilter)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfFilter);
            }
            _tmpFilter = __converters.toMemoriesMonthsAgo(_tmp_1);
            final Images _tmpImages;
            if (!(_cursor.isNull(_cursorIndexOfOriginal) && _cursor.isNull(_cursorIndexOfLarge) && _cursor.isNull(_cursorIndexOfMasonry) && _cursor.isNull(_cursorIndexOfThumb))) {
              _tmpImages = new Images();
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfOriginal)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfOriginal);
              }
              _tmpImages.setOriginal(__converters.toItem(_tmp_2));
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfLarge)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfLarge);
              }
              _tmpImages.setLarge(__converters.toItem(_tmp_3));
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfMasonry)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfMasonry);
              }
              _tmpImages.setMasonry(__converters.toItem(_tmp_4));
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfThumb)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfThumb);
              }
              _tmpImages.setThumb(__converters.toItem(_tmp_5));
            } else {
              _tmpImages = null;
            }
            final LibraryFile _tmpLibraryFile = new LibraryFile();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _tmpLibraryFile.setId(_tmpId);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _tmpLibraryFile.setUserId(_tmpUserId);
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfTakenAt)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfTakenAt);
            }
            final java.util.Date _tmpTakenAt;
            _tmpTakenAt = __converters.toDate(_tmp_6);
            _tmpLibraryFile.setTakenAt(_tmpTakenAt);
            final Long _tmp_7;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final java.util.Date _tmpCreatedAt;
            _tmpCreatedAt = __converters.toDate(_tmp_7);
            _tmpLibraryFile.setCreatedAt(_tmpCreatedAt);
            final int _tmpOrientation;
            _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
            _tmpLibraryFile.setOrientation(_tmpOrientation);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _tmpLibraryFile.setName(_tmpName);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfItemType)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfItemType);
            }
            _tmpLibraryFile.setItemType(__converters.toItemType(_tmp_8));
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            _tmpLibraryFile.setWidth(_tmpWidth);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            _tmpLibraryFile.setHeight(_tmpHeight);
            final String _tmpUploadSource;
            if (_cursor.isNull(_cursorIndexOfUploadSource)) {
              _tmpUploadSource = null;
            } else {
              _tmpUploadSource = _cursor.getString(_cursorIndexOfUploadSource);
            }
            _tmpLibraryFile.setUploadSource(_tmpUploadSource);
            final String _tmpProviderStatus;
            if (_cursor.isNull(_cursorIndexOfProviderStatus)) {
              _tmpProviderStatus = null;
            } else {
              _tmpProviderStatus = _cursor.getString(_cursorIndexOfProviderStatus);
            }
            _tmpLibraryFile.setProviderStatus(_tmpProviderStatus);
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            _tmpLibraryFile.setDuration(_tmpDuration);
            final int _tmpScreenCapsCount;
            _tmpScreenCapsCount = _cursor.getInt(_cursorIndexOfScreenCapsCount);
            _tmpLibraryFile.setScreenCapsCount(_tmpScreenCapsCount);
            final boolean _tmpFavorite;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp_9 != 0;
            _tmpLibraryFile.setFavorite(_tmpFavorite);
            _tmpLibraryFile.setImages(_tmpImages);
            _result = new FilteredLibraryFile(_tmpLibraryFile,_tmpFilter);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the query statement has to survive for later
          // re-runs.
          _cursor.close();
        }
      }

      // The pooled query is returned only when the callable itself is garbage collected, since any
      // re-run may still need its bindings.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observable list of every row for one filter. As with loadLive, the argument is bound once and
   * the query re-runs after each change to the table.
   */
  @Override
  public LiveData<List<FilteredLibraryFile>> loadAll(final LibraryFilterType filter) {
    // There is no ORDER BY, so row order is whatever SQLite returns; callers that need an order
    // have to sort.
    final String _sql = "SELECT * FROM FilteredLibraryFile WHERE library_filter = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The filter is converted the same way as on insert, so the comparison matches stored strings.
    final String _tmp = __converters.fromMemoriesMonthsAgo(filter);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"FilteredLibraryFile"}, false, new Callable<List<FilteredLibraryFile>>() {
      @Override
      public List<FilteredLibraryFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "library_filter");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfTakenAt = CursorUtil.getColumnIndexOrThrow(_cursor, "taken_at");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfUploadSource = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_source");
          final int _cursorIndexOfProviderStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_status");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfScreenCapsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_caps_count");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "original");
          final int _cursorIndexOfLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "large");
          final int _cursorIndexOfMasonry = CursorUtil.getColumnIndexOrThrow(_cursor, "masonry");
          final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
          // Capacity is preset to the row count. An empty result gives an empty list, never null.
          final List<FilteredLibraryFile> _result = new ArrayList<FilteredLibraryFile>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits each row once and builds a
          // separate entity per row with the same mapping as load.
          while (_cursor.moveToNext()) {
            final FilteredLibraryFile _item;
            final LibraryFilterType _tmpFilter;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFilter)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfFilter);
            }
            _tmpFilter = __converters.toMemoriesMonthsAgo(_tmp_1);
            final Images _tmpImages;
            if (!(_cursor.isNull(_cursorIndexOfOriginal) && _cursor.isNull(_cursorIndexOfLarge) && _cursor.isNull(_cursorIndexOfMasonry) && _cursor.isNull(_cursorIndexOfThumb))) {
              _tmpImages = new Images();
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfOriginal)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfOriginal);
              }
              _tmpImages.setOriginal(__converters.toItem(_tmp_2));
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfLarge)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfLarge);
              }
              _tmpImages.setLarge(__converters.toItem(_tmp_3));
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfMasonry)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfMasonry);
              }
              _tmpImages.setMasonry(__converters.toItem(_tmp_4));
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfThumb)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfThumb);
              }
              _tmpImages.setThumb(__converters.toItem(_tmp_5));
            } else {
              _tmpImages = null;
            }
            final LibraryFile _tmpLibraryFile = new LibraryFile();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _tmpLibraryFile.setId(_tmpId);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _tmpLibraryFile.setUserId(_tmpUserId);
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfTakenAt)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfTakenAt);
            }
            final java.util.Date _tmpTakenAt;
            _tmpTakenAt = __converters.toDate(_tmp_6);
            _tmpLibraryFile.setTakenAt(_tmpTakenAt);
            final Long _tmp_7;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final java.util.Date _tmpCreatedAt;
            _tmpCreatedAt = __converters.toDate(_tmp_7);
            _tmpLibraryFile.setCreatedAt(_tmpCreatedAt);
            final int _tmpOrientation;
            _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
            _tmpLibraryFile.setOrientation(_tmpOrientation);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _tmpLibraryFile.setName(_tmpName);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfItemType)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfItemType);
            }
            _tmpLibraryFile.setItemType(__converters.toItemType(_tmp_8));
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            _tmpLibraryFile.setWidth(_tmpWidth);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            _tmpLibraryFile.setHeight(_tmpHeight);
            final String _tmpUploadSource;
            if (_cursor.isNull(_cursorIndexOfUploadSource)) {
              _tmpUploadSource = null;
            } else {
              _tmpUploadSource = _cursor.getString(_cursorIndexOfUploadSource);
            }
            _tmpLibraryFile.setUploadSource(_tmpUploadSource);
            final String _tmpProviderStatus;
            if (_cursor.isNull(_cursorIndexOfProviderStatus)) {
              _tmpProviderStatus = null;
            } else {
              _tmpProviderStatus = _cursor.getString(_cursorIndexOfProviderStatus);
            }
            _tmpLibraryFile.setProviderStatus(_tmpProviderStatus);
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            _tmpLibraryFile.setDuration(_tmpDuration);
            final int _tmpScreenCapsCount;
            _tmpScreenCapsCount = _cursor.getInt(_cursorIndexOfScreenCapsCount);
            _tmpLibraryFile.setScreenCapsCount(_tmpScreenCapsCount);
            final boolean _tmpFavorite;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp_9 != 0;
            _tmpLibraryFile.setFavorite(_tmpFavorite);
            _tmpLibraryFile.setImages(_tmpImages);
            _item = new FilteredLibraryFile(_tmpLibraryFile,_tmpFilter);
            // Rows are added in cursor order.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the query is reused on the next invalidation.
          _cursor.close();
        }
      }

      // Releases the pooled query once the callable is collected, for the same reason as in
      // loadLive.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Deletes every row whose id is in the list, under any filter, in one transaction. The SQL is
   * built per call because the number of placeholders depends on the list size.
   */
  @Override
  public void deleteList(final List<String> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM FilteredLibraryFile WHERE id in (");
    // ids must be non-null, since size() is called on it before any SQL runs.
    final int _inputSize = ids.size();
    // Appends one comma-separated placeholder per id; for three ids the text becomes DELETE FROM
    // FilteredLibraryFile WHERE id in (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call rather than taken from a shared statement, since the text
    // differs with the list length.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Binds each id in list order at indices 1 to n. Null entries bind NULL and match nothing; a
    // duplicate id only repeats a value in the IN list.
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // All matching rows go in a single statement, so they are removed together or, if it throws,
      // not at all.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reports no type converters that must be supplied from outside; the one converter used is
   * created in the field initializer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
