/*
 * Runs a foreground service that copies the app database to Google Drive and reports progress
 * through a notification and LiveData. A start command queues the work. The service checkpoints
 * the database and gets the backup file, checks Drive permissions, uploads the file with a
 * progress callback, then swaps the stored Drive file id and ends through stopServiceWithReason.
 * Coroutines run on the main-thread scope bound to job, and cancelling that job stops both later
 * launches and an upload in flight. Bound clients read state, progress and notificationText from
 * the service and watch stateLiveData through BackupBinder.
 */
package com.calratix.scorer.backup.services

import android.app.Notification
import timber.log.Timber
import android.app.PendingIntent
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.text.format.Formatter
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.backup2.BackupState
import app.backup2.DriveAddress
import app.backup2.DriveServiceHelper
import app.migration.AppHelper
import app.migration.BackupUtil
import app.util.ByteConverter
import com.google.android.gms.auth.UserRecoverableAuthException
import com.google.android.gms.auth.UserRecoverableNotifiedException
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.UserRecoverableException
import com.google.android.gms.common.api.Scope
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.googleapis.media.MediaHttpUploader
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.calratix.scorer.R
import com.calratix.scorer.backup.BackupActivity
import com.calratix.scorer.data.db.ScorerDao
import dagger.android.DaggerService
import java.io.File
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import analytics.AnalyticsTracker
import preferences.LongPreference
import preferences.StringPreference

class BackupService : DaggerService() {

    @Inject lateinit var analytics: AnalyticsTracker
    @Inject lateinit var mDbHelper: ScorerDao

    @Inject @field:Named("BACKUP_SIZE") lateinit var backupSize: LongPreference
    @Inject @field:Named("BACKUP_LOCAL_TIME") lateinit var backupTime: LongPreference
    @Inject @field:Named("BACKUP_GOOGLE_DRIVE_FILE_ID") lateinit var googleDriveFileId: StringPreference

    @Inject lateinit var backupUtil: BackupUtil

    /**
     * Both counters hold ByteConverter output, so progress math compares like units;
     * stopServiceWithReason resets both to zero.
     */
    private var uploadedBytes: Long = 0L
    private var totalBytes: Long = 0L

    private var backupFile: File? = null

    /**
     * Holds one of the STATE_ constants; onStartCommand reads it to decide between starting a
     * backup and stopping the current one.
     */
    var state: Int = STATE_IDLE
        private set
    /**
     * Written only by buildNotification, so it always matches the progress bar last built.
     */
    var progress: Int = 0
        private set

    private val stateLiveData = MutableLiveData<BackupState>()

    /**
     * Cancelled in stopServiceWithReason and onDestroy; onUploadProgress checks it to abort an
     * upload.
     */
    private val job = Job()
    private val scope = CoroutineScope(job + Dispatchers.Main)

    private val binder = BackupBinder()
    var notificationText = ""
        private set

