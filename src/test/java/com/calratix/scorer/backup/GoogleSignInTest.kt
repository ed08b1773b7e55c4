package com.calratix.scorer.backup

import androidx.preference.PreferenceManager
import com.calratix.scorer.GoogleSignInHost
import com.calratix.scorer.R
import com.calratix.scorer.TestHost
import com.calratix.scorer.backup.BackupHost.app
import com.calratix.scorer.backup.BackupHost.database
import com.calratix.scorer.backup.BackupHost.follow
import com.calratix.scorer.backup.BackupHost.passTime
import com.calratix.scorer.backup.BackupHost.restoreOffered
import com.calratix.scorer.backup.BackupHost.text
import com.calratix.scorer.dashboard.DashboardActivity
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GoogleSignInTest : DriveTestBase() {
    @Test
    fun guestLinksGoogleAccountFromTheSplashAndGoesOnToTheDashboard() {
        startDrive()
        TestHost.startAsGuest()
        val guest = FirebaseAuth.getInstance().currentUser!!.uid

        val splash = BackupHost.signInFromSplash(email)
        val user = FirebaseAuth.getInstance().currentUser!!
        assertEquals(guest, user.uid)
        assertFalse(user.isAnonymous)
        TestHost.waitUntil { database { getCurrentUser() }?.email == email }
        assertEquals("Ann Bowler", database { getCurrentUser() }!!.displayName)

        val restore = restoreOffered(splash, email)
        TestHost.waitUntil { text(restore, R.id.tvProgressMessage) == app.getString(R.string.restore_no_backup_found) }
        passTime(2)
        follow(restore, DashboardActivity::class.java)
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("BACKUP_RESTORE_REQUIRED", true))
    }
}
