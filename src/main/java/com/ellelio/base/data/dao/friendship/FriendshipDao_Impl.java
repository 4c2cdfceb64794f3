/*
 * Stores Friendship rows in a Room database and reads them back as observable LiveData. All writes
 * go through statement objects built once in the constructor: an insertion adapter that flattens a
 * Friendship, its nested user and that user's four images into eleven columns, a deletion adapter
 * keyed on id, and five shared SQL statements for status changes, manager flags and bulk deletes.
 * Each write runs between beginTransaction and endTransaction and marks success only after the
 * statement returns, so an exception rolls it back. Reads rebuild the nested objects from the flat
 * columns and run again whenever the Friendship table changes. Status and image values pass
 * through a single Converters instance when written and again when read.
 */
package com.ellelio.base.data.dao.friendship;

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
import com.ellelio.base.models.user.ForeverUserMeta;
import com.ellelio.base.models.user.Friendship;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed implementation of FriendshipDao; construct it with the database it should work on,
 * and every adapter and statement below stays bound to that database.
 */
@SuppressWarnings("unchecked")
public final class FriendshipDao_Impl implements FriendshipDao {
  /**
   * Supplies the transactions for every write and the invalidation tracker that re-runs the load
   * and loadAll queries.
   */
  private final RoomDatabase db;

  /**
   * Created once and reused for every insert; it compiles the INSERT OR REPLACE statement and
   * binds one Friendship into it per row.
   */
  private final EntityInsertionAdapter<Friendship> __insertionAdapterOfFriendship;

  private final EntityDeletionOrUpdateAdapter<Friendship> __deletionAdapterOfFriendship;

  /**
   * Each shared statement is compiled when first acquired and handed out by acquire; callers
   * release it in a finally block so later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Deletes by status; the unsuffixed field below deletes every row.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll_1;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAccountManager;

  /**
   * One converter object handles status and image values in both directions, so writes and the
   * reads that decode them use the same conversions.
   */
  private final Converters __converters = new Converters();

