/*
 * Tests recording wickets through the wicket screen on a match stored through PlayedMatch and
 * resumed. wicketBall ticks the Wicket box and taps a run button to reach that screen; fill sets
 * its spinners and fields and presses Done; wicket then waits for the scoring screen to return.
 * stored polls the database through the DAO, so the saved wickets, partnerships, fielding stats
 * and squads can be checked as well. The tests fix which dismissals credit the bowler and cancel
 * the ball's runs, where the incoming batsman stands, and when a wicket is refused or ends the
 * innings.
 */
package com.calratix.scorer.match

import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView
import com.calratix.scorer.R
import com.calratix.scorer.TestHost
import com.calratix.scorer.models.CurrentMatch
import com.calratix.scorer.models.MatchSetting
import com.calratix.scorer.scoreboard.PlayedMatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WicketsTest {
    /**
     * Lazy, so TestHost.prepare runs on first read; setUp reads it before every test.
     */
    private val app by lazy { TestHost.prepare() }

    @Before
    fun setUp() {
        app
    }

    /**
     * A stored match played as [innings] (by default Bea on strike, Al at the other end, 6 - 0 after
     * three balls of Dan's over), resumed from the history list; [maxPlayers] a side when given.
     */
    private fun resume(innings: List<List<Pair<String, String>>> = PlayedMatch.FIRST_OVER_IN_PROGRESS, maxPlayers: Int? = null): MatchActivity {
        val dashboard = TestHost.startAsGuest()
        PlayedMatch.store(app, "Match-1", innings, setting = if (maxPlayers == null) MatchSetting() else MatchSetting(maxPlayers = maxPlayers))
        // This resume does not wait; wicketBall waits for noTouchView itself before taking a ball.
        return PlayedMatch.resume(dashboard)
    }

    private fun text(match: MatchActivity, id: Int) = match.findViewById<TextView>(id).text.toString()

    /** Score, striker, non-striker and the bowler's wickets as the scoring screen shows them. */
    private fun board(match: MatchActivity) =
        listOf(R.id.tvCurrentInningScore, R.id.tvStriker, R.id.tvNonStriker, R.id.tvCurrentBowlerWickets).map { text(match, it) }

    /** The Wicket box ticked, then [runButton]: the wicket screen it opens. */
    private fun wicketBall(match: MatchActivity, runButton: Int = R.id.btnTwoRuns) {
        TestHost.waitUntil { !match.findViewById<View>(R.id.noTouchView).isShown }
        match.findViewById<CheckBox>(R.id.chkWicket).isChecked = true
        match.findViewById<View>(runButton).performClick()
        // Waits for both the destination and the Done button, so fill finds the screen's views.
        TestHost.waitUntil { MatchPlay.destination(match) == R.id.wicketFallFragment && match.findViewById<View>(R.id.btnDone) != null }
    }

    /** On the wicket screen: the kind, who got out (run outs), the fielder, crossing and the incoming batsman, then Done. */
    private fun fill(match: MatchActivity, kind: Int, next: String, fielder: String = "", crossed: Boolean = false, out: Int = 0) {
        match.findViewById<Spinner>(R.id.spWicketTypes).setSelection(kind)
        // The condition is always true, so the wait ends at its first check, between setting the
        // kind and choosing who is out.
        TestHost.waitUntil { true }
        // In these tests index 0 picks the striker and index 1 the non-striker, as the run-out
        // test shows.
        match.findViewById<Spinner>(R.id.spWhoGotOut).setSelection(out)
        match.findViewById<AutoCompleteTextView>(R.id.etHelpedBy).setText(fielder)
        match.findViewById<CheckBox>(R.id.cbBatsmenCrossed).isChecked = crossed
        match.findViewById<AutoCompleteTextView>(R.id.etNextBatsmen).setText(next)
        match.findViewById<View>(R.id.btnDone).performClick()
        TestHost.waitUntil { true }
    }

    private fun wicket(match: MatchActivity, kind: Int, next: String, fielder: String = "", crossed: Boolean = false, out: Int = 0, runButton: Int = R.id.btnTwoRuns) {
        wicketBall(match, runButton)
        fill(match, kind, next, fielder, crossed, out)
        // Only accepted wickets return to scoring, which is why the refusal test calls fill
        // directly and stays on the wicket screen.
        TestHost.waitUntil { MatchPlay.destination(match) == R.id.matchFragment }
    }

    /**
     * Collects text depth first, a view's own text before its children's, so the target message
     * can be found anywhere inside the dialog.
     */
    private fun texts(view: View): List<String> = (if (view is TextView) listOf(view.text.toString()) else emptyList()) +
        (if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList())

    /** The match as stored, once [done] holds for it. */
    private fun stored(done: (CurrentMatch) -> Boolean): CurrentMatch {
        var match: CurrentMatch? = null
        // Each poll reloads the match on an IO thread and blocks until it returns; the last copy
        // loaded is the one returned.
        TestHost.waitUntil { match = runBlocking(Dispatchers.IO) { PlayedMatch.dao(app).getCurrentMatch(PlayedMatch.uid(), "Match-1") }; done(match!!) }
        return match!!
    }

    @Test
    fun aBowledBatsmanIsReplacedByTheOnePickedFromTheSquad() {
        val match = resume()
        wicketBall(match)
        val next = match.findViewById<AutoCompleteTextView>(R.id.etNextBatsmen)
        next.setText("Ca")
        // Typing "Ca" must narrow the suggestions to one squad name before it is picked.
        TestHost.waitUntil { next.adapter.count == 1 }
        next.setText("Cal")
        // Picks the first suggestion the way a tap would, with no parent or row view passed.
        next.onItemClickListener.onItemClick(null, null, 0, 0)
        match.findViewById<View>(R.id.btnDone).performClick()
        TestHost.waitUntil { MatchPlay.destination(match) == R.id.matchFragment }
        // Bea is bowled off a two, so the runs are cancelled and the score is 6 - 1; Cal takes
        // strike and Dan has one wicket.
        assertEquals(listOf("6 - 1", "Cal*", "Al", "1"), board(match))
    }

    @Test
    fun bowledCaughtStumpedLbwAndHitWicketCreditTheBowlerAndCancelTheRunsButARunOutDoesNot() {
        // A stored wide gives 1 - 0 with Al on strike and Bea at the other end.
        val match = resume(listOf(listOf("Dan" to "wd")))
        wicket(match, 0, "Cal")
        wicket(match, 1, "Zed", fielder = "Eve")
        wicket(match, 4, "Yan", fielder = "Fay")
        wicket(match, 5, "Xia")
        wicket(match, 6, "Wes")
        // All ten attempted runs are cancelled and the wide's run stays. Each incoming batsman
        // takes strike, Bea stays at the other end, and Dan is credited five wickets.
        assertEquals(listOf("1 - 5", "Wes*", "Bea", "5"), board(match))
        // Dan's figures lose the cancelled runs too: the wide's run in five balls.
        assertEquals("1.20", text(match, R.id.tvCurrentBowlerEconomyRate))
        wicket(match, 2, "Vic", fielder = "Eve")
        // With the run out, the two runs stand, 1 + 2 = 3, and Dan's wickets stay at 5.
        assertEquals(listOf("3 - 6", "5"), board(match).let { listOf(it[0], it[3]) })

        // Six wickets, once the run out has been saved too.
        val saved = stored { it.wickets.size == 6 }
        // The score at each fall of wicket: 1 for the first five, then 3.
        assertEquals(listOf(1, 1, 1, 1, 1, 3), saved.wickets.sortedBy { it.wicket }.map { it.runs })
        assertEquals(3, saved.partnerships.sumOf { it.totalRuns })
        // Fielder ids are formed from the match id, the team name and the player name.
        val (eve, fay) = listOf("Eve", "Fay").map { name -> saved.fieldingStats.single { it.playerId == "Match-1-Tigers-$name" } }
        // Eve's catch came from kind 1 and her run out from kind 2.
        assertEquals(listOf(1, 0, 1), listOf(eve.catches.size, eve.stumpings.size, eve.runOuts.size))
        // Fay's stumping came from kind 4.
        assertEquals(1, fay.stumpings.size)
        // Typed names the squad did not have became Lions players.
        assertTrue(saved.teamOnePlayers.map { it.name }.containsAll(listOf("Zed", "Yan", "Xia", "Wes", "Vic")))
    }

    @Test
    fun theRunOutVariantsPutTheNewBatsmanOnOrOffStrikeWhoeverIsOut() {
        val match = resume()
        // Al, the non-striker, run out going for a second: the run counts and Cal takes strike.
        wicket(match, 2, "Cal", fielder = "Eve", out = 1, runButton = R.id.btnOneRun)
        // 6 + 1 = 7 stands because the run out does not cancel the single.
        assertEquals(listOf("7 - 1", "Cal*", "Bea", "0"), board(match))
        // Cal, the striker, run out: Zed goes to the other end.
        wicket(match, 3, "Zed", fielder = "Fay", out = 0, runButton = R.id.btnDotBall)
        // Bea keeps strike, and Dan is still not credited for either run out.
        assertEquals(listOf("7 - 2", "Bea*", "Zed", "0"), board(match))
    }

    @Test
    fun crossedBatsmenOnACatchAndTheOversEndDecideWhoFacesNext() {
        val match = resume()
        // Bea is caught, and because they crossed, Al takes strike and Cal goes to the far end.
        wicket(match, 1, "Cal", fielder = "Eve", crossed = true)
        assertEquals(listOf("6 - 1", "Al*", "Cal", "1"), board(match))
        wicket(match, 1, "Zed", fielder = "Eve")
        // Al is caught without crossing, and Zed takes his place on strike.
        assertEquals(listOf("6 - 2", "Zed*", "Cal", "2"), board(match))
        // Bowled with the over's last ball: the ends change, so the new batsman does not face.
        wicket(match, 0, "Yan")
        assertEquals(listOf("6 - 3", "Cal*", "Yan", "3"), board(match))
    }

    @Test
    fun aWicketIsRefusedWithoutItsIncomingBatsmanOrFielder() {
        val match = resume()
        wicketBall(match)
        // An empty incoming name is refused.
        fill(match, 0, "")
        assertEquals(app.getString(R.string.match_batsman_name_required), match.findViewById<TextView>(R.id.etNextBatsmen).error)
        // "al" differs from Al only in case, yet is still treated as a batsman at the crease.
        fill(match, 0, "al")
        assertEquals(app.getString(R.string.match_batsman_at_crease), match.findViewById<TextView>(R.id.etNextBatsmen).error)
        // A catch with no fielder typed is refused.
        fill(match, 1, "Cal")
        assertEquals(app.getString(R.string.match_fielder_name_required), match.findViewById<TextView>(R.id.etHelpedBy).error)
        assertEquals(R.id.wicketFallFragment, MatchPlay.destination(match))
        // Back leaves the wicket unrecorded, and the score is unchanged.
        match.onBackPressedDispatcher.onBackPressed()
        TestHost.waitUntil { MatchPlay.destination(match) == R.id.matchFragment }
        assertEquals("6 - 0", text(match, R.id.tvCurrentInningScore))
    }

    @Test
    fun theLastWicketAsksForNoBatsmanAndEndsTheInningsAtOnce() {
        // Three a side: Bea already bowled, so Al and Cal are the last pair.
        val match = resume(listOf(listOf("Dan" to "1 W")), maxPlayers = 3)
        wicketBall(match)
        // No incoming batsman is asked for when none remains.
        assertFalse(match.findViewById<View>(R.id.etNextBatsmen).isShown)
        fill(match, 5, "")
        TestHost.waitUntil { MatchPlay.destination(match) == R.id.matchFragment }
        // The two runs are cancelled with the wicket, leaving 1 - 2.
        assertEquals("1 - 2", text(match, R.id.tvCurrentInningScore))
        TestHost.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The target is 1 + 1 = 2 runs.
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Tigers need 2 runs to win in 2 overs."))
    }
}
