/*
 * Stores one cursor string per string key in the PaginationCursor table and reads it back, either
 * once or as a LiveData that updates. insert and delete each run in their own transaction and
 * either commit or roll back. get and getLiveData run the same single-column query, and both
 * return null when no row matches. Every key comparison uses IS, so a null key is a valid lookup
 * and matches rows whose key is NULL.
 */
package com.ellelio.base.data.dao.cursors;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ellelio.base.models.PaginationCursor;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

// region Class CursorsDao_Impl ----------------------------------------------------------------------------------------
@SuppressWarnings("unchecked")
public final class CursorsDao_Impl implements CursorsDao {
	//region Members --------------------------------------------------------------------------------------------------
	private final RoomDatabase db;
	/**
	 * Binds the key to the first placeholder and the cursor to the second; on a uniqueness
	 * conflict the existing row is replaced, so saving a key twice keeps only the newest cursor.
	 */
	private final EntityInsertionAdapter<PaginationCursor> insertionAdapter;
	/**
	 * Compiled once and reused across delete calls; each acquire must be paired with a release or
	 * the statement stays checked out.
	 */
	private final SharedSQLiteStatement deleteStatement;
	//endregion ----------------------------------------------------------------------------------------------------

	//region Ctor  ----------------------------------------------------------------------------------------------------
	public CursorsDao_Impl(RoomDatabase _db) {
		this.db = _db;
		this.insertionAdapter = new EntityInsertionAdapter<PaginationCursor>(_db) {
			@Override
			public String createQuery() {
				return "INSERT OR REPLACE INTO `PaginationCursor` (`key`,`cursor`) VALUES (?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, PaginationCursor value) {
				// Null fields are bound with bindNull instead of being passed to bindString.
				if (value.getKey() == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, value.getKey());
				}
				if (value.getCursor() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.getCursor());
				}
			}
		};
		this.deleteStatement = new SharedSQLiteStatement(_db) {
			@Override
			public String createQuery() {
				// IS is used because key = NULL never matches in SQL, while key IS NULL does.
				return "DELETE FROM PaginationCursor WHERE `key` IS ?";
			}
		};
	}
	//endregion ----------------------------------------------------------------------------------------------------

	//region Member Methods  ----------------------------------------------------------------------------------------------------
	@Override
	public void insert(final PaginationCursor paginationCursor) {
		// Runs Room's check against blocking calls inside a suspending transaction before any work
		// starts.
		this.db.assertNotSuspendingTransaction();
		this.db.beginTransaction();
		try {
			this.insertionAdapter.insert(paginationCursor);
			// Reached only if the insert did not throw; endTransaction in the finally block then
			// commits, or otherwise rolls back.
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
	}

	@Override
	public void delete(final String key) {
		this.db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement stmt = this.deleteStatement.acquire();
		if (key == null) {
			stmt.bindNull(1);
		} else {
			stmt.bindString(1, key);
		}
		this.db.beginTransaction();
		try {
			stmt.executeUpdateDelete();
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
			// Released after the transaction ends, even on failure, so the shared statement can be
			// acquired again.
			this.deleteStatement.release(stmt);
		}
	}

	@Override
	public String get(final String key) {
		final String _sql = "SELECT cursor FROM PaginationCursor WHERE `key` IS ?";
		// Takes a pooled query with one argument slot; it is returned to the pool in the finally
		// block below.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		if (key == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, key);
		}
		this.db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
		try {
			final String _result;
			// A missing row and a stored NULL cursor both give null, so a caller cannot tell apart
			// a key that was never saved and one saved with a null cursor.
			if (_cursor.moveToFirst()) {
				if (_cursor.isNull(0)) {
					_result = null;
				} else {
					_result = _cursor.getString(0);
				}
			} else {
				_result = null;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public LiveData<String> getLiveData(final String key) {
		final String _sql = "SELECT cursor FROM PaginationCursor WHERE `key` IS ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		if (key == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, key);
		}
		// The callable re-runs whenever the PaginationCursor table is invalidated, so each write
		// or delete for any key triggers a fresh read.
		return this.db.getInvalidationTracker()
				.createLiveData(new String[] {"PaginationCursor"}, false, new Callable<String>() {
					@Override
					public String call() throws Exception {
						final Cursor _cursor = DBUtil.query(CursorsDao_Impl.this.db, _statement, false, null);
						try {
							final String _result;
							if (_cursor.moveToFirst()) {
								if (_cursor.isNull(0)) {
									_result = null;
								} else {
									_result = _cursor.getString(0);
								}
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
						// The bound statement is reused by every re-run, so it goes back to the
						// pool only when the callable itself is finalized, not after each query.
						_statement.release();
					}
				});
	}

	/**
	 * An empty list: no type converters are needed for these queries.
	 */
	public static List<Class<?>> getRequiredConverters() {
		return Collections.emptyList();
	}
	//endregion ----------------------------------------------------------------------------------------------------
}
// endregion ----------------------------------------------------------------------------------------
