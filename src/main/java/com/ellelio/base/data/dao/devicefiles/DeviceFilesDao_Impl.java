/*
 * Persists file metadata rows in the DeviceFile table, with the content URI, size, name, dates,
 * dimensions, orientation, duration, type and latitude/longitude, and loads them back as an
 * observable list. A single Converters instance turns the date-taken and item-type values into
 * column values when inserting and back again when loading. Inserts skip any row that conflicts
 * with one already stored. deleteAllThenInsertAll runs the interface's default body inside one
 * outer transaction, and loadAll returns LiveData that re-queries the whole table whenever
 * DeviceFile changes.
 */
package com.ellelio.base.data.dao.devicefiles;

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
import com.ellelio.base.models.files.DeviceFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

// region Class DeviceFilesDao_Impl ---------------------------------------------------------------------------------------------------
@SuppressWarnings("unchecked")
public final class DeviceFilesDao_Impl implements DeviceFilesDao {
	//region Members --------------------------------------------------------------------------------------------------
	private final RoomDatabase db;
	/**
	 * Writes one or many DeviceFile objects through the same prepared insert.
	 */
	private final EntityInsertionAdapter<DeviceFile> __insertionAdapterOfDeviceFile;
	/**
	 * Shared statement that empties the table; acquired and released around each deleteAll call.
	 */
	private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
	/**
	 * Used by both the insert binding and the loadAll mapping, so the two stay symmetric for dates
	 * and item types.
	 */
	private final Converters converters;
	//endregion ----------------------------------------------------------------------------------------------------

	//region Ctor  ----------------------------------------------------------------------------------------------------
	public DeviceFilesDao_Impl(RoomDatabase _db) {
		this.db = _db;
		this.converters = new Converters();
		this.__insertionAdapterOfDeviceFile = new EntityInsertionAdapter<DeviceFile>(_db) {
			@Override
			public String createQuery() {
				// OR IGNORE means a conflicting row is dropped without error, so inserting an
				// existing file does not update its stored values.
				return "INSERT OR IGNORE INTO `DeviceFile` (`content_uri`,`size`,`name`,`date_taken`,`date_added`,`width`,`height`,`orientation`,`duration`,`type`,`lat`,`lng`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement _stmt, DeviceFile value) {
				// Placeholder positions follow the column list: 1 content_uri, 2 size, 3 name, 4
				// date_taken, and so on up to 12 lng.
				if (value.getContentUri() == null) {
					_stmt.bindNull(1);
				} else {
					_stmt.bindString(1, value.getContentUri());
				}
				_stmt.bindLong(2, value.getSize());
				if (value.getName() == null) {
					_stmt.bindNull(3);
				} else {
					_stmt.bindString(3, value.getName());
				}
				final Long _tmp;
				// The date is converted to a Long first; if the converter returns null, the column
				// is written as NULL.
				_tmp = DeviceFilesDao_Impl.this.converters.fromDate(value.getDateTaken());
				if (_tmp == null) {
					_stmt.bindNull(4);
				} else {
					_stmt.bindLong(4, _tmp);
				}
				_stmt.bindLong(5, value.getDateAdded());
				_stmt.bindLong(6, value.getWidth());
				_stmt.bindLong(7, value.getHeight());
				_stmt.bindLong(8, value.getOrientation());
				_stmt.bindLong(9, value.getDuration());
				final String _tmp_1;
				// The item type is stored as whatever string the converter produces, or NULL if it
				// returns null.
				_tmp_1 = DeviceFilesDao_Impl.this.converters.fromItemType(value.getItemType());
				if (_tmp_1 == null) {
					_stmt.bindNull(10);
				} else {
					_stmt.bindString(10, _tmp_1);
				}
				// The location is spread over the lat and lng columns; with no location, both are
				// written as NULL.
				final DeviceFile.GeoCoords _tmpLocation = value.getLocation();
				if (_tmpLocation != null) {
					_stmt.bindDouble(11, _tmpLocation.getLat());
					_stmt.bindDouble(12, _tmpLocation.getLng());
				} else {
					_stmt.bindNull(11);
					_stmt.bindNull(12);
				}
			}
		};
		this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(_db) {
			@Override
			public String createQuery() {
				// No WHERE clause, so every row is removed.
				final String _query = "DELETE FROM DeviceFile";
				return _query;
			}
		};
	}
	//endregion ----------------------------------------------------------------------------------------------------

