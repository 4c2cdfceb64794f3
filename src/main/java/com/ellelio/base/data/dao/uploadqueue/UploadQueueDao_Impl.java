/*
 * Keeps a per-user queue of upload items in SQLite. The status codes 'Q' and 'F' decide which rows
 * the queue queries return. Inserts and updates bind all columns through bindColumns, and every
 * read maps rows back through readItems. One-argument queries are built by acquire, and
 * one-argument deletes run through executeWithString. Every write runs in its own transaction, and
 * each shared statement is acquired and released around a single use. Rows marked 'F' are left out
 * of getNextItemInQueue and getAllInQueue until retryFailedUpload or retryAllFailedUploads sets
 * them back to 'Q'.
 */
package com.ellelio.base.data.dao.uploadqueue;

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
import com.ellelio.base.models.uploads.UploadItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The upload queue in the upload_queue table, with the queries of UploadQueueDao. The columns are
 * those MIGRATION_1_2 and MIGRATION_2_3 create; foreverImageId and presignedUrl are not stored.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UploadQueueDao_Impl extends UploadQueueDao {
  private final RoomDatabase __db;

  // Used by both insert overloads, so a single item and a list take the same SQL.
  private final EntityInsertionAdapter<UploadItem> __insertionAdapterOfUploadItem;

  private final Converters __converters = new Converters();

  // Deletes by id only, so the other fields of the passed item play no part.
  private final EntityDeletionOrUpdateAdapter<UploadItem> __deletionAdapterOfUploadItem;

  private final EntityDeletionOrUpdateAdapter<UploadItem> __updateAdapterOfUploadItem;

  // Each SharedSQLiteStatement hands out one compiled statement. It must be released after each
  // use, which executeWithString and the retry methods do in finally.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteForUser;

  private final SharedSQLiteStatement __preparedStmtOfRetryAllFailedUploads;

  private final SharedSQLiteStatement __preparedStmtOfRetryFailedUpload;

  public UploadQueueDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUploadItem = new EntityInsertionAdapter<UploadItem>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 (a new item) binds NULL through nullif, so SQLite assigns the next id.
        return "INSERT OR REPLACE INTO `upload_queue` (`id`,`content_uri`,`file_name`,`type`,`size`,`retries`,`status`,`user_id`,`album_id`,`tag_id`,`tag_name`,`date_taken`,`latitude`,`longitude`,`width`,`height`,`orientation`,`album_owner_id`,`share_token`,`fail_description`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the same column order as the update, through the shared bindColumns.
      @Override
      public void bind(SupportSQLiteStatement stmt, UploadItem value) {
        bindColumns(stmt, value);
      }
    };
    this.__deletionAdapterOfUploadItem = new EntityDeletionOrUpdateAdapter<UploadItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `upload_queue` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UploadItem value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfUploadItem = new EntityDeletionOrUpdateAdapter<UploadItem>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new values clash with a unique constraint, the clashing row
        // is deleted instead of the update failing.
        return "UPDATE OR REPLACE `upload_queue` SET `id` = ?,`content_uri` = ?,`file_name` = ?,`type` = ?,`size` = ?,`retries` = ?,`status` = ?,`user_id` = ?,`album_id` = ?,`tag_id` = ?,`tag_name` = ?,`date_taken` = ?,`latitude` = ?,`longitude` = ?,`width` = ?,`height` = ?,`orientation` = ?,`album_owner_id` = ?,`share_token` = ?,`fail_description` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UploadItem value) {
        bindColumns(stmt, value);
        // Argument 21 is the WHERE id. For an item with id 7 the statement sets id = 7 where id =
        // 7, so the id stays the same, and an id not in the table updates nothing.
        stmt.bindLong(21, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null argument binds NULL, which matches no row, so nothing is deleted.
        return "delete from upload_queue where album_id = ?";
      }
    };
    this.__preparedStmtOfDeleteForUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of the user, whatever its status.
        return "delete from upload_queue WHERE user_id = ?";
      }
    };
    this.__preparedStmtOfRetryAllFailedUploads = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no user filter. Every failed row of every user goes back to 'Q', with its retry
        // count and failure text cleared.
        return "UPDATE upload_queue SET status = 'Q', retries = 0, fail_description = NULL WHERE status = 'F'";
      }
    };
    this.__preparedStmtOfRetryFailedUpload = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Resets the row with this id whatever its current status, not only failed rows.
        return "UPDATE upload_queue SET status = 'Q', retries = 0, fail_description = NULL WHERE id = ?";
      }
    };
  }

  @Override
  public void insert(final UploadItem uploadItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUploadItem.insert(uploadItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<UploadItem> uploadItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items share one transaction, so an exception on any item rolls back the whole list.
      __insertionAdapterOfUploadItem.insert(uploadItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UploadItem uploadItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of removed rows is dropped, so deleting an item that is not stored passes
      // silently.
      __deletionAdapterOfUploadItem.handle(uploadItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UploadItem uploadItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUploadItem.handle(uploadItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String albumOwnerId) {
    // Filters on album_id, the column the prepared statement tests, with the argument as given.
    executeWithString(__preparedStmtOfDelete, albumOwnerId);
  }

  @Override
  public void deleteForUser(final String userId) {
    executeWithString(__preparedStmtOfDeleteForUser, userId);
  }

  @Override
  public void retryAllFailedUploads() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it is returned even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRetryAllFailedUploads.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRetryAllFailedUploads.release(_stmt);
    }
  }

  @Override
  public void retryFailedUpload(final long uploadItemId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRetryFailedUpload.acquire();
    _stmt.bindLong(1, uploadItemId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRetryFailedUpload.release(_stmt);
    }
  }

  @Override
  public UploadItem getNextItemInQueue(final String userId) {
    // Both CASE branches give id, so rows sort by id descending and limit 1 picks the highest id;
    // with non-failed ids 3, 5 and 9 it returns 9. A NULL status makes status != 'F' NULL, so such
    // rows are skipped as well.
    final List<UploadItem> _items = queryItems("select * from upload_queue where status != 'F' and user_id = ? order by CASE WHEN album_id IS NULL OR album_id = '' THEN id ELSE id END DESC limit 1", userId);
    // If the user has no non-failed row, the result is null.
    return _items.isEmpty() ? null : _items.get(0);
  }

  @Override
  public List<UploadItem> getAllInQueue(final String userId) {
    // Same filter and order as getNextItemInQueue, without the limit, so the list starts with the
    // item that method would return.
    return queryItems("select * from upload_queue where status != 'F' and user_id = ? order by CASE WHEN album_id IS NULL OR album_id = '' THEN id ELSE id END DESC", userId);
  }

  @Override
  public List<UploadItem> getAll(final String userId) {
    // Includes every status and lists the oldest id first, the reverse of the queue queries.
    return queryItems("select * from upload_queue where user_id = ? order by id ASC", userId);
  }

  @Override
  public LiveData<List<UploadItem>> getAllObservable(final String userId) {
    final RoomSQLiteQuery _statement = acquire("select * from upload_queue where user_id = ? order by id ASC", userId);
    // The bound statement is kept and readItems reruns whenever upload_queue changes, for any
    // user. The false flag keeps the read outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"upload_queue"}, false, new Callable<List<UploadItem>>() {
      @Override
      public List<UploadItem> call() throws Exception {
        return readItems(_statement);
      }

      // Every rerun needs the statement, so it goes back to the pool only when the callable is
      // finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public int getFailedUploadCount(final String userId) {
    final RoomSQLiteQuery _statement = acquire("SELECT COUNT(*) FROM upload_queue WHERE status = 'F' AND user_id = ?", userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT always gives one row. A null user id counts 0, because user_id = NULL is never true.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Shared by delete and deleteForUser. It binds the single string argument (NULL for null), runs
  // the statement in its own transaction, and hands the statement back to its owner in finally.
  private void executeWithString(final SharedSQLiteStatement _preparedStmt, final String _arg) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = _preparedStmt.acquire();
    if (_arg == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, _arg);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      _preparedStmt.release(_stmt);
    }
  }

  // Takes a pooled query with one argument slot. The caller must release it: right after a one-off
  // read, or in finalize for LiveData.
  private static RoomSQLiteQuery acquire(final String _sql, final String userId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    return _statement;
  }

  // readItems builds the full list before returning, so releasing the statement afterwards is safe
  // for the result.
  private List<UploadItem> queryItems(final String _sql, final String userId) {
    final RoomSQLiteQuery _statement = acquire(_sql, userId);
    __db.assertNotSuspendingTransaction();
    try {
      return readItems(_statement);
    } finally {
      _statement.release();
    }
  }

  private List<UploadItem> readItems(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so every select * query can share this mapping; a missing
      // column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContentUri = CursorUtil.getColumnIndexOrThrow(_cursor, "content_uri");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfRetries = CursorUtil.getColumnIndexOrThrow(_cursor, "retries");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_id");
      final int _cursorIndexOfTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_name");
      final int _cursorIndexOfDateTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "date_taken");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
      final int _cursorIndexOfAlbumOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_owner_id");
      final int _cursorIndexOfShareToken = CursorUtil.getColumnIndexOrThrow(_cursor, "share_token");
      final int _cursorIndexOfFailDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "fail_description");
      final List<UploadItem> _result = new ArrayList<UploadItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UploadItem _item = new UploadItem();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setContentUri(_cursor.isNull(_cursorIndexOfContentUri) ? null : _cursor.getString(_cursorIndexOfContentUri));
        _item.setFileName(_cursor.isNull(_cursorIndexOfFileName) ? null : _cursor.getString(_cursorIndexOfFileName));
        // type and date_taken go back through Converters, reversing fromItemType and fromDate in
        // bindColumns.
        _item.setType(__converters.toItemType(_cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType)));
        _item.setSize(_cursor.isNull(_cursorIndexOfSize) ? null : _cursor.getLong(_cursorIndexOfSize));
        _item.setRetries(_cursor.isNull(_cursorIndexOfRetries) ? null : _cursor.getInt(_cursorIndexOfRetries));
        _item.setStatus(_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus));
        _item.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
        _item.setAlbumId(_cursor.isNull(_cursorIndexOfAlbumId) ? null : _cursor.getString(_cursorIndexOfAlbumId));
        _item.setTagId(_cursor.isNull(_cursorIndexOfTagId) ? null : _cursor.getString(_cursorIndexOfTagId));
        _item.setTagName(_cursor.isNull(_cursorIndexOfTagName) ? null : _cursor.getString(_cursorIndexOfTagName));
        _item.setDateTaken(__converters.toDate(_cursor.isNull(_cursorIndexOfDateTaken) ? null : _cursor.getLong(_cursorIndexOfDateTaken)));
        // Coordinates are bound as doubles and read back as floats here.
        _item.setLatitude(_cursor.isNull(_cursorIndexOfLatitude) ? null : _cursor.getFloat(_cursorIndexOfLatitude));
        _item.setLongitude(_cursor.isNull(_cursorIndexOfLongitude) ? null : _cursor.getFloat(_cursorIndexOfLongitude));
        _item.setWidth(_cursor.isNull(_cursorIndexOfWidth) ? null : _cursor.getInt(_cursorIndexOfWidth));
        _item.setHeight(_cursor.isNull(_cursorIndexOfHeight) ? null : _cursor.getInt(_cursorIndexOfHeight));
        _item.setOrientation(_cursor.isNull(_cursorIndexOfOrientation) ? null : _cursor.getInt(_cursorIndexOfOrientation));
        _item.setAlbumOwnerId(_cursor.isNull(_cursorIndexOfAlbumOwnerId) ? null : _cursor.getString(_cursorIndexOfAlbumOwnerId));
        _item.setShareToken(_cursor.isNull(_cursorIndexOfShareToken) ? null : _cursor.getString(_cursorIndexOfShareToken));
        _item.setFailDescription(_cursor.isNull(_cursorIndexOfFailDescription) ? null : _cursor.getString(_cursorIndexOfFailDescription));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /** Binds the 20 columns in table order, as the insert and the update both list them. */
  private void bindColumns(SupportSQLiteStatement stmt, UploadItem value) {
    // In the insert, an id of 0 becomes NULL through nullif so SQLite assigns one. The update
    // binds the id as given.
    stmt.bindLong(1, value.getId());
    if (value.getContentUri() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getContentUri());
    }
    if (value.getFileName() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getFileName());
    }
    // The type is stored in the string form that Converters gives it, and readItems turns it back
    // with toItemType.
    final String _tmp = __converters.fromItemType(value.getType());
    if (_tmp == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, _tmp);
    }
    if (value.getSize() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindLong(5, value.getSize());
    }
    if (value.getRetries() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindLong(6, value.getRetries());
    }
    if (value.getStatus() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getStatus());
    }
    if (value.getUserId() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getUserId());
    }
    if (value.getAlbumId() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getAlbumId());
    }
    if (value.getTagId() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getTagId());
    }
    if (value.getTagName() == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindString(11, value.getTagName());
    }
    // The date is stored as the long that fromDate returns; a null date, or a null result, stores
    // NULL.
    final Long _tmp_1 = __converters.fromDate(value.getDateTaken());
    if (_tmp_1 == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindLong(12, _tmp_1);
    }
    if (value.getLatitude() == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindDouble(13, value.getLatitude());
    }
    if (value.getLongitude() == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindDouble(14, value.getLongitude());
    }
    if (value.getWidth() == null) {
      stmt.bindNull(15);
    } else {
      stmt.bindLong(15, value.getWidth());
    }
    if (value.getHeight() == null) {
      stmt.bindNull(16);
    } else {
      stmt.bindLong(16, value.getHeight());
    }
    if (value.getOrientation() == null) {
      stmt.bindNull(17);
    } else {
      stmt.bindLong(17, value.getOrientation());
    }
    if (value.getAlbumOwnerId() == null) {
      stmt.bindNull(18);
    } else {
      stmt.bindString(18, value.getAlbumOwnerId());
    }
    if (value.getShareToken() == null) {
      stmt.bindNull(19);
    } else {
      stmt.bindString(19, value.getShareToken());
    }
    if (value.getFailDescription() == null) {
      stmt.bindNull(20);
    } else {
      stmt.bindString(20, value.getFailDescription());
    }
  }

  // Returns an empty list; Converters is created by this DAO's own field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
