/*
 * Stores each database's key bytes as a Base64 string, without line breaks, under the database
 * name in the private database_keys preference file. hasKey only checks that an entry exists for
 * that name, and the write applies asynchronously.
 */
package security

import android.content.Context
import android.util.Base64

/**
 * Keeps the passphrase of each local database, by database name, in the app's private
 * preferences.
 */
object DatabaseKeyStore {
    private const val PREFERENCES = "database_keys"

    fun hasKey(context: Context, databaseName: String): Boolean =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).contains(databaseName)

    fun saveKey(context: Context, databaseName: String, key: ByteArray) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString(databaseName, Base64.encodeToString(key, Base64.NO_WRAP))
            .apply()
    }
}
