package com.calratix.scorer.ads

import android.view.ViewGroup
import android.widget.TextView
import com.calratix.scorer.R
import com.calratix.scorer.TestHost
import com.calratix.scorer.app.ScorerApplication
import com.calratix.scorer.dashboard.DashboardActivity
import com.calratix.scorer.models.AppPurchase
import com.calratix.scorer.notifications.NotificationsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val app by lazy { TestHost.prepare() }

    @Before
    fun setUp() {
        app
    }

    private fun openNotifications(dashboard: DashboardActivity): NotificationsActivity {
        dashboard.onOptionsItemSelected(RoboMenuItem(R.id.action_notifications))
        return Robolectric.buildActivity(NotificationsActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
    }

    /** The purchase of the remove-ads product, as the billing flow hands it to the app. */
    private fun buyRemoveAds() {
        ScorerApplication.from(app).updatePurchase(AppPurchase().apply { documentId = "purchase" })
    }

    @Test
    fun theNotificationsBannerShowsUntilAdsAreBoughtAway() {
        val dashboard = TestHost.startAsGuest()
        val container = openNotifications(dashboard).findViewById<ViewGroup>(R.id.adsContainer)!!
        TestHost.waitUntil { container.childCount == 1 && (container.getChildAt(0) as ViewGroup).childCount == 1 }
        val banner = container.getChildAt(0) as KdmBannerAd2
        assertTrue((banner.getChildAt(0) as TextView).text.contains("BANNER"))

        buyRemoveAds()
        assertEquals(0, openNotifications(dashboard).findViewById<ViewGroup>(R.id.adsContainer)!!.childCount)
    }
}
