// Stand-in for SQLCipher (its native libraries do not load on the JVM): opens plain framework SQLite; the passphrase is accepted but NOT used, nothing is encrypted; see README.md.
package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

/** Hands every database on to the framework SQLite, unencrypted. */
public class SupportFactory implements SupportSQLiteOpenHelper.Factory {
    private final SupportSQLiteOpenHelper.Factory framework = new FrameworkSQLiteOpenHelperFactory();

    /**
     * By default SQLCipher's factory zeroes this array once the database opens; here the array
     * stays untouched.
     */
    public SupportFactory(byte[] passphrase) {
        // not used: this stand-in does not encrypt
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return framework.create(configuration);
    }
}
