/*
 * Opens the analysis tab of a finished two-over match's scorecard and reads the worm and run-rate
 * charts back as labelled point lists. The expected values are totals worked out from
 * PlayedMatch.FINISHED.
 */
package com.calratix.scorer.scoreboard

import android.content.pm.ActivityInfo
import app.ui.DotsDrawable
import com.calratix.scorer.R
import com.calratix.scorer.TestHost
import com.calratix.scorer.match.MatchActivity
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnalysisTest {
    private val app by lazy { TestHost.prepare() }

    @Before
    fun setUp() {
        app
    }

    /** Each line of the chart: its label, then its points as over to value. */
    private fun lines(screen: MatchActivity, chartId: Int): List<Pair<String, List<Pair<Float, Float>>>> {
        // Chart data is set after the screen loads, so the helper waits for it before reading.
        TestHost.waitUntil { screen.findViewById<LineChart>(chartId)?.data != null }
        return screen.findViewById<LineChart>(chartId).data.dataSets.map { set -> set.label to set.entries.map { it.x to it.y } }
    }

    @Test
    fun wormAndRunRateGraphsHoldOnePointPerOver() {
        val dashboard = TestHost.startAsGuest()
        PlayedMatch.store(app, "Match-1", PlayedMatch.FINISHED)
        val screen = PlayedMatch.openScorecard(dashboard)
        shadowOf(screen).clickMenuItem(R.id.action_analysis)
        TestHost.waitUntil { screen.findViewById<TabLayout>(R.id.tabLayout) != null }
        // The analysis screen asks for landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.requestedOrientation)

        // runs at the end of each over, from 0 before the first
        assertEquals(
            listOf("Lions" to listOf(0f to 0f, 1f to 14f, 2f to 22f), "Tigers" to listOf(0f to 0f, 1f to 17f, 2f to 21f)),
            lines(screen, R.id.wormChart)
        )
        val worm = screen.findViewById<LineChart>(R.id.wormChart).data.dataSets
        // The Lions' first over, 1 + 4 + 1 for the wide + 0 + 6 + W + 2 = 14 with one wicket, is
        // the only point that carries the dots icon.
        assertEquals(listOf(null, DotsDrawable::class.java, null), worm[0].entries.map { it.icon?.javaClass })

        // the innings' run rate at the end of each over; over 1 of the Lions has a wide, bowled again: 14 in 1 over
        screen.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        // The Lions have 14 after one over, then 14 + 8 = 22 over two for a rate of 11. The Tigers
        // have 17, then 17 + 4 = 21 over two for a rate of 10.5.
        assertEquals(
            listOf("Lions" to listOf(0f to 0f, 1f to 14f, 2f to 11f), "Tigers" to listOf(0f to 0f, 1f to 17f, 2f to 10.5f)),
            lines(screen, R.id.runRateChart)
        )
    }
}
