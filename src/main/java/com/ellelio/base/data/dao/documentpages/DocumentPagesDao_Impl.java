/*
 * Stores and reads DocumentPage rows in the Room database, turning each page object into the 17
 * columns of the DocumentPage table and back. Writes go through a shared insertion adapter and a
 * shared DELETE statement, each wrapped in a database transaction that commits only if the
 * statement completes without throwing. Enum-like and nested image values pass through one
 * Converters instance in both directions. Reads are exposed as LiveData that requeries the table
 * for one file id whenever the DocumentPage table is invalidated.
 */
package com.ellelio.base.data.dao.documentpages;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ellelio.base.data.Converters;
import com.ellelio.base.models.Images;
import com.ellelio.base.models.files.DocumentPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DocumentPagesDao_Impl implements DocumentPagesDao {
  private final RoomDatabase __db;

  // Holds one INSERT OR REPLACE statement that is reused for every page written by insertAll.
  private final EntityInsertionAdapter<DocumentPage> __insertionAdapterOfDocumentPage;

  // Reusable DELETE statement; acquire and release must be paired so the underlying statement can
  // be shared by later calls.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Used both when binding values for writes and when rebuilding objects on reads, so each
  // converter pair must round-trip a value to the same object.
  private final Converters __converters = new Converters();

  public DocumentPagesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDocumentPage = new EntityInsertionAdapter<DocumentPage>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that breaks a uniqueness constraint is deleted and the new row
        // written in its place, so reinserting the same page overwrites it instead of failing. The
        // placeholder order here fixes the bind indices used below: position 1 is foreverFileId
        // and 17 is thumb.
        return "INSERT OR REPLACE INTO `DocumentPage` (`foreverFileId`,`index`,`thumbUrl`,`largeUrl`,`name`,`type`,`width`,`height`,`upload_source`,`provider_status`,`duration`,`screen_caps_count`,`favorite`,`original`,`large`,`masonry`,`thumb`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocumentPage value) {
        // Nullable text fields bind SQL NULL explicitly, because the statement is reused and a
        // stale value from an earlier row must not remain.
        if (value.getForeverFileId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getForeverFileId());
        }
        stmt.bindLong(2, value.getIndex());
        if (value.getThumbUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getThumbUrl());
        }
        if (value.getLargeUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLargeUrl());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        // The item type is stored as the converter's string form, and a null result is stored as
        // NULL.
        final String _tmp = __converters.fromItemType(value.getItemType());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        stmt.bindLong(7, value.getWidth());
        stmt.bindLong(8, value.getHeight());
        if (value.getUploadSource() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUploadSource());
        }
        if (value.getProviderStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getProviderStatus());
        }
        stmt.bindLong(11, value.getDuration());
        stmt.bindLong(12, value.getScreenCapsCount());
        final int _tmp_1;
        // SQLite has no boolean column type, so favorite is written as 1 or 0; getAll reads any
        // nonzero value as true.
        _tmp_1 = value.isFavorite() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        // The four image variants are flattened into their own columns rather than stored as one
        // value.
        final Images _tmpImages = value.getImages();
        if (_tmpImages != null) {
          final String _tmp_2 = __converters.fromItem(_tmpImages.getOriginal());
          if (_tmp_2 == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmp_2);
          }
          final String _tmp_3 = __converters.fromItem(_tmpImages.getLarge());
          if (_tmp_3 == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmp_3);
          }
          final String _tmp_4 = __converters.fromItem(_tmpImages.getMasonry());
          if (_tmp_4 == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmp_4);
          }
          final String _tmp_5 = __converters.fromItem(_tmpImages.getThumb());
          if (_tmp_5 == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmp_5);
          }
        } else {
          // A missing Images object leaves all four image columns NULL, which getAll turns back
          // into a null Images.
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DocumentPage";
        return _query;
      }
    };
  }

  // Writes the whole list in one transaction, so either every page is stored or, if any bind or
  // insert throws, none are. Calling it from a suspending transaction is rejected by the
  // assertion.
  @Override
  public void insertAll(final List<DocumentPage> documentPage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDocumentPage.insert(documentPage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default body for this operation inside one outer transaction, so its
  // writes commit or roll back together. Unlike the other write methods it does not assert against
  // a suspending transaction.
  @Override
  public void deleteAllThenInsertAll(final List<DocumentPage> documentPage) {
    __db.beginTransaction();
    try {
      DocumentPagesDao.DefaultImpls.deleteAllThenInsertAll(this, documentPage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every DocumentPage row regardless of file id.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts, and the finally block releases it
    // even when the delete throws.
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

  // Returns pages whose foreverFileId matches fileId; the result order is whatever SQLite returns,
  // since the query has no ORDER BY.
  @Override
  public LiveData<List<DocumentPage>> getAll(final String fileId) {
    // IS instead of = lets a null fileId match rows whose foreverFileId is NULL; with = such a
    // comparison would match nothing.
    final String _sql = "SELECT * FROM DocumentPage WHERE foreverFileId IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileId);
    }
    // The false flag runs the query outside a transaction. The callable is run again after each
    // invalidation of the DocumentPage table, so one bound statement serves every refresh.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DocumentPage"}, false, new Callable<List<DocumentPage>>() {
      @Override
      public List<DocumentPage> call() throws Exception {
        // Looks up the column index of each field by name once per query rather than once per row;
        // a missing column throws instead of reading the wrong data.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfForeverFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "foreverFileId");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUrl");
          final int _cursorIndexOfLargeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "largeUrl");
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
          // The list is sized from the row count, so an id with no pages yields an empty list
          // rather than null.
          final List<DocumentPage> _result = new ArrayList<DocumentPage>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Images _tmpImages;
            // Images is left null only when all four image columns are NULL. For example, a row
            // with only thumb set still gets an Images object, with original, large and masonry
            // converted from null.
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
              // Each image column is converted from its stored string, with NULL passed to the
              // converter as null.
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
            final DocumentPage _item;
            _item = new DocumentPage();
            final String _tmpForeverFileId;
            if (_cursor.isNull(_cursorIndexOfForeverFileId)) {
              _tmpForeverFileId = null;
            } else {
              _tmpForeverFileId = _cursor.getString(_cursorIndexOfForeverFileId);
            }
            _item.setForeverFileId(_tmpForeverFileId);
            final int _tmpIndex;
            // index, width, height, duration and screen caps count are read as primitives, so a
            // NULL in these columns comes back as 0.
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            _item.setIndex(_tmpIndex);
            final String _tmpThumbUrl;
            if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
              _tmpThumbUrl = null;
            } else {
              _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
            }
            _item.setThumbUrl(_tmpThumbUrl);
            final String _tmpLargeUrl;
            if (_cursor.isNull(_cursorIndexOfLargeUrl)) {
              _tmpLargeUrl = null;
            } else {
              _tmpLargeUrl = _cursor.getString(_cursorIndexOfLargeUrl);
            }
            _item.setLargeUrl(_tmpLargeUrl);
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
            // The type column goes through the converter even when NULL, so the converter decides
            // the value for a missing type.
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
            // Reverses the 1/0 encoding used when writing, e.g. a stored 1 becomes true.
            _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
            _item.setFavorite(_tmpFavorite);
            // Images is built before the page itself but attached last, after the scalar fields
            // are set.
            _item.setImages(_tmpImages);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query is returned to Room's statement pool only when the callable is
      // garbage-collected, since every refresh reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Room lists no externally supplied converters for this DAO; the converter object is created
  // directly in the field above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
