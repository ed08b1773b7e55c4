/*
 * Builds and saves the second inning of a match from three chosen or typed players. The screen
 * sets the striker, non-striker and bowler and fills startInningInfo and currentMatch.
 * startSecondInning resolves any missing player by name. createInning then builds the inning with
 * its batting, bowling, partnership and over records, links them into currentMatch and gathers
 * them in updatedEntities. startSecondInning adds the match, writes the whole set with
 * saveEntities and posts to successLiveData. loadingLiveData is set false at the start and true
 * when both batsmen resolve to the same player.
 */
package app.inning

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import database.DbHelperDelegate
import timber.log.Timber
import app.migration.AppHelper
import app.migration.PlayerResolver

import com.calratix.scorer.data.db.saveEntities
import com.calratix.scorer.exceptions.NoPlayerFoundException
import com.calratix.scorer.models.Batting
import com.calratix.scorer.models.Bowling
import com.calratix.scorer.models.CurrentMatch
import com.calratix.scorer.models.Inning
import com.calratix.scorer.models.Over
import com.calratix.scorer.models.Partnership
import com.calratix.scorer.models.Player
import com.calratix.scorer.models.StartInningInfo
import com.calratix.scorer.models.support.PlayerIdAndStatsId

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SecondInningViewModel @Inject constructor(private val appDataManager: DbHelperDelegate) :
    ViewModel() {

    /**
     * Records to write in one saveEntities call; the linked set keeps insertion order and holds an
     * equal entity only once.
     */
    private val updatedEntities: MutableSet<Any> = LinkedHashSet()

    /**
     * Running start job, kept so a second call during a running write is ignored and no second
     * inning is created.
     */
    private var startInningJob: Job? = null

    /**
     * Set false when a start begins and true when striker and non-striker are the same player.
     */
    private val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Posted true only after saveEntities has returned.
     */
    private val successLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Both must be set before any team list or start call, or the lateinit access throws.
     */
    lateinit var startInningInfo: StartInningInfo
    lateinit var currentMatch: CurrentMatch

    /**
     * Players picked on the screen; a null one is resolved by the typed name when the inning
     * starts.
     */
    private var striker: Player? = null
    private var nonStriker: Player? = null
    private var bowler: Player? = null

    fun setStriker(striker: Player?) {
        this.striker = striker
    }

    fun setNonStriker(nonStriker: Player?) {
        this.nonStriker = nonStriker
    }

    fun setBowler(bowler: Player?) {
        this.bowler = bowler
    }

    fun getStriker(): Player? {
        return striker
    }

    fun getNonStriker(): Player? {
        return nonStriker
    }

    fun getBowler(): Player? {
        return bowler
    }

    /**
     * In this screen teamOneId always bats and teamTwoId always bowls. The lists are the match's
     * own team lists, so a player made up here joins the team in the match.
     */
    fun getBattingTeamPlayers(): MutableList<Player> {
        return currentMatch.findPlayerByTeam(startInningInfo.teamOneId) as MutableList<Player>
    }

    fun getBowlingTeamPlayers(): MutableList<Player> {
        return currentMatch.findPlayerByTeam(startInningInfo.teamTwoId) as MutableList<Player>
    }

    fun getLoadingLiveDataValue(): LiveData<Boolean> {
        return loadingLiveData
    }

    fun getSuccessLiveDataValue(): LiveData<Boolean> {
        return successLiveData
    }

    /**
     * Runs the whole start in viewModelScope: players are resolved and createInning runs on
     * Dispatchers.Default, then everything is saved in one write.
     */
    fun startSecondInning(
        userId: String,
        strikerName: String,
        nonStrikerName: String,
        bowlerName: String
    ) {
        // A repeat tap while the job is active returns here, before any state is touched.
        if (startInningJob?.isActive == true) return
        startInningJob = viewModelScope.launch {
            // Empties the set so records from an earlier run are not written again.
            updatedEntities.clear()

            // The selections are copied into locals before the thread switch, so setter calls made
            // later do not change this run.
            val striker = getStriker()
            val nonStriker = getNonStriker()
            val bowler = getBowler()
            // Assigned with value because viewModelScope runs this on the main thread; inside
            // withContext the code uses postValue instead.
            loadingLiveData.value = false
            withContext(Dispatchers.Default) {
                // A selected player's id wins; otherwise PlayerResolver is given the typed name,
                // the batting team id and that team's list.
                val strikerId = striker?.documentId ?: PlayerResolver.resolvePlayer(
                    appDataManager,
                    userId,
                    strikerName,
                    startInningInfo.teamOneId,
                    getBattingTeamPlayers()
                ).documentId
                val nonStrikerId = nonStriker?.documentId ?: PlayerResolver.resolvePlayer(
                    appDataManager,
                    userId,
                    nonStrikerName,
                    startInningInfo.teamOneId,
                    getBattingTeamPlayers()
                ).documentId

                // Only the two batsmen are compared; the bowler is resolved afterwards from the
                // other team's list.
                if (strikerId == nonStrikerId) {
                    // Striker cannot be nonStriker
                    loadingLiveData.postValue(true)
                    return@withContext
                }
                // The bowler is resolved against teamTwoId and the bowling list, the same as the
                // batsmen but for the fielding side.
                val bowlerId = bowler?.documentId ?: PlayerResolver.resolvePlayer(
                    appDataManager,
                    userId,
                    bowlerName,
                    startInningInfo.teamTwoId,
                    getBowlingTeamPlayers()
                ).documentId
                // If createInning throws NoPlayerFoundException, none of the steps below run and
                // nothing is saved.
                val inning = createInning(userId, currentMatch.match.documentId, strikerId, nonStrikerId, bowlerId)
                // The new inning id is recorded in three places: the match record, the in-memory
                // inning list and the key list.
                currentMatch.match.innings.add(inning.documentId)
                currentMatch.innings = currentMatch.innings + inning
                currentMatch.inningKeys.add(inning.documentId)
                // currentMatch.over was set to the new first over inside createInning, so it is
                // non-null here.
                currentMatch.addOver(currentMatch.over!!)
                // The match goes in last, after the nine records createInning added, because its
                // innings list changed above.
                updatedEntities.add(currentMatch.match)
                // With three different players the set holds ten entries: nine from createInning
                // plus the match.
                Timber.d("Calling write:- " + updatedEntities.size)
                saveEntities(appDataManager, updatedEntities)
                successLiveData.postValue(true)
            }
        }
    }

    /**
     * Looks up each id in its team list and throws NoPlayerFoundException when one is absent. It
     * then creates the inning and its linked records, points them at each other and at
     * currentMatch, and adds all of them to updatedEntities.
     */
    private fun createInning(
        ownerId: String,
        matchId: String,
        strikerId: String?,
        nonStrikerId: String?,
        bowlerId: String?
    ): Inning {
        // A resolved name must appear in getBattingTeamPlayers by documentId, or this lookup
        // fails.
        val striker: Player =
            getBattingTeamPlayers().firstOrNull { player -> player.documentId == strikerId }
                ?: throw NoPlayerFoundException()
        val nonStriker: Player =
            getBattingTeamPlayers().firstOrNull { out -> out.documentId == nonStrikerId }
                ?: throw NoPlayerFoundException()
        val bowler: Player =
            getBowlingTeamPlayers().firstOrNull { player -> player.documentId == bowlerId }
                ?: throw NoPlayerFoundException()
        // One timestamp is shared, so every record made here has equal created and updated dates.
        val currentTime = System.currentTimeMillis()
        val inning = Inning()
        inning.documentId = AppHelper.generateUniqueName("Inning-")
        inning.battingTeamId = startInningInfo.teamOneId
        inning.battingTeamName = currentMatch.getTeamName(startInningInfo.teamOneId)
        inning.bowlingTeamId = startInningInfo.teamTwoId
        inning.bowlingTeamName = currentMatch.getTeamName(startInningInfo.teamTwoId)
        inning.matchId = matchId
        // Marks this inning as the second.
        inning.inningType = Inning.SECOND
        inning.createdDate = currentTime
        inning.updatedDate = currentTime
        inning.ownerId = ownerId
        val strikerBattingStats = Batting()
        strikerBattingStats.documentId = AppHelper.generateUniqueName("Batting-")
        strikerBattingStats.teamId = startInningInfo.teamOneId
        strikerBattingStats.matchId = matchId
        strikerBattingStats.playerId = striker.documentId
        strikerBattingStats.ownerId = ownerId
        // The striker takes batting order 1 and is on strike; the non-striker below gets order 2
        // and is off strike.
        strikerBattingStats.isOnStrike = true
        strikerBattingStats.battingOrder = 1
        strikerBattingStats.createdDate = currentTime
        strikerBattingStats.updatedDate = currentTime
        // The player keeps the stats id, which is why the player object is also saved at the end.
        striker.battingStats.add(strikerBattingStats.documentId)
        // The contains check stops the same match id from being listed twice for a player.
        if (!striker.matchesPlayed.contains(matchId)) striker.matchesPlayed.add(matchId)
        // Batsman link entries use type 1 and the bowler's entry uses type 2; each ties a player
        // to a stats record and to this inning.
        inning.currentBatsmen.add(
            PlayerIdAndStatsId().apply {
                playerId = striker.documentId
                statsId = strikerBattingStats.documentId
                referenceId = inning.documentId
                type = 1
                isOnStrike = true
            }
        )
        // currentMatch is updated in memory together with the records, so it matches what is
        // saved.
        currentMatch.strikerBattingStats = strikerBattingStats
        currentMatch.battingStats.add(strikerBattingStats)
        currentMatch.updateBatsman(striker, inning.battingTeamId)
        val nonStrikerBatting = Batting()
        nonStrikerBatting.documentId = AppHelper.generateUniqueName("Batting-")
        nonStrikerBatting.teamId = startInningInfo.teamOneId
        nonStrikerBatting.matchId = matchId
        nonStrikerBatting.playerId = nonStriker.documentId
        nonStrikerBatting.ownerId = ownerId
        nonStrikerBatting.isOnStrike = false
        nonStrikerBatting.battingOrder = 2
        nonStrikerBatting.createdDate = currentTime
        nonStrikerBatting.updatedDate = currentTime
        nonStriker.battingStats.add(nonStrikerBatting.documentId)
        if (!nonStriker.matchesPlayed.contains(matchId)) nonStriker.matchesPlayed.add(matchId)
        inning.currentBatsmen.add(
            PlayerIdAndStatsId().apply {
                playerId = nonStriker.documentId
                statsId = nonStrikerBatting.documentId
                referenceId = inning.documentId
                type = 1
                isOnStrike = false
            }
        )
        currentMatch.nonStrikerBattingStats = nonStrikerBatting
        currentMatch.battingStats.add(nonStrikerBatting)
        currentMatch.updateBatsman(nonStriker, inning.battingTeamId)
        // The opening partnership sets the striker as player1 and the non-striker as player2; the
        // inning stores it both as current and in its list.
        val partnership = Partnership()
        partnership.documentId = AppHelper.generateUniqueName("Partnership-")
        partnership.teamId = startInningInfo.teamOneId
        partnership.matchId = matchId
        partnership.inningId = inning.documentId
        partnership.ownerId = ownerId
        partnership.createdDate = currentTime
        partnership.updatedDate = currentTime
        partnership.player1Id = striker.documentId
        partnership.player1Name = striker.name
        partnership.player2Id = nonStriker.documentId
        partnership.player2Name = nonStriker.name
        inning.currentPartnership = partnership.documentId
        inning.partnerships.add(partnership.documentId)
        currentMatch.partnerships.add(partnership)
        val bowlerBowlingStats = Bowling()
        bowlerBowlingStats.documentId = AppHelper.generateUniqueName("Bowling-")
        // The bowling side, as for the over below.
        bowlerBowlingStats.teamId = startInningInfo.teamTwoId
        bowlerBowlingStats.matchId = matchId
        bowlerBowlingStats.playerId = bowler.documentId
        bowlerBowlingStats.ownerId = ownerId
        // The opening bowler gets bowling order 1 and, below, bowls over number 1.
        bowlerBowlingStats.bowlingOrder = 1
        bowlerBowlingStats.createdDate = currentTime
        bowlerBowlingStats.updatedDate = currentTime
        val over = Over()
        over.documentId = AppHelper.generateUniqueName("Over-")
        over.createdDate = currentTime
        over.updatedDate = currentTime
        over.ownerId = ownerId
        over.matchId = matchId
        over.inningId = inning.documentId
        over.overNo = 1
        over.playerId = bowler.documentId
        over.teamId = startInningInfo.teamTwoId
        // The inning and the bowler's stats both point to this over as their current one.
        inning.currentOver = over.documentId
        bowlerBowlingStats.currentOver = over.documentId
        bowler.bowlingStats.add(bowlerBowlingStats.documentId)
        if (!bowler.matchesPlayed.contains(matchId)) bowler.matchesPlayed.add(matchId)
        inning.currentBowler = PlayerIdAndStatsId().apply {
            playerId = bowler.documentId
            statsId = bowlerBowlingStats.documentId
            referenceId = inning.documentId
            type = 2
        }
        currentMatch.currentBowlerBowlingStats = bowlerBowlingStats
        currentMatch.bowlingStats.add(bowlerBowlingStats)
        currentMatch.updateBowler(bowler, inning.battingTeamId)
        // startSecondInning reads this field right after this method returns, to add the over to
        // the match.
        currentMatch.over = over
        // Nine records are added; the three players are included because their stats lists and
        // matchesPlayed changed above.
        updatedEntities.add(inning)
        updatedEntities.add(strikerBattingStats)
        updatedEntities.add(striker)
        updatedEntities.add(nonStrikerBatting)
        updatedEntities.add(nonStriker)
        updatedEntities.add(partnership)
        updatedEntities.add(over)
        updatedEntities.add(bowlerBowlingStats)
        updatedEntities.add(bowler)
        return inning
    }

}
