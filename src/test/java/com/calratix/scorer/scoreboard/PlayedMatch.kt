/*
 * Builds whole matches in the app's database without driving the UI, then reaches them through the
 * dashboard's History page. store turns token strings into the documents the scoring screens
 * write, uses Scorer to keep running totals for each innings, and writes everything through
 * ScorerDao. historyPage, refresh, resume and openScorecard then reach the stored match the way a
 * user would. The preset innings lists reuse FINISHED's overs, so their totals follow from it.
 * ScorecardServer runs the scorecard API in its own Java process and points the app's API setting
 * at it.
 */
package com.calratix.scorer.scoreboard

import android.app.Application
import android.view.View
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.history.HistoryFragment
import app.migration.CricketCalculator
import com.calratix.scorer.R
import com.calratix.scorer.TestHost
import com.calratix.scorer.dashboard.DashboardActivity
import com.calratix.scorer.data.db.AppDbHelper
import com.calratix.scorer.data.db.ScorerDao
import com.calratix.scorer.data.db.saveMatch
import com.calratix.scorer.data.db.writeAll
import com.calratix.scorer.match.MatchActivity
import com.calratix.scorer.models.Ball
import com.calratix.scorer.models.Batting
import com.calratix.scorer.models.Bowling
import com.calratix.scorer.models.Inning
import com.calratix.scorer.models.Match
import com.calratix.scorer.models.MatchResult
import com.calratix.scorer.models.MatchSetting
import com.calratix.scorer.models.Over
import com.calratix.scorer.models.Partnership
import com.calratix.scorer.models.Player
import com.calratix.scorer.models.Team
import com.calratix.scorer.models.Wicket
import com.calratix.scorer.models.support.PlayerIdAndStatsId
import com.google.firebase.auth.FirebaseAuth
import database.DbHelperDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Matches stored through the app's own data layer (ScorerDao as di/AppModule provides it), with the
 * documents the scoring screens write ball by ball (MatchViewModel.recordBall, recordWicket,
 * changeBowler, endOver): teams, players, match and its setting, innings with their player links,
 * overs with their balls, batting and bowling figures, wickets and partnerships.
 *
 * Balls are written as tokens: "0".."6" runs off the bat, "wd" a wide, "nb" a no-ball, "lb1" a
 * leg bye, "W" bowled, "W/Name" caught by Name.
 */
object PlayedMatch {
    /** Lions (batting first) 22/1 in 2 overs, Tigers 21/1: Lions won. */
    val FINISHED = listOf(
        listOf("Dan" to "1 4 wd 0 6 W 2", "Eve" to "lb1 0 nb 1 4 0 1"),
        listOf("Cal" to "6 6 1 0 W/Al 4", "Bea" to "1 0 2 0 1 0")
    )

    /** Tigers chasing 23: 17/1 after their first over. */
    val CHASING = listOf(FINISHED[0], FINISHED[1].take(1))

    /** Lions batting first, 1.3 overs bowled (a wide in the over in progress). */
    val IN_PROGRESS = listOf(listOf(FINISHED[0][0], "Eve" to "1 wd 0 2"))

    /** Lions batting, half of the first over bowled: 6 - 0, Bea on strike, Al at the other end. */
    val FIRST_OVER_IN_PROGRESS = listOf(listOf("Dan" to "1 4 wd 0"))

    fun dao(app: Application): ScorerDao = DbHelperDelegate(AppDbHelper(app))

    /**
     * Throws unless a user is signed in, so call it after TestHost.startAsGuest.
     */
    fun uid() = FirebaseAuth.getInstance().currentUser!!.uid

