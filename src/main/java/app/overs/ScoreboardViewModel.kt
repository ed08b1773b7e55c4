/*
 * Builds a cricket scorecard from the match held in mCurrentMatch and can send it off for PDF
 * export. prepareScorecard turns each inning into a ScoreboardHeader with buildHeader on the IO
 * dispatcher. buildRequest then flattens those headers into a ScoreboardRequest kept in
 * lastRequest, and the headers are published through scoreboardHeaders. exportToPDF sends that
 * stored request to ScoreboardApi and reports progress and the saved file through pdfExportState,
 * while lookup and request failures surface as text on errorMessage. mCurrentMatch must be
 * assigned before any call, and exportToPDF does nothing until a prepareScorecard run has finished
 * building its request.
 */
package app.overs

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.migration.AppHelper
import app.migration.CricketCalculator
import app.migration.DismissalFormatter
import app.migration.ResourceProvider
import app.migration.SingleLiveEvent
import app.network.ScoreboardApi
import com.calratix.scorer.models.Match
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calratix.scorer.R
import com.calratix.scorer.exceptions.BattingStatsNotFoundException
import com.calratix.scorer.exceptions.BowlingStatsNotFoundException
import com.calratix.scorer.exceptions.NoPlayerFoundException
import com.calratix.scorer.exceptions.WicketsNotFoundException
import com.calratix.scorer.models.BatsmanScoreboardData
import com.calratix.scorer.models.Bowling
import com.calratix.scorer.models.CurrentMatch
import com.calratix.scorer.models.Inning
import com.calratix.scorer.models.Player
import com.calratix.scorer.models.ScoreboardHeader
import com.calratix.scorer.models.ScoreboardItem
import com.calratix.scorer.network.request.Batsman
import com.calratix.scorer.network.request.Bowler
import com.calratix.scorer.network.request.ScoreboardRequest
import com.calratix.scorer.network.request.Wicket as RequestWicket
import com.calratix.scorer.network.request.Inning as RequestInning
import java.io.File
import java.util.Calendar
import java.util.Collections
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * resourceProvider supplies both the localized strings and the context used for dismissal text and
 * for saving the PDF.
 */
