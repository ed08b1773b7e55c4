package com.calratix.scorer.data.db;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database holding the single Notification table. Schema creation, validation and the DAO
 * instance are all kept here.
 */
public final class NotificationDb_Impl extends NotificationDb {
  private volatile NotificationDao daoInstance;

  @Override
  public NotificationDao getNotificationDao() {
    // Lazily created with double-checked locking
    if (daoInstance != null) {
      return daoInstance;
    } else {
      // The second null check under the lock stops two threads from each creating a DAO.
      synchronized(this) {
        if(daoInstance == null) {
          daoInstance = new NotificationDao_Impl(this);
        }
        return daoInstance;
      }
    }
  }

  @Override
  protected androidx.room.w_2 h() {
    // Both maps are empty because this schema has no shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.w_2(this, _shadowTablesMap, _viewTables, "Notification");
  }

  @Override
  protected SupportSQLiteOpenHelper i(androidx.room.n_2 configuration) {
    // The argument 3 is passed to the callback base along with the hash pair given at the end of
    // this call.
    final androidx.room.s0_2 _openCallback = new androidx.room.s0_2(configuration, new androidx.room.s0_2.a_2(3) {
      @Override
      public void a(SupportSQLiteDatabase _db) {
        // These statements run only when the tables are being created. IF NOT EXISTS makes a
        // repeat run harmless.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `message` TEXT NOT NULL, `receivedTime` INTEGER NOT NULL, `isRead` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This stored identity string must equal the first hash passed after the callback. Change
        // both together, or the schema check on open will disagree.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '03f8f2f6a2a832dc42d19619683b0706')");
      }

      @Override
      public void b(SupportSQLiteDatabase _db) {
        // The table is dropped before the registered callbacks run, so they see the database
        // without it.
        _db.execSQL("DROP TABLE IF EXISTS `Notification`");
        // The callback list may be null, so it is checked before looping. The same check is
        // repeated in c and d.
        if (NotificationDb_Impl.this.h != null) {
          for (int _i = 0, _size = NotificationDb_Impl.this.h.size(); _i < _size; _i++) {
            NotificationDb_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(SupportSQLiteDatabase _db) {
        if (NotificationDb_Impl.this.h != null) {
          for (int _i = 0, _size = NotificationDb_Impl.this.h.size(); _i < _size; _i++) {
            NotificationDb_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(SupportSQLiteDatabase _db) {
        // The open database is stored before u(_db) and the callbacks run, so they can already use
        // it.
        NotificationDb_Impl.this.a = _db;
        NotificationDb_Impl.this.u(_db);
        if (NotificationDb_Impl.this.h != null) {
          for (int _i = 0, _size = NotificationDb_Impl.this.h.size(); _i < _size; _i++) {
            NotificationDb_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(SupportSQLiteDatabase _db) {
      }

      @Override
      public void f(SupportSQLiteDatabase _db) {
        // Runs the library helper on the database before the schema check in g.
        n0.c_2.a(_db);
      }

      @Override
      protected androidx.room.s0_2.b_2 g(SupportSQLiteDatabase _db) {
        // The expected columns must match the CREATE TABLE statement exactly: name, type, not-null
        // flag and primary-key position. Only id has position 1.
        final HashMap<String, n0.g_2.a_2> _columnsNotification = new HashMap<String, n0.g_2.a_2>(5);
        _columnsNotification.put("id", new n0.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsNotification.put("title", new n0.g_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsNotification.put("message", new n0.g_2.a_2("message", "TEXT", true, 0, null, 1));
        _columnsNotification.put("receivedTime", new n0.g_2.a_2("receivedTime", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("isRead", new n0.g_2.a_2("isRead", "INTEGER", true, 0, null, 1));
        final HashSet<n0.g_2.b_2> _foreignKeysNotification = new HashSet<n0.g_2.b_2>(0);
        final HashSet<n0.g_2.d_2> _indicesNotification = new HashSet<n0.g_2.d_2>(0);
        final n0.g_2 _infoNotification = new n0.g_2("Notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        final n0.g_2 _existingNotification = n0.g_2.a(_db, "Notification");
        // Any difference from the live table fails validation, and the message lists both the
        // expected and the found layout.
        if (! _infoNotification.equals(_existingNotification)) {
          return new androidx.room.s0_2.b_2(false, "Notification(com.calratix.scorer.models.Notification).\n"
                  + " Expected:\n" + _infoNotification + "\n"
                  + " Found:\n" + _existingNotification);
        }
        return new androidx.room.s0_2.b_2(true, null);
      }
    }, "03f8f2f6a2a832dc42d19619683b0706", "c44b52a9b2994a1c28e5417fa4de7c26");
    // The helper is built with the name and context values from the configuration, and this
    // callback is attached as its open callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.a(configuration.b).c(configuration.c)
        .b(_openCallback)
        .a();
    final SupportSQLiteOpenHelper _helper = configuration.a.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<m0.b_2> k(
      Map<Class<? extends m0.a_2>, m0.a_2> autoMigrationSpecs) {
    // The list is empty because no automatic migrations are declared.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends m0.a_2>> o() {
    final HashSet<Class<? extends m0.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends m0.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> p() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters, so its list is empty.
    _typeConvertersMap.put(NotificationDao.class, NotificationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
