/*
 * Stores, reads and soft-deletes cricket batting rows in the BattingStats SQLite table through
 * Room. Reads take an owner plus a match or player id, drop rows flagged with
 * shouldDeleteAfterSync, and map each cursor row back into a Batting by column name. Writes go
 * through reusable adapters or shared statements and are wrapped in a transaction on the one
 * shared database. Inserts replace on conflict, so inserting the same row again overwrites it
 * rather than failing. The insert binder and both row mappers list the same 24 columns and must
 * stay in step.
 */
package com.calratix.scorer.data.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calratix.scorer.models.Batting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

/**
 * Room data-access object for the BattingStats table. Every write runs between beginTransaction()
 * and endTransaction(). The endTransaction() call sits in a finally block, so it runs even when the
 * statement throws.
 */
public final class BattingDaoImpl implements BattingDao {
  /**
   * The one Room database behind every query, statement compile and transaction in this class; all
   * adapters below are built against it.
   */
  private final RoomDatabase database;

  /**
   * Holds the INSERT OR REPLACE statement and its binder; both insert and upsertAll go through it.
   */
  private final EntityInsertionAdapter<Batting> insertionAdapterOfBatting;

  /**
   * Holds the DELETE-by-documentId statement; only delete uses it.
   */
  private final EntityDeletionOrUpdateAdapter<Batting> deletionAdapterOfBatting;

  /**
   * Reused by setShouldDeleteAfterSync for its single UPDATE.
   */
  private final SharedSQLiteStatement preparedStmtOfMarkForDeletion;

  private final SharedSQLiteStatement preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement preparedStmtOfUpdateOwnerId;