class ScoreboardViewModel @Inject constructor(
    private val scoreboardService: ScoreboardApi,
    private val resourceProvider: ResourceProvider
) : ViewModel() {
    /**
     * Must be assigned before any method runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mCurrentMatch: CurrentMatch
    private val _scoreboardHeaders: SingleLiveEvent<List<ScoreboardHeader>> = SingleLiveEvent()
    val scoreboardHeaders: LiveData<List<ScoreboardHeader>> get() = _scoreboardHeaders
    private val _errorMessage: SingleLiveEvent<String?> = SingleLiveEvent()
    val errorMessage: LiveData<String?> get() = _errorMessage
    /**
     * The Triple holds, in order: export in progress, the saved file or null, and whether the
     * download succeeded.
     */
    private val _pdfExportState = SingleLiveEvent<Triple<Boolean, File?, Boolean>>()
    val pdfExportState: LiveData<Triple<Boolean, File?, Boolean>> get() = _pdfExportState
    /**
     * Set only at the end of buildRequest, so it stays null until one scorecard build has finished
     * without an exception.
     */
    private var lastRequest: ScoreboardRequest? = null

    /**
     * Turns one inning into a header whose items run in this order: batting header, batsmen,
     * extras, total, bowling header, bowlers, then fall of wickets when any exist. Any player,
     * stat or wicket id that cannot be resolved throws, which aborts the whole scorecard build.
     */
    private fun buildHeader(inning: Inning): ScoreboardHeader {
        // Track data values if document wasn't found
        FirebaseCrashlytics.getInstance().setCustomKey("INNING_ID", inning.documentId)

        // Only the first inning key selects the first inning's overs; every other inning id falls
        // through to the second inning's overs.
        val inningKeys = mCurrentMatch.inningKeys
        val inningOvers = if (inning.documentId == inningKeys[0]) {
            mCurrentMatch.firstInningOvers
        } else {
            mCurrentMatch.secondInningOvers
        }
        val battingTeamPlayers: List<Player>
        val bowlingTeamPlayers: List<Player>
        // Any batting team id other than team one's is treated as team two, which then also
        // decides who bowled.
        if (inning.battingTeamId == mCurrentMatch.teamOne.documentId) {
            battingTeamPlayers = mCurrentMatch.teamOnePlayers
            bowlingTeamPlayers = mCurrentMatch.teamTwoPlayers
        } else {
            battingTeamPlayers = mCurrentMatch.teamTwoPlayers
            bowlingTeamPlayers = mCurrentMatch.teamOnePlayers
        }

        // When the current over is not found, the legal-ball count passed on below falls back to
        // 0.
        val currentOver = inningOvers.find { it.documentId == inning.currentOver }

        if (currentOver != null) {
            // Track data values if document wasn't found
            FirebaseCrashlytics.getInstance().setCustomKey("OVER_ID", currentOver.documentId)
        }

        var countWideBalls = false
        var countNoBallBalls = false

        // Wides and no-balls are bowled again (not legal balls) unless a match setting gives no
        // extra ball for them. This changes both the overs shown and the run rate.
        if (mCurrentMatch.hasMatchSetting) {
            countWideBalls = !mCurrentMatch.matchSetting.extraBallForWideBall
            countNoBallBalls = !mCurrentMatch.matchSetting.extraBallForNoBall
        }

        val teamNameAndRuns =
            mCurrentMatch.getTeamName(inning.battingTeamId) + "@@" + inning.runs + "-" + inning.wickets

        // Receives the number of over entries in the inning plus the legal balls in the current
        // over. The run rate below is given the same two inputs, so the two figures stay
        // consistent.
        val totalOvers = CricketCalculator.formulas.formatOvers(
            inning.totalOvers.size,
            currentOver?.getLegalBallsCount(countWideBalls, countNoBallBalls) ?: 0
        )

        val inningHeading = teamNameAndRuns + " (" + inning.overs + ")"
        val items: MutableList<ScoreboardItem> = mutableListOf()

        val battingHeader = ScoreboardItem()
        battingHeader.viewType = ScoreboardItem.TYPE_BATTING_HEADER_ITEM

        items.add(battingHeader)

        // Add batting order
        val battingOrder = mutableListOf<BatsmanScoreboardData>()
        // The Crashlytics key is rewritten before each lookup, so after a throw it holds the id
        // that failed to resolve.
        inning.batsmen.forEach { id ->
            // Track data values if document wasn't found
            FirebaseCrashlytics.getInstance().setCustomKey("DOCUMENT_NOT_FOUND_ID", id.playerId)
            val batsman = battingTeamPlayers.find { it.documentId == id.playerId }
                ?: throw NoPlayerFoundException()

            // Track data values if document wasn't found
            FirebaseCrashlytics.getInstance().setCustomKey("DOCUMENT_NOT_FOUND_ID", id.statsId)
            val battingStat = mCurrentMatch.battingStats.find { it.documentId == id.statsId }
                ?: throw BattingStatsNotFoundException()

            val batsmanData = BatsmanScoreboardData(batsman, battingStat)
            // Dismissal details are filled only when the batsman is out and has a wicket id. The
            // fielder stays null when the wicket has no helper.
            if (battingStat.isOut) {
                battingStat.wicketId?.let {
                    val wicket = mCurrentMatch.getWicket(it)
                    batsmanData.wicket = wicket
                    batsmanData.bowler = mCurrentMatch.findPlayer(wicket.bowlerId)
                    batsmanData.fielder = wicket.whoHelpedId?.let { mCurrentMatch.findPlayer(it) }
                }
            }
            battingOrder.add(batsmanData)
        }
        // Batsmen still at the crease are merged into the same list, so not-out players also
        // appear in the scorecard.
        inning.currentBatsmen.forEach { id ->
            // Track data values if document wasn't found
            FirebaseCrashlytics.getInstance()
                .setCustomKey("DOCUMENT_NOT_FOUND_ID", id.playerId)
            val batsman = battingTeamPlayers.find { it.documentId == id.playerId }
                ?: throw NoPlayerFoundException()

            // Track data values if document wasn't found
            FirebaseCrashlytics.getInstance().setCustomKey("DOCUMENT_NOT_FOUND_ID", id.statsId)
            val battingStat = mCurrentMatch.battingStats.find { it.documentId == id.statsId }
                ?: throw BattingStatsNotFoundException()

            val batsmanData = BatsmanScoreboardData(batsman, battingStat)
            if (battingStat.isOut) {
                battingStat.wicketId?.let {
                    val wicket = mCurrentMatch.getWicket(it)
                    batsmanData.wicket = wicket
                    batsmanData.bowler = mCurrentMatch.findPlayer(wicket.bowlerId)
                    batsmanData.fielder = wicket.whoHelpedId?.let { mCurrentMatch.findPlayer(it) }
                }
            }
            battingOrder.add(batsmanData)
        }
        // Sort according to batting order
        Collections.sort(battingOrder, Player.SORT_BY_BATTING_ORDER)


        // Each sorted batsman becomes its own row item, in the order set by SORT_BY_BATTING_ORDER.
        battingOrder.forEach {
            val batsmanItem = ScoreboardItem()
            batsmanItem.viewType = ScoreboardItem.TYPE_BATSMAN_ITEM
            batsmanItem.batsman = it
            items.add(batsmanItem)
        }
        // Extras
        val extrasItem = ScoreboardItem()
        extrasItem.viewType = ScoreboardItem.TYPE_EXTRAS_ITEM
        // The extras are copied as separate counts. Turning them into text is left to whoever
        // renders the item or builds the request.
        extrasItem.noBalls = inning.noBalls
        extrasItem.wideBalls = inning.wideBalls
        extrasItem.legByes = inning.legByes
        extrasItem.byes = inning.byes
        extrasItem.penaltyRuns = inning.penaltyRuns

        items.add(extrasItem)

        // Batting summary
        val battingSummary = ScoreboardItem()
        battingSummary.viewType = ScoreboardItem.TYPE_TOTAL_ITEM
        // This string later replaces the score taken from the title in buildRequest, so the
        // exported total uses the formatted overs rather than inning.overs.
        battingSummary.totalScore =
            "${inning.runs}-${inning.wickets} ($totalOvers)"

        battingSummary.currentRunRate = CricketCalculator.formulas.calculateRunRate(
            inning.runs,
            inning.totalOvers.size,
            currentOver?.getLegalBallsCount(countWideBalls, countNoBallBalls) ?: 0
        )

        items.add(battingSummary)

        val bowlingHeader = ScoreboardItem()
        bowlingHeader.viewType = ScoreboardItem.TYPE_BOWLING_HEADER_ITEM

        items.add(bowlingHeader)

        // Add bowling order
        val bowlingOrder = mutableListOf<Pair<Player, Bowling>>()
        inning.bowlers.forEach { id ->
            // Track data values if document wasn't found
            FirebaseCrashlytics.getInstance().setCustomKey("DOCUMENT_NOT_FOUND_ID", id.playerId)
            val bowler: Player = bowlingTeamPlayers.find { it.documentId == id.playerId }
                ?: throw NoPlayerFoundException()

            // Track data values if document wasn't found
            FirebaseCrashlytics.getInstance().setCustomKey("DOCUMENT_NOT_FOUND_ID", id.statsId)
            val bowlingStat = mCurrentMatch.bowlingStats.find { it.documentId == id.statsId }
                ?: throw BowlingStatsNotFoundException()
            bowlingOrder.add(Pair(bowler, bowlingStat))
        }
        val currentBowler = inning.currentBowler
        // The current bowler is added only when the bowlers list does not already hold an equal
        // entry, so a bowler in mid-spell is not listed twice.
        if (!inning.bowlers.contains(currentBowler)) {
            // Track data values if document wasn't found
            FirebaseCrashlytics.getInstance()
                .setCustomKey("DOCUMENT_NOT_FOUND_ID", currentBowler.playerId)
            val bowler: Player = bowlingTeamPlayers.find { it.documentId == currentBowler.playerId }
                ?: throw NoPlayerFoundException()

            // Track data values if document wasn't found
            FirebaseCrashlytics.getInstance()
                .setCustomKey("DOCUMENT_NOT_FOUND_ID", currentBowler.statsId)
            val bowlingStat = mCurrentMatch.bowlingStats.find { it.documentId == currentBowler.statsId }
                ?: throw BowlingStatsNotFoundException()
            bowlingOrder.add(Pair(bowler, bowlingStat))
        }
        // Sort according to bowling order
        Collections.sort(bowlingOrder, Player.SORT_BY_BOWLING_ORDER)

        // Each bowler row carries the Pair of player and Bowling stats, which buildRequest unpacks
        // with component1 and component2.
        bowlingOrder.forEach {
            val bowlerItem = ScoreboardItem()
            bowlerItem.viewType = ScoreboardItem.TYPE_BOWLER_ITEM
            bowlerItem.bowler = it
            items.add(bowlerItem)
        }

        // The fall-of-wicket heading is added only when at least one wicket id exists. An id
        // missing from mCurrentMatch.wickets throws WicketsNotFoundException.
        if (inning.fallOfWickets.isNotEmpty()) {
            val fowHeading = ScoreboardItem()
            fowHeading.viewType = ScoreboardItem.TYPE_FALL_OF_WICKET_HEADER_ITEM
            items.add(fowHeading)

            inning.fallOfWickets.forEach { wicketId ->
                val fow = ScoreboardItem()
                fow.viewType = ScoreboardItem.TYPE_FALL_OF_WICKET_ITEM
                // Track data values if document wasn't found
                FirebaseCrashlytics.getInstance()
                    .setCustomKey("DOCUMENT_NOT_FOUND_ID", currentBowler.playerId)
                fow.wicket = mCurrentMatch.wickets.find { it.documentId == wicketId }
                    ?: throw WicketsNotFoundException()

                items.add(fow)
            }
        }
        // The heading keeps the "@@" marker for buildRequest to split, alongside the ordered row
        // list.
        return ScoreboardHeader(inningHeading, items)
    }

    /**
     * The result text depends on status. STARTED is treated as in progress and COMPLETED as finished. Any
     * other status gives an empty string.
     */
    fun describeResult(): String {
        // Reading the first inning throws IndexOutOfBoundsException when the match has no innings
        // yet.
        val firstInning = mCurrentMatch.innings[0]

        // With two or more innings this branch always returns, so the toss text below is used only
        // during or after a single-inning state.
        if (mCurrentMatch.innings.size >= 2) {
            // First inning finished
            val secondInning = mCurrentMatch.innings[1]
            // During the chase the target text uses first-inning runs minus second-inning runs
            // plus one. For example, 150 and 120 give 31 runs needed.
            return when (mCurrentMatch.match.status) {
                // Match in progress
                Match.STARTED ->
                    resourceProvider.getString(
                        R.string.all_second_inning_ongoing_result_template,
                        mCurrentMatch.getTeamName(secondInning.battingTeamId),
                        (firstInning.runs) - (secondInning.runs) + 1,
                    )

                // Match finished
                Match.COMPLETED -> {
                    // COMPLETED requires a result. A null result throws here, and inside
                    // prepareScorecard that becomes an error message.
                    val res = mCurrentMatch.match.result!!
                    res.resultDescription
                }

                else -> ""
            }
        }

        // If the team that won the toss batted first, its name is taken from the batting side;
        // otherwise the bowling side is taken as the toss winner.
        val tossWinnerName = if (mCurrentMatch.match.tossWonBy == firstInning.battingTeamId) {
            mCurrentMatch.getTeamName(firstInning.battingTeamId)
        } else {
            mCurrentMatch.getTeamName(firstInning.bowlingTeamId)
        }

        // BAT gives "opted to bat". Every other value gives "opted to bowl".
        val optedTo = if (mCurrentMatch.match.optedTo == Match.BAT) {
            resourceProvider.getString(R.string.all_opted_to_bat)
        } else {
            resourceProvider.getString(R.string.all_opted_to_bowl)
        }
        // The status check mirrors the two-inning branch. Here STARTED reports the toss outcome
        // instead of a target.
        return when (mCurrentMatch.match.status) {
            // Match in progress
            Match.STARTED ->
                resourceProvider.getString(
                    R.string.all_first_inning_ongoing_result_template,
                    tossWinnerName,
                    optedTo
                )

            // Match finished
            Match.COMPLETED -> {
                // The not-null assertion throws when a completed match has no result, and
                // prepareScorecard turns that into an error message.
                val res = mCurrentMatch.match.result!!
                res.resultDescription
            }

            else -> ""
        }
    }


    /**
     * Flattens the display headers into the network request, reading only row types that carry
     * data. Header rows fall through the when without effect.
     */
    private fun buildRequest(headers: List<ScoreboardHeader>) {
        val scoreboardRequest = ScoreboardRequest()
        scoreboardRequest.teamOneName = mCurrentMatch.teamOne.name
        scoreboardRequest.teamTwoName = mCurrentMatch.teamTwo.name
        // describeResult reads mCurrentMatch, so a completed match without a result makes this
        // whole request build throw.
        scoreboardRequest.matchStatus = describeResult()
        headers.forEach { header ->
            val inning = RequestInning()

            // Title holds "team name@@total score"
            val result = header.title.split("@@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Splitting "Lions@@120-3 (20.0)" gives ["Lions", "120-3 (20.0)"]. A title such as
            // "Lions@@" loses its trailing empty part to dropLastWhile and yields only the team
            // name.
            if (result.isNotEmpty()) {
                if (result.size > 1) {
                    inning.teamName = result[0]
                    inning.totalScore = result[1]
                } else {
                    inning.teamName = result[0]
                }
            }

            header.items.forEach {
                when (it.viewType) {
                    // Batsman
                    ScoreboardItem.TYPE_BATSMAN_ITEM -> {
                        val batsmanItem = it.batsman
                        val batsman = Batsman()
                        batsman.name = batsmanItem.batsman.name
                        batsman.runs = batsmanItem.battingStat.runs
                        batsman.balls = batsmanItem.battingStat.ballsFaced
                        batsman.fours = batsmanItem.battingStat.noOfFours
                        batsman.sixes = batsmanItem.battingStat.noOfSixes
                        // Out batsmen get dismissal text built from the out type, bowler and
                        // fielder; everyone else gets the "batting" string.
                        batsman.outBy = if (batsmanItem.battingStat.isOut) {
                            DismissalFormatter.describeDismissal(
                                resourceProvider.context,
                                batsmanItem.battingStat.outType,
                                batsmanItem.bowler,
                                batsmanItem.fielder
                            )
                        } else {
                            resourceProvider.getString(R.string.all_scoreboard_batting)
                        }
                        // String.format uses the default locale, so the decimal separator follows
                        // the device setting; the same applies to overs and economy below.
                        batsman.strikeRate =
                            String.format("%.2f", batsmanItem.battingStat.strikeRate)
                        inning.batsmen.add(batsman)
                    }

                    // Fall of wicket
                    ScoreboardItem.TYPE_FALL_OF_WICKET_ITEM -> {
                        val wicket = RequestWicket()
                        wicket.name = it.wicket.name
                        wicket.over = it.wicket.oversInString
                        wicket.score = resourceProvider.getString(
                            R.string.all_score,
                            it.wicket.runs, it.wicket.wicket
                        )
                        inning.wickets.add(wicket)
                    }

                    // Bowler
                    ScoreboardItem.TYPE_BOWLER_ITEM -> {
                        val bowlerItem = it.bowler
                        val bowler = bowlerItem.component1()
                        val stats = bowlerItem.component2()
                        val bowlerStats = Bowler()
                        bowlerStats.name = bowler.name
                        bowlerStats.maidens = stats.maidens
                        bowlerStats.overs = String.format("%.1f", stats.overs)
                        bowlerStats.runs = stats.runs
                        // The wickets figure is the size of the bowler's wicket list, not a stored
                        // count.
                        bowlerStats.wickets = stats.wickets.size
                        bowlerStats.economyRate = String.format("%.2f", stats.economyRate)
                        inning.bowlers.add(bowlerStats)
                    }

                    // Batting summary
                    ScoreboardItem.TYPE_TOTAL_ITEM -> {
                        // This runs after the title split, so for each inning the total row's
                        // score overwrites the one taken from the title.
                        inning.runRate = it.currentRunRate
                        inning.totalScore = it.totalScore
                    }

                    // Extras
                    ScoreboardItem.TYPE_EXTRAS_ITEM -> {
                        inning.byes = it.byes
                        inning.legByes = it.legByes
                        inning.wideBalls = it.wideBalls
                        inning.noBalls = it.noBalls
                        inning.penaltyRuns = it.penaltyRuns
                    }
                }
            }
            scoreboardRequest.innings.add(inning)
        }
        lastRequest = scoreboardRequest
    }

    /**
     * Builds headers and the export request off the main thread, then publishes the headers. Any
     * exception, including the not-found ones thrown by buildHeader, is reported through
     * errorMessage, and in that case no headers are posted.
     */
    fun prepareScorecard() {
        viewModelScope.launch {
            try {
                // buildRequest runs inside the same block, so lastRequest is only replaced when
                // every inning header was built.
                val headers = withContext(Dispatchers.IO) {
                    val headers = mutableListOf<ScoreboardHeader>()
                    mCurrentMatch.innings.forEach { inning -> headers.add(buildHeader(inning)) }
                    buildRequest(headers)
                    headers
                }
                // Assigned with value after withContext has returned to the viewModelScope
                // dispatcher, while the error path below uses postValue.
                _scoreboardHeaders.value = headers
            } catch (ex: Exception) {
                _errorMessage.postValue(ex.message)
            }
        }
    }

    /**
     * Silently does nothing while lastRequest is null, meaning before a prepareScorecard run has
     * built its request.
     */
    fun exportToPDF() {
        lastRequest?.let {
            viewModelScope.launch {
                // The loading state is set on the launching dispatcher before the network call.
                // Every later state update is posted from the IO thread.
                _pdfExportState.value = Triple(true, null, false)
                withContext(Dispatchers.IO) {
                    try {
                        val response = scoreboardService.generateScorecard(it)
                        if (response.isSuccessful) {
                            // The millisecond timestamp keeps repeated exports of the same fixture
                            // from reusing one file name.
                            val fileName = "${mCurrentMatch.teamOne.name}_vs_${mCurrentMatch.teamTwo.name}_${Calendar.getInstance().timeInMillis}"
                            val (file, isDownloaded) = AppHelper.downloadPdf(
                                resourceProvider.context,
                                fileName,
                                response.body()
                            )
                            // The state is posted before logging and carries both the file and the
                            // download flag returned by AppHelper.downloadPdf.
                            _pdfExportState.postValue(Triple(false, file, isDownloaded))
                            if (isDownloaded) {
                                Timber.d("File downloaded at => $file")
                            } else {
                                Timber.d("File not downloaded.")
                            }
                        } else {
                            // An unsuccessful HTTP response only clears the loading state. Unlike
                            // the exception path below, it posts no error message.
                            _pdfExportState.postValue(Triple(false, null, false))
                        }
                    } catch (ex: Exception) {
                        _pdfExportState.postValue(Triple(false, null, false))
                        _errorMessage.postValue(ex.message)
                    }
                }
            }
        }
    }
}
