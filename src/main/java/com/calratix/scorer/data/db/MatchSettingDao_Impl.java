/*
 * Maps MatchSetting objects to and from rows of the RenleTix table through Room. The constructor
 * builds three statements tied to the given database: a sixteen-column insert-or-replace, a delete
 * of all rows and an owner update for all rows. insert binds an entity into the first inside a
 * transaction; the two lookups each bind their arguments into a pooled query, read at most one row
 * and rebuild a MatchSetting from its sixteen columns, or return null when nothing matches.
 * Booleans travel as the integers 1 and 0, and the three text columns may be NULL.
 */
package com.calratix.scorer.data.db;

import android.database.Cursor;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calratix.scorer.models.MatchSetting;

import java.util.Collections;
import java.util.List;

/**
 * DAO for the RenleTix table. Every write runs in its own transaction, and every read closes
 * its cursor and statement.
 */
public final class MatchSettingDao_Impl implements MatchSettingDao {
  /**
   * The database every statement and query here runs against; the adapters built in the
   * constructor are bound to this same instance.
   */
  private final androidx.room.RoomDatabase database;

  /**
   * Builds its statement from createQuery and fills it through bind for each entity passed to
   * insert.
   */
  private final androidx.room.EntityInsertionAdapter<MatchSetting> insertionAdapter;

  private final SharedSQLiteStatement deleteAdapter;

  /**
   * Its single placeholder takes the new owner id; with no WHERE clause, running it rewrites
   * ownerId on every row at once.
   */
  private final SharedSQLiteStatement updateOwnerAdapter;

