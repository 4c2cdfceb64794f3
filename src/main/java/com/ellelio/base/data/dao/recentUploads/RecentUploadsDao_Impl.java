/*
 * Stores RecentUploadFile objects in the RecentUploadFile table of a Room database and reads them
 * back. On write, each object's wrapped LibraryFile and its Images are flattened into eighteen
 * columns; on read, those columns are rebuilt into new objects. Writes run through insertion,
 * deletion and update adapters or through reusable prepared statements, and each write runs inside
 * a database transaction. Reads either return one object directly or give a Callable to the
 * invalidation tracker, so the returned LiveData re-runs the query whenever the table changes. One
 * shared Converters instance turns dates into longs, and item types and image items into strings,
 * then back again on read.
 */
package com.ellelio.base.data.dao.recentUploads;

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
import com.ellelio.base.models.files.LibraryFile;
import com.ellelio.base.models.files.RecentUploadFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentUploadsDao_Impl implements RecentUploadsDao {
  // Database that every adapter, prepared statement and query in this class runs against. Each
  // write method begins and ends its transaction on this same object.
  private final RoomDatabase __db;

  // Used by insert and insertAll. The adapter compiles its INSERT text once and binds each
  // RecentUploadFile through the bind override below.
  private final EntityInsertionAdapter<RecentUploadFile> __insertionAdapterOfRecentUploadFile;

  // Used by delete(List). It binds only the wrapped file's id, so other field values play no part
  // in choosing which row goes.
  private final EntityDeletionOrUpdateAdapter<RecentUploadFile> __deletionAdapterOfRecentUploadFile;

  // Used by update. It rewrites all eighteen columns of the row whose id matches the object's
  // current id.
  private final EntityDeletionOrUpdateAdapter<RecentUploadFile> __updateAdapterOfRecentUploadFile;

  // Reusable statement for delete(String). Callers must acquire it before binding and release it
  // afterwards so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Reusable statement for deleteAll. It takes no arguments, so callers acquire, execute and
  // release it without binding anything.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reusable statement for updateIsFavorite. Argument 1 is the favorite flag as 0 or 1, and
  // argument 2 is the file id.
  private final SharedSQLiteStatement __preparedStmtOfUpdateIsFavorite;

  // Converters instance shared by every binder and row reader here, so writes and reads always
  // convert dates, item types and image items the same way.
  private final Converters __converters = new Converters();

  // Only builds the adapters and statements with their SQL text and binding logic. No SQL runs
  // until one of the DAO methods is called.
  public RecentUploadsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentUploadFile = new EntityInsertionAdapter<RecentUploadFile>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that when a row with the same key already exists, SQLite deletes it and
        // inserts the new one, so inserting the same id twice leaves one row holding the later
        // values. The eighteen placeholders follow the column list in order, and the bind indexes
        // 1 to 18 below must match that order.
        return "INSERT OR REPLACE INTO `RecentUploadFile` (`id`,`user_id`,`taken_at`,`created_at`,`orientation`,`name`,`type`,`width`,`height`,`upload_source`,`provider_status`,`duration`,`screen_caps_count`,`favorite`,`original`,`large`,`masonry`,`thumb`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentUploadFile value) {
        // The wrapped LibraryFile is read once. When it is null, the else branch binds NULL to all
        // eighteen columns instead of dereferencing it.
        final LibraryFile _tmpLibraryFile = value.getLibraryFile();
        if (_tmpLibraryFile != null) {
          // Nullable string fields are tested one by one, because bindString cannot take a null,
          // so a null value is bound as SQL NULL instead.
          if (_tmpLibraryFile.getId() == null) {
            stmt.bindNull(1);
          } else {
            stmt.bindString(1, _tmpLibraryFile.getId());
          }
          if (_tmpLibraryFile.getUserId() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmpLibraryFile.getUserId());
          }
          // Dates are stored as longs produced by the converter. A null result from fromDate
          // becomes a NULL column, and on read a NULL is passed back to toDate as a null Long.
          final Long _tmp = __converters.fromDate(_tmpLibraryFile.getTakenAt());
          if (_tmp == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindLong(3, _tmp);
          }
          final Long _tmp_1 = __converters.fromDate(_tmpLibraryFile.getCreatedAt());
          if (_tmp_1 == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindLong(4, _tmp_1);
          }
          // Orientation, width, height, duration and screen caps count come from primitive
          // getters, so they are bound directly with no null branch.
          stmt.bindLong(5, _tmpLibraryFile.getOrientation());
          if (_tmpLibraryFile.getName() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpLibraryFile.getName());
          }
          // The item type is stored as the string the converter returns, and a null result is
          // written as NULL.
          final String _tmp_2 = __converters.fromItemType(_tmpLibraryFile.getItemType());
          if (_tmp_2 == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmp_2);
          }
          stmt.bindLong(8, _tmpLibraryFile.getWidth());
          stmt.bindLong(9, _tmpLibraryFile.getHeight());
          if (_tmpLibraryFile.getUploadSource() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpLibraryFile.getUploadSource());
          }
          if (_tmpLibraryFile.getProviderStatus() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpLibraryFile.getProviderStatus());
          }
          stmt.bindLong(12, _tmpLibraryFile.getDuration());
          stmt.bindLong(13, _tmpLibraryFile.getScreenCapsCount());
          // SQLite has no boolean type, so the flag is stored as 1 or 0. The readers treat any
          // nonzero value as true, so a stored 2 would also read back as favorite.
          final int _tmp_3 = _tmpLibraryFile.isFavorite() ? 1 : 0;
          stmt.bindLong(14, _tmp_3);
          // When Images is null, columns 15 to 18 are all NULL. If every item converts to null,
          // the row also ends up with four NULLs, and reading it back gives a null Images rather
          // than an empty one, because the readers build Images only when at least one of these
          // columns is non-null.
          final Images _tmpImages = _tmpLibraryFile.getImages();
          if (_tmpImages != null) {
            final String _tmp_4 = __converters.fromItem(_tmpImages.getOriginal());
            if (_tmp_4 == null) {
              stmt.bindNull(15);
            } else {
              stmt.bindString(15, _tmp_4);
            }
            final String _tmp_5 = __converters.fromItem(_tmpImages.getLarge());
            if (_tmp_5 == null) {
              stmt.bindNull(16);
            } else {
              stmt.bindString(16, _tmp_5);
            }
            final String _tmp_6 = __converters.fromItem(_tmpImages.getMasonry());
            if (_tmp_6 == null) {
              stmt.bindNull(17);
            } else {
              stmt.bindString(17, _tmp_6);
            }
            final String _tmp_7 = __converters.fromItem(_tmpImages.getThumb());
            if (_tmp_7 == null) {
              stmt.bindNull(18);
            } else {
              stmt.bindString(18, _tmp_7);
            }
          } else {
            stmt.bindNull(15);
            stmt.bindNull(16);
            stmt.bindNull(17);
            stmt.bindNull(18);
          }
        } else {
          // With no LibraryFile, even the primitive columns (orientation, width, height, duration,
          // screen caps count, favorite) are written as NULL. The readers fetch those columns with
          // getInt or getLong and no null check.
          stmt.bindNull(1);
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
        }
      }
    };
    this.__deletionAdapterOfRecentUploadFile = new EntityDeletionOrUpdateAdapter<RecentUploadFile>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone, so any RecentUploadFile whose wrapped file carries the
        // right id deletes that row, whatever its other fields hold.
        return "DELETE FROM `RecentUploadFile` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentUploadFile value) {
        // A null LibraryFile or a null id binds NULL, and the condition id = NULL is never true in
        // SQL, so such an object deletes nothing.
        final LibraryFile _tmpLibraryFile = value.getLibraryFile();
        if (_tmpLibraryFile != null) {
          if (_tmpLibraryFile.getId() == null) {
            stmt.bindNull(1);
          } else {
            stmt.bindString(1, _tmpLibraryFile.getId());
          }
        } else {
          stmt.bindNull(1);
        }
      }
    };
    this.__updateAdapterOfRecentUploadFile = new EntityDeletionOrUpdateAdapter<RecentUploadFile>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, id included, and the WHERE argument is bound at index 19. OR
        // ABORT makes a constraint violation abort this statement with an exception, and the
        // calling transaction then rolls back.
        return "UPDATE OR ABORT `RecentUploadFile` SET `id` = ?,`user_id` = ?,`taken_at` = ?,`created_at` = ?,`orientation` = ?,`name` = ?,`type` = ?,`width` = ?,`height` = ?,`upload_source` = ?,`provider_status` = ?,`duration` = ?,`screen_caps_count` = ?,`favorite` = ?,`original` = ?,`large` = ?,`masonry` = ?,`thumb` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentUploadFile value) {
        // Indexes 1 to 18 are bound exactly as in the insertion adapter, so an object updated here
        // is stored the same way as if it had been inserted.
        final LibraryFile _tmpLibraryFile = value.getLibraryFile();
        if (_tmpLibraryFile != null) {
          if (_tmpLibraryFile.getId() == null) {
            stmt.bindNull(1);
          } else {
            stmt.bindString(1, _tmpLibraryFile.getId());
          }
          if (_tmpLibraryFile.getUserId() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmpLibraryFile.getUserId());
          }
          final Long _tmp = __converters.fromDate(_tmpLibraryFile.getTakenAt());
          if (_tmp == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindLong(3, _tmp);
          }
          final Long _tmp_1 = __converters.fromDate(_tmpLibraryFile.getCreatedAt());
          if (_tmp_1 == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindLong(4, _tmp_1);
          }
          stmt.bindLong(5, _tmpLibraryFile.getOrientation());
          if (_tmpLibraryFile.getName() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpLibraryFile.getName());
          }
          final String _tmp_2 = __converters.fromItemType(_tmpLibraryFile.getItemType());
          if (_tmp_2 == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmp_2);
          }
          stmt.bindLong(8, _tmpLibraryFile.getWidth());
          stmt.bindLong(9, _tmpLibraryFile.getHeight());
          if (_tmpLibraryFile.getUploadSource() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpLibraryFile.getUploadSource());
          }
          if (_tmpLibraryFile.getProviderStatus() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpLibraryFile.getProviderStatus());
          }
          stmt.bindLong(12, _tmpLibraryFile.getDuration());
          stmt.bindLong(13, _tmpLibraryFile.getScreenCapsCount());
          final int _tmp_3 = _tmpLibraryFile.isFavorite() ? 1 : 0;
          stmt.bindLong(14, _tmp_3);
          final Images _tmpImages = _tmpLibraryFile.getImages();
          if (_tmpImages != null) {
            final String _tmp_4 = __converters.fromItem(_tmpImages.getOriginal());
            if (_tmp_4 == null) {
              stmt.bindNull(15);
            } else {
              stmt.bindString(15, _tmp_4);
            }
            final String _tmp_5 = __converters.fromItem(_tmpImages.getLarge());
            if (_tmp_5 == null) {
              stmt.bindNull(16);
            } else {
              stmt.bindString(16, _tmp_5);
            }
            final String _tmp_6 = __converters.fromItem(_tmpImages.getMasonry());
            if (_tmp_6 == null) {
              stmt.bindNull(17);
            } else {
              stmt.bindString(17, _tmp_6);
            }
            final String _tmp_7 = __converters.fromItem(_tmpImages.getThumb());
            if (_tmp_7 == null) {
              stmt.bindNull(18);
            } else {
              stmt.bindString(18, _tmp_7);
            }
          } else {
            stmt.bindNull(15);
            stmt.bindNull(16);
            stmt.bindNull(17);
            stmt.bindNull(18);
          }
        } else {
          stmt.bindNull(1);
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
        }
        // The WHERE id comes from the same object as the SET id, so this adapter can change every
        // column except which id the row has. A null file or id binds NULL, which matches no row.
        final LibraryFile _tmpLibraryFile_1 = value.getLibraryFile();
        if (_tmpLibraryFile_1 != null) {
          if (_tmpLibraryFile_1.getId() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpLibraryFile_1.getId());
          }
        } else {
          stmt.bindNull(19);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A plain id match. Binding NULL matches no row, because id=NULL is never true.
        final String _query = "DELETE FROM RecentUploadFile WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so running this empties the whole table.
        final String _query = "DELETE FROM RecentUploadFile";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsFavorite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the favorite column changes. Other columns of the matched row keep their stored
        // values.
        final String _query = "UPDATE RecentUploadFile SET favorite=? WHERE id=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final RecentUploadFile file) {
    // The write is wrapped in its own transaction. If the adapter throws, endTransaction runs
    // without setTransactionSuccessful and the insert is rolled back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecentUploadFile.insert(file);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<RecentUploadFile> files) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecentUploadFile.insert(files);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<RecentUploadFile> file) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRecentUploadFile.handleMultiple(file);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RecentUploadFile file) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRecentUploadFile.handle(file);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllThenInsertAll(final List<RecentUploadFile> files) {
    // The delegated body runs inside this transaction. Any writes it makes through this DAO's
    // methods open nested transactions on the same connection, which commit only when this outer
    // one ends successfully, so they succeed or fail together.
    __db.beginTransaction();
    try {
      // The body lives in the interface's DefaultImpls. It receives this instance so that its DAO
      // calls go back through the methods of this class.
      RecentUploadsDao.DefaultImpls.deleteAllThenInsertAll(RecentUploadsDao_Impl.this, files);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction starts. The release in the
    // finally block below returns it even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null id is bound as SQL NULL, which matches no row, so delete(null) removes nothing.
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
      // Release happens after endTransaction, so the statement is not handed to another caller
      // while this transaction is still open.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // A write to the table here also makes LiveData from loadLive and loadAll re-query, because
    // those observe the same table name.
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

  @Override
  public void updateIsFavorite(final String fileId, final boolean isFavorite) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsFavorite.acquire();
    int _argIndex = 1;
    // The boolean is stored as 1 or 0 to match the insertion adapter. For example,
    // updateIsFavorite("a", true) runs UPDATE RecentUploadFile SET favorite=1 WHERE id='a'.
    final int _tmp = isFavorite ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // A null fileId binds NULL, so no row is updated.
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

  @Override
  public RecentUploadFile load(final String id) {
    final String _sql = "SELECT * FROM RecentUploadFile WHERE id = ?";
    // A query object with one argument slot, taken from a pool. It is released in the finally
    // block below once the cursor has been read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // Passing false and null asks for no copy of the cursor and no cancellation signal, so the
    // cursor is read directly while it is open.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name, because SELECT * returns columns in table order. A
      // missing column throws here instead of silently yielding default values.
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
      final RecentUploadFile _result;
      // Only the first row is read. An empty result leaves the cursor unmoved and the method
      // returns null.
      if(_cursor.moveToFirst()) {
        final Images _tmpImages;
        // Images is created only when at least one of the four image columns is non-null. For
        // example, a row with only thumb set gets an Images whose original, large and masonry are
        // whatever toItem returns for null.
        if (_cursor.isNull(_cursorIndexOfOriginal) && _cursor.isNull(_cursorIndexOfLarge) && _cursor.isNull(_cursorIndexOfMasonry) && _cursor.isNull(_cursorIndexOfThumb)) {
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
        final LibraryFile _tmpLibraryFile;
        // The LibraryFile is filled through its setters, one column at a time, and is then wrapped
        // in a new RecentUploadFile at the end.
        _tmpLibraryFile = new LibraryFile();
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
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfTakenAt)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfTakenAt);
        }
        _tmpLibraryFile.setTakenAt(__converters.toDate(_tmp_4));
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpLibraryFile.setCreatedAt(__converters.toDate(_tmp_5));
        final int _tmpOrientation;
        // Primitive columns are read without an isNull check, unlike the string and date columns
        // around them.
        _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
        _tmpLibraryFile.setOrientation(_tmpOrientation);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _tmpLibraryFile.setName(_tmpName);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfItemType)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfItemType);
        }
        _tmpLibraryFile.setItemType(__converters.toItemType(_tmp_6));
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
        final boolean _tmpIsFavorite;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfFavorite);
        // Any nonzero stored value counts as favorite, matching the 1 or 0 written by the binders.
        _tmpIsFavorite = _tmp_7 != 0;
        _tmpLibraryFile.setFavorite(_tmpIsFavorite);
        _tmpLibraryFile.setImages(_tmpImages);
        _result = new RecentUploadFile(_tmpLibraryFile);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<RecentUploadFile> loadLive(final String id) {
    final String _sql = "SELECT * FROM RecentUploadFile WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The tracker watches the RecentUploadFile table. Any write through the methods above triggers
    // call() again and publishes a fresh value, and false means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"RecentUploadFile"}, false, new Callable<RecentUploadFile>() {
      @Override
      public RecentUploadFile call() throws Exception {
        // Maps the row exactly as load does. Keep the two in step when columns change, or LiveData
        // readers and direct readers will see different objects.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
          final RecentUploadFile _result;
          // When the row is missing or deleted, the LiveData receives null rather than keeping the
          // previous object.
          if(_cursor.moveToFirst()) {
            final Images _tmpImages;
            if (_cursor.isNull(_cursorIndexOfOriginal) && _cursor.isNull(_cursorIndexOfLarge) && _cursor.isNull(_cursorIndexOfMasonry) && _cursor.isNull(_cursorIndexOfThumb)) {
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
            final LibraryFile _tmpLibraryFile;
            _tmpLibraryFile = new LibraryFile();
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
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfTakenAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfTakenAt);
            }
            _tmpLibraryFile.setTakenAt(__converters.toDate(_tmp_4));
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpLibraryFile.setCreatedAt(__converters.toDate(_tmp_5));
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
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfItemType)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfItemType);
            }
            _tmpLibraryFile.setItemType(__converters.toItemType(_tmp_6));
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
            final boolean _tmpIsFavorite;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpIsFavorite = _tmp_7 != 0;
            _tmpLibraryFile.setFavorite(_tmpIsFavorite);
            _tmpLibraryFile.setImages(_tmpImages);
            _result = new RecentUploadFile(_tmpLibraryFile);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The query object is reused for every later
          // invalidation, so it is released in finalize instead.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<RecentUploadFile>> loadAll() {
    final String _sql = "SELECT * FROM RecentUploadFile";
    // The query takes zero arguments, so nothing is bound before the statement is handed to the
    // tracker.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"RecentUploadFile"}, false, new Callable<List<RecentUploadFile>>() {
      @Override
      public List<RecentUploadFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
          // The list is pre-sized to the row count. The query has no ORDER BY, so the list follows
          // whatever order SQLite returns the rows in.
          final List<RecentUploadFile> _result = new ArrayList<RecentUploadFile>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once, and an
          // empty table gives an empty list.
          while(_cursor.moveToNext()) {
            final RecentUploadFile _item;
            final Images _tmpImages;
            // Uses the same rule as load: a null Images only when all four image columns are NULL.
            if (_cursor.isNull(_cursorIndexOfOriginal) && _cursor.isNull(_cursorIndexOfLarge) && _cursor.isNull(_cursorIndexOfMasonry) && _cursor.isNull(_cursorIndexOfThumb)) {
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
            final LibraryFile _tmpLibraryFile;
            _tmpLibraryFile = new LibraryFile();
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
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfTakenAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfTakenAt);
            }
            _tmpLibraryFile.setTakenAt(__converters.toDate(_tmp_4));
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpLibraryFile.setCreatedAt(__converters.toDate(_tmp_5));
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
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfItemType)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfItemType);
            }
            _tmpLibraryFile.setItemType(__converters.toItemType(_tmp_6));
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
            final boolean _tmpIsFavorite;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpIsFavorite = _tmp_7 != 0;
            _tmpLibraryFile.setFavorite(_tmpIsFavorite);
            _tmpLibraryFile.setImages(_tmpImages);
            _item = new RecentUploadFile(_tmpLibraryFile);
            _result.add(_item);
          }
          // Never null; with no rows the LiveData receives an empty list.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteList(final List<String> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list gets one placeholder per id. For three ids the text becomes DELETE FROM
    // RecentUploadFile WHERE id in (?,?,?).
    _stringBuilder.append("DELETE FROM RecentUploadFile WHERE id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call, because the SQL text depends on the list size and so cannot use
    // a shared statement.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Arguments are bound in list order starting at 1. A null entry is bound as NULL and matches
    // no row, and duplicate ids delete the same row only once.
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The delete runs in a transaction like the other writes, so observers of loadLive and loadAll
    // see either all of these rows gone or none.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Room gets no converter instances from outside for this DAO, because __converters is created
  // inside the class itself.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
