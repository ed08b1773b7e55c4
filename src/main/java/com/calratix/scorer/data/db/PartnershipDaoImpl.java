/*
 * Maps Partnership objects to rows of the Partnerships SQLite table and back, through Room. The
 * constructor prepares an insert adapter, a delete adapter and shared statements against one
 * RoomDatabase, and the methods reuse them on every call. insert saves a partnership and replaces
 * the whole row on a key conflict. setShouldDeleteAfterSync hides a row from reads while keeping
 * it, and delete removes rows by documentId. getPartnerships is the only read: it binds owner and
 * match, runs one SELECT and turns each cursor row into a new Partnership, copying the stored run
 * and ball counts as they are.
 */
package com.calratix.scorer.data.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calratix.scorer.models.Partnership;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Room DAO for the Partnerships table, following the same pattern as the Overs DAO. Writes run
 * between database calls in a try/finally, so the closing call runs even when the statement
 * throws.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PartnershipDaoImpl implements PartnershipDao {
  // Shared by all the adapters and statements here. The write methods also use it for their begin,
  // mark-successful and end transaction calls.
  private final RoomDatabase database;

  // Serves insert, and binds all 36 columns of one Partnership per call.
  private final EntityInsertionAdapter<Partnership> __insertionAdapterOfPartnership;

  // Serves delete, and uses only the documentId of each item.
  private final EntityDeletionOrUpdateAdapter<Partnership> __deletionAdapterOfPartnership;

  // Serves setShouldDeleteAfterSync. A statement taken with acquire must be returned with release
  // so it can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfMarkForDelete;

  // Holds a DELETE with no WHERE clause, which would remove every row in Partnerships.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Holds an UPDATE with no WHERE clause, which would give every row in Partnerships the same
  // ownerId.
  private final SharedSQLiteStatement __preparedStmtOfUpdateOwner;

  // Only builds the adapters and statements. No SQL runs and no row is touched during
  // construction.
  public PartnershipDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    // This insert binds 36 columns. The column list, the count of "?" placeholders and the bind
    // indexes in bind() must stay aligned. For example, adding a column after teamId would shift
    // player1Name from index 5 to 6 and renumber every bind after it.
    this.__insertionAdapterOfPartnership = new EntityInsertionAdapter<Partnership>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites an existing row with a conflicting key rather than failing, so
        // inserting the same partnership twice leaves one row holding the latest values.
        return "INSERT OR REPLACE INTO `Partnerships` (`documentId`,`matchId`,`inningId`,`teamId`,`player1Name`,`player1Id`,`player2Name`,`player2Id`,`player1BallsFaced`,`player1DotBalls`,`player2BallsFaced`,`player2DotBalls`,`player1ScoredRuns`,`player2ScoredRuns`,`player1NoOfFours`,`player1NoOfSixes`,`player1NoOfTwos`,`player1NoOfThrees`,`player2NoOfFours`,`player2NoOfSixes`,`player2NoOfTwos`,`player2NoOfThrees`,`lastPartnershipId`,`wicketId`,`retirementId`,`extraRuns`,`totalRuns`,`totalBalls`,`penaltyRuns`,`createdDate`,`updatedDate`,`isDeleted`,`shouldDeleteAfterSync`,`ownerId`,`isSynced`,`lastSyncedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // The indexes run from 1 to 36 in the same order as the column list in createQuery, and each
      // field is written to exactly one index.
      @Override
      public void bind(final SupportSQLiteStatement statement, final Partnership entity) {
        // Every nullable string field is bound as SQL NULL when it is null. The player names and
        // ids are stored as given.
        if (entity.documentId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.documentId);
        }
        if (entity.matchId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.matchId);
        }
        if (entity.inningId == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.inningId);
        }
        if (entity.teamId == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.teamId);
        }
        // Player slots 1 and 2 are separate columns. Nothing here orders or swaps the two players,
        // so each player keeps the slot it was given.
        if (entity.player1Name == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.player1Name);
        }
        if (entity.player1Id == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.player1Id);
        }
        if (entity.player2Name == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.player2Name);
        }
        if (entity.player2Id == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.player2Id);
        }
        // The counters are ints widened to long for binding and read back with getInt, so only
        // int-range values round-trip.
        statement.bindLong(9, entity.getPlayer1BallsFaced());
        statement.bindLong(10, entity.getPlayer1DotBalls());
        statement.bindLong(11, entity.getPlayer2BallsFaced());
        statement.bindLong(12, entity.getPlayer2DotBalls());
        statement.bindLong(13, entity.getPlayer1ScoredRuns());
        statement.bindLong(14, entity.getPlayer2ScoredRuns());
        statement.bindLong(15, entity.getPlayer1NoOfFours());
        statement.bindLong(16, entity.getPlayer1NoOfSixes());
        statement.bindLong(17, entity.getPlayer1NoOfTwos());
        statement.bindLong(18, entity.getPlayer1NoOfThrees());
        statement.bindLong(19, entity.getPlayer2NoOfFours());
        statement.bindLong(20, entity.getPlayer2NoOfSixes());
        statement.bindLong(21, entity.getPlayer2NoOfTwos());
        statement.bindLong(22, entity.getPlayer2NoOfThrees());
        // lastPartnershipId, wicketId and retirementId stay null when the partnership has no such
        // link. They are bound as NULL and restored as null on read.
        if (entity.getLastPartnershipId() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getLastPartnershipId());
        }
        if (entity.getWicketId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getWicketId());
        }
        if (entity.getRetirementId() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getRetirementId());
        }
        // extraRuns, totalRuns, totalBalls and penaltyRuns take indexes 26 to 29 and are written
        // exactly as the getters return them.
        statement.bindLong(26, entity.getExtraRuns());
        statement.bindLong(27, entity.getTotalRuns());
        statement.bindLong(28, entity.getTotalBalls());
        statement.bindLong(29, entity.getPenaltyRuns());
        // createdDate is stored unchanged and later decides the order of the getPartnerships
        // results.
        statement.bindLong(30, entity.getCreatedDate());
        statement.bindLong(31, entity.getUpdatedDate());
        // Booleans are stored as 1 or 0. On read, any nonzero value becomes true.
        final int _tmp = entity.isDeleted() ? 1 : 0;
        // The flags sit at indexes 32, 33 and 35, with ownerId at 34 between them, so the indexes
        // are not grouped by type.
        statement.bindLong(32, _tmp);
        final int _tmp_1 = entity.getShouldDeleteAfterSync() ? 1 : 0;
        statement.bindLong(33, _tmp_1);
        if (entity.getOwnerId() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getOwnerId());
        }
        final int _tmp_2 = entity.isSynced() ? 1 : 0;
        statement.bindLong(35, _tmp_2);
        // lastSyncedTime has no null branch and is always bound as a long, at the last index, 36.
        statement.bindLong(36, entity.getLastSyncedTime());
      }
    };
    // handleMultiple runs this DELETE once per item, binding that item's documentId each time.
    this.__deletionAdapterOfPartnership = new EntityDeletionOrUpdateAdapter<Partnership>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Partnerships` WHERE `documentId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Partnership entity) {
        // Rows are matched by documentId alone. A null documentId binds NULL, which matches no
        // row.
        if (entity.documentId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.documentId);
        }
      }
    };
    // Sets only the flag. Every other column keeps its value and the row stays in the table, but
    // getPartnerships no longer returns it.
    this.__preparedStmtOfMarkForDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null documentId binds NULL, and the WHERE clause then matches no row.
        final String _query = "UPDATE Partnerships SET shouldDeleteAfterSync = 1 WHERE documentId == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from Partnerships";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOwner = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Partnerships SET ownerId = ?";
        return _query;
      }
    };
  }

  // Flags the row with the given documentId. A null or unknown documentId changes zero rows and
  // the method returns normally. The number of changed rows is not reported back.
  @Override
  public void setShouldDeleteAfterSync(final String documentId) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfMarkForDelete.acquire();
    int _argIndex = 1;
    if (documentId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, documentId);
    }
    // The argument is bound before the transaction opens, so only the update runs inside it.
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // This line runs only if executeUpdateDelete returns. If the update throws, endTransaction
      // closes the transaction without committing the change.
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      // The shared statement is released in finally so it can be reused after both success and
      // failure.
      this.__preparedStmtOfMarkForDelete.release(_stmt);
    }
  }

  // Removes every given item within a single transaction, so on an exception none of this call's
  // deletes are kept. An empty list runs no DELETE, and an item whose documentId matches no row is
  // passed over without error. Unlike setShouldDeleteAfterSync, this removes the rows outright.
  @Override
  public void delete(final List<? extends Partnership> items) {
    // The assertion runs before beginTransaction, so a failing check never opens a transaction.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.__deletionAdapterOfPartnership.handleMultiple(items);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  // inningId is not filtered, so the partnerships of every innings in the match come back together
  // in one createdDate order. Example: for owner "o1" and match "m1", matching rows created at
  // 200, 100 and 300 come back as 100, 200, 300. A matching row flagged shouldDeleteAfterSync is
  // left out. A row belonging to another owner with the same matchId never appears.
  @Override
  public List<Partnership> getPartnerships(final String ownerId, final String matchId) {
    // A null ownerId or matchId matches no row under "==" and yields an empty list. Rows flagged
    // shouldDeleteAfterSync are excluded. Ordering by createdDate ascending returns partnerships
    // in the order they were created, and ties come back in no fixed order.
    final String _sql = "SELECT * FROM Partnerships WHERE ownerId == ? AND matchId == ? AND shouldDeleteAfterSync == 0 ORDER BY createdDate ASC";
    // The 2 is the placeholder count in _sql and must change along with it. The query object is
    // borrowed from a pool and returned by release in the finally block.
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
    // The check comes after binding and before the query, so it fails before any cursor is opened.
    this.database.assertNotSuspendingTransaction();
    // Passing false means the cursor is not copied before use, and null supplies no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Each column index is resolved once before iterating, so the per-row code only reads by
      // index.
      final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
      // If a column is missing, getColumnIndexOrThrow throws before any row is read, and the
      // finally block still closes the cursor.
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfInningId = CursorUtil.getColumnIndexOrThrow(_cursor, "inningId");
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfPlayer1Name = CursorUtil.getColumnIndexOrThrow(_cursor, "player1Name");
      final int _cursorIndexOfPlayer1Id = CursorUtil.getColumnIndexOrThrow(_cursor, "player1Id");
      final int _cursorIndexOfPlayer2Name = CursorUtil.getColumnIndexOrThrow(_cursor, "player2Name");
      final int _cursorIndexOfPlayer2Id = CursorUtil.getColumnIndexOrThrow(_cursor, "player2Id");
      final int _cursorIndexOfPlayer1BallsFaced = CursorUtil.getColumnIndexOrThrow(_cursor, "player1BallsFaced");
      final int _cursorIndexOfPlayer1DotBalls = CursorUtil.getColumnIndexOrThrow(_cursor, "player1DotBalls");
      final int _cursorIndexOfPlayer2BallsFaced = CursorUtil.getColumnIndexOrThrow(_cursor, "player2BallsFaced");
      final int _cursorIndexOfPlayer2DotBalls = CursorUtil.getColumnIndexOrThrow(_cursor, "player2DotBalls");
      final int _cursorIndexOfPlayer1ScoredRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "player1ScoredRuns");
      final int _cursorIndexOfPlayer2ScoredRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "player2ScoredRuns");
      final int _cursorIndexOfPlayer1NoOfFours = CursorUtil.getColumnIndexOrThrow(_cursor, "player1NoOfFours");
      final int _cursorIndexOfPlayer1NoOfSixes = CursorUtil.getColumnIndexOrThrow(_cursor, "player1NoOfSixes");
      final int _cursorIndexOfPlayer1NoOfTwos = CursorUtil.getColumnIndexOrThrow(_cursor, "player1NoOfTwos");
      final int _cursorIndexOfPlayer1NoOfThrees = CursorUtil.getColumnIndexOrThrow(_cursor, "player1NoOfThrees");
      final int _cursorIndexOfPlayer2NoOfFours = CursorUtil.getColumnIndexOrThrow(_cursor, "player2NoOfFours");
      final int _cursorIndexOfPlayer2NoOfSixes = CursorUtil.getColumnIndexOrThrow(_cursor, "player2NoOfSixes");
      final int _cursorIndexOfPlayer2NoOfTwos = CursorUtil.getColumnIndexOrThrow(_cursor, "player2NoOfTwos");
      final int _cursorIndexOfPlayer2NoOfThrees = CursorUtil.getColumnIndexOrThrow(_cursor, "player2NoOfThrees");
      final int _cursorIndexOfLastPartnershipId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPartnershipId");
      final int _cursorIndexOfWicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "wicketId");
      final int _cursorIndexOfRetirementId = CursorUtil.getColumnIndexOrThrow(_cursor, "retirementId");
      final int _cursorIndexOfExtraRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "extraRuns");
      final int _cursorIndexOfTotalRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "totalRuns");
      final int _cursorIndexOfTotalBalls = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBalls");
      final int _cursorIndexOfPenaltyRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "penaltyRuns");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfShouldDeleteAfterSync = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldDeleteAfterSync");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfLastSyncedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncedTime");
      // Capacity comes from the row count. The result is empty, never null, when no rows match.
      final List<Partnership> _result = new ArrayList<Partnership>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext reads row one, and the
      // loop ends when it returns false.
      while (_cursor.moveToNext()) {
        final Partnership _item;
        // A new Partnership is created for each row, so list entries never share an object.
        _item = new Partnership();
        // Each nullable column is tested with isNull first, so that a NULL stays null instead of
        // being read as a value.
        if (_cursor.isNull(_cursorIndexOfDocumentId)) {
          _item.documentId = null;
        } else {
          _item.documentId = _cursor.getString(_cursorIndexOfDocumentId);
        }
        if (_cursor.isNull(_cursorIndexOfMatchId)) {
          _item.matchId = null;
        } else {
          _item.matchId = _cursor.getString(_cursorIndexOfMatchId);
        }
        if (_cursor.isNull(_cursorIndexOfInningId)) {
          _item.inningId = null;
        } else {
          _item.inningId = _cursor.getString(_cursorIndexOfInningId);
        }
        if (_cursor.isNull(_cursorIndexOfTeamId)) {
          _item.teamId = null;
        } else {
          _item.teamId = _cursor.getString(_cursorIndexOfTeamId);
        }
        if (_cursor.isNull(_cursorIndexOfPlayer1Name)) {
          _item.player1Name = null;
        } else {
          _item.player1Name = _cursor.getString(_cursorIndexOfPlayer1Name);
        }
        if (_cursor.isNull(_cursorIndexOfPlayer1Id)) {
          _item.player1Id = null;
        } else {
          _item.player1Id = _cursor.getString(_cursorIndexOfPlayer1Id);
        }
        if (_cursor.isNull(_cursorIndexOfPlayer2Name)) {
          _item.player2Name = null;
        } else {
          _item.player2Name = _cursor.getString(_cursorIndexOfPlayer2Name);
        }
        if (_cursor.isNull(_cursorIndexOfPlayer2Id)) {
          _item.player2Id = null;
        } else {
          _item.player2Id = _cursor.getString(_cursorIndexOfPlayer2Id);
        }
        // The 14 per-player counters have no null branch. They are read with getInt and keep the
        // same player1 and player2 pairing they were bound with.
        _item.setPlayer1BallsFaced(_cursor.getInt(_cursorIndexOfPlayer1BallsFaced));
        _item.setPlayer1DotBalls(_cursor.getInt(_cursorIndexOfPlayer1DotBalls));
        _item.setPlayer2BallsFaced(_cursor.getInt(_cursorIndexOfPlayer2BallsFaced));
        _item.setPlayer2DotBalls(_cursor.getInt(_cursorIndexOfPlayer2DotBalls));
        _item.setPlayer1ScoredRuns(_cursor.getInt(_cursorIndexOfPlayer1ScoredRuns));
        _item.setPlayer2ScoredRuns(_cursor.getInt(_cursorIndexOfPlayer2ScoredRuns));
        _item.setPlayer1NoOfFours(_cursor.getInt(_cursorIndexOfPlayer1NoOfFours));
        _item.setPlayer1NoOfSixes(_cursor.getInt(_cursorIndexOfPlayer1NoOfSixes));
        _item.setPlayer1NoOfTwos(_cursor.getInt(_cursorIndexOfPlayer1NoOfTwos));
        _item.setPlayer1NoOfThrees(_cursor.getInt(_cursorIndexOfPlayer1NoOfThrees));
        _item.setPlayer2NoOfFours(_cursor.getInt(_cursorIndexOfPlayer2NoOfFours));
        _item.setPlayer2NoOfSixes(_cursor.getInt(_cursorIndexOfPlayer2NoOfSixes));
        _item.setPlayer2NoOfTwos(_cursor.getInt(_cursorIndexOfPlayer2NoOfTwos));
        _item.setPlayer2NoOfThrees(_cursor.getInt(_cursorIndexOfPlayer2NoOfThrees));
        // These three ids go through local variables and setters, but follow the same null
        // handling as the public fields above.
        final String _tmpLastPartnershipId;
        if (_cursor.isNull(_cursorIndexOfLastPartnershipId)) {
          _tmpLastPartnershipId = null;
        } else {
          _tmpLastPartnershipId = _cursor.getString(_cursorIndexOfLastPartnershipId);
        }
        _item.setLastPartnershipId(_tmpLastPartnershipId);
        final String _tmpWicketId;
        if (_cursor.isNull(_cursorIndexOfWicketId)) {
          _tmpWicketId = null;
        } else {
          _tmpWicketId = _cursor.getString(_cursorIndexOfWicketId);
        }
        _item.setWicketId(_tmpWicketId);
        final String _tmpRetirementId;
        if (_cursor.isNull(_cursorIndexOfRetirementId)) {
          _tmpRetirementId = null;
        } else {
          _tmpRetirementId = _cursor.getString(_cursorIndexOfRetirementId);
        }
        _item.setRetirementId(_tmpRetirementId);
        // totalRuns, totalBalls, extraRuns and penaltyRuns are read as stored. Nothing here
        // recomputes them from the per-player counts.
        _item.setExtraRuns(_cursor.getInt(_cursorIndexOfExtraRuns));
        _item.setTotalRuns(_cursor.getInt(_cursorIndexOfTotalRuns));
        _item.setTotalBalls(_cursor.getInt(_cursorIndexOfTotalBalls));
        _item.setPenaltyRuns(_cursor.getInt(_cursorIndexOfPenaltyRuns));
        // createdDate and updatedDate come back as the long values that were bound.
        _item.setCreatedDate(_cursor.getLong(_cursorIndexOfCreatedDate));
        _item.setUpdatedDate(_cursor.getLong(_cursorIndexOfUpdatedDate));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        // isDeleted is only copied back. The query does not filter on it, so rows with isDeleted
        // set are still returned.
        _item.setDeleted(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShouldDeleteAfterSync);
        // The WHERE clause keeps only rows with shouldDeleteAfterSync 0, so this is always false
        // here.
        _item.setShouldDeleteAfterSync(_tmp_1 != 0);
        final String _tmpOwnerId;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        _item.setOwnerId(_tmpOwnerId);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
        _item.setSynced(_tmp_2 != 0);
        _item.setLastSyncedTime(_cursor.getLong(_cursorIndexOfLastSyncedTime));
        // Rows are added in cursor order, which is the createdDate order set by the SQL.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the query are released in finally, even when building an item throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Writes all 36 columns of item. If a row with the same key exists, it is replaced whole. So a
  // row flagged earlier by setShouldDeleteAfterSync is returned by getPartnerships again when item
  // carries shouldDeleteAfterSync false.
  @Override
  public void insert(final Partnership item) {
    // The write and the closing database call are wrapped in try/finally, so the closing call
    // still runs if the insert throws.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.__insertionAdapterOfPartnership.insert(item);
      // This line runs only if the insert returns, so a thrown insert leaves nothing committed.
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  // No type converters are registered, because all Partnership columns are strings, ints, longs or
  // booleans.
  public static List<Class<?>> getRequiredConverters() {
    // Collections.emptyList gives a shared immutable list, so callers cannot add to it.
    return Collections.emptyList();
  }
}
