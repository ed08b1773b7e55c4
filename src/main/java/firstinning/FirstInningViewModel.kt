/*
 * Drives first-inning set-up: findPlayers loads both squads for the teams the toss implies, and
 * startMatch turns the chosen or typed openers and bowler into a new, saved match. The screen sets
 * startInningInfo first, and optionally matchSetting and the picked players. findPlayers must
 * complete before startMatch, because it fills the lateinit squad fields that the build methods
 * read. buildMatchInfo updates both teams and calls buildInningInfo for the inning, stats,
 * partnership and first over, all in memory until saveMatchInfo stores them. Results reach the
 * screen through the state, loading and messages LiveData.
 */
package firstinning

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.migration.AppHelper
import app.migration.PlayerResolver
import app.migration.Result
import com.calratix.scorer.data.db.applyMatchSetting
import com.calratix.scorer.exceptions.NoPlayerFoundException
import com.calratix.scorer.models.Batting
import com.calratix.scorer.models.Bowling
import com.calratix.scorer.models.Inning
import com.calratix.scorer.models.Match
import com.calratix.scorer.models.MatchInfo
import com.calratix.scorer.models.MatchSetting
import com.calratix.scorer.models.Over
import com.calratix.scorer.models.Partnership
import com.calratix.scorer.models.Player
import com.calratix.scorer.models.StartInningInfo
import com.calratix.scorer.models.Team
import com.calratix.scorer.models.support.PlayerIdAndStatsId
import java.util.Collections
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import database.DbHelperDelegate

/**
 * Injected with the database delegate, which serves the squad query, player resolution, the match
 * save and applying settings.
 */
