/*
 * Drives whole matches through the MatchPlay helpers under Robolectric and checks the screens'
 * texts after each step. Each test sets up its own match, either through MatchPlay.newMatch or by
 * filling the new-match page. It then starts an innings with a striker, non-striker and bowler,
 * scores balls, and reads back the score, overs, batsmen and this-over strip. Any step that moves
 * to another screen is followed by a TestHost.waitUntil poll before anything is read.
 */
package com.calratix.scorer.match

import android.widget.EditText
import com.calratix.scorer.match.secondinning.SecondInningFragment
import com.calratix.scorer.R
import com.calratix.scorer.TestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewMatchTest {
    /**
     * Lazy, so TestHost.prepare runs only when the property is first read; setUp reads it so every
     * test starts after it.
     */
    private val app by lazy { TestHost.prepare() }

    @Before
    fun setUp() {
        app
    }

    @Test
    fun newMatchWithChangedSettingsReachesScoringAndScores() {
        // The lambda gets a view holding the settings field etWideBallRun and makes a wide worth
        // three runs, which the wide later in this test depends on.
        val match = MatchPlay.newMatch("Lions", "Tigers", overs = 2, maxOvers = 1) {
            it.findViewById<EditText>(R.id.etWideBallRun)!!.setText("3")
        }
        MatchPlay.startInnings(match, "Al", "Bea", "Dan")
        assertEquals(
            listOf("Lions, 1st innings", "0 - 0", "Al*", "Bea", "Dan"),
            listOf(R.id.tvCurrentInning, R.id.tvCurrentInningScore, R.id.tvStriker, R.id.tvNonStriker, R.id.tvCurrentBowler)
                .map { MatchPlay.text(match, it) }
        )

        MatchPlay.ball(match, 4)
        // A four off the first ball gives 4 - 0 after one ball, (0.1), and all four runs are
        // credited to Al on strike.
        assertEquals(listOf("4 - 0", "(0.1)", "4"), listOf(MatchPlay.score(match), MatchPlay.text(match, R.id.tvCurrentOvers), MatchPlay.text(match, R.id.tvRunsStriker)))
        assertEquals(listOf("4"), MatchPlay.strip(match))

        // The wide's runs come from the advanced settings: three, and the ball is bowled again.
        MatchPlay.ball(match, 0, R.id.chkWide)
        assertEquals(listOf("7 - 0", "(0.1)"), listOf(MatchPlay.score(match), MatchPlay.text(match, R.id.tvCurrentOvers)))
        // The wide takes its own entry in the strip after the four.
        assertEquals(listOf("4", "0 WD"), MatchPlay.strip(match))
    }

    @Test
    fun theSameTeamOnBothSidesIsRefused() {
        val page = MatchPlay.newMatchPage(TestHost.startAsGuest())
        MatchPlay.fill(page, "Lions", "lions ")
        // "Lions" and "lions " differ in case and a trailing space, yet start returns null, so the
        // test expects team names to be matched regardless of either.
        assertNull(MatchPlay.start(page))
        assertEquals(app.getString(R.string.new_match_duplicate_team_error), page.requireView().findViewById<EditText>(R.id.etTeamTwo)!!.error)
    }

    @Test
    fun aNewOneOverMatchIsPlayedThroughToItsResult() {
        val match = MatchPlay.newMatch("Lions", "Tigers", overs = 1)
        MatchPlay.startInnings(match, "Al", "Bea", "Dan")
        MatchPlay.ball(match, 4)
        MatchPlay.wicket(match, 0, "Cal")
        // Cal replaces Al off a dot ball, so the score is 4 - 1; the wait lets the wicket step
        // hand back to the scoring screen first.
        TestHost.waitUntil { MatchPlay.showing(match) is MatchFragment && MatchPlay.score(match) == "4 - 1" }
        // The incoming batsman takes strike.
        assertEquals("Cal*", MatchPlay.striker(match))
        // Four singles complete the six-ball over at 8 runs.
        repeat(4) { MatchPlay.ball(match, 1) }

        // The target is 8 + 1 = 9 runs.
        assertEquals("Tigers need 9 runs to win in 1 overs.", MatchPlay.acceptTarget(match))
        // closeAd is called on every poll until the second-innings screen is showing.
        TestHost.waitUntil { MatchPlay.closeAd(); MatchPlay.showing(match) is SecondInningFragment }
        MatchPlay.startInnings(match, "Dan", "Eve", "Al")
        MatchPlay.ball(match, 6)
        MatchPlay.ball(match, 4)
        // 6 + 4 = 10 passes the 9 needed with no wicket lost.
        TestHost.waitUntil { MatchPlay.closeAd(); MatchPlay.showing(match) is MatchResultFragment }
        assertEquals(listOf("Tigers", "Tigers won by 10 wickets"), listOf(R.id.teamName, R.id.matchResult).map { MatchPlay.text(match, it) })
    }
}
