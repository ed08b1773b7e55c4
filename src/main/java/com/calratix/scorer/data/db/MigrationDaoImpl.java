/*
 * Stores and reads rows of the Migrations table, each holding a documentId, an ownerId and five
 * boolean flags. Writes go through an INSERT OR REPLACE adapter and a shared DELETE statement,
 * each wrapped in its own transaction, while getMigration runs a one-row lookup by ownerId and
 * maps that row back into a Migration. Booleans are stored as 1 or 0 and read back as true for any
 * non-zero value. Each DAO method checks it is off the main thread before it touches the database.
 */
package com.calratix.scorer.data.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calratix.scorer.models.Migration;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MigrationDaoImpl implements MigrationDao {
  private final RoomDatabase __db;

  // Prepared INSERT for Migration rows, reused across inserts; bind below fills its seven
  // placeholders.
  private final EntityInsertionAdapter<Migration> __insertionAdapterOfMigration;

  // Shared statement that empties the table; every acquire must be paired with a release so the
  // cached statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfClearMigrations;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOwnerId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDocumentId;

  public MigrationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMigration = new EntityInsertionAdapter<Migration>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts with an existing one overwrites it instead of
        // failing; the seven placeholders are bound in the column order listed here.
        return "INSERT OR REPLACE INTO `Migrations` (`documentId`,`migrationFor60027`,`migrationFor60034`,`migrationFor60043`,`migrationFor60048`,`migrationFor60055`,`ownerId`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Migration value) {
        // A null documentId is bound as SQL NULL, so null never reaches bindString.
        if (value.documentId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.documentId);
        }
        final int _tmp;
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false;
        // getMigration reverses this mapping.
        _tmp = value.getMigrationFor60027() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getMigrationFor60034() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getMigrationFor60043() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getMigrationFor60048() ? 1 : 0;
        stmt.bindLong(5, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getMigrationFor60055() ? 1 : 0;
        stmt.bindLong(6, _tmp_4);
        if (value.getOwnerId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOwnerId());
        }
      }
    };
    this.__preparedStmtOfClearMigrations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from Migrations";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOwnerId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Migrations SET ownerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDocumentId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Migrations SET documentId = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertMigration(final Migration migration) {
    // Throws unless the database allows main-thread queries, so callers must run this on a
    // background thread.
    __db.assertNotMainThread();
    // The insert gets its own transaction; if insert throws, setTransactionSuccessful is skipped
    // and endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMigration.insert(migration);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearMigrations() {
    __db.assertNotMainThread();
    // The shared statement is acquired before the transaction and released in the finally block
    // after it ends, so it returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearMigrations.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearMigrations.release(_stmt);
    }
  }

  @Override
  public Migration getMigration(final String ownerId) {
    // LIMIT 1 keeps only the first matching row when several rows share an ownerId.
    final String _sql = "SELECT * FROM Migrations WHERE ownerId == ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null ownerId is bound as NULL, and because NULL == NULL is not true in SQL, the query then
    // matches no rows and the method returns null.
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the row is read, so the column order of
      // SELECT * does not matter; a missing column throws.
      final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
      final int _cursorIndexOfMigrationFor60027 = CursorUtil.getColumnIndexOrThrow(_cursor, "migrationFor60027");
      final int _cursorIndexOfMigrationFor60034 = CursorUtil.getColumnIndexOrThrow(_cursor, "migrationFor60034");
      final int _cursorIndexOfMigrationFor60043 = CursorUtil.getColumnIndexOrThrow(_cursor, "migrationFor60043");
      final int _cursorIndexOfMigrationFor60048 = CursorUtil.getColumnIndexOrThrow(_cursor, "migrationFor60048");
      final int _cursorIndexOfMigrationFor60055 = CursorUtil.getColumnIndexOrThrow(_cursor, "migrationFor60055");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final Migration _result;
      // With no matching row the result is null, so callers must handle null.
      if(_cursor.moveToFirst()) {
        _result = new Migration();
        if (_cursor.isNull(_cursorIndexOfDocumentId)) {
          _result.documentId = null;
        } else {
          _result.documentId = _cursor.getString(_cursorIndexOfDocumentId);
        }
        final boolean _tmpMigrationFor60027;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMigrationFor60027);
        // Any non-zero stored value reads as true: 1 gives true and 0 gives false.
        _tmpMigrationFor60027 = _tmp != 0;
        _result.setMigrationFor60027(_tmpMigrationFor60027);
        final boolean _tmpMigrationFor60034;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMigrationFor60034);
        _tmpMigrationFor60034 = _tmp_1 != 0;
        _result.setMigrationFor60034(_tmpMigrationFor60034);
        final boolean _tmpMigrationFor60043;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfMigrationFor60043);
        _tmpMigrationFor60043 = _tmp_2 != 0;
        _result.setMigrationFor60043(_tmpMigrationFor60043);
        final boolean _tmpMigrationFor60048;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfMigrationFor60048);
        _tmpMigrationFor60048 = _tmp_3 != 0;
        _result.setMigrationFor60048(_tmpMigrationFor60048);
        final boolean _tmpMigrationFor60055;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfMigrationFor60055);
        _tmpMigrationFor60055 = _tmp_4 != 0;
        _result.setMigrationFor60055(_tmpMigrationFor60055);
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _result.setOwnerId(null);
        } else {
          _result.setOwnerId(_cursor.getString(_cursorIndexOfOwnerId));
        }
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
}
