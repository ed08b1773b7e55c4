/*
 * Checks that banner and full-screen ads appear for a guest and disappear once the remove-ads
 * purchase is recorded. Each test starts as a guest from the splash, stores a played match through
 * PlayedMatch, and either resumes it or opens a screen. It then reads the ad containers or the
 * dialog shown. buyRemoveAds gives the application a purchase object directly, so no billing flow
 * runs, and the assertions are made on screens opened after that call.
 */
package com.calratix.scorer.ads

import android.app.AlertDialog
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calratix.scorer.R
import com.calratix.scorer.TestHost
import com.calratix.scorer.app.ScorerApplication
import com.calratix.scorer.dashboard.DashboardActivity
import com.calratix.scorer.match.MatchActivity
import com.calratix.scorer.match.MatchPlay
import com.calratix.scorer.models.AppPurchase
import com.calratix.scorer.notifications.NotificationsActivity
import com.calratix.scorer.scoreboard.PlayedMatch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Touching the lazy value in setUp makes prepare run before each test body, because each test
     * gets a new instance.
     */
    private val app by lazy { TestHost.prepare() }

    @Before
    fun setUp() {
        app
    }

    private fun openNotifications(dashboard: DashboardActivity): NotificationsActivity {
        // The menu action starts the notifications activity, which is then built from that started
        // intent.
        dashboard.onOptionsItemSelected(RoboMenuItem(R.id.action_notifications))
        return Robolectric.buildActivity(NotificationsActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
    }

    /** The purchase of the remove-ads product, as the billing flow hands it to the app. */
    private fun buyRemoveAds() {
        // A purchase with only a document id is enough for the screens opened later to drop their
        // ads.
        ScorerApplication.from(app).updatePurchase(AppPurchase().apply { documentId = "purchase" })
    }

    @Test
    fun theNotificationsBannerShowsUntilAdsAreBoughtAway() {
        val dashboard = TestHost.startAsGuest()
        val container = openNotifications(dashboard).findViewById<ViewGroup>(R.id.adsContainer)!!
        // Waits for exactly one banner in the container and one child inside that banner.
        TestHost.waitUntil { container.childCount == 1 && (container.getChildAt(0) as ViewGroup).childCount == 1 }
        val banner = container.getChildAt(0) as KdmBannerAd2
        // The banner's first child is a TextView whose text contains BANNER.
        assertTrue((banner.getChildAt(0) as TextView).text.contains("BANNER"))

        buyRemoveAds()
        // A notifications screen opened after the purchase gets an empty ads container.
        assertEquals(0, openNotifications(dashboard).findViewById<ViewGroup>(R.id.adsContainer)!!.childCount)
    }

    /** The rest of the over scored a run at a time, each ball saved before the next; the last one bowled when [wicket]. */
    private fun finishOver(match: MatchActivity, wicket: Boolean = false) {
        // Three singles, or two singles and a wicket, bowl the same three balls that finish the
        // over.
        repeat(if (wicket) 2 else 3) {
            // Each click waits until noTouchView is hidden and the one-run button shows.
            TestHost.waitUntil { !match.findViewById<View>(R.id.noTouchView).isShown && match.findViewById<View>(R.id.btnOneRun)?.isShown == true }
            match.findViewById<View>(R.id.btnOneRun).performClick()
        }
        if (wicket) MatchPlay.wicket(match, 1, "Cal")
    }

    /** The full-screen ad's placeholder, when one is showing. */
    private fun showingAd(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it !is AlertDialog }

    @Test
    fun theMatchScreenShowsItsBannerAndAnAdBeforeTheBowlerChoiceUntilAdsAreBoughtAway() {
        val dashboard = TestHost.startAsGuest()
        PlayedMatch.store(app, "Match-2", PlayedMatch.FIRST_OVER_IN_PROGRESS)
        var match = PlayedMatch.resume(dashboard)
        val banner = match.findViewById<ViewGroup>(R.id.mAdsContainer)!!.getChildAt(0) as KdmBannerAd2
        TestHost.waitUntil { banner.childCount == 1 }
        assertTrue((banner.getChildAt(0) as TextView).text.contains("BANNER"))

        finishOver(match)
        // The ad dialog appears while the destination is not yet the bowler choice; the choice
        // only follows once the ad is closed.
        TestHost.waitUntil { showingAd() != null }
        assertFalse(MatchPlay.destination(match) == R.id.newBowlerFragment)
        assertTrue(MatchPlay.closeAd())
        TestHost.waitUntil { MatchPlay.destination(match) == R.id.newBowlerFragment }
        // This match activity is finished before the purchase and the next resume.
        match.finish()

        buyRemoveAds()
        PlayedMatch.store(app, "Match-3", PlayedMatch.FIRST_OVER_IN_PROGRESS)
        match = PlayedMatch.resume(dashboard)
        finishOver(match)
        TestHost.waitUntil { MatchPlay.destination(match) == R.id.newBowlerFragment }
        // After the purchase the over leads straight to the bowler choice with no ad dialog, and
        // the banner container is empty.
        assertEquals(null, showingAd())
        assertEquals(0, match.findViewById<ViewGroup>(R.id.mAdsContainer)!!.childCount)
    }

    @Test
    fun closingTheAdAfterAnOverEndingOnAWicketOpensTheBowlerChoice() {
        val dashboard = TestHost.startAsGuest()
        PlayedMatch.store(app, "Match-4", PlayedMatch.FIRST_OVER_IN_PROGRESS)
        val match = PlayedMatch.resume(dashboard)
        // Here the over ends on a wicket, and the bowler choice must still follow the closed ad.
        finishOver(match, wicket = true)
        TestHost.waitUntil { showingAd() != null }
        assertTrue(MatchPlay.closeAd())
        TestHost.waitUntil { MatchPlay.destination(match) == R.id.newBowlerFragment }
    }

    @Test
    fun theHistoryListHasNoAdRowOnceAdsAreBoughtAway() {
        val dashboard = TestHost.startAsGuest()
        PlayedMatch.store(app, "Match-1", PlayedMatch.FINISHED)
        buyRemoveAds()
        val list = PlayedMatch.historyPage(dashboard).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // One finished match and no ad row make exactly one item.
        assertEquals(1, list.adapter!!.itemCount)
    }
}
