/*
 * Stores and reads Notification rows through Room. insert adds a row, with SQLite picking the id
 * when the entity's id is 0; update rewrites every column of the row whose id equals the entity's;
 * getAll returns all rows newest first; countUnread counts rows whose isRead is 0. Each write runs
 * in its own transaction, and each read closes its cursor and releases its pooled query in a
 * finally block.
 */
package com.calratix.scorer.data.db;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.calratix.scorer.models.Notification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NotificationDao_Impl implements NotificationDao {
  private final androidx.room.RoomDatabase database;

  /**
   * Binds five values per entity; OR ABORT makes a conflicting id fail the statement instead of
   * replacing the stored row.
   */
  private final androidx.room.EntityInsertionAdapter<Notification> insertionAdapter;

  private final androidx.room.EntityDeletionOrUpdateAdapter<Notification> updateAdapter;

  public NotificationDao_Impl(androidx.room.RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new androidx.room.EntityInsertionAdapter<Notification>(database) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL so SQLite assigns a new one
        return "INSERT OR ABORT INTO `Notification` (`id`,`title`,`message`,`receivedTime`,`isRead`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Notification entity) {
        // The id is bound as a long, so an entity with id 0 becomes NULL through nullif and gets a
        // new id, while id 7 inserts as 7 and aborts if row 7 already exists.
        statement.bindLong(1, (long) entity.getId());
        // title and message are read from the fields directly; the table declares both NOT NULL,
        // so a null here binds NULL and makes the insert fail.
        if (entity.title == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.title);
        }
        if (entity.message == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.message);
        }
        statement.bindLong(4, entity.getReceivedTime());
        final int _tmp = entity.isRead() ? 1 : 0;
        statement.bindLong(5, _tmp);
      }
    };
    this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<Notification>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Notification` SET `id` = ?,`title` = ?,`message` = ?,`receivedTime` = ?,`isRead` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Notification entity) {
        statement.bindLong(1, (long) entity.getId());
        if (entity.title == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.title);
        }
        if (entity.message == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.message);
        }
        statement.bindLong(4, entity.getReceivedTime());
        final int _tmp = entity.isRead() ? 1 : 0;
        statement.bindLong(5, _tmp);
        // Position 6 feeds the WHERE clause with the same id as position 1, so the row keeps its
        // id and only an entity whose id already exists changes anything.
        statement.bindLong(6, (long) entity.getId());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final Notification notification) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(notification);
      database.setTransactionSuccessful();
    } finally {
      // An aborted insert throws before setTransactionSuccessful, so endTransaction rolls back and
      // the exception reaches the caller.
      database.endTransaction();
    }
  }

  @Override
  public void update(final Notification notification) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle runs the update for this one entity; the count of changed rows it produces is not
      // passed back to the caller.
      updateAdapter.handle(notification);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<Notification> getAll() {
    final String _sql = "SELECT `Notification`.`id` AS `id`, `Notification`.`title` AS `title`, `Notification`.`message` AS `message`, `Notification`.`receivedTime` AS `receivedTime`, `Notification`.`isRead` AS `isRead` FROM Notification order by receivedTime DESC";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      // Columns are read by their position in the SELECT list
      final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
      // Each row becomes a new Notification; an empty table yields an empty list, never null.
      while (_cursor.moveToNext()) {
        final Notification _item;
        _item = new Notification();
        final int _tmpId;
        _tmpId = _cursor.getInt(0);
        _item.setId(_tmpId);
        if (_cursor.isNull(1)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(1);
        }
        if (_cursor.isNull(2)) {
          _item.message = null;
        } else {
          _item.message = _cursor.getString(2);
        }
        final long _tmpReceivedTime;
        _tmpReceivedTime = _cursor.getLong(3);
        _item.setReceivedTime(_tmpReceivedTime);
        final boolean _tmpIsRead;
        final int _tmp;
        _tmp = _cursor.getInt(4);
        // isRead is true for any nonzero value, matching the 1 written on insert.
        _tmpIsRead = _tmp != 0;
        _item.setRead(_tmpIsRead);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countUnread() {
    // SQLite table names ignore case, so NOTIFICATION refers to the Notification table; count(*)
    // returns one row even when the table is empty, giving 0.
    final String _sql = "SELECT count(*) FROM NOTIFICATION where isRead=0";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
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
}
