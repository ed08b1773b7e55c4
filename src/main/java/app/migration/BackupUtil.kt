package app.migration

import android.app.Application
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.google.firebase.auth.FirebaseAuth
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.sqlcipher.database.SupportFactory
import timber.log.Timber

/**
 * The files of a Google Drive backup of the local database `cricket-scorer-db`: the copy that is
 * uploaded, the download written to a file, its check, and putting it in place of the live database.
 */
class BackupUtil @Inject constructor(
    private val application: Application,
    private val firebaseAuth: FirebaseAuth
) {

    private val databaseFile: File
        get() = application.getDatabasePath(DATABASE_NAME)

    /**
     * Copies the live database to a file of the same name in the cache, for upload: the Drive file
     * takes the local name, and the restore looks it up by that name. The caller flushes the
     * database first. Null when there is no database or the copy fails.
     */
    suspend fun getBackupFile(): File? = withContext(Dispatchers.IO) {
        val source = databaseFile
        if (!source.exists()) {
            return@withContext null
        }
        try {
            source.copyTo(File(folder(UPLOAD_FOLDER), DATABASE_NAME), overwrite = true)
        } catch (e: IOException) {
            Timber.e(e)
            null
        }
    }

    /**
     * Writes the downloaded bytes to a file in the cache. Null when the write fails.
     */
    fun writeToFile(stream: ByteArrayOutputStream): File? {
        val file = File(folder(DOWNLOAD_FOLDER), DATABASE_NAME)
        return try {
            FileOutputStream(file).use { stream.writeTo(it) }
            file
        } catch (e: IOException) {
            Timber.e(e)
            null
        }
    }

    /**
     * A backup is valid when it opens as a database with the signed-in user's key (the one the live
     * database is opened with), holds tables, and passes SQLite's quick check. The check runs on a
     * copy, so the file itself is left as it was downloaded.
     */
    fun isValidBackup(file: File): Boolean {
        val uid = firebaseAuth.currentUser?.uid ?: return false
        if (!file.isFile || file.length() == 0L) {
            return false
        }
        val copy = File(folder(CHECK_FOLDER), DATABASE_NAME)
        return try {
            file.copyTo(copy, overwrite = true)
            var created = false
            val configuration = SupportSQLiteOpenHelper.Configuration.builder(application)
                .name(copy.absolutePath)
                .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                    // Called only for a database with no schema version: not a backup of this app.
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        created = true
                    }

                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}

                    override fun onDowngrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
                })
                .build()
            val helper = SupportFactory(uid.toByteArray()).create(configuration)
            try {
                val db = helper.writableDatabase
                val quickCheck = db.query("PRAGMA quick_check").use { it.moveToFirst() && it.getString(0) == "ok" }
                val hasTables = db.query("SELECT count(*) FROM sqlite_master WHERE type = 'table'")
                    .use { it.moveToFirst() && it.getInt(0) > 0 }
                !created && quickCheck && hasTables
            } finally {
                helper.close()
            }
        } catch (e: Exception) {
            Timber.e(e, "Not a valid backup")
            false
        } finally {
            android.database.sqlite.SQLiteDatabase.deleteDatabase(copy)
        }
    }

    /**
     * Puts the restored file in place of the live database, which the caller has closed. The file
     * is copied beside the live database and then renamed over it, so a copy that fails leaves the
     * live database as it was. The old database's journal files go just before the rename, so none
     * of them is applied to the restored file.
     */
    fun restoreDatabase(file: File): Boolean {
        val target = databaseFile
        return try {
            target.parentFile?.mkdirs()
            val staged = file.copyTo(File(target.path + RESTORE_SUFFIX), overwrite = true)
            JOURNAL_SUFFIXES.forEach { File(target.path + it).delete() }
            staged.renameTo(target)
        } catch (e: IOException) {
            Timber.e(e)
            false
        }
    }

    private fun folder(name: String): File = File(application.cacheDir, name).apply { mkdirs() }

    companion object {
        const val DATABASE_NAME = "cricket-scorer-db"
        private const val UPLOAD_FOLDER = "backup-upload"
        private const val DOWNLOAD_FOLDER = "backup-download"
        private const val CHECK_FOLDER = "backup-check"
        private const val RESTORE_SUFFIX = "-restore"
        private val JOURNAL_SUFFIXES = listOf("-wal", "-shm", "-journal")
    }
}
