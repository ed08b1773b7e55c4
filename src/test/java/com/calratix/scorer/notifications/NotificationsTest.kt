/*
 * Follows a push from the messaging service to its outcomes. Each push gives a stored row, plus a
 * system notification when neither the dashboard nor the inbox is showing, or a live update of the
 * badge or inbox list when one is. The tests also cover marking rows read, keeping rows from a
 * database at schema version 2, storing a new token on the user record, and dropping pushes that
 * have no data or no signed-in user.
 */
package com.calratix.scorer.notifications

import android.app.NotificationManager
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calratix.scorer.R
import com.calratix.scorer.TestHost
import com.calratix.scorer.data.db.AppDbHelper
import com.calratix.scorer.notifications.DashboardHost.badge
import com.calratix.scorer.notifications.DashboardHost.leave
import com.calratix.scorer.notifications.DashboardHost.push
import com.calratix.scorer.notifications.DashboardHost.storedNotifications
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAssetTypeface::class])
class NotificationsTest {
    private val app by lazy { TestHost.prepare() }
    private val notificationManager get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun setUp() {
        app
    }

    @Test
    fun pushWithTheInboxClosedIsStoredNotifiedAndCounted() {
        // The dashboard is paused and stopped first, so the push arrives with nothing of the app
        // on screen.
        val dashboard = leave(TestHost.startAsGuest())
        push("Rain delay", "Play resumes at 3 pm")

        TestHost.waitUntil { notificationManager.allNotifications.isNotEmpty() }
        val posted = notificationManager.allNotifications.single()
        assertEquals("Rain delay", shadowOf(posted).contentTitle)
        assertEquals(NotificationsActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel(app.getString(R.string.default_notification_channel_id)))
        assertEquals(listOf("Play resumes at 3 pm" to false), storedNotifications().map { it.message to it.isRead })

        // Bringing the dashboard back makes it read the store again, so its badge shows the one
        // unread row.
        dashboard.restart().resume()
        TestHost.waitUntil { badge(dashboard.get()) == "1" }
        // With the dashboard shown, it counts the next push itself and no system notification is posted.
        push("Toss", "Home team bats first")
        TestHost.waitUntil { badge(dashboard.get()) == "2" }
        assertEquals(1, notificationManager.allNotifications.size)
    }

    @Test
    fun inboxShowsAPushAtOnceAndATapMarksItRead() {
        val dashboard = TestHost.startAsGuest()
        val inbox = DashboardHost.openFromMenu(dashboard, R.id.action_notifications, NotificationsActivity::class.java)
        val back = leave(dashboard)
        // The dashboard is left so that the inbox is the screen shown, and its empty-state text
        // shows that the first load finished before any push.
        TestHost.waitUntil { TestHost.visibleTexts(inbox).contains(app.getString(R.string.notifications_no)) }

        push("Toss", "Home team bats first")
        val list = inbox.findViewById<RecyclerView>(R.id.rcvNotifications)!!
        TestHost.waitUntil { list.adapter?.itemCount == 1 }
        // An open inbox takes the push itself: the list grows and no system notification is
        // posted.
        assertTrue(notificationManager.allNotifications.isEmpty())
        push("Innings break", "Target 151")
        TestHost.waitUntil { list.adapter?.itemCount == 2 }
        fun title(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
            .findViewById<TextView>(R.id.text_view_notification_item_title)!!
        // Laid out so each position has a view holder. The list is newest first, so the second
        // push sits at position 0.
        DashboardHost.layout(list)
        assertEquals("Innings break", title(0).text)
        val unread = title(0).typeface

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The tap rebinds the row, so the list is laid out again on each try until row 0's title
        // takes the read typeface.
        TestHost.waitUntil { DashboardHost.layout(list); title(0).typeface != unread }
        assertEquals(unread, title(1).typeface)
        // Stored rows come back newest first: the tapped Innings break row is read and the earlier
        // Toss row is not.
        assertEquals(listOf(true, false), storedNotifications().map { it.isRead })
        assertTrue(notificationManager.allNotifications.isEmpty())

        // Back on the dashboard, its badge counts the one still unread.
        leave(inbox)
        back.restart().resume()
        TestHost.waitUntil { badge(dashboard) == "1" }
    }

    private fun storeVersion2(rows: String) {
        // Writes the database file by hand where Room will look for it, before any app code opens
        // it.
        val file = app.getDatabasePath("notifications").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            // Version 2's table.
            db.execSQL("CREATE TABLE Notification (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, title TEXT, " +
                "message TEXT, receivedTime INTEGER NOT NULL, isRead INTEGER NOT NULL)")
            db.execSQL("INSERT INTO Notification VALUES $rows")
            // With the user version set to 2, Room finds an older schema version when the app
            // opens the file, and the tests check that the rows survive.
            db.version = 2
        }
    }

    @Test
    fun notificationsStoredByAnOlderVersionAreKept() {
        // The columns are id, title, message, receivedTime and isRead, in that order. One of the
        // two rows is unread, which is why the badge shows 1.
        storeVersion2("(1, 'Welcome', 'Thanks for scoring', 1, 0), (2, 'Update', 'Version 2', 2, 1)")
        val dashboard = TestHost.startAsGuest()
        TestHost.waitUntil { badge(dashboard) == "1" }
        val inbox = DashboardHost.openFromMenu(dashboard, R.id.action_notifications, NotificationsActivity::class.java)
        TestHost.waitUntil { inbox.findViewById<RecyclerView>(R.id.rcvNotifications)!!.adapter?.itemCount == 2 }
        assertEquals(listOf("Version 2" to "Update", "Thanks for scoring" to "Welcome"), storedNotifications().map { it.message to it.title })
    }

    @Test
    fun aNotificationOfAnOlderVersionWithoutATitleIsKept() {
        storeVersion2("(1, NULL, 'Thanks for scoring', 1, 0)")
        val dashboard = TestHost.startAsGuest()
        TestHost.waitUntil { badge(dashboard) == "1" }
        assertEquals(listOf("Thanks for scoring" to ""), storedNotifications().map { it.message to it.title })
    }

    @Test
    fun newTokenIsStoredInTheUserRecord() {
        TestHost.startAsGuest()
        Robolectric.buildService(ScorerNotificationService::class.java).create().get().onNewToken("token-1")
        // The user record is read on the IO dispatcher and polled until the token written by
        // onNewToken shows up.
        TestHost.waitUntil { runBlocking(Dispatchers.IO) { AppDbHelper(app).getCurrentUser() }?.fcmToken == "token-1" }
        val user = runBlocking(Dispatchers.IO) { AppDbHelper(app).getCurrentUser() }!!
        assertEquals("User-" + FirebaseAuth.getInstance().currentUser!!.uid, user.documentId)
    }

    @Test
    fun pushesWithoutDataOrWithoutAUserAreDropped() {
        leave(TestHost.startAsGuest())
        Robolectric.buildService(ScorerNotificationService::class.java).create().get()
            .onMessageReceived(RemoteMessage(Bundle().apply { putString("from", "sender") }))
        FirebaseAuth.getInstance().signOut()
        push("Signed out", "nobody to show it to")
        // Nothing is expected to appear, so there is no state to wait for. The sleep gives any
        // background work from both pushes time to finish before the checks.
        Thread.sleep(300)
        TestHost.waitUntil { true }
        assertTrue(storedNotifications().isEmpty())
        assertTrue(notificationManager.allNotifications.isEmpty())
    }
}
