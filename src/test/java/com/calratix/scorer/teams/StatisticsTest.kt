/*
 * Drives the app under Robolectric to check the batting, bowling and fielding tabs of a player's
 * screen. The first test creates a team and a player through the screens and writes the rows two
 * matches would leave straight into the data layer. It then reloads the team's details, opens the
 * player and compares each ViewPager2 tab with figures worked out from those rows. The second test
 * scores a short match through MatchPlay in which two players both bat and bowl, and checks that
 * each is counted as having played one match.
 */
package com.calratix.scorer.teams

import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.calratix.scorer.R
import com.calratix.scorer.TestHost
import com.calratix.scorer.data.db.writeAll
import com.calratix.scorer.match.MatchFragment
import com.calratix.scorer.match.MatchPlay
import com.calratix.scorer.models.Batting
import com.calratix.scorer.models.Bowling
import com.calratix.scorer.models.Fielding
import com.calratix.scorer.players.PlayerActivity
import com.calratix.scorer.teams.TeamsKit.addPlayer
import com.calratix.scorer.teams.TeamsKit.addTeam
import com.calratix.scorer.teams.TeamsKit.openTeam
import com.calratix.scorer.teams.TeamsKit.openTeamsPage
import com.calratix.scorer.teams.TeamsKit.playerRow
import com.calratix.scorer.teams.TeamsKit.started
import com.calratix.scorer.teams.TeamsKit.stored
import com.calratix.scorer.teams.TeamsKit.teamNames
import com.calratix.scorer.teams.TeamsKit.uid
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** D4: the three statistics tabs of a player, from the rows two finished matches stored. */
@RunWith(RobolectricTestRunner::class)
class StatisticsTest {
    private val app by lazy { TestHost.prepare() }

    @Before
    fun setUp() {
        // JUnit builds a new instance for each test, so reading the lazy value here makes
        // TestHost.prepare run before every test body.
        app
    }

    private fun batting(match: String, player: String, team: String, runs: Int, balls: Int, fours: Int, sixes: Int) = Batting().apply {
        // Every row gets the signed-in user's uid as owner and an id of the form Batting-<match>,
        // the same ids the test puts in battingStats.
        documentId = "Batting-$match"; matchId = match; playerId = player; teamId = team; ownerId = uid
        // Every innings is marked out with outType 1, so both count towards the average and
        // neither is a not-out.
        this.runs = runs; ballsFaced = balls; noOfFours = fours; noOfSixes = sixes; isOut = true; outType = 1
    }

    private fun bowling(match: String, player: String, team: String, balls: Int, runs: Int, wickets: Int) = Bowling().apply {
        documentId = "Bowling-$match"; matchId = match; playerId = player; teamId = team; ownerId = uid
        // A wicket count of n becomes n generated ids, so only the size of the list carries the
        // figure.
        legalBalls = balls; this.runs = runs; this.wickets = MutableList(wickets) { "Wicket-$match-$it" }
    }

    private fun fielding(match: String, player: String, team: String, catches: Int, stumpings: Int, runOuts: Int) = Fielding().apply {
        documentId = "Fielding-$match"; matchId = match; playerId = player; teamId = team; ownerId = uid
        this.catches = MutableList(catches) { "c$it" }; this.stumpings = MutableList(stumpings) { "s$it" }
        this.runOuts = MutableList(runOuts) { "r$it" }
    }

    /**
     * Reads the texts of the given ids in order, each looked up under page; an id missing from
     * page throws on the null view.
     */
    private fun shown(page: View, vararg ids: Int) = ids.map { page.findViewById<TextView>(it).text.toString() }

