/*
 * Saves and looks up records of files uploaded from the device, each tied to a user, size and
 * name. insert writes one record in its own transaction. getAll returns a LiveData that reruns its
 * query whenever local_uploaded changes. contains and containsName each bind an EXISTS query and
 * pass it to queryInt, which runs it once and then releases it. A null user id binds NULL, and
 * because user_id = NULL is never true in SQL, such lookups find nothing.
 */
package com.ellelio.base.data.dao.localuploaded;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ellelio.base.models.uploads.LocalUploadedItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Records of uploaded local files in the local_uploaded table, one per size, name and user.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalUploadedDao_Impl extends LocalUploadedDao {
  private final RoomDatabase __db;

  // Created once in the constructor and reused by every insert, so Room keeps one compiled
  // statement between calls.
  private final EntityInsertionAdapter<LocalUploadedItem> __insertionAdapterOfLocalUploadedItem;

  public LocalUploadedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalUploadedItem = new EntityInsertionAdapter<LocalUploadedItem>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 binds NULL through nullif, so SQLite assigns the next id. A record of the same
        // size, name and user (the unique index) is replaced.
        return "INSERT OR REPLACE INTO `local_uploaded` (`id`,`file_size`,`file_name`,`user_id`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalUploadedItem value) {
        stmt.bindLong(1, value.getId());
        // Null fields bind as SQL NULL instead of failing, so a record may lack a size, name or
        // user.
        if (value.getFileSize() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getFileSize());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFileName());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
      }
    };
  }

  @Override
  public void insert(final LocalUploadedItem uploadItem) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalUploadedItem.insert(uploadItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<LocalUploadedItem>> getAll(final String userId) {
    final String _sql = "SELECT * FROM local_uploaded WHERE user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    // The statement is bound once and kept for the LiveData's whole life, so each rerun after a
    // local_uploaded change queries the same user. The false flag runs the read outside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"local_uploaded"}, false, new Callable<List<LocalUploadedItem>>() {
      @Override
      public List<LocalUploadedItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          // The list is sized to the row count. Rows arrive in whatever order SQLite returns them,
          // since the query has no ORDER BY.
          final List<LocalUploadedItem> _result = new ArrayList<LocalUploadedItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LocalUploadedItem _item = new LocalUploadedItem();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setFileSize(_cursor.isNull(_cursorIndexOfFileSize) ? null : _cursor.getLong(_cursorIndexOfFileSize));
            _item.setFileName(_cursor.isNull(_cursorIndexOfFileName) ? null : _cursor.getString(_cursorIndexOfFileName));
            _item.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Every rerun needs the statement, so it goes back to Room's pool only when this callable is
      // finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * 1 when a record of this user has this size and name, else 0.
   */
  @Override
  public int contains(final String userId, final long fileSize, final String fileName) {
    // A null user id or file name makes its comparison NULL, so no row matches and EXISTS gives 0.
    final String _sql = "SELECT EXISTS(SELECT 1 FROM local_uploaded WHERE user_id = ? AND file_size = ? AND file_name = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    _statement.bindLong(2, fileSize);
    if (fileName == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, fileName);
    }
    return queryInt(_statement);
  }

  /**
   * 1 when a record of this user has this name, whatever its size, else 0.
   */
  @Override
  public int containsName(final String userId, final String fileName) {
    final String _sql = "SELECT EXISTS(SELECT 1 FROM local_uploaded WHERE user_id = ? AND file_name = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    if (fileName == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, fileName);
    }
    return queryInt(_statement);
  }

  private int queryInt(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // EXISTS always yields exactly one row; the 0 fallback only covers an empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The caller acquired the statement for this single run, so it is returned to the pool here,
      // after the cursor is closed.
      _statement.release();
    }
  }

  // Returns an empty list, because this DAO declares no converter classes that must be supplied to
  // it.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
