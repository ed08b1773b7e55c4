/*
 * Maps Over objects to rows of the Overs SQLite table and back, through Room. The constructor
 * builds one insert adapter, one delete adapter and several shared statements against the same
 * RoomDatabase, and the methods reuse those objects on every call. A write either replaces a whole
 * row (insert), flags a row so reads skip it (setShouldDeleteAfterSync), or removes rows by
 * documentId (delete). The two reads bind their arguments, run a SELECT and copy each cursor
 * column into a new Over. Both reads filter on ownerId and leave out flagged rows. Every method
 * calls assertNotSuspendingTransaction before it touches the database.
 */
package com.calratix.scorer.data.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calratix.scorer.models.Over;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Room DAO for the Overs table. Each write runs between database calls in a try/finally, so the
 * closing call runs even when the statement throws.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OverDaoImpl implements OverDao {
  // The single database that every adapter and statement below is created against. The write
  // methods also use it to begin, mark and end their transactions.
  private final RoomDatabase database;

  // Serves insert. It is built once, so the same INSERT statement is reused across calls instead
  // of being prepared for each item.
  private final EntityInsertionAdapter<Over> __insertionAdapterOfOver;

  // Serves delete, and matches rows on documentId only.
  private final EntityDeletionOrUpdateAdapter<Over> __deletionAdapterOfOver;

  // Serves setShouldDeleteAfterSync. The statement handed out by acquire must be given back with
  // release before it can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfMarkForDelete;

  // Holds an unfiltered DELETE that would empty the whole Overs table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Holds an UPDATE with no WHERE clause, so running it would set the same ownerId on every row in
  // Overs.
  private final SharedSQLiteStatement __preparedStmtOfUpdateOwner;

  // Only builds the adapters and statements. No SQL runs and no row is touched during
  // construction.
  public OverDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    // The column list and the bind indexes in bind() are in the same order. A column added to one
    // must be added to the other at the same position, or values shift into the wrong columns.
    this.__insertionAdapterOfOver = new EntityInsertionAdapter<Over>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts with an existing key overwrites that row instead
        // of failing the insert.
        return "INSERT OR REPLACE INTO `Overs` (`documentId`,`teamId`,`matchId`,`playerId`,`inningId`,`overNo`,`createdDate`,`updatedDate`,`isDeleted`,`shouldDeleteAfterSync`,`ownerId`,`isSynced`,`lastSyncedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Over entity) {
        // Null string fields are bound as SQL NULL. A null id therefore never matches the "=="
        // filters in the read queries.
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
        if (entity.inningId == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.inningId);
        }
        // overNo is stored as a long here and read back with getInt, so values outside the int
        // range would not read back the same.
        statement.bindLong(6, entity.getOverNo());
        // The dates are stored exactly as the getters return them, with no conversion. updatedDate
        // later sets the sort order in getOversByInnings.
        statement.bindLong(7, entity.getCreatedDate());
        statement.bindLong(8, entity.getUpdatedDate());
        // Booleans are stored as 1 or 0. The readers treat any nonzero value as true.
        final int _tmp = entity.isDeleted() ? 1 : 0;
        statement.bindLong(9, _tmp);
        final int _tmp_1 = entity.getShouldDeleteAfterSync() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        if (entity.getOwnerId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getOwnerId());
        }
        final int _tmp_2 = entity.isSynced() ? 1 : 0;
        statement.bindLong(12, _tmp_2);
        // lastSyncedTime has no null branch and is always bound as a long.
        statement.bindLong(13, entity.getLastSyncedTime());
      }
    };
    // handleMultiple runs this one DELETE once per item, binding that item's documentId each time.
    this.__deletionAdapterOfOver = new EntityDeletionOrUpdateAdapter<Over>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Overs` WHERE `documentId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Over entity) {
        // Only documentId is bound, so rows are matched by that column alone and the other fields
        // of the entity are ignored.
        if (entity.documentId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.documentId);
        }
      }
    };
    // Flags a row instead of deleting it. The row keeps every other value and stays in the table,
    // but both reads skip it from then on.
    this.__preparedStmtOfMarkForDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Overs SET shouldDeleteAfterSync = 1 WHERE documentId == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from Overs";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOwner = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Overs SET ownerId = ?";
        return _query;
      }
    };
  }

  // Flags the row whose documentId matches. If no row matches, or documentId is null, the update
  // changes zero rows and the method returns normally. The count of changed rows is not returned
  // to the caller.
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
    // The argument is bound before the transaction begins, so the transaction wraps only the
    // update itself.
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // This line runs only when executeUpdateDelete returns, so an update that throws ends the
      // transaction without committing.
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      // The shared statement is handed back in finally so the next caller can reuse it, including
      // after a failed update.
      this.__preparedStmtOfMarkForDelete.release(_stmt);
    }
  }

  // Removes all the given items inside one transaction, so on an exception none of this call's
  // deletes are kept. An empty list runs no DELETE, and an item whose documentId matches no row is
  // passed over without error. Unlike setShouldDeleteAfterSync, this takes the rows out of the
  // table.
  @Override
  public void delete(final List<? extends Over> items) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.__deletionAdapterOfOver.handleMultiple(items);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  // Writes every column of item. When its key already exists, the stored row is replaced whole.
  // For example, a row flagged earlier by setShouldDeleteAfterSync becomes visible to the reads
  // again if item carries shouldDeleteAfterSync false.
  @Override
  public void insert(final Over item) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.__insertionAdapterOfOver.insert(item);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  // Example: for owner "o1", match "m1" and innings "i1", suppose the matching rows have
  // updatedDate values 30, 10 and 20. The list holds them in the order 10, 20, 30. A fourth
  // matching row flagged shouldDeleteAfterSync would not appear.
  @Override
  public List<Over> getOversByInnings(final String ownerId, final String matchId,
      final String inningsId) {
    // With "==", a null argument matches no row, because NULL never equals anything in SQL. A null
    // ownerId, matchId or inningsId gives an empty list. Rows flagged shouldDeleteAfterSync are
    // left out, and rows with equal updatedDate come back in no fixed order.
    final String _sql = "SELECT * FROM Overs WHERE ownerId == ? AND matchId == ? AND inningId == ? AND shouldDeleteAfterSync == 0 ORDER BY updatedDate ASC";
    // The 3 is the number of ? placeholders in _sql and must change along with it. The query
    // object is borrowed from a shared pool and handed back by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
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
    _argIndex = 3;
    if (inningsId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, inningsId);
    }
    this.database.assertNotSuspendingTransaction();
    // Passing false tells DBUtil not to copy the cursor before use, and null passes no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Column indexes are looked up once, before the loop, rather than once per row.
      final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
      // If any named column is absent, getColumnIndexOrThrow throws before a row is read, and the
      // finally block still closes the cursor.
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerId");
      final int _cursorIndexOfInningId = CursorUtil.getColumnIndexOrThrow(_cursor, "inningId");
      final int _cursorIndexOfOverNo = CursorUtil.getColumnIndexOrThrow(_cursor, "overNo");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfShouldDeleteAfterSync = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldDeleteAfterSync");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfLastSyncedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncedTime");
      // The list is sized from the row count to avoid regrowth. It is empty, never null, when
      // nothing matches.
      final List<Over> _result = new ArrayList<Over>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one, and the
      // loop stops once it returns false.
      while (_cursor.moveToNext()) {
        final Over _item;
        // A new Over is created for each row, so no object is shared between list entries.
        _item = new Over();
        // isNull is checked before getString so that a NULL column keeps the field null.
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
        if (_cursor.isNull(_cursorIndexOfInningId)) {
          _item.inningId = null;
        } else {
          _item.inningId = _cursor.getString(_cursorIndexOfInningId);
        }
        _item.setOverNo(_cursor.getInt(_cursorIndexOfOverNo));
        _item.setCreatedDate(_cursor.getLong(_cursorIndexOfCreatedDate));
        _item.setUpdatedDate(_cursor.getLong(_cursorIndexOfUpdatedDate));
        final int _tmp;
        // isDeleted is only copied back. The WHERE clause does not test it, so rows with isDeleted
        // set are still returned.
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item.setDeleted(_tmp != 0);
        final int _tmp_1;
        // The WHERE clause admits only rows with shouldDeleteAfterSync 0, so every item here gets
        // false.
        _tmp_1 = _cursor.getInt(_cursorIndexOfShouldDeleteAfterSync);
        _item.setShouldDeleteAfterSync(_tmp_1 != 0);
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _item.setOwnerId(null);
        } else {
          _item.setOwnerId(_cursor.getString(_cursorIndexOfOwnerId));
        }
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
        _item.setSynced(_tmp_2 != 0);
        _item.setLastSyncedTime(_cursor.getLong(_cursorIndexOfLastSyncedTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one over by owner and documentId. Example: owner "o1" with docId "d7" returns the
  // stored row for d7 only if that row's ownerId is "o1". The same docId under another owner gives
  // null.
  @Override
  public Over getOver(final String ownerId, final String docId) {
    // LIMIT 1 stops after the first match. A null ownerId or docId matches nothing, and the method
    // then returns null. Rows flagged shouldDeleteAfterSync count as absent.
    final String _sql = "SELECT * FROM Overs WHERE ownerId == ? AND documentId == ? AND shouldDeleteAfterSync == 0 LIMIT 1";
    // There are two placeholders, bound in order: ownerId, then docId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    _argIndex = 2;
    if (docId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, docId);
    }
    this.database.assertNotSuspendingTransaction();
    // Uses the same cursor settings as getOversByInnings: no copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerId");
      final int _cursorIndexOfInningId = CursorUtil.getColumnIndexOrThrow(_cursor, "inningId");
      final int _cursorIndexOfOverNo = CursorUtil.getColumnIndexOrThrow(_cursor, "overNo");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfShouldDeleteAfterSync = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldDeleteAfterSync");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfLastSyncedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncedTime");
      final Over _result;
      // moveToFirst is false on an empty result, so callers must handle a null return.
      if (_cursor.moveToFirst()) {
        _result = new Over();
        if (_cursor.isNull(_cursorIndexOfDocumentId)) {
          _result.documentId = null;
        } else {
          _result.documentId = _cursor.getString(_cursorIndexOfDocumentId);
        }
        if (_cursor.isNull(_cursorIndexOfTeamId)) {
          _result.teamId = null;
        } else {
          _result.teamId = _cursor.getString(_cursorIndexOfTeamId);
        }
        if (_cursor.isNull(_cursorIndexOfMatchId)) {
          _result.matchId = null;
        } else {
          _result.matchId = _cursor.getString(_cursorIndexOfMatchId);
        }
        if (_cursor.isNull(_cursorIndexOfPlayerId)) {
          _result.playerId = null;
        } else {
          _result.playerId = _cursor.getString(_cursorIndexOfPlayerId);
        }
        if (_cursor.isNull(_cursorIndexOfInningId)) {
          _result.inningId = null;
        } else {
          _result.inningId = _cursor.getString(_cursorIndexOfInningId);
        }
        _result.setOverNo(_cursor.getInt(_cursorIndexOfOverNo));
        _result.setCreatedDate(_cursor.getLong(_cursorIndexOfCreatedDate));
        _result.setUpdatedDate(_cursor.getLong(_cursorIndexOfUpdatedDate));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        // As in getOversByInnings, isDeleted is not filtered, so a row with it set is still
        // returned here.
        _result.setDeleted(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShouldDeleteAfterSync);
        // This is always false here, because the query excludes rows with shouldDeleteAfterSync
        // set.
        _result.setShouldDeleteAfterSync(_tmp_1 != 0);
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _result.setOwnerId(null);
        } else {
          _result.setOwnerId(_cursor.getString(_cursorIndexOfOwnerId));
        }
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
        _result.setSynced(_tmp_2 != 0);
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

  // No type converters are needed, because every column maps to a String, int, long or boolean.
  public static List<Class<?>> getRequiredConverters() {
    // Collections.emptyList returns a shared immutable list, so callers cannot add to it.
    return Collections.emptyList();
  }
}