    /**
     * Stores a Lions v Tigers match played as [innings] says (per innings: bowler to balls), both
     * sides named Al, Bea, Cal and Dan, Eve, Fay; toss to the Lions, who bat; played by [setting]. Returns its id.
     */
    fun store(
        app: Application, id: String, innings: List<List<Pair<String, String>>>, created: Long = System.currentTimeMillis(),
        setting: MatchSetting = MatchSetting()
    ): String =
        runBlocking(Dispatchers.IO) {
            val uid = uid()
            val lions = side(uid, "$id-Lions", "Lions", "Al", "Bea", "Cal")
            val tigers = side(uid, "$id-Tigers", "Tigers", "Dan", "Eve", "Fay")
            val match = Match().apply {
                // The match is set to two overs with one over per bowler, and the preset innings
                // follow that: each has at most two overs by two different bowlers.
                documentId = id; ownerId = uid; createdDate = created; updatedDate = created; overs = 2
                maxOversPerBowler = 1; teamOneId = lions.team.documentId; teamTwoId = tigers.team.documentId
                tossWonBy = lions.team.documentId; optedTo = Match.BAT; status = Match.STARTED
                isOversAnalysisSupported = true; matchSettingId = "$id-Setting"
            }
            // The passed setting is changed in place to belong to this match, so the caller's
            // instance ends up with these ids.
            setting.apply { documentId = "$id-Setting"; matchId = id; ownerId = uid }
            listOf(lions, tigers).forEach { side -> side.team.matchesPlayed += id; side.players.forEach { it.matchesPlayed += id } }
            val documents = mutableSetOf<Any>(lions.team, tigers.team, setting)
            documents.addAll(lions.players + tigers.players)
            val scored = innings.mapIndexed { i, overs ->
                val (bat, bowl) = if (i == 0) lions to tigers else tigers to lions
                // The innings timestamps are created + 1 and created + 2, so they sort after the
                // match and in batting order.
                Scorer(uid, match, "$id-Inning-${i + 1}", bat, bowl, created + i + 1).apply {
                    overs.forEach { (bowler, balls) -> over(bowler, balls) }
                }
            }
            scored.forEach { match.innings.add(it.inning.documentId); documents.addAll(it.documents()) }
            // A result is recorded only once the second innings is complete. In CHASING the Tigers
            // have bowled one of two overs and lost one of two wickets, so that match stays
            // STARTED.
            if (scored.size == 2 && scored[1].complete(match.overs)) {
                // FINISHED gives 22 for the Lions and 21 for the Tigers, so the Lions are the
                // winner.
                val (first, second) = scored.map { it.inning.runs }
                match.status = Match.COMPLETED
                val winner = if (first > second) lions.team else tigers.team
                match.result = MatchResult().apply {
                    isFinished = true; whoWon = winner.documentId; resultDescription = "${winner.name} won"
                }
                // Runs before the write, so anything it records on the two Team objects is stored
                // with them.
                CricketCalculator.formulas.recordMatchResult(lions.team, tigers.team, winner.documentId, id)
            }
            val dao = dao(app)
            // The documents are written first, then the match that refers to them.
            dao.writeAll(documents)
            dao.saveMatch(match)
            id
        }

    class Side(val team: Team, val players: List<Player>) {
        fun player(name: String) = players.first { it.name == name }
    }

    /**
     * Each player id is the team id plus the name, and playerOrder follows the order the names are
     * given.
     */
    private fun side(uid: String, teamId: String, name: String, vararg names: String): Side {
        val players = names.mapIndexed { i, n ->
            Player().apply {
                documentId = "$teamId-$n"; this.name = n; ownerId = uid; playerOrder = i; currentTeamId = teamId
                teams.add(teamId)
            }
        }
        val team = Team().apply {
            documentId = teamId; this.name = name; ownerId = uid; this.players = players.map { it.documentId }.toMutableList()
        }
        return Side(team, players)
    }

    /** One innings scored ball by ball as the scoring screen records it. */
    private class Scorer(val uid: String, val match: Match, id: String, val bat: Side, val bowl: Side, created: Long) {
        /**
         * The first innings is the one whose id ends in 1, which store's Inning-1 and Inning-2 ids
         * ensure.
         */
        val inning = Inning().apply {
            documentId = id; matchId = match.documentId; ownerId = uid; createdDate = created
            inningType = if (id.endsWith("1")) Inning.FIRST else Inning.SECOND
            battingTeamId = bat.team.documentId; battingTeamName = bat.team.name
            bowlingTeamId = bowl.team.documentId; bowlingTeamName = bowl.team.name
        }
        val battings = mutableListOf<Batting>()
        val bowlings = mutableListOf<Bowling>()
        val overs = mutableListOf<Over>()
        val wickets = mutableListOf<Wicket>()
        val partnerships = mutableListOf<Partnership>()
        /**
         * Counts the legal balls in the over being scored. Wides and no-balls do not count, and
         * over resets it for each new over.
         */
        var legalInOver = 0

        init {
            // The first two players open, the first of them on strike; index 0 of currentBatsmen
            // is the striker throughout Scorer.
            bat.players.take(2).forEach { inning.currentBatsmen += link(it, batting(it)) }
            newPartnership()
        }

        fun documents(): Set<Any> = setOf(inning) + battings + bowlings + overs + wickets + partnerships

