/*
 * Reads and writes Wicket rows in the Wickets table through Room. The constructor builds one
 * insert adapter, one delete adapter and three shared statements over the same RoomDatabase. Each
 * public method checks that no suspending transaction is open, runs its work inside a transaction
 * and commits only if nothing throws. Writes store strings as text or NULL and booleans as 1 or 0,
 * and getWickets maps each column back by name into a new Wicket. A row flagged through
 * setShouldDeleteAfterSync stays in the table but drops out of getWickets until an insert replaces
 * it.
 */
package com.calratix.scorer.data.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calratix.scorer.models.Wicket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Room-style DAO for the Wickets table, holding one prepared adapter or statement per write and
 * building each SQL string once.
 */
public final class WicketDaoImpl implements WicketDao {
  /**
   * The one database that every adapter and statement below is built on; all transactions and
   * queries in this class go through it.
   */
  private final RoomDatabase database;

  /**
   * Used only by insert. Because every column is rewritten, a replaced row takes all its values,
   * flags included, from the new Wicket.
   */
  private final EntityInsertionAdapter<Wicket> insertionAdapter;

  /**
   * Used only by delete, which runs it once for each Wicket in the list.
   */
  private final EntityDeletionOrUpdateAdapter<Wicket> deletionAdapter;

  /**
   * Used only by setShouldDeleteAfterSync, which acquires it and releases it around each call.
   */
  private final SharedSQLiteStatement markDeleteAfterSyncStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  private final SharedSQLiteStatement updateOwnerIdStatement;

