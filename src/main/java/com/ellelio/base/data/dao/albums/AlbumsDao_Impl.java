/*
 * Stores and loads album records in one SQLite table through Room. Writes flatten an
 * AlbumMetaAugment (an owning user id plus a nested AlbumMeta and its Images) into 21 columns,
 * using one shared Converters instance for the privacy and image values. Reads rebuild the same
 * nesting from a cursor. The blocking methods wrap their statements in a transaction. The two
 * filtered loadAll variants return LiveData that re-queries whenever the table is written. The two
 * composite operations run the interface's default bodies inside a single transaction, one
 * blocking and one suspending.
 */
package com.ellelio.base.data.dao.albums;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ellelio.base.data.Converters;
import com.ellelio.base.models.Images;
import com.ellelio.base.models.album.AlbumMeta;
import com.ellelio.base.models.album.AlbumMeta.AlbumMetaAugment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AlbumsDao_Impl implements AlbumsDao {
  // Database every statement, transaction and query in this class runs against; all the adapters
  // below are bound to it in the constructor.
  private final RoomDatabase __db;

  // Writes whole rows with INSERT OR REPLACE, so inserting an album whose key conflicts with a
  // stored row replaces that row instead of failing.
  private final EntityInsertionAdapter<AlbumMetaAugment> __insertionAdapterOfAlbumMetaAugment;

  // One converter instance shared by every bind and read path. Privacy and the four image values
  // pass through it in both directions, so each to-method has to undo its from-method for records
  // to survive a round trip.
  private final Converters __converters = new Converters();

  // Deletes by the id column only. Every other field of the passed record is ignored when choosing
  // the row.
  private final EntityDeletionOrUpdateAdapter<AlbumMetaAugment> __deletionAdapterOfAlbumMetaAugment;

  // Rewrites all 21 columns of the row whose id matches the record's own id. It uses ABORT on
  // constraint conflicts rather than REPLACE.
  private final EntityDeletionOrUpdateAdapter<AlbumMetaAugment> __updateAdapterOfAlbumMetaAugment;

  // Reusable statement that empties the whole table with no filter.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reusable statement that deletes only the rows matching a user id and parent id pair, using
  // null-aware IS comparisons.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll_1;

  // Builds every write helper once. The SQL text each returns is fixed for the life of this
  // instance, and the placeholder order in that text is what the bind methods below rely on.
  public AlbumsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlbumMetaAugment = new EntityInsertionAdapter<AlbumMetaAugment>(__db) {
      @Override
      public String createQuery() {
        // Column order here defines the bind positions: user_id is 1, the AlbumMeta fields are 2
        // to 17, and the four image columns are 18 to 21. Adding a column means adding a
        // placeholder and a matching bind at the same position.
        return "INSERT OR REPLACE INTO `AlbumMetaAugment` (`user_id`,`id`,`slug`,`name`,`privacy`,`albums_count`,`photos_count`,`documents_count`,`projects_count`,`videos_count`,`audios_count`,`files_count`,`share_token`,`file_sort`,`collaborative`,`can_contribute`,`parent_id`,`original`,`large`,`masonry`,`thumb`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlbumMetaAugment value) {
        // User id is bound outside the AlbumMeta check, so a record with a null AlbumMeta still
        // keeps its owner.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        // A null AlbumMeta falls to the else branch, which writes NULL into all twenty columns
        // from 2 to 21, including the count and flag columns.
        final AlbumMeta _tmpAlbumMeta = value.getAlbumMeta();
        if (_tmpAlbumMeta != null) {
          if (_tmpAlbumMeta.getId() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmpAlbumMeta.getId());
          }
          if (_tmpAlbumMeta.getSlug() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpAlbumMeta.getSlug());
          }
          if (_tmpAlbumMeta.getName() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpAlbumMeta.getName());
          }
          // Privacy is stored as whatever string the converter produces. A null from the converter
          // becomes a SQL NULL rather than a literal string.
          final String _tmp = __converters.fromPrivacy(_tmpAlbumMeta.getPrivacy());
          if (_tmp == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmp);
          }
          // The counts are primitive ints with no null case, so they are bound as numbers
          // directly; a count of 0 is stored as 0, not NULL.
          stmt.bindLong(6, _tmpAlbumMeta.getAlbumsCount());
          stmt.bindLong(7, _tmpAlbumMeta.getPhotosCount());
          stmt.bindLong(8, _tmpAlbumMeta.getDocumentsCount());
          stmt.bindLong(9, _tmpAlbumMeta.getProjectsCount());
          stmt.bindLong(10, _tmpAlbumMeta.getVideosCount());
          stmt.bindLong(11, _tmpAlbumMeta.getAudiosCount());
          stmt.bindLong(12, _tmpAlbumMeta.getFilesCount());
          if (_tmpAlbumMeta.getShareToken() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpAlbumMeta.getShareToken());
          }
          if (_tmpAlbumMeta.getFileSort() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpAlbumMeta.getFileSort());
          }
          // Booleans are stored as integers, true as 1 and false as 0. The readers turn any
          // non-zero value back into true.
          final int _tmp_1 = _tmpAlbumMeta.getCollaborative() ? 1 : 0;
          stmt.bindLong(15, _tmp_1);
          final int _tmp_2 = _tmpAlbumMeta.getCanContribute() ? 1 : 0;
          stmt.bindLong(16, _tmp_2);
          // The parent album value is written to the parent_id column, which is the column the
          // user-and-parent filters elsewhere compare against.
          if (_tmpAlbumMeta.getParentAlbum() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpAlbumMeta.getParentAlbum());
          }
          // Each image size is converted and bound on its own, so one missing size only nulls its
          // own column. A null Images object writes NULL into all four.
          final Images _tmpImages = _tmpAlbumMeta.getImages();
          if (_tmpImages != null) {
            // original goes to 18, large to 19, masonry to 20 and thumb to 21. The readers use the
            // same column names, so this pairing has to stay in step with them.
            final String _tmp_3 = __converters.fromItem(_tmpImages.getOriginal());
            if (_tmp_3 == null) {
              stmt.bindNull(18);
            } else {
              stmt.bindString(18, _tmp_3);
            }
            final String _tmp_4 = __converters.fromItem(_tmpImages.getLarge());
            if (_tmp_4 == null) {
              stmt.bindNull(19);
            } else {
              stmt.bindString(19, _tmp_4);
            }
            final String _tmp_5 = __converters.fromItem(_tmpImages.getMasonry());
            if (_tmp_5 == null) {
              stmt.bindNull(20);
            } else {
              stmt.bindString(20, _tmp_5);
            }
            final String _tmp_6 = __converters.fromItem(_tmpImages.getThumb());
            if (_tmp_6 == null) {
              stmt.bindNull(21);
            } else {
              stmt.bindString(21, _tmp_6);
            }
          } else {
            stmt.bindNull(18);
            stmt.bindNull(19);
            stmt.bindNull(20);
            stmt.bindNull(21);
          }
        } else {
          // With no AlbumMeta there is nothing to bind for positions 2 to 21, so each becomes
          // NULL. This includes id, so the stored row has no id value.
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
          stmt.bindNull(20);
          stmt.bindNull(21);
        }
      }
    };
    this.__deletionAdapterOfAlbumMetaAugment = new EntityDeletionOrUpdateAdapter<AlbumMetaAugment>(__db) {
      @Override
      public String createQuery() {
        // Only one placeholder: the row is chosen by id alone.
        return "DELETE FROM `AlbumMetaAugment` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlbumMetaAugment value) {
        // A null AlbumMeta or null id binds NULL. Since `id = NULL` is never true in SQL, such a
        // delete removes no row.
        final AlbumMeta _tmpAlbumMeta = value.getAlbumMeta();
        if (_tmpAlbumMeta != null) {
          if (_tmpAlbumMeta.getId() == null) {
            stmt.bindNull(1);
          } else {
            stmt.bindString(1, _tmpAlbumMeta.getId());
          }
        } else {
          stmt.bindNull(1);
        }
      }
    };
    this.__updateAdapterOfAlbumMetaAugment = new EntityDeletionOrUpdateAdapter<AlbumMetaAugment>(__db) {
      @Override
      public String createQuery() {
        // Twenty-two placeholders: 1 to 21 mirror the insert column order, and the 22nd is the id
        // in the WHERE clause.
        return "UPDATE OR ABORT `AlbumMetaAugment` SET `user_id` = ?,`id` = ?,`slug` = ?,`name` = ?,`privacy` = ?,`albums_count` = ?,`photos_count` = ?,`documents_count` = ?,`projects_count` = ?,`videos_count` = ?,`audios_count` = ?,`files_count` = ?,`share_token` = ?,`file_sort` = ?,`collaborative` = ?,`can_contribute` = ?,`parent_id` = ?,`original` = ?,`large` = ?,`masonry` = ?,`thumb` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlbumMetaAugment value) {
        // Positions 1 to 21 are bound exactly as in the insert adapter, so any change to one
        // binding has to be copied to the other.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        final AlbumMeta _tmpAlbumMeta = value.getAlbumMeta();
        if (_tmpAlbumMeta != null) {
          if (_tmpAlbumMeta.getId() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmpAlbumMeta.getId());
          }
          if (_tmpAlbumMeta.getSlug() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpAlbumMeta.getSlug());
          }
          if (_tmpAlbumMeta.getName() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpAlbumMeta.getName());
          }
          final String _tmp = __converters.fromPrivacy(_tmpAlbumMeta.getPrivacy());
          if (_tmp == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmp);
          }
          stmt.bindLong(6, _tmpAlbumMeta.getAlbumsCount());
          stmt.bindLong(7, _tmpAlbumMeta.getPhotosCount());
          stmt.bindLong(8, _tmpAlbumMeta.getDocumentsCount());
          stmt.bindLong(9, _tmpAlbumMeta.getProjectsCount());
          stmt.bindLong(10, _tmpAlbumMeta.getVideosCount());
          stmt.bindLong(11, _tmpAlbumMeta.getAudiosCount());
          stmt.bindLong(12, _tmpAlbumMeta.getFilesCount());
          if (_tmpAlbumMeta.getShareToken() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpAlbumMeta.getShareToken());
          }
          if (_tmpAlbumMeta.getFileSort() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpAlbumMeta.getFileSort());
          }
          final int _tmp_1 = _tmpAlbumMeta.getCollaborative() ? 1 : 0;
          stmt.bindLong(15, _tmp_1);
          final int _tmp_2 = _tmpAlbumMeta.getCanContribute() ? 1 : 0;
          stmt.bindLong(16, _tmp_2);
          if (_tmpAlbumMeta.getParentAlbum() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpAlbumMeta.getParentAlbum());
          }
          final Images _tmpImages = _tmpAlbumMeta.getImages();
          if (_tmpImages != null) {
            final String _tmp_3 = __converters.fromItem(_tmpImages.getOriginal());
            if (_tmp_3 == null) {
              stmt.bindNull(18);
            } else {
              stmt.bindString(18, _tmp_3);
            }
            final String _tmp_4 = __converters.fromItem(_tmpImages.getLarge());
            if (_tmp_4 == null) {
              stmt.bindNull(19);
            } else {
              stmt.bindString(19, _tmp_4);
            }
            final String _tmp_5 = __converters.fromItem(_tmpImages.getMasonry());
            if (_tmp_5 == null) {
              stmt.bindNull(20);
            } else {
              stmt.bindString(20, _tmp_5);
            }
            final String _tmp_6 = __converters.fromItem(_tmpImages.getThumb());
            if (_tmp_6 == null) {
              stmt.bindNull(21);
            } else {
              stmt.bindString(21, _tmp_6);
            }
          } else {
            stmt.bindNull(18);
            stmt.bindNull(19);
            stmt.bindNull(20);
            stmt.bindNull(21);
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
          stmt.bindNull(20);
          stmt.bindNull(21);
        }
        // The WHERE id is read from the same record as the SET id, so both are always equal. This
        // method can change every column except which id a row has.
        final AlbumMeta _tmpAlbumMeta_1 = value.getAlbumMeta();
        if (_tmpAlbumMeta_1 != null) {
          if (_tmpAlbumMeta_1.getId() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpAlbumMeta_1.getId());
          }
        } else {
          // Without an AlbumMeta the WHERE id is NULL, which matches no row, so the update changes
          // nothing.
          stmt.bindNull(22);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row for every user is removed.
        final String _query = "DELETE FROM albummetaaugment";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // IS is used instead of = so that NULL arguments match NULL columns. For example, userId
        // "u1" with a null parentId deletes u1's rows whose parent_id is NULL, where `= NULL`
        // would delete nothing.
        final String _query = "DELETE FROM albummetaaugment WHERE user_id IS ? AND parent_id IS ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final AlbumMetaAugment album) {
    // Throws if called from inside a coroutine transaction opened with withTransaction, where a
    // blocking transaction on this thread would not join it.
    __db.assertNotSuspendingTransaction();
    // begin, mark successful, end: endTransaction commits only if setTransactionSuccessful was
    // reached, so an exception from the insert rolls the write back.
    __db.beginTransaction();
    try {
      // A row whose key conflicts with the new one is replaced rather than raising an error.
      __insertionAdapterOfAlbumMetaAugment.insert(album);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<AlbumMetaAugment> albums) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every record in the list is written inside the same transaction. A failure on any one of
      // them leaves none of them stored, and an empty list writes nothing.
      __insertionAdapterOfAlbumMetaAugment.insert(albums);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AlbumMetaAugment album) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter reports how many rows it deleted, but that count is dropped; deleting a record
      // with no stored row is not an error.
      __deletionAdapterOfAlbumMetaAugment.handle(album);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final AlbumMetaAugment album) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the affected-row count is dropped, so updating a record with no matching
      // id silently changes nothing.
      __updateAdapterOfAlbumMetaAugment.handle(album);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllThenInsertAll(final String userId, final String parentId,
      final List<AlbumMetaAugment> albums) {
    // The delete and the inserts done by the interface's default body all commit or roll back
    // together. The inner calls open their own transactions, which nest inside this one. Unlike
    // the other blocking methods, this one does not first assert that it is outside a coroutine
    // transaction.
    __db.beginTransaction();
    try {
      // Passing this instance lets the default body call this class's deleteAll and insertAll, so
      // they run under the outer transaction begun above.
      AlbumsDao.DefaultImpls.deleteAllThenInsertAll(AlbumsDao_Impl.this, userId, parentId, albums);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object moveAlbums(final String newParentAlbumId, final List<String> albumsIdsToMove,
      final Continuation<? super Unit> continuation) {
    // Runs the interface's default moveAlbums body inside a suspending Room transaction. Following
    // the Kotlin coroutine convention, it returns either the finished result or the suspension
    // marker, and the continuation is resumed when the transaction ends.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> AlbumsDao.DefaultImpls.moveAlbums(AlbumsDao_Impl.this, newParentAlbumId, albumsIdsToMove, __cont), continuation);
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and handed back in the finally block,
    // so it is returned for the next caller even if the delete throws.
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
  public void deleteAll(final String userId, final String parentId) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound on the acquired statement before the transaction starts. Position 1 is
    // user_id and position 2 is parent_id, matching the order of the IS clauses.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll_1.acquire();
    int _argIndex = 1;
    // A null user id binds SQL NULL, which through IS selects rows whose user_id is NULL rather
    // than matching nothing.
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (parentId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, parentId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the statement is not reused while its transaction is
      // still open.
      __preparedStmtOfDeleteAll_1.release(_stmt);
    }
  }

  @Override
  public List<AlbumMetaAugment> loadAll(final List<String> ids) {
    // The IN list is built with one placeholder per id. For ids ["a","b","c"] the SQL becomes `...
    // WHERE id in (?,?,?)` with three bind arguments. The SQL text therefore depends on the list
    // size and cannot be one fixed statement.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM albummetaaugment WHERE id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The only arguments are the list items, so the argument count equals the list size.
    final int _argCount = 0 + _inputSize;
    // The query object comes from a shared pool and is handed back by release() in the finally
    // block below. The caller must not keep it after this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      // A null id binds SQL NULL, and since IN compares with equality, a NULL in the list never
      // matches a row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Checked after binding but before the query runs, so a call inside a coroutine transaction
    // throws without having touched the database.
    __db.assertNotSuspendingTransaction();
    // The false and null arguments ask for neither a copied cursor nor a cancellation signal, so
    // the cursor reads straight from the query result.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and reused for every row. A
      // missing column throws here instead of returning partial records.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "privacy");
      final int _cursorIndexOfAlbumsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "albums_count");
      final int _cursorIndexOfPhotosCount = CursorUtil.getColumnIndexOrThrow(_cursor, "photos_count");
      final int _cursorIndexOfDocumentsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "documents_count");
      final int _cursorIndexOfProjectsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "projects_count");
      final int _cursorIndexOfVideosCount = CursorUtil.getColumnIndexOrThrow(_cursor, "videos_count");
      final int _cursorIndexOfAudiosCount = CursorUtil.getColumnIndexOrThrow(_cursor, "audios_count");
      final int _cursorIndexOfFilesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "files_count");
      final int _cursorIndexOfShareToken = CursorUtil.getColumnIndexOrThrow(_cursor, "share_token");
      final int _cursorIndexOfFileSort = CursorUtil.getColumnIndexOrThrow(_cursor, "file_sort");
      final int _cursorIndexOfCollaborative = CursorUtil.getColumnIndexOrThrow(_cursor, "collaborative");
      final int _cursorIndexOfCanContribute = CursorUtil.getColumnIndexOrThrow(_cursor, "can_contribute");
      final int _cursorIndexOfParentAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "original");
      final int _cursorIndexOfLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "large");
      final int _cursorIndexOfMasonry = CursorUtil.getColumnIndexOrThrow(_cursor, "masonry");
      final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
      // The list is presized to the number of rows, and rows are added in cursor order, which this
      // query does not sort.
      final List<AlbumMetaAugment> _result = new ArrayList<AlbumMetaAugment>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AlbumMetaAugment _item_1;
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final Images _tmpImages;
        // An Images object is created only if at least one of the four image columns is non-NULL.
        // A row whose images were all stored as NULL reads back with a null Images, not an empty
        // one.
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
          // Each image column goes through the converter even when it is NULL. What toItem returns
          // for a null string is up to the converter.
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
        final AlbumMeta _tmpAlbumMeta;
        // Unlike Images, an AlbumMeta is always created, even for a row that was inserted with a
        // null AlbumMeta and so has every meta column NULL. The reader never returns a record
        // whose AlbumMeta is null.
        _tmpAlbumMeta = new AlbumMeta();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _tmpAlbumMeta.setId(_tmpId);
        final String _tmpSlug;
        if (_cursor.isNull(_cursorIndexOfSlug)) {
          _tmpSlug = null;
        } else {
          _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
        }
        _tmpAlbumMeta.setSlug(_tmpSlug);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _tmpAlbumMeta.setName(_tmpName);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfPrivacy)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfPrivacy);
        }
        // Privacy is rebuilt from its stored string by the converter that produced it on write.
        _tmpAlbumMeta.setPrivacy(__converters.toPrivacy(_tmp_4));
        final int _tmpAlbumsCount;
        // The counts are read as plain ints with no NULL check, unlike the string fields above
        // them.
        _tmpAlbumsCount = _cursor.getInt(_cursorIndexOfAlbumsCount);
        _tmpAlbumMeta.setAlbumsCount(_tmpAlbumsCount);
        final int _tmpPhotosCount;
        _tmpPhotosCount = _cursor.getInt(_cursorIndexOfPhotosCount);
        _tmpAlbumMeta.setPhotosCount(_tmpPhotosCount);
        final int _tmpDocumentsCount;
        _tmpDocumentsCount = _cursor.getInt(_cursorIndexOfDocumentsCount);
        _tmpAlbumMeta.setDocumentsCount(_tmpDocumentsCount);
        final int _tmpProjectsCount;
        _tmpProjectsCount = _cursor.getInt(_cursorIndexOfProjectsCount);
        _tmpAlbumMeta.setProjectsCount(_tmpProjectsCount);
        final int _tmpVideosCount;
        _tmpVideosCount = _cursor.getInt(_cursorIndexOfVideosCount);
        _tmpAlbumMeta.setVideosCount(_tmpVideosCount);
        final int _tmpAudiosCount;
        _tmpAudiosCount = _cursor.getInt(_cursorIndexOfAudiosCount);
        _tmpAlbumMeta.setAudiosCount(_tmpAudiosCount);
        final int _tmpFilesCount;
        _tmpFilesCount = _cursor.getInt(_cursorIndexOfFilesCount);
        _tmpAlbumMeta.setFilesCount(_tmpFilesCount);
        final String _tmpShareToken;
        if (_cursor.isNull(_cursorIndexOfShareToken)) {
          _tmpShareToken = null;
        } else {
          _tmpShareToken = _cursor.getString(_cursorIndexOfShareToken);
        }
        _tmpAlbumMeta.setShareToken(_tmpShareToken);
        final String _tmpFileSort;
        if (_cursor.isNull(_cursorIndexOfFileSort)) {
          _tmpFileSort = null;
        } else {
          _tmpFileSort = _cursor.getString(_cursorIndexOfFileSort);
        }
        _tmpAlbumMeta.setFileSort(_tmpFileSort);
        final boolean _tmpCollaborative;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfCollaborative);
        // Any non-zero stored value reads as true, matching the 1/0 encoding used when binding.
        _tmpCollaborative = _tmp_5 != 0;
        _tmpAlbumMeta.setCollaborative(_tmpCollaborative);
        final boolean _tmpCanContribute;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfCanContribute);
        _tmpCanContribute = _tmp_6 != 0;
        _tmpAlbumMeta.setCanContribute(_tmpCanContribute);
        final String _tmpParentAlbum;
        if (_cursor.isNull(_cursorIndexOfParentAlbum)) {
          _tmpParentAlbum = null;
        } else {
          _tmpParentAlbum = _cursor.getString(_cursorIndexOfParentAlbum);
        }
        // The parent_id column fills the parent album field, the reverse of the binding at
        // position 17.
        _tmpAlbumMeta.setParentAlbum(_tmpParentAlbum);
        _tmpAlbumMeta.setImages(_tmpImages);
        // Constructor arguments are the meta first and the user id second, the reverse of the
        // column order.
        _item_1 = new AlbumMetaAugment(_tmpAlbumMeta,_tmpUserId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query both happen in finally, so neither is
      // leaked when a column lookup or conversion throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<AlbumMetaAugment>> loadAll(final String userId, final String parentId) {
    // The IS comparisons make null arguments select NULL columns. For example, a null parentId
    // with userId "u1" returns u1's rows with no parent_id.
    final String _sql = "SELECT * FROM albummetaaugment WHERE user_id IS ? AND parent_id IS ?";
    // Unlike loadAll(ids), this query is acquired and bound once, outside the LiveData. Every
    // later re-run reuses the same bound arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentId);
    }
    // The LiveData watches the albummetaaugment table. Any write to it through this database
    // invalidates the data and re-runs the Callable while the LiveData has observers. The false
    // flag means the query is not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"albummetaaugment"}, false, new Callable<List<AlbumMetaAugment>>() {
      @Override
      public List<AlbumMetaAugment> call() throws Exception {
        // Each run opens a fresh cursor on the same bound statement. This runs off the caller's
        // thread each time the LiveData refreshes, not when this method returns.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "privacy");
          final int _cursorIndexOfAlbumsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "albums_count");
          final int _cursorIndexOfPhotosCount = CursorUtil.getColumnIndexOrThrow(_cursor, "photos_count");
          final int _cursorIndexOfDocumentsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "documents_count");
          final int _cursorIndexOfProjectsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "projects_count");
          final int _cursorIndexOfVideosCount = CursorUtil.getColumnIndexOrThrow(_cursor, "videos_count");
          final int _cursorIndexOfAudiosCount = CursorUtil.getColumnIndexOrThrow(_cursor, "audios_count");
          final int _cursorIndexOfFilesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "files_count");
          final int _cursorIndexOfShareToken = CursorUtil.getColumnIndexOrThrow(_cursor, "share_token");
          final int _cursorIndexOfFileSort = CursorUtil.getColumnIndexOrThrow(_cursor, "file_sort");
          final int _cursorIndexOfCollaborative = CursorUtil.getColumnIndexOrThrow(_cursor, "collaborative");
          final int _cursorIndexOfCanContribute = CursorUtil.getColumnIndexOrThrow(_cursor, "can_contribute");
          final int _cursorIndexOfParentAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "original");
          final int _cursorIndexOfLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "large");
          final int _cursorIndexOfMasonry = CursorUtil.getColumnIndexOrThrow(_cursor, "masonry");
          final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
          final List<AlbumMetaAugment> _result = new ArrayList<AlbumMetaAugment>(_cursor.getCount());
          // Row mapping is the same as in loadAll(ids), field by field, so a schema change has to
          // be applied to all three readers and to both write adapters.
          while(_cursor.moveToNext()) {
            final AlbumMetaAugment _item;
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final Images _tmpImages;
            // Same rule as the other readers: a null Images only when all four image columns are
            // NULL.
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
            final AlbumMeta _tmpAlbumMeta;
            // An AlbumMeta is always created, so observers never receive an entry with a null
            // AlbumMeta.
            _tmpAlbumMeta = new AlbumMeta();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _tmpAlbumMeta.setId(_tmpId);
            final String _tmpSlug;
            if (_cursor.isNull(_cursorIndexOfSlug)) {
              _tmpSlug = null;
            } else {
              _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            }
            _tmpAlbumMeta.setSlug(_tmpSlug);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _tmpAlbumMeta.setName(_tmpName);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfPrivacy)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfPrivacy);
            }
            _tmpAlbumMeta.setPrivacy(__converters.toPrivacy(_tmp_4));
            final int _tmpAlbumsCount;
            _tmpAlbumsCount = _cursor.getInt(_cursorIndexOfAlbumsCount);
            _tmpAlbumMeta.setAlbumsCount(_tmpAlbumsCount);
            final int _tmpPhotosCount;
            _tmpPhotosCount = _cursor.getInt(_cursorIndexOfPhotosCount);
            _tmpAlbumMeta.setPhotosCount(_tmpPhotosCount);
            final int _tmpDocumentsCount;
            _tmpDocumentsCount = _cursor.getInt(_cursorIndexOfDocumentsCount);
            _tmpAlbumMeta.setDocumentsCount(_tmpDocumentsCount);
            final int _tmpProjectsCount;
            _tmpProjectsCount = _cursor.getInt(_cursorIndexOfProjectsCount);
            _tmpAlbumMeta.setProjectsCount(_tmpProjectsCount);
            final int _tmpVideosCount;
            _tmpVideosCount = _cursor.getInt(_cursorIndexOfVideosCount);
            _tmpAlbumMeta.setVideosCount(_tmpVideosCount);
            final int _tmpAudiosCount;
            _tmpAudiosCount = _cursor.getInt(_cursorIndexOfAudiosCount);
            _tmpAlbumMeta.setAudiosCount(_tmpAudiosCount);
            final int _tmpFilesCount;
            _tmpFilesCount = _cursor.getInt(_cursorIndexOfFilesCount);
            _tmpAlbumMeta.setFilesCount(_tmpFilesCount);
            final String _tmpShareToken;
            if (_cursor.isNull(_cursorIndexOfShareToken)) {
              _tmpShareToken = null;
            } else {
              _tmpShareToken = _cursor.getString(_cursorIndexOfShareToken);
            }
            _tmpAlbumMeta.setShareToken(_tmpShareToken);
            final String _tmpFileSort;
            if (_cursor.isNull(_cursorIndexOfFileSort)) {
              _tmpFileSort = null;
            } else {
              _tmpFileSort = _cursor.getString(_cursorIndexOfFileSort);
            }
            _tmpAlbumMeta.setFileSort(_tmpFileSort);
            final boolean _tmpCollaborative;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfCollaborative);
            _tmpCollaborative = _tmp_5 != 0;
            _tmpAlbumMeta.setCollaborative(_tmpCollaborative);
            final boolean _tmpCanContribute;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfCanContribute);
            _tmpCanContribute = _tmp_6 != 0;
            _tmpAlbumMeta.setCanContribute(_tmpCanContribute);
            final String _tmpParentAlbum;
            if (_cursor.isNull(_cursorIndexOfParentAlbum)) {
              _tmpParentAlbum = null;
            } else {
              _tmpParentAlbum = _cursor.getString(_cursorIndexOfParentAlbum);
            }
            _tmpAlbumMeta.setParentAlbum(_tmpParentAlbum);
            _tmpAlbumMeta.setImages(_tmpImages);
            // The meta comes first and the user id second, as in the other readers.
            _item = new AlbumMetaAugment(_tmpAlbumMeta,_tmpUserId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run. The statement must stay usable for the next
          // invalidation, so it is not released here.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned only when this Callable is garbage-collected, which ties
        // the statement's lifetime to the LiveData that holds the Callable.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<AlbumMetaAugment>> loadAll(final String userId, final String parentId,
      final String privacy) {
    // Privacy is compared as a raw string against the stored column. The caller must pass the same
    // string form the converter writes for that privacy value, or no rows match.
    final String _sql = "SELECT * FROM albummetaaugment WHERE user_id IS ? AND parent_id IS ? AND privacy IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentId);
    }
    // Position 3 is the privacy filter. A null privacy matches rows whose privacy column is NULL,
    // through IS.
    _argIndex = 3;
    if (privacy == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, privacy);
    }
    // Same refresh behaviour as the two-argument variant: the query re-runs after any write to the
    // table while observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"albummetaaugment"}, false, new Callable<List<AlbumMetaAugment>>() {
      @Override
      public List<AlbumMetaAugment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "privacy");
          final int _cursorIndexOfAlbumsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "albums_count");
          final int _cursorIndexOfPhotosCount = CursorUtil.getColumnIndexOrThrow(_cursor, "photos_count");
          final int _cursorIndexOfDocumentsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "documents_count");
          final int _cursorIndexOfProjectsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "projects_count");
          final int _cursorIndexOfVideosCount = CursorUtil.getColumnIndexOrThrow(_cursor, "videos_count");
          final int _cursorIndexOfAudiosCount = CursorUtil.getColumnIndexOrThrow(_cursor, "audios_count");
          final int _cursorIndexOfFilesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "files_count");
          final int _cursorIndexOfShareToken = CursorUtil.getColumnIndexOrThrow(_cursor, "share_token");
          final int _cursorIndexOfFileSort = CursorUtil.getColumnIndexOrThrow(_cursor, "file_sort");
          final int _cursorIndexOfCollaborative = CursorUtil.getColumnIndexOrThrow(_cursor, "collaborative");
          final int _cursorIndexOfCanContribute = CursorUtil.getColumnIndexOrThrow(_cursor, "can_contribute");
          final int _cursorIndexOfParentAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "original");
          final int _cursorIndexOfLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "large");
          final int _cursorIndexOfMasonry = CursorUtil.getColumnIndexOrThrow(_cursor, "masonry");
          final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
          final List<AlbumMetaAugment> _result = new ArrayList<AlbumMetaAugment>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AlbumMetaAugment _item;
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final Images _tmpImages;
            // An Images object is built only when at least one of the four image columns holds a
            // value.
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
            final AlbumMeta _tmpAlbumMeta;
            // AlbumMeta is created unconditionally, as in the other readers.
            _tmpAlbumMeta = new AlbumMeta();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _tmpAlbumMeta.setId(_tmpId);
            final String _tmpSlug;
            if (_cursor.isNull(_cursorIndexOfSlug)) {
              _tmpSlug = null;
            } else {
              _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            }
            _tmpAlbumMeta.setSlug(_tmpSlug);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _tmpAlbumMeta.setName(_tmpName);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfPrivacy)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfPrivacy);
            }
            _tmpAlbumMeta.setPrivacy(__converters.toPrivacy(_tmp_4));
            final int _tmpAlbumsCount;
            _tmpAlbumsCount = _cursor.getInt(_cursorIndexOfAlbumsCount);
            _tmpAlbumMeta.setAlbumsCount(_tmpAlbumsCount);
            final int _tmpPhotosCount;
            _tmpPhotosCount = _cursor.getInt(_cursorIndexOfPhotosCount);
            _tmpAlbumMeta.setPhotosCount(_tmpPhotosCount);
            final int _tmpDocumentsCount;
            _tmpDocumentsCount = _cursor.getInt(_cursorIndexOfDocumentsCount);
            _tmpAlbumMeta.setDocumentsCount(_tmpDocumentsCount);
            final int _tmpProjectsCount;
            _tmpProjectsCount = _cursor.getInt(_cursorIndexOfProjectsCount);
            _tmpAlbumMeta.setProjectsCount(_tmpProjectsCount);
            final int _tmpVideosCount;
            _tmpVideosCount = _cursor.getInt(_cursorIndexOfVideosCount);
            _tmpAlbumMeta.setVideosCount(_tmpVideosCount);
            final int _tmpAudiosCount;
            _tmpAudiosCount = _cursor.getInt(_cursorIndexOfAudiosCount);
            _tmpAlbumMeta.setAudiosCount(_tmpAudiosCount);
            final int _tmpFilesCount;
            _tmpFilesCount = _cursor.getInt(_cursorIndexOfFilesCount);
            _tmpAlbumMeta.setFilesCount(_tmpFilesCount);
            final String _tmpShareToken;
            if (_cursor.isNull(_cursorIndexOfShareToken)) {
              _tmpShareToken = null;
            } else {
              _tmpShareToken = _cursor.getString(_cursorIndexOfShareToken);
            }
            _tmpAlbumMeta.setShareToken(_tmpShareToken);
            final String _tmpFileSort;
            if (_cursor.isNull(_cursorIndexOfFileSort)) {
              _tmpFileSort = null;
            } else {
              _tmpFileSort = _cursor.getString(_cursorIndexOfFileSort);
            }
            _tmpAlbumMeta.setFileSort(_tmpFileSort);
            final boolean _tmpCollaborative;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfCollaborative);
            _tmpCollaborative = _tmp_5 != 0;
            _tmpAlbumMeta.setCollaborative(_tmpCollaborative);
            final boolean _tmpCanContribute;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfCanContribute);
            _tmpCanContribute = _tmp_6 != 0;
            _tmpAlbumMeta.setCanContribute(_tmpCanContribute);
            final String _tmpParentAlbum;
            if (_cursor.isNull(_cursorIndexOfParentAlbum)) {
              _tmpParentAlbum = null;
            } else {
              _tmpParentAlbum = _cursor.getString(_cursorIndexOfParentAlbum);
            }
            _tmpAlbumMeta.setParentAlbum(_tmpParentAlbum);
            _tmpAlbumMeta.setImages(_tmpImages);
            // Records are assembled with the meta first and the user id second.
            _item = new AlbumMetaAugment(_tmpAlbumMeta,_tmpUserId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each run, while the bound statement is kept for the next
          // refresh.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once the Callable is collected, as in the two-argument variant.
        _statement.release();
      }
    });
  }

  @Override
  public void deleteList(final List<String> ids) {
    // Checked before any SQL is built, so calling this from a coroutine transaction throws without
    // compiling anything.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list gets one placeholder per id, as in loadAll(ids). For two ids the SQL is `DELETE
    // ... WHERE id in (?,?)`.
    _stringBuilder.append("DELETE FROM albummetaaugment WHERE id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on every call because the SQL text changes with the list size. Unlike the
    // shared delete statements, it is not acquired from or returned to a pool.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : ids) {
      // A null id binds NULL, which matches no row, so it deletes nothing for that entry.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // All listed ids are deleted in one statement inside one transaction. Ids with no stored row
      // are skipped without error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reports that no converter classes have to be supplied to the database from outside; the
  // Converters this class uses is created in its own field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
