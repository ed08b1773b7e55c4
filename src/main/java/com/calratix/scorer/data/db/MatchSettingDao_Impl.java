package com.calratix.scorer.data.db;

import android.database.Cursor;

import androidx.room.w0_2;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calratix.scorer.models.MatchSetting;

import java.util.Collections;
import java.util.List;

/**
 * DAO for the RenleTix table. Every write runs in its own transaction, and every read closes
 * its cursor and statement.
 */
public final class MatchSettingDao_Impl implements MatchSettingDao {
  private final androidx.room.q0_2 database;

  private final androidx.room.q_2<MatchSetting> insertionAdapter;

  private final w0_2 deleteAdapter;

  private final w0_2 updateOwnerAdapter;

  public MatchSettingDao_Impl(androidx.room.q0_2 database) {
    this.database = database;
    this.insertionAdapter = new androidx.room.q_2<MatchSetting>(database) {
      @Override
      public String d() {
        // OR REPLACE overwrites an existing row on a key conflict instead of failing. The 16
        // placeholders match bind indexes 1 to 16 in g.
        return "INSERT OR REPLACE INTO `RenleTix` (`documentId`,`matchId`,`runsForNoBall`,`runsForWideBall`,`extraBallForNoBall`,`extraBallForWideBall`,`isNoBallEnabled`,`isWideBallEnabled`,`maxPlayers`,`createdDate`,`updatedDate`,`isArchived`,`isDeleted`,`ownerId`,`isSynced`,`lastSyncedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(SupportSQLiteStatement statement, MatchSetting entity) {
        // Null strings are bound as SQL NULL, because bindString cannot take null.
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
        statement.bindLong(3, entity.getRunsForNoBall());
        statement.bindLong(4, entity.getRunsForWideBall());
        // Booleans are stored as 1 or 0. The readers map any nonzero value back to true.
        final int _tmp = entity.getExtraBallForNoBall() ? 1 : 0;
        statement.bindLong(5, _tmp);
        final int _tmp_1 = entity.getExtraBallForWideBall() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        final int _tmp_2 = entity.isNoBallEnabled() ? 1 : 0;
        statement.bindLong(7, _tmp_2);
        final int _tmp_3 = entity.isWideBallEnabled() ? 1 : 0;
        statement.bindLong(8, _tmp_3);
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
        final int _tmp_6 = entity.isSynced() ? 1 : 0;
        statement.bindLong(15, _tmp_6);
        // Position 16 must stay last to match the column list in d().
        statement.bindLong(16, entity.getLastSyncedTime());
      }
    };
    this.deleteAdapter = new w0_2(database) {
      @Override
      public String d() {
        // There is no WHERE clause, so this deletes every row in RenleTix.
        final String _query = "DELETE from RenleTix";
        return _query;
      }
    };
    this.updateOwnerAdapter = new w0_2(database) {
      @Override
      public String d() {
        // There is no WHERE clause, so every row gets the same ownerId.
        final String _query = "UPDATE RenleTix SET ownerId = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final MatchSetting setting) {
    // d() runs before the transaction starts. C() marks success only if the insert did not throw,
    // and j() always ends the transaction.
    database.d();
    database.e();
    try {
      insertionAdapter.i(setting);
      database.C();
    } finally {
      database.j();
    }
  }

  @Override
  public MatchSetting getMatchSetting(final String owner, final String matchId) {
    // A null argument is bound as NULL. In SQL, "== NULL" never matches, so a null owner or
    // matchId always returns null.
    final String _sql = "SELECT * FROM RenleTix WHERE matchId == ? AND ownerId == ? LIMIT 1";
    final androidx.room.t0_2 _statement = androidx.room.t0_2.o(_sql, 2);
    // The first placeholder is matchId and the second is owner, the reverse of the parameter
    // order.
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
    database.d();
    // The cursor is opened outside the try block. If the query fails, there is no cursor to close,
    // although the statement is not released either.
    final Cursor _cursor = n0.c_2.b(database, _statement, false, null);
    try {
      // Columns are found by name, so they do not depend on the order of the SELECT * columns.
      final int _cursorIndexOfDocumentId = n0.b_2.e(_cursor, "documentId");
      final int _cursorIndexOfMatchId = n0.b_2.e(_cursor, "matchId");
      final int _cursorIndexOfRunsForNoBall = n0.b_2.e(_cursor, "runsForNoBall");
      final int _cursorIndexOfRunsForWideBall = n0.b_2.e(_cursor, "runsForWideBall");
      final int _cursorIndexOfExtraBallForNoBall = n0.b_2.e(_cursor, "extraBallForNoBall");
      final int _cursorIndexOfExtraBallForWideBall = n0.b_2.e(_cursor, "extraBallForWideBall");
      final int _cursorIndexOfIsNoBallEnabled = n0.b_2.e(_cursor, "isNoBallEnabled");
      final int _cursorIndexOfIsWideBallEnabled = n0.b_2.e(_cursor, "isWideBallEnabled");
      final int _cursorIndexOfMaxPlayers = n0.b_2.e(_cursor, "maxPlayers");
      final int _cursorIndexOfCreatedDate = n0.b_2.e(_cursor, "createdDate");
      final int _cursorIndexOfUpdatedDate = n0.b_2.e(_cursor, "updatedDate");
      final int _cursorIndexOfIsArchived = n0.b_2.e(_cursor, "isArchived");
      final int _cursorIndexOfIsDeleted = n0.b_2.e(_cursor, "isDeleted");
      final int _cursorIndexOfOwnerId = n0.b_2.e(_cursor, "ownerId");
      final int _cursorIndexOfIsSynced = n0.b_2.e(_cursor, "isSynced");
      final int _cursorIndexOfLastSyncedTime = n0.b_2.e(_cursor, "lastSyncedTime");
      final MatchSetting _result;
      // LIMIT 1 together with moveToFirst reads at most one row.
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
        // Any nonzero stored value counts as true. For example, 2 reads as true.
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
        // When no row matches, the method returns null rather than throwing.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MatchSetting getMatchSettingByMatch(final String matchId) {
    // This query filters by documentId, even though the parameter is named matchId.
    final String _sql = "SELECT * FROM RenleTix WHERE documentId == ? LIMIT 1";
    final androidx.room.t0_2 _statement = androidx.room.t0_2.o(_sql, 1);
    int _argIndex = 1;
    if (matchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, matchId);
    }
    // The read uses the same column mapping and null handling as getMatchSetting.
    database.d();
    final Cursor _cursor = n0.c_2.b(database, _statement, false, null);
    try {
      final int _cursorIndexOfDocumentId = n0.b_2.e(_cursor, "documentId");
      final int _cursorIndexOfMatchId = n0.b_2.e(_cursor, "matchId");
      final int _cursorIndexOfRunsForNoBall = n0.b_2.e(_cursor, "runsForNoBall");
      final int _cursorIndexOfRunsForWideBall = n0.b_2.e(_cursor, "runsForWideBall");
      final int _cursorIndexOfExtraBallForNoBall = n0.b_2.e(_cursor, "extraBallForNoBall");
      final int _cursorIndexOfExtraBallForWideBall = n0.b_2.e(_cursor, "extraBallForWideBall");
      final int _cursorIndexOfIsNoBallEnabled = n0.b_2.e(_cursor, "isNoBallEnabled");
      final int _cursorIndexOfIsWideBallEnabled = n0.b_2.e(_cursor, "isWideBallEnabled");
      final int _cursorIndexOfMaxPlayers = n0.b_2.e(_cursor, "maxPlayers");
      final int _cursorIndexOfCreatedDate = n0.b_2.e(_cursor, "createdDate");
      final int _cursorIndexOfUpdatedDate = n0.b_2.e(_cursor, "updatedDate");
      final int _cursorIndexOfIsArchived = n0.b_2.e(_cursor, "isArchived");
      final int _cursorIndexOfIsDeleted = n0.b_2.e(_cursor, "isDeleted");
      final int _cursorIndexOfOwnerId = n0.b_2.e(_cursor, "ownerId");
      final int _cursorIndexOfIsSynced = n0.b_2.e(_cursor, "isSynced");
      final int _cursorIndexOfLastSyncedTime = n0.b_2.e(_cursor, "lastSyncedTime");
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