    /**
     * FLAG_IMMUTABLE exists only from API 23, so older devices get only FLAG_UPDATE_CURRENT.
     */
    private val pendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    } else {
        PendingIntent.FLAG_UPDATE_CURRENT
    }

    private fun startBackupProcess() {
        state = STATE_QUEUED

        val notificationText = getString(R.string.backup_notification_title_preparing)
        val notification = buildNotification(notificationText, null, true)
        this.notificationText = notificationText
        // The service goes foreground with an indeterminate notification before any slow work is
        // launched.
        startForeground(NOTIFICATION_ID, notification)

        scope.launch {
            stateLiveData.postValue(BackupState.Waiting)
            // The checkpoint runs on the IO dispatcher and finishes before getBackupFile, so the
            // file is fetched only after it.
            withContext(Dispatchers.IO) { mDbHelper.checkpointDatabase() }
            val backupFile = backupUtil.getBackupFile()

            if (backupFile != null) {
                // Records the size once; every later percentage is measured against this value.
                totalBytes = ByteConverter.convert(backupFile.length())

                this@BackupService.backupFile = backupFile
                startGoogleDriveBackup()
            } else {
                // A null backup file ends the run as a database failure, with no upload attempted.
                stopServiceWithReason(StopReason.DatabaseReason)
            }
        }
    }

    private suspend fun startGoogleDriveBackup() {
        // Guards against backupFile having been cleared between the launch and this call.
        val backupFile = backupFile ?: run {
            stopServiceWithReason(StopReason.DatabaseReason)
            return
        }

        val notificationText = getString(R.string.backup_notification_title_in_progress)
        val notification = buildNotification(notificationText, null, true)
        NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, notification)
        this.notificationText = notificationText

        // Without a signed-in account holding both Drive scopes, the user gets an error
        // notification that opens BackupActivity, and no upload starts.
        if (!hasDrivePermissions()) {
            NotificationManagerCompat.from(this).notify(NOTIFICATION_ERROR_ID, createErrorNotification())
            stateLiveData.postValue(BackupState.Idle)
            stopServiceWithReason(StopReason.AuthReason)
            return
        }

        try {
            uploadDatabase(backupFile)
        } catch (exception: Exception) {
            // User-recoverable Google auth errors get the same handling as missing permissions,
            // while any other exception is logged and recorded as a plain failure.
            when (exception) {
                is UserRecoverableAuthException,
                is UserRecoverableNotifiedException,
                is UserRecoverableAuthIOException,
                is UserRecoverableException -> {
                    NotificationManagerCompat.from(this).notify(NOTIFICATION_ERROR_ID, createErrorNotification())
                    stateLiveData.postValue(BackupState.Idle)
                    stopServiceWithReason(StopReason.AuthReason)

                }
                else -> {
                    Timber.e(exception)
                    stopServiceWithReason(StopReason.FailureReason)
                }
            }
        }
    }

    private fun updateProgress(currentSize: Long, uploadedSize: Long) {
        // Integer percentage, for example 500 of 2000 bytes gives (100*500)/2000 = 25.
        val progress: Int = ((100 * uploadedSize) / currentSize).toInt()
        val max = Formatter.formatFileSize(this, currentSize)
        val value = Formatter.formatFileSize(this, uploadedSize)
        val title = getString(R.string.backup_notification_title_in_progress)
        val description = getString(R.string.backup_uploading_description, value, max, progress)
        val notification = buildNotification(title, description, indeterminate = false, progress = progress)
        NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, notification)
        this.notificationText = description
        // this.progress was just set by buildNotification above, so the posted value equals the
        // local progress.
        stateLiveData.postValue(BackupState.ProgressChange(this.progress))
    }

    private suspend fun uploadDatabase(databaseFile: File) {
        val driveServiceHelper = createDriveService()
        // A null helper means no signed-in account. STATE_REQUIRES_AUTHENTICATION lets a later
        // onStartCommand start over.
        if (driveServiceHelper == null) {
            state = STATE_REQUIRES_AUTHENTICATION
            NotificationManagerCompat.from(this).notify(NOTIFICATION_ERROR_ID, createErrorNotification())
            stateLiveData.postValue(BackupState.Idle)
            stopSelf()
            return
        }

        state = STATE_RUNNING

        uploadedBytes = 0L
        // Shows 0% at once, before the uploader's first callback arrives.
        updateProgress(totalBytes, 0L)

        // Uploading first means that if it throws, the previous Drive file and the stored id stay
        // unchanged.
        val fileId = driveServiceHelper.uploadFile(databaseFile, progressListener = ::onUploadProgress)
        val previousFileId = googleDriveFileId.get()
        if (!previousFileId.isNullOrEmpty()) {
            // The old backup is deleted only after the new upload returns an id, so Drive keeps
            // one backup from this flow.
            driveServiceHelper.delete(previousFileId)
        }
        googleDriveFileId.set(fileId)
        backupSize.set(totalBytes)
        // Stores the local file's modification time, not the upload time.
        backupTime.set(databaseFile.lastModified())
        stopServiceWithReason(StopReason.SuccessReason)
    }

    /**
     * Passed to uploadFile as its progress listener.
     */
    private fun onUploadProgress(driveTransferEvent: MediaHttpUploader?) {
        // Called between the upload's requests: a stopped backup ends the upload here.
        job.ensureActive()
        // Null events are ignored.
        driveTransferEvent ?: return
        when (driveTransferEvent.uploadState) {
            MediaHttpUploader.UploadState.MEDIA_IN_PROGRESS -> {
                // Converted with ByteConverter to match totalBytes.
                uploadedBytes = ByteConverter.convert(driveTransferEvent.numBytesUploaded)

                Timber.d("In Progress => Total: $totalBytes, Uploaded: $uploadedBytes")
                updateProgress(totalBytes, uploadedBytes)
            }
            // Marks completion only; the result is stored in uploadDatabase after uploadFile
            // returns.
            MediaHttpUploader.UploadState.MEDIA_COMPLETE -> {
                state = STATE_COMPLETED
                Timber.d("Complete")
            }
            else -> {
            }
        }
    }

    /**
     * Posted under NOTIFICATION_ERROR_ID, so it outlives the foreground notification. It is
     * dismissible and high priority, and tapping it opens the permission prompt.
     */
    private fun createErrorNotification(): Notification {
        return NotificationCompat.Builder(this, getString(R.string.backup_notification_channel_id))
            .setSmallIcon(R.drawable.ic_app_notification)
            .setContentTitle(getString(R.string.backup_authentication_error_title))
            .setContentText(getString(R.string.backup_authentication_error_description))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(createPermissionIntent())
            .setOngoing(false)
            .setAutoCancel(true)
            .build()
    }

    /**
     * BackupActivity gets ACTION_ASK_GOOGLE_DRIVE_PERMISSION. Request code 0 with
     * FLAG_UPDATE_CURRENT means every call updates the same PendingIntent.
     */
    private fun createPermissionIntent(): PendingIntent {
        val permissionIntent = Intent(this, BackupActivity::class.java).apply {
            action = "ACTION_ASK_GOOGLE_DRIVE_PERMISSION"
        }
        return TaskStackBuilder.create(this).run {
            addNextIntent(permissionIntent)
            getPendingIntent(0, pendingIntentFlags)!!
        }
    }

    /**
     * Besides building the ongoing, low-priority notification, this sets this.progress as a side
     * effect. Tapping the notification also leads to the permission prompt.
     */
    private fun buildNotification(
        title: String,
        description: String?,
        indeterminate: Boolean,
        progress: Int = 0,
        actions: List<NotificationCompat.Action> = emptyList()
    ): Notification {
        this.progress = progress
        val builder = NotificationCompat.Builder(this, getString(R.string.backup_notification_channel_id))
            .setSmallIcon(R.drawable.ic_app_notification)
            .setContentTitle(title)
            .setContentText(description)
            .setProgress(100, this.progress, indeterminate)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setContentIntent(createPermissionIntent())
            .setOngoing(true)
            .setAutoCancel(false)

        actions.forEach { builder.addAction(it) }

        return builder.build()
    }

    /**
     * Requires both the appdata and file Drive scopes; with no signed-in account it returns false.
     */
    private fun hasDrivePermissions(): Boolean = GoogleSignIn.getLastSignedInAccount(this)
        ?.let {
            GoogleSignIn.hasPermissions(
                it, Scope("https://www.googleapis.com/auth/drive.appdata"), Scope("https://www.googleapis.com/auth/drive.file")
            )
        }
        ?: false

    /**
     * Returns null when nobody is signed in. The OAuth2 credential uses the same two scopes as
     * hasDrivePermissions and is bound to the signed-in account.
     */
    private fun createDriveService(): DriveServiceHelper? {
        val googleAccount = GoogleSignIn.getLastSignedInAccount(this)
        return googleAccount?.let { account ->
            val credential = GoogleAccountCredential.usingOAuth2(
                this,
                listOf("https://www.googleapis.com/auth/drive.appdata", "https://www.googleapis.com/auth/drive.file")
            )
            credential.selectedAccount = account.account

            val drive: Drive = Drive.Builder(NetHttpTransport(), GsonFactory(), credential)
                .setRootUrl(DriveAddress.rootUrl(this))
                .setApplicationName(getString(R.string.app_name))
                .build()

            DriveServiceHelper(drive)
        }
    }

    /**
     * Shared exit for every outcome: resets the counters and state to idle, records the reason,
     * stops the service and posts Finished.
     */
    suspend fun stopServiceWithReason(reason: StopReason?) {
        withContext(Dispatchers.IO) {
            // Waits 200 ms on the IO dispatcher before the job is cancelled and the service is
            // stopped.
            delay(200)
            job.cancel()
            uploadedBytes = 0L
            totalBytes = 0L
            state = STATE_IDLE
            // A null reason, used when a second start command stops a backup, records no analytics
            // event.
            reason?.run {
                analytics.trackEvent(message)
            }
            stopSelf()
            stateLiveData.postValue(BackupState.Finished)
            Timber.d("Backup service stopped.")
        }
    }

    /**
     * Cancels the job so a coroutine or upload still running cannot outlive the service.
     */
    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("Backup service started.")
        AppHelper.createBackupChannel(this)
        // STATE_IDLE, or a run that needed authentication, starts a new backup. Any other state,
        // such as 2 (running), makes this start command stop the current run.
        return if (state <= 0 || state == STATE_REQUIRES_AUTHENTICATION) {
            startBackupProcess()
            // START_STICKY asks the system to recreate the service if it is killed while the
            // backup is queued.
            START_STICKY
        } else {
            scope.launch {
                stopServiceWithReason(reason = null)
            }
            START_NOT_STICKY
        }
    }

    /**
     * Every client gets the same BackupBinder instance.
     */
    override fun onBind(intent: Intent): BackupBinder {
        return binder
    }

    companion object {
        /**
         * Separate ids keep the error notification apart from the foreground one, so posting one
         * does not replace the other.
         */
        private val NOTIFICATION_ID = 2001
        private val NOTIFICATION_ERROR_ID = 2002

        // Values exposed through [state]
        private const val STATE_IDLE = 0
        private const val STATE_QUEUED = 1
        private const val STATE_RUNNING = 2
        private const val STATE_COMPLETED = 3
        private const val STATE_REQUIRES_AUTHENTICATION = 4
    }

    /**
     * message hands out the service itself, and stateLiveData gives a read-only view of the backup
     * events.
     */
    inner class BackupBinder : Binder() {

        val message: BackupService
            get() = this@BackupService

        val stateLiveData: LiveData<BackupState>
            get() = this@BackupService.stateLiveData
    }

    /**
     * Each message is sent to analytics as the event name when the service stops for that reason.
     */
    sealed class StopReason(val message: String) {
        object SuccessReason : StopReason("Successful backup")
        object AuthReason : StopReason("Authentication issue in backup")
        object DatabaseReason : StopReason("Database copy failed in backup")
        object CancelReason : StopReason("Cancelled backup")
        object FailureReason : StopReason("Failed backup")
    }
}
