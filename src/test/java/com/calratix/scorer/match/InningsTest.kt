/*
 * Plays the scoring screens from stored mid-match states. It checks the bowler change at an over's
 * end, the end of the first innings with its target dialog and second-innings set-up, and the
 * result of the chase. Each test stores a match through PlayedMatch, resumes it from the
 * dashboard's history list and drives the screens with MatchPlay. Before each tap it waits on the
 * navigation destination and the no-touch overlay. Outcomes are read from the screen text, the
 * history list's result line and the teams and squads the dao stores.
 */
package com.calratix.scorer.match

import android.view.View
import android.view.Window
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calratix.scorer.R
import com.calratix.scorer.TestHost
import com.calratix.scorer.dashboard.DashboardActivity
import com.calratix.scorer.scoreboard.PlayedMatch
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem

/** Bowler changes, the end of the first innings with the second innings' set-up, and the result. */
@RunWith(RobolectricTestRunner::class)
class InningsTest {
    /**
     * Lazy prepare, forced in setUp before the guest dashboard that every test starts from.
     */
    private val app by lazy { TestHost.prepare() }
    private lateinit var dashboard: DashboardActivity

    @Before
    fun setUp() {
        app
        dashboard = TestHost.startAsGuest()
    }

    /** [innings] stored as a new match, then resumed from the history list. */
    private fun resume(id: String, innings: List<List<Pair<String, String>>>): MatchActivity {
        // The id prefixes the stored teams, so Match-1 and Match-2 keep separate squads, as the
        // lookups by "$id-Lions" and "$id-Tigers" rely on.
        PlayedMatch.store(app, id, innings)
        return PlayedMatch.resume(dashboard)
    }

    /** Waits for [done], closing any full-screen ad placeholder on the way. */
    private fun waitFor(done: () -> Boolean) = TestHost.waitUntil { MatchPlay.closeAd(); done() }

    /** Taps each run button once the scoring screen takes input again. */
    private fun score(match: MatchActivity, vararg buttons: Int) = buttons.forEach { button ->
        waitFor { MatchPlay.destination(match) == R.id.matchFragment && !match.findViewById<View>(R.id.noTouchView).isShown && match.findViewById<View>(button)?.isShown == true }
        // Every tap waits again, since each ball brings the no-touch overlay back until the ball
        // is saved.
        match.findViewById<View>(button).performClick()
    }

    private fun text(match: MatchActivity, id: Int) = match.findViewById<TextView>(id)?.text?.toString()

    /** The bowler screen's suggestion starting with [prefix], picked from its dropdown, then Done. */
    private fun pickBowler(match: MatchActivity, prefix: String) {
        waitFor { MatchPlay.destination(match) == R.id.newBowlerFragment && match.findViewById<View>(R.id.btnDone) != null }
        val field = match.findViewById<AutoCompleteTextView>(R.id.etPlayerName)
        field.setText(prefix)
        // Exactly one suggestion must match the prefix before the dropdown opens, so selection 0
        // is the wanted player.
        waitFor { field.adapter.count == 1 }
        field.showDropDown()
        waitFor { field.isPopupShowing }
        // listSelection plus performCompletion picks the highlighted entry, which fills the field
        // with the stored name rather than the typed prefix.
        field.listSelection = 0
        field.performCompletion()
        match.findViewById<View>(R.id.btnDone).performClick()
    }

    /** The Tigers' squad as stored. */
    private fun tigers(id: String) = runBlocking(Dispatchers.IO) {
        // last() is taken as the pair for the second id passed, the Tigers, and only its squad's
        // names are kept.
        PlayedMatch.dao(app).getTeamsWithPlayers(PlayedMatch.uid(), "$id-Lions", "$id-Tigers").last().second.map { it.name }
    }

