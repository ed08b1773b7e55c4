/*
 * Drives the restore of a backed-up database from Google Drive and reports each step to the screen
 * through uiState. findBackup checks connectivity, trims Drive to the newest backup and posts
 * BackupFound; handleState turns that state into startDownload. startDownload streams the file
 * while posting progress, writes it to disk and swaps it in through replaceDatabase, then calls
 * finishRestore, which clears the restore-required flag and sets Finished. initDrive must run
 * before findBackup or startDownload, because both use the lateinit driveHelper. Each outcome is
 * also sent to analytics as the message of a RestoreResult.
 */
package app.backup

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.backup2.DriveServiceHelper
import app.migration.BackupUtil
import app.migration.ScorerMigration
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.googleapis.media.MediaHttpDownloader
import com.google.api.services.drive.Drive
import com.google.firebase.auth.FirebaseAuth
import com.calratix.scorer.data.db.ScorerDao
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.ByteConverter
import analytics.AnalyticsTracker
import javax.inject.Named
import network.isOnline
import preferences.BooleanPreference
import preferences.LongPreference
import preferences.StringPreference

class RestoreViewModel @Inject constructor(
    private val application: Application,
    private val analytics: AnalyticsTracker,
    private val dbHelper: ScorerDao,
    private val scorerMigration: ScorerMigration,
    private val backupUtil: BackupUtil,
    @Named("BACKUP_RESTORE_REQUIRED") private val backupRestoreRequired: BooleanPreference,
    @Named("BACKUP_LOCAL_TIME") private val backupTime: LongPreference,
    @Named("BACKUP_SIZE") private val backupSize: LongPreference,
    @Named("BACKUP_GOOGLE_DRIVE_FILE_ID") private val googleDriveFileId: StringPreference,
) : ViewModel() {

    /**
     * Holds the screen state; it is set directly on the main thread and through postValue from IO
     * or download callbacks.
     */
    private val uiState = MutableLiveData<RestoreState>()
    /**
     * Carries an auth exception that the user can resolve, posted alongside the Error(3) state.
     */
    private val errorState = MutableLiveData<UserRecoverableAuthIOException>()
    private var skipRestore = false
    /**
     * Read by findBackupOnGoogleDrive and startDownload; using it before initDrive throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var driveHelper: DriveServiceHelper

    fun getUiState(): LiveData<RestoreState> {
        return uiState
    }

    fun getError(): LiveData<UserRecoverableAuthIOException> {
        return errorState
    }

    fun isRestoreSkipped() = skipRestore

    fun setRestoreSkipped(skipped: Boolean) {
        skipRestore = skipped
    }

    fun initDrive(drive: Drive) {
        driveHelper = DriveServiceHelper(drive)
    }

    /**
     * True while no Drive client is set, so the screen builds one; a retry keeps the one it has.
     */
    fun isDriveReady(): Boolean = !::driveHelper.isInitialized


    fun showNetworkError() {
        // Uses the same error code as the offline branch of findBackup and as network failures in
        // showFailure.
        uiState.value = RestoreState.Error(1)
    }

    fun showGenericError() {
        // postValue lets this be called off the main thread, unlike the setValue calls elsewhere
        // in the class.
        uiState.postValue(RestoreState.Error(4))
    }

    /**
     * Each message string is sent as the analytics event name for that outcome.
     */
    sealed class RestoreResult(val message: String) {
        object SuccessResult : RestoreResult("Successful restore")
        object DownloadFailedResult : RestoreResult("Database download failed restore")
        object ReplaceFailedResult : RestoreResult("Database replace failed in restore")
        object SkippedResult : RestoreResult("Skipped restore")
        object NoBackupFoundResult : RestoreResult("No backup found to restore")
        object AuthFailedResult : RestoreResult("Authentication issue in restore")
        object UnknownErrorResult : RestoreResult("Unknown error in restore")
    }

    private fun trackResult(result: RestoreResult) {
        analytics.trackEvent(result.message)
    }

    fun skipRestore() {
        trackResult(RestoreResult.SkippedResult)
        finishRestore()
    }

    private fun finishRestore() {
        backupRestoreRequired.set(false)
        // setValue must run on the main thread; callers reach this from viewModelScope coroutines,
        // which run on the main dispatcher.
        uiState.value = RestoreState.Finished
    }

    fun handleState(state: RestoreState) {
        // Only BackupFound starts work; every other state is ignored here.
        when (state) {
            is RestoreState.BackupFound -> {
                startDownload(state)
            }

            else -> {
            }
        }
    }

    fun findBackup() {
        viewModelScope.launch {
            try {
                uiState.value = RestoreState.Searching
                withContext(Dispatchers.IO) {
                    // Returning from withContext here skips the Drive query, so an offline device
                    // never touches driveHelper.
                    if (!isOnline(application.applicationContext)) {
                        uiState.postValue(RestoreState.Error(1))
                        return@withContext
                    }

                    val backupFileId = findBackupOnGoogleDrive()
                    // A null result, or a file with no created time, gives 0 and is handled as no
                    // backup.
                    val lastUpdatedTimeInMillis = backupFileId?.file?.createdTime?.value ?: 0L

                    if (lastUpdatedTimeInMillis == 0L) {
                        // A new main-thread coroutine is launched because setValue and the 2000 ms
                        // pause before finishing cannot run inside the IO block.
                        viewModelScope.launch {
                            uiState.value = RestoreState.NoBackup
                            trackResult(RestoreResult.NoBackupFoundResult)
                            delay(2000)
                            finishRestore()
                        }
                    } else {
                        // Exceptions from this IO block, including those from the Drive query,
                        // rethrow into the catches below.
                        uiState.postValue(backupFileId)
                    }
                }
            } catch (userRecoverableException: UserRecoverableAuthIOException) {
                trackResult(RestoreResult.AuthFailedResult)
                uiState.postValue(RestoreState.Error(3))
                errorState.postValue(userRecoverableException)
            } catch (ioException: IOException) {
                // A network exception during the search is still recorded as DownloadFailedResult
                // by showFailure.
                showFailure(ioException)
            }
        }
    }

    private suspend fun findBackupOnGoogleDrive(): RestoreState.BackupFound? {
        val backupFiles = driveHelper.query().files

        if (backupFiles.size > 1) {
            // Ascending by created time, so the newest file ends up last; for files created at 10,
            // 30 and 20, the order becomes 10, 20, 30.
            backupFiles.sortWith(CreatedTimeComparator())
        }

        // Only the newest backup is kept; older ones are deleted from Drive.
        if (backupFiles.isNotEmpty() && backupFiles.size >= 2) {
            // Every file except the last is deleted; in the example above, 10 and 20 go and 30 is
            // kept.
            backupFiles.subList(0, backupFiles.size - 1).forEach {
                driveHelper.delete(it.id)
            }
        }

        // The kept file's id is stored in preferences before it is wrapped as BackupFound; an
        // empty list returns null.
        return backupFiles.lastOrNull()?.also {
            googleDriveFileId.set(it.id)
        }?.let { RestoreState.BackupFound(it) }
    }

    private fun startDownload(backupFile: RestoreState.BackupFound) {
        viewModelScope.launch {
            val file = backupFile.file
            uiState.value =
                RestoreState.Downloading(
                    totalBytes = ByteConverter.convert(file.getSize()),
                    downloadedBytes = 0,
                    progress = 0f,
                )

            try {


                // The callback can run off the main thread, so progress goes through postValue;
                // states other than in-progress or complete are dropped.
                val stream: ByteArrayOutputStream = driveHelper.downloadFile(file) { downloadProgress ->
                    downloadProgress?.let {
                        if (downloadProgress.downloadState == MediaHttpDownloader.DownloadState.MEDIA_COMPLETE ||
                            downloadProgress.downloadState == MediaHttpDownloader.DownloadState.MEDIA_IN_PROGRESS
                        ) {
                            uiState.postValue(
                                RestoreState.Downloading(
                                    totalBytes = ByteConverter.convert(file.getSize()),
                                    downloadedBytes = ByteConverter.convert(downloadProgress.numBytesDownloaded),
                                    progress = downloadProgress.progress.toFloat(),
                                )
                            )
                        }
                    }
                }

                // Zero sizes with isIndeterminate switch the UI from download progress to the
                // saving phase.
                uiState.value = RestoreState.Downloading(
                    totalBytes = 0,
                    downloadedBytes = 0,
                    progress = 0f,
                    isIndeterminate = true
                )

                // Writing and replacing run on IO; a null file from writeToFile counts as a failed
                // replace.
                val replacedSuccessfully = withContext(Dispatchers.IO) {
                    val backupDbFile: File? = backupUtil.writeToFile(stream)
                    backupDbFile?.let { replaceDatabase(it) } ?: false
                }

                if (replacedSuccessfully) {
                    // This overwrites the file-modified time that replaceDatabase stored, so the
                    // saved backup time ends up as the Drive created time.
                    backupTime.set(file.createdTime.value)
                    trackResult(RestoreResult.SuccessResult)
                    finishRestore()
                } else {
                    trackResult(RestoreResult.ReplaceFailedResult)
                    uiState.value = RestoreState.Error(2)
                }

            } catch (exception: Exception) {
                showFailure(exception)
            }
        }
    }

    private fun showFailure(exception: Exception) {
        // Only these three socket and host exceptions count as network errors; every other
        // exception gets Error(2) and UnknownErrorResult.
        if (exception is SocketTimeoutException || exception is SocketException || exception is UnknownHostException) {
            trackResult(RestoreResult.DownloadFailedResult)
            uiState.value = RestoreState.Error(1)
        } else {
            trackResult(RestoreResult.UnknownErrorResult)
            uiState.value = RestoreState.Error(2)
        }
    }

    private suspend fun replaceDatabase(dbFile: File): Boolean {
        // Validation runs before the database is closed, so a rejected file leaves the current
        // database open.
        if (!backupUtil.isValidBackup(dbFile)) {
            return false
        }

        dbHelper.closeDatabase()
        if (!backupUtil.restoreDatabase(dbFile)) {
            return false
        }

        // The !! throws if no user is signed in, and the exception propagates to startDownload's
        // catch.
        val currentUserId: String = FirebaseAuth.getInstance().currentUser!!.uid
        // Migration runs with the current user's id on the restored database before its time and
        // size are recorded.
        scorerMigration.perform(currentUserId)
        backupTime.set(dbFile.lastModified())
        backupSize.set(ByteConverter.convert(dbFile.length()))
        return true
    }

    private class CreatedTimeComparator : Comparator<com.google.api.services.drive.model.File> {
        override fun compare(
            file1: com.google.api.services.drive.model.File,
            file2: com.google.api.services.drive.model.File
        ): Int {
            // Compares the created times' millisecond values to give ascending order.
            return file1.createdTime.value.compareTo(file2.createdTime.value)
        }
    }
}
