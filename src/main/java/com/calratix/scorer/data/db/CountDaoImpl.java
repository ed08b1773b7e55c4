/*
 * Runs a raw query handed in by the caller on the Room database and turns the first column of its
 * first row into an int, closing the cursor even if reading fails.
 */
package com.calratix.scorer.data.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CountDaoImpl implements RawQueryDao {
  private final RoomDatabase __db;

  public CountDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public int executeCount(final SupportSQLiteQuery query) {
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      // With no rows the method returns 0, so an empty result and a count of zero look the same to
      // callers.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
