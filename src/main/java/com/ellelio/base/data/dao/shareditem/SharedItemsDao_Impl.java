/*
 * Maps SharedItem objects to and from rows of one SQLite table through Room, flattening the nested
 * user, album and album-image objects into prefixed columns. The constructor builds four statement
 * helpers on the given database: an insert-or-replace adapter, a delete-by-id adapter, an
 * update-by-id adapter and a delete-everything statement. Every write method runs inside a
 * database transaction that commits only if no exception escapes. The two read methods return
 * LiveData whose callables re-read the table whenever Room's invalidation tracker sees it change,
 * rebuilding nested objects column by column. Enum, privacy and image-item values pass through one
 * shared Converters instance: written with its from-methods and read back with the matching
 * to-methods.
 */
package com.ellelio.base.data.dao.shareditem;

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
import com.ellelio.base.models.album.AlbumMeta;
import com.ellelio.base.models.shareditem.SharedItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements SharedItemsDao against a single RoomDatabase. Its only state is the statement helpers
 * and converter built at construction, so one instance serves all calls on that database.
 */
@SuppressWarnings({"unchecked"})
public final class SharedItemsDao_Impl implements SharedItemsDao {
  // Database that every helper and query runs against; transactions begin and end on it, and its
  // invalidation tracker drives the LiveData reads.
  private final RoomDatabase __db;

  // Writes all 26 columns with INSERT OR REPLACE, so a row that conflicts on a unique or
  // primary-key column is replaced instead of the insert failing.
  private final EntityInsertionAdapter<SharedItem> __insertionAdapterOfSharedItem;

  // Deletes by the id column alone; every other field of the passed item is ignored.
  private final EntityDeletionOrUpdateAdapter<SharedItem> __deletionAdapterOfSharedItem;

  // Rewrites all 26 columns of the row whose id matches, binding the id twice: once as the new
  // value and once in the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<SharedItem> __updateAdapterOfSharedItem;

  // Reusable statement that empties the table; each acquire must be paired with a release, as
  // deleteAll does in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // One converter instance shared by the insert and update binders and both read callables, so
  // stored strings and rebuilt objects go through the same conversion code.
  private final Converters __converters = new Converters();

