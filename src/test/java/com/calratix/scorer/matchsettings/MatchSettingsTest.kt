/*
 * Drives the match settings screen the way a user does: each test opens it from the dashboard's
 * settings list, edits the run and player-count fields and the switches, and taps save. It then
 * reopens the screen to read back what was stored, so a reopened screen showing the edited values
 * proves the round trip. Validation is checked by a save that leaves the screen open with errors
 * set on the fields.
 */
package com.calratix.scorer.matchsettings

import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import com.calratix.scorer.R
import com.calratix.scorer.TestHost
import com.calratix.scorer.dashboard.DashboardActivity
import com.calratix.scorer.notifications.DashboardHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MatchSettingsTest {
    private val app by lazy { TestHost.prepare() }

    @Before
    fun setUp() {
        app
    }

    private fun open(dashboard: DashboardActivity): MatchSettingsActivity {
        val screen = DashboardHost.openSetting(dashboard, app.getString(R.string.settings_match_settings), MatchSettingsActivity::class.java)
        // The fields are filled after the screen starts, so waiting for the players-per-team field
        // to have text keeps the checks from reading an empty form.
        TestHost.waitUntil { field(screen, R.id.etPlayersPerTeam).text.isNotEmpty() }
        return screen
    }

    private fun field(screen: MatchSettingsActivity, id: Int) = screen.findViewById<EditText>(id)!!
    private fun switch(screen: MatchSettingsActivity, id: Int) = screen.findViewById<SwitchCompat>(id)!!
    /**
     * Always no-ball runs, wide runs, then players per team, which is the order the expected lists
     * use.
     */
    private fun texts(screen: MatchSettingsActivity) =
        listOf(R.id.etNoBallRun, R.id.etWideBallRun, R.id.etPlayersPerTeam).map { field(screen, it).text.toString() }

    private fun save(screen: MatchSettingsActivity) {
        screen.findViewById<View>(R.id.btnSaveSettings)!!.performClick()
        TestHost.waitUntil { true }
    }

    @Test
    fun defaultMatchSettingsAreSavedAndShownAgain() {
        val dashboard = TestHost.startAsGuest()
        val screen = open(dashboard)
        assertEquals(listOf("1", "1", "11"), texts(screen))
        field(screen, R.id.etNoBallRun).setText("2")
        // A click toggles the switch, and the reopened screen shows it unchecked, so it starts out
        // checked. The untouched wide re-ball switch stays checked.
        switch(screen, R.id.swNoBallReBall).performClick()
        field(screen, R.id.etWideBallRun).setText("3")
        field(screen, R.id.etPlayersPerTeam).setText("8")
        save(screen)
        TestHost.waitUntil { screen.isFinishing }
        assertEquals(app.getString(R.string.match_settings_saved), ShadowToast.getTextOfLatestToast())

        val again = open(dashboard)
        assertEquals(listOf("2", "3", "8"), texts(again))
        assertFalse(switch(again, R.id.swNoBallReBall).isChecked)
        assertTrue(switch(again, R.id.swWideBallReBall).isChecked)
    }

    @Test
    fun emptyRunsAndTooFewPlayersAreRefused() {
        val dashboard = TestHost.startAsGuest()
        val screen = open(dashboard)
        field(screen, R.id.etNoBallRun).setText("")
        field(screen, R.id.etPlayersPerTeam).setText("1")
        save(screen)
        assertFalse(screen.isFinishing)
        assertEquals(app.getString(R.string.match_settings_runs_required), field(screen, R.id.etNoBallRun).error)
        assertEquals(app.getString(R.string.match_settings_players_per_team_error), field(screen, R.id.etPlayersPerTeam).error)

        // A disabled no ball needs no runs; two players per team is the least there can be.
        switch(screen, R.id.swEnableNoBall).performClick()
        assertFalse(field(screen, R.id.etNoBallRun).isEnabled)
        field(screen, R.id.etPlayersPerTeam).setText("2")
        save(screen)
        TestHost.waitUntil { screen.isFinishing }

        val again = open(dashboard)
        assertFalse(switch(again, R.id.swEnableNoBall).isChecked)
        // The blanked no-ball run is not kept: with the no ball disabled, the reopened field shows
        // 1 again and carries no error.
        assertEquals(listOf("1", "1", "2"), texts(again))
        assertNull(field(again, R.id.etNoBallRun).error)
    }
}