        /**
         * An innings is complete when all scheduled overs are done or all but one batter is out.
         * With three players a side, that is two wickets.
         */
        fun complete(scheduled: Int) = inning.totalOvers.size == scheduled || inning.wickets == bat.players.size - 1

        private fun link(player: Player, stats: Any) = PlayerIdAndStatsId().apply {
            playerId = player.documentId
            // Anything that is not a Batting must be a Bowling, and other types fail the cast.
            statsId = if (stats is Batting) stats.documentId else (stats as Bowling).documentId
        }

        private fun batting(player: Player) = Batting().apply {
            documentId = "${inning.documentId}-Batting-${player.name}"; matchId = match.documentId; ownerId = uid
            // battingOrder is the number of battings so far plus one, so the openers are 1 and 2
            // and the next batter is 3.
            playerId = player.documentId; teamId = bat.team.documentId; battingOrder = battings.size + 1
        }.also { battings += it }

        private fun newPartnership() {
            // Pairs the two current batters in strike order and makes the new partnership the
            // innings' current one.
            val (one, two) = inning.currentBatsmen.map { l -> bat.players.first { it.documentId == l.playerId } }
            partnerships += Partnership().apply {
                documentId = "${inning.documentId}-Partnership-${partnerships.size + 1}"; matchId = match.documentId
                inningId = inning.documentId; teamId = bat.team.documentId; ownerId = uid
                player1Id = one.documentId; player1Name = one.name; player2Id = two.documentId; player2Name = two.name
            }
            inning.currentPartnership = partnerships.last().documentId
        }

        private fun striker() = battings.first { it.documentId == inning.currentBatsmen[0].statsId }

        private fun swapStrike() = inning.currentBatsmen.reverse()

        fun over(bowlerName: String, tokens: String) {
            val bowler = bowl.player(bowlerName)
            // A bowler keeps one Bowling per innings across all their overs; their first over
            // creates it with the next bowling order.
            val bowling = bowlings.firstOrNull { it.playerId == bowler.documentId } ?: Bowling().apply {
                documentId = "${inning.documentId}-Bowling-$bowlerName"; matchId = match.documentId; ownerId = uid
                playerId = bowler.documentId; teamId = bowl.team.documentId; bowlingOrder = bowlings.size + 1
            }.also { bowlings += it }
            val over = Over().apply {
                documentId = "${inning.documentId}-Over-${overs.size + 1}"; matchId = match.documentId
                inningId = inning.documentId; playerId = bowler.documentId; teamId = bowl.team.documentId
                ownerId = uid; overNo = overs.size + 1
            }
            overs += over
            inning.currentOver = over.documentId
            inning.currentBowler = link(bowler, bowling)
            bowling.currentOver = over.documentId
            legalInOver = 0
            // Balls are separated by spaces, and each one updates the over, the bowler's and
            // striker's figures, and the innings totals.
            tokens.split(" ").forEach { ball(over, bowling, it) }
            // The over is closed only once its legal balls reach Over.MAX_LEGAL_BALLS. An over
            // that ends early, as in IN_PROGRESS, stays the current over.
            if (legalInOver == Over.MAX_LEGAL_BALLS) {
                bowling.totalOvers += over.documentId
                bowling.currentOver = null
                if (over.isMaiden(false, false)) bowling.maidens++
                inning.totalOvers += over.documentId
                inning.currentOver = null
                // Removing and then adding moves the bowler to the end of the innings' bowler list
                // without a duplicate.
                inning.bowlers.remove(inning.currentBowler)
                inning.bowlers += inning.currentBowler
                // The batters change ends after every completed over.
                swapStrike()
            }
            battings.forEach { it.isOnStrike = it.documentId == inning.currentBatsmen[0].statsId }
            // Legal balls count toward the overs figure only while the over is open, because a
            // closed over is already in totalOvers. FIRST_OVER_IN_PROGRESS ends with no closed
            // over and three legal balls.
            val legal = if (inning.currentOver == null) 0 else legalInOver
            bowling.overs = CricketCalculator.formulas.formatOvers(bowling.totalOvers.size, legal).toDouble()
            bowling.economyRate = CricketCalculator.formulas.calculateEconomyRate(bowling.runs, bowling.totalOvers.size, legal)
            inning.overs = CricketCalculator.formulas.formatOvers(inning.totalOvers.size, legal).toDouble()
        }

