/*
 * Stores per-user settings as rows with four typed value columns, and reads back one column per
 * query. Each read runs either once or as LiveData that reruns whenever the settings table
 * changes. acquire binds key and user for every lookup. readString and readLong take column 0 of
 * the first row, and the int and boolean getters convert readLong's result. Writes go through one
 * insert-or-replace adapter, inside a transaction.
 */
package com.ellelio.base.data.dao.settings;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ellelio.base.data.Converters;
import com.ellelio.base.models.ForeverSetting;
import com.ellelio.base.models.ForeverSetting.Companion.SettingKey;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Settings rows in the settings table, one per setting key and user id. Each getter reads the
 * column of its value type, so a setting reads back through the getter of the type it was
 * written with; a missing row or an empty column reads as null.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ForeverSettingsDao_Impl extends ForeverSettingsDao {
  private final RoomDatabase __db;

  // Shared by every insert; Room keeps its compiled statement between writes.
  private final EntityInsertionAdapter<ForeverSetting> __insertionAdapterOfForeverSetting;

  // Used both when writing a key and in acquire, so a key becomes the same stored string on the
  // way in and on lookup.
  private final Converters __converters = new Converters();

  public ForeverSettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfForeverSetting = new EntityInsertionAdapter<ForeverSetting>(__db) {
      @Override
      public String createQuery() {
        // A setting written again for the same key and user replaces the whole row.
        return "INSERT OR REPLACE INTO `settings` (`id`,`userId`,`long_value`,`int_value`,`string_value`,`boolean_value`) VALUES (?,?,?,?,?,?)";
      }

      // Every column is bound from the object. Writing a setting with only stringValue set
      // therefore stores NULL in the long, int and boolean columns of that row.
      @Override
      public void bind(SupportSQLiteStatement stmt, ForeverSetting value) {
        // The key goes through the same conversion as acquire does; otherwise lookups would not
        // match stored rows.
        final String _tmp = __converters.fromForeverSettingKey(value.getId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getLongValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getLongValue());
        }
        if (value.getIntValue() == null) {
          stmt.bindNull(4);
        } else {
          // The Integer is widened to a long here; getInt narrows it back with intValue.
          stmt.bindLong(4, value.getIntValue());
        }
        if (value.getStringValue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStringValue());
        }
        // true stores 1, false stores 0 and null stays NULL; getBoolean later reads any nonzero
        // value as true.
        final Integer _tmp_1 = value.getBoolValue() == null ? null : (value.getBoolValue() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
      }
    };
  }

  @Override
  public void insert(final ForeverSetting setting) {
    // If the write throws, the transaction ends without success and the row is not written.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfForeverSetting.insert(setting);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public String getString(final SettingKey id, final String userId) {
    // The statement is bound for a single run and released in finally, unlike the observable
    // version, which keeps its statement.
    final RoomSQLiteQuery _statement = acquire("SELECT string_value FROM settings WHERE id = ? AND userId = ?", id, userId);
    __db.assertNotSuspendingTransaction();
    try {
      return readString(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public LiveData<String> getStringObservable(final SettingKey id, final String userId) {
    final RoomSQLiteQuery _statement = acquire("SELECT string_value FROM settings WHERE id = ? AND userId = ?", id, userId);
    // readString reruns whenever the settings table changes, including writes to other keys or
    // users, and the new value is emitted. The false flag keeps the read outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"settings"}, false, new Callable<String>() {
      @Override
      public String call() throws Exception {
        return readString(_statement);
      }

      // Each run reuses the statement, so it returns to Room's pool only when the callable is
      // finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Long getLong(final SettingKey id, final String userId) {
    final RoomSQLiteQuery _statement = acquire("SELECT long_value FROM settings WHERE id = ? AND userId = ?", id, userId);
    __db.assertNotSuspendingTransaction();
    try {
      return readLong(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public LiveData<Long> getLongObservable(final SettingKey id, final String userId) {
    final RoomSQLiteQuery _statement = acquire("SELECT long_value FROM settings WHERE id = ? AND userId = ?", id, userId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"settings"}, false, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        return readLong(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Integer getInt(final SettingKey id, final String userId) {
    final RoomSQLiteQuery _statement = acquire("SELECT int_value FROM settings WHERE id = ? AND userId = ?", id, userId);
    __db.assertNotSuspendingTransaction();
    try {
      // int_value is read as a long and then narrowed. Long.intValue keeps the low 32 bits, so a
      // stored 4294967297 would read as 1.
      final Long _value = readLong(_statement);
      return _value == null ? null : _value.intValue();
    } finally {
      _statement.release();
    }
  }

  @Override
  public LiveData<Integer> getIntObservable(final SettingKey id, final String userId) {
    final RoomSQLiteQuery _statement = acquire("SELECT int_value FROM settings WHERE id = ? AND userId = ?", id, userId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"settings"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Long _value = readLong(_statement);
        return _value == null ? null : _value.intValue();
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Boolean getBoolean(final SettingKey id, final String userId) {
    final RoomSQLiteQuery _statement = acquire("SELECT boolean_value FROM settings WHERE id = ? AND userId = ?", id, userId);
    __db.assertNotSuspendingTransaction();
    try {
      final Long _value = readLong(_statement);
      // A stored 0 reads as false and any other number as true; for example, 2 reads as true.
      return _value == null ? null : _value != 0;
    } finally {
      _statement.release();
    }
  }

  @Override
  public LiveData<Boolean> getBooleanObservable(final SettingKey id, final String userId) {
    final RoomSQLiteQuery _statement = acquire("SELECT boolean_value FROM settings WHERE id = ? AND userId = ?", id, userId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"settings"}, false, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Long _value = readLong(_statement);
        return _value == null ? null : _value != 0;
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Binds the setting key (as Converters stores it) and the user id to the query's two arguments.
   */
  private RoomSQLiteQuery acquire(final String _sql, final SettingKey id, final String userId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // If the converted key or the user id is null, NULL is bound. Then id = NULL or userId = NULL
    // matches no row, and the getter returns null.
    final String _tmp = __converters.fromForeverSettingKey(id);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return _statement;
  }

  private String readString(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // No row and a NULL column both give null, so callers cannot tell a missing setting from a
      // row whose column of this type is empty. Only the first row is read.
      if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
        return _cursor.getString(0);
      }
      return null;
    } finally {
      _cursor.close();
    }
  }

  // Backs the long, int and boolean getters, which convert its result. Like readString, it leaves
  // releasing the statement to its caller.
  private Long readLong(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
        return _cursor.getLong(0);
      }
      return null;
    } finally {
      _cursor.close();
    }
  }

  // Returns an empty list; the converters this DAO uses are created by its own field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
