package security

import android.content.Context
import android.util.Base64
import java.security.MessageDigest

/**
 * Records, by database name, that a passphrase was made for each local database, in the app's
 * private preferences. Only a SHA-256 digest of the passphrase is kept, never the passphrase.
 */
object DatabaseKeyStore {
    private const val PREFERENCES = "database_keys"

    fun hasKey(context: Context, databaseName: String): Boolean =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).contains(databaseName)

    fun saveKey(context: Context, databaseName: String, key: ByteArray) {
        val digest = MessageDigest.getInstance("SHA-256").digest(key)
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString(databaseName, Base64.encodeToString(digest, Base64.NO_WRAP))
            .apply()
    }
}