    @Test
    fun theNextBowlerIsPickedFromTheFieldingSideOrTypedAsANewPlayerOfIt() {
        // Three singles end the stored first over, which opens the bowler screen.
        var match = resume("Match-1", PlayedMatch.FIRST_OVER_IN_PROGRESS)
        score(match, R.id.btnOneRun, R.id.btnOneRun, R.id.btnOneRun)
        pickBowler(match, "Fa")
        // The prefix "Fa" gives the existing fielder Fay.
        waitFor { MatchPlay.destination(match) == R.id.matchFragment && text(match, R.id.tvCurrentBowler) == "Fay" }
        score(match, R.id.btnFourRuns)
        // The four is Fay's first ball, so her runs read 4; a score of 13 - 0 after it means 9
        // before it.
        waitFor { text(match, R.id.tvCurrentInningScore) == "13 - 0" && text(match, R.id.tvCurrentBowlerRuns) == "4" }
        match.finish()

        // A second stored match, so the new name typed here does not touch Match-1's squad.
        match = resume("Match-2", PlayedMatch.FIRST_OVER_IN_PROGRESS)
        score(match, R.id.btnOneRun, R.id.btnOneRun, R.id.btnOneRun)
        MatchPlay.typeBowler(match, "Gus")
        waitFor { MatchPlay.destination(match) == R.id.matchFragment && text(match, R.id.tvCurrentBowler) == "Gus" }
        score(match, R.id.btnTwoRuns)
        waitFor { text(match, R.id.tvCurrentInningScore) == "11 - 0" && !match.findViewById<View>(R.id.noTouchView).isShown }
        // Gus was typed rather than picked and is added after the stored Dan, Eve and Fay.
        assertEquals(listOf("Dan", "Eve", "Fay", "Gus"), tigers("Match-2"))
    }

