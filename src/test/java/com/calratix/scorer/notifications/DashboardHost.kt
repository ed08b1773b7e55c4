/*
 * Opens and inspects the dashboard's screens as Android would, for the notification, web page and
 * match settings tests. Each opener triggers the menu item or settings row, then builds the
 * activity from the intent the dashboard started, because Robolectric only records started
 * intents. push, storedNotifications and badge cover the three places a push shows up: the
 * service, the Room database and the options menu badge. leave pauses and stops a screen, so later
 * pushes find it not shown.
 */
package com.calratix.scorer.notifications

import android.app.Activity
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.settings.ui.SettingsFragment
import app.ui.BadgeDrawable
import com.calratix.scorer.R
import com.calratix.scorer.TestHost
import com.calratix.scorer.dashboard.DashboardActivity
import com.calratix.scorer.data.db.NotificationDb
import com.calratix.scorer.models.Notification
import com.google.firebase.messaging.RemoteMessage
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenu
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.util.ReflectionHelpers

/** Test helpers for the screens the dashboard opens: notifications, web pages, match settings. */
object DashboardHost {
    /** The push service as FCM starts it, handed one data message. */
    fun push(title: String, message: String) {
        val service = Robolectric.buildService(ScorerNotificationService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("title", title); putString("message", message) }))
    }

    fun storedNotifications(): List<Notification> {
        // A second Room handle on the app's notifications database, allowed on the test thread and
        // closed right after the read.
        val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), NotificationDb::class.java, "notifications")
            .allowMainThreadQueries().build()
        return db.notificationDao.getAll().also { db.close() }
    }

    /** The user leaves [activity] (another app or screen covers it); returns its controller to come back. */
    fun <T : Activity> leave(activity: T): ActivityController<T> =
        ReflectionHelpers.getField<ActivityController<T>>(shadowOf(activity), "controller").pause().stop()

    /** The count the dashboard's notifications badge shows. */
    fun badge(dashboard: DashboardActivity): String {
        val menu = RoboMenu(dashboard)
        dashboard.onCreateOptionsMenu(menu)
        dashboard.onPrepareOptionsMenu(menu)
        // Layer 1 of the item's icon is the badge, and its private count field is read as the
        // string it draws.
        val badge = (menu.findItem(R.id.action_notifications).icon as LayerDrawable).getDrawable(1)
        return ReflectionHelpers.getField(badge as BadgeDrawable, "count")
    }

    /** Opens the screen [item] of the dashboard's options menu starts, as Android would. */
    fun <T : Activity> openFromMenu(dashboard: DashboardActivity, item: Int, screen: Class<T>): T {
        dashboard.onOptionsItemSelected(RoboMenuItem(item))
        return Robolectric.buildActivity(screen, shadowOf(dashboard).nextStartedActivity).setup().get()
    }

    /** Opens the settings list from the options menu, clicks the row titled [title] and opens the screen it starts. */
    fun <T : Activity> openSetting(dashboard: DashboardActivity, title: String, screen: Class<T>): T {
        dashboard.onOptionsItemSelected(RoboMenuItem(R.id.action_settings))
        TestHost.waitUntil { dashboard.supportFragmentManager.findFragmentByTag(SettingsFragment.TAG)?.view != null }
        val list = dashboard.supportFragmentManager.findFragmentByTag(SettingsFragment.TAG)!!.requireView()
            .findViewById<RecyclerView>(R.id.recycler_view_menu_fragment)!!
        // Rows only get views after a layout pass, so the list is laid out before its children are
        // searched for the title.
        layout(list)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.text_view_setting_item_title)?.text == title }.performClick()
        // Waiting for the started intent also covers a click that starts the screen later rather
        // than at once.
        TestHost.waitUntil { shadowOf(dashboard).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(screen, shadowOf(dashboard).nextStartedActivity).setup().get()
    }

    fun layout(list: RecyclerView) {
        // The width is exactly 1080 and a height spec of 0 means unspecified, so the list measures
        // all its content; the layout then gives it 5000 pixels for rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1080, 5000)
    }
}

