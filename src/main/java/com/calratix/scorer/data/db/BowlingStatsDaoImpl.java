/*
 * Maps Bowling objects to rows of the BowlingStats table and back through Room. Writes go through
 * Room-managed statements that each run in their own transaction: an INSERT OR REPLACE adapter for
 * whole rows, a DELETE adapter keyed on documentId, shared UPDATE statements reused across calls,
 * and a markDeleted statement built per call to fit the size of its id list. The two readers run
 * the same SELECT * filtered by owner plus either match or player, skip rows flagged
 * shouldDeleteAfterSync, and rebuild each Bowling column by column. Every method must run off the
 * main thread, and all of them share the one database handle and DataConverters instance.
 */
package com.calratix.scorer.data.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calratix.scorer.models.Bowling;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements BowlingDao against a RoomDatabase passed in by the caller; all statements are built
 * once in the constructor, apart from the variable-length query in markDeleted.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BowlingStatsDaoImpl implements BowlingDao {
  // Database handle that supplies transactions, statement compilation and the main-thread check
  // for every method.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Bowling> __insertionAdapterOfBowling;

  // Converts the list-valued totalOvers and wickets properties to a single string column on write
  // and back to a list on read, so both directions must use this same instance's format.
  private final DataConverters __converters = new DataConverters();

  // Deletes by documentId only, so the other fields of a Bowling passed to delete do not affect
  // which row is removed.
  private final EntityDeletionOrUpdateAdapter<Bowling> __deletionAdapterOfBowling;

  // Shared statement reused across calls; acquire and release must be paired so the next caller
  // can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfSetShouldDeleteAfterSync;

  // Empties the whole BowlingStats table when run.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Its UPDATE has no WHERE clause, so running it rewrites ownerId on every row of the table.
  private final SharedSQLiteStatement __preparedStmtOfUpdateOwnerId;

  // All adapters and shared statements are bound to the same database, so they take part in
  // whatever transaction that database has open.
  public BowlingStatsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBowling = new EntityInsertionAdapter<Bowling>(__db) {
      @Override
      public String createQuery() {
        // The 25 placeholders are bound by position in bind below, so the column order here and
        // the index numbers there must change together. A row that collides on a unique or primary
        // key is replaced instead of raising an error.
        return "INSERT OR REPLACE INTO `BowlingStats` (`documentId`,`teamId`,`matchId`,`playerId`,`bowlingOrder`,`isCurrentBowler`,`runs`,`currentOver`,`totalOvers`,`overs`,`balls`,`legalBalls`,`wickets`,`maidens`,`noOfDots`,`wides`,`noBalls`,`economyRate`,`createdDate`,`updatedDate`,`isDeleted`,`shouldDeleteAfterSync`,`ownerId`,`isSynced`,`lastSyncedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Bowling value) {
        if (value.documentId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.documentId);
        }
        if (value.teamId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.teamId);
        }
        if (value.matchId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.matchId);
        }
        if (value.playerId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.playerId);
        }
        stmt.bindLong(5, value.getBowlingOrder());
        // Booleans are stored as 1 or 0; the readers turn any non-zero value back into true.
        final int _tmp = value.isCurrentBowler() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.getRuns());
        if (value.getCurrentOver() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCurrentOver());
        }
        // A null result from the converter is bound as NULL, and on read a NULL column is handed
        // to stringToStringList as null.
        final String _tmp_1 = __converters.stringListToString(value.getTotalOvers());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        // Overs is bound as a double, so a fractional value such as 3.4 is kept as a real number
        // and not truncated.
        stmt.bindDouble(10, value.getOvers());
        stmt.bindLong(11, value.getBalls());
        stmt.bindLong(12, value.getLegalBalls());
        final String _tmp_2 = __converters.stringListToString(value.getWickets());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
        stmt.bindLong(14, value.getMaidens());
        stmt.bindLong(15, value.getNoOfDots());
        stmt.bindLong(16, value.getWides());
        stmt.bindLong(17, value.getNoBalls());
        // Stored with bindDouble but read back in the readers through getFloat, so the value
        // returns with float precision.
        stmt.bindDouble(18, value.getEconomyRate());
        stmt.bindLong(19, value.getCreatedDate());
        stmt.bindLong(20, value.getUpdatedDate());
        final int _tmp_3 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(21, _tmp_3);
        final int _tmp_4 = value.getShouldDeleteAfterSync() ? 1 : 0;
        stmt.bindLong(22, _tmp_4);
        if (value.getOwnerId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getOwnerId());
        }
        final int _tmp_5 = value.isSynced() ? 1 : 0;
        stmt.bindLong(24, _tmp_5);
        stmt.bindLong(25, value.getLastSyncedTime());
      }
    };
    // Room reuses this adapter for each element passed to handleMultiple; only index 1 is bound
    // per element.
    this.__deletionAdapterOfBowling = new EntityDeletionOrUpdateAdapter<Bowling>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `BowlingStats` WHERE `documentId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Bowling value) {
        if (value.documentId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.documentId);
        }
      }
    };
    // Sets only the flag; the row stays in the table, but both readers stop returning it because
    // they filter on shouldDeleteAfterSync == 0.
    this.__preparedStmtOfSetShouldDeleteAfterSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE BowlingStats SET shouldDeleteAfterSync = 1 WHERE documentId == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from BowlingStats";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOwnerId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE BowlingStats SET ownerId = ?";
        return _query;
      }
    };
  }

  // Inserts or replaces one row; the transaction is rolled back if the insert throws, because
  // endTransaction runs without setTransactionSuccessful.
  @Override
  public void insert(final Bowling bowling) {
    // Room rejects this call on the main thread unless the database has been configured to allow
    // it.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBowling.insert(bowling);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the given rows from BowlingStats by documentId.
  @Override
  public void delete(final List<? extends Bowling> bowlings) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // All elements are deleted inside the one transaction opened above, so a failure partway
      // leaves none of them deleted; an empty list deletes nothing.
      __deletionAdapterOfBowling.handleMultiple(bowlings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Marks the row with the given documentId for deletion after the next sync.
  @Override
  public void setShouldDeleteAfterSync(final String documentId) {
    __db.assertNotMainThread();
    // Binding happens before the transaction opens; the statement is returned to the shared pool
    // in the finally block below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetShouldDeleteAfterSync.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and documentId == NULL is never true in SQL, so the update then
    // changes no rows.
    if (documentId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, documentId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the statement is only handed back once this call has
      // fully finished with it.
      __preparedStmtOfSetShouldDeleteAfterSync.release(_stmt);
    }
  }

  // Returns the caller's rows for one match, oldest updatedDate first, rebuilding a fresh Bowling
  // per row; returns an empty list when nothing matches.
  @Override
  public List<Bowling> getBowlingsByMatch(final String ownerId, final String matchId) {
    // Only shouldDeleteAfterSync is filtered; rows that markDeleted has flagged with isDeleted = 1
    // are still returned.
    final String _sql = "SELECT * FROM BowlingStats WHERE ownerId == ? AND matchId == ? AND shouldDeleteAfterSync == 0 ORDER BY updatedDate ASC";
    // Acquires a pooled query sized for two bind arguments; it must be released in the finally
    // block so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null ownerId or matchId binds NULL, which never equals anything in SQL, so the result is
    // then an empty list.
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    _argIndex = 2;
    if (matchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, matchId);
    }
    __db.assertNotMainThread();
    // Runs the query without copying the cursor and without a cancellation signal; the cursor must
    // be closed by this method.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop; a missing column throws
      // instead of reading the wrong data.
      final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerId");
      final int _cursorIndexOfBowlingOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "bowlingOrder");
      final int _cursorIndexOfCurrentBowler = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrentBowler");
      final int _cursorIndexOfRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "runs");
      final int _cursorIndexOfCurrentOver = CursorUtil.getColumnIndexOrThrow(_cursor, "currentOver");
      final int _cursorIndexOfTotalOvers = CursorUtil.getColumnIndexOrThrow(_cursor, "totalOvers");
      final int _cursorIndexOfOvers = CursorUtil.getColumnIndexOrThrow(_cursor, "overs");
      final int _cursorIndexOfBalls = CursorUtil.getColumnIndexOrThrow(_cursor, "balls");
      final int _cursorIndexOfLegalBalls = CursorUtil.getColumnIndexOrThrow(_cursor, "legalBalls");
      final int _cursorIndexOfWickets = CursorUtil.getColumnIndexOrThrow(_cursor, "wickets");
      final int _cursorIndexOfMaidens = CursorUtil.getColumnIndexOrThrow(_cursor, "maidens");
      final int _cursorIndexOfNoOfDots = CursorUtil.getColumnIndexOrThrow(_cursor, "noOfDots");
      final int _cursorIndexOfWides = CursorUtil.getColumnIndexOrThrow(_cursor, "wides");
      final int _cursorIndexOfNoBalls = CursorUtil.getColumnIndexOrThrow(_cursor, "noBalls");
      final int _cursorIndexOfEconomyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "economyRate");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfShouldDeleteAfterSync = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldDeleteAfterSync");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfLastSyncedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncedTime");
      // Presized to the row count so the list does not grow while rows are added.
      final List<Bowling> _result = new ArrayList<Bowling>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Bowling _item;
        _item = new Bowling();
        // Public fields are assigned directly while the rest go through setters; a NULL string
        // column becomes null instead of an empty string.
        _item.documentId = _cursor.isNull(_cursorIndexOfDocumentId) ? null : _cursor.getString(_cursorIndexOfDocumentId);
        _item.teamId = _cursor.isNull(_cursorIndexOfTeamId) ? null : _cursor.getString(_cursorIndexOfTeamId);
        _item.matchId = _cursor.isNull(_cursorIndexOfMatchId) ? null : _cursor.getString(_cursorIndexOfMatchId);
        _item.playerId = _cursor.isNull(_cursorIndexOfPlayerId) ? null : _cursor.getString(_cursorIndexOfPlayerId);
        final int _tmpBowlingOrder;
        _tmpBowlingOrder = _cursor.getInt(_cursorIndexOfBowlingOrder);
        _item.setBowlingOrder(_tmpBowlingOrder);
        final boolean _tmpIsCurrentBowler;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCurrentBowler);
        // Any non-zero stored value maps to true, so 1 and, for example, 2 both read as the
        // current bowler.
        _tmpIsCurrentBowler = _tmp != 0;
        _item.setCurrentBowler(_tmpIsCurrentBowler);
        final int _tmpRuns;
        _tmpRuns = _cursor.getInt(_cursorIndexOfRuns);
        _item.setRuns(_tmpRuns);
        final String _tmpCurrentOver;
        _tmpCurrentOver = _cursor.isNull(_cursorIndexOfCurrentOver) ? null : _cursor.getString(_cursorIndexOfCurrentOver);
        _item.setCurrentOver(_tmpCurrentOver);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTotalOvers)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfTotalOvers);
        }
        // The converter receives null when the column is NULL, so the value set on the item is
        // whatever stringToStringList returns for null.
        _item.setTotalOvers(__converters.stringToStringList(_tmp_1));
        final double _tmpOvers;
        _tmpOvers = _cursor.getDouble(_cursorIndexOfOvers);
        _item.setOvers(_tmpOvers);
        final int _tmpBalls;
        _tmpBalls = _cursor.getInt(_cursorIndexOfBalls);
        _item.setBalls(_tmpBalls);
        final int _tmpLegalBalls;
        _tmpLegalBalls = _cursor.getInt(_cursorIndexOfLegalBalls);
        _item.setLegalBalls(_tmpLegalBalls);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfWickets)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfWickets);
        }
        _item.setWickets(__converters.stringToStringList(_tmp_2));
        final int _tmpMaidens;
        _tmpMaidens = _cursor.getInt(_cursorIndexOfMaidens);
        _item.setMaidens(_tmpMaidens);
        final int _tmpNoOfDots;
        _tmpNoOfDots = _cursor.getInt(_cursorIndexOfNoOfDots);
        _item.setNoOfDots(_tmpNoOfDots);
        final int _tmpWides;
        _tmpWides = _cursor.getInt(_cursorIndexOfWides);
        _item.setWides(_tmpWides);
        final int _tmpNoBalls;
        _tmpNoBalls = _cursor.getInt(_cursorIndexOfNoBalls);
        _item.setNoBalls(_tmpNoBalls);
        final float _tmpEconomyRate;
        _tmpEconomyRate = _cursor.getFloat(_cursorIndexOfEconomyRate);
        _item.setEconomyRate(_tmpEconomyRate);
        final long _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        _item.setCreatedDate(_tmpCreatedDate);
        final long _tmpUpdatedDate;
        _tmpUpdatedDate = _cursor.getLong(_cursorIndexOfUpdatedDate);
        _item.setUpdatedDate(_tmpUpdatedDate);
        final boolean _tmpIsDeleted;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_3 != 0;
        _item.setDeleted(_tmpIsDeleted);
        final boolean _tmpShouldDeleteAfterSync;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfShouldDeleteAfterSync);
        _tmpShouldDeleteAfterSync = _tmp_4 != 0;
        _item.setShouldDeleteAfterSync(_tmpShouldDeleteAfterSync);
        final String _tmpOwnerId;
        _tmpOwnerId = _cursor.isNull(_cursorIndexOfOwnerId) ? null : _cursor.getString(_cursorIndexOfOwnerId);
        _item.setOwnerId(_tmpOwnerId);
        final boolean _tmpSynced;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfSynced);
        _tmpSynced = _tmp_5 != 0;
        _item.setSynced(_tmpSynced);
        final long _tmpLastSyncedTime;
        _tmpLastSyncedTime = _cursor.getLong(_cursorIndexOfLastSyncedTime);
        _item.setLastSyncedTime(_tmpLastSyncedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query run even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Bowling> getBowlingsByPlayer(final String ownerId, final String playerId) {
    // Same mapping as getBowlingsByMatch. The second argument is compared against the playerId column.
    final String _sql = "SELECT * FROM BowlingStats WHERE ownerId == ? AND playerId == ? AND shouldDeleteAfterSync == 0 ORDER BY updatedDate ASC";
    // Two bind arguments, filled as ownerId then playerId; a null for either binds NULL and yields
    // an empty list.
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
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerId");
      final int _cursorIndexOfBowlingOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "bowlingOrder");
      final int _cursorIndexOfCurrentBowler = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrentBowler");
      final int _cursorIndexOfRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "runs");
      final int _cursorIndexOfCurrentOver = CursorUtil.getColumnIndexOrThrow(_cursor, "currentOver");
      final int _cursorIndexOfTotalOvers = CursorUtil.getColumnIndexOrThrow(_cursor, "totalOvers");
      final int _cursorIndexOfOvers = CursorUtil.getColumnIndexOrThrow(_cursor, "overs");
      final int _cursorIndexOfBalls = CursorUtil.getColumnIndexOrThrow(_cursor, "balls");
      final int _cursorIndexOfLegalBalls = CursorUtil.getColumnIndexOrThrow(_cursor, "legalBalls");
      final int _cursorIndexOfWickets = CursorUtil.getColumnIndexOrThrow(_cursor, "wickets");
      final int _cursorIndexOfMaidens = CursorUtil.getColumnIndexOrThrow(_cursor, "maidens");
      final int _cursorIndexOfNoOfDots = CursorUtil.getColumnIndexOrThrow(_cursor, "noOfDots");
      final int _cursorIndexOfWides = CursorUtil.getColumnIndexOrThrow(_cursor, "wides");
      final int _cursorIndexOfNoBalls = CursorUtil.getColumnIndexOrThrow(_cursor, "noBalls");
      final int _cursorIndexOfEconomyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "economyRate");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfShouldDeleteAfterSync = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldDeleteAfterSync");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfLastSyncedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncedTime");
      // Rows are added in updatedDate order, so the list keeps the oldest entries first.
      final List<Bowling> _result = new ArrayList<Bowling>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Bowling _item;
        _item = new Bowling();
        _item.documentId = _cursor.isNull(_cursorIndexOfDocumentId) ? null : _cursor.getString(_cursorIndexOfDocumentId);
        _item.teamId = _cursor.isNull(_cursorIndexOfTeamId) ? null : _cursor.getString(_cursorIndexOfTeamId);
        _item.matchId = _cursor.isNull(_cursorIndexOfMatchId) ? null : _cursor.getString(_cursorIndexOfMatchId);
        _item.playerId = _cursor.isNull(_cursorIndexOfPlayerId) ? null : _cursor.getString(_cursorIndexOfPlayerId);
        final int _tmpBowlingOrder;
        _tmpBowlingOrder = _cursor.getInt(_cursorIndexOfBowlingOrder);
        _item.setBowlingOrder(_tmpBowlingOrder);
        final boolean _tmpIsCurrentBowler;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCurrentBowler);
        _tmpIsCurrentBowler = _tmp != 0;
        _item.setCurrentBowler(_tmpIsCurrentBowler);
        final int _tmpRuns;
        _tmpRuns = _cursor.getInt(_cursorIndexOfRuns);
        _item.setRuns(_tmpRuns);
        final String _tmpCurrentOver;
        _tmpCurrentOver = _cursor.isNull(_cursorIndexOfCurrentOver) ? null : _cursor.getString(_cursorIndexOfCurrentOver);
        _item.setCurrentOver(_tmpCurrentOver);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTotalOvers)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfTotalOvers);
        }
        _item.setTotalOvers(__converters.stringToStringList(_tmp_1));
        final double _tmpOvers;
        _tmpOvers = _cursor.getDouble(_cursorIndexOfOvers);
        _item.setOvers(_tmpOvers);
        final int _tmpBalls;
        _tmpBalls = _cursor.getInt(_cursorIndexOfBalls);
        _item.setBalls(_tmpBalls);
        final int _tmpLegalBalls;
        _tmpLegalBalls = _cursor.getInt(_cursorIndexOfLegalBalls);
        _item.setLegalBalls(_tmpLegalBalls);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfWickets)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfWickets);
        }
        _item.setWickets(__converters.stringToStringList(_tmp_2));
        final int _tmpMaidens;
        _tmpMaidens = _cursor.getInt(_cursorIndexOfMaidens);
        _item.setMaidens(_tmpMaidens);
        final int _tmpNoOfDots;
        _tmpNoOfDots = _cursor.getInt(_cursorIndexOfNoOfDots);
        _item.setNoOfDots(_tmpNoOfDots);
        final int _tmpWides;
        _tmpWides = _cursor.getInt(_cursorIndexOfWides);
        _item.setWides(_tmpWides);
        final int _tmpNoBalls;
        _tmpNoBalls = _cursor.getInt(_cursorIndexOfNoBalls);
        _item.setNoBalls(_tmpNoBalls);
        final float _tmpEconomyRate;
        _tmpEconomyRate = _cursor.getFloat(_cursorIndexOfEconomyRate);
        _item.setEconomyRate(_tmpEconomyRate);
        final long _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        _item.setCreatedDate(_tmpCreatedDate);
        final long _tmpUpdatedDate;
        _tmpUpdatedDate = _cursor.getLong(_cursorIndexOfUpdatedDate);
        _item.setUpdatedDate(_tmpUpdatedDate);
        final boolean _tmpIsDeleted;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_3 != 0;
        _item.setDeleted(_tmpIsDeleted);
        final boolean _tmpShouldDeleteAfterSync;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfShouldDeleteAfterSync);
        _tmpShouldDeleteAfterSync = _tmp_4 != 0;
        _item.setShouldDeleteAfterSync(_tmpShouldDeleteAfterSync);
        final String _tmpOwnerId;
        _tmpOwnerId = _cursor.isNull(_cursorIndexOfOwnerId) ? null : _cursor.getString(_cursorIndexOfOwnerId);
        _item.setOwnerId(_tmpOwnerId);
        final boolean _tmpSynced;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfSynced);
        _tmpSynced = _tmp_5 != 0;
        _item.setSynced(_tmpSynced);
        final long _tmpLastSyncedTime;
        _tmpLastSyncedTime = _cursor.getLong(_cursorIndexOfLastSyncedTime);
        _item.setLastSyncedTime(_tmpLastSyncedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Flags every listed row as deleted and sets isSynced to the given value in one statement,
  // without removing any rows.
  @Override
  public void markDeleted(final List<String> ids, final boolean synced) {
    __db.assertNotMainThread();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The isSynced value is the first placeholder, so the ids start at bind index 2.
    _stringBuilder.append("UPDATE BowlingStats SET isDeleted = 1, isSynced = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE documentId IN (");
    // Calling this with a null list throws NullPointerException here, before any SQL runs.
    final int _inputSize = ids.size();
    // Writes one placeholder per id; for three ids the query ends in IN (?,?,?) and the ids bind
    // at indexes 2, 3 and 4.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call because the number of placeholders depends on the list size, so
    // it cannot be shared like the statements built in the constructor.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    final int _tmp = synced ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    for (String _item : ids) {
      // A null id binds NULL, which IN never matches, so that element marks no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The whole update is one statement run in a transaction, so either all matching rows change
    // or none do.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reports no converter classes; DataConverters is instead created directly as a field of this
  // class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
