/*
 * Gives the splash step one-shot operations on the stored user record, the database, a migration
 * and several preferences. Suspend methods run their work on the IO dispatcher and resume the
 * caller when it ends; the rest run on the calling thread.
 */
package app.splash

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import com.calratix.scorer.data.db.ScorerDao
import com.calratix.scorer.models.User
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.migration.ScorerMigration
import javax.inject.Named
import preferences.BooleanPreference
import preferences.IntPreference
import preferences.StringPreference
import timber.log.Timber

class SplashViewModel @Inject constructor(
        private val dbHelper: ScorerDao,
        private val migration: ScorerMigration,
        private val preference: SharedPreferences,
        @Named("APP_VERSION_NAME") private val appVersionName: StringPreference,
        @Named("APP_VERSION_CODE") private val appVersionCode: IntPreference,
        @Named("APP_RATE_PREFERENCE") private val appRatePreference: IntPreference,
        @Named("BACKUP_RESTORE_REQUIRED") private val backupRestore: BooleanPreference
) : ViewModel() {

    fun clearPreferences(): Boolean {
        // commit() writes synchronously on the calling thread and returns true only if the emptied
        // preferences were stored.
        return preference.edit().clear().commit()
    }

    suspend fun createOrUpdateUser(uid: String?, email: String, displayName: String) {
        withContext(Dispatchers.IO) {
            var user = dbHelper.getCurrentUser()
            // An existing user keeps its document id and last-signed-in time; only the fields set
            // below are overwritten.
            if (user == null) {
                user = User()
                // A null uid gives the id text "User-null" through the string template.
                user.documentId = "User-$uid"
                user.lastSignedIn = System.currentTimeMillis()
            }
            user.testAccount = false
            user.appRatingPreference = appRatePreference[User.RATE_APP_NO_PREFERENCE]
            user.email = email
            user.displayName = displayName
            dbHelper.saveUserRecord(user)
            Timber.i("User ID => $uid")
            Timber.i("GCM Token => ${user.fcmToken}")
        }
    }

    fun deleteDatabase() = dbHelper.deleteDatabase()

    fun hasBackup() = backupRestore.get()

    suspend fun performMigration(userId: String) {
        withContext(Dispatchers.IO) { migration.perform(userId) }
    }

    fun setRestoreEnabled(doEnable: Boolean) = backupRestore.set(doEnable)

    fun saveAppVersion() {
        // Both values are fixed literals here, not read from the installed build.
        appVersionCode.set(60084)
        appVersionName.set("3.0.0")
    }
}
