/*
 * Tests the backup screen against the local Drive server: a finished upload, stopping a running
 * upload, leaving the screen mid-upload and coming back, and a mobile-data backup when Drive
 * access is missing. Each test builds a BackupServiceHost before clicking backup and delivers the
 * start itself through startRequested, so the test controls the service it inspects. Latency on
 * the server keeps an upload running long enough to act on it.
 */
package com.calratix.scorer.backup

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.view.View
import android.text.format.Formatter
import com.calratix.scorer.GoogleSignInHost
import com.calratix.scorer.R
import com.calratix.scorer.TestHost
import com.calratix.scorer.backup.BackupHost.app
import com.calratix.scorer.backup.services.BackupService
import com.calratix.scorer.backup.BackupHost.click
import com.calratix.scorer.backup.BackupHost.follow
import com.calratix.scorer.backup.BackupHost.settingsRow
import com.calratix.scorer.backup.BackupHost.text
import com.calratix.scorer.dashboard.DashboardActivity
import com.calratix.scorer.notifications.DashboardHost
import java.io.File
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackupTest : DriveTestBase() {
    /**
     * The order matters. The server starts first, so its address is written before the app reads
     * it. A guest team gives the database content, and Wi-Fi is set before follow builds the
     * backup screen, so the screen sees Wi-Fi from creation.
     */
    private fun openBackup(latencyMs: Long = 0): BackupActivity {
        startDrive(latencyMs)
        TestHost.startAsGuest()
        BackupHost.saveTeam("Lions")
        val dashboard = BackupHost.signInToDashboard(email)
        settingsRow(dashboard, R.string.settings_backup)
        BackupHost.network(ConnectivityManager.TYPE_WIFI)
        return follow(dashboard, BackupActivity::class.java)
    }

    @Test
    fun backupUploadsTheDatabaseAndShowsItsTimeAndSize() {
        val backup = openBackup()
        // Before any backup the size row shows the placeholder.
        assertEquals(app.getString(R.string.backup_size, app.getString(R.string.backup_placeholder)), text(backup, R.id.tvLastBackupSize))
        assertEquals(email, text(backup, R.id.tvGoogleAccountValue))

        // Built before the click, so its drained start queue holds only the start caused by the
        // click.
        val service = BackupServiceHost(app)
        click(backup, R.id.btnBackup)
        assertTrue(service.startRequested())
        val notifications = app.getSystemService(NotificationManager::class.java)!!
        assertEquals(app.getString(R.string.backup_notification_channel_name),
            notifications.getNotificationChannel(app.getString(R.string.backup_notification_channel_id))!!.name)
        assertTrue(shadowOf(service.controller.get()).lastForegroundNotification != null)

        // The size text leaving the placeholder marks the end of the backup.
        TestHost.waitUntil { text(backup, R.id.tvLastBackupSize) != app.getString(R.string.backup_size, app.getString(R.string.backup_placeholder)) }
        assertTrue(shadowOf(service.controller.get()).isStoppedBySelf)
        val stored = drive.files(email).single()
        // The stored file must be exactly as long as the app's database file.
        assertEquals(app.getDatabasePath("cricket-scorer-db").length(), stored.length())
        assertEquals(app.getString(R.string.backup_size, Formatter.formatFileSize(app, stored.length())), text(backup, R.id.tvLastBackupSize))
        assertEquals(app.getString(R.string.backup_time, "moments ago"), text(backup, R.id.tvLastBackupTime))
    }

    @Test
    fun stoppingARunningBackupLeavesNoFileOnDrive() {
        // Each server answer takes 1 s, so the upload is still running when stop is clicked.
        val backup = openBackup(latencyMs = 1000)
        val service = BackupServiceHost(app)
        click(backup, R.id.btnBackup)
        service.startRequested()
        // Waits for "(0%)" at the end of the description, which shows the upload has begun.
        TestHost.waitUntil { text(backup, R.id.tvBackupDescription).endsWith("(0%)") }

        click(backup, R.id.btnStopBackup)
        TestHost.waitUntil { shadowOf(service.controller.get()).isStoppedBySelf && backup.findViewById<View>(R.id.btnBackup)!!.isShown }
        // Real time, not looper time, passes so that a request the server was still delaying has
        // reached it before the files are checked.
        Thread.sleep(3000)
        assertEquals(emptyList<File>(), drive.files(email))
        assertEquals(app.getString(R.string.backup_size, app.getString(R.string.backup_placeholder)), text(backup, R.id.tvLastBackupSize))
    }

    @Test
    fun leavingTheScreenWhileABackupRunsAndComingBackShowsItsEnd() {
        val backup = openBackup(latencyMs = 1000)
        val service = BackupServiceHost(app)
        click(backup, R.id.btnBackup)
        service.startRequested()
        TestHost.waitUntil { text(backup, R.id.tvBackupDescription).endsWith("(0%)") }
        // the device lists the running service, which the screen binds again when it comes back
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(
            ActivityManager.RunningServiceInfo().apply { this.service = ComponentName(app, BackupService::class.java) }))
        // The backup screen's activity goes on through start and resume again.
        DashboardHost.leave(backup).start().resume()
        TestHost.waitUntil { text(backup, R.id.tvLastBackupSize) != app.getString(R.string.backup_size, app.getString(R.string.backup_placeholder)) }
        // Exactly one backup file, so returning to the screen did not upload twice.
        assertEquals(1, drive.files(email).size)
    }

    @Test
    fun overMobileDataTheBackupAsksFirstAndWithoutDriveAccessAsksForItThroughItsNotification() {
        // Starts without a guest. Cancelling the permission request on the restore screen leaves
        // this account without Drive access for the backup that follows.
        startDrive()
        val splash = BackupHost.signInFromSplash(email)
        BackupHost.answerDialog(DialogInterface.BUTTON_POSITIVE)
        val restore = follow(splash, RestoreActivity::class.java)
        GoogleSignInHost.cancel(restore)
        assertEquals(app.getString(R.string.all_google_drive_auth_error), text(restore, R.id.tvErrorMessage))
        click(restore, R.id.btnErrorSkip)
        BackupHost.answerDialog(DialogInterface.BUTTON_POSITIVE)
        val dashboard = follow(restore, DashboardActivity::class.java)
        settingsRow(dashboard, R.string.settings_backup)
        val backup = follow(dashboard, BackupActivity::class.java)

        BackupHost.network(ConnectivityManager.TYPE_MOBILE)
        val service = BackupServiceHost(app)
        click(backup, R.id.btnBackup)
        // The negative answer returns the dialog's message and must not start the service.
        assertEquals(app.getString(R.string.backup_over_cellular_description), BackupHost.answerDialog(DialogInterface.BUTTON_NEGATIVE))
        assertFalse(service.startRequested())
        click(backup, R.id.btnBackup)
        BackupHost.answerDialog(DialogInterface.BUTTON_POSITIVE)
        assertTrue(service.startRequested())
        // The service stops itself and nothing reaches Drive, because access was never granted.
        TestHost.waitUntil { shadowOf(service.controller.get()).isStoppedBySelf }
        assertTrue(drive.files(email).isEmpty())

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(2002)!!
        // Rebuilds the backup screen from the intent saved in the notification's content intent,
        // then grants the Drive permissions on it.
        val ask = Robolectric.buildActivity(BackupActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup().get()
        GoogleSignInHost.signIn(ask, email)
        // The old service is destroyed and a new host is built, so the next bind and start reach a
        // fresh service and the start queue is empty.
        service.controller.destroy()
        val again = BackupServiceHost(app)
        click(ask, R.id.btnBackup)
        BackupHost.answerDialog(DialogInterface.BUTTON_POSITIVE)
        again.startRequested()
        TestHost.waitUntil { drive.files(email).size == 1 }
    }
}
