/*
 * Maps Fielding objects to and from rows of the FieldingStats table through a RoomDatabase. The
 * constructor defines the adapters and shared statements once, and each public method binds its
 * arguments by position and runs one statement inside a begin, mark-successful, end transaction,
 * so an exception rolls the change back. On the way in, the three list fields become text through
 * the shared converter and booleans become 1 or 0; the two read methods undo both conversions row
 * by row. Both reads skip rows whose shouldDeleteAfterSync is set, so setShouldDeleteAfterSync
 * hides a row from them, while markDeleted only sets isDeleted and isSynced and leaves the row
 * visible to those reads.
 */
package com.calratix.scorer.data.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calratix.scorer.models.Fielding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

/**
 * Room-style DAO for the FieldingStats table; it follows the same transaction and binding pattern
 * as the Wickets DAO and adds type conversion for the list-like catch, stumping and run-out
 * fields.
 */
public final class FieldingDaoImpl implements FieldingDao {
  /**
   * Every adapter and shared statement is built on this database, and every method checks its
   * transaction state and opens its transactions here.
   */
  private final RoomDatabase database;

  /**
   * Writes whole rows with INSERT OR REPLACE, so a row that conflicts on a key is overwritten in
   * all 14 columns rather than rejected.
   */
  private final EntityInsertionAdapter<Fielding> insertionAdapter;

  /**
   * One converter instance is shared by all reads and writes so the stored text form of catches,
   * stumpings and runOuts is the same in both directions.
   */
  private final DataConverters converter = new DataConverters();

  /**
   * Used only by delete, and it binds nothing but documentId, so the other fields of the entities
   * passed in play no part in which rows go.
   */
  private final EntityDeletionOrUpdateAdapter<Fielding> deletionAdapter;

  /**
   * A SharedSQLiteStatement keeps one compiled statement for reuse; each acquire must be matched
   * by a release, as setShouldDeleteAfterSync does in its finally block.
   */
  private final SharedSQLiteStatement markDeleteAfterSyncStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  private final SharedSQLiteStatement updateOwnerIdStatement;

