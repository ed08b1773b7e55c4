/*
 * Persists Player rows in the Players table and reads them back, scoped by ownerId. Inserts go
 * through one prepared INSERT OR REPLACE that flattens eight list fields to text with
 * DataConverters and booleans to 1 or 0, and the reads reverse both mappings column by column.
 * markDeleted and markDeletedByTeamId only set isDeleted rather than removing rows,
 * setShouldDeleteAfterSync sets its own flag, and getPlayers leaves out rows with either flag set.
 * Every write runs in its own transaction, and each DAO method checks it is off the main thread
 * before it touches the database.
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

import com.calratix.scorer.models.Player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PlayerDaoImpl implements PlayerDao {
  private final RoomDatabase __db;

  // Prepared INSERT OR REPLACE for full Player rows, used by both insertPlayer and insertAll.
  private final EntityInsertionAdapter<Player> __insertionAdapterOfPlayer;

  // One converter instance per DAO, turning the list-valued Player fields to and from the single
  // text columns they are stored in.
  private final DataConverters __converters = new DataConverters();

  // Deletes by documentId alone; no other field of the Player passed in is bound.
  private final EntityDeletionOrUpdateAdapter<Player> __deletionAdapterOfPlayer;

  // Shared UPDATE that flags one player, chosen by documentId, as shouldDeleteAfterSync.
  private final SharedSQLiteStatement __preparedStmtOfSetShouldDeleteAfterSync;

  // Shared UPDATE that sets isDeleted on every player whose teams text contains a given team id.
  private final SharedSQLiteStatement __preparedStmtOfMarkDeletedByTeamId;

  private final SharedSQLiteStatement __preparedStmtOfClearPlayers;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOwnerId;

  public PlayerDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlayer = new EntityInsertionAdapter<Player>(__db) {
      @Override
      public String createQuery() {
        // 23 columns and 23 placeholders; bind below must fill positions 1 to 23 in exactly this
        // order, so adding a column means changing this list and every index after it.
        return "INSERT OR REPLACE INTO `Players` (`documentId`,`name`,`type`,`playerOrder`,`profilePicture`,`profilePictureUpdatedDate`,`matchesPlayed`,`matchesCaptained`,`teamsCaptained`,`teams`,`bowlingStats`,`battingStats`,`wicketKeepingStats`,`fieldingStats`,`currentTeamId`,`createdDate`,`updatedDate`,`isDeleted`,`shouldDeleteAfterSync`,`ownerId`,`isTemporaryPlayer`,`isSynced`,`lastSyncedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Player value) {
        // String columns are bound as SQL NULL when the field is null, so null never reaches
        // bindString.
        if (value.documentId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.documentId);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        // type and playerOrder are numeric and bound directly as longs, so they have no null case.
        stmt.bindLong(3, value.getType());
        stmt.bindLong(4, value.getPlayerOrder());
        if (value.getProfilePicture() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProfilePicture());
        }
        stmt.bindLong(6, value.getProfilePictureUpdatedDate());
        final String _tmp;
        // Each list field becomes one string through stringListToString; if the converter returns
        // null the column is bound as NULL, otherwise the text is stored as it is.
        _tmp = __converters.stringListToString(value.getMatchesPlayed());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __converters.stringListToString(value.getMatchesCaptained());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __converters.stringListToString(value.getTeamsCaptained());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __converters.stringListToString(value.getTeams());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __converters.stringListToString(value.getBowlingStats());
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = __converters.stringListToString(value.getBattingStats());
        if (_tmp_5 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = __converters.stringListToString(value.getWicketKeepingStats());
        if (_tmp_6 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = __converters.stringListToString(value.getFieldingStats());
        if (_tmp_7 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_7);
        }
        if (value.getCurrentTeamId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCurrentTeamId());
        }
        // Timestamps are stored as long values with no conversion.
        stmt.bindLong(16, value.getCreatedDate());
        stmt.bindLong(17, value.getUpdatedDate());
        final int _tmp_8;
        // Each boolean is stored as 1 or 0; the reads in getPlayer and getPlayers treat any
        // non-zero value as true.
        _tmp_8 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(18, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.getShouldDeleteAfterSync() ? 1 : 0;
        stmt.bindLong(19, _tmp_9);
        if (value.getOwnerId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getOwnerId());
        }
        final int _tmp_10;
        _tmp_10 = value.isTemporaryPlayer() ? 1 : 0;
        stmt.bindLong(21, _tmp_10);
        final int _tmp_11;
        _tmp_11 = value.isSynced() ? 1 : 0;
        stmt.bindLong(22, _tmp_11);
        stmt.bindLong(23, value.getLastSyncedTime());
      }
    };
    this.__deletionAdapterOfPlayer = new EntityDeletionOrUpdateAdapter<Player>(__db) {
      @Override
      public String createQuery() {
        // Only documentId decides which row is removed; a null documentId binds NULL, which equals
        // nothing, so no row is deleted.
        return "DELETE FROM `Players` WHERE `documentId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Player value) {
        if (value.documentId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.documentId);
        }
      }
    };
    this.__preparedStmtOfSetShouldDeleteAfterSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the flag on at most the rows whose documentId matches; a null playerId binds NULL
        // and matches no row.
        final String _query = "UPDATE Players SET shouldDeleteAfterSync = 1 WHERE documentId == ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkDeletedByTeamId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Substring match: with teamId t1 the pattern becomes '%t1%' and matches any teams text
        // that contains t1 anywhere; a null teamId makes the whole pattern NULL, so no row
        // matches.
        final String _query = "UPDATE Players SET isDeleted = 1 WHERE teams LIKE '%' || ? || '%'";
        return _query;
      }
    };
    this.__preparedStmtOfClearPlayers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row outright, unlike the flagging updates.
        final String _query = "DELETE from Players";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOwnerId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this rewrites ownerId on every row.
        final String _query = "UPDATE Players SET ownerId = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertPlayer(final Player player) {
    // Checks the calling thread, then inserts inside a transaction that is rolled back if insert
    // throws.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlayer.insert(player);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Player> players) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so either every player is written or, if any
      // insert throws, none are; each row replaces any existing row it conflicts with.
      __insertionAdapterOfPlayer.insert(players);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setShouldDeleteAfterSync(final String playerId) {
    __db.assertNotMainThread();
    // The statement is acquired and bound before the transaction starts and released in the
    // finally block only after it ends, so the cached statement is returned even on failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetShouldDeleteAfterSync.acquire();
    int _argIndex = 1;
    if (playerId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, playerId);
    }
    __db.beginTransaction();
    try {
      // The count of changed rows that executeUpdateDelete returns is discarded, so an id with no
      // matching row is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetShouldDeleteAfterSync.release(_stmt);
    }
  }

  @Override
  public void markDeletedByTeamId(final String teamId) {
    __db.assertNotMainThread();
    // Follows the same acquire, bind, transaction and release order as setShouldDeleteAfterSync.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDeletedByTeamId.acquire();
    int _argIndex = 1;
    if (teamId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, teamId);
    }
    __db.beginTransaction();
    try {
      // May change many rows at once, all inside this one transaction.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkDeletedByTeamId.release(_stmt);
    }
  }

  @Override
  public Player getPlayer(final String ownerId, final String documentId) {
    // ownerId and documentId must both match, so a player belonging to another owner is not
    // returned even with the right documentId; LIMIT 1 keeps the first match.
    final String _sql = "SELECT * FROM Players WHERE ownerId == ? AND documentId == ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    // The second placeholder is documentId, so binding order must follow the SQL.
    _argIndex = 2;
    if (documentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, documentId);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved by name once before reading, so the column order of SELECT *
      // does not matter; a missing column throws.
      final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPlayerOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "playerOrder");
      final int _cursorIndexOfProfilePicture = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePicture");
      final int _cursorIndexOfProfilePictureUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePictureUpdatedDate");
      final int _cursorIndexOfMatchesPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "matchesPlayed");
      final int _cursorIndexOfMatchesCaptained = CursorUtil.getColumnIndexOrThrow(_cursor, "matchesCaptained");
      final int _cursorIndexOfTeamsCaptained = CursorUtil.getColumnIndexOrThrow(_cursor, "teamsCaptained");
      final int _cursorIndexOfTeams = CursorUtil.getColumnIndexOrThrow(_cursor, "teams");
      final int _cursorIndexOfBowlingStats = CursorUtil.getColumnIndexOrThrow(_cursor, "bowlingStats");
      final int _cursorIndexOfBattingStats = CursorUtil.getColumnIndexOrThrow(_cursor, "battingStats");
      final int _cursorIndexOfWicketKeepingStats = CursorUtil.getColumnIndexOrThrow(_cursor, "wicketKeepingStats");
      final int _cursorIndexOfFieldingStats = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldingStats");
      final int _cursorIndexOfCurrentTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTeamId");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfShouldDeleteAfterSync = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldDeleteAfterSync");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfIsTemporaryPlayer = CursorUtil.getColumnIndexOrThrow(_cursor, "isTemporaryPlayer");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfLastSyncedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncedTime");
      final Player _result;
      // Only the first row is mapped; with no row the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new Player();
        if (_cursor.isNull(_cursorIndexOfDocumentId)) {
          _result.documentId = null;
        } else {
          _result.documentId = _cursor.getString(_cursorIndexOfDocumentId);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        _result.setPlayerOrder(_cursor.getInt(_cursorIndexOfPlayerOrder));
        if (_cursor.isNull(_cursorIndexOfProfilePicture)) {
          _result.setProfilePicture(null);
        } else {
          _result.setProfilePicture(_cursor.getString(_cursorIndexOfProfilePicture));
        }
        _result.setProfilePictureUpdatedDate(_cursor.getLong(_cursorIndexOfProfilePictureUpdatedDate));
        // A NULL list column passes null into stringToStringList, so what the field then becomes
        // depends on that converter.
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfMatchesPlayed)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfMatchesPlayed);
        }
        _result.setMatchesPlayed(__converters.stringToStringList(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMatchesCaptained)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfMatchesCaptained);
        }
        _result.setMatchesCaptained(__converters.stringToStringList(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfTeamsCaptained)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfTeamsCaptained);
        }
        _result.setTeamsCaptained(__converters.stringToStringList(_tmp_2));
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfTeams)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfTeams);
        }
        _result.setTeams(__converters.stringToStringList(_tmp_3));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfBowlingStats)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfBowlingStats);
        }
        _result.setBowlingStats(__converters.stringToStringList(_tmp_4));
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfBattingStats)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfBattingStats);
        }
        _result.setBattingStats(__converters.stringToStringList(_tmp_5));
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfWicketKeepingStats)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfWicketKeepingStats);
        }
        _result.setWicketKeepingStats(__converters.stringToStringList(_tmp_6));
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfFieldingStats)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfFieldingStats);
        }
        _result.setFieldingStats(__converters.stringToStringList(_tmp_7));
        if (_cursor.isNull(_cursorIndexOfCurrentTeamId)) {
          _result.setCurrentTeamId(null);
        } else {
          _result.setCurrentTeamId(_cursor.getString(_cursorIndexOfCurrentTeamId));
        }
        _result.setCreatedDate(_cursor.getLong(_cursorIndexOfCreatedDate));
        _result.setUpdatedDate(_cursor.getLong(_cursorIndexOfUpdatedDate));
        final boolean _tmpIsDeleted;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsDeleted);
        // Any non-zero stored value reads as true.
        _tmpIsDeleted = _tmp_8 != 0;
        _result.setDeleted(_tmpIsDeleted);
        final boolean _tmpShouldDeleteAfterSync;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfShouldDeleteAfterSync);
        _tmpShouldDeleteAfterSync = _tmp_9 != 0;
        _result.setShouldDeleteAfterSync(_tmpShouldDeleteAfterSync);
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _result.setOwnerId(null);
        } else {
          _result.setOwnerId(_cursor.getString(_cursorIndexOfOwnerId));
        }
        final boolean _tmpIsTemporaryPlayer;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsTemporaryPlayer);
        _tmpIsTemporaryPlayer = _tmp_10 != 0;
        _result.setTemporaryPlayer(_tmpIsTemporaryPlayer);
        final boolean _tmpIsSynced;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp_11 != 0;
        _result.setSynced(_tmpIsSynced);
        _result.setLastSyncedTime(_cursor.getLong(_cursorIndexOfLastSyncedTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released whether mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Player> getPlayers(final String ownerId, final String teamId) {
    // Rows flagged isDeleted or shouldDeleteAfterSync are left out, the teams test is the same
    // substring LIKE as markDeletedByTeamId, and results come back sorted by playerOrder
    // ascending; a null ownerId or teamId matches nothing.
    final String _sql = "SELECT * FROM Players WHERE ownerId == ? AND isDeleted == 0 AND shouldDeleteAfterSync == 0 AND teams LIKE '%' || ? || '%' ORDER BY playerOrder ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    _argIndex = 2;
    if (teamId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, teamId);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPlayerOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "playerOrder");
      final int _cursorIndexOfProfilePicture = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePicture");
      final int _cursorIndexOfProfilePictureUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePictureUpdatedDate");
      final int _cursorIndexOfMatchesPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "matchesPlayed");
      final int _cursorIndexOfMatchesCaptained = CursorUtil.getColumnIndexOrThrow(_cursor, "matchesCaptained");
      final int _cursorIndexOfTeamsCaptained = CursorUtil.getColumnIndexOrThrow(_cursor, "teamsCaptained");
      final int _cursorIndexOfTeams = CursorUtil.getColumnIndexOrThrow(_cursor, "teams");
      final int _cursorIndexOfBowlingStats = CursorUtil.getColumnIndexOrThrow(_cursor, "bowlingStats");
      final int _cursorIndexOfBattingStats = CursorUtil.getColumnIndexOrThrow(_cursor, "battingStats");
      final int _cursorIndexOfWicketKeepingStats = CursorUtil.getColumnIndexOrThrow(_cursor, "wicketKeepingStats");
      final int _cursorIndexOfFieldingStats = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldingStats");
      final int _cursorIndexOfCurrentTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTeamId");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfShouldDeleteAfterSync = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldDeleteAfterSync");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfIsTemporaryPlayer = CursorUtil.getColumnIndexOrThrow(_cursor, "isTemporaryPlayer");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfLastSyncedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncedTime");
      // The list is sized from the cursor's row count up front; with no rows it stays empty and is
      // returned, never null.
      final List<Player> _result = new ArrayList<Player>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and the
      // loop ends after the last row.
      while(_cursor.moveToNext()) {
        final Player _item;
        // A new Player is made for each row, and its fields follow the same null and boolean rules
        // as in getPlayer.
        _item = new Player();
        if (_cursor.isNull(_cursorIndexOfDocumentId)) {
          _item.documentId = null;
        } else {
          _item.documentId = _cursor.getString(_cursorIndexOfDocumentId);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setPlayerOrder(_cursor.getInt(_cursorIndexOfPlayerOrder));
        if (_cursor.isNull(_cursorIndexOfProfilePicture)) {
          _item.setProfilePicture(null);
        } else {
          _item.setProfilePicture(_cursor.getString(_cursorIndexOfProfilePicture));
        }
        _item.setProfilePictureUpdatedDate(_cursor.getLong(_cursorIndexOfProfilePictureUpdatedDate));
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfMatchesPlayed)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfMatchesPlayed);
        }
        _item.setMatchesPlayed(__converters.stringToStringList(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMatchesCaptained)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfMatchesCaptained);
        }
        _item.setMatchesCaptained(__converters.stringToStringList(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfTeamsCaptained)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfTeamsCaptained);
        }
        _item.setTeamsCaptained(__converters.stringToStringList(_tmp_2));
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfTeams)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfTeams);
        }
        _item.setTeams(__converters.stringToStringList(_tmp_3));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfBowlingStats)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfBowlingStats);
        }
        _item.setBowlingStats(__converters.stringToStringList(_tmp_4));
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfBattingStats)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfBattingStats);
        }
        _item.setBattingStats(__converters.stringToStringList(_tmp_5));
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfWicketKeepingStats)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfWicketKeepingStats);
        }
        _item.setWicketKeepingStats(__converters.stringToStringList(_tmp_6));
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfFieldingStats)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfFieldingStats);
        }
        _item.setFieldingStats(__converters.stringToStringList(_tmp_7));
        if (_cursor.isNull(_cursorIndexOfCurrentTeamId)) {
          _item.setCurrentTeamId(null);
        } else {
          _item.setCurrentTeamId(_cursor.getString(_cursorIndexOfCurrentTeamId));
        }
        _item.setCreatedDate(_cursor.getLong(_cursorIndexOfCreatedDate));
        _item.setUpdatedDate(_cursor.getLong(_cursorIndexOfUpdatedDate));
        final boolean _tmpIsDeleted;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_8 != 0;
        _item.setDeleted(_tmpIsDeleted);
        final boolean _tmpShouldDeleteAfterSync;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfShouldDeleteAfterSync);
        _tmpShouldDeleteAfterSync = _tmp_9 != 0;
        _item.setShouldDeleteAfterSync(_tmpShouldDeleteAfterSync);
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _item.setOwnerId(null);
        } else {
          _item.setOwnerId(_cursor.getString(_cursorIndexOfOwnerId));
        }
        final boolean _tmpIsTemporaryPlayer;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsTemporaryPlayer);
        _tmpIsTemporaryPlayer = _tmp_10 != 0;
        _item.setTemporaryPlayer(_tmpIsTemporaryPlayer);
        final boolean _tmpIsSynced;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp_11 != 0;
        _item.setSynced(_tmpIsSynced);
        _item.setLastSyncedTime(_cursor.getLong(_cursorIndexOfLastSyncedTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void markDeleted(final List<String> ids) {
    __db.assertNotMainThread();
    // The length of the IN list changes with each call, so the SQL is built per call: for ids a,
    // b, c it becomes UPDATE Players SET isDeleted = 1 WHERE documentId IN (?,?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE Players SET isDeleted = 1 WHERE documentId IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call rather than taken from a shared statement, because the
    // placeholder count depends on the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Placeholders are 1-based and filled in list order; a null id is bound as NULL and so matches
    // no row.
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // All the ids are flagged in one transaction, so either all of them are updated or none are.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