  /**
   * Only builds the adapters and statement holders; no SQL is run here, so the database need not
   * be open for writes yet.
   */
  public BattingDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapterOfBatting = new EntityInsertionAdapter<Batting>(database) {
      @Override
      public String createQuery() {
        // The 24 placeholders are filled by position in bind(). The column order here and the bind
        // indexes 1 to 24 below must change together.
        return "INSERT OR REPLACE INTO `BattingStats` (`documentId`,`teamId`,`matchId`,`playerId`,`battingOrder`,`isOnStrike`,`runs`,`ballsFaced`,`noOfDots`,`noOfFours`,`noOfSixes`,`noOfTwos`,`noOfThrees`,`wicketId`,`isOut`,`outType`,`strikeRate`,`createdDate`,`updatedDate`,`isDeleted`,`shouldDeleteAfterSync`,`ownerId`,`isSynced`,`lastSyncedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final Batting entity) {
        // A null documentId is written as SQL NULL rather than skipped, so column 1 is always
        // bound and positions 2 to 24 keep their places.
        if (entity.documentId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.documentId);
        }
        if (entity.teamId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.teamId);
        }
        if (entity.matchId == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.matchId);
        }
        if (entity.playerId == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.playerId);
        }
        // The int counters are widened to long for bindLong; reading back with getInt returns the
        // same values for anything that fit in an int.
        statement.bindLong(5, entity.getBattingOrder());
        final int _tmp;
        // SQLite has no boolean type, so flags go in as 1 for true and 0 for false; the readers
        // turn any nonzero value back into true.
        _tmp = entity.isOnStrike() ? 1 : 0;
        statement.bindLong(6, _tmp);
        statement.bindLong(7, entity.getRuns());
        statement.bindLong(8, entity.getBallsFaced());
        statement.bindLong(9, entity.getNoOfDots());
        statement.bindLong(10, entity.getNoOfFours());
        statement.bindLong(11, entity.getNoOfSixes());
        statement.bindLong(12, entity.getNoOfTwos());
        statement.bindLong(13, entity.getNoOfThrees());
        // wicketId may be null and is stored as NULL, unlike the counters, which always get a
        // number.
        if (entity.getWicketId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getWicketId());
        }
        final int _tmp_1;
        _tmp_1 = entity.isOut() ? 1 : 0;
        statement.bindLong(15, _tmp_1);
        statement.bindLong(16, entity.getOutType());
        // Written with bindDouble, but read back with getFloat in both readers, so a value such as
        // 66.666666… returns with float precision only.
        statement.bindDouble(17, entity.getStrikeRate());
        // createdDate and updatedDate are stored as raw longs; updatedDate is the sort key for
        // both read queries.
        statement.bindLong(18, entity.getCreatedDate());
        statement.bindLong(19, entity.getUpdatedDate());
        final int _tmp_2;
        _tmp_2 = entity.isDeleted() ? 1 : 0;
        statement.bindLong(20, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.getShouldDeleteAfterSync() ? 1 : 0;
        statement.bindLong(21, _tmp_3);
        if (entity.getOwnerId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getOwnerId());
        }
        final int _tmp_4;
        _tmp_4 = entity.isSynced() ? 1 : 0;
        statement.bindLong(23, _tmp_4);
        // Last of the 24 bindings; a new column needs a new placeholder, a new index here and a
        // new read in both row mappers.
        statement.bindLong(24, entity.getLastSyncedTime());
      }
    };
    this.deletionAdapterOfBatting = new EntityDeletionOrUpdateAdapter<Batting>(database) {
      @Override
      public String createQuery() {
        // Matches on documentId alone, so only the key of each entity handed to delete matters;
        // its other fields are ignored.
        return "DELETE FROM `BattingStats` WHERE `documentId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final Batting entity) {
        // With a null documentId the WHERE clause compares against NULL, which is never true, so
        // that entity removes no row.
        if (entity.documentId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.documentId);
        }
      }
    };
    // Shared statements are compiled once and reused. Each caller takes one with acquire() and must
    // hand it back with release() when done.
    this.preparedStmtOfMarkForDeletion = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Flips one flag and leaves the row in place; both read queries filter on
        // shouldDeleteAfterSync == 0, so a marked row vanishes from reads but is still in the
        // table.
        final String _query = "UPDATE BattingStats SET shouldDeleteAfterSync = 1 WHERE documentId == ?";
        return _query;
      }
    };
    this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from BattingStats";
        return _query;
      }
    };
    this.preparedStmtOfUpdateOwnerId = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE BattingStats SET ownerId = ?";
        return _query;
      }
    };
  }

  @Override
  public void setShouldDeleteAfterSync(final String documentId) {
    // Room's check that this blocking call is not made from inside a suspending transaction; it
    // runs before the statement is acquired, so a failed check leaves nothing to release.
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.preparedStmtOfMarkForDeletion.acquire();
    if (documentId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, documentId);
    }
    // The argument is bound before the write begins. The statement is returned in the finally
    // block after endTransaction(), so it is released on failure as well.
    this.database.beginTransaction();
    try {
      // Returns the number of changed rows, which is discarded; an unknown or null documentId
      // changes zero rows and raises no error.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.preparedStmtOfMarkForDeletion.release(_stmt);
    }
  }

  /**
   * Runs the batch through deletionAdapterOfBatting inside one beginTransaction()/endTransaction()
   * bracket, so an exception partway through reaches endTransaction() with
   * setTransactionSuccessful() never called.
   */
  @Override
  public void delete(final List<? extends Batting> batting) {
    // The same Room check as in the other methods; it runs before the transaction opens, so a
    // failure here leaves no transaction to close.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Binds and runs the DELETE once per list element on the same compiled statement; an empty
      // list runs nothing and still commits an empty transaction.
      this.deletionAdapterOfBatting.handleMultiple(batting);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public List<Batting> getBattingsByMatch(final String ownerId, final String matchId) {
    // Filters by owner and match and hides rows flagged by setShouldDeleteAfterSync, but not rows
    // with isDeleted set by markDeleted. Oldest updatedDate comes first. As with the player query,
    // a null argument matches no row.
    final String _sql = "SELECT * FROM BattingStats WHERE ownerId == ? AND matchId == ? AND shouldDeleteAfterSync == 0 ORDER BY updatedDate ASC";
    // Takes a query object with room for two arguments from Room's pool; it must go back with
    // release(), which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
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
    // Checked after binding but before the query runs, so the cursor is only opened on an allowed
    // call path.
    this.database.assertNotSuspendingTransaction();
    // The false and null arguments ask for no in-memory copy of the cursor and no cancellation
    // signal, so rows are read live from SQLite.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Each index is looked up by name, so columns can come back in any order; a column missing
      // from the table throws here before any row is read.
      final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerId");
      final int _cursorIndexOfBattingOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "battingOrder");
      final int _cursorIndexOfIsOnStrike = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnStrike");
      final int _cursorIndexOfRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "runs");
      final int _cursorIndexOfBallsFaced = CursorUtil.getColumnIndexOrThrow(_cursor, "ballsFaced");
      final int _cursorIndexOfNoOfDots = CursorUtil.getColumnIndexOrThrow(_cursor, "noOfDots");
      final int _cursorIndexOfNoOfFours = CursorUtil.getColumnIndexOrThrow(_cursor, "noOfFours");
      final int _cursorIndexOfNoOfSixes = CursorUtil.getColumnIndexOrThrow(_cursor, "noOfSixes");
      final int _cursorIndexOfNoOfTwos = CursorUtil.getColumnIndexOrThrow(_cursor, "noOfTwos");
      final int _cursorIndexOfNoOfThrees = CursorUtil.getColumnIndexOrThrow(_cursor, "noOfThrees");
      final int _cursorIndexOfWicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "wicketId");
      final int _cursorIndexOfIsOut = CursorUtil.getColumnIndexOrThrow(_cursor, "isOut");
      final int _cursorIndexOfOutType = CursorUtil.getColumnIndexOrThrow(_cursor, "outType");
      final int _cursorIndexOfStrikeRate = CursorUtil.getColumnIndexOrThrow(_cursor, "strikeRate");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfShouldDeleteAfterSync = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldDeleteAfterSync");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfLastSyncedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncedTime");
      // No matching rows yield an empty list, never null; the count only presizes the list.
      final List<Batting> _result = new ArrayList<Batting>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Batting _item;
        _item = new Batting();
        // Nullable string columns are checked with isNull first, because getString on NULL is not
        // relied on; a NULL column becomes a null field.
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
        final int _tmpBattingOrder;
        _tmpBattingOrder = _cursor.getInt(_cursorIndexOfBattingOrder);
        _item.setBattingOrder(_tmpBattingOrder);
        final boolean _tmpIsOnStrike;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsOnStrike);
        // Any nonzero stored value reads back as true, so 1 and, for instance, 2 both give
        // isOnStrike true.
        _tmpIsOnStrike = _tmp != 0;
        _item.setOnStrike(_tmpIsOnStrike);
        final int _tmpRuns;
        _tmpRuns = _cursor.getInt(_cursorIndexOfRuns);
        _item.setRuns(_tmpRuns);
        final int _tmpBallsFaced;
        _tmpBallsFaced = _cursor.getInt(_cursorIndexOfBallsFaced);
        _item.setBallsFaced(_tmpBallsFaced);
        final int _tmpNoOfDots;
        _tmpNoOfDots = _cursor.getInt(_cursorIndexOfNoOfDots);
        _item.setNoOfDots(_tmpNoOfDots);
        final int _tmpNoOfFours;
        _tmpNoOfFours = _cursor.getInt(_cursorIndexOfNoOfFours);
        _item.setNoOfFours(_tmpNoOfFours);
        final int _tmpNoOfSixes;
        _tmpNoOfSixes = _cursor.getInt(_cursorIndexOfNoOfSixes);
        _item.setNoOfSixes(_tmpNoOfSixes);
        final int _tmpNoOfTwos;
        _tmpNoOfTwos = _cursor.getInt(_cursorIndexOfNoOfTwos);
        _item.setNoOfTwos(_tmpNoOfTwos);
        final int _tmpNoOfThrees;
        _tmpNoOfThrees = _cursor.getInt(_cursorIndexOfNoOfThrees);
        _item.setNoOfThrees(_tmpNoOfThrees);
        final String _tmpWicketId;
        if (_cursor.isNull(_cursorIndexOfWicketId)) {
          _tmpWicketId = null;
        } else {
          _tmpWicketId = _cursor.getString(_cursorIndexOfWicketId);
        }
        _item.setWicketId(_tmpWicketId);
        final boolean _tmpIsOut;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsOut);
        _tmpIsOut = _tmp_1 != 0;
        _item.setOut(_tmpIsOut);
        final int _tmpOutType;
        _tmpOutType = _cursor.getInt(_cursorIndexOfOutType);
        _item.setOutType(_tmpOutType);
        final float _tmpStrikeRate;
        // getFloat narrows the stored REAL, matching the float that setStrikeRate receives here.
        _tmpStrikeRate = _cursor.getFloat(_cursorIndexOfStrikeRate);
        _item.setStrikeRate(_tmpStrikeRate);
        final long _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        _item.setCreatedDate(_tmpCreatedDate);
        final long _tmpUpdatedDate;
        _tmpUpdatedDate = _cursor.getLong(_cursorIndexOfUpdatedDate);
        _item.setUpdatedDate(_tmpUpdatedDate);
        final boolean _tmpIsDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_2 != 0;
        _item.setDeleted(_tmpIsDeleted);
        final boolean _tmpShouldDeleteAfterSync;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfShouldDeleteAfterSync);
        _tmpShouldDeleteAfterSync = _tmp_3 != 0;
        _item.setShouldDeleteAfterSync(_tmpShouldDeleteAfterSync);
        final String _tmpOwnerId;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        _item.setOwnerId(_tmpOwnerId);
        final boolean _tmpIsSynced;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp_4 != 0;
        _item.setSynced(_tmpIsSynced);
        final long _tmpLastSyncedTime;
        _tmpLastSyncedTime = _cursor.getLong(_cursorIndexOfLastSyncedTime);
        _item.setLastSyncedTime(_tmpLastSyncedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, and both happen even
      // if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * This filters by owner and playerId. It returns one player's live rows for
   * an owner, oldest update first.
   */
  @Override
  public List<Batting> getBattingsByPlayer(final String ownerId, final String playerId) {
    // Same filter and ordering rules as getBattingsByMatch. A null ownerId or playerId matches
    // nothing.
    final String _sql = "SELECT * FROM BattingStats WHERE ownerId == ? AND playerId == ? AND shouldDeleteAfterSync == 0 ORDER BY updatedDate ASC";
    // Takes a pooled two-argument query, as getBattingsByMatch does; the finally block below
    // returns it.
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
    this.database.assertNotSuspendingTransaction();
    // Runs the query live with no cursor copy, as in getBattingsByMatch.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerId");
      final int _cursorIndexOfBattingOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "battingOrder");
      final int _cursorIndexOfIsOnStrike = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnStrike");
      final int _cursorIndexOfRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "runs");
      final int _cursorIndexOfBallsFaced = CursorUtil.getColumnIndexOrThrow(_cursor, "ballsFaced");
      final int _cursorIndexOfNoOfDots = CursorUtil.getColumnIndexOrThrow(_cursor, "noOfDots");
      final int _cursorIndexOfNoOfFours = CursorUtil.getColumnIndexOrThrow(_cursor, "noOfFours");
      final int _cursorIndexOfNoOfSixes = CursorUtil.getColumnIndexOrThrow(_cursor, "noOfSixes");
      final int _cursorIndexOfNoOfTwos = CursorUtil.getColumnIndexOrThrow(_cursor, "noOfTwos");
      final int _cursorIndexOfNoOfThrees = CursorUtil.getColumnIndexOrThrow(_cursor, "noOfThrees");
      final int _cursorIndexOfWicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "wicketId");
      final int _cursorIndexOfIsOut = CursorUtil.getColumnIndexOrThrow(_cursor, "isOut");
      final int _cursorIndexOfOutType = CursorUtil.getColumnIndexOrThrow(_cursor, "outType");
      final int _cursorIndexOfStrikeRate = CursorUtil.getColumnIndexOrThrow(_cursor, "strikeRate");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfShouldDeleteAfterSync = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldDeleteAfterSync");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfLastSyncedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncedTime");
      // Each row is mapped the same way as in getBattingsByMatch. A column change must be made in
      // both methods and in the insert binder.
      final List<Batting> _result = new ArrayList<Batting>(_cursor.getCount());
      // Walks the rows in updatedDate order, building one new Batting per row, so the list keeps
      // the query's order.
      while (_cursor.moveToNext()) {
        final Batting _item;
        _item = new Batting();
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
        final int _tmpBattingOrder;
        _tmpBattingOrder = _cursor.getInt(_cursorIndexOfBattingOrder);
        _item.setBattingOrder(_tmpBattingOrder);
        final boolean _tmpIsOnStrike;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsOnStrike);
        _tmpIsOnStrike = _tmp != 0;
        _item.setOnStrike(_tmpIsOnStrike);
        final int _tmpRuns;
        _tmpRuns = _cursor.getInt(_cursorIndexOfRuns);
        _item.setRuns(_tmpRuns);
        final int _tmpBallsFaced;
        _tmpBallsFaced = _cursor.getInt(_cursorIndexOfBallsFaced);
        _item.setBallsFaced(_tmpBallsFaced);
        final int _tmpNoOfDots;
        _tmpNoOfDots = _cursor.getInt(_cursorIndexOfNoOfDots);
        _item.setNoOfDots(_tmpNoOfDots);
        final int _tmpNoOfFours;
        _tmpNoOfFours = _cursor.getInt(_cursorIndexOfNoOfFours);
        _item.setNoOfFours(_tmpNoOfFours);
        final int _tmpNoOfSixes;
        _tmpNoOfSixes = _cursor.getInt(_cursorIndexOfNoOfSixes);
        _item.setNoOfSixes(_tmpNoOfSixes);
        final int _tmpNoOfTwos;
        _tmpNoOfTwos = _cursor.getInt(_cursorIndexOfNoOfTwos);
        _item.setNoOfTwos(_tmpNoOfTwos);
        final int _tmpNoOfThrees;
        _tmpNoOfThrees = _cursor.getInt(_cursorIndexOfNoOfThrees);
        _item.setNoOfThrees(_tmpNoOfThrees);
        final String _tmpWicketId;
        if (_cursor.isNull(_cursorIndexOfWicketId)) {
          _tmpWicketId = null;
        } else {
          _tmpWicketId = _cursor.getString(_cursorIndexOfWicketId);
        }
        _item.setWicketId(_tmpWicketId);
        final boolean _tmpIsOut;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsOut);
        _tmpIsOut = _tmp_1 != 0;
        _item.setOut(_tmpIsOut);
        final int _tmpOutType;
        _tmpOutType = _cursor.getInt(_cursorIndexOfOutType);
        _item.setOutType(_tmpOutType);
        final float _tmpStrikeRate;
        _tmpStrikeRate = _cursor.getFloat(_cursorIndexOfStrikeRate);
        _item.setStrikeRate(_tmpStrikeRate);
        final long _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        _item.setCreatedDate(_tmpCreatedDate);
        final long _tmpUpdatedDate;
        _tmpUpdatedDate = _cursor.getLong(_cursorIndexOfUpdatedDate);
        _item.setUpdatedDate(_tmpUpdatedDate);
        final boolean _tmpIsDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_2 != 0;
        _item.setDeleted(_tmpIsDeleted);
        final boolean _tmpShouldDeleteAfterSync;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfShouldDeleteAfterSync);
        _tmpShouldDeleteAfterSync = _tmp_3 != 0;
        _item.setShouldDeleteAfterSync(_tmpShouldDeleteAfterSync);
        final String _tmpOwnerId;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        _item.setOwnerId(_tmpOwnerId);
        final boolean _tmpIsSynced;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp_4 != 0;
        _item.setSynced(_tmpIsSynced);
        final long _tmpLastSyncedTime;
        _tmpLastSyncedTime = _cursor.getLong(_cursorIndexOfLastSyncedTime);
        _item.setLastSyncedTime(_tmpLastSyncedTime);
        _result.add(_item);
      }
      // Returned only after every row is mapped; an exception partway through leaves the caller
      // with no list.
      return _result;
    } finally {
      // Closes the cursor and frees the pooled query on both normal return and failure.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Writes every entity through INSERT OR REPLACE inside one beginTransaction()/endTransaction()
   * bracket. An exception on any entity skips setTransactionSuccessful().
   */
  @Override
  public void upsertAll(final List<? extends Batting> battings) {
    // Checked before the transaction begins, as in the other writes.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Binds and runs the INSERT OR REPLACE once per element. A row that clashes on a unique key
      // with an existing row replaces it, so calling this twice with the same data leaves one copy
      // of each row.
      this.insertionAdapterOfBatting.insert(battings);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void markDeleted(final List<String> ids, final boolean isSynced) {
    this.database.assertNotSuspendingTransaction();
    // The SQL is built per call because the IN list length depends on ids. For three ids the
    // result is "UPDATE BattingStats SET isDeleted = 1, isSynced = ? WHERE documentId IN (?,?,?)".
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE BattingStats SET isDeleted = 1, isSynced = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE documentId IN (");
    // Appends one comma-separated placeholder per id; with zero ids nothing is appended and the
    // list is left empty.
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // This statement is compiled fresh on every call rather than shared, so it is not handed back
    // with release().
    final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    // The isSynced placeholder comes first in the SQL, so it takes index 1 and the ids start at 2.
    int _argIndex = 1;
    final int _tmp;
    _tmp = isSynced ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // Ids are bound in list order to indexes 2, 3, … size+1; a null id is bound as NULL and, under
    // IN, matches no row. A duplicate id simply repeats a match.
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // All parameters are bound before the transaction opens, so a failure while binding never
    // leaves a transaction open.
    this.database.beginTransaction();
    try {
      // Sets isDeleted on every matched row and stamps isSynced from the argument; rows stay in
      // the table and still show up in both read queries.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * The single-entity form of upsertAll, using the same INSERT OR REPLACE.
   */
  @Override
  public void insert(final Batting batting) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Same binder and conflict rule as upsertAll, for one Batting; the write commits only if
      // setTransactionSuccessful() is reached.
      this.insertionAdapterOfBatting.insert(batting);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * The empty list says this class needs no Room type converters: every column it maps is a
   * string, an integer, a long, a real or a boolean stored as an integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
