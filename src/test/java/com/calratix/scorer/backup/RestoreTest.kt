/*
 * Tests restoring from Drive: a backup made and then restored after signing out, the newest of two
 * backups being offered, retrying after an offline start, skipping with and without confirming, a
 * server that cannot be reached, and a download that is not the app's database. putBackup fills
 * Drive directly, so a test can offer backups without uploading them through the app first.
 */
package com.calratix.scorer.backup

import android.content.DialogInterface
import android.net.ConnectivityManager
import android.text.format.Formatter
import androidx.preference.PreferenceManager
import com.calratix.scorer.GoogleSignInHost
import com.calratix.scorer.R
import com.calratix.scorer.TestHost
import com.calratix.scorer.backup.BackupHost.app
import com.calratix.scorer.backup.BackupHost.answerDialog
import com.calratix.scorer.backup.BackupHost.click
import com.calratix.scorer.backup.BackupHost.database
import com.calratix.scorer.backup.BackupHost.follow
import com.calratix.scorer.backup.BackupHost.restoreOffered
import com.calratix.scorer.backup.BackupHost.signInFromSplash
import com.calratix.scorer.backup.BackupHost.text
import com.calratix.scorer.dashboard.DashboardActivity
import com.calratix.scorer.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RestoreTest : DriveTestBase() {
    @Test
    fun backedUpTeamsComeBackWhenTheAccountSignsInAgain() {
        startDrive()
        TestHost.startAsGuest()
        BackupHost.saveTeam("Lions")
        val dashboard = BackupHost.signInToDashboard(email)
        BackupHost.settingsRow(dashboard, R.string.settings_backup)
        BackupHost.network(ConnectivityManager.TYPE_WIFI)
        val backup = follow(dashboard, BackupActivity::class.java)
        val service = BackupServiceHost(app)
        click(backup, R.id.btnBackup)
        service.startRequested()
        // Waits until the service has stopped itself and the single backup file is on the server,
        // then keeps its length.
        TestHost.waitUntil { shadowOf(service.controller.get()).isStoppedBySelf && drive.files(email).size == 1 }
        val size = drive.files(email).single().length()

        BackupHost.settingsRow(dashboard, R.string.settings_google_user)
        val splash = follow(dashboard, SplashActivity::class.java)
        // Signing out of the Google user removes the app's database file.
        assertFalse(app.getDatabasePath("cricket-scorer-db").exists())

        val restore = restoreOffered(signInFromSplash(email, splash), email)
        TestHost.waitUntil { restore.findViewById<android.view.View>(R.id.btnRestore)!!.isShown }
        assertEquals(app.getString(R.string.backup_restore_account, email), text(restore, R.id.tvBackupAccount))
        // The shown size is rounded up to a whole thousand bytes: for example 12345 bytes becomes
        // (12345 + 999) / 1000 * 1000 = 13000.
        assertEquals(app.getString(R.string.backup_size, Formatter.formatFileSize(app, (size + 999) / 1000 * 1000)), text(restore, R.id.tvBackupSize))
        click(restore, R.id.btnRestore)
        follow(restore, DashboardActivity::class.java)
        // The team saved before the backup comes back after the restore.
        assertEquals(listOf("Lions"), BackupHost.teamNames())
    }

    @Test
    fun fromTheDashboardsSignInOfflineRetryFindsTheNewestBackupAndSkippingKeepsIt() {
        startDrive()
        // The two backups differ in size and createdTime, so the size shown identifies which one
        // was chosen.
        drive.putBackup(email, ByteArray(3000), "2024-05-01T10:00:00.000Z")
        drive.putBackup(email, ByteArray(5000), "2024-06-01T10:00:00.000Z")
        val dashboard = TestHost.startAsGuest()
        BackupHost.settingsRow(dashboard, R.string.settings_guest_user)
        GoogleSignInHost.signIn(dashboard, email)
        // The network is removed before follow builds the restore screen, so its first search sees
        // no connection.
        BackupHost.network(null)
        val restore = follow(dashboard, RestoreActivity::class.java)
        GoogleSignInHost.signIn(restore, email)
        assertTrue(TestHost.visibleTexts(restore).contains(app.getString(R.string.restore_no_internet_message)))

        BackupHost.network(ConnectivityManager.TYPE_WIFI)
        click(restore, R.id.btnRetry)
        TestHost.waitUntil { restore.findViewById<android.view.View>(R.id.btnRestore)!!.isShown }
        assertEquals(app.getString(R.string.backup_size, Formatter.formatFileSize(app, 5000)), text(restore, R.id.tvBackupSize))
        // After the search only the 5000-byte backup remains on the server.
        assertEquals(listOf(5000L), drive.files(email).map { it.length() })

        click(restore, R.id.btnSkip)
        // Declining the skip confirmation keeps the restore screen, with no activity started.
        answerDialog(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(null, shadowOf(restore).peekNextStartedActivity())
        click(restore, R.id.btnSkip)
        answerDialog(DialogInterface.BUTTON_POSITIVE)
        follow(restore, DashboardActivity::class.java)
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("BACKUP_RESTORE_REQUIRED", true))
        // Skipping after confirming leaves the backup on Drive.
        assertEquals(1, drive.files(email).size)
    }

    @Test
    fun aDriveThatCannotBeReachedWhileTheBackupIsSoughtShowsTheNoInternetMessage() {
        startDrive()
        // The server stops before the restore screen asks it anything, so every request fails to
        // connect.
        drive.stop()
        val restore = restoreOffered(signInFromSplash(email), email)
        TestHost.waitUntil { TestHost.visibleTexts(restore).contains(app.getString(R.string.restore_no_internet_message)) }
    }

    @Test
    fun aDownloadThatIsNotABackupOfTheAppIsRefusedAndTheDataStays() {
        startDrive()
        // Fourteen characters repeated 100 times give 1400 bytes that do not form a database.
        drive.putBackup(email, "not a database".repeat(100).toByteArray(), "2024-06-01T10:00:00.000Z")
        val restore = restoreOffered(signInFromSplash(email), email)
        click(restore, R.id.btnRestore)
        TestHost.waitUntil { text(restore, R.id.tvErrorMessage) == app.getString(R.string.all_unknown_error) }
        // After the failed restore the signed-in user's row is still in the local database.
        assertEquals(email, database { getCurrentUser() }!!.email)

        // A retry searches again and offers the same backup.
        click(restore, R.id.btnErrorRetry)
        TestHost.waitUntil { restore.findViewById<android.view.View>(R.id.btnRestore)!!.isShown }
    }
}
