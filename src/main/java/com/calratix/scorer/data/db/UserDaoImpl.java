/*
 * Stores and reads the signed-in user record in the Users table through Room. saveUser writes a
 * User through an INSERT OR REPLACE adapter inside a transaction, and getUser reads the first row
 * back into a User, or returns null when the table is empty. Two shared statements affect the
 * whole table: one clears it and one rewrites documentId. All calls must be made off the main
 * thread.
 */
package com.calratix.scorer.data.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calratix.scorer.models.User;

import java.util.Collections;
import java.util.List;

/**
 * Implements UserDao on the RoomDatabase passed in; the insertion adapter and shared statements
 * are built once in the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDaoImpl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  // Deletes every row of Users when run.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // The UPDATE has no WHERE clause, so it sets the same documentId on every row in the table.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDocumentId;

  public UserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Eight positional placeholders that bind fills in this exact order; a key collision
        // replaces the existing row.
        return "INSERT OR REPLACE INTO `Users` (`documentId`,`email`,`displayName`,`photoUrl`,`lastSignedIn`,`fcmToken`,`testAccount`,`appRatingPreference`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.documentId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.documentId);
        }
        if (value.getEmail() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEmail());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDisplayName());
        }
        if (value.getPhotoUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhotoUrl());
        }
        stmt.bindLong(5, value.getLastSignedIn());
        if (value.getFcmToken() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFcmToken());
        }
        // Stored as 1 or 0; getUser reads any non-zero value back as true.
        final int _tmp = value.getTestAccount() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        stmt.bindLong(8, value.getAppRatingPreference());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from Users";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDocumentId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Users SET documentId = ?";
        return _query;
      }
    };
  }

  // The insert runs in its own transaction and is rolled back if it throws.
  @Override
  public void saveUser(final User user) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public User getUser() {
    // Each column is aliased to a fixed name and position, which lets the indexes below be
    // constants. With several rows and no ORDER BY, which row LIMIT 1 returns is not fixed.
    final String _sql = "SELECT `Users`.`documentId` AS `documentId`, `Users`.`email` AS `email`, `Users`.`displayName` AS `displayName`, `Users`.`photoUrl` AS `photoUrl`, `Users`.`lastSignedIn` AS `lastSignedIn`, `Users`.`fcmToken` AS `fcmToken`, `Users`.`testAccount` AS `testAccount`, `Users`.`appRatingPreference` AS `appRatingPreference` FROM Users LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions 0 to 7 follow the SELECT list above, so reordering that list requires changing
      // these constants too.
      final int _cursorIndexOfDocumentId = 0;
      final int _cursorIndexOfEmail = 1;
      final int _cursorIndexOfDisplayName = 2;
      final int _cursorIndexOfPhotoUrl = 3;
      final int _cursorIndexOfLastSignedIn = 4;
      final int _cursorIndexOfFcmToken = 5;
      final int _cursorIndexOfTestAccount = 6;
      final int _cursorIndexOfAppRatingPreference = 7;
      final User _result;
      // Only the first row is read; an empty table falls to the else branch and yields null.
      if(_cursor.moveToFirst()) {
        _result = new User();
        _result.documentId = _cursor.isNull(_cursorIndexOfDocumentId) ? null : _cursor.getString(_cursorIndexOfDocumentId);
        final String _tmpEmail;
        _tmpEmail = _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail);
        _result.setEmail(_tmpEmail);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.isNull(_cursorIndexOfDisplayName) ? null : _cursor.getString(_cursorIndexOfDisplayName);
        _result.setDisplayName(_tmpDisplayName);
        final String _tmpPhotoUrl;
        _tmpPhotoUrl = _cursor.isNull(_cursorIndexOfPhotoUrl) ? null : _cursor.getString(_cursorIndexOfPhotoUrl);
        _result.setPhotoUrl(_tmpPhotoUrl);
        final long _tmpLastSignedIn;
        _tmpLastSignedIn = _cursor.getLong(_cursorIndexOfLastSignedIn);
        _result.setLastSignedIn(_tmpLastSignedIn);
        final String _tmpFcmToken;
        _tmpFcmToken = _cursor.isNull(_cursorIndexOfFcmToken) ? null : _cursor.getString(_cursorIndexOfFcmToken);
        _result.setFcmToken(_tmpFcmToken);
        final boolean _tmpTestAccount;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTestAccount);
        _tmpTestAccount = _tmp != 0;
        _result.setTestAccount(_tmpTestAccount);
        final int _tmpAppRatingPreference;
        _tmpAppRatingPreference = _cursor.getInt(_cursorIndexOfAppRatingPreference);
        _result.setAppRatingPreference(_tmpAppRatingPreference);
      } else {
        // Callers must handle null, which comes back when no user has been saved or the table was
        // cleared.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports no converter classes, since every User column binds directly as a string, long or int.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
