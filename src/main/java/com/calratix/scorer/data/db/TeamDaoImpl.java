/*
 * Maps Team objects to rows of the Teams SQLite table and back, using the Room database handle
 * given to the constructor. Writes go through a reusable insert adapter, shared precompiled update
 * statements or a per-call compiled update, each run inside its own transaction. Lookups bind
 * their arguments into a pooled query, resolve each column by name and rebuild Team objects field
 * by field. List fields pass through one DataConverters instance in both directions, and booleans
 * are stored as 1 or 0. Cursors and pooled queries are closed and released in finally blocks.
 */
package com.calratix.scorer.data.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calratix.scorer.models.Team;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

/**
 * Room-style DAO for the Teams table; every write runs inside a transaction opened with
 * beginTransaction(), committed with setTransactionSuccessful() and ended with endTransaction() in a
 * finally block, so a failed statement never leaves the transaction open.
 */
public final class TeamDaoImpl implements TeamDao {
  /**
   * Handle shared by every adapter and statement built in the constructor; each method opens its
   * transactions and queries on it.
   */
  private final RoomDatabase database;

  /**
   * One converter instance serves both the insert binding and every read, so text written for a
   * list column and the list decoded from it go through the same pair of methods.
   */
  private final DataConverters converter = new DataConverters();

  /**
   * Reusable insert statement whose sixteen placeholders follow the column order in its
   * createQuery; its bind must fill indexes 1 to 16 in that same order.
   */
  private final EntityInsertionAdapter<Team> insertionAdapter;

  /**
   * Deletes by documentId alone; every other field of the Team it is given is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Team> deletionAdapter;

  /**
   * Shared one-argument update used by setShouldDeleteAfterSync; its compiled form is borrowed
   * with acquire and handed back with release on each call.
   */
  private final SharedSQLiteStatement markShouldDeleteAfterSyncStatement;

  /**
   * Shared update whose three placeholders are, in order, the new name, the isSynced flag as 1 or
   * 0, and the documentId to match.
   */
  private final SharedSQLiteStatement updateNameAndSyncedStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  private final SharedSQLiteStatement updateOwnerStatement;