    @Test
    fun tabsShowFiguresOfTheStoredMatches() {
        val dashboard = TestHost.startAsGuest()
        val teams = openTeamsPage(dashboard)
        addTeam(teams, "Lions")
        val details = openTeam(dashboard, teams, "Lions")
        addPlayer(details, "Al")
        // single() fails unless exactly one team and one player are stored, so the steps above
        // must have stored exactly one of each.
        val team = stored { getTeams(uid) }.single().documentId
        val player = stored { getPlayers(uid, team) }.single()
        val id = player.documentId
        // as a finished match leaves them: the player's matches and his rows of each match
        player.matchesPlayed.addAll(listOf("Match-1", "Match-2"))
        player.battingStats.addAll(listOf("Batting-Match-1", "Batting-Match-2"))
        stored {
            writeAll(setOf(player,
                batting("Match-1", id, team, 45, 30, 4, 1), batting("Match-2", id, team, 0, 3, 0, 0),
                bowling("Match-1", id, team, 24, 30, 2), bowling("Match-2", id, team, 11, 12, 4),
                fielding("Match-1", id, team, 2, 0, 1), fielding("Match-2", id, team, 0, 1, 0)))
        }
        // a pull on the list
        val refresh = details.findViewById<SwipeRefreshLayout>(R.id.details)
        // The flag is set before onRefresh, so the wait below cannot pass at once before the
        // reload starts; it passes only when the reload clears the flag.
        refresh.isRefreshing = true
        details.onRefresh()
        TestHost.waitUntil { !refresh.isRefreshing }

        playerRow(details, "Al").performClick()
        // The row click makes the details screen start PlayerActivity, and started takes that
        // intent to build the screen.
        val screen = Robolectric.buildActivity(PlayerActivity::class.java, started(details)).setup().get()
        val pager = screen.findViewById<ViewPager2>(R.id.vpPlayer)
        fun page(index: Int, firstId: Int, expected: String): View {
            pager.currentItem = index
            // Waiting on the expected text, not only on the view, makes sure the tab's figures
            // have loaded before they are read. The parent is returned so shown searches only that
            // tab, which needs all its fields under it.
            TestHost.waitUntil { screen.findViewById<TextView>(firstId)?.let { it.isShown && it.text == expected } == true }
            return screen.findViewById<View>(firstId).parent as View
        }

        val batting = page(0, R.id.tvBattingRuns, "45")
        // From 45 off 30 and 0 off 3, both out: strike rate 45 / 33 × 100 = 136.36, average 45 / 2
        // = 22.50. The 45 counts as a thirty but not a fifty, and the 0 is the one duck.
        assertEquals(listOf("2", "2", "45", "0", "45", "136.36", "22.50", "4", "1", "1", "0", "0", "1"), shown(batting,
            R.id.tvBattingMatches, R.id.tvBattingInnings, R.id.tvBattingRuns, R.id.tvBattingNotOuts, R.id.tvBattingHighest,
            R.id.tvBattingStrikeRate, R.id.tvBattingAverage, R.id.tvBattingFours, R.id.tvBattingSixes, R.id.tvBattingThirties,
            R.id.tvBattingFifties, R.id.tvBattingHundreds, R.id.tvBattingDucks))

        val bowling = page(1, R.id.tvBowlingOvers, "5.5")
        // From 24 balls for 30 with 2 wickets and 11 balls for 12 with 4: 35 balls are 5.5 overs,
        // giving 6 wickets for 42 runs and a best of 4/12. Economy is 42 / (35 / 6) = 7.20, strike
        // rate 35 / 6 = 5.83 and average 42 / 6 = 7.00; the 4/12 is the one four-wicket haul.
        assertEquals(listOf("2", "2", "5.5", "6", "42", "4/12", "7.20", "5.83", "7.00", "1", "0"), shown(bowling,
            R.id.tvBowlingMatches, R.id.tvBowlingInnings, R.id.tvBowlingOvers, R.id.tvBowlingWickets, R.id.tvBowlingRuns,
            R.id.tvBowlingBest, R.id.tvBowlingEconomyRate, R.id.tvBowlingStrikeRate, R.id.tvBowlingAverage,
            R.id.tvBowlingFourWickets, R.id.tvBowlingFiveWickets))

        val fielding = page(2, R.id.tvFieldingCatches, "2")
        // The list sizes of both rows are summed: 2 + 0 catches, 0 + 1 stumpings, 1 + 0 run outs.
        assertEquals(listOf("2", "2", "1", "1"), shown(fielding,
            R.id.tvFieldingMatches, R.id.tvFieldingCatches, R.id.tvFieldingStumpings, R.id.tvFieldingRunOuts))
    }

    @Test
    fun aPlayerWhoBatsAndBowlsInAMatchHasPlayedOneMatch() {
        val dashboard = TestHost.startAsGuest()
        val page = MatchPlay.newMatchPage(dashboard)
        MatchPlay.fill(page, "Lions", "Tigers", overs = 2)
        val match = MatchPlay.start(page)!!
        MatchPlay.startInnings(match, "Al", "Bea", "Dan")
        // Two overs of six balls; when it is 6, on the seventh ball, Eve is named before that ball
        // is played.
        repeat(12) { if (it == 6) MatchPlay.typeBowler(match, "Eve"); MatchPlay.ball(match, 0) }
        MatchPlay.acceptTarget(match)
        // Eve bowled in the first innings and comes in after a wicket; Al opened and bowls the second over.
        MatchPlay.startSecondInnings(match, "Dan", "Fay", "Bea")
        MatchPlay.wicket(match, 0, "Eve")
        repeat(5) { MatchPlay.ball(match, 0) }
        MatchPlay.typeBowler(match, "Al")
        // The last ball is played only once the scoring screen shows Al as bowler.
        TestHost.waitUntil { MatchPlay.showing(match) is MatchFragment && MatchPlay.text(match, R.id.tvCurrentBowler) == "Al" }
        MatchPlay.ball(match, 1)
        match.finish()

        val teams = openTeamsPage(dashboard)
        // a pull on the list brings in the teams the match made
        teams.onRefresh()
        TestHost.waitUntil { teamNames(teams).size == 2 }
        // Al and Eve each batted and bowled in the same match, yet each must show 1 under batting
        // matches.
        assertEquals(listOf("1", "1"), listOf("Lions" to "Al", "Tigers" to "Eve").map { (team, name) ->
            val details = openTeam(dashboard, teams, team)
            playerRow(details, name).performClick()
            val screen = Robolectric.buildActivity(PlayerActivity::class.java, started(details)).setup().get()
            // Any text will do here, since the figure only appears once the screen has loaded.
            TestHost.waitUntil { screen.findViewById<TextView>(R.id.tvBattingMatches)?.text?.isNotEmpty() == true }
            screen.findViewById<TextView>(R.id.tvBattingMatches).text.toString()
        })
    }
}
