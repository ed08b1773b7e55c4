/*
 * Stores and reads rows of the PlayerIdAndStatIds SQLite table through Room's RoomDatabase, each
 * row pairing a player id with a stats id under a reference id and an integer type, plus sync and
 * on-strike flags. The constructor builds an insert adapter, a delete adapter and three reusable
 * shared statements. The write methods bind their arguments to one of these and run it inside a
 * transaction. The three query methods bind a reference id and type, walk a cursor and build one
 * PlayerIdAndStatsId per row. Every query skips rows whose shouldDeleteAfterSync flag is 1, while
 * the delete methods remove matching rows whatever that flag holds.
 */
package com.calratix.scorer.data.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calratix.scorer.models.support.PlayerIdAndStatsId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class PlayerIdAndStatsIdDao implements PlayerStatsIdDao {
  /**
   * Database that every statement, query and transaction in this class runs against; it is also
   * passed to each adapter and shared statement so they compile against the same connection.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole entities with INSERT OR REPLACE, so a row whose primary key already exists is
   * overwritten rather than causing a conflict error.
   */
  private final EntityInsertionAdapter<PlayerIdAndStatsId> __insertionAdapterOfPlayerIdAndStatsId;

  /**
   * Deletes entities by primary key alone; every other field of the passed object is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<PlayerIdAndStatsId> __deletionAdapterOfPlayerIdAndStatsId;

  /**
   * Compiled once and reused by setShouldDeleteAfterSyncByInningId; it must be acquired before
   * binding and released afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkDeleted;

  /**
   * One statement serves deleteByInning, deleteByTeam and deleteByPlayer, because all three run
   * the same SQL and differ only in the arguments callers pass.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByReferenceAndType;

  /**
   * Removes every row of the table with no WHERE clause.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PlayerIdAndStatsIdDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlayerIdAndStatsId = new EntityInsertionAdapter<PlayerIdAndStatsId>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new entity with id 0 is inserted without
        // an explicit key, while a non-zero id such as 7 is written as 7 and replaces any existing
        // row 7.
        return "INSERT OR REPLACE INTO `PlayerIdAndStatIds` (`playerIdAndStatsId_id`,`playerIdAndStatsId_playerId`,`playerIdAndStatsId_statsId`,`playerIdAndStatsId_referenceId`,`playerIdAndStatsId_type`,`playerIdAndStatsId_isSynced`,`playerIdAndStatsId_lastSyncedTime`,`playerIdAndStatsId_isOnStrike`,`playerIdAndStatsId_shouldDeleteAfterSync`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayerIdAndStatsId value) {
        // The id is always bound as a number; nullif in the SQL, not this code, decides whether it
        // becomes NULL.
        stmt.bindLong(1, value.getId());
        // Null strings are bound with bindNull, so a missing player id, stats id or reference id
        // is stored as SQL NULL rather than as text.
        if (value.playerId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.playerId);
        }
        if (value.statsId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.statsId);
        }
        if (value.getReferenceId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReferenceId());
        }
        stmt.bindLong(5, value.getType());
        // Booleans are stored as integers 1 and 0; the readers turn any non-zero value back into
        // true.
        final int _tmp = value.isSynced() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.getLastSyncedTime());
        final int _tmp_1 = value.isOnStrike() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2 = value.getShouldDeleteAfterSync() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
      }
    };
    this.__deletionAdapterOfPlayerIdAndStatsId = new EntityDeletionOrUpdateAdapter<PlayerIdAndStatsId>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause uses only the id column, so a detached object with the right id deletes
        // the row even if its other fields differ.
        return "DELETE FROM `PlayerIdAndStatIds` WHERE `playerIdAndStatsId_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayerIdAndStatsId value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfMarkDeleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // If the reference id is bound as NULL, the comparison is never true in SQL, so no rows
        // are flagged.
        final String _query = "UPDATE PlayerIdAndStatIds SET playerIdAndStatsId_shouldDeleteAfterSync = 1 WHERE playerIdAndStatsId_referenceId == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByReferenceAndType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PlayerIdAndStatIds WHERE playerIdAndStatsId_referenceId == ? AND playerIdAndStatsId_type == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from PlayerIdAndStatIds";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every column maps directly to a long, int, boolean or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Only flags the rows; they are removed after the next sync.
  @Override
  public void setShouldDeleteAfterSyncByInningId(final String referenceId) {
    // Room's check that this blocking call is not made inside a coroutine-based transaction; it
    // runs before the statement is borrowed.
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement; the finally block must release it so later calls can
    // reuse it instead of compiling a new one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDeleted.acquire();
    if (referenceId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, referenceId);
    }
    // The update runs in its own transaction; if executeUpdateDelete throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the change back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkDeleted.release(_stmt);
    }
  }

  // Removes the given rows by their primary key.
  @Override
  public void delete(final List<? extends PlayerIdAndStatsId> playerIdAndStatsIdEntities) {
    // Deletion runs one statement per entity, and wrapping them in a single transaction makes the
    // batch all-or-nothing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An empty list runs no statements and the transaction commits with nothing changed.
      __deletionAdapterOfPlayerIdAndStatsId.handleMultiple(playerIdAndStatsIdEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PlayerIdAndStatsId> getPlayerStatsIds(final String referenceId, final int type) {
    final String _sql = "SELECT * FROM PlayerIdAndStatIds WHERE playerIdAndStatsId_referenceId == ? AND playerIdAndStatsId_shouldDeleteAfterSync == 0 AND playerIdAndStatsId_type == ?";
    // Takes a pooled query object with two argument slots; it goes back to the pool through
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null reference id binds NULL, which never matches with ==, so the result is then an empty
    // list.
    if (referenceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, referenceId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    // Passing false skips copying the cursor into memory, and null means the query cannot be
    // cancelled; the cursor is read directly and closed below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // instead of silently reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerIdAndStatsId_id");
      final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerIdAndStatsId_playerId");
      final int _cursorIndexOfStatsId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerIdAndStatsId_statsId");
      final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerIdAndStatsId_referenceId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "playerIdAndStatsId_type");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "playerIdAndStatsId_isSynced");
      final int _cursorIndexOfLastSyncedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playerIdAndStatsId_lastSyncedTime");
      final int _cursorIndexOfIsOnStrike = CursorUtil.getColumnIndexOrThrow(_cursor, "playerIdAndStatsId_isOnStrike");
      final int _cursorIndexOfShouldDeleteAfterSync = CursorUtil.getColumnIndexOrThrow(_cursor, "playerIdAndStatsId_shouldDeleteAfterSync");
      // The list is sized from the row count; a query with no matches returns an empty list, never
      // null.
      final List<PlayerIdAndStatsId> _result = new ArrayList<PlayerIdAndStatsId>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PlayerIdAndStatsId _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpPlayerId;
        // Nullable text columns are checked with isNull first so a SQL NULL becomes a Java null.
        if (_cursor.isNull(_cursorIndexOfPlayerId)) {
          _tmpPlayerId = null;
        } else {
          _tmpPlayerId = _cursor.getString(_cursorIndexOfPlayerId);
        }
        final String _tmpStatsId;
        if (_cursor.isNull(_cursorIndexOfStatsId)) {
          _tmpStatsId = null;
        } else {
          _tmpStatsId = _cursor.getString(_cursorIndexOfStatsId);
        }
        final String _tmpReferenceId;
        if (_cursor.isNull(_cursorIndexOfReferenceId)) {
          _tmpReferenceId = null;
        } else {
          _tmpReferenceId = _cursor.getString(_cursorIndexOfReferenceId);
        }
        // Each entity is built with the no-argument constructor and then filled through setters
        // and public fields, so every column is copied onto it.
        _item = new PlayerIdAndStatsId();
        _item.setId(_tmpId);
        _item.playerId = _tmpPlayerId;
        _item.statsId = _tmpStatsId;
        _item.setReferenceId(_tmpReferenceId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final boolean _tmpIsSynced;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSynced);
        // Any non-zero integer reads as true; for example, a stored 1 gives true and 0 gives
        // false.
        _tmpIsSynced = _tmp != 0;
        _item.setSynced(_tmpIsSynced);
        final long _tmpLastSyncedTime;
        _tmpLastSyncedTime = _cursor.getLong(_cursorIndexOfLastSyncedTime);
        _item.setLastSyncedTime(_tmpLastSyncedTime);
        final boolean _tmpIsOnStrike;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsOnStrike);
        _tmpIsOnStrike = _tmp_1 != 0;
        _item.setOnStrike(_tmpIsOnStrike);
        final boolean _tmpShouldDeleteAfterSync;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShouldDeleteAfterSync);
        _tmpShouldDeleteAfterSync = _tmp_2 != 0;
        _item.setShouldDeleteAfterSync(_tmpShouldDeleteAfterSync);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object returned to the pool even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PlayerIdAndStatsId> getPlayerStatsIdsByInning(final String referenceId,
      final int type) {
    final String _sql = "SELECT * FROM PlayerIdAndStatIds WHERE playerIdAndStatsId_referenceId == ? AND playerIdAndStatsId_shouldDeleteAfterSync == 0 AND playerIdAndStatsId_type == ?";
    // Same binding and row mapping as getPlayerStatsIds: reference id first, then type, with rows
    // flagged for deletion left out.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (referenceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, referenceId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerIdAndStatsId_id");
      final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerIdAndStatsId_playerId");
      final int _cursorIndexOfStatsId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerIdAndStatsId_statsId");
      final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerIdAndStatsId_referenceId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "playerIdAndStatsId_type");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "playerIdAndStatsId_isSynced");
      final int _cursorIndexOfLastSyncedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playerIdAndStatsId_lastSyncedTime");
      final int _cursorIndexOfIsOnStrike = CursorUtil.getColumnIndexOrThrow(_cursor, "playerIdAndStatsId_isOnStrike");
      final int _cursorIndexOfShouldDeleteAfterSync = CursorUtil.getColumnIndexOrThrow(_cursor, "playerIdAndStatsId_shouldDeleteAfterSync");
      final List<PlayerIdAndStatsId> _result = new ArrayList<PlayerIdAndStatsId>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PlayerIdAndStatsId _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpPlayerId;
        if (_cursor.isNull(_cursorIndexOfPlayerId)) {
          _tmpPlayerId = null;
        } else {
          _tmpPlayerId = _cursor.getString(_cursorIndexOfPlayerId);
        }
        final String _tmpStatsId;
        if (_cursor.isNull(_cursorIndexOfStatsId)) {
          _tmpStatsId = null;
        } else {
          _tmpStatsId = _cursor.getString(_cursorIndexOfStatsId);
        }
        final String _tmpReferenceId;
        if (_cursor.isNull(_cursorIndexOfReferenceId)) {
          _tmpReferenceId = null;
        } else {
          _tmpReferenceId = _cursor.getString(_cursorIndexOfReferenceId);
        }
        _item = new PlayerIdAndStatsId();
        _item.setId(_tmpId);
        _item.playerId = _tmpPlayerId;
        _item.statsId = _tmpStatsId;
        _item.setReferenceId(_tmpReferenceId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final boolean _tmpIsSynced;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp != 0;
        _item.setSynced(_tmpIsSynced);
        final long _tmpLastSyncedTime;
        _tmpLastSyncedTime = _cursor.getLong(_cursorIndexOfLastSyncedTime);
        _item.setLastSyncedTime(_tmpLastSyncedTime);
        final boolean _tmpIsOnStrike;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsOnStrike);
        _tmpIsOnStrike = _tmp_1 != 0;
        _item.setOnStrike(_tmpIsOnStrike);
        final boolean _tmpShouldDeleteAfterSync;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShouldDeleteAfterSync);
        _tmpShouldDeleteAfterSync = _tmp_2 != 0;
        _item.setShouldDeleteAfterSync(_tmpShouldDeleteAfterSync);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void upsertAll(final List<? extends PlayerIdAndStatsId> playerIdAndStatsIdEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Entities with id 0 get new rows; entities with an existing id replace that row, including
      // its flags.
      __insertionAdapterOfPlayerIdAndStatsId.insert(playerIdAndStatsIdEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByInning(final String referenceId, final int type) {
    __db.assertNotSuspendingTransaction();
    // Shares the prepared statement with deleteByTeam and deleteByPlayer; release in the finally
    // block returns it for the next of these calls.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByReferenceAndType.acquire();
    int _argIndex = 1;
    if (referenceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, referenceId);
    }
    // The type goes in the second slot, matching the order of the two placeholders in the DELETE
    // statement.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, type);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByReferenceAndType.release(_stmt);
    }
  }

  @Override
  public void deleteByTeam(final String referenceId, final int type) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByReferenceAndType.acquire();
    int _argIndex = 1;
    if (referenceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, referenceId);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, type);
    // If the delete throws, the missing setTransactionSuccessful makes endTransaction roll it
    // back, and the statement is still released.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByReferenceAndType.release(_stmt);
    }
  }

  @Override
  public void deleteByPlayer(final String referenceId, final int type) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByReferenceAndType.acquire();
    int _argIndex = 1;
    if (referenceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, referenceId);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, type);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByReferenceAndType.release(_stmt);
    }
  }

  @Override
  public List<PlayerIdAndStatsId> getAllForMatch(final String referenceId, final int type) {
    // ORDER BY isOnStrike DESC relies on the boolean being stored as 1 or 0, as the insert adapter
    // writes it.
    final String _sql = "SELECT * FROM PlayerIdAndStatIds WHERE playerIdAndStatsId_referenceId == ? AND playerIdAndStatsId_shouldDeleteAfterSync == 0 AND playerIdAndStatsId_type == ? ORDER BY playerIdAndStatsId_isOnStrike DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (referenceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, referenceId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerIdAndStatsId_id");
      final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerIdAndStatsId_playerId");
      final int _cursorIndexOfStatsId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerIdAndStatsId_statsId");
      final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerIdAndStatsId_referenceId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "playerIdAndStatsId_type");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "playerIdAndStatsId_isSynced");
      final int _cursorIndexOfLastSyncedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playerIdAndStatsId_lastSyncedTime");
      final int _cursorIndexOfIsOnStrike = CursorUtil.getColumnIndexOrThrow(_cursor, "playerIdAndStatsId_isOnStrike");
      final int _cursorIndexOfShouldDeleteAfterSync = CursorUtil.getColumnIndexOrThrow(_cursor, "playerIdAndStatsId_shouldDeleteAfterSync");
      // Rows are added in cursor order, so the on-strike sort from the SQL is kept in the returned
      // list.
      final List<PlayerIdAndStatsId> _result = new ArrayList<PlayerIdAndStatsId>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PlayerIdAndStatsId _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpPlayerId;
        if (_cursor.isNull(_cursorIndexOfPlayerId)) {
          _tmpPlayerId = null;
        } else {
          _tmpPlayerId = _cursor.getString(_cursorIndexOfPlayerId);
        }
        final String _tmpStatsId;
        if (_cursor.isNull(_cursorIndexOfStatsId)) {
          _tmpStatsId = null;
        } else {
          _tmpStatsId = _cursor.getString(_cursorIndexOfStatsId);
        }
        final String _tmpReferenceId;
        if (_cursor.isNull(_cursorIndexOfReferenceId)) {
          _tmpReferenceId = null;
        } else {
          _tmpReferenceId = _cursor.getString(_cursorIndexOfReferenceId);
        }
        _item = new PlayerIdAndStatsId();
        _item.setId(_tmpId);
        _item.playerId = _tmpPlayerId;
        _item.statsId = _tmpStatsId;
        _item.setReferenceId(_tmpReferenceId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final boolean _tmpIsSynced;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp != 0;
        _item.setSynced(_tmpIsSynced);
        final long _tmpLastSyncedTime;
        _tmpLastSyncedTime = _cursor.getLong(_cursorIndexOfLastSyncedTime);
        _item.setLastSyncedTime(_tmpLastSyncedTime);
        final boolean _tmpIsOnStrike;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsOnStrike);
        _tmpIsOnStrike = _tmp_1 != 0;
        _item.setOnStrike(_tmpIsOnStrike);
        final boolean _tmpShouldDeleteAfterSync;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShouldDeleteAfterSync);
        _tmpShouldDeleteAfterSync = _tmp_2 != 0;
        _item.setShouldDeleteAfterSync(_tmpShouldDeleteAfterSync);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup matches the other queries: close the cursor, then return the pooled query object.
      _cursor.close();
      _statement.release();
    }
  }
}
