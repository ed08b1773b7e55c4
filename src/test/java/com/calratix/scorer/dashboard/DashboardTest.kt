/*
 * Tests the dashboard screen: the bottom navigation and pager stay in step, each settings row
 * starts its screen, the notifications badge counts unread notifications, a remove-ads purchase
 * that ends unpaid leaves ads on, and a flexible update is downloaded and installed after a
 * restart. The update test swaps the Play Core update manager through
 * ShadowAppUpdateManagerFactory, which hands out the FakeAppUpdateManager the test stores before
 * starting the dashboard. The settings helpers lay the list out by hand so its rows exist as child
 * views.
 */
package com.calratix.scorer.dashboard

import android.content.Intent
import android.graphics.drawable.LayerDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import androidx.viewpager.widget.ViewPager
import app.history.HistoryFragment
import app.match.NewMatchFragment
import app.players.TeamsFragment
import app.settings.ui.SettingsFragment
import app.ui.BadgeDrawable
import com.calratix.scorer.R
import com.calratix.scorer.TestHost
import com.calratix.scorer.backup.BackupActivity
import com.calratix.scorer.data.db.NotificationDb
import com.calratix.scorer.history.HistoryActivity
import com.calratix.scorer.menu.WebViewActivity
import com.calratix.scorer.models.Notification
import com.calratix.scorer.matchsettings.MatchSettingsActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu
import org.robolectric.fakes.RoboMenuItem
import preferences.BooleanPreference
import androidx.preference.PreferenceManager
import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    /**
     * Lazy per test instance, so TestHost.prepare runs once per test, when setUp first touches it.
     */
    private val app by lazy { TestHost.prepare() }

    @Before
    fun setUp() {
        app
    }

    /**
     * Lays the list out in a 1080 by 5000 area so the RecyclerView creates its row views. Only
     * rows inside that area are returned.
     */
    private fun openSettings(dashboard: DashboardActivity): RecyclerView {
        dashboard.onOptionsItemSelected(RoboMenuItem(R.id.action_settings))
        TestHost.waitUntil { dashboard.supportFragmentManager.findFragmentByTag(SettingsFragment.TAG)?.view != null }
        val list = dashboard.supportFragmentManager.findFragmentByTag(SettingsFragment.TAG)!!.requireView()
            .findViewById<RecyclerView>(R.id.recycler_view_menu_fragment)!!
        list.measure(0, 0)
        list.layout(0, 0, 1080, 5000)
        return list
    }

    private fun rowTitles(list: RecyclerView) = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<android.widget.TextView>(R.id.text_view_setting_item_title)!!.text.toString()
    }

    /**
     * Reopens settings on each call. It clicks the row's Google login button if it has one,
     * otherwise the row, and returns the started intent, taking it off the queue.
     */
    private fun clickRow(dashboard: DashboardActivity, title: String): Intent {
        val list = openSettings(dashboard)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first {
            it.findViewById<android.widget.TextView>(R.id.text_view_setting_item_title)!!.text == title
        }
        (row.findViewById<View>(R.id.button_login_with_google) ?: row).performClick()
        TestHost.waitUntil { shadowOf(dashboard).peekNextStartedActivity() != null }
        return shadowOf(dashboard).nextStartedActivity
    }

    @Test
    fun bottomNavigationAndPagerShowTheThreePagesInStep() {
        val dashboard = TestHost.startAsGuest()
        val pager = dashboard.findViewById<ViewPager>(R.id.vpDashboard)!!
        val navigation = dashboard.findViewById<BottomNavigationView>(R.id.bnDashboard)!!
        // The pager holds exactly three pages.
        assertEquals(3, pager.adapter!!.count)

        navigation.selectedItemId = R.id.navigation_teams
        // The teams item selects page index 2.
        TestHost.waitUntil { pager.currentItem == 2 }
        assertTrue(dashboard.supportFragmentManager.fragments.any { it is TeamsFragment && it.isResumed })

        // Moving the pager to page 1 must select the history item in the navigation.
        pager.currentItem = 1
        TestHost.waitUntil { navigation.selectedItemId == R.id.navigation_history }
        assertTrue(dashboard.supportFragmentManager.fragments.any { it is HistoryFragment && it.isResumed })
        assertTrue(dashboard.supportFragmentManager.fragments.any { it is NewMatchFragment })
    }

    @Test
    fun settingsRowsOpenTheirScreens() {
        val dashboard = TestHost.startAsGuest()
        val expected = listOf(
            R.string.settings_match_settings to MatchSettingsActivity::class.java,
            R.string.settings_archived_matches to HistoryActivity::class.java,
            R.string.settings_backup to BackupActivity::class.java,
            R.string.settings_licenses to WebViewActivity::class.java
        )
        // Each pair maps a row title to the activity class its click must start.
        expected.forEach { (title, screen) ->
            assertEquals(screen.name, clickRow(dashboard, app.getString(title)).component!!.className)
        }
        val page = clickRow(dashboard, app.getString(R.string.settings_how_to_use))
        // The how-to-use row opens the web view activity with the HTML file name as an extra.
        assertEquals("how_to_use.html", page.getStringExtra("FILE_NAME"))
        val signIn = clickRow(dashboard, app.getString(R.string.settings_guest_user))
        // The guest row starts Google's sign-in activity.
        assertTrue(signIn.component!!.className.endsWith("SignInHubActivity"))
    }

    @Test
    fun badgeCountsTheUnreadNotifications() {
        // Written before the dashboard starts, in the same database name the app reads.
        // Main-thread queries are allowed because the test thread writes directly.
        val notifications = Room.databaseBuilder(app, NotificationDb::class.java, "notifications").allowMainThreadQueries().build()
        // Two unread notifications and one read, so the badge must show 2.
        repeat(2) { i ->
            notifications.notificationDao.insert(Notification().apply { title = "t$i"; message = "m$i"; receivedTime = i.toLong() })
        }
        notifications.notificationDao.insert(Notification().apply { title = "read"; message = "m"; isRead = true })
        notifications.close()

        val dashboard = TestHost.startAsGuest()
        val menu = RoboMenu(dashboard)
        dashboard.onCreateOptionsMenu(menu)
        TestHost.waitUntil {
            // Prepares the menu again on every check, so the icon reflects counts loaded after the
            // first prepare.
            dashboard.onPrepareOptionsMenu(menu)
            val icon = menu.findItem(R.id.action_notifications).icon as LayerDrawable
            val badge = icon.getDrawable(1) as BadgeDrawable
            // Reads the badge's private count field by reflection and compares it with the string
            // "2".
            BadgeDrawable::class.java.getDeclaredField("count").apply { isAccessible = true }.get(badge) == "2"
        }
    }

    @Test
    fun removeAdsEndsUnpaidWithAdsStillOn() {
        val dashboard = TestHost.startAsGuest()
        val removeAds = app.getString(R.string.settings_remove_ads)
        val list = openSettings(dashboard)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first {
            it.findViewById<android.widget.TextView>(R.id.text_view_setting_item_title)!!.text == removeAds
        }
        row.performClick()
        TestHost.waitUntil { true }
        // Lets real time pass between the two waits.
        Thread.sleep(500)
        TestHost.waitUntil { true }

        // Reads the purchase flag; false means the product was not bought.
        val removeAdsPref = BooleanPreference(PreferenceManager.getDefaultSharedPreferences(app), "REMOVE_ADS_IN_APP_PRODUCT_PURCHASED")
        assertFalse(removeAdsPref.get())
        // The remove-ads row is still listed after the purchase attempt.
        assertTrue(rowTitles(openSettings(dashboard)).contains(removeAds))
    }

    @Test
    @Config(shadows = [ShadowAppUpdateManagerFactory::class])
    fun aFlexibleUpdateIsDownloadedThenInstalledOnRestart() {
        // Offers a flexible update with available version code 2.
        val store = FakeAppUpdateManager(app).apply { setUpdateAvailable(2, AppUpdateType.FLEXIBLE) }
        // Must be set before the dashboard starts, because the shadowed factory returns this
        // field.
        ShadowAppUpdateManagerFactory.fake = store
        val dashboard = TestHost.startAsGuest()
        TestHost.waitUntil { store.isConfirmationDialogVisible }

        // Drives the fake through acceptance, download start and download completion.
        store.userAcceptsUpdate()
        store.downloadStarts()
        store.downloadCompletes()
        val restart = app.getString(R.string.dashboard_restart)
        // Compares without case, then clicks the snackbar's action to restart.
        TestHost.waitUntil { TestHost.visibleTexts(dashboard).any { it.equals(restart, ignoreCase = true) } }
        val button = dashboard.findViewById<View>(com.google.android.material.R.id.snackbar_action)!!
        button.performClick()
        // The install splash shows only once the dashboard has asked to complete the update.
        TestHost.waitUntil { store.isInstallSplashScreenVisible }
    }
}

/**
 * A device whose Play Store offers the update that [fake] holds.
 */
@Implements(AppUpdateManagerFactory::class)
class ShadowAppUpdateManagerFactory {
    companion object {
        /**
         * Must be set before the app calls create, or reading it throws
         * UninitializedPropertyAccessException. It is shared by every test in the JVM that uses
         * this shadow.
         */
        lateinit var fake: FakeAppUpdateManager

        /**
         * Ignores the context and returns the same fake on every call.
         */
        @JvmStatic
        @Implementation
        fun create(context: Context): AppUpdateManager = fake
    }
}