        private fun ball(over: Over, bowling: Bowling, token: String) {
            val striker = striker()
            val ball = Ball().apply {
                batsmanId = striker.playerId; bowlerId = over.playerId; referenceId = over.documentId
                when {
                    token == "wd" -> { ballType = Ball.WIDE_BALL; extraRuns = 1; description = "Wide Ball" }
                    token == "nb" -> { ballType = Ball.NO_BALL; extraRuns = 1; description = "No Ball" }
                    // The digits after lb are the leg-bye runs, so lb1 is one extra run.
                    token.startsWith("lb") -> { ballType = Ball.LEGAL_BALL; legByes = true; extraRuns = token.drop(2).toInt() }
                    // A wicket ball scores nothing, and W/Name names the catcher.
                    token.startsWith("W") -> ballType = Ball.LEGAL_BALL
                    else -> { ballType = Ball.LEGAL_BALL; batsmanRuns = token.toInt() }
                }
                runs = extraRuns + batsmanRuns
                // Leg byes count for the innings but are not charged to the bowler.
                bowlerRuns = if (legByes) 0 else runs
            }
            over.addBall(ball)
            bowling.balls++
            if (ball.ballType == Ball.LEGAL_BALL) { bowling.legalBalls++; legalInOver++ }
            // A wide is not a ball faced, but a no-ball is.
            if (ball.ballType != Ball.WIDE_BALL) striker.ballsFaced++
            if (ball.runs == 0) { striker.noOfDots++; bowling.noOfDots++ }
            bowling.runs += ball.bowlerRuns
            when (ball.ballType) {
                Ball.WIDE_BALL -> { bowling.wides += 1; inning.wideBalls += 1 }
                Ball.NO_BALL -> { bowling.noBalls += 1; inning.noBalls += 1 }
            }
            if (ball.legByes) inning.legByes += ball.extraRuns
            inning.extras += ball.extraRuns
            inning.runs += ball.runs
            striker.runs += ball.batsmanRuns
            when (ball.batsmanRuns) { 2 -> striker.noOfTwos++; 4 -> striker.noOfFours++; 6 -> striker.noOfSixes++ }
            striker.strikeRate = CricketCalculator.formulas.calculateStrikeRate(striker.runs, striker.ballsFaced)
            inning.lastBall = ball
            partnerships.last().apply {
                if (striker.playerId == player1Id) player1ScoredRuns += ball.batsmanRuns else player2ScoredRuns += ball.batsmanRuns
                extraRuns += ball.extraRuns; totalRuns += ball.runs; if (ball.ballType != Ball.WIDE_BALL) totalBalls++
            }
            // The penalty run of a wide or no-ball is taken off before the odd check. wd gives 1 -
            // 1 = 0 and strike stays, while lb1 gives 1 and the batters swap. A wicket never swaps
            // here.
            if (token.startsWith("W")) wicket(over, bowling, ball, striker, token.substringAfter("/", ""))
            else if ((ball.runs - (if (ball.ballType == Ball.LEGAL_BALL) 0 else 1)) % 2 != 0) swapStrike()
        }

        private fun wicket(over: Over, bowling: Bowling, ball: Ball, out: Batting, fielder: String) {
            inning.wickets++
            val outPlayer = bat.players.first { it.documentId == out.playerId }
            val wicket = Wicket().apply {
                documentId = "${inning.documentId}-Wicket-${inning.wickets}"; matchId = match.documentId
                inningId = inning.documentId; ownerId = uid; overId = over.documentId; name = outPlayer.name
                // The other current batter is the one not out, since index 0 is the striker who
                // was out.
                outBatsmanId = out.playerId; notOutBatsmanId = inning.currentBatsmen[1].playerId
                battingStatId = out.documentId; bowlingStatId = bowling.documentId; bowlerId = bowling.playerId
                outType = if (fielder.isEmpty()) Wicket.BOWLED else Wicket.CATCH_OUT
                whoHelpedId = if (fielder.isEmpty()) null else bowl.player(fielder).documentId
                // over is the 1-based over in progress, and oversInString counts the wicket ball,
                // which ball has already added. The Lions' W in FINISHED is the fifth legal ball
                // of over 1, at 12 runs.
                this.wicket = inning.wickets; runs = inning.runs; this.over = inning.totalOvers.size + 1
                oversInString = CricketCalculator.formulas.formatOvers(inning.totalOvers.size, legalInOver)
            }
            wickets += wicket
            ball.wicket = wicket.documentId
            out.isOut = true; out.outType = wicket.outType; out.wicketId = wicket.documentId
            bowling.wickets += wicket.documentId
            inning.fallOfWickets += wicket.documentId
            inning.batsmen += inning.currentBatsmen[0]
            // When no player is left to come in, the out batter stays at index 0 and no
            // partnership starts.
            val next = bat.players.firstOrNull { p -> battings.none { it.playerId == p.documentId } } ?: return
            // The next batter is the first player without a Batting yet, and they take strike. In
            // FINISHED the Lions' third player replaces the bowled second player.
            inning.currentBatsmen[0] = link(next, batting(next))
            newPartnership()
        }
    }

