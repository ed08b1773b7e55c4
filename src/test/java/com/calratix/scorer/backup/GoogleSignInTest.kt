/*
 * Tests Google sign-in from the splash: a guest who links an account keeps the same uid and
 * reaches the dashboard, a cancelled sign-in leaves the guest choice open, and declining the
 * notice skips the restore screen. It also tests that signing in with an account already linked to
 * an earlier user returns that user's uid and drops the new guest's teams.
 */
package com.calratix.scorer.backup

import android.content.DialogInterface
import android.view.View
import androidx.preference.PreferenceManager
import com.calratix.scorer.GoogleSignInHost
import com.calratix.scorer.R
import com.calratix.scorer.TestHost
import com.calratix.scorer.backup.BackupHost.app
import com.calratix.scorer.backup.BackupHost.click
import com.calratix.scorer.backup.BackupHost.database
import com.calratix.scorer.backup.BackupHost.follow
import com.calratix.scorer.backup.BackupHost.passTime
import com.calratix.scorer.backup.BackupHost.restoreOffered
import com.calratix.scorer.backup.BackupHost.text
import com.calratix.scorer.dashboard.DashboardActivity
import com.calratix.scorer.splash.SplashActivity
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GoogleSignInTest : DriveTestBase() {
    @Test
    fun guestLinksGoogleAccountFromTheSplashAndGoesOnToTheDashboard() {
        startDrive()
        TestHost.startAsGuest()
        // The guest's uid, which must survive the sign-in unchanged if the account was linked
        // rather than a new user made.
        val guest = FirebaseAuth.getInstance().currentUser!!.uid

        val splash = BackupHost.signInFromSplash(email)
        val user = FirebaseAuth.getInstance().currentUser!!
        assertEquals(guest, user.uid)
        assertFalse(user.isAnonymous)
        // The local user row gets the email only after the sign-in's work has run, hence the wait.
        TestHost.waitUntil { database { getCurrentUser() }?.email == email }
        assertEquals("Ann Bowler", database { getCurrentUser() }!!.displayName)

        val restore = restoreOffered(splash, email)
        TestHost.waitUntil { text(restore, R.id.tvProgressMessage) == app.getString(R.string.restore_no_backup_found) }
        passTime(2)
        follow(restore, DashboardActivity::class.java)
        // The default is true, so this passes only if the app wrote the flag as false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("BACKUP_RESTORE_REQUIRED", true))
    }

    @Test
    fun aCancelledSignInKeepsTheChoiceAndADeclinedRestoreGoesStraightOn() {
        startDrive()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        click(splash, R.id.btnSignInWithGoogle)
        GoogleSignInHost.cancel(splash)
        assertTrue(ShadowToast.getTextOfLatestToast().contains("12501"))
        assertEquals(null, FirebaseAuth.getInstance().currentUser)
        // After the cancel the guest button is still shown and no one is signed in.
        assertTrue(splash.findViewById<View>(R.id.btnContinueAsGuest)!!.isShown)

        BackupHost.signInFromSplash(email, splash)
        // Declining the beta notice goes straight to the dashboard with no restore screen.
        BackupHost.answerDialog(DialogInterface.BUTTON_NEGATIVE)
        follow(splash, DashboardActivity::class.java)
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("BACKUP_RESTORE_REQUIRED", true))
    }

    @Test
    fun anAccountLinkedToAnotherUserSignsInAsThatUserAndDropsTheGuestsData() {
        startDrive()
        TestHost.startAsGuest()
        // This guest is the user the account gets linked to by signInToDashboard.
        val linked = FirebaseAuth.getInstance().currentUser!!.uid
        val dashboard = BackupHost.signInToDashboard(email)
        BackupHost.settingsRow(dashboard, R.string.settings_google_user)
        val splash = follow(dashboard, SplashActivity::class.java)
        // Going on as a guest again after signing out gives a new user, who saves a team.
        click(splash, R.id.btnContinueAsGuest)
        follow(splash, DashboardActivity::class.java)
        BackupHost.saveTeam("Tigers")

        val again = BackupHost.signInFromSplash(email)
        TestHost.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The earlier linked uid comes back and the current user has no teams.
        assertEquals(linked, FirebaseAuth.getInstance().currentUser!!.uid)
        assertEquals(emptyList<String>(), BackupHost.teamNames())
        restoreOffered(again, email)
    }
}
