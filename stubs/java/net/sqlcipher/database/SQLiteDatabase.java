// Stand-in for SQLCipher (its native libraries do not load on the JVM): there is no library to load; see README.md.
package net.sqlcipher.database;

import android.content.Context;

/**
 * Unlike SQLCipher, whose loadLibs loads the native libraries, loadLibs here is empty.
 */
public class SQLiteDatabase {
    private SQLiteDatabase() {
    }

    /** Nothing to load: {@link SupportFactory} uses the framework SQLite. */
    public static void loadLibs(Context context) {
    }
}