    /** The dashboard's History page, reloaded as a pull to refresh does, with its rows laid out. */
    fun historyPage(dashboard: DashboardActivity): HistoryFragment {
        // Page 1 of the dashboard's pager is History.
        dashboard.findViewById<ViewPager>(R.id.vpDashboard)!!.currentItem = 1
        TestHost.waitUntil { dashboard.supportFragmentManager.fragments.any { it is HistoryFragment && it.isResumed } }
        val page = dashboard.supportFragmentManager.fragments.first { it is HistoryFragment } as HistoryFragment
        refresh(page)
        return page
    }

    /** What a pull to refresh does (spinner on, then the layout calls its listener), until the spinner stops. */
    fun refresh(page: HistoryFragment) {
        val swipe = page.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        // Any earlier refresh must end first, so this one starts with the spinner off.
        TestHost.waitUntil { !swipe.isRefreshing }
        // Turning the spinner on in code does not notify the listener, hence the direct onRefresh
        // call.
        swipe.isRefreshing = true
        page.onRefresh()
        TestHost.waitUntil { !swipe.isRefreshing }
        // Laid out again so every row of the reloaded list has a holder for historyRow.
        layOut(page.requireView().findViewById(R.id.recyclerView))
    }

    /** The history list's row at [position]. */
    fun historyRow(page: HistoryFragment, position: Int): View =
        page.requireView().findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(position)!!.itemView

    /** The first match in the history list resumed: its Resume button, then the match screen it starts. */
    fun resume(dashboard: DashboardActivity): MatchActivity {
        historyRow(historyPage(dashboard), 0).findViewById<View>(R.id.button_resume).performClick()
        // The dashboard only records the started intent, and the match screen is built from it.
        return Robolectric.buildActivity(MatchActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
    }

    /** The scorecard of the first match in the history list: its Scoreboard button, then the screen it starts. */
    fun openScorecard(dashboard: DashboardActivity): MatchActivity {
        historyRow(historyPage(dashboard), 0).findViewById<View>(R.id.button_scoreboard).performClick()
        val screen = Robolectric.buildActivity(MatchActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
        TestHost.waitUntil { screen.findViewById<RecyclerView>(R.id.rcvScoreboard)?.adapter != null }
        return screen
    }

    /** Lays out a RecyclerView as a tall screen would, so every row has its holder. */
    fun layOut(list: RecyclerView) {
        // Exactly 1080 wide and up to 20000 tall, then laid out at that height, which leaves room
        // for every row of these short lists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 20000)
    }
}

/**
 * The scorecard API's stand-in (stubs/scorecard-server) in a process of its own on a free port of
 * this machine, and the app's setting for the API's address pointed at it (at [path] there).
 */
class ScorecardServer(app: Application, path: String = "", port: Int = 0) : java.io.Closeable {
    /**
     * Server output and errors go to this temp file, which init reads to find the port.
     */
    private val log = File.createTempFile("scorecard-server", ".log")
    /**
     * The server runs as a separate JVM from the test's own java home and class path, launching
     * the single source file directly, and the port argument is passed on to it.
     */
    private val process = ProcessBuilder(
        File(System.getProperty("java.home"), "bin/java").path, "-cp", System.getProperty("java.class.path"),
        "stubs/scorecard-server/ScorecardServer.java", port.toString()
    ).redirectErrorStream(true).redirectOutput(log).start()

    init {
        // Polls every 50 ms until the server logs its listening line or its process exits.
        while (process.isAlive && !log.readText().contains("listening on ")) Thread.sleep(50)
        // If the process exited without that line, the whole log becomes the error message.
        val line = log.readLines().firstOrNull { it.startsWith("listening on ") } ?: error(log.readText())
        // The text after the marker becomes the port in the URL. With a fixed port the app setting
        // is left alone, so the caller must call pointAt itself.
        if (port == 0) pointAt(app, "http://localhost:${line.substringAfter("listening on ")}/$path")
    }

    override fun close() {
        process.destroy()
        log.delete()
    }

    companion object {
        fun pointAt(app: Application, url: String) {
            // commit writes synchronously, so the new address is set before the call returns.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("SCOREBOARD_API_URL", url).commit()
        }
    }
}