  // Builds every statement helper against the given database. The SQL strings fix the column
  // order, and the bind methods below must fill placeholders in exactly that order.
  public SharedItemsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous insertion adapter: createQuery supplies the SQL and bind fills its 26 placeholders
    // from one SharedItem.
    this.__insertionAdapterOfSharedItem = new EntityInsertionAdapter<SharedItem>(__db) {
      @Override
      public String createQuery() {
        // The 26 placeholders are filled by position in bind below; adding a column means changing
        // this list, the placeholder count and every index in bind together.
        return "INSERT OR REPLACE INTO `SharedItem` (`id`,`item_type`,`share_token`,`user_id`,`user_slug`,`user_name`,`album_id`,`album_slug`,`album_name`,`album_privacy`,`album_albums_count`,`album_photos_count`,`album_documents_count`,`album_projects_count`,`album_videos_count`,`album_audios_count`,`album_files_count`,`album_share_token`,`album_file_sort`,`album_collaborative`,`album_can_contribute`,`album_parent_id`,`album_original`,`album_large`,`album_masonry`,`album_thumb`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one item; called once per item by the adapter's insert, so for a list it runs once
      // per element on the same compiled statement.
      @Override
      public void bind(SupportSQLiteStatement stmt, SharedItem value) {
        // Position 1 is the id; a null id is bound as SQL NULL instead of throwing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final String _tmp;
        // The item type is stored as whatever string the converter returns; a null result becomes
        // NULL in column 2.
        _tmp = __converters.fromSharedItemType(value.getItemType());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // Position 3 is the item's own share token, kept apart from the album's token in column
        // 18.
        if (value.getShareToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getShareToken());
        }
        // User fields fill positions 4 to 6. A missing user writes three NULLs, which the read
        // path turns back into a null user.
        final SharedItem.User _tmpUser = value.getUser();
        if (_tmpUser != null) {
          if (_tmpUser.getId() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpUser.getId());
          }
          if (_tmpUser.getSlug() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpUser.getSlug());
          }
          if (_tmpUser.getName() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpUser.getName());
          }
        } else {
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
        }
        // Album fields fill positions 7 to 26. With an album present the counts and flags are
        // bound as numbers, while a missing album leaves all 20 album columns NULL; the read path
        // depends on this difference.
        final AlbumMeta _tmpAlbum = value.getAlbum();
        if (_tmpAlbum != null) {
          if (_tmpAlbum.getId() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpAlbum.getId());
          }
          // Slug and name follow the same null-to-NULL rule as the album id.
          if (_tmpAlbum.getSlug() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpAlbum.getSlug());
          }
          if (_tmpAlbum.getName() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpAlbum.getName());
          }
          final String _tmp_1;
          // Privacy goes through the converter like the item type, with a null result meaning NULL
          // in column 10.
          _tmp_1 = __converters.fromPrivacy(_tmpAlbum.getPrivacy());
          if (_tmp_1 == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmp_1);
          }
          // Counts at positions 11 to 17 are bound directly and are never NULL while an album
          // exists; an album with no photos stores 0, not NULL, in album_photos_count.
          stmt.bindLong(11, _tmpAlbum.getAlbumsCount());
          stmt.bindLong(12, _tmpAlbum.getPhotosCount());
          stmt.bindLong(13, _tmpAlbum.getDocumentsCount());
          stmt.bindLong(14, _tmpAlbum.getProjectsCount());
          stmt.bindLong(15, _tmpAlbum.getVideosCount());
          stmt.bindLong(16, _tmpAlbum.getAudiosCount());
          stmt.bindLong(17, _tmpAlbum.getFilesCount());
          // The album's own share token and file sort (positions 18 and 19) are optional strings.
          if (_tmpAlbum.getShareToken() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpAlbum.getShareToken());
          }
          if (_tmpAlbum.getFileSort() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpAlbum.getFileSort());
          }
          final int _tmp_2;
          // Booleans are stored as 1 or 0; the read path maps any non-zero value back to true.
          _tmp_2 = _tmpAlbum.getCollaborative() ? 1 : 0;
          stmt.bindLong(20, _tmp_2);
          final int _tmp_3;
          _tmp_3 = _tmpAlbum.getCanContribute() ? 1 : 0;
          stmt.bindLong(21, _tmp_3);
          // Position 22 holds the parent album id, NULL when there is none.
          if (_tmpAlbum.getParentAlbum() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpAlbum.getParentAlbum());
          }
          // Image columns 23 to 26 hold converter strings for four image items; a null Images
          // object writes four NULLs.
          final Images _tmpImages = _tmpAlbum.getImages();
          if (_tmpImages != null) {
            final String _tmp_4;
            // Each image item is converted separately, so one missing size yields NULL in its own
            // column while the others still store values.
            _tmp_4 = __converters.fromItem(_tmpImages.getOriginal());
            if (_tmp_4 == null) {
              stmt.bindNull(23);
            } else {
              stmt.bindString(23, _tmp_4);
            }
            final String _tmp_5;
            _tmp_5 = __converters.fromItem(_tmpImages.getLarge());
            if (_tmp_5 == null) {
              stmt.bindNull(24);
            } else {
              stmt.bindString(24, _tmp_5);
            }
            final String _tmp_6;
            _tmp_6 = __converters.fromItem(_tmpImages.getMasonry());
            if (_tmp_6 == null) {
              stmt.bindNull(25);
            } else {
              stmt.bindString(25, _tmp_6);
            }
            final String _tmp_7;
            _tmp_7 = __converters.fromItem(_tmpImages.getThumb());
            if (_tmp_7 == null) {
              stmt.bindNull(26);
            } else {
              stmt.bindString(26, _tmp_7);
            }
          } else {
            stmt.bindNull(23);
            stmt.bindNull(24);
            stmt.bindNull(25);
            stmt.bindNull(26);
          }
        } else {
          // No album: every album column, counts and flags included, is NULL, which is how the
          // read path tells this case from an album whose strings are null and counts are zero.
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
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
        }
      }
    };
    // Matches rows by id alone; an item with a null id binds NULL, and since id = NULL is never
    // true in SQL, nothing is deleted.
    this.__deletionAdapterOfSharedItem = new EntityDeletionOrUpdateAdapter<SharedItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SharedItem` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SharedItem value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // Update adapter with the same 26-column layout as the insert, plus the id again for the WHERE
    // clause.
    this.__updateAdapterOfSharedItem = new EntityDeletionOrUpdateAdapter<SharedItem>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint conflict abort the statement rather than replace
        // rows. Because SET id and WHERE id take the same value, the id itself cannot be changed
        // through this path.
        return "UPDATE OR ABORT `SharedItem` SET `id` = ?,`item_type` = ?,`share_token` = ?,`user_id` = ?,`user_slug` = ?,`user_name` = ?,`album_id` = ?,`album_slug` = ?,`album_name` = ?,`album_privacy` = ?,`album_albums_count` = ?,`album_photos_count` = ?,`album_documents_count` = ?,`album_projects_count` = ?,`album_videos_count` = ?,`album_audios_count` = ?,`album_files_count` = ?,`album_share_token` = ?,`album_file_sort` = ?,`album_collaborative` = ?,`album_can_contribute` = ?,`album_parent_id` = ?,`album_original` = ?,`album_large` = ?,`album_masonry` = ?,`album_thumb` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SharedItem value) {
        // Positions 1 to 26 mirror the insert binder exactly; a change to one binder must be
        // copied into the other or the two write paths will store different columns.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final String _tmp;
        _tmp = __converters.fromSharedItemType(value.getItemType());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getShareToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getShareToken());
        }
        // User positions 4 to 6, with three NULLs for a missing user, as in the insert binder.
        final SharedItem.User _tmpUser = value.getUser();
        if (_tmpUser != null) {
          if (_tmpUser.getId() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpUser.getId());
          }
          if (_tmpUser.getSlug() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpUser.getSlug());
          }
          if (_tmpUser.getName() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpUser.getName());
          }
        } else {
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
        }
        // Album positions 7 to 26, again all NULL when the album is missing and numeric counts and
        // flags when it exists.
        final AlbumMeta _tmpAlbum = value.getAlbum();
        if (_tmpAlbum != null) {
          if (_tmpAlbum.getId() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpAlbum.getId());
          }
          if (_tmpAlbum.getSlug() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpAlbum.getSlug());
          }
          if (_tmpAlbum.getName() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpAlbum.getName());
          }
          final String _tmp_1;
          _tmp_1 = __converters.fromPrivacy(_tmpAlbum.getPrivacy());
          if (_tmp_1 == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmp_1);
          }
          stmt.bindLong(11, _tmpAlbum.getAlbumsCount());
          stmt.bindLong(12, _tmpAlbum.getPhotosCount());
          stmt.bindLong(13, _tmpAlbum.getDocumentsCount());
          stmt.bindLong(14, _tmpAlbum.getProjectsCount());
          stmt.bindLong(15, _tmpAlbum.getVideosCount());
          stmt.bindLong(16, _tmpAlbum.getAudiosCount());
          stmt.bindLong(17, _tmpAlbum.getFilesCount());
          if (_tmpAlbum.getShareToken() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpAlbum.getShareToken());
          }
          if (_tmpAlbum.getFileSort() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpAlbum.getFileSort());
          }
          final int _tmp_2;
          _tmp_2 = _tmpAlbum.getCollaborative() ? 1 : 0;
          stmt.bindLong(20, _tmp_2);
          final int _tmp_3;
          _tmp_3 = _tmpAlbum.getCanContribute() ? 1 : 0;
          stmt.bindLong(21, _tmp_3);
          if (_tmpAlbum.getParentAlbum() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpAlbum.getParentAlbum());
          }
          // Image positions 23 to 26 follow the same per-item conversion as the insert.
          final Images _tmpImages = _tmpAlbum.getImages();
          if (_tmpImages != null) {
            final String _tmp_4;
            _tmp_4 = __converters.fromItem(_tmpImages.getOriginal());
            if (_tmp_4 == null) {
              stmt.bindNull(23);
            } else {
              stmt.bindString(23, _tmp_4);
            }
            final String _tmp_5;
            _tmp_5 = __converters.fromItem(_tmpImages.getLarge());
            if (_tmp_5 == null) {
              stmt.bindNull(24);
            } else {
              stmt.bindString(24, _tmp_5);
            }
            final String _tmp_6;
            _tmp_6 = __converters.fromItem(_tmpImages.getMasonry());
            if (_tmp_6 == null) {
              stmt.bindNull(25);
            } else {
              stmt.bindString(25, _tmp_6);
            }
            final String _tmp_7;
            _tmp_7 = __converters.fromItem(_tmpImages.getThumb());
            if (_tmp_7 == null) {
              stmt.bindNull(26);
            } else {
              stmt.bindString(26, _tmp_7);
            }
          } else {
            stmt.bindNull(23);
            stmt.bindNull(24);
            stmt.bindNull(25);
            stmt.bindNull(26);
          }
        } else {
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
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
        }
        // Position 27 is the WHERE id; a null id matches no row, so the update then changes
        // nothing without raising an error.
        if (value.getId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getId());
        }
      }
    };
    // The lowercase table name still reaches the SharedItem table because SQLite matches table
    // names without regard to case.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM shareditem";
        return _query;
      }
    };
  }

  // Runs the single insert in its own transaction; setTransactionSuccessful is reached only if the
  // insert does not throw, and endTransaction in finally then commits or rolls back.
  @Override
  public void insert(final SharedItem sharedItem) {
    // Room's check that this blocking write is not issued from inside a coroutine transaction on a
    // thread that does not own it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSharedItem.insert(sharedItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts the whole list in one transaction, so either all rows are written or, if any insert
  // throws, none are; an empty list just commits an empty transaction.
  @Override
  public void insertAll(final List<SharedItem> sharedItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // The adapter compiles the statement once and rebinds it per element, calling bind above for
    // each item in list order.
    try {
      __insertionAdapterOfSharedItem.insert(sharedItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row whose id matches the item; a missing row is not an error.
  @Override
  public void delete(final SharedItem sharedItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSharedItem.handle(sharedItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each listed item by id in one transaction; a repeated id simply matches no row the
  // second time.
  @Override
  public void delete(final List<SharedItem> sharedItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete statement once per element, so the number of statements
      // equals the list size.
      __deletionAdapterOfSharedItem.handleMultiple(sharedItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the row matching the item's id with all its current fields; no row is created when
  // the id is absent from the table.
  @Override
  public void update(final SharedItem sharedItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSharedItem.handle(sharedItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default body inside one outer transaction. Unlike the other writes, this
  // method does not call the suspending-transaction guard first.
  @Override
  public void deleteAllThenInsertAll(final List<SharedItem> sharedItems) {
    __db.beginTransaction();
    try {
      // The default body receives this instance, so any DAO methods it calls run here. Their own
      // transactions nest inside this outer one, and the whole batch commits only when every level
      // marks success.
      SharedItemsDao.DefaultImpls.deleteAllThenInsertAll(SharedItemsDao_Impl.this, sharedItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the table in one transaction using the shared prepared statement.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after it ends, in finally, so
    // it returns to the helper even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The affected-row count returned here is discarded; callers learn nothing about how many
      // rows were removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns LiveData that re-runs the lookup whenever the table changes, emitting null when no row
  // has this id.
  @Override
  public LiveData<SharedItem> get(final String id) {
    final String _sql = "SELECT * FROM shareditem WHERE id = ?";
    // Pooled query object sized for one argument; it is bound once here and reused on every re-run
    // of the callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL matches nothing, so the LiveData then only ever emits
    // null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Watching the shareditem table means any write to it through this database triggers a
    // re-query; false means the callable is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"shareditem"}, false, new Callable<SharedItem>() {
      @Override
      public SharedItem call() throws Exception {
        // No cursor copy and no cancellation signal; the cursor is closed in finally even if
        // mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, not position, so SELECT * works whatever the column order;
          // a column missing from the table makes this lookup throw.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
          final int _cursorIndexOfShareToken = CursorUtil.getColumnIndexOrThrow(_cursor, "share_token");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfUserSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "user_slug");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
          final int _cursorIndexOfAlbumSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "album_slug");
          final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "album_name");
          final int _cursorIndexOfAlbumPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "album_privacy");
          final int _cursorIndexOfAlbumAlbumsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "album_albums_count");
          final int _cursorIndexOfAlbumPhotosCount = CursorUtil.getColumnIndexOrThrow(_cursor, "album_photos_count");
          final int _cursorIndexOfAlbumDocumentsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "album_documents_count");
          final int _cursorIndexOfAlbumProjectsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "album_projects_count");
          final int _cursorIndexOfAlbumVideosCount = CursorUtil.getColumnIndexOrThrow(_cursor, "album_videos_count");
          final int _cursorIndexOfAlbumAudiosCount = CursorUtil.getColumnIndexOrThrow(_cursor, "album_audios_count");
          final int _cursorIndexOfAlbumFilesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "album_files_count");
          final int _cursorIndexOfAlbumShareToken = CursorUtil.getColumnIndexOrThrow(_cursor, "album_share_token");
          final int _cursorIndexOfAlbumFileSort = CursorUtil.getColumnIndexOrThrow(_cursor, "album_file_sort");
          final int _cursorIndexOfAlbumCollaborative = CursorUtil.getColumnIndexOrThrow(_cursor, "album_collaborative");
          final int _cursorIndexOfAlbumCanContribute = CursorUtil.getColumnIndexOrThrow(_cursor, "album_can_contribute");
          final int _cursorIndexOfAlbumParentAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album_parent_id");
          final int _cursorIndexOfAlbumOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "album_original");
          final int _cursorIndexOfAlbumLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "album_large");
          final int _cursorIndexOfAlbumMasonry = CursorUtil.getColumnIndexOrThrow(_cursor, "album_masonry");
          final int _cursorIndexOfAlbumThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "album_thumb");
          final SharedItem _result;
          // Only the first row is read; an empty result yields null instead of an exception.
          if(_cursor.moveToFirst()) {
            final SharedItem.User _tmpUser;
            // A user is created only if at least one of its three columns is non-null. A stored
            // user whose id, slug and name were all null was written as three NULLs and comes back
            // as a null user, not an empty one.
            if (!(_cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfUserSlug) && _cursor.isNull(_cursorIndexOfUserName))) {
              _tmpUser = new SharedItem.User();
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfUserId);
              }
              _tmpUser.setId(_tmpId);
              final String _tmpSlug;
              if (_cursor.isNull(_cursorIndexOfUserSlug)) {
                _tmpSlug = null;
              } else {
                _tmpSlug = _cursor.getString(_cursorIndexOfUserSlug);
              }
              _tmpUser.setSlug(_tmpSlug);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfUserName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfUserName);
              }
              _tmpUser.setName(_tmpName);
            } else {
              _tmpUser = null;
            }
            final AlbumMeta _tmpAlbum;
            // The album is rebuilt if any of its 20 columns is non-null. Because the binders store
            // counts and flags whenever an album exists, an album written with all-null strings
            // and zero counts still comes back as a non-null AlbumMeta.
            if (!(_cursor.isNull(_cursorIndexOfAlbumId) && _cursor.isNull(_cursorIndexOfAlbumSlug) && _cursor.isNull(_cursorIndexOfAlbumName) && _cursor.isNull(_cursorIndexOfAlbumPrivacy) && _cursor.isNull(_cursorIndexOfAlbumAlbumsCount) && _cursor.isNull(_cursorIndexOfAlbumPhotosCount) && _cursor.isNull(_cursorIndexOfAlbumDocumentsCount) && _cursor.isNull(_cursorIndexOfAlbumProjectsCount) && _cursor.isNull(_cursorIndexOfAlbumVideosCount) && _cursor.isNull(_cursorIndexOfAlbumAudiosCount) && _cursor.isNull(_cursorIndexOfAlbumFilesCount) && _cursor.isNull(_cursorIndexOfAlbumShareToken) && _cursor.isNull(_cursorIndexOfAlbumFileSort) && _cursor.isNull(_cursorIndexOfAlbumCollaborative) && _cursor.isNull(_cursorIndexOfAlbumCanContribute) && _cursor.isNull(_cursorIndexOfAlbumParentAlbum) && _cursor.isNull(_cursorIndexOfAlbumOriginal) && _cursor.isNull(_cursorIndexOfAlbumLarge) && _cursor.isNull(_cursorIndexOfAlbumMasonry) && _cursor.isNull(_cursorIndexOfAlbumThumb))) {
              final Images _tmpImages;
              // Images follow the same rule on columns 23 to 26 only: four NULLs give null images
              // even when the rest of the album exists.
              if (!(_cursor.isNull(_cursorIndexOfAlbumOriginal) && _cursor.isNull(_cursorIndexOfAlbumLarge) && _cursor.isNull(_cursorIndexOfAlbumMasonry) && _cursor.isNull(_cursorIndexOfAlbumThumb))) {
                _tmpImages = new Images();
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfAlbumOriginal)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfAlbumOriginal);
                }
                // Each stored string is turned back into an item by the converter; a NULL column
                // passes null to it.
                _tmpImages.setOriginal(__converters.toItem(_tmp));
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfAlbumLarge)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getString(_cursorIndexOfAlbumLarge);
                }
                _tmpImages.setLarge(__converters.toItem(_tmp_1));
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfAlbumMasonry)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getString(_cursorIndexOfAlbumMasonry);
                }
                _tmpImages.setMasonry(__converters.toItem(_tmp_2));
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfAlbumThumb)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getString(_cursorIndexOfAlbumThumb);
                }
                _tmpImages.setThumb(__converters.toItem(_tmp_3));
              } else {
                _tmpImages = null;
              }
              // The album is created after its images are decided, and its fields are set one by
              // one from the cursor.
              _tmpAlbum = new AlbumMeta();
              final String _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfAlbumId)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getString(_cursorIndexOfAlbumId);
              }
              _tmpAlbum.setId(_tmpId_1);
              final String _tmpSlug_1;
              if (_cursor.isNull(_cursorIndexOfAlbumSlug)) {
                _tmpSlug_1 = null;
              } else {
                _tmpSlug_1 = _cursor.getString(_cursorIndexOfAlbumSlug);
              }
              _tmpAlbum.setSlug(_tmpSlug_1);
              final String _tmpName_1;
              if (_cursor.isNull(_cursorIndexOfAlbumName)) {
                _tmpName_1 = null;
              } else {
                _tmpName_1 = _cursor.getString(_cursorIndexOfAlbumName);
              }
              _tmpAlbum.setName(_tmpName_1);
              final String _tmp_4;
              // Privacy is read as a string and handed to the converter, which receives null when
              // the column is NULL.
              if (_cursor.isNull(_cursorIndexOfAlbumPrivacy)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfAlbumPrivacy);
              }
              _tmpAlbum.setPrivacy(__converters.toPrivacy(_tmp_4));
              final int _tmpAlbumsCount;
              // Counts are read without a null check; for rows written by these binders an
              // existing album never has NULL counts.
              _tmpAlbumsCount = _cursor.getInt(_cursorIndexOfAlbumAlbumsCount);
              _tmpAlbum.setAlbumsCount(_tmpAlbumsCount);
              final int _tmpPhotosCount;
              _tmpPhotosCount = _cursor.getInt(_cursorIndexOfAlbumPhotosCount);
              _tmpAlbum.setPhotosCount(_tmpPhotosCount);
              final int _tmpDocumentsCount;
              _tmpDocumentsCount = _cursor.getInt(_cursorIndexOfAlbumDocumentsCount);
              _tmpAlbum.setDocumentsCount(_tmpDocumentsCount);
              final int _tmpProjectsCount;
              _tmpProjectsCount = _cursor.getInt(_cursorIndexOfAlbumProjectsCount);
              _tmpAlbum.setProjectsCount(_tmpProjectsCount);
              final int _tmpVideosCount;
              _tmpVideosCount = _cursor.getInt(_cursorIndexOfAlbumVideosCount);
              _tmpAlbum.setVideosCount(_tmpVideosCount);
              final int _tmpAudiosCount;
              _tmpAudiosCount = _cursor.getInt(_cursorIndexOfAlbumAudiosCount);
              _tmpAlbum.setAudiosCount(_tmpAudiosCount);
              final int _tmpFilesCount;
              _tmpFilesCount = _cursor.getInt(_cursorIndexOfAlbumFilesCount);
              _tmpAlbum.setFilesCount(_tmpFilesCount);
              final String _tmpShareToken;
              if (_cursor.isNull(_cursorIndexOfAlbumShareToken)) {
                _tmpShareToken = null;
              } else {
                _tmpShareToken = _cursor.getString(_cursorIndexOfAlbumShareToken);
              }
              _tmpAlbum.setShareToken(_tmpShareToken);
              final String _tmpFileSort;
              if (_cursor.isNull(_cursorIndexOfAlbumFileSort)) {
                _tmpFileSort = null;
              } else {
                _tmpFileSort = _cursor.getString(_cursorIndexOfAlbumFileSort);
              }
              _tmpAlbum.setFileSort(_tmpFileSort);
              final boolean _tmpCollaborative;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfAlbumCollaborative);
              // Any non-zero integer counts as true, matching the 1 or 0 written by the binders.
              _tmpCollaborative = _tmp_5 != 0;
              _tmpAlbum.setCollaborative(_tmpCollaborative);
              final boolean _tmpCanContribute;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfAlbumCanContribute);
              _tmpCanContribute = _tmp_6 != 0;
              _tmpAlbum.setCanContribute(_tmpCanContribute);
              final String _tmpParentAlbum;
              if (_cursor.isNull(_cursorIndexOfAlbumParentAlbum)) {
                _tmpParentAlbum = null;
              } else {
                _tmpParentAlbum = _cursor.getString(_cursorIndexOfAlbumParentAlbum);
              }
              _tmpAlbum.setParentAlbum(_tmpParentAlbum);
              // Images are attached last and may be null, as decided by the four-column check
              // above.
              _tmpAlbum.setImages(_tmpImages);
            } else {
              _tmpAlbum = null;
            }
            // The top-level item is built after its nested parts; its own id, type and token
            // columns may each be null.
            _result = new SharedItem();
            final String _tmpId_2;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId_2 = null;
            } else {
              _tmpId_2 = _cursor.getString(_cursorIndexOfId);
            }
            _result.setId(_tmpId_2);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfItemType)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfItemType);
            }
            // The type string is converted back through the same converter that produced it on
            // write.
            _result.setItemType(__converters.toSharedItemType(_tmp_7));
            final String _tmpShareToken_1;
            if (_cursor.isNull(_cursorIndexOfShareToken)) {
              _tmpShareToken_1 = null;
            } else {
              _tmpShareToken_1 = _cursor.getString(_cursorIndexOfShareToken);
            }
            _result.setShareToken(_tmpShareToken_1);
            // User and album are attached as built above, either of them possibly null.
            _result.setUser(_tmpUser);
            _result.setAlbum(_tmpAlbum);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // When the callable is garbage-collected the pooled query is returned to Room; it cannot be
      // released sooner because every re-run reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns LiveData of every row, re-queried whenever the table changes.
  @Override
  public LiveData<List<SharedItem>> getAll() {
    // Rows come back in descending id order, as SQLite compares the stored ids.
    final String _sql = "SELECT * FROM shareditem order by id desc";
    // Zero arguments, so the pooled query needs no binding before use.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"shareditem"}, false, new Callable<List<SharedItem>>() {
      @Override
      public List<SharedItem> call() throws Exception {
        // Same cursor handling as the single-row lookup: no copy, no cancellation, closed in
        // finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
          final int _cursorIndexOfShareToken = CursorUtil.getColumnIndexOrThrow(_cursor, "share_token");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfUserSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "user_slug");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
          final int _cursorIndexOfAlbumSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "album_slug");
          final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "album_name");
          final int _cursorIndexOfAlbumPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "album_privacy");
          final int _cursorIndexOfAlbumAlbumsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "album_albums_count");
          final int _cursorIndexOfAlbumPhotosCount = CursorUtil.getColumnIndexOrThrow(_cursor, "album_photos_count");
          final int _cursorIndexOfAlbumDocumentsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "album_documents_count");
          final int _cursorIndexOfAlbumProjectsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "album_projects_count");
          final int _cursorIndexOfAlbumVideosCount = CursorUtil.getColumnIndexOrThrow(_cursor, "album_videos_count");
          final int _cursorIndexOfAlbumAudiosCount = CursorUtil.getColumnIndexOrThrow(_cursor, "album_audios_count");
          final int _cursorIndexOfAlbumFilesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "album_files_count");
          final int _cursorIndexOfAlbumShareToken = CursorUtil.getColumnIndexOrThrow(_cursor, "album_share_token");
          final int _cursorIndexOfAlbumFileSort = CursorUtil.getColumnIndexOrThrow(_cursor, "album_file_sort");
          final int _cursorIndexOfAlbumCollaborative = CursorUtil.getColumnIndexOrThrow(_cursor, "album_collaborative");
          final int _cursorIndexOfAlbumCanContribute = CursorUtil.getColumnIndexOrThrow(_cursor, "album_can_contribute");
          final int _cursorIndexOfAlbumParentAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album_parent_id");
          final int _cursorIndexOfAlbumOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "album_original");
          final int _cursorIndexOfAlbumLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "album_large");
          final int _cursorIndexOfAlbumMasonry = CursorUtil.getColumnIndexOrThrow(_cursor, "album_masonry");
          final int _cursorIndexOfAlbumThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "album_thumb");
          // Capacity is sized from the row count so the list need not grow; an empty table yields
          // an empty list, never null.
          final List<SharedItem> _result = new ArrayList<SharedItem>(_cursor.getCount());
          // moveToNext from the starting position before the first row visits each row exactly
          // once.
          while(_cursor.moveToNext()) {
            final SharedItem _item;
            final SharedItem.User _tmpUser;
            // Per row, a user exists only if one of its three columns is non-null, as in the
            // single-row lookup.
            if (!(_cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfUserSlug) && _cursor.isNull(_cursorIndexOfUserName))) {
              _tmpUser = new SharedItem.User();
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfUserId);
              }
              _tmpUser.setId(_tmpId);
              final String _tmpSlug;
              if (_cursor.isNull(_cursorIndexOfUserSlug)) {
                _tmpSlug = null;
              } else {
                _tmpSlug = _cursor.getString(_cursorIndexOfUserSlug);
              }
              _tmpUser.setSlug(_tmpSlug);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfUserName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfUserName);
              }
              _tmpUser.setName(_tmpName);
            } else {
              _tmpUser = null;
            }
            final AlbumMeta _tmpAlbum;
            // Per row, the album exists if any of its 20 columns is non-null, so every album
            // written by these binders is rebuilt.
            if (!(_cursor.isNull(_cursorIndexOfAlbumId) && _cursor.isNull(_cursorIndexOfAlbumSlug) && _cursor.isNull(_cursorIndexOfAlbumName) && _cursor.isNull(_cursorIndexOfAlbumPrivacy) && _cursor.isNull(_cursorIndexOfAlbumAlbumsCount) && _cursor.isNull(_cursorIndexOfAlbumPhotosCount) && _cursor.isNull(_cursorIndexOfAlbumDocumentsCount) && _cursor.isNull(_cursorIndexOfAlbumProjectsCount) && _cursor.isNull(_cursorIndexOfAlbumVideosCount) && _cursor.isNull(_cursorIndexOfAlbumAudiosCount) && _cursor.isNull(_cursorIndexOfAlbumFilesCount) && _cursor.isNull(_cursorIndexOfAlbumShareToken) && _cursor.isNull(_cursorIndexOfAlbumFileSort) && _cursor.isNull(_cursorIndexOfAlbumCollaborative) && _cursor.isNull(_cursorIndexOfAlbumCanContribute) && _cursor.isNull(_cursorIndexOfAlbumParentAlbum) && _cursor.isNull(_cursorIndexOfAlbumOriginal) && _cursor.isNull(_cursorIndexOfAlbumLarge) && _cursor.isNull(_cursorIndexOfAlbumMasonry) && _cursor.isNull(_cursorIndexOfAlbumThumb))) {
              final Images _tmpImages;
              // Images again need at least one of the four image columns to be non-null.
              if (!(_cursor.isNull(_cursorIndexOfAlbumOriginal) && _cursor.isNull(_cursorIndexOfAlbumLarge) && _cursor.isNull(_cursorIndexOfAlbumMasonry) && _cursor.isNull(_cursorIndexOfAlbumThumb))) {
                _tmpImages = new Images();
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfAlbumOriginal)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfAlbumOriginal);
                }
                _tmpImages.setOriginal(__converters.toItem(_tmp));
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfAlbumLarge)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getString(_cursorIndexOfAlbumLarge);
                }
                _tmpImages.setLarge(__converters.toItem(_tmp_1));
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfAlbumMasonry)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getString(_cursorIndexOfAlbumMasonry);
                }
                _tmpImages.setMasonry(__converters.toItem(_tmp_2));
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfAlbumThumb)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getString(_cursorIndexOfAlbumThumb);
                }
                _tmpImages.setThumb(__converters.toItem(_tmp_3));
              } else {
                _tmpImages = null;
              }
              _tmpAlbum = new AlbumMeta();
              final String _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfAlbumId)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getString(_cursorIndexOfAlbumId);
              }
              _tmpAlbum.setId(_tmpId_1);
              final String _tmpSlug_1;
              if (_cursor.isNull(_cursorIndexOfAlbumSlug)) {
                _tmpSlug_1 = null;
              } else {
                _tmpSlug_1 = _cursor.getString(_cursorIndexOfAlbumSlug);
              }
              _tmpAlbum.setSlug(_tmpSlug_1);
              final String _tmpName_1;
              if (_cursor.isNull(_cursorIndexOfAlbumName)) {
                _tmpName_1 = null;
              } else {
                _tmpName_1 = _cursor.getString(_cursorIndexOfAlbumName);
              }
              _tmpAlbum.setName(_tmpName_1);
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfAlbumPrivacy)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfAlbumPrivacy);
              }
              _tmpAlbum.setPrivacy(__converters.toPrivacy(_tmp_4));
              final int _tmpAlbumsCount;
              // Counts are read without null checks, relying on the binders storing numbers for
              // every existing album.
              _tmpAlbumsCount = _cursor.getInt(_cursorIndexOfAlbumAlbumsCount);
              _tmpAlbum.setAlbumsCount(_tmpAlbumsCount);
              final int _tmpPhotosCount;
              _tmpPhotosCount = _cursor.getInt(_cursorIndexOfAlbumPhotosCount);
              _tmpAlbum.setPhotosCount(_tmpPhotosCount);
              final int _tmpDocumentsCount;
              _tmpDocumentsCount = _cursor.getInt(_cursorIndexOfAlbumDocumentsCount);
              _tmpAlbum.setDocumentsCount(_tmpDocumentsCount);
              final int _tmpProjectsCount;
              _tmpProjectsCount = _cursor.getInt(_cursorIndexOfAlbumProjectsCount);
              _tmpAlbum.setProjectsCount(_tmpProjectsCount);
              final int _tmpVideosCount;
              _tmpVideosCount = _cursor.getInt(_cursorIndexOfAlbumVideosCount);
              _tmpAlbum.setVideosCount(_tmpVideosCount);
              final int _tmpAudiosCount;
              _tmpAudiosCount = _cursor.getInt(_cursorIndexOfAlbumAudiosCount);
              _tmpAlbum.setAudiosCount(_tmpAudiosCount);
              final int _tmpFilesCount;
              _tmpFilesCount = _cursor.getInt(_cursorIndexOfAlbumFilesCount);
              _tmpAlbum.setFilesCount(_tmpFilesCount);
              final String _tmpShareToken;
              if (_cursor.isNull(_cursorIndexOfAlbumShareToken)) {
                _tmpShareToken = null;
              } else {
                _tmpShareToken = _cursor.getString(_cursorIndexOfAlbumShareToken);
              }
              _tmpAlbum.setShareToken(_tmpShareToken);
              final String _tmpFileSort;
              if (_cursor.isNull(_cursorIndexOfAlbumFileSort)) {
                _tmpFileSort = null;
              } else {
                _tmpFileSort = _cursor.getString(_cursorIndexOfAlbumFileSort);
              }
              _tmpAlbum.setFileSort(_tmpFileSort);
              final boolean _tmpCollaborative;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfAlbumCollaborative);
              // Non-zero means true, matching the 1 or 0 stored on write.
              _tmpCollaborative = _tmp_5 != 0;
              _tmpAlbum.setCollaborative(_tmpCollaborative);
              final boolean _tmpCanContribute;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfAlbumCanContribute);
              _tmpCanContribute = _tmp_6 != 0;
              _tmpAlbum.setCanContribute(_tmpCanContribute);
              final String _tmpParentAlbum;
              if (_cursor.isNull(_cursorIndexOfAlbumParentAlbum)) {
                _tmpParentAlbum = null;
              } else {
                _tmpParentAlbum = _cursor.getString(_cursorIndexOfAlbumParentAlbum);
              }
              _tmpAlbum.setParentAlbum(_tmpParentAlbum);
              _tmpAlbum.setImages(_tmpImages);
            } else {
              _tmpAlbum = null;
            }
            // The item is assembled after its nested parts, as in the single-row lookup.
            _item = new SharedItem();
            final String _tmpId_2;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId_2 = null;
            } else {
              _tmpId_2 = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId_2);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfItemType)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfItemType);
            }
            // Item type comes back through the shared converter.
            _item.setItemType(__converters.toSharedItemType(_tmp_7));
            final String _tmpShareToken_1;
            if (_cursor.isNull(_cursorIndexOfShareToken)) {
              _tmpShareToken_1 = null;
            } else {
              _tmpShareToken_1 = _cursor.getString(_cursorIndexOfShareToken);
            }
            _item.setShareToken(_tmpShareToken_1);
            _item.setUser(_tmpUser);
            _item.setAlbum(_tmpAlbum);
            // Items are appended in cursor order, preserving the descending id order of the query.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query to Room when the callable is collected; every re-query before
      // that reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Tells Room this DAO needs no externally supplied converter instances; the Converters it uses
  // is created in its own field.
  public static List<java.lang.Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