  /**
   * The constructor runs no SQL; it only creates the objects that hold each statement's text and
   * how its arguments are bound.
   */
  public WicketDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    // Each insert replaces any row with the same key under INSERT OR REPLACE, so a second insert
    // of a wicket overwrites it instead of failing.
    this.insertionAdapter = new EntityInsertionAdapter<Wicket>(__db) {
      // Room calls createQuery to get the SQL for the statement it compiles and reuses for later
      // inserts.
      @Override
      public String createQuery() {
        // The 25 placeholders map by position to this column list; the bind method below must bind
        // indexes 1 to 25 in exactly this order, so adding or reordering a column means changing
        // both.
        return "INSERT OR REPLACE INTO `Wickets` (`documentId`,`outBatsmanId`,`notOutBatsmanId`,`name`,`bowlerId`,`matchId`,`inningId`,`overId`,`battingStatId`,`bowlingStatId`,`whoHelpedId`,`outDescription`,`outType`,`runs`,`wicket`,`oversInString`,`over`,`onStrike`,`createdDate`,`updatedDate`,`isDeleted`,`shouldDeleteAfterSync`,`ownerId`,`isSynced`,`lastSyncedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Nullable string fields bind SQL NULL rather than a string, so a null id is stored as NULL
      // and will not match an `==` comparison in the queries below.
      @Override
      public void bind(final SupportSQLiteStatement stmt, final Wicket entity) {
        // Index 1 is documentId, the same key the delete adapter and setShouldDeleteAfterSync
        // match on, so neither of them can reach a wicket stored with a null id.
        if (entity.documentId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.documentId);
        }
        if (entity.outBatsmanId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.outBatsmanId);
        }
        if (entity.notOutBatsmanId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.notOutBatsmanId);
        }
        if (entity.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.name);
        }
        if (entity.bowlerId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.bowlerId);
        }
        if (entity.matchId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.matchId);
        }
        if (entity.inningId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.inningId);
        }
        if (entity.overId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.overId);
        }
        // From index 9 on, values come through getters rather than public fields; getWickets
        // mirrors this split, assigning the first eight fields directly and the rest through
        // setters.
        if (entity.getBattingStatId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getBattingStatId());
        }
        if (entity.getBowlingStatId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getBowlingStatId());
        }
        if (entity.getWhoHelpedId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getWhoHelpedId());
        }
        if (entity.getOutDescription() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getOutDescription());
        }
        // Integer fields are primitives and always bind a value; an unset one is stored as 0, not
        // NULL.
        stmt.bindLong(13, entity.getOutType());
        // Runs, wicket and over are int values bound through bindLong, which widens them without
        // loss.
        stmt.bindLong(14, entity.getRuns());
        stmt.bindLong(15, entity.getWicket());
        if (entity.getOversInString() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, entity.getOversInString());
        }
        stmt.bindLong(17, entity.getOver());
        // SQLite has no boolean type, so flags are stored as 1 or 0 and read back as "not zero" in
        // getWickets.
        final int _tmp = entity.getOnStrike() ? 1 : 0;
        stmt.bindLong(18, _tmp);
        // updatedDate is the column getWickets sorts by: wickets written with 100 and 200 come
        // back 100 first, whatever order they were inserted in.
        stmt.bindLong(19, entity.getCreatedDate());
        stmt.bindLong(20, entity.getUpdatedDate());
        final int _tmp_1 = entity.isDeleted() ? 1 : 0;
        stmt.bindLong(21, _tmp_1);
        // Because the flag is rewritten on every insert, re-inserting a flagged wicket with this
        // set to false clears the flag, and the row shows up in getWickets again.
        final int _tmp_2 = entity.getShouldDeleteAfterSync() ? 1 : 0;
        stmt.bindLong(22, _tmp_2);
        // getWickets matches ownerId exactly, so it never returns a wicket stored with a null
        // ownerId.
        if (entity.getOwnerId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, entity.getOwnerId());
        }
        final int _tmp_3 = entity.isSynced() ? 1 : 0;
        // isSynced and lastSyncedTime come straight from the entity; an insert writes whatever the
        // caller set and changes neither value itself.
        stmt.bindLong(24, _tmp_3);
        // Index 25 is the last placeholder; a bind past the list length would fail when the
        // statement runs.
        stmt.bindLong(25, entity.getLastSyncedTime());
      }
    };
    // Deletes match only on documentId, so a Wicket with a null documentId binds NULL and removes
    // no row.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Wicket>(__db) {
      @Override
      public String createQuery() {
        // One placeholder, bound from documentId in the bind method below; a documentId with no
        // stored row deletes nothing.
        return "DELETE FROM `Wickets` WHERE `documentId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Wicket entity) {
        if (entity.documentId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.documentId);
        }
      }
    };
    // Sets the flag that getWickets filters on, so a flagged row disappears from reads while
    // staying in the table.
    this.markDeleteAfterSyncStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // In SQLite `==` means the same as `=`; a documentId with no row updates nothing and
        // raises no error.
        final String _query = "UPDATE Wickets SET shouldDeleteAfterSync = 1 WHERE documentId == ?";
        return _query;
      }
    };
    // Clears every row in Wickets, with no owner or match filter.
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from Wickets";
        return _query;
      }
    };
    // No WHERE clause, so every row in the table gets the same ownerId.
    this.updateOwnerIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Wickets SET ownerId = ?";
        return _query;
      }
    };
  }

  /**
   * The Wickets columns need no type converters, so this list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Flags the row with the given documentId for deletion after the next sync.
  @Override
  public void setShouldDeleteAfterSync(final String documentId) {
    // Room fails fast here if a suspending (coroutine) transaction is open on this database; the
    // same check starts delete, insert and getWickets.
    database.assertNotSuspendingTransaction();
    // acquire hands out the compiled shared statement; every acquire must be followed by the
    // release in the finally block so that later calls can reuse it.
    final SupportSQLiteStatement _stmt = markDeleteAfterSyncStatement.acquire();
    // The statement has a single placeholder, so only index 1 is ever bound.
    int _argIndex = 1;
    if (documentId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, documentId);
    }
    // Binding happens before the transaction starts, so the transaction covers only the update
    // itself.
    database.beginTransaction();
    // The update runs inside a transaction; the step after the update is reached only if it did
    // not throw, and the finally block always ends the transaction either way.
    try {
      // The affected-row count is ignored, so flagging an unknown documentId or a row that is
      // already flagged succeeds silently.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // The shared statement goes back for reuse only after the transaction has ended, even when
      // the update throws.
      markDeleteAfterSyncStatement.release(_stmt);
    }
  }

  // Removes the given rows by documentId.
  @Override
  public void delete(final List<Wicket> wickets) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All rows in the list are handled in one transaction, so an exception part-way leaves none
      // of them applied if the transaction is not marked successful.
      deletionAdapter.handleMultiple(wickets);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * For example, rows with updatedDate 300, 100 and 200, where the 100 row is flagged, come back
   * as 200 then 300; a row of another match or owner never appears.
   */
  @Override
  public List<Wicket> getWickets(final String ownerId, final String matchId) {
    // Rows flagged by shouldDeleteAfterSync are hidden here, and the oldest updatedDate comes
    // first.
    final String _sql = "SELECT * FROM Wickets WHERE ownerId == ? AND matchId == ? AND shouldDeleteAfterSync == 0 ORDER BY updatedDate ASC";
    // The pooled query object is sized for the two placeholders and must be released, which the
    // finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null ownerId or matchId binds NULL, and `NULL == NULL` is not true in SQLite, so a null
    // argument returns an empty list.
    int _argIndex = 1;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    // Placeholder 2 is the matchId, matching its position in the WHERE clause.
    _argIndex = 2;
    if (matchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, matchId);
    }
    // The check comes after binding but before the query runs, so no cursor is opened when it
    // fails.
    database.assertNotSuspendingTransaction();
    // false asks for the cursor without first copying it into memory, and null passes no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop, so the read does not depend
      // on the table's column order.
      final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
      final int _cursorIndexOfOutBatsmanId = CursorUtil.getColumnIndexOrThrow(_cursor, "outBatsmanId");
      final int _cursorIndexOfNotOutBatsmanId = CursorUtil.getColumnIndexOrThrow(_cursor, "notOutBatsmanId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBowlerId = CursorUtil.getColumnIndexOrThrow(_cursor, "bowlerId");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfInningId = CursorUtil.getColumnIndexOrThrow(_cursor, "inningId");
      final int _cursorIndexOfOverId = CursorUtil.getColumnIndexOrThrow(_cursor, "overId");
      final int _cursorIndexOfBattingStatId = CursorUtil.getColumnIndexOrThrow(_cursor, "battingStatId");
      final int _cursorIndexOfBowlingStatId = CursorUtil.getColumnIndexOrThrow(_cursor, "bowlingStatId");
      final int _cursorIndexOfWhoHelpedId = CursorUtil.getColumnIndexOrThrow(_cursor, "whoHelpedId");
      final int _cursorIndexOfOutDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "outDescription");
      final int _cursorIndexOfOutType = CursorUtil.getColumnIndexOrThrow(_cursor, "outType");
      final int _cursorIndexOfRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "runs");
      final int _cursorIndexOfWicket = CursorUtil.getColumnIndexOrThrow(_cursor, "wicket");
      final int _cursorIndexOfOversInString = CursorUtil.getColumnIndexOrThrow(_cursor, "oversInString");
      final int _cursorIndexOfOver = CursorUtil.getColumnIndexOrThrow(_cursor, "over");
      final int _cursorIndexOfOnStrike = CursorUtil.getColumnIndexOrThrow(_cursor, "onStrike");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      // shouldDeleteAfterSync is still read even though the query filters on it, so every column
      // maps back into the Wicket.
      final int _cursorIndexOfShouldDeleteAfterSync = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldDeleteAfterSync");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfLastSyncedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncedTime");
      // Capacity is set from the row count so the list does not grow while it is filled.
      final List<Wicket> _result = new ArrayList<Wicket>(_cursor.getCount());
      // With no matching rows the loop never runs and an empty list, not null, is returned.
      while (_cursor.moveToNext()) {
        final Wicket _item;
        // Each row gets a new Wicket, so no two list entries share an object.
        _item = new Wicket();
        // Each nullable text column is checked with isNull first so that NULL stays null instead
        // of being read as a string.
        if (_cursor.isNull(_cursorIndexOfDocumentId)) {
          // documentId is read back so the returned object can later be passed to delete or its id
          // given to setShouldDeleteAfterSync.
          _item.documentId = null;
        } else {
          _item.documentId = _cursor.getString(_cursorIndexOfDocumentId);
        }
        if (_cursor.isNull(_cursorIndexOfOutBatsmanId)) {
          _item.outBatsmanId = null;
        } else {
          _item.outBatsmanId = _cursor.getString(_cursorIndexOfOutBatsmanId);
        }
        if (_cursor.isNull(_cursorIndexOfNotOutBatsmanId)) {
          _item.notOutBatsmanId = null;
        } else {
          _item.notOutBatsmanId = _cursor.getString(_cursorIndexOfNotOutBatsmanId);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfBowlerId)) {
          _item.bowlerId = null;
        } else {
          _item.bowlerId = _cursor.getString(_cursorIndexOfBowlerId);
        }
        if (_cursor.isNull(_cursorIndexOfMatchId)) {
          _item.matchId = null;
        } else {
          // For every returned row this equals the matchId argument, since the WHERE clause
          // matched it.
          _item.matchId = _cursor.getString(_cursorIndexOfMatchId);
        }
        if (_cursor.isNull(_cursorIndexOfInningId)) {
          _item.inningId = null;
        } else {
          _item.inningId = _cursor.getString(_cursorIndexOfInningId);
        }
        if (_cursor.isNull(_cursorIndexOfOverId)) {
          _item.overId = null;
        } else {
          _item.overId = _cursor.getString(_cursorIndexOfOverId);
        }
        final String _tmpBattingStatId;
        if (_cursor.isNull(_cursorIndexOfBattingStatId)) {
          _tmpBattingStatId = null;
        } else {
          _tmpBattingStatId = _cursor.getString(_cursorIndexOfBattingStatId);
        }
        _item.setBattingStatId(_tmpBattingStatId);
        final String _tmpBowlingStatId;
        if (_cursor.isNull(_cursorIndexOfBowlingStatId)) {
          _tmpBowlingStatId = null;
        } else {
          _tmpBowlingStatId = _cursor.getString(_cursorIndexOfBowlingStatId);
        }
        _item.setBowlingStatId(_tmpBowlingStatId);
        final String _tmpWhoHelpedId;
        if (_cursor.isNull(_cursorIndexOfWhoHelpedId)) {
          _tmpWhoHelpedId = null;
        } else {
          _tmpWhoHelpedId = _cursor.getString(_cursorIndexOfWhoHelpedId);
        }
        _item.setWhoHelpedId(_tmpWhoHelpedId);
        final String _tmpOutDescription;
        if (_cursor.isNull(_cursorIndexOfOutDescription)) {
          _tmpOutDescription = null;
        } else {
          _tmpOutDescription = _cursor.getString(_cursorIndexOfOutDescription);
        }
        _item.setOutDescription(_tmpOutDescription);
        final int _tmpOutType;
        // Integer columns are read without a null check; a NULL there reads as 0.
        _tmpOutType = _cursor.getInt(_cursorIndexOfOutType);
        // outType is returned as stored; this class does not check its range.
        _item.setOutType(_tmpOutType);
        final int _tmpRuns;
        _tmpRuns = _cursor.getInt(_cursorIndexOfRuns);
        _item.setRuns(_tmpRuns);
        final int _tmpWicket;
        _tmpWicket = _cursor.getInt(_cursorIndexOfWicket);
        _item.setWicket(_tmpWicket);
        final String _tmpOversInString;
        if (_cursor.isNull(_cursorIndexOfOversInString)) {
          _tmpOversInString = null;
        } else {
          _tmpOversInString = _cursor.getString(_cursorIndexOfOversInString);
        }
        _item.setOversInString(_tmpOversInString);
        final int _tmpOver;
        _tmpOver = _cursor.getInt(_cursorIndexOfOver);
        _item.setOver(_tmpOver);
        final boolean _tmpOnStrike;
        final int _tmp;
        // onStrike is read as an int and converted, since Cursor has no boolean getter.
        _tmp = _cursor.getInt(_cursorIndexOfOnStrike);
        // Any non-zero value counts as true, matching the 1 or 0 written by the insert adapter.
        _tmpOnStrike = _tmp != 0;
        _item.setOnStrike(_tmpOnStrike);
        final long _tmpCreatedDate;
        // Timestamps are read as long to keep the full 64-bit value written by bindLong.
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        _item.setCreatedDate(_tmpCreatedDate);
        final long _tmpUpdatedDate;
        _tmpUpdatedDate = _cursor.getLong(_cursorIndexOfUpdatedDate);
        _item.setUpdatedDate(_tmpUpdatedDate);
        final boolean _tmpIsDeleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_1 != 0;
        // The model takes the isDeleted column through setDeleted, and isSynced through setSynced
        // below.
        _item.setDeleted(_tmpIsDeleted);
        final boolean _tmpShouldDeleteAfterSync;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShouldDeleteAfterSync);
        _tmpShouldDeleteAfterSync = _tmp_2 != 0;
        // Always false for returned rows, since the query selects only rows with
        // shouldDeleteAfterSync 0.
        _item.setShouldDeleteAfterSync(_tmpShouldDeleteAfterSync);
        final String _tmpOwnerId;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        // Always equal to the ownerId argument, since the WHERE clause matched it.
        _item.setOwnerId(_tmpOwnerId);
        final boolean _tmpIsSynced;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp_3 != 0;
        _item.setSynced(_tmpIsSynced);
        final long _tmpLastSyncedTime;
        _tmpLastSyncedTime = _cursor.getLong(_cursorIndexOfLastSyncedTime);
        _item.setLastSyncedTime(_tmpLastSyncedTime);
        _result.add(_item);
      }
      // The list keeps cursor order, which the ORDER BY clause fixed.
      return _result;
    } finally {
      // The cursor is closed and the query object released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final Wicket wicket) {
    // Same check as in the other methods: no suspending transaction may be open when this blocking
    // insert starts.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The single insert runs inside its own transaction, ended in the finally block whether or
      // not it throws.
      insertionAdapter.insert(wicket);
      // Reached only when insert returned normally; without this call endTransaction rolls the
      // insert back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
