package com.calratix.scorer.match

import android.widget.EditText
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
    private val app by lazy { TestHost.prepare() }

    @Before
    fun setUp() {
        app
    }

    @Test
    fun newMatchWithChangedSettingsReachesScoringAndScores() {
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
        assertEquals(listOf("4 - 0", "(0.1)", "4"), listOf(MatchPlay.score(match), MatchPlay.text(match, R.id.tvCurrentOvers), MatchPlay.text(match, R.id.tvRunsStriker)))
        assertEquals(listOf("4"), MatchPlay.strip(match))

        // The wide's runs come from the advanced settings: three, and the ball is bowled again.
        MatchPlay.ball(match, 0, R.id.chkWide)
        assertEquals(listOf("7 - 0", "(0.1)"), listOf(MatchPlay.score(match), MatchPlay.text(match, R.id.tvCurrentOvers)))
        assertEquals(listOf("4", "0 WD"), MatchPlay.strip(match))
    }

    @Test
    fun theSameTeamOnBothSidesIsRefused() {
        val page = MatchPlay.newMatchPage(TestHost.startAsGuest())
        MatchPlay.fill(page, "Lions", "lions ")
        assertNull(MatchPlay.start(page))
        assertEquals(app.getString(R.string.new_match_duplicate_team_error), page.requireView().findViewById<EditText>(R.id.etTeamTwo)!!.error)
    }
}