	//region Member Methods ---------------------------------------------------------------------------------------------------
	@Override
	public void insert(final DeviceFile deviceFile) {
		this.db.assertNotSuspendingTransaction();
		this.db.beginTransaction();
		try {
			this.__insertionAdapterOfDeviceFile.insert(deviceFile);
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
	}

	@Override
	public void insertAll(final List<DeviceFile> deviceFiles) {
		this.db.assertNotSuspendingTransaction();
		this.db.beginTransaction();
		try {
			// The whole list goes in one transaction, so an exception partway through rolls back
			// every row from this call; rows skipped by OR IGNORE do not count as failures.
			this.__insertionAdapterOfDeviceFile.insert(deviceFiles);
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
	}

	@Override
	public void deleteAllThenInsertAll(final List<DeviceFile> items) {
		this.db.beginTransaction();
		try {
			// Whatever the default body writes through this DAO either commits together or, if it
			// throws, is rolled back together, because its own transactions nest inside this one.
			DeviceFilesDao.DefaultImpls.deleteAllThenInsertAll(DeviceFilesDao_Impl.this, items);
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
	}

	@Override
	public void deleteAll() {
		this.db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
		this.db.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
			this.__preparedStmtOfDeleteAll.release(_stmt);
		}
	}

	@Override
	public LiveData<List<DeviceFile>> loadAll() {
		final String _sql = "SELECT * FROM DeviceFile";
		// No argument slots: the query reads the entire table.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		// The callable runs again each time the DeviceFile table is invalidated, so inserts and
		// deletes are pushed to observers.
		return this.db.getInvalidationTracker()
				.createLiveData(new String[] {"DeviceFile"}, false, new Callable<List<DeviceFile>>() {
					@Override
					public List<DeviceFile> call() throws Exception {
						final Cursor _cursor = DBUtil.query(DeviceFilesDao_Impl.this.db, _statement, false, null);
						try {
							// Column positions are looked up once per run; a missing column throws
							// instead of reading the wrong field.
							final int _cursorIndexOfContentUri = CursorUtil.getColumnIndexOrThrow(_cursor, "content_uri");
							final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
							final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
							final int _cursorIndexOfDateTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "date_taken");
							final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
							final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
							final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
							final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
							final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
							final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
							final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
							final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
							// Pre-sized to the row count so the list does not grow while filling.
							final List<DeviceFile> _result = new ArrayList<>(_cursor.getCount());
							while (_cursor.moveToNext()) {
								final DeviceFile _item;
								final DeviceFile.GeoCoords _tmpLocation;
								// A location is built if either coordinate is non-null; the other
								// one, if NULL, is read as 0.0 (lat 51.5 with NULL lng gives
								// coords 51.5, 0.0). Only when both are NULL is the location null.
								if (!_cursor.isNull(_cursorIndexOfLat) || !_cursor.isNull(_cursorIndexOfLng)) {
									final double _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
									final double _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
									_tmpLocation = new DeviceFile.GeoCoords(_tmpLat, _tmpLng);
								} else {
									_tmpLocation = null;
								}
								_item = new DeviceFile();
								final String _tmpContentUri;
								if (_cursor.isNull(_cursorIndexOfContentUri)) {
									_tmpContentUri = null;
								} else {
									_tmpContentUri = _cursor.getString(_cursorIndexOfContentUri);
								}
								_item.setContentUri(_tmpContentUri);
								final long _tmpSize;
								_tmpSize = _cursor.getLong(_cursorIndexOfSize);
								_item.setSize(_tmpSize);
								final String _tmpName;
								if (_cursor.isNull(_cursorIndexOfName)) {
									_tmpName = null;
								} else {
									_tmpName = _cursor.getString(_cursorIndexOfName);
								}
								_item.setName(_tmpName);
								final Long _tmp;
								// A NULL date_taken reaches toDate as null rather than as 0.
								if (_cursor.isNull(_cursorIndexOfDateTaken)) {
									_tmp = null;
								} else {
									_tmp = _cursor.getLong(_cursorIndexOfDateTaken);
								}
								_item.setDateTaken(
											   DeviceFilesDao_Impl.this.converters.toDate(_tmp));
								final long _tmpDateAdded;
								// These columns are read without a null check, so a NULL value
								// would come back as 0.
								_tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
								_item.setDateAdded(_tmpDateAdded);
								final int _tmpWidth;
								_tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
								_item.setWidth(_tmpWidth);
								final int _tmpHeight;
								_tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
								_item.setHeight(_tmpHeight);
								final int _tmpOrientation;
								_tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
								_item.setOrientation(_tmpOrientation);
								final long _tmpDuration;
								_tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
								_item.setDuration(_tmpDuration);
								final String _tmpItemType;
								// A NULL type reaches toItemType as null.
								if (_cursor.isNull(_cursorIndexOfItemType)) {
									_tmpItemType = null;
								} else {
									_tmpItemType = _cursor.getString(_cursorIndexOfItemType);
								}
								_item.setItemType(
											  DeviceFilesDao_Impl.this.converters.toItemType(_tmpItemType));
								_item.setLocation(_tmpLocation);
								_result.add(_item);
							}
							return _result;
						} finally {
							_cursor.close();
						}
					}

					@Override
					protected void finalize() {
						// Returns the reused query to the pool only once the callable is
						// finalized, since every re-run needs it.
						_statement.release();
					}
				});
	}

	/**
	 * An empty list is returned even though a Converters instance is used internally.
	 */
	public static List<Class<?>> getRequiredConverters() {
		return Collections.emptyList();
	}
	//endregion ----------------------------------------------------------------------------------------------------
}
// endregion ----------------------------------------------------------------------------------------