    @Test
    fun theFirstInningsEndsWithTheTargetAndTheOtherSideBatsSecond() {
        val match = resume("Match-1", PlayedMatch.IN_PROGRESS)
        // From 18/1 after 1.3 overs, three singles complete the two overs at 21, so the target
        // shown is 22.
        score(match, R.id.btnOneRun, R.id.btnOneRun, R.id.btnOneRun)
        assertEquals("Tigers need 22 runs to win in 2 overs.", MatchPlay.acceptTarget(match))
        // Dan and Gus open for Tigers and Al of Lions bowls; the striker is marked with an
        // asterisk below.
        MatchPlay.startSecondInnings(match, "Dan", "Gus", "Al")
        waitFor { MatchPlay.destination(match) == R.id.matchFragment && text(match, R.id.tvCurrentInningScore) == "0 - 0" }
        assertEquals(listOf("Dan*", "Gus", "Al"), listOf(R.id.tvStriker, R.id.tvNonStriker, R.id.tvCurrentBowler).map { text(match, it) })
        score(match, R.id.btnFourRuns)
        // The ball's save overlay must be gone: the screen ignores menu taps while it shows.
        waitFor { text(match, R.id.tvCurrentInningScore) == "4 - 0" && text(match, R.id.tvRunsStriker) == "4" && !match.findViewById<View>(R.id.noTouchView).isShown }
        // Gus, typed as an opener, joins the Tigers' squad.
        assertEquals(listOf("Dan", "Eve", "Fay", "Gus"), tigers("Match-1"))

        match.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.action_scorecard))
        waitFor { match.findViewById<TabLayout>(R.id.summaryTabs) != null }
        // Tab 1 of the scorecard is the one expected to hold the overs list rcvOvers.
        match.findViewById<TabLayout>(R.id.summaryTabs).getTabAt(1)!!.select()
        // Two first-innings overs plus the second innings' first over make 3 rows.
        waitFor { match.findViewById<RecyclerView>(R.id.rcvOvers)?.adapter != null }
        // Each over once: the over that ended the first innings is not listed twice.
        assertEquals(3, match.findViewById<RecyclerView>(R.id.rcvOvers).adapter!!.itemCount)
    }

    /** The history list's first row: its result line. */
    private fun historyResult() =
        PlayedMatch.historyRow(PlayedMatch.historyPage(dashboard), 0).findViewById<TextView>(R.id.text_view_history_item_result).text.toString()

    /** Tigers chasing 23: 18/1 after 1.2 overs, Bea bowling. */
    private val chaseInSecondOver = listOf(PlayedMatch.FINISHED[0], PlayedMatch.CHASING[1] + ("Bea" to "1 0"))

    /** Plays the chase's last balls, then reads the result screen's winner and result, and the history list's result. */
    private fun finishChase(id: String, vararg buttons: Int): List<String?> {
        // Each finish runs on its own stored match, so one test can finish several chases.
        val match = resume(id, chaseInSecondOver)
        score(match, *buttons)
        // The last ball navigates to the result screen. Its team name and result are read before
        // the activity is finished and the history list is opened.
        waitFor { MatchPlay.destination(match) == R.id.matchResultFragment }
        val shown = listOf(R.id.teamName, R.id.matchResult).map { text(match, it) }
        match.finish()
        return shown + historyResult()
    }

    @Test
    fun theLastBallOfTheChaseShowsTheResultAndStoresIt() {
        // A six from 18 makes 24, past the target of 23, on the first ball left; with one wicket
        // down the result reads 9 wickets.
        assertEquals(listOf("Tigers", "Tigers won by 9 wickets", "Tigers won by 9 wickets"), finishChase("Match-1", R.id.btnSixRuns))
    }

    @Test
    fun aChaseFallingShortLosesByRunsAndEqualScoresTie() {
        // Four dots use up the balls left after 1.2 overs of a two-over match; 18 against Lions'
        // 22 loses by 4 runs.
        assertEquals(listOf("Lions", "Lions won by 4 runs", "Lions won by 4 runs"),
            finishChase("Match-1", R.id.btnDotBall, R.id.btnDotBall, R.id.btnDotBall, R.id.btnDotBall))
        // A four and three dots end on 22, level with Lions, so the winner name is empty and both
        // the screen and the history say tied.
        assertEquals(listOf("", "The match is tied.", "The match is tied."),
            finishChase("Match-2", R.id.btnFourRuns, R.id.btnDotBall, R.id.btnDotBall, R.id.btnDotBall))
        val teams = runBlocking(Dispatchers.IO) { PlayedMatch.dao(app).getTeamsWithPlayers(PlayedMatch.uid(), "Match-2-Lions", "Match-2-Tigers") }
        // Both teams record Match-2 among their tied matches.
        assertEquals(listOf(listOf("Match-2"), listOf("Match-2")), teams.map { it.first!!.matchesTied })
    }

    @Test
    fun theBowlerChoiceNeedsANameOtherThanTheLastBowlersAndReusesAnExistingName() {
        val match = resume("Match-1", PlayedMatch.FIRST_OVER_IN_PROGRESS)
        score(match, R.id.btnOneRun, R.id.btnOneRun, R.id.btnOneRun)
        // An empty name gets a field error and keeps the bowler screen; so does the last over's
        // bowler, matched regardless of case.
        MatchPlay.typeBowler(match, "")
        val field = match.findViewById<EditText>(R.id.etPlayerName)
        assertEquals("Enter the bowler's name.", field.error)
        MatchPlay.typeBowler(match, "dan")
        assertEquals("He bowled the last over: pick another bowler.", field.error)
        // Surrounding spaces and case are ignored, so " fay " selects the stored Fay and adds no
        // new player.
        MatchPlay.typeBowler(match, " fay ")
        waitFor { MatchPlay.destination(match) == R.id.matchFragment && text(match, R.id.tvCurrentBowler) == "Fay" }
        assertEquals(listOf("Dan", "Eve", "Fay"), tigers("Match-1"))
    }

    @Test
    fun theSecondInningsNeedsAllThreeNamesAndTwoDifferentOpeners() {
        val match = resume("Match-1", PlayedMatch.IN_PROGRESS)
        score(match, R.id.btnOneRun, R.id.btnOneRun, R.id.btnOneRun)
        MatchPlay.acceptTarget(match)
        // A blank opener or bowler gets its own field error, and spaces alone count as blank.
        MatchPlay.startSecondInnings(match, " ", "", "")
        assertEquals(listOf("Enter the batsman's name.", "Enter the batsman's name.", "Enter the bowler's name."),
            listOf(R.id.etStriker, R.id.etNonStriker, R.id.etBowler).map { match.findViewById<EditText>(it).error?.toString() })
        // Openers that are equal apart from case are refused through the tvError message, and the
        // screen stays on the second-innings page.
        MatchPlay.startSecondInnings(match, "Dan", "dan", "Al")
        waitFor { match.findViewById<View>(R.id.tvError).isShown }
        assertEquals(R.id.secondInningFragment, MatchPlay.destination(match))
    }
}