class FirstInningViewModel @Inject constructor(
    private val appDataManager: DbHelperDelegate
) : ViewModel() {

    /**
     * Every team-id lookup reads this, so calling findPlayers or startMatch before it is set
     * throws UninitializedPropertyAccessException.
     */
    lateinit var startInningInfo: StartInningInfo
    /**
     * Passed unchanged to applyMatchSetting after the match is saved, whether null or not.
     */
    var matchSetting: MatchSetting? = null

    /**
     * Players picked from the loaded lists. When one is null, startMatch resolves the matching
     * typed name instead.
     */
    var striker: Player? = null
    var nonStriker: Player? = null
    var bowler: Player? = null


    /**
     * The first of each pair is the team and the second its sorted squad. Both are set together by
     * findPlayers and changed in place by buildMatchInfo and buildInningInfo.
     */
    private lateinit var battingTeamDetail: Pair<Team, MutableList<Player>>
    private lateinit var bowlingTeamDetail: Pair<Team, MutableList<Player>>

    // mutable live data for state

    private val stateMutable = MutableLiveData<FirstInningState>()
    /**
     * Written only by startMatch; true means the striker and non-striker came out as the same
     * player id.
     */
    private val loadingMutable = MutableLiveData<Boolean>()
    /**
     * Carries startMatch's outcome: Loading at the start, then Success with the saved match id or
     * Error with the exception's message.
     */
    private val messagesMutable = MutableLiveData<Result<String>>()

    // live data for state
    val state: LiveData<FirstInningState> = stateMutable
    val loading: LiveData<Boolean> = loadingMutable
    val messages: LiveData<Result<String>> = messagesMutable


    //**************************************************************************
    //*****************************Model********** ****************************
    //**************************************************************************

    private fun getBattingTeamId(): String {
        // The toss winner bats when it opted for BAT; the toss loser bats when the winner opted
        // for BOWL. Any other optedTo value makes teamTwo bat, whoever won the toss.
        return if (startInningInfo.tossWonBy == startInningInfo.teamOneId) {
            // Example: with teamOneId A and teamTwoId B, tossWonBy A and optedTo BOWL gives B
            // batting, while tossWonBy B and optedTo BOWL gives A batting.
            if (startInningInfo.optedTo == Match.BAT) {
                startInningInfo.teamOneId
            } else startInningInfo.teamTwoId
        } else {
            if (startInningInfo.optedTo == Match.BOWL) {
                startInningInfo.teamOneId
            } else startInningInfo.teamTwoId
        }
    }

    private fun getBowlingTeamId(): String {
        // Mirror of getBattingTeamId: for any input it returns the other team id, so the two never
        // name the same team while teamOneId and teamTwoId differ.
        return if (startInningInfo.tossWonBy == startInningInfo.teamOneId) {
            if (startInningInfo.optedTo == Match.BAT) {
                startInningInfo.teamTwoId
            } else startInningInfo.teamOneId
        } else {
            if (startInningInfo.optedTo == Match.BOWL) {
                startInningInfo.teamTwoId
            } else startInningInfo.teamOneId
        }
    }

    private fun buildInningInfo(
        userId: String,
        matchId: String,
        strikerPlayerId: String,
        nonStrikerPlayerId: String,
        bowlerPlayerId: String
    ): MatchInfo {
        // Builds the first inning around the chosen openers and bowler. Each id must be in the
        // loaded squad of its side, or NoPlayerFoundException is thrown before any record is
        // built.
        val inningInfo = MatchInfo()
        // All records built here share this one timestamp.
        val milliseconds = System.currentTimeMillis()

        inningInfo.batsmen = battingTeamDetail.second
        inningInfo.fielders = bowlingTeamDetail.second

        /// Players
        val strikerPlayer =
            inningInfo.batsmen.firstOrNull { it.documentId == strikerPlayerId }
                ?: throw NoPlayerFoundException()
        val nonStrikerPlayer =
            inningInfo.batsmen.firstOrNull { it.documentId == nonStrikerPlayerId }
                ?: throw NoPlayerFoundException()
        val bowlerPlayer =
            inningInfo.fielders.firstOrNull { it.documentId == bowlerPlayerId }
                ?: throw NoPlayerFoundException()

        // The match id is added to each selected player's history in memory; the players are the
        // same objects held in the squads placed on the MatchInfo.
        strikerPlayer.matchesPlayed.add(matchId)
        nonStrikerPlayer.matchesPlayed.add(matchId)
        bowlerPlayer.matchesPlayed.add(matchId)

        /// Inning
        val inning = Inning()
        // Every record gets a fresh id from generateUniqueName with a type prefix. The inning's id
        // comes first because the batting, partnership, over and bowling references below point to
        // it.
        inning.documentId = AppHelper.generateUniqueName("Inning-")
        inning.battingTeamId = getBattingTeamId()
        inning.battingTeamName = battingTeamDetail.first.name
        inning.bowlingTeamId = getBowlingTeamId()
        inning.bowlingTeamName = bowlingTeamDetail.first.name
        inning.matchId = matchId
        // Inning type 1 marks this as the first inning.
        inning.inningType = Inning.FIRST
        inning.createdDate = milliseconds
        inning.updatedDate = milliseconds
        inning.ownerId = userId

        /// Batting
        val strikerBattingStats = Batting()
        strikerBattingStats.documentId = AppHelper.generateUniqueName("Batting-")
        // getBattingTeamId reads only startInningInfo, so each call gives the same id and the
        // inning, both batting records and the partnership agree on one batting team.
        strikerBattingStats.teamId = getBattingTeamId()
        strikerBattingStats.matchId = matchId
        strikerBattingStats.playerId = strikerPlayer.documentId
        strikerBattingStats.ownerId = userId
        strikerBattingStats.isOnStrike = true
        // Striker and non-striker get batting orders 1 and 2, so the next batsman in would be 3.
        strikerBattingStats.battingOrder = 1
        strikerBattingStats.createdDate = milliseconds
        strikerBattingStats.updatedDate = milliseconds
        // The new stats id is appended to the player's own list, linking the player to this
        // batting record.
        strikerPlayer.battingStats.add(strikerBattingStats.documentId)
        // The two current batsmen are stored as player-and-stats references; type 1 marks batting
        // stats and only the striker carries onStrike true.
        inning.currentBatsmen.add(
            PlayerIdAndStatsId().apply {
                this.playerId = strikerPlayer.documentId
                this.statsId = strikerBattingStats.documentId
                this.referenceId = inning.documentId
                this.type = PlayerIdAndStatsId.TYPE_BATTING
                this.isOnStrike = true
            }
        )

        val nonStrikerBattingStats = Batting()
        nonStrikerBattingStats.documentId = AppHelper.generateUniqueName("Batting-")
        nonStrikerBattingStats.teamId = getBattingTeamId()
        nonStrikerBattingStats.matchId = matchId
        nonStrikerBattingStats.playerId = nonStrikerPlayer.documentId
        nonStrikerBattingStats.ownerId = userId
        nonStrikerBattingStats.isOnStrike = false
        nonStrikerBattingStats.battingOrder = 2
        nonStrikerBattingStats.createdDate = milliseconds
        nonStrikerBattingStats.updatedDate = milliseconds
        nonStrikerPlayer.battingStats.add(nonStrikerBattingStats.documentId)
        // The non-striker's reference differs from the striker's only in its ids and in isOnStrike
        // being false, so currentBatsmen holds exactly two entries after this.
        inning.currentBatsmen.add(
            PlayerIdAndStatsId().apply {
                this.playerId = nonStrikerPlayer.documentId
                this.statsId = nonStrikerBattingStats.documentId
                this.referenceId = inning.documentId
                this.type = PlayerIdAndStatsId.TYPE_BATTING
                this.isOnStrike = false
            }
        )

        // The partnership is kept on the MatchInfo as a full object, while the inning keeps only
        // its id.
        val partnership = Partnership()
        partnership.documentId = AppHelper.generateUniqueName("Partnership-")
        partnership.teamId = getBattingTeamId()
        partnership.matchId = matchId
        partnership.inningId = inning.documentId
        partnership.ownerId = userId
        partnership.createdDate = milliseconds
        partnership.updatedDate = milliseconds

        partnership.player1Id = strikerPlayer.documentId
        partnership.player1Name = strikerPlayer.name
        partnership.player2Id = nonStrikerPlayer.documentId
        partnership.player2Name = nonStrikerPlayer.name

        // The opening partnership is both the current one and the first entry in the inning's
        // partnership list.
        inning.currentPartnership = partnership.documentId
        inning.partnerships.add(partnership.documentId)
        inningInfo.partnership = partnership


        /// Bowling
        val bowlingStats = Bowling()
        bowlingStats.documentId = AppHelper.generateUniqueName("Bowling-")
        bowlingStats.teamId = getBowlingTeamId()
        bowlingStats.matchId = matchId
        bowlingStats.playerId = bowlerPlayer.documentId
        bowlingStats.ownerId = userId
        // The opening bowler gets bowling order 1, just as the openers get batting orders 1 and 2.
        bowlingStats.bowlingOrder = 1
        bowlingStats.createdDate = milliseconds
        bowlingStats.updatedDate = milliseconds

        val over = Over()
        over.documentId = AppHelper.generateUniqueName("Over-")
        over.createdDate = milliseconds
        over.updatedDate = milliseconds
        over.ownerId = userId
        over.matchId = matchId
        over.inningId = inning.documentId
        // Overs are numbered from 1 within the inning.
        over.overNo = 1
        over.playerId = bowlerPlayer.documentId
        over.teamId = getBowlingTeamId()

        // The first over's id is stored on both the inning and the bowler's stats, so both point
        // at over 1.
        inning.currentOver = over.documentId
        bowlingStats.currentOver = over.documentId

        bowlerPlayer.bowlingStats.add(bowlingStats.documentId)
        // Unlike currentBatsmen, which is a list of two references, the bowler is a single
        // reference set directly on the inning.
        inning.currentBowler =
            PlayerIdAndStatsId().apply {
                this.playerId = bowlerPlayer.documentId
                this.statsId = bowlingStats.documentId
                this.referenceId = inning.documentId
                // Type 2 marks this reference as bowling stats, as against type 1 for the batsmen.
                this.type = PlayerIdAndStatsId.TYPE_BOWLING
            }

        // The returned MatchInfo carries the squads, inning, both batting stats, the bowling
        // stats, over and partnership, and buildMatchInfo then adds the match and both teams.
        inningInfo.over = over
        inningInfo.strikerBattingStats = strikerBattingStats
        inningInfo.nonStrikerBattingStats = nonStrikerBattingStats
        inningInfo.currentBowlerBowlingStats = bowlingStats
        inningInfo.inning = inning

        return inningInfo

    }

    private fun buildMatchInfo(
        userId: String,
        strikerPlayerId: String,
        nonStrikerPlayerId: String,
        bowlerPlayerId: String
    ): MatchInfo {
        // One timestamp is taken and reused, so the match, team updates and every child record
        // share the same created and updated date.
        val matchId = AppHelper.generateUniqueName("Match-")
        val milliseconds = System.currentTimeMillis()
        val match = Match()
        match.documentId = matchId
        match.createdDate = milliseconds
        match.updatedDate = milliseconds
        // Toss, match overs and the per-bowler limit are copied straight from startInningInfo,
        // with maxOvers stored as maxOversPerBowler.
        match.optedTo = startInningInfo.optedTo
        match.tossWonBy = startInningInfo.tossWonBy
        match.overs = startInningInfo.overs
        match.maxOversPerBowler = startInningInfo.maxOvers
        // The match is built already in the started status, with overs analysis turned on.
        match.status = Match.STARTED
        match.ownerId = userId
        match.isOversAnalysisSupported = true

        //update team stats
        battingTeamDetail.first.apply {
            // Both teams get the match recorded as played and as no result up front; the no-result
            // entry stands until the match is decided.
            this.matchesPlayed.add(matchId)
            this.matchesNoResult.add(matchId)
            this.updatedDate = milliseconds
        }
        // teamOne of the match is always the batting team and teamTwo the bowling team, whatever
        // the order in startInningInfo.
        match.teamOneId = battingTeamDetail.first.documentId

        bowlingTeamDetail.first.apply {
            this.matchesPlayed.add(matchId)
            this.matchesNoResult.add(matchId)
            this.updatedDate = milliseconds
        }
        match.teamTwoId = bowlingTeamDetail.first.documentId

        // When an id is not in its squad, buildInningInfo throws NoPlayerFoundException after both
        // teams already hold the match id in matchesPlayed and matchesNoResult in memory.
        val inningInfo =
            buildInningInfo(
                userId,
                matchId,
                strikerPlayerId,
                nonStrikerPlayerId,
                bowlerPlayerId
            )
        // The inning is built after the teams are updated and its id is added to the match's
        // innings list.
        match.innings.add(inningInfo.inning.documentId)
        inningInfo.match = match
        inningInfo.teamOne = battingTeamDetail.first
        inningInfo.teamTwo = bowlingTeamDetail.first
        return inningInfo

    }

    /**
     * Typed names are used only for players not picked. The work runs on the IO dispatcher, and
     * any exception inside it, an unknown player included, ends as a Result.Error in messages.
     */
    fun startMatch(userId: String, strikerName: String, nonStrikerName: String, bowlerName: String) {
        viewModelScope.launch {
            // The picked players are copied into locals on the main thread, so later changes to
            // these fields do not affect this run.
            val manStrikerPlayer = striker
            val manNonStrikerPlayer = nonStriker
            val manBowlerPlayer = bowler

            // Loading is reset to false before each attempt, so a true posted by an earlier
            // striker clash does not linger.
            loadingMutable.value = false

            // Result.Loading is set directly on the main thread, while the later Success or Error
            // is posted from the IO context.
            messagesMutable.value = Result.Loading
            try {
                withContext(Dispatchers.IO) {
                    val strikerPlayerId = if (manStrikerPlayer != null) {
                        manStrikerPlayer.documentId
                    } else {
                        // With no player picked, the typed name is resolved against the batting team's
                        // loaded squad, so findPlayers must have finished first or battingTeamDetail
                        // is uninitialised.
                        PlayerResolver.resolvePlayer(
                            appDataManager, userId, strikerName, getBattingTeamId(),
                            battingTeamDetail.second
                        ).documentId
                    }

                    val nonStrikerPlayerId = if (manNonStrikerPlayer != null)
                        manNonStrikerPlayer.documentId
                    else {
                        PlayerResolver.resolvePlayer(
                            appDataManager,
                            userId,
                            nonStrikerName,
                            getBattingTeamId(),
                            battingTeamDetail.second
                        ).documentId
                    }

                    //Both the striker and non striker can't be same.
                    if (strikerPlayerId == nonStrikerPlayerId) {
                        // Example: the same player picked as both striker and non-striker gives
                        // equal ids, so loading becomes true and the block returns before the
                        // bowler is resolved or anything is saved, leaving messages at
                        // Result.Loading.
                        loadingMutable.postValue(true)
                        return@withContext
                    }

                    // The bowler is resolved only after the clash check, so a rejected pair of
                    // batsmen never triggers a bowler lookup.
                    val bowlerPlayerId = if (manBowlerPlayer != null)
                        manBowlerPlayer.documentId
                    else {
                        PlayerResolver.resolvePlayer(
                            appDataManager,
                            userId,
                            bowlerName,
                            getBowlingTeamId(),
                            bowlingTeamDetail.second
                        ).documentId
                    }

                    val matchInfo =
                        buildMatchInfo(
                            userId,
                            strikerPlayerId,
                            nonStrikerPlayerId,
                            bowlerPlayerId
                        )
                    // The match must be created before its settings are applied, because
                    // applyMatchSetting needs the id returned here.
                    val createdMatchId = appDataManager.saveMatchInfo(matchInfo)
                    appDataManager.applyMatchSetting(userId, createdMatchId, matchSetting)
                    // Success carries the id that saveMatchInfo returned, which the screen
                    // receives through messages.
                    messagesMutable.postValue(Result.Success(createdMatchId))
                }
            } catch (e: Exception) {
                // Catches any exception from the IO block, such as NoPlayerFoundException or a
                // throwing save. When the exception has no message, its toString is used instead.
                messagesMutable.postValue(Result.Error(e.message ?: e.toString(), e))
            }
        }
    }

    //**************************************************************************
    //*****************************View*****************************************
    //**************************************************************************

    fun findPlayers(userId: String) {

        viewModelScope.launch {
            // Loading is shown before the IO query; Loaded is posted with both teams once the
            // query returns.
            stateMutable.value = FirstInningState.Loading

            val teams = withContext(Dispatchers.IO) {
                val teams = appDataManager.getTeamsWithPlayers(
                    userId,
                    getBattingTeamId(),
                    getBowlingTeamId()
                )

                // The two pairs are read by position: index 0 is taken as the batting team and
                // index 1 as the bowling team, matching the order the ids are passed in.
                val (battingTeam, battingPlayers) = teams[0]
                val (bowlingTeam, bowlingPlayers) = teams[1]

                // Both squads are sorted in place before being stored, so the lists shown in the
                // Loaded state and later searched by buildInningInfo keep team order.
                Collections.sort(battingPlayers, Player.TEAM_ORDER_COMPARATOR)
                Collections.sort(bowlingPlayers, Player.TEAM_ORDER_COMPARATOR)

                // toMutableList copies each sorted list, so the stored squads are new lists in the
                // same order. The !! on each team throws NullPointerException if the query gave a
                // null team.
                return@withContext listOf(
                    Pair(battingTeam!!, battingPlayers.toMutableList()),
                    Pair(bowlingTeam!!, bowlingPlayers.toMutableList())
                )
            }

            // These lateinit fields are set only here, on the main thread after the IO work;
            // startMatch and the build methods read them and fail if called before this.
            battingTeamDetail = teams[0]
            bowlingTeamDetail = teams[1]

            // Loaded holds the same pairs as the fields, so the screen shows the very squads that
            // later builds search and change.
            stateMutable.value = FirstInningState.Loaded(battingTeamDetail, bowlingTeamDetail)
        }
    }
}