  /**
   * Only the SQL text and binding rules are defined here; nothing is compiled or run against the
   * table until a statement is first acquired.
   */
  public FieldingDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<Fielding>(__db) {
      @Override
      public String createQuery() {
        // The 14 placeholders match this column order by position; bind must fill indexes 1 to 14
        // in the same order.
        return "INSERT OR REPLACE INTO `FieldingStats` (`documentId`,`teamId`,`matchId`,`playerId`,`catches`,`stumpings`,`runOuts`,`createdDate`,`updatedDate`,`isDeleted`,`shouldDeleteAfterSync`,`ownerId`,`isSynced`,`lastSyncedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Every String column is null-checked before binding, because SupportSQLiteStatement takes
      // NULL only through bindNull.
      @Override
      public void bind(final SupportSQLiteStatement stmt, final Fielding entity) {
        if (entity.documentId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.documentId);
        }
        if (entity.teamId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.teamId);
        }
        if (entity.matchId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.matchId);
        }
        if (entity.playerId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.playerId);
        }
        // These fields are stored as text produced by the converter; if it returns null the column
        // gets SQL NULL.
        final String _tmp = converter.stringListToString(entity.getCatches());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1 = converter.stringListToString(entity.getStumpings());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        final String _tmp_2 = converter.stringListToString(entity.getRunOuts());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        // The two dates and lastSyncedTime are bound with bindLong and no null check, so these
        // columns always receive a number.
        stmt.bindLong(8, entity.getCreatedDate());
        stmt.bindLong(9, entity.getUpdatedDate());
        // A true isDeleted is stored as 1 and false as 0; the reads turn any non-zero value back
        // into true, so the flag round-trips.
        final int _tmp_3 = entity.isDeleted() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        final int _tmp_4 = entity.getShouldDeleteAfterSync() ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
        // getOwnerId is called twice, once for the check and once for the bind, so both calls must
        // return the same value for the check to cover the bind.
        if (entity.getOwnerId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getOwnerId());
        }
        final int _tmp_5 = entity.isSynced() ? 1 : 0;
        stmt.bindLong(13, _tmp_5);
        // Placeholder 14 is the last one, which matches the 14 columns named in the INSERT.
        stmt.bindLong(14, entity.getLastSyncedTime());
      }
    };
    // Rows are matched only by documentId, so an entity with a null documentId deletes nothing.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Fielding>(__db) {
      // The delete statement is compiled once and reused for every entity that handleMultiple
      // passes to it.
      @Override
      public String createQuery() {
        return "DELETE FROM `FieldingStats` WHERE `documentId` = ?";
      }

      // Only placeholder 1 is filled, because the DELETE has a single documentId placeholder.
      @Override
      public void bind(final SupportSQLiteStatement stmt, final Fielding entity) {
        if (entity.documentId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.documentId);
        }
      }
    };
    // Setting this flag hides the row from both read queries below without removing it.
    this.markDeleteAfterSyncStatement = new SharedSQLiteStatement(__db) {
      // Only this flag changes; isDeleted, isSynced and updatedDate keep their stored values.
      @Override
      public String createQuery() {
        final String _query = "UPDATE FieldingStats SET shouldDeleteAfterSync = 1 WHERE documentId == ?";
        return _query;
      }
    };
    // Deletes every FieldingStats row regardless of owner, match or player.
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from FieldingStats";
        return _query;
      }
    };
    // No WHERE clause, so every row gets the new ownerId.
    this.updateOwnerIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE FieldingStats SET ownerId = ?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list even though a converter is used; the converter is created directly in
   * this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Flags the row with the given documentId for deletion after the next sync.
  @Override
  public void setShouldDeleteAfterSync(final String documentId) {
    // Fails fast if this runs inside a suspending transaction; every method here makes the same
    // check before it touches the database.
    database.assertNotSuspendingTransaction();
    // Acquiring returns the shared compiled statement, which must go back through release in the
    // finally block below so later callers can use it.
    final SupportSQLiteStatement _stmt = markDeleteAfterSyncStatement.acquire();
    // The marking statement has one placeholder, bound at index 1.
    int _argIndex = 1;
    // A null documentId binds NULL, and documentId == NULL is never true in SQL, so the update
    // changes no row.
    if (documentId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, documentId);
    }
    // The finally block ends the transaction and then returns the shared statement for reuse, in
    // that order, even on failure.
    database.beginTransaction();
    try {
      // The count of changed rows that executeUpdateDelete returns is discarded, so a caller
      // cannot tell whether the documentId existed.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      markDeleteAfterSyncStatement.release(_stmt);
    }
  }

  // Removes the given rows by documentId.
  @Override
  public void delete(final List<? extends Fielding> fieldingStat) {
    database.assertNotSuspendingTransaction();
    // The transaction opens before any row is deleted, so a failure part way through the list
    // leaves no row removed.
    database.beginTransaction();
    try {
      // The whole list is handled in one transaction; an exception stops it before the transaction
      // is marked successful.
      deletionAdapter.handleMultiple(fieldingStat);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Each call runs the query again and builds a fresh list, so the result does not follow later
   * changes to the table.
   */
  @Override
  public List<Fielding> getFieldingsByMatch(final String ownerId, final String matchId) {
    // Filters by owner and match, hides rows flagged for deletion after sync, and orders oldest
    // updatedDate first; a null argument matches no row.
    final String _sql = "SELECT * FROM FieldingStats WHERE ownerId == ? AND matchId == ? AND shouldDeleteAfterSync == 0 ORDER BY updatedDate ASC";
    // The pooled query object is sized for two arguments and is given back through release in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    // Placeholder 2 is the matchId, which follows ownerId in the WHERE clause.
    _argIndex = 2;
    if (matchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, matchId);
    }
    // The check comes after binding but before the query runs, so no cursor is opened from inside
    // a suspending transaction.
    database.assertNotSuspendingTransaction();
    // Passing false skips copying the cursor into memory, and null means the query has no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column indexes are resolved by name once per query, not per row.
      final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerId");
      final int _cursorIndexOfCatches = CursorUtil.getColumnIndexOrThrow(_cursor, "catches");
      final int _cursorIndexOfStumpings = CursorUtil.getColumnIndexOrThrow(_cursor, "stumpings");
      final int _cursorIndexOfRunOuts = CursorUtil.getColumnIndexOrThrow(_cursor, "runOuts");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfShouldDeleteAfterSync = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldDeleteAfterSync");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfLastSyncedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncedTime");
      // The list is sized from the row count; no matches gives an empty list.
      final List<Fielding> _result = new ArrayList<Fielding>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row 0 and the
      // loop stops after the last row.
      while (_cursor.moveToNext()) {
        final Fielding _item;
        // Each row gets a new Fielding; the four id fields are assigned directly and the rest go
        // through setters.
        _item = new Fielding();
        if (_cursor.isNull(_cursorIndexOfDocumentId)) {
          _item.documentId = null;
        } else {
          _item.documentId = _cursor.getString(_cursorIndexOfDocumentId);
        }
        if (_cursor.isNull(_cursorIndexOfTeamId)) {
          _item.teamId = null;
        } else {
          _item.teamId = _cursor.getString(_cursorIndexOfTeamId);
        }
        if (_cursor.isNull(_cursorIndexOfMatchId)) {
          _item.matchId = null;
        } else {
          _item.matchId = _cursor.getString(_cursorIndexOfMatchId);
        }
        if (_cursor.isNull(_cursorIndexOfPlayerId)) {
          _item.playerId = null;
        } else {
          _item.playerId = _cursor.getString(_cursorIndexOfPlayerId);
        }
        final String _tmp;
        // A NULL catches column is passed to the converter as null rather than read with
        // getString.
        if (_cursor.isNull(_cursorIndexOfCatches)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCatches);
        }
        // The text read back, or null for a NULL column, goes through the same converter that
        // wrote it, so a change to the stored format must be read-compatible with rows already
        // saved.
        _item.setCatches(converter.stringToStringList(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStumpings)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfStumpings);
        }
        _item.setStumpings(converter.stringToStringList(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfRunOuts)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfRunOuts);
        }
        _item.setRunOuts(converter.stringToStringList(_tmp_2));
        final long _tmpCreatedDate;
        // createdDate is read with getLong and no NULL check, matching the write side, which
        // always stores a number.
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        _item.setCreatedDate(_tmpCreatedDate);
        final long _tmpUpdatedDate;
        _tmpUpdatedDate = _cursor.getLong(_cursorIndexOfUpdatedDate);
        _item.setUpdatedDate(_tmpUpdatedDate);
        final boolean _tmpIsDeleted;
        final int _tmp_3;
        // Flags are stored as 1 or 0; any non-zero value reads as true.
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_3 != 0;
        _item.setDeleted(_tmpIsDeleted);
        final boolean _tmpShouldDeleteAfterSync;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfShouldDeleteAfterSync);
        _tmpShouldDeleteAfterSync = _tmp_4 != 0;
        _item.setShouldDeleteAfterSync(_tmpShouldDeleteAfterSync);
        final String _tmpOwnerId;
        // ownerId can come back as null when the column is NULL, although the WHERE clause only
        // returns rows whose ownerId equals the bound value.
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        _item.setOwnerId(_tmpOwnerId);
        final boolean _tmpIsSynced;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp_5 != 0;
        _item.setSynced(_tmpIsSynced);
        final long _tmpLastSyncedTime;
        _tmpLastSyncedTime = _cursor.getLong(_cursorIndexOfLastSyncedTime);
        _item.setLastSyncedTime(_tmpLastSyncedTime);
        // Rows are added in cursor order, which is ascending updatedDate; for updatedDate values
        // of 5, 2 and 9 the list holds them as 2, 5 and 9.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and query are released in finally even if conversion of a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one player's rows for this owner across all matches, oldest update first, and leaves
   * out rows flagged by setShouldDeleteAfterSync.
   */
  @Override
  public List<Fielding> getFieldingsByPlayer(final String ownerId, final String playerId) {
    // Same mapping as getFieldingsByMatch, but filtered by playerId instead of matchId.
    final String _sql = "SELECT * FROM FieldingStats WHERE ownerId == ? AND playerId == ? AND shouldDeleteAfterSync == 0 ORDER BY updatedDate ASC";
    // Two arguments are bound in order: ownerId at index 1 and playerId at index 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    _argIndex = 2;
    if (playerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, playerId);
    }
    // A null ownerId or playerId binds NULL and so returns an empty list.
    database.assertNotSuspendingTransaction();
    // As in the match query, the cursor is not copied into memory and the query cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerId");
      final int _cursorIndexOfCatches = CursorUtil.getColumnIndexOrThrow(_cursor, "catches");
      final int _cursorIndexOfStumpings = CursorUtil.getColumnIndexOrThrow(_cursor, "stumpings");
      final int _cursorIndexOfRunOuts = CursorUtil.getColumnIndexOrThrow(_cursor, "runOuts");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfShouldDeleteAfterSync = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldDeleteAfterSync");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfLastSyncedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncedTime");
      final List<Fielding> _result = new ArrayList<Fielding>(_cursor.getCount());
      // An empty cursor skips the loop and returns the empty list sized from a row count of 0.
      while (_cursor.moveToNext()) {
        final Fielding _item;
        _item = new Fielding();
        if (_cursor.isNull(_cursorIndexOfDocumentId)) {
          _item.documentId = null;
        } else {
          _item.documentId = _cursor.getString(_cursorIndexOfDocumentId);
        }
        if (_cursor.isNull(_cursorIndexOfTeamId)) {
          _item.teamId = null;
        } else {
          _item.teamId = _cursor.getString(_cursorIndexOfTeamId);
        }
        if (_cursor.isNull(_cursorIndexOfMatchId)) {
          _item.matchId = null;
        } else {
          _item.matchId = _cursor.getString(_cursorIndexOfMatchId);
        }
        if (_cursor.isNull(_cursorIndexOfPlayerId)) {
          _item.playerId = null;
        } else {
          _item.playerId = _cursor.getString(_cursorIndexOfPlayerId);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCatches)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCatches);
        }
        // Converted with the same converter as the writes so values round-trip.
        _item.setCatches(converter.stringToStringList(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStumpings)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfStumpings);
        }
        _item.setStumpings(converter.stringToStringList(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfRunOuts)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfRunOuts);
        }
        _item.setRunOuts(converter.stringToStringList(_tmp_2));
        final long _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        _item.setCreatedDate(_tmpCreatedDate);
        final long _tmpUpdatedDate;
        _tmpUpdatedDate = _cursor.getLong(_cursorIndexOfUpdatedDate);
        _item.setUpdatedDate(_tmpUpdatedDate);
        final boolean _tmpIsDeleted;
        final int _tmp_3;
        // Any non-zero stored value, not only 1, reads as true for isDeleted,
        // shouldDeleteAfterSync and isSynced.
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_3 != 0;
        _item.setDeleted(_tmpIsDeleted);
        final boolean _tmpShouldDeleteAfterSync;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfShouldDeleteAfterSync);
        _tmpShouldDeleteAfterSync = _tmp_4 != 0;
        _item.setShouldDeleteAfterSync(_tmpShouldDeleteAfterSync);
        final String _tmpOwnerId;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        _item.setOwnerId(_tmpOwnerId);
        final boolean _tmpIsSynced;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp_5 != 0;
        _item.setSynced(_tmpIsSynced);
        final long _tmpLastSyncedTime;
        _tmpLastSyncedTime = _cursor.getLong(_cursorIndexOfLastSyncedTime);
        _item.setLastSyncedTime(_tmpLastSyncedTime);
        // Each finished item is added once, so the list has exactly one entry per matching row.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed and released in finally whatever happens during mapping.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Writes a single entity; for several rows each call opens its own transaction.
   */
  @Override
  public void insert(final Fielding fielding) {
    // Like the other methods, this refuses to run inside a suspending transaction before it opens
    // its own.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The insert replaces an existing row with the same key and runs in its own transaction.
      insertionAdapter.insert(fielding);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Sets isDeleted to 1 and isSynced to the given flag on every listed row; for example ids
   * ["a","b"] with isSynced false runs "UPDATE FieldingStats SET isDeleted = 1, isSynced = ? WHERE
   * documentId IN (?,?)" with 0 bound at 1, "a" at 2 and "b" at 3.
   */
  @Override
  public void markDeleted(final List<String> ids, final boolean isSynced) {
    database.assertNotSuspendingTransaction();
    // The SQL is built per call because the number of IN placeholders depends on the list size.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The isSynced value is a placeholder rather than text written into the SQL, so the statement
    // text depends only on the list size.
    _stringBuilder.append("UPDATE FieldingStats SET isDeleted = 1, isSynced = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE documentId IN (");
    // The list is read here, so a null ids list throws before anything is compiled or run.
    final int _inputSize = ids.size();
    // Appends one placeholder per id; for 3 ids the clause becomes `IN (?,?,?)`, and an empty list
    // gives `IN ()`, which matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Closes the IN list opened above; everything that follows is binding and execution.
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh for each call since the SQL text changes with the list size and cannot be a
    // shared statement.
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    // Placeholder numbering starts at 1 in SQLite, so the isSynced value takes the first slot.
    int _argIndex = 1;
    // The boolean is stored as 1 or 0 in placeholder 1, which comes before the IN list in the SQL
    // text.
    final int _tmp = isSynced ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    // Ids start at placeholder 2 because placeholder 1 holds the isSynced value; for ids of size n
    // the last index bound is n + 1.
    _argIndex = 2;
    // Ids are bound in list order, so a duplicate id takes its own placeholder and still updates
    // its row only once.
    for (String _item : ids) {
      if (_item == null) {
        // A null id binds NULL, which never equals any documentId, so that entry matches nothing.
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      // The index advances after every id, null or not, so later ids stay aligned with their
      // placeholders.
      _argIndex++;
    }
    // Binding is finished before the transaction begins; the transaction is ended in finally even
    // if the update throws.
    database.beginTransaction();
    try {
      // Rows whose documentId is not listed are left alone, and the number of changed rows is
      // discarded.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
