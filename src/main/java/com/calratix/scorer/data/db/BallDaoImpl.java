/*
 * Implements BallDao on a RoomDatabase with one insert-or-replace adapter, one delete-by-id
 * adapter and shared UPDATE and DELETE statements, all set up in the constructor. Each write runs
 * inside its own transaction. Shared statements are acquired, bound, executed and released in that
 * order so the same prepared statement can be reused. getBalls reads through a pooled
 * RoomSQLiteQuery and maps each column by name into a new Ball. Every method blocks the calling
 * thread.
 */
package com.calratix.scorer.data.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calratix.scorer.models.Ball;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Data access for the Balls table. A ball belongs to a reference id, which the read and delete
 * methods take as an over id. Soft-deleted balls, those with shouldDeleteAfterSync set, are
 * hidden from getBalls.
 */
public final class BallDaoImpl implements BallDao {
  /**
   * The database that every adapter and statement below is bound to, and through which all
   * transactions run.
   */
  private final RoomDatabase __db;

  /**
   * Reused by every upsertAll call, binding each Ball into the insert query in turn.
   */
  private final EntityInsertionAdapter<Ball> __insertionAdapterOfBall;

  private final EntityDeletionOrUpdateAdapter<Ball> __deletionAdapterOfBall;

  /**
   * Shared statements are compiled once and lent out by acquire. A caller that acquires one while
   * another holds it gets a new statement, so concurrent calls never share bindings.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkDeleted;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByReference;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BallDaoImpl(RoomDatabase __db) {
    // The adapters and statements below only hold their SQL and binders; nothing is compiled until
    // first use.
    this.__db = __db;
    this.__insertionAdapterOfBall = new EntityInsertionAdapter<Ball>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE with nullif(?, 0) on the id: an id of 0 gets a new rowid, and a
        // non-zero id overwrites that row. The 18 placeholders must stay in step with the bind
        // positions below.
        return "INSERT OR REPLACE INTO `Balls` (`ball_id`,`ball_ballType`,`ball_description`,`ball_runs`,`ball_bowlerRuns`,`ball_batsmanRuns`,`ball_extraRuns`,`ball_penaltyRuns`,`ball_wicket`,`ball_retirementId`,`ball_byes`,`ball_legByes`,`ball_referenceId`,`ball_isSynced`,`ball_lastSyncedTime`,`ball_shouldDeleteAfterSync`,`ball_batsmanId`,`ball_bowlerId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ball value) {
        // For example, a ball with id 0 becomes a new row, while id 42 replaces row 42 if it
        // exists.
        stmt.bindLong(1, value.getId());
        // Primitive fields always bind a value; only the String fields need a null branch, and for
        // them a null is stored as SQL NULL.
        stmt.bindLong(2, value.getBallType());
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        // bowlerRuns, batsmanRuns, extraRuns and penaltyRuns are stored separately from runs, and
        // nothing here checks that they add up.
        stmt.bindLong(4, value.getRuns());
        stmt.bindLong(5, value.getBowlerRuns());
        stmt.bindLong(6, value.getBatsmanRuns());
        stmt.bindLong(7, value.getExtraRuns());
        stmt.bindLong(8, value.getPenaltyRuns());
        if (value.getWicket() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getWicket());
        }
        if (value.getRetirementId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRetirementId());
        }
        // The byes and leg-byes flags are stored as 1 or 0.
        final int _tmp = value.getByes() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        final int _tmp_1 = value.getLegByes() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        if (value.getReferenceId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getReferenceId());
        }
        // isSynced and shouldDeleteAfterSync are stored as 1 or 0 in the same way.
        final int _tmp_2 = value.isSynced() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        // Stored exactly as given, so whatever unit the caller uses is kept.
        stmt.bindLong(15, value.getLastSyncedTime());
        final int _tmp_3 = value.getShouldDeleteAfterSync() ? 1 : 0;
        stmt.bindLong(16, _tmp_3);
        if (value.getBatsmanId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getBatsmanId());
        }
        if (value.getBowlerId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getBowlerId());
        }
      }
    };
    // Deletes only by primary key. No other field of the entity is used.
    this.__deletionAdapterOfBall = new EntityDeletionOrUpdateAdapter<Ball>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Balls` WHERE `ball_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ball value) {
        // Only the id is bound, so a Ball carrying just the right id is enough to delete its row.
        stmt.bindLong(1, value.getId());
      }
    };
    // The update changes only the flag, so isSynced and every other column of the flagged balls
    // stay as they were.
    this.__preparedStmtOfMarkDeleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Flags every ball of the reference id instead of removing it. getBalls then stops
        // returning those balls.
        final String _query = "UPDATE Balls SET ball_shouldDeleteAfterSync = 1 WHERE ball_referenceId == ?";
        return _query;
      }
    };
    // Private and used only by deleteByOverId, the hard counterpart of the flag statement above.
    this.__preparedStmtOfDeleteByReference = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Hard delete by reference id, ignoring the soft-delete flag.
        final String _query = "DELETE FROM Balls WHERE ball_referenceId == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from Balls";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    // Room's hook for type converters; every Balls column maps to a plain SQLite type, so none is
    // listed.
    return Collections.emptyList();
  }

  // Only flags the rows; they are removed after the next sync.
  @Override
  public void setShouldDeleteAfterSyncByOverId(final String referenceId) {
    // Room throws here if the call comes from a coroutine context inherited from a suspending
    // transaction while not on that transaction's thread; every method starts with the same check.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDeleted.acquire();
    // A null id binds NULL, which matches no row, so nothing is flagged.
    if (referenceId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, referenceId);
    }
    // Released in the finally block, so the pooled statement is returned on both success and
    // failure.
    __db.beginTransaction();
    try {
      // Flags every row with the given reference id in one statement; the number of rows changed
      // is not returned to the caller.
      _stmt.executeUpdateDelete();
      // Marks the transaction for commit. If executeUpdateDelete throws, this is skipped and
      // endTransaction rolls the change back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkDeleted.release(_stmt);
    }
  }

  // Removes the given rows by their primary key.
  @Override
  public void delete(final List<? extends Ball> ballEntities) {
    __db.assertNotSuspendingTransaction();
    // The whole list is handled in one transaction, so if any delete fails, none of them is kept.
    __db.beginTransaction();
    try {
      // Removes each given ball by id. Ids with no matching row are ignored.
      __deletionAdapterOfBall.handleMultiple(ballEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertAll(final List<? extends Ball> ballEntities) {
    __db.assertNotSuspendingTransaction();
    // One transaction for the whole list: a failing row rolls back every row, and an empty list
    // writes nothing.
    __db.beginTransaction();
    try {
      // Writes through the insert-or-replace adapter, so balls that are not yet stored are added
      // rather than skipped.
      __insertionAdapterOfBall.insert(ballEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Ball> getBalls(final String overId) {
    // The lowercase table name still finds Balls, because SQLite table names are case-insensitive.
    // Flagged balls are left out. No ORDER BY is given, so the row order is not guaranteed.
    final String _sql = "SELECT * FROM balls WHERE ball_referenceId == ? AND ball_shouldDeleteAfterSync == 0";
    // Borrows a query object sized for one argument from Room's pool; the finally block returns
    // it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null over id binds NULL, which == never matches, so the result is an empty list.
    if (overId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, overId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread with no cancellation signal, and the false argument asks for no
    // copied cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once, before the loop; a missing column throws
      // IllegalArgumentException instead of reading the wrong value.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_id");
      final int _cursorIndexOfBallType = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_ballType");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_description");
      final int _cursorIndexOfRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_runs");
      final int _cursorIndexOfBowlerRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_bowlerRuns");
      final int _cursorIndexOfBatsmanRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_batsmanRuns");
      final int _cursorIndexOfExtraRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_extraRuns");
      final int _cursorIndexOfPenaltyRuns = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_penaltyRuns");
      final int _cursorIndexOfWicket = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_wicket");
      final int _cursorIndexOfRetirementId = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_retirementId");
      final int _cursorIndexOfByes = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_byes");
      final int _cursorIndexOfLegByes = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_legByes");
      final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_referenceId");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_isSynced");
      final int _cursorIndexOfLastSyncedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_lastSyncedTime");
      final int _cursorIndexOfShouldDeleteAfterSync = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_shouldDeleteAfterSync");
      final int _cursorIndexOfBatsmanId = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_batsmanId");
      final int _cursorIndexOfBowlerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ball_bowlerId");
      // Presized to the cursor's row count.
      final List<Ball> _result = new ArrayList<Ball>(_cursor.getCount());
      // The cursor starts before the first row, so an empty result skips the loop and returns an
      // empty list.
      while (_cursor.moveToNext()) {
        final Ball _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpBallType;
        _tmpBallType = _cursor.getInt(_cursorIndexOfBallType);
        // Id and ball type are read first, and the other fields are set through setters on the new
        // object.
        _item = new Ball();
        _item.setId(_tmpId);
        _item.setBallType(_tmpBallType);
        final String _tmpDescription;
        // Nullable text columns are checked with isNull first so that a NULL stays null on the
        // Ball.
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        final int _tmpRuns;
        // Run counts are read as int, the type the Ball setters take.
        _tmpRuns = _cursor.getInt(_cursorIndexOfRuns);
        _item.setRuns(_tmpRuns);
        final int _tmpBowlerRuns;
        _tmpBowlerRuns = _cursor.getInt(_cursorIndexOfBowlerRuns);
        _item.setBowlerRuns(_tmpBowlerRuns);
        final int _tmpBatsmanRuns;
        _tmpBatsmanRuns = _cursor.getInt(_cursorIndexOfBatsmanRuns);
        _item.setBatsmanRuns(_tmpBatsmanRuns);
        final int _tmpExtraRuns;
        _tmpExtraRuns = _cursor.getInt(_cursorIndexOfExtraRuns);
        _item.setExtraRuns(_tmpExtraRuns);
        final int _tmpPenaltyRuns;
        _tmpPenaltyRuns = _cursor.getInt(_cursorIndexOfPenaltyRuns);
        _item.setPenaltyRuns(_tmpPenaltyRuns);
        final String _tmpWicket;
        if (_cursor.isNull(_cursorIndexOfWicket)) {
          _tmpWicket = null;
        } else {
          _tmpWicket = _cursor.getString(_cursorIndexOfWicket);
        }
        _item.setWicket(_tmpWicket);
        final String _tmpRetirementId;
        if (_cursor.isNull(_cursorIndexOfRetirementId)) {
          _tmpRetirementId = null;
        } else {
          _tmpRetirementId = _cursor.getString(_cursorIndexOfRetirementId);
        }
        _item.setRetirementId(_tmpRetirementId);
        final boolean _tmpByes;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfByes);
        // Any non-zero stored value reads back as true.
        _tmpByes = _tmp != 0;
        _item.setByes(_tmpByes);
        final boolean _tmpLegByes;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLegByes);
        _tmpLegByes = _tmp_1 != 0;
        _item.setLegByes(_tmpLegByes);
        final String _tmpReferenceId;
        if (_cursor.isNull(_cursorIndexOfReferenceId)) {
          _tmpReferenceId = null;
        } else {
          _tmpReferenceId = _cursor.getString(_cursorIndexOfReferenceId);
        }
        _item.setReferenceId(_tmpReferenceId);
        final boolean _tmpIsSynced;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp_2 != 0;
        _item.setSynced(_tmpIsSynced);
        final long _tmpLastSyncedTime;
        // Read as a long to match the 64-bit value that was bound on write.
        _tmpLastSyncedTime = _cursor.getLong(_cursorIndexOfLastSyncedTime);
        _item.setLastSyncedTime(_tmpLastSyncedTime);
        final boolean _tmpShouldDeleteAfterSync;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfShouldDeleteAfterSync);
        _tmpShouldDeleteAfterSync = _tmp_3 != 0;
        // Always false here, because the query already leaves out flagged rows.
        _item.setShouldDeleteAfterSync(_tmpShouldDeleteAfterSync);
        final String _tmpBatsmanId;
        if (_cursor.isNull(_cursorIndexOfBatsmanId)) {
          _tmpBatsmanId = null;
        } else {
          _tmpBatsmanId = _cursor.getString(_cursorIndexOfBatsmanId);
        }
        _item.setBatsmanId(_tmpBatsmanId);
        final String _tmpBowlerId;
        if (_cursor.isNull(_cursorIndexOfBowlerId)) {
          _tmpBowlerId = null;
        } else {
          _tmpBowlerId = _cursor.getString(_cursorIndexOfBowlerId);
        }
        _item.setBowlerId(_tmpBowlerId);
        // Each row becomes a new Ball, so callers can change the returned objects without touching
        // the database until they upsert them.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByOverId(final String overId) {
    // Unlike setShouldDeleteAfterSyncByOverId, this removes rows at once, so flagged and unflagged
    // balls of the over are all deleted.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByReference.acquire();
    // A null over id binds NULL and deletes nothing, since "== NULL" never matches.
    if (overId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, overId);
    }
    __db.beginTransaction();
    try {
      // Deletes every ball with that reference id in one statement; an over with no balls changes
      // nothing and still commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByReference.release(_stmt);
    }
  }
}