  /**
   * No SQL is executed here; the adapters only receive their query strings when they ask for them.
   */
  public MatchSettingDao_Impl(androidx.room.RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new androidx.room.EntityInsertionAdapter<MatchSetting>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites an existing row on a key conflict instead of failing. The 16
        // placeholders match bind indexes 1 to 16 in bind.
        return "INSERT OR REPLACE INTO `RenleTix` (`documentId`,`matchId`,`runsForNoBall`,`runsForWideBall`,`extraBallForNoBall`,`extraBallForWideBall`,`isNoBallEnabled`,`isWideBallEnabled`,`maxPlayers`,`createdDate`,`updatedDate`,`isArchived`,`isDeleted`,`ownerId`,`isSynced`,`lastSyncedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MatchSetting entity) {
        // bindString does not take null, so each nullable text column is checked first and bound
        // as SQL NULL when missing; the same pattern covers matchId and ownerId.
        if (entity.getDocumentId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDocumentId());
        }
        if (entity.getMatchId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMatchId());
        }
        // Whole-number fields are widened to long for bindLong; the runs for a no-ball and for a
        // wide ball go in as given, with no range check.
        statement.bindLong(3, entity.getRunsForNoBall());
        statement.bindLong(4, entity.getRunsForWideBall());
        // Booleans are stored as integers: true binds 1 and false binds 0, so an entity with
        // extraBallForNoBall true and extraBallForWideBall false writes 1 and 0 into positions 5
        // and 6.
        final int _tmp = entity.getExtraBallForNoBall() ? 1 : 0;
        statement.bindLong(5, _tmp);
        final int _tmp_1 = entity.getExtraBallForWideBall() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        final int _tmp_2 = entity.isNoBallEnabled() ? 1 : 0;
        statement.bindLong(7, _tmp_2);
        final int _tmp_3 = entity.isWideBallEnabled() ? 1 : 0;
        statement.bindLong(8, _tmp_3);
        // maxPlayers, createdDate and updatedDate are written unchanged; the two dates are longs,
        // so no conversion or rounding happens on the way in.
        statement.bindLong(9, entity.getMaxPlayers());
        statement.bindLong(10, entity.getCreatedDate());
        statement.bindLong(11, entity.getUpdatedDate());
        final int _tmp_4 = entity.isArchived() ? 1 : 0;
        statement.bindLong(12, _tmp_4);
        final int _tmp_5 = entity.isDeleted() ? 1 : 0;
        statement.bindLong(13, _tmp_5);
        if (entity.getOwnerId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getOwnerId());
        }
        // isSynced uses the same 1 or 0 encoding as the other flags, and the lookups read it back
        // with a nonzero test.
        final int _tmp_6 = entity.isSynced() ? 1 : 0;
        statement.bindLong(15, _tmp_6);
        // Position 16 must stay last to match the column list in createQuery().
        statement.bindLong(16, entity.getLastSyncedTime());
      }
    };
    this.deleteAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this deletes every row in RenleTix.
        final String _query = "DELETE from RenleTix";
        return _query;
      }
    };
    this.updateOwnerAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE RenleTix SET ownerId = ?";
        return _query;
      }
    };
  }

  /**
   * Empty: every column here binds as a string, int, long or boolean without a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final MatchSetting setting) {
    // The assertion runs before the transaction starts. setTransactionSuccessful() marks success
    // only if the insert did not throw, and endTransaction() always ends the transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(setting);
      database.setTransactionSuccessful();
    } finally {
      // When setTransactionSuccessful was not reached, endTransaction rolls the write back,
      // leaving the table as it was.
      database.endTransaction();
    }
  }

  /**
   * Finds the setting for one match and one owner. The SQL binds matchId to the first placeholder
   * and owner to the second, the reverse of the parameter order: getMatchSetting("u1", "m7")
   * matches matchId "m7" and ownerId "u1". A null argument binds SQL NULL, and NULL == NULL is not
   * true in SQL, so a null owner or match id finds no row and the method returns null.
   */
  @Override
  public MatchSetting getMatchSetting(final String owner, final String matchId) {
    final String _sql = "SELECT * FROM RenleTix WHERE matchId == ? AND ownerId == ? LIMIT 1";
    // Takes a query object with two argument slots from Room's pool; the finally block releases it
    // so it can be reused.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (matchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, matchId);
    }
    _argIndex = 2;
    if (owner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, owner);
    }
    // Throws if this blocking read is attempted inside a suspending transaction; it runs after
    // binding and before the cursor is opened.
    database.assertNotSuspendingTransaction();
    // No cancellation signal is passed, so once started the query runs to completion.
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name once before reading; a name missing from the result
      // makes getColumnIndexOrThrow throw, so renaming a column means changing these strings, bind
      // and the insert text together.
      final int _cursorIndexOfDocumentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
      final int _cursorIndexOfMatchId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfRunsForNoBall = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "runsForNoBall");
      final int _cursorIndexOfRunsForWideBall = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "runsForWideBall");
      final int _cursorIndexOfExtraBallForNoBall = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "extraBallForNoBall");
      final int _cursorIndexOfExtraBallForWideBall = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "extraBallForWideBall");
      final int _cursorIndexOfIsNoBallEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isNoBallEnabled");
      final int _cursorIndexOfIsWideBallEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isWideBallEnabled");
      final int _cursorIndexOfMaxPlayers = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "maxPlayers");
      final int _cursorIndexOfCreatedDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfUpdatedDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfIsArchived = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
      final int _cursorIndexOfIsDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfOwnerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfIsSynced = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfLastSyncedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncedTime");
      final MatchSetting _result;
      // LIMIT 1 leaves at most one row; moveToFirst returns false on an empty result, which leads
      // to the null return below.
      if (_cursor.moveToFirst()) {
        final String _tmpDocumentId;
        // Text columns are checked with isNull first so a NULL in documentId, matchId or ownerId
        // becomes a Java null instead of being read as a string.
        if (_cursor.isNull(_cursorIndexOfDocumentId)) {
          _tmpDocumentId = null;
        } else {
          _tmpDocumentId = _cursor.getString(_cursorIndexOfDocumentId);
        }
        final String _tmpMatchId;
        if (_cursor.isNull(_cursorIndexOfMatchId)) {
          _tmpMatchId = null;
        } else {
          _tmpMatchId = _cursor.getString(_cursorIndexOfMatchId);
        }
        final int _tmpRunsForNoBall;
        _tmpRunsForNoBall = _cursor.getInt(_cursorIndexOfRunsForNoBall);
        final int _tmpRunsForWideBall;
        _tmpRunsForWideBall = _cursor.getInt(_cursorIndexOfRunsForWideBall);
        final boolean _tmpExtraBallForNoBall;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfExtraBallForNoBall);
        // Any nonzero integer reads as true, so the 1 written by bind gives back true and 0 gives
        // back false.
        _tmpExtraBallForNoBall = _tmp != 0;
        final boolean _tmpExtraBallForWideBall;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfExtraBallForWideBall);
        _tmpExtraBallForWideBall = _tmp_1 != 0;
        final boolean _tmpIsNoBallEnabled;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsNoBallEnabled);
        _tmpIsNoBallEnabled = _tmp_2 != 0;
        final boolean _tmpIsWideBallEnabled;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsWideBallEnabled);
        _tmpIsWideBallEnabled = _tmp_3 != 0;
        final int _tmpMaxPlayers;
        _tmpMaxPlayers = _cursor.getInt(_cursorIndexOfMaxPlayers);
        final long _tmpCreatedDate;
        // Dates come back as longs, matching the bindLong used when they were written.
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        final long _tmpUpdatedDate;
        _tmpUpdatedDate = _cursor.getLong(_cursorIndexOfUpdatedDate);
        final boolean _tmpIsArchived;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsArchived);
        _tmpIsArchived = _tmp_4 != 0;
        final boolean _tmpIsDeleted;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_5 != 0;
        final String _tmpOwnerId;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        final boolean _tmpIsSynced;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp_6 != 0;
        final long _tmpLastSyncedTime;
        _tmpLastSyncedTime = _cursor.getLong(_cursorIndexOfLastSyncedTime);
        // The sixteen values are passed in the same order as the insert's column list;
        // MatchSetting's constructor must keep that order, or values of the same type, such as the
        // two run counts, would land in each other's fields without any error.
        _result = new MatchSetting(_tmpDocumentId,_tmpMatchId,_tmpRunsForNoBall,_tmpRunsForWideBall,_tmpExtraBallForNoBall,_tmpExtraBallForWideBall,_tmpIsNoBallEnabled,_tmpIsWideBallEnabled,_tmpMaxPlayers,_tmpCreatedDate,_tmpUpdatedDate,_tmpIsArchived,_tmpIsDeleted,_tmpOwnerId,_tmpIsSynced,_tmpLastSyncedTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, on both the normal
      // return and any exception.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Despite its parameter name, the argument is compared with the documentId column: passing "abc"
   * returns the row whose documentId is "abc", whatever its matchId. As with getMatchSetting, a
   * null argument matches no row and the result is null.
   */
  @Override
  public MatchSetting getMatchSettingByMatch(final String matchId) {
    final String _sql = "SELECT * FROM RenleTix WHERE documentId == ? LIMIT 1";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (matchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, matchId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      // The column lookup and row rebuild below repeat getMatchSetting step for step, so a change
      // to the table's columns has to be made in both methods.
      final int _cursorIndexOfDocumentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
      final int _cursorIndexOfMatchId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfRunsForNoBall = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "runsForNoBall");
      final int _cursorIndexOfRunsForWideBall = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "runsForWideBall");
      final int _cursorIndexOfExtraBallForNoBall = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "extraBallForNoBall");
      final int _cursorIndexOfExtraBallForWideBall = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "extraBallForWideBall");
      final int _cursorIndexOfIsNoBallEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isNoBallEnabled");
      final int _cursorIndexOfIsWideBallEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isWideBallEnabled");
      final int _cursorIndexOfMaxPlayers = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "maxPlayers");
      final int _cursorIndexOfCreatedDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfUpdatedDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfIsArchived = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
      final int _cursorIndexOfIsDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfOwnerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfIsSynced = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfLastSyncedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncedTime");
      final MatchSetting _result;
      if (_cursor.moveToFirst()) {
        final String _tmpDocumentId;
        if (_cursor.isNull(_cursorIndexOfDocumentId)) {
          _tmpDocumentId = null;
        } else {
          _tmpDocumentId = _cursor.getString(_cursorIndexOfDocumentId);
        }
        final String _tmpMatchId;
        if (_cursor.isNull(_cursorIndexOfMatchId)) {
          _tmpMatchId = null;
        } else {
          _tmpMatchId = _cursor.getString(_cursorIndexOfMatchId);
        }
        final int _tmpRunsForNoBall;
        _tmpRunsForNoBall = _cursor.getInt(_cursorIndexOfRunsForNoBall);
        final int _tmpRunsForWideBall;
        _tmpRunsForWideBall = _cursor.getInt(_cursorIndexOfRunsForWideBall);
        final boolean _tmpExtraBallForNoBall;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfExtraBallForNoBall);
        _tmpExtraBallForNoBall = _tmp != 0;
        final boolean _tmpExtraBallForWideBall;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfExtraBallForWideBall);
        _tmpExtraBallForWideBall = _tmp_1 != 0;
        final boolean _tmpIsNoBallEnabled;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsNoBallEnabled);
        _tmpIsNoBallEnabled = _tmp_2 != 0;
        final boolean _tmpIsWideBallEnabled;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsWideBallEnabled);
        _tmpIsWideBallEnabled = _tmp_3 != 0;
        final int _tmpMaxPlayers;
        _tmpMaxPlayers = _cursor.getInt(_cursorIndexOfMaxPlayers);
        final long _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        final long _tmpUpdatedDate;
        _tmpUpdatedDate = _cursor.getLong(_cursorIndexOfUpdatedDate);
        final boolean _tmpIsArchived;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsArchived);
        _tmpIsArchived = _tmp_4 != 0;
        final boolean _tmpIsDeleted;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_5 != 0;
        final String _tmpOwnerId;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        final boolean _tmpIsSynced;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp_6 != 0;
        final long _tmpLastSyncedTime;
        _tmpLastSyncedTime = _cursor.getLong(_cursorIndexOfLastSyncedTime);
        _result = new MatchSetting(_tmpDocumentId,_tmpMatchId,_tmpRunsForNoBall,_tmpRunsForWideBall,_tmpExtraBallForNoBall,_tmpExtraBallForWideBall,_tmpIsNoBallEnabled,_tmpIsWideBallEnabled,_tmpMaxPlayers,_tmpCreatedDate,_tmpUpdatedDate,_tmpIsArchived,_tmpIsDeleted,_tmpOwnerId,_tmpIsSynced,_tmpLastSyncedTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