  public FriendshipDao_Impl(RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfFriendship = new EntityInsertionAdapter<Friendship>(db) {
      @Override
      public String createQuery() {
        // The column order fixes the bind indexes used below: 1 id, 2 managed_by, 3 manager_of, 4
        // status, 5 to 7 the user's id, slug and name, 8 to 11 the four image sizes. With OR
        // REPLACE, a row whose key conflicts with an existing one overwrites it instead of
        // failing.
        return "INSERT OR REPLACE INTO `Friendship` (`id`,`managed_by`,`manager_of`,`status`,`user_id`,`user_slug`,`user_name`,`user_original`,`user_large`,`user_masonry`,`user_thumb`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Friendship value) {
        // Absent strings need an explicit bindNull; every nullable field below follows this
        // pattern.
        if (value.getFriendshipId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFriendshipId());
        }
        // Booleans are stored as integers, 1 for true and 0 for false; the read paths treat any
        // nonzero value as true.
        stmt.bindLong(2, value.isManagesMyAccount() ? 1L : 0L);
        final int _tmp;
        _tmp = value.isManagesTheirAccount() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        // The status is converted to a string first; a null result is stored as NULL.
        final String _tmp_1 = __converters.fromFriendshipStatus(value.getStatus());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        final ForeverUserMeta _tmpUser = value.getUser();
        // The nested user is flattened into columns 5 to 11; when the user or its images are
        // absent, each column they would fill is bound NULL.
        if (_tmpUser != null) {
          if (_tmpUser.getId() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpUser.getId());
          }
          if (_tmpUser.getSlug() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpUser.getSlug());
          }
          if (_tmpUser.getName() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpUser.getName());
          }
          final Images _tmpUserImages = _tmpUser.getImages();
          if (_tmpUserImages != null) {
            // Each image size is converted to a string before binding; a null conversion result is
            // stored as NULL.
            final String _tmp_2 = __converters.fromItem(_tmpUserImages.getOriginal());
            if (_tmp_2 == null) {
              stmt.bindNull(8);
            } else {
              stmt.bindString(8, _tmp_2);
            }
            final String _tmp_3 = __converters.fromItem(_tmpUserImages.getLarge());
            if (_tmp_3 == null) {
              stmt.bindNull(9);
            } else {
              stmt.bindString(9, _tmp_3);
            }
            final String _tmp_4 = __converters.fromItem(_tmpUserImages.getMasonry());
            if (_tmp_4 == null) {
              stmt.bindNull(10);
            } else {
              stmt.bindString(10, _tmp_4);
            }
            final String _tmp_5 = __converters.fromItem(_tmpUserImages.getThumb());
            if (_tmp_5 == null) {
              stmt.bindNull(11);
            } else {
              stmt.bindString(11, _tmp_5);
            }
          } else {
            // User present but no images: only the four image columns are NULL, and a read
            // rebuilds the user with null images.
            stmt.bindNull(8);
            stmt.bindNull(9);
            stmt.bindNull(10);
            stmt.bindNull(11);
          }
        } else {
          // No user: all seven user and image columns become NULL, which load and loadAll read
          // back as a null user.
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
      }
    };
    // Matches on id only; every other field of the passed Friendship is ignored when deleting.
    this.__deletionAdapterOfFriendship = new EntityDeletionOrUpdateAdapter<Friendship>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Friendship` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Friendship value) {
        if (value.getFriendshipId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFriendshipId());
        }
      }
    };
    // Changes only the status column of the row with the given id; the status is bound first, then
    // the id.
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Friendship SET status=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Friendship WHERE id=?";
        return _query;
      }
    };
    // Takes a converted status; if that binds NULL, the comparison is never true in SQL, so no row
    // is deleted.
    this.__preparedStmtOfDeleteAll_1 = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Friendship WHERE status  = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Friendship";
        return _query;
      }
    };
    // Writes only managed_by, the column that backs managesMyAccount; manager_of keeps its value.
    this.__preparedStmtOfUpdateAccountManager = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Friendship SET managed_by=? WHERE id=?";
        return _query;
      }
    };
  }

  /**
   * assertNotSuspendingTransaction first rejects calls made from inside a suspending Room
   * transaction. setTransactionSuccessful is reached only if the insert returns, so a failure
   * makes endTransaction roll back.
   */
  @Override
  public void insert(final Friendship friendship) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfFriendship.insert(friendship);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * The whole list goes through one transaction, so a failure partway leaves none of the batch
   * written.
   */
  @Override
  public void insertAll(final List<Friendship> friendships) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfFriendship.insert(friendships);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Removes the row whose id equals the friendship's id; an id that matches no row changes
   * nothing.
   */
  @Override
  public void delete(final Friendship friendship) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __deletionAdapterOfFriendship.handle(friendship);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Runs the interface's default body inside one transaction. The DAO methods it calls open nested
   * transactions that join this one, so all the writes it makes commit together or are rolled back
   * together.
   */
  @Override
  public void deleteAllThenInsertAll(final Friendship.Status status,
      final List<Friendship> friendships) {
    db.beginTransaction();
    try {
      FriendshipDao.DefaultImpls.deleteAllThenInsertAll(FriendshipDao_Impl.this, status, friendships);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Binds the converted status to index 1 and the id to index 2, in the order of the SET and WHERE
   * placeholders, then executes inside a transaction. Example: updateStatus("f1", s) stores the
   * converted s in the row whose id is "f1". A null id binds NULL, which matches no row.
   */
  @Override
  public void updateStatus(final String friendshipId, final Friendship.Status status) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    int _argIndex = 1;
    final String _tmp = __converters.fromFriendshipStatus(status);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (friendshipId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, friendshipId);
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Released after endTransaction, even when execution throws, so the next call can reuse the
      // compiled statement.
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  /**
   * Deletes by raw id without needing a Friendship object; it runs the same DELETE as
   * delete(Friendship) for that id.
   */
  @Override
  public void delete(final String friendshipId) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (friendshipId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, friendshipId);
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Removes each row whose stored status equals the converted status; rows with any other status
   * stay.
   */
  @Override
  public void deleteAll(final Friendship.Status status) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll_1.acquire();
    int _argIndex = 1;
    final String _tmp = __converters.fromFriendshipStatus(status);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteAll_1.release(_stmt);
    }
  }

  /**
   * Empties the whole table; nothing is bound, so the statement runs exactly as compiled.
   */
  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Stores isManagedBy as 1 or 0 in managed_by of the row with the given id; for example, true for
   * id "f1" sets that row's managed_by to 1.
   */
  @Override
  public void updateAccountManager(final String friendshipId, final boolean isManagedBy) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAccountManager.acquire();
    int _argIndex = 1;
    final int _tmp = isManagedBy ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (friendshipId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, friendshipId);
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfUpdateAccountManager.release(_stmt);
    }
  }

  /**
   * Binds the id once, then returns a LiveData whose Callable re-runs the same bound query each
   * time the invalidation tracker reports a change to the Friendship table. The false argument
   * means the query does not run inside a transaction.
   */
  @Override
  public LiveData<Friendship> load(final String id) {
    final String _sql = "SELECT * FROM Friendship WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return db.getInvalidationTracker().createLiveData(new String[]{"Friendship"}, false, new Callable<Friendship>() {
      @Override
      public Friendship call() throws Exception {
        // Column indexes are looked up by name rather than assumed from SELECT *, and a missing
        // column throws.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfFriendshipId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfManagesMyAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "managed_by");
          final int _cursorIndexOfManagesTheirAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "manager_of");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "user_slug");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
          final int _cursorIndexOfOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "user_original");
          final int _cursorIndexOfLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "user_large");
          final int _cursorIndexOfMasonry = CursorUtil.getColumnIndexOrThrow(_cursor, "user_masonry");
          final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "user_thumb");
          final Friendship _result;
          // Only the first matching row is used; when no row matches, the LiveData emits null.
          if(_cursor.moveToFirst()) {
            final ForeverUserMeta _tmpUser;
            // The user is rebuilt only when at least one of its seven columns is non-null; if all
            // seven are NULL, user is set to null. Example: a row with only user_name set gives a
            // user with that name, null id and slug, and null images.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSlug) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfOriginal) && _cursor.isNull(_cursorIndexOfLarge) && _cursor.isNull(_cursorIndexOfMasonry) && _cursor.isNull(_cursorIndexOfThumb))) {
              final Images _tmpUserImages;
              // Images are created only when at least one of the four image columns is non-null;
              // each column's string, or null when the column is NULL, goes through the converter.
              if (! (_cursor.isNull(_cursorIndexOfOriginal) && _cursor.isNull(_cursorIndexOfLarge) && _cursor.isNull(_cursorIndexOfMasonry) && _cursor.isNull(_cursorIndexOfThumb))) {
                _tmpUserImages = new Images();
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfOriginal)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfOriginal);
                }
                _tmpUserImages.setOriginal(__converters.toItem(_tmp));
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfLarge)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getString(_cursorIndexOfLarge);
                }
                _tmpUserImages.setLarge(__converters.toItem(_tmp_2));
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfMasonry)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getString(_cursorIndexOfMasonry);
                }
                _tmpUserImages.setMasonry(__converters.toItem(_tmp_4));
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfThumb)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getString(_cursorIndexOfThumb);
                }
                _tmpUserImages.setThumb(__converters.toItem(_tmp_6));
              } else {
                _tmpUserImages = null;
              }
              // Scalar user fields are copied as they are, with NULL becoming null, and the images
              // built above, possibly null, are attached last.
              _tmpUser = new ForeverUserMeta();
              _tmpUser.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
              _tmpUser.setSlug(_cursor.isNull(_cursorIndexOfSlug) ? null : _cursor.getString(_cursorIndexOfSlug));
              _tmpUser.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
              _tmpUser.setImages(_tmpUserImages);
            } else {
              _tmpUser = null;
            }
            _result = new Friendship();
            _result.setFriendshipId(_cursor.isNull(_cursorIndexOfFriendshipId) ? null : _cursor.getString(_cursorIndexOfFriendshipId));
            final boolean _tmpManagesMyAccount;
            // Any nonzero integer in managed_by or manager_of reads as true.
            _tmpManagesMyAccount = _cursor.getInt(_cursorIndexOfManagesMyAccount) != 0;
            _result.setManagesMyAccount(_tmpManagesMyAccount);
            final boolean _tmpManagesTheirAccount;
            _tmpManagesTheirAccount = _cursor.getInt(_cursorIndexOfManagesTheirAccount) != 0;
            _result.setManagesTheirAccount(_tmpManagesTheirAccount);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfStatus);
            }
            // The stored status string, or null, is turned back into a status by the converter.
            _result.setStatus(__converters.toFriendshipsStatus(_tmp_8));
            _result.setUser(_tmpUser);
          } else {
            _result = null;
          }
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

  /**
   * Uses the same re-query pattern as load, filtered by the converted status, but emits a list
   * that is empty rather than null when no row matches.
   */
  @Override
  public LiveData<List<Friendship>> loadAll(final Friendship.Status status) {
    final String _sql = "SELECT * FROM Friendship WHERE status  = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = __converters.fromFriendshipStatus(status);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    return db.getInvalidationTracker().createLiveData(new String[]{"Friendship"}, false, new Callable<List<Friendship>>() {
      @Override
      public List<Friendship> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfFriendshipId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfManagesMyAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "managed_by");
          final int _cursorIndexOfManagesTheirAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "manager_of");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "user_slug");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
          final int _cursorIndexOfOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "user_original");
          final int _cursorIndexOfLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "user_large");
          final int _cursorIndexOfMasonry = CursorUtil.getColumnIndexOrThrow(_cursor, "user_masonry");
          final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "user_thumb");
          // Sized to the row count up front; each row becomes one Friendship built exactly as in
          // load, in cursor order.
          final List<Friendship> _result = new ArrayList<Friendship>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ForeverUserMeta _tmpUser;
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSlug) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfOriginal) && _cursor.isNull(_cursorIndexOfLarge) && _cursor.isNull(_cursorIndexOfMasonry) && _cursor.isNull(_cursorIndexOfThumb))) {
              final Images _tmpUserImages;
              if (! (_cursor.isNull(_cursorIndexOfOriginal) && _cursor.isNull(_cursorIndexOfLarge) && _cursor.isNull(_cursorIndexOfMasonry) && _cursor.isNull(_cursorIndexOfThumb))) {
                _tmpUserImages = new Images();
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfOriginal)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfOriginal);
                }
                _tmpUserImages.setOriginal(__converters.toItem(_tmp));
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfLarge)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getString(_cursorIndexOfLarge);
                }
                _tmpUserImages.setLarge(__converters.toItem(_tmp_2));
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfMasonry)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getString(_cursorIndexOfMasonry);
                }
                _tmpUserImages.setMasonry(__converters.toItem(_tmp_4));
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfThumb)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getString(_cursorIndexOfThumb);
                }
                _tmpUserImages.setThumb(__converters.toItem(_tmp_6));
              } else {
                _tmpUserImages = null;
              }
              _tmpUser = new ForeverUserMeta();
              _tmpUser.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
              _tmpUser.setSlug(_cursor.isNull(_cursorIndexOfSlug) ? null : _cursor.getString(_cursorIndexOfSlug));
              _tmpUser.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
              _tmpUser.setImages(_tmpUserImages);
            } else {
              _tmpUser = null;
            }
            final Friendship _item;
            _item = new Friendship();
            _item.setFriendshipId(_cursor.isNull(_cursorIndexOfFriendshipId) ? null : _cursor.getString(_cursorIndexOfFriendshipId));
            final boolean _tmpManagesMyAccount;
            _tmpManagesMyAccount = _cursor.getInt(_cursorIndexOfManagesMyAccount) != 0;
            _item.setManagesMyAccount(_tmpManagesMyAccount);
            final boolean _tmpManagesTheirAccount;
            _tmpManagesTheirAccount = _cursor.getInt(_cursorIndexOfManagesTheirAccount) != 0;
            _item.setManagesTheirAccount(_tmpManagesTheirAccount);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfStatus);
            }
            _item.setStatus(__converters.toFriendshipsStatus(_tmp_8));
            _item.setUser(_tmpUser);
            _result.add(_item);
          }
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

  /**
   * Returns an empty list: this class creates its Converters directly as a field, so none have to
   * be supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
