/*
 * Stores and reads cricket retirement records in the Retirements table through Room. The
 * constructor compiles one reusable statement or adapter per operation against the shared
 * database. Each write method first checks it is not inside a suspending transaction, then runs in
 * a transaction that commits only if no exception is thrown. Removal has two steps:
 * setShouldDeleteAfterSync only flags a row, which getRetirements then hides, while delete removes
 * rows by document id. Reads bind the owner and match, then map each cursor row column by column
 * into a fresh Retirement.
 */
package com.calratix.scorer.data.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calratix.scorer.models.Retirement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Implements RetirementDao by mapping every Retirement field to its own column, with booleans
 * stored as 0 or 1.
 */
public final class RetirementDaoImpl implements RetirementDao {
  /**
   * Supplies the transactions and statement pool that every method here uses.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole Retirement row; any unique or primary key conflict replaces the stored row
   * instead of failing.
   */
  private final EntityInsertionAdapter<Retirement> __insertionAdapterOfRetirement;

  /**
   * Deletes rows matching an entity's documentId; no other field affects which row goes.
   */
  private final EntityDeletionOrUpdateAdapter<Retirement> __deletionAdapterOfRetirement;

  /**
   * Compiled once and borrowed per call through acquire and release, so setShouldDeleteAfterSync
   * does not reparse SQL each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkForDeletion;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOwner;

  public RetirementDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRetirement = new EntityInsertionAdapter<Retirement>(__db) {
      @Override
      public String createQuery() {
        // The nineteen placeholders are filled by bind below in this exact column order, so a new
        // column needs both this list and a matching bind index.
        return "INSERT OR REPLACE INTO `Retirements` (`documentId`,`retiredBatsmanId`,`partnerBatsmanId`,`name`,`bowlerId`,`matchId`,`inningId`,`overId`,`retirementType`,`onStrike`,`oversInString`,`over`,`createdDate`,`updatedDate`,`isDeleted`,`shouldDeleteAfterSync`,`ownerId`,`isSynced`,`lastSyncedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Retirement value) {
        // Nullable string fields bind SQL NULL rather than an empty string, so a null round-trips
        // back as null in getRetirements.
        if (value.documentId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.documentId);
        }
        if (value.retiredBatsmanId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.retiredBatsmanId);
        }
        if (value.partnerBatsmanId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.partnerBatsmanId);
        }
        if (value.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.name);
        }
        if (value.bowlerId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.bowlerId);
        }
        if (value.matchId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.matchId);
        }
        if (value.inningId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.inningId);
        }
        if (value.overId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.overId);
        }
        // retirementType is kept as a plain integer and read back with getInt.
        stmt.bindLong(9, value.getRetirementType());
        final int _tmp;
        // SQLite has no boolean type, so true is written as 1 and false as 0; reads treat any
        // non-zero value as true.
        _tmp = value.getOnStrike() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (value.getOversInString() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getOversInString());
        }
        // over, createdDate and updatedDate are primitives and cannot be null, so they are bound
        // without a null check.
        stmt.bindLong(12, value.getOver());
        stmt.bindLong(13, value.getCreatedDate());
        stmt.bindLong(14, value.getUpdatedDate());
        final int _tmp_1;
        _tmp_1 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getShouldDeleteAfterSync() ? 1 : 0;
        stmt.bindLong(16, _tmp_2);
        if (value.getOwnerId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getOwnerId());
        }
        final int _tmp_3;
        _tmp_3 = value.isSynced() ? 1 : 0;
        stmt.bindLong(18, _tmp_3);
        // lastSyncedTime is also primitive, so a never-synced record is written as whatever the
        // model holds, not NULL.
        stmt.bindLong(19, value.getLastSyncedTime());
      }
    };
    this.__deletionAdapterOfRetirement = new EntityDeletionOrUpdateAdapter<Retirement>(__db) {
      @Override
      public String createQuery() {
        // Since `= NULL` is never true in SQL, a Retirement whose documentId is null deletes
        // nothing.
        return "DELETE FROM `Retirements` WHERE `documentId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Retirement value) {
        if (value.documentId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.documentId);
        }
      }
    };
    this.__preparedStmtOfMarkForDeletion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Leaves the row in place and only sets the flag; getRetirements filters on
        // shouldDeleteAfterSync == 0, so flagged rows disappear from reads while still existing
        // for sync.
        final String _query = "UPDATE Retirements SET shouldDeleteAfterSync = 1 WHERE documentId == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from Retirements";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOwner = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Retirements SET ownerId = ?";
        return _query;
      }
    };
  }

  // Flags the retirement with the given document id to be deleted after the next sync.
  @Override
  public void setShouldDeleteAfterSync(final String documentId) {
    // This blocking call cannot join a suspending transaction, so that case is rejected up front.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkForDeletion.acquire();
    // A null id binds NULL, which matches no row, so the update changes nothing.
    if (documentId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, documentId);
    }
    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the change back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, even on failure, so the pooled
      // statement is always returned.
      __preparedStmtOfMarkForDeletion.release(_stmt);
    }
  }

  // Deletes the given retirements by their document id.
  @Override
  public void delete(final List<? extends Retirement> retirements) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each list element is deleted inside the same transaction, so either all rows go or none
      // do; an empty list commits an empty transaction.
      __deletionAdapterOfRetirement.handleMultiple(retirements);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns non-flagged retirements for one owner and match, oldest updatedDate first; for example
   * rows updated at 300, 100 and 200 come back as 100, 200, 300.
   */
  @Override
  public List<Retirement> getRetirements(final String ownerId, final String matchId) {
    final String _sql = "SELECT * FROM Retirements WHERE ownerId == ? AND matchId == ? AND shouldDeleteAfterSync == 0 ORDER BY updatedDate ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null ownerId or matchId binds NULL, and `== NULL` is never true in SQL, so the result is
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
    __db.assertNotSuspendingTransaction();
    // The cursor is opened directly on the database without copying, so it must be closed in the
    // finally block below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once by name before the loop; a missing column throws here
      // instead of returning silently wrong data.
      final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
      final int _cursorIndexOfRetiredBatsmanId = CursorUtil.getColumnIndexOrThrow(_cursor, "retiredBatsmanId");
      final int _cursorIndexOfPartnerBatsmanId = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerBatsmanId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBowlerId = CursorUtil.getColumnIndexOrThrow(_cursor, "bowlerId");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfInningId = CursorUtil.getColumnIndexOrThrow(_cursor, "inningId");
      final int _cursorIndexOfOverId = CursorUtil.getColumnIndexOrThrow(_cursor, "overId");
      final int _cursorIndexOfRetirementType = CursorUtil.getColumnIndexOrThrow(_cursor, "retirementType");
      final int _cursorIndexOfOnStrike = CursorUtil.getColumnIndexOrThrow(_cursor, "onStrike");
      final int _cursorIndexOfOversInString = CursorUtil.getColumnIndexOrThrow(_cursor, "oversInString");
      final int _cursorIndexOfOver = CursorUtil.getColumnIndexOrThrow(_cursor, "over");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfShouldDeleteAfterSync = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldDeleteAfterSync");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfLastSyncedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncedTime");
      // Presized to the row count so the list does not grow while rows are added.
      final List<Retirement> _result = new ArrayList<Retirement>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Retirement _item;
        // A new object per row means callers never share instances between results.
        _item = new Retirement();
        if (_cursor.isNull(_cursorIndexOfDocumentId)) {
          _item.documentId = null;
        } else {
          _item.documentId = _cursor.getString(_cursorIndexOfDocumentId);
        }
        if (_cursor.isNull(_cursorIndexOfRetiredBatsmanId)) {
          _item.retiredBatsmanId = null;
        } else {
          _item.retiredBatsmanId = _cursor.getString(_cursorIndexOfRetiredBatsmanId);
        }
        if (_cursor.isNull(_cursorIndexOfPartnerBatsmanId)) {
          _item.partnerBatsmanId = null;
        } else {
          _item.partnerBatsmanId = _cursor.getString(_cursorIndexOfPartnerBatsmanId);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfBowlerId)) {
          _item.bowlerId = null;
        } else {
          _item.bowlerId = _cursor.getString(_cursorIndexOfBowlerId);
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
        if (_cursor.isNull(_cursorIndexOfOverId)) {
          _item.overId = null;
        } else {
          _item.overId = _cursor.getString(_cursorIndexOfOverId);
        }
        _item.setRetirementType(_cursor.getInt(_cursorIndexOfRetirementType));
        final boolean _tmpOnStrike;
        // Reverses the 0 or 1 encoding from bind, e.g. a stored 1 becomes true and 0 becomes
        // false.
        _tmpOnStrike = _cursor.getInt(_cursorIndexOfOnStrike) != 0;
        _item.setOnStrike(_tmpOnStrike);
        if (_cursor.isNull(_cursorIndexOfOversInString)) {
          _item.setOversInString(null);
        } else {
          _item.setOversInString(_cursor.getString(_cursorIndexOfOversInString));
        }
        // over is read as an int while the date and sync columns are read as long to keep their
        // full range.
        _item.setOver(_cursor.getInt(_cursorIndexOfOver));
        _item.setCreatedDate(_cursor.getLong(_cursorIndexOfCreatedDate));
        _item.setUpdatedDate(_cursor.getLong(_cursorIndexOfUpdatedDate));
        final boolean _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
        _item.setDeleted(_tmpIsDeleted);
        final boolean _tmpShouldDeleteAfterSync;
        _tmpShouldDeleteAfterSync = _cursor.getInt(_cursorIndexOfShouldDeleteAfterSync) != 0;
        _item.setShouldDeleteAfterSync(_tmpShouldDeleteAfterSync);
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _item.setOwnerId(null);
        } else {
          _item.setOwnerId(_cursor.getString(_cursorIndexOfOwnerId));
        }
        final boolean _tmpIsSynced;
        _tmpIsSynced = _cursor.getInt(_cursorIndexOfIsSynced) != 0;
        _item.setSynced(_tmpIsSynced);
        _item.setLastSyncedTime(_cursor.getLong(_cursorIndexOfLastSyncedTime));
        _result.add(_item);
      }
      // Never null; with no matching rows the loop does not run and the list is empty.
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen even when mapping throws, so neither
      // leaks.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Goes through the replace-on-conflict adapter, so inserting a record that conflicts on a key
   * overwrites the existing row in one transaction.
   */
  @Override
  public void insert(final Retirement retirement) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRetirement.insert(retirement);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns an empty list because every column maps to a string, number or boolean handled inline,
   * so no type converters are required.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
