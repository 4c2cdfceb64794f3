/*
 * Stores and reads ContainerFile objects as rows of the ContainerFile SQLite table through a
 * RoomDatabase. The constructor builds reusable statements once: an INSERT OR REPLACE adapter, a
 * DELETE-by-id adapter, an UPDATE OR ABORT adapter and a shared DELETE-all statement. Each public
 * write method wraps its statement in a begin / setTransactionSuccessful / end transaction, so a
 * throw rolls the work back. Reads return LiveData from the database's invalidation tracker; it
 * re-runs a Callable that walks a cursor and rebuilds each ContainerFile and its nested Images
 * whenever the containerfile table changes. One Converters instance is shared by all writers and
 * readers to turn item types and image items into column strings and back.
 */
package com.ellelio.base.data.dao.sharedcontainer;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ellelio.base.data.Converters;
import com.ellelio.base.models.Images;
import com.ellelio.base.models.files.ContainerFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements SharedContainerDao on top of a RoomDatabase. Every write method and every LiveData
 * query goes through the single database handed to the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SharedContainerDao_Impl implements SharedContainerDao {
  // The database that owns every statement and transaction used here. The query Callables also
  // read it on each re-run.
  private final RoomDatabase __db;

  // Turns a ContainerFile into bound INSERT OR REPLACE parameters. It is used by both insert and
  // insertAll.
  private final EntityInsertionAdapter<ContainerFile> __insertionAdapterOfContainerFile;

  // Converts item types and image items to column strings and back. The same instance serves the
  // insert and update binders and both read paths.
  private final Converters __converters = new Converters();

  // Binds only the id, so deletion matches rows by id alone and ignores every other field of the
  // passed object.
  private final EntityDeletionOrUpdateAdapter<ContainerFile> __deletionAdapterOfContainerFile;

  // Binds all fifteen columns plus the id again for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<ContainerFile> __updateAdapterOfContainerFile;

  // A reusable statement that empties the table. deleteAll acquires it and releases it on every
  // call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds every statement holder against the given database. Until a write method runs, nothing
  // touches the database.
  public SharedContainerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The parameter positions 1 to 15 in bind must follow the column order in this INSERT. Moving
    // a column here without renumbering bind would write values into the wrong columns. If the new
    // row collides with an existing row on a uniqueness constraint, OR REPLACE makes SQLite drop
    // the old row instead of failing.
    this.__insertionAdapterOfContainerFile = new EntityInsertionAdapter<ContainerFile>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ContainerFile` (`id`,`forever_file_id`,`name`,`type`,`width`,`height`,`upload_source`,`provider_status`,`duration`,`screen_caps_count`,`favorite`,`original`,`large`,`masonry`,`thumb`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContainerFile value) {
        // Each nullable string picks bindNull or bindString. The Android SQLite binding API does
        // not accept null through bindString.
        if (value.getRelationshipId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRelationshipId());
        }
        if (value.getForeverFileId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getForeverFileId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        final String _tmp;
        // The item type is stored as the converter's string form. If the converter yields null,
        // the column is written as NULL.
        _tmp = __converters.fromItemType(value.getItemType());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        // Width and height are primitives, so they are always bound as numbers and never as NULL.
        stmt.bindLong(5, value.getWidth());
        stmt.bindLong(6, value.getHeight());
        if (value.getUploadSource() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUploadSource());
        }
        if (value.getProviderStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getProviderStatus());
        }
        stmt.bindLong(9, value.getDuration());
        stmt.bindLong(10, value.getScreenCapsCount());
        final int _tmp_1;
        // The boolean is stored as 1 or 0. Both readers map any nonzero value back to true.
        _tmp_1 = value.isFavorite() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        // Images is flattened into four columns rather than kept in a table of its own. Each image
        // item goes through Converters.fromItem to a string.
        final Images _tmpImages = value.getImages();
        if (_tmpImages != null) {
          final String _tmp_2;
          _tmp_2 = __converters.fromItem(_tmpImages.getOriginal());
          if (_tmp_2 == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmp_2);
          }
          final String _tmp_3;
          _tmp_3 = __converters.fromItem(_tmpImages.getLarge());
          if (_tmp_3 == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmp_3);
          }
          final String _tmp_4;
          _tmp_4 = __converters.fromItem(_tmpImages.getMasonry());
          if (_tmp_4 == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmp_4);
          }
          final String _tmp_5;
          _tmp_5 = __converters.fromItem(_tmpImages.getThumb());
          if (_tmp_5 == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmp_5);
          }
        } else {
          // A missing Images object writes NULL to all four image columns. The readers turn four
          // NULLs back into a null Images, so null survives a round trip.
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
      }
    };
    // Deletes by id only. A ContainerFile whose id is null binds NULL, and in SQL `id = NULL` is
    // never true, so such a call removes nothing.
    this.__deletionAdapterOfContainerFile = new EntityDeletionOrUpdateAdapter<ContainerFile>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ContainerFile` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContainerFile value) {
        if (value.getRelationshipId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRelationshipId());
        }
      }
    };
    // Parameters 1 to 15 set every column, and parameter 16 selects the row. Both are filled from
    // the same id, so an update never changes a row's id. If a constraint fails, OR ABORT stops
    // the statement with an error instead of replacing rows.
    this.__updateAdapterOfContainerFile = new EntityDeletionOrUpdateAdapter<ContainerFile>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ContainerFile` SET `id` = ?,`forever_file_id` = ?,`name` = ?,`type` = ?,`width` = ?,`height` = ?,`upload_source` = ?,`provider_status` = ?,`duration` = ?,`screen_caps_count` = ?,`favorite` = ?,`original` = ?,`large` = ?,`masonry` = ?,`thumb` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContainerFile value) {
        if (value.getRelationshipId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRelationshipId());
        }
        if (value.getForeverFileId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getForeverFileId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        final String _tmp;
        _tmp = __converters.fromItemType(value.getItemType());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        stmt.bindLong(5, value.getWidth());
        stmt.bindLong(6, value.getHeight());
        if (value.getUploadSource() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUploadSource());
        }
        if (value.getProviderStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getProviderStatus());
        }
        stmt.bindLong(9, value.getDuration());
        stmt.bindLong(10, value.getScreenCapsCount());
        final int _tmp_1;
        _tmp_1 = value.isFavorite() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        final Images _tmpImages = value.getImages();
        if (_tmpImages != null) {
          final String _tmp_2;
          _tmp_2 = __converters.fromItem(_tmpImages.getOriginal());
          if (_tmp_2 == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmp_2);
          }
          final String _tmp_3;
          _tmp_3 = __converters.fromItem(_tmpImages.getLarge());
          if (_tmp_3 == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmp_3);
          }
          final String _tmp_4;
          _tmp_4 = __converters.fromItem(_tmpImages.getMasonry());
          if (_tmp_4 == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmp_4);
          }
          final String _tmp_5;
          _tmp_5 = __converters.fromItem(_tmpImages.getThumb());
          if (_tmp_5 == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmp_5);
          }
        } else {
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
        // The same id as position 1 is bound here for the WHERE clause. If no row has that id, the
        // update changes zero rows without raising an error.
        if (value.getRelationshipId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRelationshipId());
        }
      }
    };
    // Uses the lowercase table name. SQLite identifiers are case-insensitive, so this targets the
    // same table as the adapters above.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM containerfile";
        return _query;
      }
    };
  }

  // The assertion rejects calling this blocking method from inside a coroutine-based Room
  // transaction. setTransactionSuccessful is reached only if the insert does not throw;
  // endTransaction in finally then commits or rolls back.
  @Override
  public void insert(final ContainerFile containerFile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContainerFile.insert(containerFile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list is inserted in one transaction. If any element throws, the rows already written
  // for this call are rolled back with it.
  @Override
  public void insertAll(final List<ContainerFile> containerFiles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContainerFile.insert(containerFiles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the single delete inside its own transaction. A ContainerFile whose id matches no row
  // still ends with a commit.
  @Override
  public void delete(final ContainerFile containerFile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfContainerFile.handle(containerFile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // handleMultiple binds and runs the delete once per element inside this one transaction. The
  // list is therefore removed all together or, on a throw, not at all.
  @Override
  public void delete(final List<ContainerFile> containerFiles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfContainerFile.handleMultiple(containerFiles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The adapter's count of affected rows is discarded. Callers cannot tell whether a row with this
  // id existed.
  @Override
  public void update(final ContainerFile containerFile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfContainerFile.handle(containerFile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The body lives in the interface's default implementation and receives this instance, so its
  // calls come back through this class's own methods. Wrapping it in one outer transaction makes
  // the whole sequence commit or roll back together. The transactions opened by the nested calls
  // join this outer one.
  @Override
  public void deleteAllThenInsertAll(final List<ContainerFile> containerFiles) {
    __db.beginTransaction();
    try {
      SharedContainerDao.DefaultImpls.deleteAllThenInsertAll(SharedContainerDao_Impl.this, containerFiles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The shared statement is acquired before the transaction opens. It is released in finally after
  // endTransaction, so it returns for reuse even when the delete throws.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns a LiveData that emits the row with the given id, or null when there is none. It
  // re-queries whenever the containerfile table is invalidated.
  @Override
  public LiveData<ContainerFile> get(final String id) {
    final String _sql = "SELECT * FROM containerfile WHERE id = ?";
    // Takes a pooled query holder with one parameter slot. A null id binds NULL, and `id = NULL`
    // matches nothing, so the LiveData then emits null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Observes the table named "containerfile". The false flag runs each refresh outside a
    // transaction. The Callable reuses the same bound _statement on every refresh.
    return __db.getInvalidationTracker().createLiveData(new String[]{"containerfile"}, false, new Callable<ContainerFile>() {
      @Override
      public ContainerFile call() throws Exception {
        // The false argument returns the cursor directly rather than a copied one, and null passes
        // no cancellation signal. The cursor is closed in finally on every path.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name once per run, so the SELECT * column order does not matter.
          // A missing column throws instead of reading the wrong data.
          final int _cursorIndexOfRelationshipId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfForeverFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "forever_file_id");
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
          final ContainerFile _result;
          // Only the first row is read. If the cursor is empty, the result is null rather than an
          // empty object.
          if(_cursor.moveToFirst()) {
            final Images _tmpImages;
            // Images is null only when all four image columns are NULL. For example, original NULL
            // and thumb holding a string gives a new Images whose original is toItem(null) and
            // whose thumb is toItem of that string.
            if (((_cursor.isNull(_cursorIndexOfOriginal)) && (_cursor.isNull(_cursorIndexOfLarge)) && (_cursor.isNull(_cursorIndexOfMasonry)) && (_cursor.isNull(_cursorIndexOfThumb)))) {
              _tmpImages = null;
            } else {
              _tmpImages = new Images();
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfOriginal)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfOriginal);
              }
              _tmpImages.setOriginal(__converters.toItem(_tmp));
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfLarge)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfLarge);
              }
              _tmpImages.setLarge(__converters.toItem(_tmp_1));
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfMasonry)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfMasonry);
              }
              _tmpImages.setMasonry(__converters.toItem(_tmp_2));
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfThumb)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfThumb);
              }
              _tmpImages.setThumb(__converters.toItem(_tmp_3));
            }
            // The ContainerFile is built with the no-argument constructor and filled through
            // setters, one column at a time.
            _result = new ContainerFile();
            final String _tmpRelationshipId;
            if (_cursor.isNull(_cursorIndexOfRelationshipId)) {
              _tmpRelationshipId = null;
            } else {
              _tmpRelationshipId = _cursor.getString(_cursorIndexOfRelationshipId);
            }
            _result.setRelationshipId(_tmpRelationshipId);
            final String _tmpForeverFileId;
            if (_cursor.isNull(_cursorIndexOfForeverFileId)) {
              _tmpForeverFileId = null;
            } else {
              _tmpForeverFileId = _cursor.getString(_cursorIndexOfForeverFileId);
            }
            _result.setForeverFileId(_tmpForeverFileId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfItemType)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfItemType);
            }
            // The stored type string, or null for a NULL column, goes back through the converter.
            // This mirrors fromItemType in the binders.
            _result.setItemType(__converters.toItemType(_tmp_4));
            final int _tmpWidth;
            // Width, height, duration and screen caps count are primitives, so these columns are
            // read without a null check.
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            _result.setWidth(_tmpWidth);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            _result.setHeight(_tmpHeight);
            final String _tmpUploadSource;
            if (_cursor.isNull(_cursorIndexOfUploadSource)) {
              _tmpUploadSource = null;
            } else {
              _tmpUploadSource = _cursor.getString(_cursorIndexOfUploadSource);
            }
            _result.setUploadSource(_tmpUploadSource);
            final String _tmpProviderStatus;
            if (_cursor.isNull(_cursorIndexOfProviderStatus)) {
              _tmpProviderStatus = null;
            } else {
              _tmpProviderStatus = _cursor.getString(_cursorIndexOfProviderStatus);
            }
            _result.setProviderStatus(_tmpProviderStatus);
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            _result.setDuration(_tmpDuration);
            final int _tmpScreenCapsCount;
            _tmpScreenCapsCount = _cursor.getInt(_cursorIndexOfScreenCapsCount);
            _result.setScreenCapsCount(_tmpScreenCapsCount);
            final boolean _tmpFavorite;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfFavorite);
            // Any nonzero value means true: 1 gives true and 0 gives false. This matches the 1/0
            // written by the binders.
            _tmpFavorite = _tmp_5 != 0;
            _result.setFavorite(_tmpFavorite);
            // Images is attached last, after being built from the four image columns at the start
            // of the row.
            _result.setImages(_tmpImages);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query holder is reused by every refresh of this LiveData. It goes back to the pool
      // only when the Callable itself is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns a LiveData of all rows in descending id order. It re-queries on each change to
  // containerfile and emits an empty list, not null, when the table is empty.
  @Override
  public LiveData<List<ContainerFile>> getAll() {
    final String _sql = "SELECT * FROM containerfile order by id desc";
    // This query has no parameters, so the pooled holder is acquired with zero argument slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"containerfile"}, false, new Callable<List<ContainerFile>>() {
      @Override
      public List<ContainerFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRelationshipId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfForeverFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "forever_file_id");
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
          // The list is sized to the cursor's row count up front, so filling it never grows the
          // backing array.
          final List<ContainerFile> _result = new ArrayList<ContainerFile>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once in the
          // query's order. An empty result skips the loop.
          while(_cursor.moveToNext()) {
            final ContainerFile _item;
            final Images _tmpImages;
            // The same all-four-NULL rule as in get decides whether this row's Images is null.
            if (((_cursor.isNull(_cursorIndexOfOriginal)) && (_cursor.isNull(_cursorIndexOfLarge)) && (_cursor.isNull(_cursorIndexOfMasonry)) && (_cursor.isNull(_cursorIndexOfThumb)))) {
              _tmpImages = null;
            } else {
              _tmpImages = new Images();
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfOriginal)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfOriginal);
              }
              _tmpImages.setOriginal(__converters.toItem(_tmp));
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfLarge)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfLarge);
              }
              _tmpImages.setLarge(__converters.toItem(_tmp_1));
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfMasonry)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfMasonry);
              }
              _tmpImages.setMasonry(__converters.toItem(_tmp_2));
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfThumb)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfThumb);
              }
              _tmpImages.setThumb(__converters.toItem(_tmp_3));
            }
            _item = new ContainerFile();
            final String _tmpRelationshipId;
            if (_cursor.isNull(_cursorIndexOfRelationshipId)) {
              _tmpRelationshipId = null;
            } else {
              _tmpRelationshipId = _cursor.getString(_cursorIndexOfRelationshipId);
            }
            _item.setRelationshipId(_tmpRelationshipId);
            final String _tmpForeverFileId;
            if (_cursor.isNull(_cursorIndexOfForeverFileId)) {
              _tmpForeverFileId = null;
            } else {
              _tmpForeverFileId = _cursor.getString(_cursorIndexOfForeverFileId);
            }
            _item.setForeverFileId(_tmpForeverFileId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfItemType)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfItemType);
            }
            // The item type string is converted back exactly as in the single-row read.
            _item.setItemType(__converters.toItemType(_tmp_4));
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            _item.setWidth(_tmpWidth);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            _item.setHeight(_tmpHeight);
            final String _tmpUploadSource;
            if (_cursor.isNull(_cursorIndexOfUploadSource)) {
              _tmpUploadSource = null;
            } else {
              _tmpUploadSource = _cursor.getString(_cursorIndexOfUploadSource);
            }
            _item.setUploadSource(_tmpUploadSource);
            final String _tmpProviderStatus;
            if (_cursor.isNull(_cursorIndexOfProviderStatus)) {
              _tmpProviderStatus = null;
            } else {
              _tmpProviderStatus = _cursor.getString(_cursorIndexOfProviderStatus);
            }
            _item.setProviderStatus(_tmpProviderStatus);
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            final int _tmpScreenCapsCount;
            _tmpScreenCapsCount = _cursor.getInt(_cursorIndexOfScreenCapsCount);
            _item.setScreenCapsCount(_tmpScreenCapsCount);
            final boolean _tmpFavorite;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp_5 != 0;
            _item.setFavorite(_tmpFavorite);
            _item.setImages(_tmpImages);
            // Items are added in cursor order, so the list keeps the descending id order set by
            // the query.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query holder is released only when this Callable is garbage collected, since
      // every refresh reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list. The Converters used here is created directly in this class, so no
  // converter instances need to be supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
