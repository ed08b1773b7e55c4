/*
 * Maps Match objects, with their nested MatchResult, to and from rows of the Matches table in a
 * Room database. The constructor builds one statement object per write: an insert-or-replace over
 * all 23 columns, a delete and an update keyed by documentId, and reusable single-purpose
 * statements. Each public write method runs one of these inside a transaction. The two read
 * methods run their own queries and rebuild a Match from each cursor row. The innings list passes
 * through one DataConverters instance on both the write and read paths, booleans are stored as 1
 * or 0, and a missing result is stored as NULL in all four result columns, which the readers turn
 * back into a null result.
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

import com.calratix.scorer.models.Match;
import com.calratix.scorer.models.MatchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MatchDaoImpl implements MatchDao {
  // A single converter instance is shared by the insert and update binders and by both readers. It
  // turns the innings list into one string column and turns that column back into a list.
  private final DataConverters __converters = new DataConverters();

  private final RoomDatabase __db;

  // Binds a whole Match to an INSERT OR REPLACE. When the new row conflicts with an existing key,
  // the old row is replaced instead of an error being raised.
  private final EntityInsertionAdapter<Match> __insertionAdapterOfMatch;

  // Deletes by documentId only, so every other field of the passed Match is ignored.
  private final EntityDeletionOrUpdateAdapter<Match> __deletionAdapterOfMatch;

  // Rewrites every column of the row whose documentId equals the passed Match's documentId.
  private final EntityDeletionOrUpdateAdapter<Match> __updateAdapterOfMatch;

  // Reusable statement that flags one row for later deletion instead of removing it.
  private final SharedSQLiteStatement __markForDeletionQuery;

  private final SharedSQLiteStatement __deleteAllQuery;

  private final SharedSQLiteStatement __updateOwnerIdQuery;

  public MatchDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMatch = new EntityInsertionAdapter<Match>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder positions used in bind below, from
        // documentId at position 1 to resultDescription at position 23. Adding or moving a column
        // means changing this query, this binder, the update binder and both readers together.
        return "INSERT OR REPLACE INTO `Matches` (`documentId`,`teamOneId`,`teamTwoId`,`tossWonBy`,`optedTo`,`overs`,`maxOversPerBowler`,`status`,`innings`,`matchSettingId`,`createdDate`,`updatedDate`,`isArchived`,`isDeleted`,`shouldDeleteAfterSync`,`ownerId`,`isSynced`,`lastSyncedTime`,`isOversAnalysisSupported`,`isFinished`,`isTie`,`whoWon`,`resultDescription`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Match value) {
        // A null string field is bound as SQL NULL explicitly, so the column stores NULL rather
        // than a value.
        if (value.documentId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.documentId);
        }
        if (value.teamOneId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.teamOneId);
        }
        if (value.teamTwoId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.teamTwoId);
        }
        if (value.getTossWonBy() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTossWonBy());
        }
        // These numeric fields are bound as SQLite integers and have no null branch.
        stmt.bindLong(5, value.getOptedTo());
        stmt.bindLong(6, value.getOvers());
        stmt.bindLong(7, value.getMaxOversPerBowler());
        stmt.bindLong(8, value.getStatus());
        // The innings list is serialised by the converter first, and a null from the converter
        // stores NULL in the column.
        final String _tmp = __converters.stringListToString(value.getInnings());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        if (value.getMatchSettingId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMatchSettingId());
        }
        stmt.bindLong(11, value.getCreatedDate());
        stmt.bindLong(12, value.getUpdatedDate());
        final int _tmp_1;
        // Booleans are stored as integers: true becomes 1 and false becomes 0. The readers treat
        // any nonzero value as true.
        _tmp_1 = value.isArchived() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getShouldDeleteAfterSync() ? 1 : 0;
        stmt.bindLong(15, _tmp_3);
        if (value.getOwnerId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getOwnerId());
        }
        final int _tmp_4;
        _tmp_4 = value.isSynced() ? 1 : 0;
        stmt.bindLong(17, _tmp_4);
        stmt.bindLong(18, value.getLastSyncedTime());
        final int _tmp_5;
        _tmp_5 = value.isOversAnalysisSupported() ? 1 : 0;
        stmt.bindLong(19, _tmp_5);
        // A null result writes NULL into all four result columns, which is the exact pattern the
        // readers check to restore a null result. A present result always writes 0 or 1 into
        // isFinished and isTie, so it can never be read back as null.
        final MatchResult _tmpResult = value.getResult();
        if (_tmpResult != null) {
          final int _tmp_6;
          _tmp_6 = _tmpResult.isFinished() ? 1 : 0;
          stmt.bindLong(20, _tmp_6);
          final int _tmp_7;
          _tmp_7 = _tmpResult.isTie() ? 1 : 0;
          stmt.bindLong(21, _tmp_7);
          if (_tmpResult.getWhoWon() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpResult.getWhoWon());
          }
          if (_tmpResult.getResultDescription() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpResult.getResultDescription());
          }
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
      }
    };
    this.__deletionAdapterOfMatch = new EntityDeletionOrUpdateAdapter<Match>(__db) {
      @Override
      public String createQuery() {
        // Only the key is bound. A documentId that matches no row deletes nothing.
        return "DELETE FROM `Matches` WHERE `documentId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Match value) {
        if (value.documentId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.documentId);
        }
      }
    };
    this.__updateAdapterOfMatch = new EntityDeletionOrUpdateAdapter<Match>(__db) {
      @Override
      public String createQuery() {
        // documentId appears both in SET and in WHERE and is bound twice. The row is found by the
        // Match's documentId and its key is rewritten with that same value. Under OR ABORT a
        // constraint failure raises an exception, which then leaves update before its transaction
        // is marked successful.
        return "UPDATE OR ABORT `Matches` SET `documentId` = ?,`teamOneId` = ?,`teamTwoId` = ?,`tossWonBy` = ?,`optedTo` = ?,`overs` = ?,`maxOversPerBowler` = ?,`status` = ?,`innings` = ?,`matchSettingId` = ?,`createdDate` = ?,`updatedDate` = ?,`isArchived` = ?,`isDeleted` = ?,`shouldDeleteAfterSync` = ?,`ownerId` = ?,`isSynced` = ?,`lastSyncedTime` = ?,`isOversAnalysisSupported` = ?,`isFinished` = ?,`isTie` = ?,`whoWon` = ?,`resultDescription` = ? WHERE `documentId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Match value) {
        if (value.documentId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.documentId);
        }
        if (value.teamOneId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.teamOneId);
        }
        if (value.teamTwoId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.teamTwoId);
        }
        if (value.getTossWonBy() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTossWonBy());
        }
        stmt.bindLong(5, value.getOptedTo());
        stmt.bindLong(6, value.getOvers());
        stmt.bindLong(7, value.getMaxOversPerBowler());
        stmt.bindLong(8, value.getStatus());
        final String _tmp = __converters.stringListToString(value.getInnings());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        if (value.getMatchSettingId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMatchSettingId());
        }
        stmt.bindLong(11, value.getCreatedDate());
        stmt.bindLong(12, value.getUpdatedDate());
        final int _tmp_1;
        _tmp_1 = value.isArchived() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getShouldDeleteAfterSync() ? 1 : 0;
        stmt.bindLong(15, _tmp_3);
        if (value.getOwnerId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getOwnerId());
        }
        final int _tmp_4;
        _tmp_4 = value.isSynced() ? 1 : 0;
        stmt.bindLong(17, _tmp_4);
        stmt.bindLong(18, value.getLastSyncedTime());
        final int _tmp_5;
        _tmp_5 = value.isOversAnalysisSupported() ? 1 : 0;
        stmt.bindLong(19, _tmp_5);
        final MatchResult _tmpResult = value.getResult();
        if (_tmpResult != null) {
          final int _tmp_6;
          _tmp_6 = _tmpResult.isFinished() ? 1 : 0;
          stmt.bindLong(20, _tmp_6);
          final int _tmp_7;
          _tmp_7 = _tmpResult.isTie() ? 1 : 0;
          stmt.bindLong(21, _tmp_7);
          if (_tmpResult.getWhoWon() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpResult.getWhoWon());
          }
          if (_tmpResult.getResultDescription() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpResult.getResultDescription());
          }
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
        // Position 24 feeds the WHERE clause. If it were left unbound it would be NULL, the
        // comparison would never be true, and no row would change.
        if (value.documentId == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.documentId);
        }
      }
    };
    this.__markForDeletionQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the flag is set and the row stays in the table. getMatches hides it through its
        // shouldDeleteAfterSync == 0 condition.
        final String _query = "UPDATE Matches SET shouldDeleteAfterSync = 1 WHERE documentId == ?";
        return _query;
      }
    };
    this.__deleteAllQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from Matches";
        return _query;
      }
    };
    this.__updateOwnerIdQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Matches SET ownerId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Match match) {
    // Room rejects this call on the main thread unless the database was built to allow main-thread
    // queries.
    __db.assertNotMainThread();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMatch.insert(match);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Match match) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // handle binds this one Match's documentId and runs the delete.
      __deletionAdapterOfMatch.handle(match);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Match match) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // A Match whose documentId matches no row leaves the table unchanged and raises no error.
      __updateAdapterOfMatch.handle(match);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setShouldDeleteAfterSync(final String documentId) {
    __db.assertNotMainThread();
    // acquire hands out a shared compiled statement. It must be released in the finally block
    // below so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __markForDeletionQuery.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and documentId == NULL is never true in SQL, so no row gets flagged.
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
      // The statement is released after endTransaction, even when the update threw.
      __markForDeletionQuery.release(_stmt);
    }
  }

  @Override
  public Match getMatch(final String matchId) {
    // LIMIT 1 stops after the first matching row, so at most one Match is built.
    final String _sql = "SELECT * FROM Matches WHERE documentId == ? LIMIT 1";
    // Pooled query sized for one argument, and it is returned to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (matchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, matchId);
    }
    __db.assertNotMainThread();
    // Asks for no copy of the cursor and passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. A missing column
      // throws instead of silently reading the wrong one.
      final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
      final int _cursorIndexOfTeamOneId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamOneId");
      final int _cursorIndexOfTeamTwoId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamTwoId");
      final int _cursorIndexOfTossWonBy = CursorUtil.getColumnIndexOrThrow(_cursor, "tossWonBy");
      final int _cursorIndexOfOptedTo = CursorUtil.getColumnIndexOrThrow(_cursor, "optedTo");
      final int _cursorIndexOfOvers = CursorUtil.getColumnIndexOrThrow(_cursor, "overs");
      final int _cursorIndexOfMaxOversPerBowler = CursorUtil.getColumnIndexOrThrow(_cursor, "maxOversPerBowler");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfInnings = CursorUtil.getColumnIndexOrThrow(_cursor, "innings");
      final int _cursorIndexOfMatchSettingId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchSettingId");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfShouldDeleteAfterSync = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldDeleteAfterSync");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfLastSyncedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncedTime");
      final int _cursorIndexOfIsOversAnalysisSupported = CursorUtil.getColumnIndexOrThrow(_cursor, "isOversAnalysisSupported");
      final int _cursorIndexOfIsFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "isFinished");
      final int _cursorIndexOfIsTie = CursorUtil.getColumnIndexOrThrow(_cursor, "isTie");
      final int _cursorIndexOfWhoWon = CursorUtil.getColumnIndexOrThrow(_cursor, "whoWon");
      final int _cursorIndexOfResultDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "resultDescription");
      final Match _result;
      if(_cursor.moveToFirst()) {
        final MatchResult _tmpResult;
        // The result counts as absent only when all four result columns are NULL, which mirrors
        // how the binders store a missing result. For example, a row with isFinished 0, isTie 0
        // and the two text columns NULL is not all NULL. It therefore yields a MatchResult with
        // finished false, tie false, and null winner and description.
        final boolean _tmpIsNull = _cursor.isNull(_cursorIndexOfIsFinished) && _cursor.isNull(_cursorIndexOfIsTie) && _cursor.isNull(_cursorIndexOfWhoWon) && _cursor.isNull(_cursorIndexOfResultDescription);
        if (_tmpIsNull) {
          _tmpResult = null;
        } else {
          _tmpResult = new MatchResult();
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsFinished);
          // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
          _tmpResult.setFinished(_tmp != 0);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsTie);
          _tmpResult.setTie(_tmp_1 != 0);
          if (_cursor.isNull(_cursorIndexOfWhoWon)) {
            _tmpResult.setWhoWon(null);
          } else {
            _tmpResult.setWhoWon(_cursor.getString(_cursorIndexOfWhoWon));
          }
          if (_cursor.isNull(_cursorIndexOfResultDescription)) {
            _tmpResult.setResultDescription(null);
          } else {
            _tmpResult.setResultDescription(_cursor.getString(_cursorIndexOfResultDescription));
          }
        }
        // documentId, teamOneId and teamTwoId are assigned as fields, while all other columns go
        // through setters.
        _result = new Match();
        if (_cursor.isNull(_cursorIndexOfDocumentId)) {
          _result.documentId = null;
        } else {
          _result.documentId = _cursor.getString(_cursorIndexOfDocumentId);
        }
        if (_cursor.isNull(_cursorIndexOfTeamOneId)) {
          _result.teamOneId = null;
        } else {
          _result.teamOneId = _cursor.getString(_cursorIndexOfTeamOneId);
        }
        if (_cursor.isNull(_cursorIndexOfTeamTwoId)) {
          _result.teamTwoId = null;
        } else {
          _result.teamTwoId = _cursor.getString(_cursorIndexOfTeamTwoId);
        }
        if (_cursor.isNull(_cursorIndexOfTossWonBy)) {
          _result.setTossWonBy(null);
        } else {
          _result.setTossWonBy(_cursor.getString(_cursorIndexOfTossWonBy));
        }
        _result.setOptedTo(_cursor.getInt(_cursorIndexOfOptedTo));
        _result.setOvers(_cursor.getInt(_cursorIndexOfOvers));
        _result.setMaxOversPerBowler(_cursor.getInt(_cursorIndexOfMaxOversPerBowler));
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfInnings)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfInnings);
        }
        // The raw innings string, or null for a NULL column, passes through the converter, so
        // whatever the converter returns for null becomes the Match's innings.
        _result.setInnings(__converters.stringToStringList(_tmp_2));
        if (_cursor.isNull(_cursorIndexOfMatchSettingId)) {
          _result.setMatchSettingId(null);
        } else {
          _result.setMatchSettingId(_cursor.getString(_cursorIndexOfMatchSettingId));
        }
        _result.setCreatedDate(_cursor.getLong(_cursorIndexOfCreatedDate));
        _result.setUpdatedDate(_cursor.getLong(_cursorIndexOfUpdatedDate));
        final boolean _tmpIsArchived;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsArchived);
        _tmpIsArchived = _tmp_3 != 0;
        _result.setArchived(_tmpIsArchived);
        final boolean _tmpIsDeleted;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_4 != 0;
        _result.setDeleted(_tmpIsDeleted);
        final boolean _tmpShouldDeleteAfterSync;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfShouldDeleteAfterSync);
        _tmpShouldDeleteAfterSync = _tmp_5 != 0;
        _result.setShouldDeleteAfterSync(_tmpShouldDeleteAfterSync);
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _result.setOwnerId(null);
        } else {
          _result.setOwnerId(_cursor.getString(_cursorIndexOfOwnerId));
        }
        final boolean _tmpIsSynced;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp_6 != 0;
        _result.setSynced(_tmpIsSynced);
        _result.setLastSyncedTime(_cursor.getLong(_cursorIndexOfLastSyncedTime));
        final boolean _tmpIsOversAnalysisSupported;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsOversAnalysisSupported);
        _tmpIsOversAnalysisSupported = _tmp_7 != 0;
        _result.setOversAnalysisSupported(_tmpIsOversAnalysisSupported);
        // The result is attached last and may be null, following the all-NULL check above.
        _result.setResult(_tmpResult);
      } else {
        // When no row has that id, the method returns null rather than throwing.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query returned on every path, including an exception
      // while mapping columns.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Match> getMatches(final String ownerId, final boolean isArchived) {
    // Returns only rows owned by ownerId that are neither deleted nor flagged for deletion and
    // whose archive state matches the request. Rows come out with the largest createdDate first.
    // For example, ownerId "a" with isArchived false binds "a" and 0.
    final String _sql = "SELECT * FROM Matches WHERE ownerId == ? AND isDeleted == 0 AND shouldDeleteAfterSync == 0 AND isArchived == ? ORDER BY createdDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null ownerId binds NULL, and ownerId == NULL never matches, so the method returns an empty
    // list.
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    _argIndex = 2;
    // The boolean is turned into 1 or 0 to compare against the stored integer flag.
    final int _tmp = isArchived ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
      final int _cursorIndexOfTeamOneId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamOneId");
      final int _cursorIndexOfTeamTwoId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamTwoId");
      final int _cursorIndexOfTossWonBy = CursorUtil.getColumnIndexOrThrow(_cursor, "tossWonBy");
      final int _cursorIndexOfOptedTo = CursorUtil.getColumnIndexOrThrow(_cursor, "optedTo");
      final int _cursorIndexOfOvers = CursorUtil.getColumnIndexOrThrow(_cursor, "overs");
      final int _cursorIndexOfMaxOversPerBowler = CursorUtil.getColumnIndexOrThrow(_cursor, "maxOversPerBowler");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfInnings = CursorUtil.getColumnIndexOrThrow(_cursor, "innings");
      final int _cursorIndexOfMatchSettingId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchSettingId");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfShouldDeleteAfterSync = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldDeleteAfterSync");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfLastSyncedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncedTime");
      final int _cursorIndexOfIsOversAnalysisSupported = CursorUtil.getColumnIndexOrThrow(_cursor, "isOversAnalysisSupported");
      final int _cursorIndexOfIsFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "isFinished");
      final int _cursorIndexOfIsTie = CursorUtil.getColumnIndexOrThrow(_cursor, "isTie");
      final int _cursorIndexOfWhoWon = CursorUtil.getColumnIndexOrThrow(_cursor, "whoWon");
      final int _cursorIndexOfResultDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "resultDescription");
      // The list is pre-sized to the row count. A query with no rows returns an empty list, never
      // null.
      final List<Match> _result = new ArrayList<Match>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and the
      // loop ends after the last row.
      while(_cursor.moveToNext()) {
        final Match _item;
        final MatchResult _tmpResult;
        // Same rule as in getMatch: a result is rebuilt unless all four result columns are NULL.
        final boolean _tmpIsNull = _cursor.isNull(_cursorIndexOfIsFinished) && _cursor.isNull(_cursorIndexOfIsTie) && _cursor.isNull(_cursorIndexOfWhoWon) && _cursor.isNull(_cursorIndexOfResultDescription);
        if (_tmpIsNull) {
          _tmpResult = null;
        } else {
          _tmpResult = new MatchResult();
          final boolean _tmpIsFinished;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsFinished);
          _tmpIsFinished = _tmp_1 != 0;
          _tmpResult.setFinished(_tmpIsFinished);
          final boolean _tmpIsTie;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsTie);
          _tmpIsTie = _tmp_2 != 0;
          _tmpResult.setTie(_tmpIsTie);
          if (_cursor.isNull(_cursorIndexOfWhoWon)) {
            _tmpResult.setWhoWon(null);
          } else {
            _tmpResult.setWhoWon(_cursor.getString(_cursorIndexOfWhoWon));
          }
          if (_cursor.isNull(_cursorIndexOfResultDescription)) {
            _tmpResult.setResultDescription(null);
          } else {
            _tmpResult.setResultDescription(_cursor.getString(_cursorIndexOfResultDescription));
          }
        }
        _item = new Match();
        if (_cursor.isNull(_cursorIndexOfDocumentId)) {
          _item.documentId = null;
        } else {
          _item.documentId = _cursor.getString(_cursorIndexOfDocumentId);
        }
        if (_cursor.isNull(_cursorIndexOfTeamOneId)) {
          _item.teamOneId = null;
        } else {
          _item.teamOneId = _cursor.getString(_cursorIndexOfTeamOneId);
        }
        if (_cursor.isNull(_cursorIndexOfTeamTwoId)) {
          _item.teamTwoId = null;
        } else {
          _item.teamTwoId = _cursor.getString(_cursorIndexOfTeamTwoId);
        }
        if (_cursor.isNull(_cursorIndexOfTossWonBy)) {
          _item.setTossWonBy(null);
        } else {
          _item.setTossWonBy(_cursor.getString(_cursorIndexOfTossWonBy));
        }
        _item.setOptedTo(_cursor.getInt(_cursorIndexOfOptedTo));
        _item.setOvers(_cursor.getInt(_cursorIndexOfOvers));
        _item.setMaxOversPerBowler(_cursor.getInt(_cursorIndexOfMaxOversPerBowler));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfInnings)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfInnings);
        }
        // Same converter path as in getMatch, so a NULL innings column yields whatever the
        // converter returns for null.
        _item.setInnings(__converters.stringToStringList(_tmp_3));
        if (_cursor.isNull(_cursorIndexOfMatchSettingId)) {
          _item.setMatchSettingId(null);
        } else {
          _item.setMatchSettingId(_cursor.getString(_cursorIndexOfMatchSettingId));
        }
        _item.setCreatedDate(_cursor.getLong(_cursorIndexOfCreatedDate));
        _item.setUpdatedDate(_cursor.getLong(_cursorIndexOfUpdatedDate));
        final boolean _tmpIsArchived;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsArchived);
        _tmpIsArchived = _tmp_4 != 0;
        _item.setArchived(_tmpIsArchived);
        final boolean _tmpIsDeleted;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_5 != 0;
        _item.setDeleted(_tmpIsDeleted);
        final boolean _tmpShouldDeleteAfterSync;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfShouldDeleteAfterSync);
        _tmpShouldDeleteAfterSync = _tmp_6 != 0;
        _item.setShouldDeleteAfterSync(_tmpShouldDeleteAfterSync);
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _item.setOwnerId(null);
        } else {
          _item.setOwnerId(_cursor.getString(_cursorIndexOfOwnerId));
        }
        final boolean _tmpIsSynced;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp_7 != 0;
        _item.setSynced(_tmpIsSynced);
        _item.setLastSyncedTime(_cursor.getLong(_cursorIndexOfLastSyncedTime));
        final boolean _tmpIsOversAnalysisSupported;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsOversAnalysisSupported);
        _tmpIsOversAnalysisSupported = _tmp_8 != 0;
        _item.setOversAnalysisSupported(_tmpIsOversAnalysisSupported);
        _item.setResult(_tmpResult);
        // Items are added in cursor order, which keeps the createdDate-descending order of the
        // query.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because the one converter, DataConverters, is created inside this class
  // instead of being supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
