/*
 * Room database holding one table, Notification. It hands out a single lazily built
 * NotificationDao_Impl, and its open helper creates, validates and drops that table for schema
 * version 3 while forwarding create, open and destructive-migration events to each registered
 * callback. clearAllTables deletes every row, then checkpoints the write-ahead log and vacuums the
 * file. No auto migrations are declared and the DAO needs no type converters.
 */
package com.calratix.scorer.data.db;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NotificationDb_Impl extends NotificationDb {
  /**
   * volatile lets the unsynchronized first check in getNotificationDao see a DAO only after it is
   * fully built.
   */
  private volatile NotificationDao daoInstance;

  @Override
  public NotificationDao getNotificationDao() {
    // Lazily created with double-checked locking
    if (daoInstance != null) {
      return daoInstance;
    } else {
      synchronized(this) {
        // Checked again under the lock so two threads that both saw null still create only one
        // DAO.
        if(daoInstance == null) {
          daoInstance = new NotificationDao_Impl(this);
        }
        return daoInstance;
      }
    }
  }

  @Override
  protected androidx.room.InvalidationTracker createInvalidationTracker() {
    // Empty shadow-table and view maps: the tracker watches the Notification table alone.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "Notification");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the delete and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Notification`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction has ended, and the returned cursor is closed at once. VACUUM is
      // skipped while any transaction is still open on this connection, because SQLite rejects
      // VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
    final androidx.room.RoomOpenHelper _openCallback = new androidx.room.RoomOpenHelper(configuration, new androidx.room.RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is filled by AUTOINCREMENT when NULL is inserted, which the DAO's nullif(?, 0) relies
        // on; title and message reject NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `message` TEXT NOT NULL, `receivedTime` INTEGER NOT NULL, `isRead` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash stored here is the same string passed as the first hash to
        // RoomOpenHelper below; Room compares the two on open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '03f8f2f6a2a832dc42d19619683b0706')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Notification`");
        // The callback list may be null, so it is checked before looping. The same check is
        // repeated in onCreate and onOpen.
        if (NotificationDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = NotificationDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            NotificationDb_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Each registered callback sees the newly created database.
        if (NotificationDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = NotificationDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            NotificationDb_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored before internalInitInvalidationTracker(_db) and the callbacks
        // run, so they can already use it.
        NotificationDb_Impl.this.mDatabase = _db;
        NotificationDb_Impl.this.internalInitInvalidationTracker(_db);
        if (NotificationDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = NotificationDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            NotificationDb_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs the library helper on the database before the schema check in onValidateSchema.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public androidx.room.RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Describes the expected table: each Column gives name, type, NOT NULL flag, primary-key
        // position, default and origin, so id is primary-key column 1 and the other four are 0.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsNotification = new HashMap<String, androidx.room.util.TableInfo.Column>(5);
        _columnsNotification.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsNotification.put("title", new androidx.room.util.TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsNotification.put("message", new androidx.room.util.TableInfo.Column("message", "TEXT", true, 0, null, 1));
        _columnsNotification.put("receivedTime", new androidx.room.util.TableInfo.Column("receivedTime", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("isRead", new androidx.room.util.TableInfo.Column("isRead", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysNotification = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesNotification = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoNotification = new androidx.room.util.TableInfo("Notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        // Reads the table as it exists on disk and compares it with the expected description; any
        // mismatch in columns, keys or indexes fails validation with both descriptions in the
        // message.
        final androidx.room.util.TableInfo _existingNotification = androidx.room.util.TableInfo.read(_db, "Notification");
        if (! _infoNotification.equals(_existingNotification)) {
          return new androidx.room.RoomOpenHelper.ValidationResult(false, "Notification(com.calratix.scorer.models.Notification).\n"
                  + " Expected:\n" + _infoNotification + "\n"
                  + " Found:\n" + _existingNotification);
        }
        return new androidx.room.RoomOpenHelper.ValidationResult(true, null);
      }
    }, "03f8f2f6a2a832dc42d19619683b0706", "c44b52a9b2994a1c28e5417fa4de7c26");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the caller chooses the SQLite helper; the open
    // callback built above is attached through the builder.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<androidx.room.migration.Migration> getAutoMigrations(
      Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecs) {
    // No auto migrations: the spec map is ignored and an empty list is returned.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty set: no auto-migration specs are needed.
    final HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers the DAO's converter list, which NotificationDao_Impl returns empty.
    _typeConvertersMap.put(NotificationDao.class, NotificationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
