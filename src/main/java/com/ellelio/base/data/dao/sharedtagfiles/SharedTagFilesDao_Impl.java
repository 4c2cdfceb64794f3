/*
 * Stores and reads SharedTagFile rows in a Room SQLite table, each row flattening one TagFile, its
 * optional Images and the owning user id into seventeen columns. Writes go through an insertion
 * adapter that binds all seventeen placeholder positions, and through a shared delete statement
 * keyed on tag id and user id; both run inside a database transaction. Reads return LiveData that
 * re-runs the SELECT whenever the SharedTagFile table is invalidated, then rebuilds TagFile,
 * Images and SharedTagFile from each cursor row. One Converters instance turns item types and
 * image items into strings and back, so whatever text the write side stores must be readable by
 * the matching read method.
 */
package com.ellelio.base.data.dao.sharedtagfiles;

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
import com.ellelio.base.models.files.SharedTagFile;
import com.ellelio.base.models.files.TagFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SharedTagFilesDao_Impl implements SharedTagFilesDao {
  // Database this DAO runs against, used here for transactions, queries and change tracking.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert; it compiles the INSERT text from
  // createQuery and calls bind once per entity.
  private final EntityInsertionAdapter<SharedTagFile> __insertionAdapterOfSharedTagFile;

  // Shared by writes and reads, so the strings produced by fromItemType and fromItem are exactly
  // what toItemType and toItem receive back.
  private final Converters __converters = new Converters();

  // Reusable compiled DELETE; each use must acquire it and hand it back with release, as delete
  // does.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public SharedTagFilesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSharedTagFile = new EntityInsertionAdapter<SharedTagFile>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that collides on a key or unique constraint replace the old row
        // instead of failing. The column list order fixes placeholder positions 1 to 17, which
        // bind must follow.
        return "INSERT OR REPLACE INTO `SharedTagFile` (`user_id`,`id`,`tag_id`,`file_id`,`name`,`type`,`width`,`height`,`upload_source`,`provider_status`,`duration`,`screen_caps_count`,`favorite`,`original`,`large`,`masonry`,`thumb`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SharedTagFile value) {
        // Each nullable field is checked first, and a null value goes in as SQL NULL through
        // bindNull rather than bindString.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        final TagFile _tagFile = value.getTagFile();
        // With no TagFile, positions 2 to 17 are all bound NULL in the else branch, so the row
        // keeps only the user id.
        if (_tagFile != null) {
          if (_tagFile.getRelationshipId() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tagFile.getRelationshipId());
          }
          if (_tagFile.getTagId() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tagFile.getTagId());
          }
          if (_tagFile.getForeverFileId() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tagFile.getForeverFileId());
          }
          if (_tagFile.getName() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tagFile.getName());
          }
          final String _tmp;
          _tmp = __converters.fromItemType(_tagFile.getItemType());
          if (_tmp == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmp);
          }
          // Width, height, duration and screen cap count are primitives, so they are bound without
          // null checks.
          stmt.bindLong(7, _tagFile.getWidth());
          stmt.bindLong(8, _tagFile.getHeight());
          if (_tagFile.getUploadSource() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tagFile.getUploadSource());
          }
          if (_tagFile.getProviderStatus() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tagFile.getProviderStatus());
          }
          stmt.bindLong(11, _tagFile.getDuration());
          stmt.bindLong(12, _tagFile.getScreenCapsCount());
          final int _tmp_1;
          // SQLite has no boolean type, so favorite is stored as 1 for true and 0 for false;
          // loadAll reads any non-zero value as true.
          _tmp_1 = _tagFile.isFavorite() ? 1 : 0;
          stmt.bindLong(13, _tmp_1);
          final Images _tmpImages = _tagFile.getImages();
          // Each image size is converted separately; a missing Images object stores NULL in all
          // four image columns, which loadAll reads back as a null Images.
          if (_tmpImages != null) {
            final String _tmpOriginal;
            _tmpOriginal = __converters.fromItem(_tmpImages.getOriginal());
            if (_tmpOriginal == null) {
              stmt.bindNull(14);
            } else {
              stmt.bindString(14, _tmpOriginal);
            }
            final String _tmpLarge;
            _tmpLarge = __converters.fromItem(_tmpImages.getLarge());
            if (_tmpLarge == null) {
              stmt.bindNull(15);
            } else {
              stmt.bindString(15, _tmpLarge);
            }
            final String _tmpMasonry;
            _tmpMasonry = __converters.fromItem(_tmpImages.getMasonry());
            if (_tmpMasonry == null) {
              stmt.bindNull(16);
            } else {
              stmt.bindString(16, _tmpMasonry);
            }
            final String _tmpThumb;
            _tmpThumb = __converters.fromItem(_tmpImages.getThumb());
            if (_tmpThumb == null) {
              stmt.bindNull(17);
            } else {
              stmt.bindString(17, _tmpThumb);
            }
          } else {
            stmt.bindNull(14);
            stmt.bindNull(15);
            stmt.bindNull(16);
            stmt.bindNull(17);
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
        }
      }
    };
    // The tag id fills position 1 and the user id position 2, matching the order delete binds
    // them.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SharedTagFile WHERE tag_id = ? and user_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<SharedTagFile> tagFiles) {
    // Throws if called from within a suspending Room transaction, which this blocking method must
    // not run inside.
    __db.assertNotSuspendingTransaction();
    // The whole list goes in within one transaction: if any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back every row of the batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSharedTagFile.insert(tagFiles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllThenInsertAll(final String tagId, final String userId, final List<SharedTagFile> tagFiles) {
    // The interface's default body runs inside this transaction, so its steps commit together or
    // all roll back if one throws; transactions begun by any calls it makes on this DAO nest
    // inside this one.
    __db.beginTransaction();
    try {
      SharedTagFilesDao.DefaultImpls.deleteAllThenInsertAll(this, tagId, userId, tagFiles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String tagId, final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null id binds SQL NULL, and because tag_id = NULL is never true in SQL, a null argument
    // deletes nothing.
    if (tagId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tagId);
    }
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    // The transaction ends before release, and release sits in finally so the shared statement
    // returns for reuse even when the delete throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public LiveData<List<SharedTagFile>> loadAll(final String tagId, final String userId) {
    final String _sql = "SELECT * FROM SharedTagFile WHERE tag_id = ? AND user_id = ?";
    // Acquires a pooled query with two argument slots; it is kept for the LiveData's lifetime
    // because the callable re-runs it after each invalidation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // As in delete, a null id matches no rows, so the LiveData then emits an empty list.
    if (tagId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tagId);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Room re-runs the callable on its query executor whenever SharedTagFile changes while the
    // LiveData is observed; false means the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"SharedTagFile"}, false, new Callable<List<SharedTagFile>>() {
      @Override
      public List<SharedTagFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run, so the table's physical column
          // order does not matter; a missing column throws.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_id");
          final int _cursorIndexOfForeverFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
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
          // Initial capacity equals the row count, so the list never grows while filling.
          final List<SharedTagFile> _result = new ArrayList<SharedTagFile>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SharedTagFile _item;
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final Images _tmpImages;
            // Images is null only when all four image columns are NULL; for example, a row with
            // original set and the other three NULL yields an Images whose large, masonry and
            // thumb come from toItem(null).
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
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfLarge)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfLarge);
              }
              _tmpImages.setLarge(__converters.toItem(_tmp_2));
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfMasonry)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfMasonry);
              }
              _tmpImages.setMasonry(__converters.toItem(_tmp_4));
              final String _tmp_6;
              if (_cursor.isNull(_cursorIndexOfThumb)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfThumb);
              }
              _tmpImages.setThumb(__converters.toItem(_tmp_6));
            }
            // A TagFile is always built here, even for a row written with a null TagFile, so a
            // null TagFile on the write side comes back as a TagFile with null text fields.
            final TagFile _tmpFile;
            _tmpFile = new TagFile();
            _tmpFile.setRelationshipId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
            _tmpFile.setTagId(_cursor.isNull(_cursorIndexOfTagId) ? null : _cursor.getString(_cursorIndexOfTagId));
            _tmpFile.setForeverFileId(_cursor.isNull(_cursorIndexOfForeverFileId) ? null : _cursor.getString(_cursorIndexOfForeverFileId));
            _tmpFile.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfItemType)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfItemType);
            }
            _tmpFile.setItemType(__converters.toItemType(_tmp_8));
            // Unlike the text columns, numeric columns and favorite are read without an isNull
            // check.
            _tmpFile.setWidth(_cursor.getInt(_cursorIndexOfWidth));
            _tmpFile.setHeight(_cursor.getInt(_cursorIndexOfHeight));
            _tmpFile.setUploadSource(_cursor.isNull(_cursorIndexOfUploadSource) ? null : _cursor.getString(_cursorIndexOfUploadSource));
            _tmpFile.setProviderStatus(_cursor.isNull(_cursorIndexOfProviderStatus) ? null : _cursor.getString(_cursorIndexOfProviderStatus));
            _tmpFile.setDuration(_cursor.getLong(_cursorIndexOfDuration));
            _tmpFile.setScreenCapsCount(_cursor.getInt(_cursorIndexOfScreenCapsCount));
            final boolean _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfFavorite) != 0;
            _tmpFile.setFavorite(_tmp_10);
            _tmpFile.setImages(_tmpImages);
            // SharedTagFile takes the TagFile first and the user id second.
            _item = new SharedTagFile(_tmpFile,_tmpUserId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even if a converter throws partway through the
          // loop.
          _cursor.close();
        }
      }

      // Returns the pooled query only once the callable is garbage-collected, since every re-run
      // reuses it and it cannot be released after a single run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Empty because Converters is created directly as a field of this class rather than provided
  // from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