  /**
   * All adapters and shared statements are tied to the same database, so they take part in the
   * transactions that the methods below open on it.
   */
  public TeamDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<Team>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that conflicts on a uniqueness constraint is removed and the new
        // row written, so inserting a team that already exists overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `Teams` (`documentId`,`name`,`players`,`matchesPlayed`,`matchesWon`,`matchesLost`,`matchesNoResult`,`matchesTied`,`matchesAbondoned`,`createdDate`,`updatedDate`,`isDeleted`,`shouldDeleteAfterSync`,`ownerId`,`isSynced`,`lastSyncedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Team entity) {
        // Each nullable string is bound as SQL NULL or as text, depending on its value.
        if (entity.documentId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.documentId);
        }
        if (entity.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.name);
        }
        // The seven list fields are each stored as one text column through the converter; a null
        // result is stored as SQL NULL and turned back by stringToStringList on read.
        final String _tmp = converter.stringListToString(entity.getPlayers());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1 = converter.stringListToString(entity.getMatchesPlayed());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        final String _tmp_2 = converter.stringListToString(entity.getMatchesWon());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_2);
        }
        final String _tmp_3 = converter.stringListToString(entity.getMatchesLost());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_3);
        }
        final String _tmp_4 = converter.stringListToString(entity.getMatchesNoResult());
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_4);
        }
        final String _tmp_5 = converter.stringListToString(entity.getMatchesTied());
        if (_tmp_5 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_5);
        }
        final String _tmp_6 = converter.stringListToString(entity.getMatchesAbondoned());
        if (_tmp_6 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_6);
        }
        // Dates and lastSyncedTime are stored unchanged as 64-bit integers.
        stmt.bindLong(10, entity.getCreatedDate());
        stmt.bindLong(11, entity.getUpdatedDate());
        // Booleans become 1 or 0 here; the read paths treat any nonzero stored value as true.
        final int _tmp_7 = entity.isDeleted() ? 1 : 0;
        stmt.bindLong(12, _tmp_7);
        final int _tmp_8 = entity.getShouldDeleteAfterSync() ? 1 : 0;
        stmt.bindLong(13, _tmp_8);
        if (entity.getOwnerId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getOwnerId());
        }
        final int _tmp_9 = entity.isSynced() ? 1 : 0;
        stmt.bindLong(15, _tmp_9);
        stmt.bindLong(16, entity.getLastSyncedTime());
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Team>(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is filled from the entity's documentId by the bind below; a null
        // id binds NULL and deletes nothing, because documentId = NULL is never true.
        return "DELETE FROM `Teams` WHERE `documentId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Team entity) {
        if (entity.documentId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.documentId);
        }
      }
    };
    this.markShouldDeleteAfterSyncStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // In SQLite "==" means the same as "="; only the shouldDeleteAfterSync column of the
        // matching row changes.
        final String _query = "UPDATE Teams SET shouldDeleteAfterSync = 1 WHERE documentId == ?";
        return _query;
      }
    };
    this.updateNameAndSyncedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is name, isSynced, documentId, which differs from the parameter order
        // of updateTeamName.
        final String _query = "UPDATE Teams SET name = ?, isSynced = ? WHERE documentId == ?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from Teams";
        return _query;
      }
    };
    this.updateOwnerStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Teams SET ownerId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Team item) {
    // Throws if called from a thread that is inside a suspending Room transaction, before any
    // transaction is opened here.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped, and endTransaction then rolls the
      // write back.
      insertionAdapter.insert(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Flags the team whose documentId equals the argument for removal after sync; it does not
   * delete the row.
   */
  @Override
  public void setShouldDeleteAfterSync(final String documentId) {
    database.assertNotSuspendingTransaction();
    // The shared compiled statement from acquire() is handed back with release() in the finally
    // block, so it is returned even when execution throws.
    final SupportSQLiteStatement _stmt = markShouldDeleteAfterSyncStatement.acquire();
    // A null id binds NULL; since documentId == NULL is never true, no row is flagged.
    if (documentId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, documentId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      markShouldDeleteAfterSyncStatement.release(_stmt);
    }
  }

  /**
   * Arguments are bound out of parameter order: name goes to index 1, isSynced to 2 and teamId to
   * 3, matching the SQL text.
   */
  @Override
  public void updateTeamName(final String name, final String teamId, final boolean isSynced) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateNameAndSyncedStatement.acquire();
    if (name == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, name);
    }
    // isSynced true is stored as 1 and false as 0.
    final int _tmp = isSynced ? 1 : 0;
    _stmt.bindLong(2, _tmp);
    if (teamId == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, teamId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateNameAndSyncedStatement.release(_stmt);
    }
  }

  @Override
  public Team getTeamById(final String id) {
    // Unlike getTeamsByOwner, this does not filter on isDeleted or shouldDeleteAfterSync, so
    // soft-deleted or flagged teams are still returned.
    final String _sql = "SELECT * FROM Teams WHERE documentId == ? LIMIT 1";
    // Pooled query with one argument slot; it goes back to the pool through release in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up once by name; each lookup throws if the result lacks that
      // column, so the table must keep all sixteen columns.
      final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPlayers = CursorUtil.getColumnIndexOrThrow(_cursor, "players");
      final int _cursorIndexOfMatchesPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "matchesPlayed");
      final int _cursorIndexOfMatchesWon = CursorUtil.getColumnIndexOrThrow(_cursor, "matchesWon");
      final int _cursorIndexOfMatchesLost = CursorUtil.getColumnIndexOrThrow(_cursor, "matchesLost");
      final int _cursorIndexOfMatchesNoResult = CursorUtil.getColumnIndexOrThrow(_cursor, "matchesNoResult");
      final int _cursorIndexOfMatchesTied = CursorUtil.getColumnIndexOrThrow(_cursor, "matchesTied");
      final int _cursorIndexOfMatchesAbondoned = CursorUtil.getColumnIndexOrThrow(_cursor, "matchesAbondoned");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfShouldDeleteAfterSync = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldDeleteAfterSync");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfLastSyncedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncedTime");
      final Team _result;
      // When no row matches, the method returns null; LIMIT 1 means at most the first match is
      // read.
      if (_cursor.moveToFirst()) {
        _result = new Team();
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
        final String _tmp;
        // A NULL text column is handed to the converter as null, and whatever it returns is set on
        // the team as is.
        _tmp = _cursor.isNull(_cursorIndexOfPlayers) ? null : _cursor.getString(_cursorIndexOfPlayers);
        _result.setPlayers(converter.stringToStringList(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.isNull(_cursorIndexOfMatchesPlayed) ? null : _cursor.getString(_cursorIndexOfMatchesPlayed);
        _result.setMatchesPlayed(converter.stringToStringList(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.isNull(_cursorIndexOfMatchesWon) ? null : _cursor.getString(_cursorIndexOfMatchesWon);
        _result.setMatchesWon(converter.stringToStringList(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.isNull(_cursorIndexOfMatchesLost) ? null : _cursor.getString(_cursorIndexOfMatchesLost);
        _result.setMatchesLost(converter.stringToStringList(_tmp_3));
        final String _tmp_4;
        _tmp_4 = _cursor.isNull(_cursorIndexOfMatchesNoResult) ? null : _cursor.getString(_cursorIndexOfMatchesNoResult);
        _result.setMatchesNoResult(converter.stringToStringList(_tmp_4));
        final String _tmp_5;
        _tmp_5 = _cursor.isNull(_cursorIndexOfMatchesTied) ? null : _cursor.getString(_cursorIndexOfMatchesTied);
        _result.setMatchesTied(converter.stringToStringList(_tmp_5));
        final String _tmp_6;
        _tmp_6 = _cursor.isNull(_cursorIndexOfMatchesAbondoned) ? null : _cursor.getString(_cursorIndexOfMatchesAbondoned);
        _result.setMatchesAbondoned(converter.stringToStringList(_tmp_6));
        _result.setCreatedDate(_cursor.getLong(_cursorIndexOfCreatedDate));
        _result.setUpdatedDate(_cursor.getLong(_cursorIndexOfUpdatedDate));
        final int _tmp_7;
        // Any nonzero integer reads as true, so a stored 2 still yields true.
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _result.setDeleted(_tmp_7 != 0);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfShouldDeleteAfterSync);
        _result.setShouldDeleteAfterSync(_tmp_8 != 0);
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _result.setOwnerId(null);
        } else {
          _result.setOwnerId(_cursor.getString(_cursorIndexOfOwnerId));
        }
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsSynced);
        _result.setSynced(_tmp_9 != 0);
        _result.setLastSyncedTime(_cursor.getLong(_cursorIndexOfLastSyncedTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both happen even when
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Team getTeam(final String matchId, final String teamId) {
    // The first argument is compared with ownerId and the second with documentId; both must match,
    // and a null for either returns null because comparisons with NULL never hold.
    final String _sql = "SELECT * FROM Teams WHERE ownerId == ? AND documentId == ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (matchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, matchId);
    }
    _argIndex = 2;
    if (teamId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, teamId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPlayers = CursorUtil.getColumnIndexOrThrow(_cursor, "players");
      final int _cursorIndexOfMatchesPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "matchesPlayed");
      final int _cursorIndexOfMatchesWon = CursorUtil.getColumnIndexOrThrow(_cursor, "matchesWon");
      final int _cursorIndexOfMatchesLost = CursorUtil.getColumnIndexOrThrow(_cursor, "matchesLost");
      final int _cursorIndexOfMatchesNoResult = CursorUtil.getColumnIndexOrThrow(_cursor, "matchesNoResult");
      final int _cursorIndexOfMatchesTied = CursorUtil.getColumnIndexOrThrow(_cursor, "matchesTied");
      final int _cursorIndexOfMatchesAbondoned = CursorUtil.getColumnIndexOrThrow(_cursor, "matchesAbondoned");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfShouldDeleteAfterSync = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldDeleteAfterSync");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfLastSyncedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncedTime");
      final Team _result;
      if (_cursor.moveToFirst()) {
        _result = new Team();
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
        final String _tmp;
        _tmp = _cursor.isNull(_cursorIndexOfPlayers) ? null : _cursor.getString(_cursorIndexOfPlayers);
        _result.setPlayers(converter.stringToStringList(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.isNull(_cursorIndexOfMatchesPlayed) ? null : _cursor.getString(_cursorIndexOfMatchesPlayed);
        _result.setMatchesPlayed(converter.stringToStringList(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.isNull(_cursorIndexOfMatchesWon) ? null : _cursor.getString(_cursorIndexOfMatchesWon);
        _result.setMatchesWon(converter.stringToStringList(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.isNull(_cursorIndexOfMatchesLost) ? null : _cursor.getString(_cursorIndexOfMatchesLost);
        _result.setMatchesLost(converter.stringToStringList(_tmp_3));
        final String _tmp_4;
        _tmp_4 = _cursor.isNull(_cursorIndexOfMatchesNoResult) ? null : _cursor.getString(_cursorIndexOfMatchesNoResult);
        _result.setMatchesNoResult(converter.stringToStringList(_tmp_4));
        final String _tmp_5;
        _tmp_5 = _cursor.isNull(_cursorIndexOfMatchesTied) ? null : _cursor.getString(_cursorIndexOfMatchesTied);
        _result.setMatchesTied(converter.stringToStringList(_tmp_5));
        final String _tmp_6;
        _tmp_6 = _cursor.isNull(_cursorIndexOfMatchesAbondoned) ? null : _cursor.getString(_cursorIndexOfMatchesAbondoned);
        _result.setMatchesAbondoned(converter.stringToStringList(_tmp_6));
        _result.setCreatedDate(_cursor.getLong(_cursorIndexOfCreatedDate));
        _result.setUpdatedDate(_cursor.getLong(_cursorIndexOfUpdatedDate));
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _result.setDeleted(_tmp_7 != 0);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfShouldDeleteAfterSync);
        _result.setShouldDeleteAfterSync(_tmp_8 != 0);
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _result.setOwnerId(null);
        } else {
          _result.setOwnerId(_cursor.getString(_cursorIndexOfOwnerId));
        }
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsSynced);
        _result.setSynced(_tmp_9 != 0);
        _result.setLastSyncedTime(_cursor.getLong(_cursorIndexOfLastSyncedTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Team> getTeamsByOwner(final String ownerId) {
    // Returns only this owner's teams that are neither soft-deleted nor flagged for removal,
    // oldest createdDate first; a null owner matches no rows.
    final String _sql = "SELECT * FROM Teams WHERE ownerId == ? AND isDeleted == 0 AND shouldDeleteAfterSync == 0 ORDER BY createdDate ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPlayers = CursorUtil.getColumnIndexOrThrow(_cursor, "players");
      final int _cursorIndexOfMatchesPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "matchesPlayed");
      final int _cursorIndexOfMatchesWon = CursorUtil.getColumnIndexOrThrow(_cursor, "matchesWon");
      final int _cursorIndexOfMatchesLost = CursorUtil.getColumnIndexOrThrow(_cursor, "matchesLost");
      final int _cursorIndexOfMatchesNoResult = CursorUtil.getColumnIndexOrThrow(_cursor, "matchesNoResult");
      final int _cursorIndexOfMatchesTied = CursorUtil.getColumnIndexOrThrow(_cursor, "matchesTied");
      final int _cursorIndexOfMatchesAbondoned = CursorUtil.getColumnIndexOrThrow(_cursor, "matchesAbondoned");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfShouldDeleteAfterSync = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldDeleteAfterSync");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfLastSyncedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncedTime");
      // The row count only sets the starting capacity; when no rows match, an empty list is
      // returned, never null.
      final List<Team> _result = new ArrayList<Team>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once.
      while (_cursor.moveToNext()) {
        final Team _item;
        _item = new Team();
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
        final String _tmp;
        _tmp = _cursor.isNull(_cursorIndexOfPlayers) ? null : _cursor.getString(_cursorIndexOfPlayers);
        _item.setPlayers(converter.stringToStringList(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.isNull(_cursorIndexOfMatchesPlayed) ? null : _cursor.getString(_cursorIndexOfMatchesPlayed);
        _item.setMatchesPlayed(converter.stringToStringList(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.isNull(_cursorIndexOfMatchesWon) ? null : _cursor.getString(_cursorIndexOfMatchesWon);
        _item.setMatchesWon(converter.stringToStringList(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.isNull(_cursorIndexOfMatchesLost) ? null : _cursor.getString(_cursorIndexOfMatchesLost);
        _item.setMatchesLost(converter.stringToStringList(_tmp_3));
        final String _tmp_4;
        _tmp_4 = _cursor.isNull(_cursorIndexOfMatchesNoResult) ? null : _cursor.getString(_cursorIndexOfMatchesNoResult);
        _item.setMatchesNoResult(converter.stringToStringList(_tmp_4));
        final String _tmp_5;
        _tmp_5 = _cursor.isNull(_cursorIndexOfMatchesTied) ? null : _cursor.getString(_cursorIndexOfMatchesTied);
        _item.setMatchesTied(converter.stringToStringList(_tmp_5));
        final String _tmp_6;
        _tmp_6 = _cursor.isNull(_cursorIndexOfMatchesAbondoned) ? null : _cursor.getString(_cursorIndexOfMatchesAbondoned);
        _item.setMatchesAbondoned(converter.stringToStringList(_tmp_6));
        _item.setCreatedDate(_cursor.getLong(_cursorIndexOfCreatedDate));
        _item.setUpdatedDate(_cursor.getLong(_cursorIndexOfUpdatedDate));
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item.setDeleted(_tmp_7 != 0);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfShouldDeleteAfterSync);
        _item.setShouldDeleteAfterSync(_tmp_8 != 0);
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _item.setOwnerId(null);
        } else {
          _item.setOwnerId(_cursor.getString(_cursorIndexOfOwnerId));
        }
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsSynced);
        _item.setSynced(_tmp_9 != 0);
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
  public List<Team> getTeams(final String matchId, final String name) {
    // Substring match on the stored text of matchesPlayed. Example: a second argument of "m7"
    // builds the pattern "%m7%", which also matches stored text containing "m70". A % or _ in the
    // argument acts as a wildcard, SQLite LIKE ignores ASCII case by default, and a null second
    // argument makes the pattern NULL, so no rows come back.
    final String _sql = "SELECT * FROM Teams WHERE ownerId == ? AND matchesPlayed LIKE '%' || ? || '%' AND isDeleted == 0 AND shouldDeleteAfterSync == 0 ORDER BY createdDate ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (matchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, matchId);
    }
    _argIndex = 2;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPlayers = CursorUtil.getColumnIndexOrThrow(_cursor, "players");
      final int _cursorIndexOfMatchesPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "matchesPlayed");
      final int _cursorIndexOfMatchesWon = CursorUtil.getColumnIndexOrThrow(_cursor, "matchesWon");
      final int _cursorIndexOfMatchesLost = CursorUtil.getColumnIndexOrThrow(_cursor, "matchesLost");
      final int _cursorIndexOfMatchesNoResult = CursorUtil.getColumnIndexOrThrow(_cursor, "matchesNoResult");
      final int _cursorIndexOfMatchesTied = CursorUtil.getColumnIndexOrThrow(_cursor, "matchesTied");
      final int _cursorIndexOfMatchesAbondoned = CursorUtil.getColumnIndexOrThrow(_cursor, "matchesAbondoned");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfShouldDeleteAfterSync = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldDeleteAfterSync");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfLastSyncedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncedTime");
      // Rows are appended in cursor order, so the createdDate ordering from the query is kept in
      // the list.
      final List<Team> _result = new ArrayList<Team>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Team _item;
        _item = new Team();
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
        final String _tmp;
        _tmp = _cursor.isNull(_cursorIndexOfPlayers) ? null : _cursor.getString(_cursorIndexOfPlayers);
        _item.setPlayers(converter.stringToStringList(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.isNull(_cursorIndexOfMatchesPlayed) ? null : _cursor.getString(_cursorIndexOfMatchesPlayed);
        _item.setMatchesPlayed(converter.stringToStringList(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.isNull(_cursorIndexOfMatchesWon) ? null : _cursor.getString(_cursorIndexOfMatchesWon);
        _item.setMatchesWon(converter.stringToStringList(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.isNull(_cursorIndexOfMatchesLost) ? null : _cursor.getString(_cursorIndexOfMatchesLost);
        _item.setMatchesLost(converter.stringToStringList(_tmp_3));
        final String _tmp_4;
        _tmp_4 = _cursor.isNull(_cursorIndexOfMatchesNoResult) ? null : _cursor.getString(_cursorIndexOfMatchesNoResult);
        _item.setMatchesNoResult(converter.stringToStringList(_tmp_4));
        final String _tmp_5;
        _tmp_5 = _cursor.isNull(_cursorIndexOfMatchesTied) ? null : _cursor.getString(_cursorIndexOfMatchesTied);
        _item.setMatchesTied(converter.stringToStringList(_tmp_5));
        final String _tmp_6;
        _tmp_6 = _cursor.isNull(_cursorIndexOfMatchesAbondoned) ? null : _cursor.getString(_cursorIndexOfMatchesAbondoned);
        _item.setMatchesAbondoned(converter.stringToStringList(_tmp_6));
        _item.setCreatedDate(_cursor.getLong(_cursorIndexOfCreatedDate));
        _item.setUpdatedDate(_cursor.getLong(_cursorIndexOfUpdatedDate));
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item.setDeleted(_tmp_7 != 0);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfShouldDeleteAfterSync);
        _item.setShouldDeleteAfterSync(_tmp_8 != 0);
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _item.setOwnerId(null);
        } else {
          _item.setOwnerId(_cursor.getString(_cursorIndexOfOwnerId));
        }
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsSynced);
        _item.setSynced(_tmp_9 != 0);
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
  public void markDeleted(final List<String> teamIds, final boolean isSynced) {
    // teamIds must not be null because size() is called on it. Example: three ids build "UPDATE
    // Teams SET isDeleted = 1, isSynced = ? WHERE documentId IN (?,?,?)", with isSynced at index 1
    // and the ids at 2, 3 and 4.
    database.assertNotSuspendingTransaction();
    // One "?" placeholder per id inside the IN (...) list.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE Teams SET isDeleted = 1, isSynced = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE documentId IN (");
    final int _inputSize = teamIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled on each call instead of being shared, because its placeholder
    // count depends on the list size.
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    final int _tmp = isSynced ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // Ids are bound in list order; a null element binds NULL and marks no row.
    for (String _item : teamIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Every listed row is updated by one statement inside one transaction, so either all are
    // marked or, if execution throws, none are.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<? extends Team> teams) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(teams);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns an empty list, so no converter has to be supplied from outside; this DAO creates its
   * own DataConverters in the converter field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
