/*
 * Stores Inning records in the Innings table of a Room database and reads them back. insert
 * flattens an Inning into one row, including its embedded current bowler and last ball, and
 * getInnings rebuilds each Inning from a cursor column by column. The two sides must agree on
 * column names, the playerIdAndStatsId_ and ball_ prefixes, and the string format that the shared
 * DataConverters instance uses for list fields. Deletion is either by documentId (delete) or by
 * setting a mark (setShouldDeleteAfterSync) that getInnings then filters out at once. Each write
 * method checks that it is not inside a suspending transaction, then runs its statements in its
 * own transaction and commits only if no exception escapes.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calratix.scorer.models.Ball;
import com.calratix.scorer.models.Inning;
import com.calratix.scorer.models.support.PlayerIdAndStatsId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds one adapter or shared statement per kind of write, all built once in the constructor
 * against the same database and reused across calls; the query in getInnings is acquired fresh
 * from Room's pool on each call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InningDaoImpl implements InningDao {
  // The database that every adapter and statement is bound to; its beginTransaction,
  // setTransactionSuccessful and endTransaction calls wrap each write in this class.
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so when a row clashes with an existing row on a unique or primary key,
  // SQLite deletes the old row and writes the new one instead of failing; insert therefore also
  // acts as a whole-row update.
  private final EntityInsertionAdapter<Inning> __insertionAdapterOfInning;

  // Deletes by documentId alone; every other field of the Inning passed in is ignored, so a stale
  // copy of a record still removes the current row.
  private final EntityDeletionOrUpdateAdapter<Inning> __deletionAdapterOfInning;

  // A compiled statement shared between calls; each acquire must be paired with a release, done
  // here in a finally block, so that the statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfMarkShouldDelete;

  // The SQL has no WHERE clause, so running it removes every Innings row for every owner and
  // match.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // The SQL has no WHERE clause, so its single parameter is written into ownerId on every row in
  // the table.
  private final SharedSQLiteStatement __preparedStmtOfUpdateOwner;

  // One converter instance serves both directions, writing list fields as strings in bind and
  // parsing them back in getInnings, so any change to its format changes what is stored and read.
  private final DataConverters __dataConverters = new DataConverters();

  // Only builds the adapters and shared statements; nothing touches the table until a DAO method
  // runs one of them.
  public InningDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInning = new EntityInsertionAdapter<Inning>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes parameter positions: the 58 placeholders must match the 58 columns
        // in order, and each bind below uses that position, e.g. ownerId is the 29th column, so it
        // is bound at index 29.
        return "INSERT OR REPLACE INTO `Innings` (`documentId`,`battingTeamId`,`bowlingTeamId`,`battingTeamName`,`bowlingTeamName`,`matchId`,`currentPartnership`,`inningType`,`partnerships`,`fallOfWickets`,`retirements`,`wickets`,`overs`,`totalOvers`,`currentOver`,`runs`,`extras`,`noBalls`,`wideBalls`,`byes`,`legByes`,`penaltyRuns`,`currentRunRate`,`requiredRunRate`,`createdDate`,`updatedDate`,`isDeleted`,`shouldDeleteAfterSync`,`ownerId`,`isSynced`,`lastSyncedTime`,`playerIdAndStatsId_id`,`playerIdAndStatsId_playerId`,`playerIdAndStatsId_statsId`,`playerIdAndStatsId_referenceId`,`playerIdAndStatsId_type`,`playerIdAndStatsId_isSynced`,`playerIdAndStatsId_lastSyncedTime`,`playerIdAndStatsId_isOnStrike`,`playerIdAndStatsId_shouldDeleteAfterSync`,`ball_id`,`ball_ballType`,`ball_description`,`ball_runs`,`ball_bowlerRuns`,`ball_batsmanRuns`,`ball_extraRuns`,`ball_penaltyRuns`,`ball_wicket`,`ball_retirementId`,`ball_byes`,`ball_legByes`,`ball_referenceId`,`ball_isSynced`,`ball_lastSyncedTime`,`ball_shouldDeleteAfterSync`,`ball_batsmanId`,`ball_bowlerId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Inning entity) {
        // Each nullable string is checked first and bound as SQL NULL, because the string bind is
        // only given non-null values; the same pattern repeats for every nullable text column.
        if (entity.documentId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.documentId);
        }
        if (entity.battingTeamId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.battingTeamId);
        }
        if (entity.bowlingTeamId == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.bowlingTeamId);
        }
        if (entity.battingTeamName == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.battingTeamName);
        }
        if (entity.bowlingTeamName == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.bowlingTeamName);
        }
        if (entity.matchId == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.matchId);
        }
        if (entity.currentPartnership == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.currentPartnership);
        }
        // Primitive fields are bound directly with no null check; inningType is stored as an
        // integer.
        statement.bindLong(8, entity.getInningType());
        // The partnerships list is turned into a single string by DataConverters; if the converter
        // returns null the column is stored as NULL.
        final String _tmp = __dataConverters.stringListToString(entity.getPartnerships());
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp);
        }
        final String _tmp_1 = __dataConverters.stringListToString(entity.getFallOfWickets());
        if (_tmp_1 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_1);
        }
        final String _tmp_2 = __dataConverters.stringListToString(entity.getRetirements());
        if (_tmp_2 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_2);
        }
        statement.bindLong(12, entity.getWickets());
        // overs is stored as a floating-point value, unlike the integer counters around it.
        statement.bindDouble(13, entity.getOvers());
        final String _tmp_3 = __dataConverters.stringListToString(entity.getTotalOvers());
        if (_tmp_3 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_3);
        }
        if (entity.getCurrentOver() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getCurrentOver());
        }
        statement.bindLong(16, entity.getRuns());
        statement.bindLong(17, entity.getExtras());
        statement.bindLong(18, entity.getNoBalls());
        statement.bindLong(19, entity.getWideBalls());
        statement.bindLong(20, entity.getByes());
        statement.bindLong(21, entity.getLegByes());
        statement.bindLong(22, entity.getPenaltyRuns());
        statement.bindDouble(23, entity.getCurrentRunRate());
        statement.bindDouble(24, entity.getRequiredRunRate());
        statement.bindLong(25, entity.getCreatedDate());
        statement.bindLong(26, entity.getUpdatedDate());
        // Booleans are stored as 1 or 0; getInnings turns any non-zero value back into true.
        final int _tmp_4 = entity.isDeleted() ? 1 : 0;
        statement.bindLong(27, _tmp_4);
        final int _tmp_5 = entity.getShouldDeleteAfterSync() ? 1 : 0;
        statement.bindLong(28, _tmp_5);
        if (entity.getOwnerId() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getOwnerId());
        }
        final int _tmp_6 = entity.isSynced() ? 1 : 0;
        statement.bindLong(30, _tmp_6);
        statement.bindLong(31, entity.getLastSyncedTime());
        // The current bowler is embedded in columns 32 to 40 of the same row rather than in
        // another table.
        final PlayerIdAndStatsId _tmpCurrentBowler = entity.currentBowler;
        if (_tmpCurrentBowler != null) {
          statement.bindLong(32, _tmpCurrentBowler.getId());
          if (_tmpCurrentBowler.playerId == null) {
            statement.bindNull(33);
          } else {
            statement.bindString(33, _tmpCurrentBowler.playerId);
          }
          if (_tmpCurrentBowler.statsId == null) {
            statement.bindNull(34);
          } else {
            statement.bindString(34, _tmpCurrentBowler.statsId);
          }
          if (_tmpCurrentBowler.getReferenceId() == null) {
            statement.bindNull(35);
          } else {
            statement.bindString(35, _tmpCurrentBowler.getReferenceId());
          }
          // type and the sync flags are primitives, so once a bowler is present, columns 36 to 40
          // are never NULL.
          statement.bindLong(36, _tmpCurrentBowler.getType());
          final int _tmp_7 = _tmpCurrentBowler.isSynced() ? 1 : 0;
          statement.bindLong(37, _tmp_7);
          statement.bindLong(38, _tmpCurrentBowler.getLastSyncedTime());
          final int _tmp_8 = _tmpCurrentBowler.isOnStrike() ? 1 : 0;
          statement.bindLong(39, _tmp_8);
          final int _tmp_9 = _tmpCurrentBowler.getShouldDeleteAfterSync() ? 1 : 0;
          statement.bindLong(40, _tmp_9);
        } else {
          // With no current bowler, all nine of its columns are NULL; getInnings still builds a
          // bowler object from them, with zero and false values.
          statement.bindNull(32);
          statement.bindNull(33);
          statement.bindNull(34);
          statement.bindNull(35);
          statement.bindNull(36);
          statement.bindNull(37);
          statement.bindNull(38);
          statement.bindNull(39);
          statement.bindNull(40);
        }
        // The last ball is embedded in columns 41 to 58; because id and ballType are primitives, a
        // stored non-null ball always leaves columns 41 and 42 non-null.
        final Ball _tmpLastBall = entity.getLastBall();
        if (_tmpLastBall != null) {
          statement.bindLong(41, _tmpLastBall.getId());
          statement.bindLong(42, _tmpLastBall.getBallType());
          if (_tmpLastBall.getDescription() == null) {
            statement.bindNull(43);
          } else {
            statement.bindString(43, _tmpLastBall.getDescription());
          }
          statement.bindLong(44, _tmpLastBall.getRuns());
          statement.bindLong(45, _tmpLastBall.getBowlerRuns());
          statement.bindLong(46, _tmpLastBall.getBatsmanRuns());
          statement.bindLong(47, _tmpLastBall.getExtraRuns());
          statement.bindLong(48, _tmpLastBall.getPenaltyRuns());
          if (_tmpLastBall.getWicket() == null) {
            statement.bindNull(49);
          } else {
            statement.bindString(49, _tmpLastBall.getWicket());
          }
          if (_tmpLastBall.getRetirementId() == null) {
            statement.bindNull(50);
          } else {
            statement.bindString(50, _tmpLastBall.getRetirementId());
          }
          final int _tmp_10 = _tmpLastBall.getByes() ? 1 : 0;
          statement.bindLong(51, _tmp_10);
          final int _tmp_11 = _tmpLastBall.getLegByes() ? 1 : 0;
          statement.bindLong(52, _tmp_11);
          if (_tmpLastBall.getReferenceId() == null) {
            statement.bindNull(53);
          } else {
            statement.bindString(53, _tmpLastBall.getReferenceId());
          }
          final int _tmp_12 = _tmpLastBall.isSynced() ? 1 : 0;
          statement.bindLong(54, _tmp_12);
          statement.bindLong(55, _tmpLastBall.getLastSyncedTime());
          final int _tmp_13 = _tmpLastBall.getShouldDeleteAfterSync() ? 1 : 0;
          statement.bindLong(56, _tmp_13);
          if (_tmpLastBall.getBatsmanId() == null) {
            statement.bindNull(57);
          } else {
            statement.bindString(57, _tmpLastBall.getBatsmanId());
          }
          if (_tmpLastBall.getBowlerId() == null) {
            statement.bindNull(58);
          } else {
            statement.bindString(58, _tmpLastBall.getBowlerId());
          }
        } else {
          // All 18 ball columns are NULL only when there is no last ball; getInnings relies on
          // exactly this all-NULL state to rebuild lastBall as null.
          statement.bindNull(41);
          statement.bindNull(42);
          statement.bindNull(43);
          statement.bindNull(44);
          statement.bindNull(45);
          statement.bindNull(46);
          statement.bindNull(47);
          statement.bindNull(48);
          statement.bindNull(49);
          statement.bindNull(50);
          statement.bindNull(51);
          statement.bindNull(52);
          statement.bindNull(53);
          statement.bindNull(54);
          statement.bindNull(55);
          statement.bindNull(56);
          statement.bindNull(57);
          statement.bindNull(58);
        }
      }
    };
    // Binds only documentId; a null documentId binds NULL, and "= NULL" matches no row, so such an
    // item deletes nothing.
    this.__deletionAdapterOfInning = new EntityDeletionOrUpdateAdapter<Inning>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Innings` WHERE `documentId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Inning entity) {
        if (entity.documentId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.documentId);
        }
      }
    };
    this.__preparedStmtOfMarkShouldDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets a mark rather than removing the row; as with delete, a null documentId compares
        // with "==" against NULL and updates nothing.
        final String _query = "UPDATE Innings SET shouldDeleteAfterSync = 1 WHERE documentId == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from Innings";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOwner = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Innings SET ownerId = ?";
        return _query;
      }
    };
  }

  // Reports that no type converter classes have to be supplied from outside; DataConverters is
  // created directly in the field above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Marks one Inning by documentId so that getInnings stops returning it, while its row stays in
  // the table.
  @Override
  public void setShouldDeleteAfterSync(final String documentId) {
    // Room's check that this blocking call is not made from inside a suspending transaction; it
    // runs before the statement is acquired, so a failed check leaves nothing to release.
    __db.assertNotSuspendingTransaction();
    // The shared statement is released in the finally block below, so it returns for reuse even
    // when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkShouldDelete.acquire();
    int _argIndex = 1;
    if (documentId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, documentId);
    }
    // The statement is bound before the transaction opens; only the execution itself runs inside
    // it.
    __db.beginTransaction();
    try {
      // The count of updated rows is discarded, so an unknown documentId is a silent no-op.
      _stmt.executeUpdateDelete();
      // Marks the transaction to commit; if executeUpdateDelete throws, this line is skipped and
      // endTransaction rolls the change back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkShouldDelete.release(_stmt);
    }
  }

  @Override
  public void delete(final List<Inning> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and runs the delete statement once per item; an empty list runs nothing and commits
      // an empty transaction.
      __deletionAdapterOfInning.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final Inning inning) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfInning.insert(inning);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Inning> getInnings(final String ownerId, final String matchId) {
    // Only live rows are returned: those with isDeleted 0 and shouldDeleteAfterSync 0. Rows marked
    // by setShouldDeleteAfterSync disappear from here at once, before any sync. The "==" comparison with a
    // null owner or match id never matches, so a null argument returns an empty list. Rows come
    // oldest updatedDate first.
    final String _sql = "SELECT * FROM Innings WHERE ownerId == ? AND isDeleted == 0 AND shouldDeleteAfterSync == 0 AND matchId == ? ORDER BY updatedDate ASC";
    // Takes a query object with two arguments from Room's shared pool; it goes back to the pool in
    // the finally block at the end.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Null arguments are bound as SQL NULL rather than skipped, so the placeholder positions stay
    // fixed at 1 and 2.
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
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal; from here on, every exit path closes the cursor
    // and releases the query in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, before the loop; because the query is SELECT
      // *, column order does not matter, but a renamed or missing column makes
      // getColumnIndexOrThrow throw instead of reading the wrong data.
      final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
      final int _cursorIndexOfBattingTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "battingTeamId");
      final int _cursorIndexOfBowlingTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "bowlingTeamId");
      final int _cursorIndexOfBattingTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "battingTeamName");
      final int _cursorIndexOfBowlingTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "bowlingTeamName");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfCurrentPartnership = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPartnership");
      final int _cursorIndexOfInningType = CursorUtil.getColumnIndexOrThrow(_cursor, "inningType");
      final int _cursorIndexOfPartnerships = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerships");
      final int _cursorIndexOfFallOfWickets = CursorUtil.getColumnIndexOrThrow(_cursor, "fallOfWickets");
      final int _cursorIndexOfRetirements = CursorUtil.getColumnIndexOrThrow(_cursor, "retirements");
      final int _cursorIndexOfWickets = CursorUtil.getColumnIndexOrThrow(_cursor, "wickets");
      final int _cursorIndexOfOvers = CursorUtil.getColumnIndexOrThrow(_cursor, "overs");
      final int _cursorIndexOfTotalOvers = CursorUtil.getColumnIndexOrThrow(_cursor, "totalOvers");
      final int _cursorIndexOfCurrentOver = CursorUtil.getColumnIndexOrThrow(_cursor, "currentOver");
      final int _cursorIndexOfRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "runs");
      final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
      final int _cursorIndexOfNoBalls = CursorUtil.getColumnIndexOrThrow(_cursor, "noBalls");
      final int _cursorIndexOfWideBalls = CursorUtil.getColumnIndexOrThrow(_cursor, "wideBalls");
      final int _cursorIndexOfByes = CursorUtil.getColumnIndexOrThrow(_cursor, "byes");
      final int _cursorIndexOfLegByes = CursorUtil.getColumnIndexOrThrow(_cursor, "legByes");
      final int _cursorIndexOfPenaltyRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "penaltyRuns");
      final int _cursorIndexOfCurrentRunRate = CursorUtil.getColumnIndexOrThrow(_cursor, "currentRunRate");
      final int _cursorIndexOfRequiredRunRate = CursorUtil.getColumnIndexOrThrow(_cursor, "requiredRunRate");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfShouldDeleteAfterSync = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldDeleteAfterSync");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfLastSyncedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncedTime");
      // Embedded bowler and ball columns carry the playerIdAndStatsId_ and ball_ prefixes used in
      // the insert SQL; the names on both sides must match.
      final int _cursorIndexOfCurrentBowlerId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerIdAndStatsId_id");
      final int _cursorIndexOfCurrentBowlerPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerIdAndStatsId_playerId");
      final int _cursorIndexOfCurrentBowlerStatsId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerIdAndStatsId_statsId");
      final int _cursorIndexOfCurrentBowlerReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerIdAndStatsId_referenceId");
      final int _cursorIndexOfCurrentBowlerType = CursorUtil.getColumnIndexOrThrow(_cursor, "playerIdAndStatsId_type");
      final int _cursorIndexOfCurrentBowlerIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "playerIdAndStatsId_isSynced");
      final int _cursorIndexOfCurrentBowlerLastSyncedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playerIdAndStatsId_lastSyncedTime");
      final int _cursorIndexOfCurrentBowlerIsOnStrike = CursorUtil.getColumnIndexOrThrow(_cursor, "playerIdAndStatsId_isOnStrike");
      final int _cursorIndexOfCurrentBowlerShouldDeleteAfterSync = CursorUtil.getColumnIndexOrThrow(_cursor, "playerIdAndStatsId_shouldDeleteAfterSync");
      final int _cursorIndexOfLastBallId = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_id");
      final int _cursorIndexOfLastBallBallType = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_ballType");
      final int _cursorIndexOfLastBallDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_description");
      final int _cursorIndexOfLastBallRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_runs");
      final int _cursorIndexOfLastBallBowlerRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_bowlerRuns");
      final int _cursorIndexOfLastBallBatsmanRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_batsmanRuns");
      final int _cursorIndexOfLastBallExtraRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_extraRuns");
      final int _cursorIndexOfLastBallPenaltyRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_penaltyRuns");
      final int _cursorIndexOfLastBallWicket = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_wicket");
      final int _cursorIndexOfLastBallRetirementId = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_retirementId");
      final int _cursorIndexOfLastBallByes = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_byes");
      final int _cursorIndexOfLastBallLegByes = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_legByes");
      final int _cursorIndexOfLastBallReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_referenceId");
      final int _cursorIndexOfLastBallIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_isSynced");
      final int _cursorIndexOfLastBallLastSyncedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_lastSyncedTime");
      final int _cursorIndexOfLastBallShouldDeleteAfterSync = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_shouldDeleteAfterSync");
      final int _cursorIndexOfLastBallBatsmanId = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_batsmanId");
      final int _cursorIndexOfLastBallBowlerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_bowlerId");
      // The list is sized to the row count up front; the loop adds exactly one Inning per row.
      final List<Inning> _result = new ArrayList<Inning>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Inning _item;
        // The current bowler is always built, even when all of its columns are null
        final PlayerIdAndStatsId _tmpCurrentBowler = new PlayerIdAndStatsId();
        final long _tmpId;
        // A NULL numeric column reads as 0 through getLong or getInt, so a bowler stored as null
        // comes back with id 0, type 0, null text fields and all flags false.
        _tmpId = _cursor.getLong(_cursorIndexOfCurrentBowlerId);
        _tmpCurrentBowler.setId(_tmpId);
        if (_cursor.isNull(_cursorIndexOfCurrentBowlerPlayerId)) {
          _tmpCurrentBowler.playerId = null;
        } else {
          _tmpCurrentBowler.playerId = _cursor.getString(_cursorIndexOfCurrentBowlerPlayerId);
        }
        if (_cursor.isNull(_cursorIndexOfCurrentBowlerStatsId)) {
          _tmpCurrentBowler.statsId = null;
        } else {
          _tmpCurrentBowler.statsId = _cursor.getString(_cursorIndexOfCurrentBowlerStatsId);
        }
        final String _tmpReferenceId;
        if (_cursor.isNull(_cursorIndexOfCurrentBowlerReferenceId)) {
          _tmpReferenceId = null;
        } else {
          _tmpReferenceId = _cursor.getString(_cursorIndexOfCurrentBowlerReferenceId);
        }
        _tmpCurrentBowler.setReferenceId(_tmpReferenceId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfCurrentBowlerType);
        _tmpCurrentBowler.setType(_tmpType);
        final boolean _tmpIsSynced;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCurrentBowlerIsSynced);
        // Any non-zero stored value becomes true; the insert side only ever writes 1 or 0.
        _tmpIsSynced = _tmp != 0;
        _tmpCurrentBowler.setSynced(_tmpIsSynced);
        final long _tmpLastSyncedTime;
        _tmpLastSyncedTime = _cursor.getLong(_cursorIndexOfCurrentBowlerLastSyncedTime);
        _tmpCurrentBowler.setLastSyncedTime(_tmpLastSyncedTime);
        final boolean _tmpIsOnStrike;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCurrentBowlerIsOnStrike);
        _tmpIsOnStrike = _tmp_1 != 0;
        _tmpCurrentBowler.setOnStrike(_tmpIsOnStrike);
        final boolean _tmpShouldDeleteAfterSync;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCurrentBowlerShouldDeleteAfterSync);
        _tmpShouldDeleteAfterSync = _tmp_2 != 0;
        _tmpCurrentBowler.setShouldDeleteAfterSync(_tmpShouldDeleteAfterSync);
        final Ball _tmpLastBall;
        // lastBall is rebuilt only when at least one of its 18 columns is non-null; for example, a
        // row stored with a null lastBall has all 18 NULL and reads back as null, while any stored
        // ball has a non-null ball_id and is rebuilt.
        if (!(_cursor.isNull(_cursorIndexOfLastBallId) && _cursor.isNull(_cursorIndexOfLastBallBallType) && _cursor.isNull(_cursorIndexOfLastBallDescription) && _cursor.isNull(_cursorIndexOfLastBallRuns) && _cursor.isNull(_cursorIndexOfLastBallBowlerRuns) && _cursor.isNull(_cursorIndexOfLastBallBatsmanRuns) && _cursor.isNull(_cursorIndexOfLastBallExtraRuns) && _cursor.isNull(_cursorIndexOfLastBallPenaltyRuns) && _cursor.isNull(_cursorIndexOfLastBallWicket) && _cursor.isNull(_cursorIndexOfLastBallRetirementId) && _cursor.isNull(_cursorIndexOfLastBallByes) && _cursor.isNull(_cursorIndexOfLastBallLegByes) && _cursor.isNull(_cursorIndexOfLastBallReferenceId) && _cursor.isNull(_cursorIndexOfLastBallIsSynced) && _cursor.isNull(_cursorIndexOfLastBallLastSyncedTime) && _cursor.isNull(_cursorIndexOfLastBallShouldDeleteAfterSync) && _cursor.isNull(_cursorIndexOfLastBallBatsmanId) && _cursor.isNull(_cursorIndexOfLastBallBowlerId))) {
          _tmpLastBall = new Ball();
          final long _tmpId_1;
          // Inside this branch, numeric columns that are NULL still read as 0 and boolean columns
          // as false, because only the text columns are null-checked.
          _tmpId_1 = _cursor.getLong(_cursorIndexOfLastBallId);
          _tmpLastBall.setId(_tmpId_1);
          final int _tmpBallType;
          _tmpBallType = _cursor.getInt(_cursorIndexOfLastBallBallType);
          _tmpLastBall.setBallType(_tmpBallType);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfLastBallDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfLastBallDescription);
          }
          _tmpLastBall.setDescription(_tmpDescription);
          final int _tmpRuns;
          _tmpRuns = _cursor.getInt(_cursorIndexOfLastBallRuns);
          _tmpLastBall.setRuns(_tmpRuns);
          final int _tmpBowlerRuns;
          _tmpBowlerRuns = _cursor.getInt(_cursorIndexOfLastBallBowlerRuns);
          _tmpLastBall.setBowlerRuns(_tmpBowlerRuns);
          final int _tmpBatsmanRuns;
          _tmpBatsmanRuns = _cursor.getInt(_cursorIndexOfLastBallBatsmanRuns);
          _tmpLastBall.setBatsmanRuns(_tmpBatsmanRuns);
          final int _tmpExtraRuns;
          _tmpExtraRuns = _cursor.getInt(_cursorIndexOfLastBallExtraRuns);
          _tmpLastBall.setExtraRuns(_tmpExtraRuns);
          final int _tmpPenaltyRuns;
          _tmpPenaltyRuns = _cursor.getInt(_cursorIndexOfLastBallPenaltyRuns);
          _tmpLastBall.setPenaltyRuns(_tmpPenaltyRuns);
          final String _tmpWicket;
          if (_cursor.isNull(_cursorIndexOfLastBallWicket)) {
            _tmpWicket = null;
          } else {
            _tmpWicket = _cursor.getString(_cursorIndexOfLastBallWicket);
          }
          _tmpLastBall.setWicket(_tmpWicket);
          final String _tmpRetirementId;
          if (_cursor.isNull(_cursorIndexOfLastBallRetirementId)) {
            _tmpRetirementId = null;
          } else {
            _tmpRetirementId = _cursor.getString(_cursorIndexOfLastBallRetirementId);
          }
          _tmpLastBall.setRetirementId(_tmpRetirementId);
          final boolean _tmpByes;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfLastBallByes);
          _tmpByes = _tmp_3 != 0;
          _tmpLastBall.setByes(_tmpByes);
          final boolean _tmpLegByes;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfLastBallLegByes);
          _tmpLegByes = _tmp_4 != 0;
          _tmpLastBall.setLegByes(_tmpLegByes);
          final String _tmpReferenceId_1;
          if (_cursor.isNull(_cursorIndexOfLastBallReferenceId)) {
            _tmpReferenceId_1 = null;
          } else {
            _tmpReferenceId_1 = _cursor.getString(_cursorIndexOfLastBallReferenceId);
          }
          _tmpLastBall.setReferenceId(_tmpReferenceId_1);
          final boolean _tmpIsSynced_1;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfLastBallIsSynced);
          _tmpIsSynced_1 = _tmp_5 != 0;
          _tmpLastBall.setSynced(_tmpIsSynced_1);
          final long _tmpLastSyncedTime_1;
          _tmpLastSyncedTime_1 = _cursor.getLong(_cursorIndexOfLastBallLastSyncedTime);
          _tmpLastBall.setLastSyncedTime(_tmpLastSyncedTime_1);
          final boolean _tmpShouldDeleteAfterSync_1;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfLastBallShouldDeleteAfterSync);
          _tmpShouldDeleteAfterSync_1 = _tmp_6 != 0;
          _tmpLastBall.setShouldDeleteAfterSync(_tmpShouldDeleteAfterSync_1);
          final String _tmpBatsmanId;
          if (_cursor.isNull(_cursorIndexOfLastBallBatsmanId)) {
            _tmpBatsmanId = null;
          } else {
            _tmpBatsmanId = _cursor.getString(_cursorIndexOfLastBallBatsmanId);
          }
          _tmpLastBall.setBatsmanId(_tmpBatsmanId);
          final String _tmpBowlerId;
          if (_cursor.isNull(_cursorIndexOfLastBallBowlerId)) {
            _tmpBowlerId = null;
          } else {
            _tmpBowlerId = _cursor.getString(_cursorIndexOfLastBallBowlerId);
          }
          _tmpLastBall.setBowlerId(_tmpBowlerId);
        } else {
          _tmpLastBall = null;
        }
        // The Inning is filled after its embedded objects are built; public fields are assigned
        // directly and the rest go through setters.
        _item = new Inning();
        if (_cursor.isNull(_cursorIndexOfDocumentId)) {
          _item.documentId = null;
        } else {
          _item.documentId = _cursor.getString(_cursorIndexOfDocumentId);
        }
        if (_cursor.isNull(_cursorIndexOfBattingTeamId)) {
          _item.battingTeamId = null;
        } else {
          _item.battingTeamId = _cursor.getString(_cursorIndexOfBattingTeamId);
        }
        if (_cursor.isNull(_cursorIndexOfBowlingTeamId)) {
          _item.bowlingTeamId = null;
        } else {
          _item.bowlingTeamId = _cursor.getString(_cursorIndexOfBowlingTeamId);
        }
        if (_cursor.isNull(_cursorIndexOfBattingTeamName)) {
          _item.battingTeamName = null;
        } else {
          _item.battingTeamName = _cursor.getString(_cursorIndexOfBattingTeamName);
        }
        if (_cursor.isNull(_cursorIndexOfBowlingTeamName)) {
          _item.bowlingTeamName = null;
        } else {
          _item.bowlingTeamName = _cursor.getString(_cursorIndexOfBowlingTeamName);
        }
        if (_cursor.isNull(_cursorIndexOfMatchId)) {
          _item.matchId = null;
        } else {
          _item.matchId = _cursor.getString(_cursorIndexOfMatchId);
        }
        if (_cursor.isNull(_cursorIndexOfCurrentPartnership)) {
          _item.currentPartnership = null;
        } else {
          _item.currentPartnership = _cursor.getString(_cursorIndexOfCurrentPartnership);
        }
        final int _tmpInningType;
        _tmpInningType = _cursor.getInt(_cursorIndexOfInningType);
        _item.setInningType(_tmpInningType);
        final List<String> _tmpPartnerships;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfPartnerships)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfPartnerships);
        }
        // The stored string, or null for a NULL column, is parsed by the same converter that wrote
        // it, so the list format is whatever DataConverters defines.
        _tmpPartnerships = __dataConverters.stringToStringList(_tmp_7);
        _item.setPartnerships(_tmpPartnerships);
        final List<String> _tmpFallOfWickets;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfFallOfWickets)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfFallOfWickets);
        }
        _tmpFallOfWickets = __dataConverters.stringToStringList(_tmp_8);
        _item.setFallOfWickets(_tmpFallOfWickets);
        final List<String> _tmpRetirements;
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfRetirements)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfRetirements);
        }
        _tmpRetirements = __dataConverters.stringToStringList(_tmp_9);
        _item.setRetirements(_tmpRetirements);
        final int _tmpWickets;
        _tmpWickets = _cursor.getInt(_cursorIndexOfWickets);
        _item.setWickets(_tmpWickets);
        final double _tmpOvers;
        // overs is read back as a double, matching the bindDouble used when it was written.
        _tmpOvers = _cursor.getDouble(_cursorIndexOfOvers);
        _item.setOvers(_tmpOvers);
        final List<String> _tmpTotalOvers;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfTotalOvers)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfTotalOvers);
        }
        _tmpTotalOvers = __dataConverters.stringToStringList(_tmp_10);
        _item.setTotalOvers(_tmpTotalOvers);
        if (_cursor.isNull(_cursorIndexOfCurrentOver)) {
          _item.setCurrentOver(null);
        } else {
          _item.setCurrentOver(_cursor.getString(_cursorIndexOfCurrentOver));
        }
        final int _tmpRuns_1;
        _tmpRuns_1 = _cursor.getInt(_cursorIndexOfRuns);
        _item.setRuns(_tmpRuns_1);
        final int _tmpExtras;
        _tmpExtras = _cursor.getInt(_cursorIndexOfExtras);
        _item.setExtras(_tmpExtras);
        final int _tmpNoBalls;
        _tmpNoBalls = _cursor.getInt(_cursorIndexOfNoBalls);
        _item.setNoBalls(_tmpNoBalls);
        final int _tmpWideBalls;
        _tmpWideBalls = _cursor.getInt(_cursorIndexOfWideBalls);
        _item.setWideBalls(_tmpWideBalls);
        final int _tmpByes_1;
        _tmpByes_1 = _cursor.getInt(_cursorIndexOfByes);
        _item.setByes(_tmpByes_1);
        final int _tmpLegByes_1;
        _tmpLegByes_1 = _cursor.getInt(_cursorIndexOfLegByes);
        _item.setLegByes(_tmpLegByes_1);
        final int _tmpPenaltyRuns_1;
        _tmpPenaltyRuns_1 = _cursor.getInt(_cursorIndexOfPenaltyRuns);
        _item.setPenaltyRuns(_tmpPenaltyRuns_1);
        final double _tmpCurrentRunRate;
        _tmpCurrentRunRate = _cursor.getDouble(_cursorIndexOfCurrentRunRate);
        _item.setCurrentRunRate(_tmpCurrentRunRate);
        final double _tmpRequiredRunRate;
        _tmpRequiredRunRate = _cursor.getDouble(_cursorIndexOfRequiredRunRate);
        _item.setRequiredRunRate(_tmpRequiredRunRate);
        final long _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        _item.setCreatedDate(_tmpCreatedDate);
        final long _tmpUpdatedDate;
        // updatedDate is the ordering key of the query, so items in the result rise by this value.
        _tmpUpdatedDate = _cursor.getLong(_cursorIndexOfUpdatedDate);
        _item.setUpdatedDate(_tmpUpdatedDate);
        final boolean _tmpIsDeleted;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_11 != 0;
        // The query filters on isDeleted == 0, so every returned Inning has this flag false.
        _item.setDeleted(_tmpIsDeleted);
        final boolean _tmpShouldDeleteAfterSync_2;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfShouldDeleteAfterSync);
        _tmpShouldDeleteAfterSync_2 = _tmp_12 != 0;
        // Likewise, the query keeps only rows with shouldDeleteAfterSync == 0, so this is always
        // false in the result.
        _item.setShouldDeleteAfterSync(_tmpShouldDeleteAfterSync_2);
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _item.setOwnerId(null);
        } else {
          _item.setOwnerId(_cursor.getString(_cursorIndexOfOwnerId));
        }
        final boolean _tmpIsSynced_2;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced_2 = _tmp_13 != 0;
        _item.setSynced(_tmpIsSynced_2);
        final long _tmpLastSyncedTime_2;
        _tmpLastSyncedTime_2 = _cursor.getLong(_cursorIndexOfLastSyncedTime);
        _item.setLastSyncedTime(_tmpLastSyncedTime_2);
        // The bowler object is attached in every case, while lastBall may be null as decided
        // above.
        _item.currentBowler = _tmpCurrentBowler;
        _item.setLastBall(_tmpLastBall);
        _result.add(_item);
      }
      // With no matching rows, the result is an empty list, not null.
      return _result;
    } finally {
      // The cursor is closed before the query is released back to the pool; neither may be used
      // after this block.
      _cursor.close();
      _statement.release();
    }
  }
}
