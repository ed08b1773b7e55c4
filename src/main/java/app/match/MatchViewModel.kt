/*
 * Holds one match being scored and applies each scoring action to it in memory: recording a ball,
 * a wicket or a retirement, swapping strike, changing the bowler, ending an over and undoing the
 * last entry. Every action edits the shared CurrentMatch in mCurrentMatch. It keeps the inning's
 * currentBatsmen list (slot 0 striker, slot 1 non-striker) in step with the striker and
 * non-striker stats. It also adds each changed object to pendingWrites or pendingDeletes, and
 * nothing reaches the database until saveMatchState runs updateMatch. findMatch must finish first,
 * because almost every member reads the lateinit mCurrentMatch.
 */
package app.match

import androidx.lifecycle.LiveData
import timber.log.Timber
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import database.DbHelperDelegate
import app.migration.AppHelper
import app.migration.CricketCalculator
import app.migration.DialogResult
import app.migration.ResourceProvider
import app.migration.Result
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calratix.scorer.R
import com.calratix.scorer.data.db.deleteBySimpleCricketObjects
import com.calratix.scorer.data.db.writeAll
import com.calratix.scorer.exceptions.BattingStatsNotFoundException
import com.calratix.scorer.exceptions.BowlingStatsNotFoundException
import com.calratix.scorer.exceptions.CurrentOverNotFoundException
import com.calratix.scorer.exceptions.FieldingStatsNotFoundException
import com.calratix.scorer.exceptions.PartnershipsNotFoundException
import com.calratix.scorer.models.Ball
import com.calratix.scorer.models.Batting
import com.calratix.scorer.models.Bowling
import com.calratix.scorer.models.CurrentMatch
import com.calratix.scorer.models.Fielding
import com.calratix.scorer.models.Inning
import com.calratix.scorer.models.Match
import com.calratix.scorer.models.MatchResult
import com.calratix.scorer.models.Over
import com.calratix.scorer.models.Partnership
import com.calratix.scorer.models.Player
import com.calratix.scorer.models.Retirement
import com.calratix.scorer.models.StartInningInfo
import com.calratix.scorer.models.Team
import com.calratix.scorer.models.Wicket
import com.calratix.scorer.models.support.PlayerIdAndStatsId
import java.util.Collections
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Built by injection. resourceProvider is read only by computeMatchResult for the result
 * description strings. appDataManager loads the match in findMatch and receives the queued writes
 * and deletes in updateMatch.
 */
class MatchViewModel @Inject constructor(
    private val resourceProvider: ResourceProvider,
    val appDataManager: DbHelperDelegate
) : ViewModel() {
    var isDirty = false

    /**
     * Within this class it is set only in findMatch, after the load completes. Until then, reading
     * it or any getter built on it, such as currentInning, maxWickets or isOverComplete, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mCurrentMatch: CurrentMatch

    val currentMatch: CurrentMatch
        get() = mCurrentMatch

    /**
     * Set to Loading while findMatch reads the database, then to Success with the same
     * CurrentMatch instance after a load, a bowler change or a wicket with a new batsman.
     * recordBall, swapStrike, retirePlayer and undo change that instance without posting a new
     * value.
     */
    private val matchState = MutableLiveData<Result<CurrentMatch>>()
    /**
     * Set to Confirmed when updateMatch starts with something queued, and posted as Dismissed when
     * its IO block finishes. Dismissed is posted even when both sets were empty and no Confirmed
     * was sent.
     */
    private val uiState = MutableLiveData<DialogResult>()

    // objects to be saved and objects to be deleted on the next sync
    private val pendingWrites = mutableSetOf<Any>()
    /**
     * Because both are sets, an object queued by several steps, such as the inning, is written
     * once per save. Whether two entries count as the same object depends on how the model classes
     * define equality.
     */
    private val pendingDeletes = mutableSetOf<Any>()

    /**
     * Read once from the first loaded match and then cached. A later change to hasMatchSetting, or
     * a second findMatch for another match, does not change it. maxWickets, runsForNoBall,
     * runsForWideBall and both extra-ball flags branch on this value.
     */
    val isMatchSettingEnabled: Boolean by lazy { mCurrentMatch.hasMatchSetting }

    val currentInning: Inning
        get() = mCurrentMatch.currentInning

    /**
     * The striker comes first and the non-striker second, as CurrentMatch holds them. Either may
     * be null, so callers check each side before use.
     */
    val currentBattingStats: Pair<Batting?, Batting?>
        get() = mCurrentMatch.currentBatsmen

    val currentBowlingStats: Bowling?
        get() = mCurrentMatch.currentBowler

    /**
     * Returns (batting, bowling) for getStartInningInfo. Team two comes first when team one won
     * the toss and opted to bat, or when team two won and opted to bowl. Every other case,
     * including a tossWonBy that matches neither team, puts team one first.
     */
    private fun getBattingAndBowlingTeams(): Pair<Team, Team> {
        val match = mCurrentMatch.match
        return if ((match.tossWonBy == mCurrentMatch.teamOne.documentId && match.optedTo == Match.BAT) ||
            (match.tossWonBy == mCurrentMatch.teamTwo.documentId && match.optedTo == Match.BOWL)) {
            Pair(mCurrentMatch.teamTwo, mCurrentMatch.teamOne)
        } else {
            Pair(mCurrentMatch.teamOne, mCurrentMatch.teamTwo)
        }
    }

    /**
     * Renames the player behind the current bowling stat and queues that player. It does nothing
     * when there is no current bowler, and the name is saved only on the next saveMatchState.
     */
    fun setBowlerName(name: String) {
        currentBowlingStats?.let { bowling ->
            val player = mCurrentMatch.findPlayer(bowling.playerId)
            player.name = name
            pendingWrites.add(player)
        }
    }

    /**
     * Does the same for the non-striker; it does nothing when that side of currentBattingStats is
     * null.
     */
    fun setNonStrikerName(name: String) {
        currentBattingStats.second?.let { batting ->
            val player = mCurrentMatch.findPlayer(batting.playerId)
            player.name = name
            pendingWrites.add(player)
        }
    }

    /**
     * Does the same for the striker; it does nothing when there is no striker stat.
     */
    fun setStrikerName(name: String) {
        currentBattingStats.first?.let { batting ->
            val player = mCurrentMatch.findPlayer(batting.playerId)
            player.name = name
            pendingWrites.add(player)
        }
    }

    /**
     * Retires the batsman in retiredPlayerDetails as not out and, when player is not null, brings
     * player in beside the batsman who stays. It adds a RETIRED_NOT_OUT ball to the current over
     * and creates a Retirement that records who retired, who stayed, the strike and the over
     * position. The retired stat is marked out with that type. A replacement also gets a new
     * Partnership that is chained back to the old one. undoLastBallInternal reads exactly these
     * fields to reverse the retirement.
     */
    fun retirePlayer(
        userId: String,
        retiredPlayerDetails: Pair<Player?, Batting?>,
        player: Player?
    ) {
        // One timestamp is used for every object created or touched here, so they all share
        // createdDate and updatedDate.
        val createdDate = System.currentTimeMillis()

        // Both halves of retiredPlayerDetails are required; a null half throws
        // NullPointerException before anything is changed.
        val batsmanOnStrike = retiredPlayerDetails.first!!
        val batsmanOnStrikeBattingStat = retiredPlayerDetails.second!!
        // This is true when the retiring batsman is not the current striker, that is, the
        // non-striker retires. It decides which currentBatsmen slot the replacement takes. The !!
        // throws when there is no striker stat.
        val strikerChanged = currentBattingStats.first!!.playerId != batsmanOnStrike.documentId

        // This is the other batsman at the crease. first throws NoSuchElementException if no entry
        // carries a different player id.
        val partnerShipBatsman = currentInning.currentBatsmen.first { it.playerId != batsmanOnStrike.documentId }

        // These three lookups throw before any object is changed, so a missing bowler, partnership
        // or over leaves the match as it was.
        val currentBowler = mCurrentMatch.currentBowler ?: throw BowlingStatsNotFoundException()
        val currentPartnership = mCurrentMatch.getPartnership(currentInning.currentPartnership)
            ?: throw PartnershipsNotFoundException()
        val currentOver = mCurrentMatch.over ?: throw CurrentOverNotFoundException()
        // A RETIRED_NOT_OUT ball marks a retirement; undoLastBallInternal checks for this type to
        // reverse the retirement.
        val ballItem = Ball().apply {
            batsmanId = batsmanOnStrike.documentId
            bowlerId = currentOver.playerId
            ballType = Ball.RETIRED_NOT_OUT
        }

        // The Retirement stores every id that undo needs to put both batsmen and the partnership
        // back.
        val retirement = Retirement().apply {
            documentId = AppHelper.generateUniqueName("Retirement-")
            retiredBatsmanId = batsmanOnStrike.documentId
            partnerBatsmanId = partnerShipBatsman.playerId
            bowlerId = currentBowler.playerId
            name = batsmanOnStrike.name
            matchId = mCurrentMatch.match.documentId
            inningId = currentInning.documentId
            ownerId = userId
            overId = currentOver.documentId
            retirementType = Retirement.RETIRE_NOT_OUT
            // This saves the strike at the moment of retirement. Undo uses it to put the batsman
            // back on the same end and to tell which slot to clear.
            onStrike = batsmanOnStrikeBattingStat.isOnStrike
            // over is 1-based: completed overs plus one. For example, with 3 overs done and 2
            // legal balls bowled, over is 4, while oversInString is whatever formatOvers(3, 2)
            // returns.
            over = currentInning.totalOvers.size + 1
            oversInString = CricketCalculator.formulas.formatOvers(
                currentInning.totalOvers.size,
                currentOver.getLegalBallsCount(isExtraBallForWideBall.not(), isExtraBallForNoBall.not())
            )
            this.createdDate = createdDate
            updatedDate = createdDate
        }

        // From here the retired stat counts as out. Undo sets isOut back to false and outType to
        // Wicket.NONE.
        batsmanOnStrikeBattingStat.isOut = true
        batsmanOnStrikeBattingStat.outType = Wicket.RETIRED_NOT_OUT

        // The inning keeps the id, and CurrentMatch gets a new collection built with + rather than
        // one changed in place. Undo takes the retirement away again with -.
        currentInning.retirements.add(retirement.documentId)
        mCurrentMatch.retirements = mCurrentMatch.retirements + retirement

        // undoLastBallInternal finds the Retirement through this id with !!, so a retirement ball
        // without it would throw on undo.
        ballItem.retirementId = retirement.documentId
        ballItem.referenceId = currentOver.documentId
        currentOver.addBall(ballItem)

        // With no replacement, the retired batsman keeps his currentBatsmen slot and no new
        // partnership starts. Undo sees the same player in that slot and skips the partnership
        // rollback.
        if (player == null) {
            mCurrentMatch.updateOver(currentOver)
            mCurrentMatch.updateBattingStat(batsmanOnStrikeBattingStat)
            pendingWrites.add(currentOver)
            pendingWrites.add(batsmanOnStrikeBattingStat)
            pendingWrites.add(retirement)
            pendingWrites.add(currentInning)
            return
        }

        // The retiring batsman's pair is copied into the inning's batsmen list. His slot in
        // currentBatsmen is cleared further down, when the replacement is placed.
        val retiredPair = currentInning.currentBatsmen.first { it.playerId == batsmanOnStrike.documentId }
        currentInning.batsmen.add(retiredPair)
        // A player who already has a Batting stat in this match, for example one who retired
        // earlier, gets it back reset to not out. Otherwise a new stat is created and linked to
        // the player and the match.
        var partnershipBatsman = mCurrentMatch.getBattingStatForPlayer(player.documentId)
        if (partnershipBatsman != null) {
            partnershipBatsman.updatedDate = createdDate
            partnershipBatsman.isOut = false
            partnershipBatsman.outType = Wicket.NONE
            mCurrentMatch.updateBattingStat(partnershipBatsman)
        } else {
            partnershipBatsman = Batting().apply {
                documentId = AppHelper.generateUniqueName("Batting-")
                teamId = currentInning.battingTeamId
                matchId = mCurrentMatch.match.documentId
                playerId = player.documentId
                ownerId = userId
                isOnStrike = true
                // For example, with 2 wickets down the replacement gets batting order 5.
                // recordWicket uses wickets + 2 after counting the new wicket, which gives the
                // same 5 to the batsman who comes in at the third wicket.
                battingOrder = currentInning.wickets + 3
                this.createdDate = createdDate
                updatedDate = createdDate
            }

            // interaction with player object
            if (player.matchesPlayed.contains(mCurrentMatch.match.documentId).not()) {
                // The match is added to matchesPlayed only once, however often the player comes
                // in.
                player.matchesPlayed.add(mCurrentMatch.match.documentId)
            }
            player.battingStats.add(partnershipBatsman.documentId)

            // interaction with match object
            mCurrentMatch.battingStats.add(partnershipBatsman)
        }

        // This pair names the incoming batsman. The remove below can only drop an earlier entry
        // for him if PlayerIdAndStatsId compares by value, because this instance is new.
        val pairUpdated = PlayerIdAndStatsId().apply {
            playerId = player.documentId
            statsId = partnershipBatsman.documentId
            referenceId = currentInning.documentId
            type = PlayerIdAndStatsId.TYPE_BATTING
        }

        // interaction with inning object
        currentInning.batsmen.remove(pairUpdated)

        // player1 is the batsman who stays and player2 is the incoming one. lastPartnershipId
        // links back to the old partnership so undo can make it current again.
        val currentPartnershipNewBatsmen = Partnership().apply {
            documentId = AppHelper.generateUniqueName("Partnership-")
            teamId = currentInning.battingTeamId
            matchId = mCurrentMatch.match.documentId
            inningId = currentInning.documentId
            ownerId = userId
            this.createdDate = createdDate
            updatedDate = createdDate

            // If the retiring batsman was player1, his partner player2 moves into player1. For
            // example, an old pair (A, B) with A retiring and C coming in becomes (B, C).
            player1Id = if (currentPartnership.player1Id == batsmanOnStrikeBattingStat.playerId) {
                currentPartnership.player2Id
            } else {
                currentPartnership.player1Id
            }
            player1Name = if (currentPartnership.player1Id == batsmanOnStrikeBattingStat.playerId) {
                currentPartnership.player2Name
            } else {
                currentPartnership.player1Name
            }

            player2Id = player.documentId
            player2Name = player.name
            lastPartnershipId = currentPartnership.documentId
            retirementId = retirement.documentId
        }

        // The new partnership becomes the inning's current one, so the next recordBall credits it.
        currentInning.currentPartnership = currentPartnershipNewBatsmen.documentId
        currentInning.partnerships.add(currentPartnershipNewBatsmen.documentId)

        // interaction with match object
        mCurrentMatch.partnerships.add(currentPartnershipNewBatsmen)

        // Holds the batsman who stays in, the partner of the retiring one. Both branches set his
        // strike, and he is written with the rest.
        val partnerShipBatsmanToReplace: Batting

        // Retiring striker: slot 0 is replaced by the newcomer, who takes strike, and the partner
        // stays in slot 1, off strike.
        if (strikerChanged == false) {
            partnerShipBatsmanToReplace = currentBattingStats.second ?: throw BattingStatsNotFoundException()
            // Slot 0 always holds the striker's pair, so removing it drops the retiring batsman.
            currentInning.currentBatsmen.removeAt(0)
            partnershipBatsman.isOnStrike = true
            currentInning.currentBatsmen.add(0, pairUpdated)
            partnerShipBatsmanToReplace.isOnStrike = false

            mCurrentMatch.strikerBattingStats = partnershipBatsman
            mCurrentMatch.nonStrikerBattingStats = partnerShipBatsmanToReplace
        } else {
            // Retiring non-striker: slot 1 is replaced by the newcomer, appended off strike, and
            // the partner keeps strike in slot 0.
            partnerShipBatsmanToReplace = currentBattingStats.first ?: throw BattingStatsNotFoundException()
            currentInning.currentBatsmen.removeAt(1)
            partnershipBatsman.isOnStrike = false
            currentInning.currentBatsmen.add(pairUpdated)
            partnerShipBatsmanToReplace.isOnStrike = true

            mCurrentMatch.strikerBattingStats = partnerShipBatsmanToReplace
            mCurrentMatch.nonStrikerBattingStats = partnershipBatsman
        }

        mCurrentMatch.updateOver(currentOver)
        mCurrentMatch.updateBattingStat(batsmanOnStrikeBattingStat)
        mCurrentMatch.updateBatsman(player)
        mCurrentMatch.updateBattingStat(partnerShipBatsmanToReplace)
        mCurrentMatch.updatePartnership(currentPartnershipNewBatsmen)

        // Everything this call changed is queued, and all of it is saved together on the next
        // saveMatchState.
        pendingWrites.add(currentOver)
        pendingWrites.add(batsmanOnStrikeBattingStat)
        pendingWrites.add(retirement)
        pendingWrites.add(currentInning)
        pendingWrites.add(partnershipBatsman)
        pendingWrites.add(player)
        pendingWrites.add(partnerShipBatsmanToReplace)
        pendingWrites.add(currentPartnershipNewBatsmen)
    }

    /**
     * Starts updateMatch in viewModelScope, so the save runs only while the ViewModel is alive. No
     * scoring action writes anything until this is called.
     */
    fun saveMatchState() {
        viewModelScope.launch {
            updateMatch()
        }
    }

    /**
     * Closes the current over and opens a new one for newBowler, but only when the over holds six
     * legal balls. Otherwise it returns without changes and posts nothing. The finished over, plus
     * a maiden if isMaiden reports one, goes to the old bowler and the inning's totalOvers. A new
     * Over numbered one higher is attached to the new bowler's stat, which is created the first
     * time he bowls. The call needs mCurrentMatch.over to still be set, so it throws
     * CurrentOverNotFoundException after endOver has cleared it.
     */
    fun changeBowler(userId: String, newBowler: Player) {
        val currentBowler = currentBowlingStats ?: throw BowlingStatsNotFoundException()
        val currentOver = mCurrentMatch.over ?: throw CurrentOverNotFoundException()
        // As in every call in this class, each extra-ball setting is passed negated. With no match
        // setting both flags are true, so both arguments are false.
        if (currentOver.getLegalBallsCount(isExtraBallForWideBall.not(), isExtraBallForNoBall.not()) == 6) {
            if (currentOver.isMaiden(isExtraBallForWideBall.not(), isExtraBallForNoBall.not())) {
                currentBowler.maidens += 1
            }
            currentBowler.totalOvers.add(currentOver.documentId)
            mCurrentMatch.updateOver(currentOver)
            currentBowler.currentOver = null
            mCurrentMatch.over = null
            currentBowler.isCurrentBowler = false
            mCurrentMatch.updateBowlingStat(currentBowler)

            // Moves the outgoing bowler's pair to the end of the inning's bowlers list, adding it
            // if it was absent. The list therefore follows the order in which each bowler last
            // finished an over.
            val position = currentInning.bowlers.indexOf(currentInning.currentBowler)
            if (position >= 0) {
                currentInning.bowlers.removeAt(position)
            }
            currentInning.bowlers.add(currentInning.currentBowler)
            currentInning.totalOvers.add(currentOver.documentId)
            mCurrentMatch.updateBowlingStat(currentBowler)

            // A bowler who has bowled before in this match keeps his stat. A new one is built only
            // on his first over.
            var newCurrentBowlerBowlingStat = mCurrentMatch.bowlingStats.firstOrNull { it.playerId == newBowler.documentId }

            if (newCurrentBowlerBowlingStat == null) {
                val createdDate = System.currentTimeMillis()
                newCurrentBowlerBowlingStat = Bowling().apply {
                    documentId = AppHelper.generateUniqueName("Bowling-")
                    teamId = currentInning.bowlingTeamId
                    matchId = mCurrentMatch.match.documentId
                    playerId = newBowler.documentId
                    ownerId = userId
                    // This is counted after the outgoing bowler has been placed in the list. For
                    // example, with three bowlers listed, the newcomer gets bowling order 4.
                    bowlingOrder = currentInning.bowlers.size + 1
                    this.createdDate = createdDate
                    updatedDate = createdDate
                }
                if (newBowler.matchesPlayed.contains(mCurrentMatch.match.documentId).not()) {
                    newBowler.matchesPlayed.add(mCurrentMatch.match.documentId)
                }
                mCurrentMatch.bowlingStats.add(newCurrentBowlerBowlingStat)
            }

            val createdDate = System.currentTimeMillis()
            val newOver = Over().apply {
                documentId = AppHelper.generateUniqueName("Over-")
                this.createdDate = createdDate
                updatedDate = createdDate
                ownerId = userId
                // For example, an over numbered 5 is followed by over 6.
                overNo = currentOver.overNo + 1
                matchId = mCurrentMatch.match.documentId
                inningId = currentInning.documentId
                playerId = newBowler.documentId
                teamId = currentInning.bowlingTeamId
            }
            mCurrentMatch.addOver(newOver)
            currentInning.currentOver = newOver.documentId

            // The stat points at its open over, which undo reads to tell whether a bowler still
            // holds an over.
            newCurrentBowlerBowlingStat.currentOver = newOver.documentId
            if (newBowler.bowlingStats.contains(newCurrentBowlerBowlingStat.documentId).not()) {
                newBowler.bowlingStats.add(newCurrentBowlerBowlingStat.documentId)
            }
            mCurrentMatch.over = newOver
            mCurrentMatch.currentBowlerBowlingStats = newCurrentBowlerBowlingStat

            mCurrentMatch.updateBowler(newBowler)

            // This pair replaces the inning's currentBowler. It is the entry that the next
            // changeBowler, endOver or undo moves within the bowlers list.
            val newBowlerPair = PlayerIdAndStatsId().apply {
                playerId = newBowler.documentId
                statsId = newCurrentBowlerBowlingStat.documentId
                referenceId = currentInning.documentId
                type = PlayerIdAndStatsId.TYPE_BOWLING
            }
            currentInning.currentBowler = newBowlerPair

            // Ends are swapped for the new over unless the last ball left the batsmen crossed.
            // recordBall skips the odd-run swap on the sixth legal ball, so odd runs keep the same
            // striker and even runs change him. A wicket ball is left alone.
            val lastBallItem = currentInning.lastBall
            if (lastBallItem != null && lastBallItem.wicket == null && runsRun(lastBallItem) % 2 == 0) {
                swapStrike(withBall = false)
            }

            // The inning is added twice, but the set keeps one entry.
            pendingWrites.add(currentBowler)
            pendingWrites.add(currentInning)
            pendingWrites.add(newCurrentBowlerBowlingStat)
            pendingWrites.add(newOver)
            pendingWrites.add(newBowler)
            pendingWrites.add(currentInning)
            // Posts the same match instance so observers redraw with the new bowler and over.
            matchState.value = Result.Success(mCurrentMatch)
        }
    }

    fun startNewOver(userId: String, newBowlerName: String) {
        viewModelScope.launch {
            // Creating the player (who joins the fielding side) runs off the main thread, and
            // changeBowler then runs back on the coroutine's original context.
            val newBowler = withContext(Dispatchers.IO) {
                // This builds or finds the Player for newBowlerName on the IO dispatcher through
                // StartNewOverBowler, with this ViewModel and userId.
                StartNewOverBowler(newBowlerName, this@MatchViewModel, userId).invoke()
            }
            // This runs on viewModelScope's main dispatcher, so changeBowler can set
            // matchState.value, which LiveData allows only on the main thread.
            changeBowler(userId, newBowler)
        }
    }

    /**
     * Exchanges the isOnStrike flags, CurrentMatch's striker and non-striker references, and slots
     * 0 and 1 of currentBatsmen, so all three stay aligned. With withBall true it also records a
     * SWAP_BATSMEN ball in the current over, which undo reverses with another swap. With false
     * nothing is queued here, and the caller decides what to save.
     */
    fun swapStrike(withBall: Boolean) {
        val createdDate = System.currentTimeMillis()
        val (strikerBatsman, nonStrikerBatsman) = currentBattingStats
        strikerBatsman?.apply { isOnStrike = false }
        strikerBatsman?.apply { updatedDate = createdDate }
        nonStrikerBatsman?.apply { isOnStrike = true }
        nonStrikerBatsman?.apply { updatedDate = createdDate }

        mCurrentMatch.strikerBattingStats = nonStrikerBatsman
        mCurrentMatch.nonStrikerBattingStats = strikerBatsman

        // Collections.swap throws IndexOutOfBoundsException when currentBatsmen has fewer than two
        // entries.
        Collections.swap(currentInning.currentBatsmen, 0, 1)
        // Only a user-requested swap leaves a ball in the over. The internal swaps from
        // recordBall, changeBowler and undo pass false.
        if (withBall) {
            val currentOver = mCurrentMatch.over ?: throw CurrentOverNotFoundException()
            val ballItem = Ball().apply {
                batsmanId = strikerBatsman?.playerId ?: ""
                bowlerId = currentOver.playerId
                ballType = Ball.SWAP_BATSMEN
                referenceId = currentOver.documentId
            }
            currentOver.addBall(ballItem)
            mCurrentMatch.updateOver(currentOver)
            // After the swap these references hold the old non-striker and striker, so both
            // batsmen must exist when withBall is true, or !! throws.
            mCurrentMatch.updateBattingStat(mCurrentMatch.strikerBattingStats!!)
            mCurrentMatch.updateBattingStat(mCurrentMatch.nonStrikerBattingStats!!)

            pendingWrites.add(currentOver)
            pendingWrites.add(mCurrentMatch.strikerBattingStats!!)
            pendingWrites.add(mCurrentMatch.nonStrikerBattingStats!!)
            pendingWrites.add(currentInning)
        }
    }

    /**
     * Always returns true. Failures come out as exceptions from undoLastBallInternal, such as when
     * there is no current bowler or no current over.
     */
    fun undoLastBall(): Boolean {
        undoLastBallInternal()
        return true
    }

    /**
     * Closes an over of six legal balls without opening the next one. It credits the over and any
     * maiden to the bowler, clears his open over, moves his pair to the end of the inning's
     * bowlers, adds the over to totalOvers and sets the match's current over to null. When
     * isMatchOver still holds, undoLastBallInternal restores such an over before undoing its last
     * ball.
     */
    fun endOver() {
        val currentBowler = currentBowlingStats ?: throw BowlingStatsNotFoundException()
        // A missing bowler throws first. A missing over only returns, and a short over falls
        // through the check below with no change.
        val currentOver = mCurrentMatch.over ?: return
        if (currentOver.getLegalBallsCount(isExtraBallForWideBall.not(), isExtraBallForNoBall.not()) == 6) {
            if (currentOver.isMaiden(isExtraBallForWideBall.not(), isExtraBallForNoBall.not())) {
                currentBowler.maidens += 1
            }
            currentBowler.totalOvers.add(currentOver.documentId)
            currentBowler.currentOver = null
            currentBowler.isCurrentBowler = false
            val position = currentInning.bowlers.indexOf(currentInning.currentBowler)
            if (position >= 0) {
                currentInning.bowlers.removeAt(position)
            }
            currentInning.bowlers.add(currentInning.currentBowler)
            currentInning.totalOvers.add(currentOver.documentId)
            currentInning.currentOver = null

            pendingWrites.add(currentBowler)
            pendingWrites.add(currentInning)
            pendingWrites.add(currentOver)
            mCurrentMatch.over = null
        }
    }

    /**
     * Looks the id up only in the fielding side's roster: team one's players when team two bats,
     * otherwise team two's. It returns null for a player of the batting side.
     */
    private fun findBowlingPlayer(playerId: String): Player? {
        return if (currentInning.battingTeamId == mCurrentMatch.teamTwo.documentId) {
            mCurrentMatch.teamOnePlayers.firstOrNull { it.documentId == playerId }
        } else {
            mCurrentMatch.teamTwoPlayers.firstOrNull { it.documentId == playerId }
        }
    }

    /**
     * Looks the id up only in the batting side's roster. Any inning whose battingTeamId is not
     * team one's id searches team two.
     */
    private fun findBattingPlayer(playerId: String): Player? {
        return if (currentInning.battingTeamId == mCurrentMatch.teamOne.documentId) {
            mCurrentMatch.teamOnePlayers.firstOrNull { it.documentId == playerId }
        } else {
            mCurrentMatch.teamTwoPlayers.firstOrNull { it.documentId == playerId }
        }
    }

    /**
     * Falls back to the literal "Unknown" when the id is not among the fielding side's players.
     */
    fun getBowlingPlayerName(playerId: String): String {
        return findBowlingPlayer(playerId)?.name ?: "Unknown"
    }

    fun getBowlingPlayer(playerId: String): Player? {
        return findBowlingPlayer(playerId)
    }

    fun getBattingPlayerName(playerId: String): String {
        return findBattingPlayer(playerId)?.name ?: "Unknown"
    }

    fun getBattingPlayer(playerId: String): Player? {
        return findBattingPlayer(playerId)
    }

    // returns the extra runs and the batsman runs of a ball
    private fun computeExtraRuns(isWide: Boolean, isNoBall: Boolean, isLegBye: Boolean, isBye: Boolean, runInputs: Int): Pair<Int, Int> {
        // A wide puts its penalty and every run taken into extras, and the batsman scores nothing.
        // For example, runsForWideBall 1 and 2 runs taken gives (3, 0). This test comes first, so
        // a ball flagged both wide and no-ball is scored as a wide.
        if (isWide) {
            return Pair(runsForWideBall + runInputs, 0)
        }
        // Byes or leg byes off a no-ball are all extras, for example (1 + 2, 0) = (3, 0) at the
        // default penalty. Runs off the bat give (1, 2): the penalty is an extra and the runs go
        // to the batsman.
        if (isNoBall) {
            return if (isLegBye || isBye) {
                Pair(runsForNoBall + runInputs, 0)
            } else {
                Pair(runsForNoBall, runInputs)
            }
        }
        // On a legal delivery, byes or leg byes give (runs, 0) and anything else gives (0, runs).
        return if (isLegBye || isBye) {
            Pair(runInputs, 0)
        } else {
            Pair(0, runInputs)
        }
    }

    /**
     * Records one delivery by the current bowler in the current over to the current striker, and
     * updates the bowler, batsman, partnership and inning totals to match. isAppeal only stops the
     * odd-run strike change. It returns isOverComplete as it stands after the ball, which is true
     * once the sixth legal ball is in. undoLastBallInternal reverses every counter changed here in
     * the same branch order, so any new counter must be added to both.
     */
    fun recordBall(isAppeal: Boolean, isWide: Boolean, isNoBall: Boolean, isLegBye: Boolean,
        isBye: Boolean, runInputs: Int, penalty: Int): Boolean {

        val (extraRuns, batsmanRuns) = computeExtraRuns(
            isWide,
            isNoBall,
            isLegBye,
            isBye,
            runInputs
        )

        // The type follows computeExtraRuns' order: wide first, then no-ball, otherwise legal.
        // Byes and leg byes stay a LEGAL_BALL with flags set.
        val ballItem = Ball().apply {
            if (isWide) {
                ballType = Ball.WIDE_BALL
                description = "Wide Ball"
            } else if (isNoBall) {
                ballType = Ball.NO_BALL
                description = "No Ball"
            } else {
                ballType = Ball.LEGAL_BALL
            }
            byes = isBye
            legByes = isLegBye
            this.extraRuns = extraRuns
            this.batsmanRuns = batsmanRuns
            penaltyRuns = penalty
        }
        // Penalty runs go to the team total but never to the bowler's figures, and neither do the
        // byes or leg byes run off a no-ball.
        ballItem.bowlerRuns = if (isNoBall && (isLegBye || isBye)) runsForNoBall else ballItem.extraRuns + ballItem.batsmanRuns
        // For example, a no-ball with 2 leg byes at the default penalty gives extraRuns 3,
        // batsmanRuns 0 and bowlerRuns 1. With 5 penalty runs added, the ball's runs are 8.
        ballItem.runs = ballItem.extraRuns + ballItem.batsmanRuns + ballItem.penaltyRuns

        // These lookups, and the over lookup below, come before addBall, so a missing stat throws
        // with the over and all counters unchanged.
        val batsmanBattingStat = currentBattingStats.first ?: throw BattingStatsNotFoundException()
        val currentBowler = currentBowlingStats ?: throw BowlingStatsNotFoundException()
        val currentPartnership = mCurrentMatch.getPartnership(currentInning.currentPartnership)
            ?: throw PartnershipsNotFoundException()

        // runs that decide whether the batsmen have crossed
        var runs = ballItem.extraRuns + ballItem.batsmanRuns

        val currentOver = mCurrentMatch.over ?: throw CurrentOverNotFoundException()
        ballItem.referenceId = currentOver.documentId
        ballItem.bowlerId = currentOver.playerId
        ballItem.batsmanId = batsmanBattingStat.playerId
        // From here the ball is the over's lastBall, which recordWicket reads when a dismissal
        // follows this delivery.
        currentOver.addBall(ballItem)

        // increment the bowling stats
        currentBowler.balls += 1
        // balls counts every delivery, while legalBalls counts only LEGAL_BALL, which includes
        // byes and leg byes off a fair ball.
        if (ballItem.ballType == Ball.LEGAL_BALL) {
            currentBowler.legalBalls += 1
        }

        when {
            // Branches are tried in order. Any ball whose total is 0 counts as a dot faced by the
            // striker, even a wide or no-ball when the match setting gives that extra 0 runs.
            // Penalty runs alone move a ball out of this branch.
            ballItem.runs == 0 -> {
                currentBowler.noOfDots += 1
                batsmanBattingStat.ballsFaced += 1
                batsmanBattingStat.noOfDots += 1
                if (batsmanBattingStat.playerId == currentPartnership.player1Id) {
                    currentPartnership.player1BallsFaced += 1
                    currentPartnership.player1DotBalls += 1
                } else {
                    currentPartnership.player2BallsFaced += 1
                    currentPartnership.player2DotBalls += 1
                }
                currentPartnership.totalBalls += 1
            }
            // A no-ball counts as faced by the striker and adds a ball to the partnership, but not
            // to the bowler's legalBalls.
            ballItem.ballType == Ball.NO_BALL -> {
                batsmanBattingStat.ballsFaced += 1
                currentBowler.runs += ballItem.bowlerRuns
                // The no-ball runs go both to the bowler's runs and to his noBalls count, which is
                // the sum of no-ball runs rather than the number of deliveries; byes or leg byes run
                // off the no-ball go to the inning's byes or leg byes.
                val noBallRuns = ballItem.bowlerRuns - ballItem.batsmanRuns
                currentBowler.noBalls += noBallRuns
                currentInning.noBalls += noBallRuns
                // For example, 2 byes off a no-ball at penalty 1 give bowlerRuns 1 and noBallRuns
                // 1, so the inning's byes rise by 3 - 1 = 2.
                if (isBye) currentInning.byes += extraRuns - noBallRuns
                if (isLegBye) currentInning.legByes += extraRuns - noBallRuns
                // This leaves only the runs actually run for the crossing test. In that example 3
                // - 1 = 2, which is even, so strike does not change.
                runs -= runsForNoBall
                if (batsmanBattingStat.playerId == currentPartnership.player1Id) {
                    currentPartnership.player1BallsFaced += 1
                } else {
                    currentPartnership.player2BallsFaced += 1
                }
                currentPartnership.totalBalls += 1
                currentPartnership.extraRuns += extraRuns
            }
            // A wide is not faced: the batsman's ballsFaced and the partnership's ball counts do
            // not change. For example, a wide plus 1 run gives wides += 2 and a crossing count of
            // 1, so strike changes.
            ballItem.ballType == Ball.WIDE_BALL -> {
                currentBowler.runs += ballItem.bowlerRuns
                currentBowler.wides += extraRuns
                currentInning.wideBalls += extraRuns
                // This removes the wide's own penalty so that only runs taken decide the crossing.
                runs -= runsForWideBall
                currentPartnership.extraRuns += extraRuns
            }
            // The bowler is not charged byes; they go to the inning's byes and the partnership's
            // extras only.
            isBye -> {
                batsmanBattingStat.ballsFaced += 1
                currentInning.byes += extraRuns
                if (batsmanBattingStat.playerId == currentPartnership.player1Id) {
                    currentPartnership.player1BallsFaced += 1
                } else {
                    currentPartnership.player2BallsFaced += 1
                }
                currentPartnership.totalBalls += 1
                currentPartnership.extraRuns += extraRuns
            }
            isLegBye -> {
                batsmanBattingStat.ballsFaced += 1
                currentInning.legByes += extraRuns
                if (batsmanBattingStat.playerId == currentPartnership.player1Id) {
                    currentPartnership.player1BallsFaced += 1
                } else {
                    currentPartnership.player2BallsFaced += 1
                }
                currentPartnership.totalBalls += 1
                currentPartnership.extraRuns += extraRuns
            }
            else -> {
                // Runs off the bat on a fair ball: bowlerRuns equals batsmanRuns here, and the
                // bowler is charged with them.
                batsmanBattingStat.ballsFaced += 1
                currentBowler.runs += ballItem.bowlerRuns
                if (batsmanBattingStat.playerId == currentPartnership.player1Id) {
                    currentPartnership.player1BallsFaced += 1
                } else {
                    currentPartnership.player2BallsFaced += 1
                }
                currentPartnership.totalBalls += 1
            }
        }

        // increment the inning stats
        currentInning.penaltyRuns += penalty

        // increment the partnership stats
        currentPartnership.penaltyRuns += penalty

        // Only 2, 3, 4 and 6 have their own counters. A 1, a 5 or any other value adds to runs
        // alone.
        batsmanBattingStat.runs += batsmanRuns
        when (batsmanRuns) {
            2 -> {
                batsmanBattingStat.noOfTwos += 1
            }
            3 -> {
                batsmanBattingStat.noOfThrees += 1
            }
            4 -> {
                batsmanBattingStat.noOfFours += 1
            }
            6 -> {
                batsmanBattingStat.noOfSixes += 1
            }
        }

        // The striker is credited as player1 only on an id match; anyone else is booked as
        // player2.
        if (batsmanBattingStat.playerId == currentPartnership.player1Id) {
            currentPartnership.player1ScoredRuns += batsmanRuns
            when (batsmanRuns) {
                2 -> {
                    currentPartnership.player1NoOfTwos += 1
                }
                3 -> {
                    currentPartnership.player1NoOfThrees += 1
                }
                4 -> {
                    currentPartnership.player1NoOfFours += 1
                }
                6 -> {
                    currentPartnership.player1NoOfSixes += 1
                }
            }
        } else {
            currentPartnership.player2ScoredRuns += batsmanRuns
            when (batsmanRuns) {
                2 -> {
                    currentPartnership.player2NoOfTwos += 1
                }
                3 -> {
                    currentPartnership.player2NoOfThrees += 1
                }
                4 -> {
                    currentPartnership.player2NoOfFours += 1
                }
                6 -> {
                    currentPartnership.player2NoOfSixes += 1
                }
            }
        }

        // The total is rebuilt from its four parts rather than incremented, so it always equals
        // their sum.
        currentPartnership.totalRuns = currentPartnership.player1ScoredRuns +
                currentPartnership.player2ScoredRuns + currentPartnership.extraRuns + currentPartnership.penaltyRuns

        // Economy uses the bowler's completed overs plus the legal balls of the open over, so it
        // changes mid-over.
        currentBowler.economyRate = CricketCalculator.formulas.calculateEconomyRate(
            currentBowler.runs, currentBowler.totalOvers.size,
            currentOver.getLegalBallsCount(isExtraBallForWideBall.not(), isExtraBallForNoBall.not()))
        currentBowler.overs = CricketCalculator.formulas.formatOvers(currentBowler.totalOvers.size,
            currentOver.getLegalBallsCount(isExtraBallForWideBall.not(), isExtraBallForNoBall.not())).toDouble()

        batsmanBattingStat.strikeRate = CricketCalculator.formulas.calculateStrikeRate(
            batsmanBattingStat.runs, batsmanBattingStat.ballsFaced)

        // The inning's extras include penalty runs, while ballItem.runs already holds extras, bat
        // runs and penalty together.
        currentInning.extras += extraRuns + penalty
        currentInning.runs += ballItem.runs
        currentInning.overs = CricketCalculator.formulas.formatOvers(currentInning.totalOvers.size,
            currentOver.getLegalBallsCount(isExtraBallForWideBall.not(), isExtraBallForNoBall.not())).toDouble()

        // runs here leaves out penalty runs and the wide or no-ball penalty. On the sixth legal
        // ball the change of ends is left to changeBowler, which swaps on even runs instead, so
        // odd runs off the last ball keep the striker for the next over.
        if (isAppeal.not() && isOverComplete.not() && runs % 2 != 0) {
            swapStrike(false)
        }

        // changeBowler reads this ball to decide the change of ends at the start of the next over.
        currentInning.lastBall = ballItem

        mCurrentMatch.updateBattingStat(batsmanBattingStat)
        mCurrentMatch.updateBowlingStat(currentBowler)
        mCurrentMatch.updateOver(currentOver)
        mCurrentMatch.updatePartnership(currentPartnership)

        pendingWrites.add(currentOver)
        pendingWrites.add(batsmanBattingStat)
        pendingWrites.add(currentBowler)
        pendingWrites.add(currentPartnership)
        pendingWrites.add(currentInning)
        // True means the over has six legal balls and the caller should start a new over.
        return isOverComplete
    }

    /**
     * Records the dismissal of outBatsman on the last ball already in the current over, so
     * recordBall must run first for that delivery. The out batsman's Batting must already carry
     * its outType, which picks every branch below. The call creates a Wicket, links it to that
     * ball, takes back the ball's bat runs for some codes and credits a fielder for others. When
     * newBatsman is given it also opens a new Partnership and sets strike. isCrossed is read only
     * when the striker is caught, and isCrossedAfter is read on every path with a new batsman.
     */
    fun recordWicket(userId: String, outBatsman: Player, newBatsman: Player?,
        fieldingPlayer: Player?, isCrossed: Boolean, isCrossedAfter: Boolean) {

        // This is true when the out batsman is not the striker, that is, the non-striker is out.
        // The !! throws when there is no striker stat.
        val strikerChanged = currentBattingStats.first!!.playerId != outBatsman.documentId

        val currentBowler = mCurrentMatch.currentBowler ?: throw BowlingStatsNotFoundException()
        val currentPartnership = mCurrentMatch.getPartnership(currentInning.currentPartnership)
            ?: throw PartnershipsNotFoundException()
        val currentOver = mCurrentMatch.over ?: throw CurrentOverNotFoundException()

        // This throws NullPointerException when the over has no ball yet.
        val currentOverLastBallItem = currentOver.lastBall!!

        // The out batsman's stat comes from the side named by strikerChanged, not from a lookup by
        // outBatsman's id.
        val outBatsmanBattingStat = if (strikerChanged.not()) {
            currentBattingStats.first ?: throw BattingStatsNotFoundException()
        } else {
            currentBattingStats.second ?: throw BattingStatsNotFoundException()
        }

        // The survivor is taken from the slot of the batsman who is not out.
        val notOutBatsman = if (strikerChanged.not()) {
            currentInning.currentBatsmen[1]
        } else {
            currentInning.currentBatsmen[0]
        }

        val createdDate = System.currentTimeMillis()

        // interaction with match object
        currentInning.wickets += 1
        // The inning count was raised just above, so the wicket number is the new total. For
        // example, the third dismissal stores wicket 3.
        val wicket = Wicket().apply {
            documentId = AppHelper.generateUniqueName("Wicket-")
            outBatsmanId = outBatsman.documentId
            notOutBatsmanId = notOutBatsman.playerId
            battingStatId = outBatsmanBattingStat.documentId
            bowlingStatId = currentBowler.documentId
            whoHelpedId = fieldingPlayer?.documentId
            bowlerId = currentBowler.playerId
            name = outBatsman.name
            matchId = mCurrentMatch.match.documentId
            inningId = currentInning.documentId
            ownerId = userId
            overId = currentOver.documentId
            outType = outBatsmanBattingStat.outType
            this.wicket = currentInning.wickets
            // As in retirePlayer, over is 1-based and oversInString formats completed overs and
            // legal balls.
            over = currentInning.totalOvers.size + 1
            // Undo reads this flag to decide which slot the out batsman returns to and whether
            // strike must be swapped back.
            onStrike = outBatsmanBattingStat.isOnStrike
            oversInString = CricketCalculator.formulas.formatOvers(currentInning.totalOvers.size,
                currentOver.getLegalBallsCount(isExtraBallForWideBall.not(), isExtraBallForNoBall.not()))
            this.createdDate = createdDate
            updatedDate = createdDate
        }

        currentInning.fallOfWickets.add(wicket.documentId)
        // This is a new collection built with +, and undo removes the wicket with -.
        mCurrentMatch.wickets = mCurrentMatch.wickets + wicket

        // Undo recognises a wicket ball by this id and then restores the batsmen before reversing
        // the ball's runs.
        currentOverLastBallItem.wicket = wicket.documentId

        outBatsmanBattingStat.wicketId = wicket.documentId

        currentOver.updateLastBall(currentOverLastBallItem)

        // the batsman runs of the last ball do not count for these dismissals
        when (outBatsmanBattingStat.outType) {
            // For these codes, the bat runs that recordBall gave on this ball are taken back from
            // the inning, the out batsman, the bowler and the partnership, and the wicket is added
            // to the bowler's wickets. Codes 2 and 3 keep the runs and skip this.
            0, 1, 4, 5, 6 -> {
                currentInning.runs -= currentOverLastBallItem.batsmanRuns
                outBatsmanBattingStat.runs -= currentOverLastBallItem.batsmanRuns
                currentBowler.runs -= currentOverLastBallItem.batsmanRuns
                currentBowler.wickets.add(wicket.documentId)
                when (currentOverLastBallItem.batsmanRuns) {
                    2 -> {
                        outBatsmanBattingStat.noOfTwos -= 1
                    }
                    3 -> {
                        outBatsmanBattingStat.noOfThrees -= 1
                    }
                    4 -> {
                        outBatsmanBattingStat.noOfFours -= 1
                    }
                    6 -> {
                        outBatsmanBattingStat.noOfSixes -= 1
                    }
                }
                if (outBatsmanBattingStat.playerId == currentPartnership.player1Id) {
                    currentPartnership.player1ScoredRuns -= currentOverLastBallItem.batsmanRuns
                } else {
                    currentPartnership.player2ScoredRuns -= currentOverLastBallItem.batsmanRuns
                }
                currentPartnership.totalRuns -= currentOverLastBallItem.batsmanRuns
                outBatsmanBattingStat.strikeRate = CricketCalculator.formulas.calculateStrikeRate(
                    outBatsmanBattingStat.runs, outBatsmanBattingStat.ballsFaced)
                currentBowler.economyRate = CricketCalculator.formulas.calculateEconomyRate(
                    currentBowler.runs, currentBowler.totalOvers.size,
                    currentOver.getLegalBallsCount(isExtraBallForWideBall.not(), isExtraBallForNoBall.not()))
                // The ball itself loses those runs too, so a later undo of this ball subtracts
                // only what is left.
                currentOverLastBallItem.bowlerRuns -= currentOverLastBallItem.batsmanRuns
                currentOverLastBallItem.runs -= currentOverLastBallItem.batsmanRuns
                currentOverLastBallItem.batsmanRuns = 0
                currentOver.updateLastBall(currentOverLastBallItem)
            }
        }
        // The fall-of-wicket score is taken once the runs of the ball that do not count are off.
        wicket.runs = currentInning.runs

        val updatedFielding: Fielding?

        when (outBatsmanBattingStat.outType) {
            // Codes 1 to 4 need a fielder, and fieldingPlayer!! throws when none is given. Codes 1
            // and 4 run both this and the run-removal branch above.
            1, 2, 3, 4 -> {
                wicket.whoHelpedId = fieldingPlayer!!.documentId
                var fielding = mCurrentMatch.fieldingStats.firstOrNull {
                    it.playerId == fieldingPlayer.documentId
                }

                // A fielder's first dismissal in the match creates his Fielding stat. The player
                // is queued here only when the match is new to his matchesPlayed.
                if (fielding == null) {
                    fielding = Fielding().apply {
                        documentId = AppHelper.generateUniqueName("Fielding-")
                        teamId = currentInning.bowlingTeamId
                        matchId = mCurrentMatch.match.documentId
                        playerId = fieldingPlayer.documentId
                        this.createdDate = createdDate
                        ownerId = userId
                    }

                    // interactions with match object
                    mCurrentMatch.fieldingStats.add(fielding)

                    if (fieldingPlayer.matchesPlayed.contains(fielding.matchId).not()) {
                        fieldingPlayer.matchesPlayed.add(fielding.matchId)
                        pendingWrites.add(fieldingPlayer)
                    }
                }

                // Only the list matching the out type receives the wicket id. The other codes in 1
                // to 4 update just the date.
                fielding.updatedDate = createdDate
                if (outBatsmanBattingStat.outType == Wicket.STUMPING) {
                    fielding.stumpings.add(wicket.documentId)
                } else if (outBatsmanBattingStat.outType == Wicket.CATCH_OUT) {
                    fielding.catches.add(wicket.documentId)
                } else if (outBatsmanBattingStat.outType == Wicket.RUN_OUT_STRIKER || outBatsmanBattingStat.outType == Wicket.RUN_OUT_NON_STRIKER) {
                    fielding.runOuts.add(wicket.documentId)
                }

                updatedFielding = fielding
            }
            else -> {
                updatedFielding = null
            }
        }

        // Without a new batsman, the out batsman keeps his currentBatsmen slot and no partnership
        // starts. Undo sees the same player there and skips the partnership rollback. matchState
        // is not posted on this path.
        if (newBatsman == null) {
            updatedFielding?.let {
                mCurrentMatch.updateFieldingStat(it)
                pendingWrites.add(it)
            }

            mCurrentMatch.updateBowlingStat(currentBowler)
            mCurrentMatch.updateOver(currentOver)
            mCurrentMatch.updateBattingStat(outBatsmanBattingStat)

            pendingWrites.add(currentBowler)
            pendingWrites.add(currentOver)
            pendingWrites.add(outBatsmanBattingStat)
            pendingWrites.add(wicket)
            pendingWrites.add(currentInning)
            return
        }

        // A batsman who already has a stat, for example one returning after a retirement, gets it
        // reset to not out instead of a new stat.
        var newBatsmanBattingStat = mCurrentMatch.getBattingStatForPlayer(newBatsman.documentId)

        if (newBatsmanBattingStat != null) {
            newBatsmanBattingStat.updatedDate = createdDate
            newBatsmanBattingStat.isOut = false
            newBatsmanBattingStat.outType = Wicket.NONE
            mCurrentMatch.updateBattingStat(newBatsmanBattingStat)
        } else {
            newBatsmanBattingStat = Batting().apply {
                documentId = AppHelper.generateUniqueName("Batting-")
                teamId = currentInning.battingTeamId
                matchId = mCurrentMatch.match.documentId
                playerId = newBatsman.documentId
                ownerId = userId
                isOnStrike = true
                // The wicket count already includes this dismissal. For example, the first wicket
                // gives the newcomer batting order 3.
                battingOrder = currentInning.wickets + 2
                this.createdDate = createdDate
                updatedDate = createdDate
            }

            // interactions with player object
            if (newBatsman.matchesPlayed.contains(mCurrentMatch.match.documentId).not()) {
                newBatsman.matchesPlayed.add(mCurrentMatch.match.documentId)
            }
            newBatsman.battingStats.add(newBatsmanBattingStat.documentId)

            // interactions with match object
            mCurrentMatch.battingStats.add(newBatsmanBattingStat)
        }

        // This pair names the newcomer and goes into his currentBatsmen slot. Removing it from the
        // inning's batsmen list first clears any earlier entry for him.
        val newBatsmanPair = PlayerIdAndStatsId().apply {
            playerId = newBatsman.documentId
            statsId = newBatsmanBattingStat.documentId
            referenceId = currentInning.documentId
            type = PlayerIdAndStatsId.TYPE_BATTING
        }

        // This is the out batsman's current slot, 1 when the non-striker is out and 0 otherwise.
        // His pair joins the inning's batsmen list.
        val previousBatsmanPair = currentInning.currentBatsmen[if (strikerChanged) 1 else 0]

        // interaction with inning
        currentInning.batsmen.remove(newBatsmanPair)
        currentInning.batsmen.add(previousBatsmanPair)

        // interaction with match object
        val currentPartnershipNewBatsmen = Partnership().apply {
            documentId = AppHelper.generateUniqueName("Partnership-")
            teamId = currentInning.battingTeamId
            matchId = mCurrentMatch.match.documentId
            inningId = currentInning.documentId
            ownerId = userId
            this.createdDate = createdDate
            this.updatedDate = createdDate

            // As in retirePlayer, the batsman who stays becomes player1 and the newcomer player2.
            // For example, (A, B) with A out and C in becomes (B, C).
            player1Id = if (currentPartnership.player1Id == outBatsmanBattingStat.playerId) {
                currentPartnership.player2Id
            } else {
                currentPartnership.player1Id
            }
            player1Name = if (currentPartnership.player1Id == outBatsmanBattingStat.playerId) {
                currentPartnership.player2Name
            } else {
                currentPartnership.player1Name
            }

            player2Id = newBatsman.documentId
            player2Name = newBatsman.name
            lastPartnershipId = currentPartnership.documentId
            wicketId = wicket.documentId
        }

        // The new partnership becomes current, and lastPartnershipId lets undo restore the old
        // one.
        currentInning.currentPartnership = currentPartnershipNewBatsmen.documentId
        currentInning.partnerships.add(currentPartnershipNewBatsmen.documentId)

        // interaction with match object
        mCurrentMatch.partnerships.add(currentPartnershipNewBatsmen)

        // Holds the batsman who is not out. Every branch below sets his strike, and he is written
        // at the end.
        val previousNonOutBatsman: Batting

        // Striker out: the out pair is in slot 0. Each branch removes slot 0 and puts the newcomer
        // either at slot 0 with strike or at slot 1 off strike. The survivor's flag and
        // CurrentMatch's references are set to match. add(1, x) and add(x) both land in slot 1
        // once one entry remains.
        if (strikerChanged.not()) {

            previousNonOutBatsman = currentBattingStats.second ?: throw BattingStatsNotFoundException()

            // Caught striker: the newcomer takes strike when both flags are true or both are
            // false. When exactly one flag is true, the survivor keeps strike.
            if (outBatsmanBattingStat.outType == Wicket.CATCH_OUT) {

                if (isCrossed && isCrossedAfter) {
                    currentInning.currentBatsmen.removeAt(0)
                    newBatsmanBattingStat.isOnStrike = true
                    newBatsmanPair.isOnStrike = true
                    currentInning.currentBatsmen.add(0, newBatsmanPair)
                    previousNonOutBatsman.isOnStrike = false
                    mCurrentMatch.strikerBattingStats = newBatsmanBattingStat
                    mCurrentMatch.nonStrikerBattingStats = previousNonOutBatsman
                } else if (isCrossed && isCrossedAfter.not()) {
                    currentInning.currentBatsmen.removeAt(0)
                    newBatsmanBattingStat.isOnStrike = false
                    newBatsmanPair.isOnStrike = false
                    currentInning.currentBatsmen.add(1, newBatsmanPair)
                    previousNonOutBatsman.isOnStrike = true
                    mCurrentMatch.strikerBattingStats = previousNonOutBatsman
                    mCurrentMatch.nonStrikerBattingStats = newBatsmanBattingStat
                } else if (isCrossedAfter) {
                    currentInning.currentBatsmen.removeAt(0)
                    newBatsmanBattingStat.isOnStrike = false
                    newBatsmanPair.isOnStrike = false
                    currentInning.currentBatsmen.add(1, newBatsmanPair)
                    previousNonOutBatsman.isOnStrike = true
                    mCurrentMatch.strikerBattingStats = previousNonOutBatsman
                    mCurrentMatch.nonStrikerBattingStats = newBatsmanBattingStat
                } else {
                    currentInning.currentBatsmen.removeAt(0)
                    newBatsmanBattingStat.isOnStrike = true
                    newBatsmanPair.isOnStrike = true
                    currentInning.currentBatsmen.add(0, newBatsmanPair)
                    previousNonOutBatsman.isOnStrike = false
                    mCurrentMatch.strikerBattingStats = newBatsmanBattingStat
                    mCurrentMatch.nonStrikerBattingStats = previousNonOutBatsman
                }

            } else if (outBatsmanBattingStat.outType == Wicket.RUN_OUT_STRIKER) {

                // Striker run out: isCrossedAfter leaves the survivor on strike; otherwise the
                // newcomer takes strike.
                if (isCrossedAfter) {
                    currentInning.currentBatsmen.removeAt(0)
                    newBatsmanBattingStat.isOnStrike = false
                    newBatsmanPair.isOnStrike = false
                    currentInning.currentBatsmen.add(newBatsmanPair)
                    previousNonOutBatsman.isOnStrike = true
                    mCurrentMatch.strikerBattingStats = previousNonOutBatsman
                    mCurrentMatch.nonStrikerBattingStats = newBatsmanBattingStat
                } else {
                    currentInning.currentBatsmen.removeAt(0)
                    newBatsmanBattingStat.isOnStrike = true
                    newBatsmanPair.isOnStrike = true
                    currentInning.currentBatsmen.add(0, newBatsmanPair)
                    previousNonOutBatsman.isOnStrike = false
                    mCurrentMatch.strikerBattingStats = newBatsmanBattingStat
                    mCurrentMatch.nonStrikerBattingStats = previousNonOutBatsman
                }

            } else if (outBatsmanBattingStat.outType == Wicket.RUN_OUT_NON_STRIKER) {

                // This code with the striker's stat: isCrossedAfter gives strike to the newcomer;
                // otherwise the survivor takes it.
                if (isCrossedAfter) {
                    currentInning.currentBatsmen.removeAt(0)
                    newBatsmanBattingStat.isOnStrike = true
                    newBatsmanPair.isOnStrike = true
                    currentInning.currentBatsmen.add(0, newBatsmanPair)
                    previousNonOutBatsman.isOnStrike = false
                    mCurrentMatch.strikerBattingStats = newBatsmanBattingStat
                    mCurrentMatch.nonStrikerBattingStats = previousNonOutBatsman
                } else {
                    currentInning.currentBatsmen.removeAt(0)
                    newBatsmanBattingStat.isOnStrike = false
                    newBatsmanPair.isOnStrike = false
                    currentInning.currentBatsmen.add(newBatsmanPair)
                    previousNonOutBatsman.isOnStrike = true
                    mCurrentMatch.strikerBattingStats = previousNonOutBatsman
                    mCurrentMatch.nonStrikerBattingStats = newBatsmanBattingStat
                }

            } else {

                // Any other out type: isCrossedAfter leaves the survivor on strike; otherwise the
                // newcomer takes strike.
                if (isCrossedAfter) {
                    currentInning.currentBatsmen.removeAt(0)
                    newBatsmanBattingStat.isOnStrike = false
                    newBatsmanPair.isOnStrike = false
                    currentInning.currentBatsmen.add(newBatsmanPair)
                    previousNonOutBatsman.isOnStrike = true
                    mCurrentMatch.strikerBattingStats = previousNonOutBatsman
                    mCurrentMatch.nonStrikerBattingStats = newBatsmanBattingStat
                } else {
                    currentInning.currentBatsmen.removeAt(0)
                    newBatsmanBattingStat.isOnStrike = true
                    newBatsmanPair.isOnStrike = true
                    currentInning.currentBatsmen.add(0, newBatsmanPair)
                    previousNonOutBatsman.isOnStrike = false
                    mCurrentMatch.strikerBattingStats = newBatsmanBattingStat
                    mCurrentMatch.nonStrikerBattingStats = previousNonOutBatsman
                }
            }

        } else {

            // Non-striker out: the out pair is in slot 1 and the survivor is the striker. Each
            // branch removes slot 1 and places the newcomer at slot 0 with strike or at the end
            // off strike.
            previousNonOutBatsman = currentBattingStats.first ?: throw BattingStatsNotFoundException()

            // isCrossedAfter keeps strike with the survivor; otherwise the newcomer comes in on
            // strike.
            if (outBatsmanBattingStat.outType == Wicket.RUN_OUT_STRIKER) {

                if (isCrossedAfter) {
                    currentInning.currentBatsmen.removeAt(1)
                    newBatsmanBattingStat.isOnStrike = false
                    newBatsmanPair.isOnStrike = false
                    currentInning.currentBatsmen.add(newBatsmanPair)
                    previousNonOutBatsman.isOnStrike = true
                    mCurrentMatch.strikerBattingStats = previousNonOutBatsman
                    mCurrentMatch.nonStrikerBattingStats = newBatsmanBattingStat
                } else {
                    currentInning.currentBatsmen.removeAt(1)
                    newBatsmanBattingStat.isOnStrike = true
                    newBatsmanPair.isOnStrike = true
                    currentInning.currentBatsmen.add(0, newBatsmanPair)
                    previousNonOutBatsman.isOnStrike = false
                    mCurrentMatch.strikerBattingStats = newBatsmanBattingStat
                    mCurrentMatch.nonStrikerBattingStats = previousNonOutBatsman
                }

            } else if (outBatsmanBattingStat.outType == Wicket.RUN_OUT_NON_STRIKER) {

                // isCrossedAfter gives strike to the newcomer; otherwise the survivor keeps it.
                if (isCrossedAfter) {
                    currentInning.currentBatsmen.removeAt(1)
                    newBatsmanBattingStat.isOnStrike = true
                    newBatsmanPair.isOnStrike = true
                    currentInning.currentBatsmen.add(0, newBatsmanPair)
                    previousNonOutBatsman.isOnStrike = false
                    mCurrentMatch.strikerBattingStats = newBatsmanBattingStat
                    mCurrentMatch.nonStrikerBattingStats = previousNonOutBatsman
                } else {
                    currentInning.currentBatsmen.removeAt(1)
                    newBatsmanBattingStat.isOnStrike = false
                    newBatsmanPair.isOnStrike = false
                    currentInning.currentBatsmen.add(newBatsmanPair)
                    previousNonOutBatsman.isOnStrike = true
                    mCurrentMatch.strikerBattingStats = previousNonOutBatsman
                    mCurrentMatch.nonStrikerBattingStats = newBatsmanBattingStat
                }

            } else {

                // Any other out type: isCrossedAfter gives the newcomer strike; otherwise the
                // survivor keeps it.
                if (isCrossedAfter) {
                    currentInning.currentBatsmen.removeAt(1)
                    newBatsmanBattingStat.isOnStrike = true
                    newBatsmanPair.isOnStrike = true
                    currentInning.currentBatsmen.add(0, newBatsmanPair)
                    previousNonOutBatsman.isOnStrike = false
                    mCurrentMatch.strikerBattingStats = newBatsmanBattingStat
                    mCurrentMatch.nonStrikerBattingStats = previousNonOutBatsman
                } else {
                    currentInning.currentBatsmen.removeAt(1)
                    newBatsmanBattingStat.isOnStrike = false
                    newBatsmanPair.isOnStrike = false
                    currentInning.currentBatsmen.add(newBatsmanPair)
                    previousNonOutBatsman.isOnStrike = true
                    mCurrentMatch.strikerBattingStats = previousNonOutBatsman
                    mCurrentMatch.nonStrikerBattingStats = newBatsmanBattingStat
                }
            }
        }

        // The fielding stat is written only after strike is settled, with the same
        // update-then-queue order as on the no-newcomer path.
        updatedFielding?.let {
            mCurrentMatch.updateFieldingStat(it)
            pendingWrites.add(it)
        }

        // interactions with match object
        mCurrentMatch.updateBowlingStat(currentBowler)
        mCurrentMatch.updateOver(currentOver)
        mCurrentMatch.updateBattingStat(outBatsmanBattingStat)
        mCurrentMatch.updateBatsman(newBatsman)
        mCurrentMatch.updateBattingStat(previousNonOutBatsman)
        mCurrentMatch.updatePartnership(currentPartnershipNewBatsmen)

        pendingWrites.add(currentBowler)
        pendingWrites.add(currentOver)
        pendingWrites.add(outBatsmanBattingStat)
        pendingWrites.add(wicket)
        pendingWrites.add(currentInning)
        pendingWrites.add(newBatsmanBattingStat)
        pendingWrites.add(newBatsman)
        pendingWrites.add(previousNonOutBatsman)
        pendingWrites.add(currentPartnershipNewBatsmen)
        // Posts the same instance so observers redraw with the new batsman and strike.
        matchState.value = Result.Success(mCurrentMatch)
    }

    /**
     * Reverses the last entry of the current over, and the kind of entry picks the path. An empty
     * over steps back to the previous over and bowler. A SWAP_BATSMEN ball swaps back, a
     * RETIRED_NOT_OUT ball restores the retired batsman, and a wicket ball restores the out
     * batsman. A plain ball reverses its counters. The wicket path falls through to the counter
     * reversal, because recordWicket attached the wicket to a ball that recordBall had counted.
     * The swap and retirement paths return without touching run counters.
     */
    private fun undoLastBallInternal() {

        // Undoing a ball of a finished match opens it again: the result is taken back from the
        // match and from both teams.
        if (mCurrentMatch.match.status == Match.COMPLETED) {
            // Each team's won, lost and tied lists drop the match, and it is put in
            // matchesNoResult once. computeMatchResult removes it from there on a tie.
            val matchId = mCurrentMatch.match.documentId
            mCurrentMatch.match.status = Match.STARTED
            mCurrentMatch.match.result = null
            listOf(mCurrentMatch.teamOne, mCurrentMatch.teamTwo).forEach { team ->
                team.matchesWon.remove(matchId)
                team.matchesLost.remove(matchId)
                team.matchesTied.remove(matchId)
                if (!team.matchesNoResult.contains(matchId)) team.matchesNoResult.add(matchId)
            }
            pendingWrites.add(mCurrentMatch.match)
            pendingWrites.add(mCurrentMatch.teamOne)
            pendingWrites.add(mCurrentMatch.teamTwo)
        }

        // When the innings ended with a completed over, that over is already moved to "totalOvers"
        // and the current over of the match is null, so it has to be restored first.
        if (isMatchOver && mCurrentMatch.over == null) {
            // The number passed is the completed-over count, read before this over is taken out of
            // the inning's totalOvers.
            val newCurrentOverNumber = currentInning.totalOvers.size
            val lastOver = mCurrentMatch.getCurrentInningOverByNumber(newCurrentOverNumber)
            mCurrentMatch.over = lastOver
            currentInning.currentOver = lastOver.documentId
            currentInning.totalOvers.remove(lastOver.documentId)
            // The maiden that endOver gave for this over is taken back.
            if (lastOver.isMaiden(isExtraBallForWideBall.not(), isExtraBallForNoBall.not())) {
                currentBowlingStats?.let { it.maidens -= 1 }
            }
        }

        // From here a current bowler and a current over are required, and each throws when
        // missing.
        val currentBowler = currentBowlingStats ?: throw BowlingStatsNotFoundException()
        val currentOver = mCurrentMatch.over ?: throw CurrentOverNotFoundException()

        // The bowler holds this over again, and it is removed from his completed overs; the remove
        // does nothing if it was never added.
        currentBowler.currentOver = currentOver.documentId
        currentBowler.isCurrentBowler = true
        currentBowler.totalOvers.remove(currentOver.documentId)

        val currentOverLastBall = currentOver.lastBall

        // An over with no balls is one that changeBowler has just opened. Undoing it removes the
        // over and makes the previous over and its bowler current again. In the inning's first
        // over there is nothing before it, so only a debug line is logged. The bowler flags set
        // just above stay as they are.
        if (currentOverLastBall == null) {
            if (currentInning.totalOvers.size != 0) {
                currentBowler.isCurrentBowler = false
                currentBowler.currentOver = null
                // When this was the bowler's first over, his whole bowling stat is deleted. The
                // match also leaves his matchesPlayed if he has no batting or fielding stat.
                if (currentBowler.totalOvers.isEmpty()) {
                    mCurrentMatch.bowlingStats.remove(currentBowler)
                    currentInning.bowlers.remove(currentInning.currentBowler)
                    pendingDeletes.add(currentBowler)
                    if (mCurrentMatch.isHasBattingStat(currentBowler.playerId).not() &&
                        mCurrentMatch.isHasFieldingStat(currentBowler.playerId).not()) {
                        val player = mCurrentMatch.findPlayer(currentBowler.playerId)
                        if (player.matchesPlayed.contains(mCurrentMatch.match.documentId)) {
                            player.matchesPlayed.remove(mCurrentMatch.match.documentId)
                            mCurrentMatch.updateBowler(player)
                            pendingWrites.add(player)
                        }
                    }
                    mCurrentMatch.removeOver(currentOver)
                } else {
                    // A bowler with earlier overs keeps his stat, and his pair moves to the end of
                    // the inning's bowlers list.
                    val position = currentInning.bowlers.indexOf(currentInning.currentBowler)
                    if (position >= 0) {
                        currentInning.bowlers.removeAt(position)
                    }
                    currentInning.bowlers.add(currentInning.currentBowler)
                }

                mCurrentMatch.removeOver(currentOver)

                mCurrentMatch.over = null
                mCurrentMatch.currentBowlerBowlingStats = null

                pendingDeletes.add(currentOver)

                // the previous over becomes the current over again
                val newCurrentOverNumber = currentInning.totalOvers.size
                // The previous over is fetched by the completed-over count, since the empty over
                // never entered totalOvers.
                val prevOver = mCurrentMatch.getCurrentInningOverByNumber(newCurrentOverNumber)
                mCurrentMatch.over = prevOver

                // The previous over's bowler must still have a stat, or
                // BowlingStatsNotFoundException is thrown.
                val prevBowlerBowlingStat = mCurrentMatch.bowlingStats.firstOrNull {
                    it.playerId == prevOver.playerId
                } ?: throw BowlingStatsNotFoundException()
                mCurrentMatch.currentBowlerBowlingStats = prevBowlerBowlingStat

                val newCurrentBowlerPair = PlayerIdAndStatsId().apply {
                    playerId = prevOver.playerId
                    statsId = prevBowlerBowlingStat.documentId
                    referenceId = currentInning.documentId
                    type = PlayerIdAndStatsId.TYPE_BOWLING
                }
                currentInning.currentBowler = newCurrentBowlerPair
                currentInning.currentOver = prevOver.documentId

                // The previous over is reopened on its bowler's stat, with its maiden taken back,
                // only when that stat holds no open over. changeBowler leaves it in that state.
                if (prevBowlerBowlingStat.currentOver == null) {
                    prevBowlerBowlingStat.currentOver = prevOver.documentId
                    prevBowlerBowlingStat.isCurrentBowler = true
                    prevBowlerBowlingStat.totalOvers.remove(prevOver.documentId)
                    if (prevOver.isMaiden(isExtraBallForWideBall.not(), isExtraBallForNoBall.not())) {
                        prevBowlerBowlingStat.maidens -= 1
                    }
                }

                // The previous over leaves the inning's totalOvers again. The end-of-over swap
                // that changeBowler made is reversed with the same even-run test, so strike
                // returns to how it stood after that ball.
                val lastBall = prevOver.lastBall
                if (lastBall != null) {
                    currentInning.totalOvers.remove(prevOver.documentId)
                    if (lastBall.wicket == null && runsRun(lastBall) % 2 == 0) {
                        swapStrike(false)
                    }
                }

                mCurrentMatch.updateBowlingStat(prevBowlerBowlingStat)

                pendingWrites.add(prevBowlerBowlingStat)
                pendingWrites.add(currentInning)
                return
            }
            Timber.d("Nothing to undo.")
            return
        }

        // A user swap carried no runs, so one more swap and removing the ball is the whole undo.
        if (currentOverLastBall.ballType == Ball.SWAP_BATSMEN) {
            swapStrike(false)
            currentOver.removeBall(currentOverLastBall)
            mCurrentMatch.updateOver(currentOver)
            pendingWrites.add(currentOver)
            return
        }

        // A retirement ball: the retired batsman returns to the crease with his saved strike. If a
        // replacement came in, his partnership and stat are rolled back. No run counters change.
        if (currentOverLastBall.ballType == Ball.RETIRED_NOT_OUT) {

            val retirement = mCurrentMatch.getRetirement(currentOverLastBall.retirementId!!)
            // true if the retired player was off strike
            val strikerChanged = retirement.onStrike.not()

            // The partner is whichever current stat belongs to retirement.partnerBatsmanId. He is
            // in slot 0 when he is the striker, and slot 1 otherwise.
            val striker = currentBattingStats.first ?: throw BattingStatsNotFoundException()
            val partnerBattingStat: Batting
            val partnerIndex: Int
            if (striker.playerId == retirement.partnerBatsmanId) {
                partnerBattingStat = currentBattingStats.first!!
                partnerIndex = 0
            } else {
                partnerBattingStat = currentBattingStats.second!!
                partnerIndex = 1
            }

            val retiredPlayerBatsmen = mCurrentMatch.getBatsman(retirement.retiredBatsmanId)

            val retiredBattingStat = mCurrentMatch.battingStats.firstOrNull {
                it.playerId == retirement.retiredBatsmanId
            } ?: throw BattingStatsNotFoundException()

            // the batsman who came in for the retired one
            val partnerShipBatsman = currentInning.currentBatsmen[partnerIndex xor 1]

            // partnerIndex xor 1 is the other slot, so 0 maps to 1 and 1 maps to 0. The batsman
            // there is the replacement, or the retired batsman himself when no replacement was
            // named.
            val partnerShipBatsmanBattingStat = mCurrentMatch.battingStats.firstOrNull {
                it.playerId == partnerShipBatsman.playerId
            } ?: throw BattingStatsNotFoundException()

            // The retired stat gets back its strike and not-out state.
            retiredBattingStat.isOnStrike = retirement.onStrike
            retiredBattingStat.isOut = false
            retiredBattingStat.outType = Wicket.NONE

            // A different batsman in the slot means a replacement came in. His partnership is
            // deleted and the one before it, found through lastPartnershipId, becomes current
            // again.
            if (partnerShipBatsmanBattingStat.documentId != retiredBattingStat.documentId) {

                val currentPartnership = mCurrentMatch.getPartnership(currentInning.currentPartnership)
                    ?: throw PartnershipsNotFoundException()
                val previousPartnership = mCurrentMatch.getPartnership(currentPartnership.lastPartnershipId!!)
                    ?: throw PartnershipsNotFoundException()

                previousPartnership.retirementId = null

                currentInning.partnerships.remove(currentPartnership.documentId)
                currentInning.currentPartnership = previousPartnership.documentId
                mCurrentMatch.partnerships.remove(currentPartnership)
                mCurrentMatch.updatePartnership(previousPartnership)
                pendingDeletes.add(currentPartnership)
                pendingWrites.add(previousPartnership)

                if (partnerShipBatsmanBattingStat.documentId != retiredBattingStat.documentId) {
                    // A replacement who had retired earlier gets that retired state back and
                    // rejoins the inning's batsmen list. A first-time batsman loses his stat,
                    // which is queued for deletion. The match also leaves his matchesPlayed if he
                    // has no bowling or fielding stat.
                    val partnerRetirement = mCurrentMatch.getRetirementForPlayerId(partnerShipBatsman.playerId)
                    if (partnerRetirement == null) {
                        if (partnerShipBatsmanBattingStat.documentId != retiredBattingStat.documentId) {
                            mCurrentMatch.battingStats.remove(partnerShipBatsmanBattingStat)
                            if (mCurrentMatch.isHasBowlingStat(partnerShipBatsmanBattingStat.playerId).not() &&
                                mCurrentMatch.isHasFieldingStat(partnerShipBatsmanBattingStat.playerId).not()) {
                                val player = mCurrentMatch.findPlayer(partnerShipBatsmanBattingStat.playerId)
                                if (player.matchesPlayed.contains(mCurrentMatch.match.documentId)) {
                                    player.matchesPlayed.remove(mCurrentMatch.match.documentId)
                                    mCurrentMatch.updateBatsman(player)
                                    pendingWrites.add(player)
                                }
                            }
                            pendingDeletes.add(partnerShipBatsmanBattingStat)
                        }
                    } else {
                        partnerShipBatsmanBattingStat.isOnStrike = partnerRetirement.onStrike
                        partnerShipBatsmanBattingStat.outType = partnerRetirement.retirementType
                        partnerShipBatsmanBattingStat.isOut = true
                        mCurrentMatch.updateBattingStat(partnerShipBatsmanBattingStat)
                        currentInning.batsmen.add(partnerShipBatsman)
                        pendingWrites.add(partnerShipBatsmanBattingStat)
                    }
                }
            }

            // As in retirePlayer, removing this new pair from the inning's batsmen list depends on
            // value equality.
            val pairUpdated = PlayerIdAndStatsId().apply {
                playerId = retiredPlayerBatsmen.documentId
                statsId = retiredBattingStat.documentId
                referenceId = currentInning.documentId
                type = PlayerIdAndStatsId.TYPE_BATTING
            }

            currentInning.batsmen.remove(pairUpdated)
            // strikerChanged true means the retired batsman was off strike, in slot 1; otherwise
            // he was in slot 0. The retired pair is then appended.
            currentInning.currentBatsmen.removeAt(if (strikerChanged) 1 else 0)

            currentInning.currentBatsmen.add(
                PlayerIdAndStatsId().apply {
                    playerId = retiredPlayerBatsmen.documentId
                    statsId = retiredBattingStat.documentId
                    referenceId = currentInning.documentId
                    type = PlayerIdAndStatsId.TYPE_BATTING
                }
            )

            // The partner is set as striker and the retired batsman as non-striker. If the retired
            // batsman had strike, the swap puts him back on strike. For example, [C, B] with A's
            // retirement undone becomes [B, A] and then, after the swap, [A, B].
            mCurrentMatch.strikerBattingStats = partnerBattingStat
            mCurrentMatch.nonStrikerBattingStats = retiredBattingStat
            if (strikerChanged.not()) {
                swapStrike(false)
            }

            // The ball and its Retirement are removed, and the method returns before the run
            // counters.
            currentOverLastBall.retirementId = null
            currentOver.removeBall(currentOverLastBall)
            mCurrentMatch.updateOver(currentOver)
            mCurrentMatch.updateBattingStat(retiredBattingStat)
            mCurrentMatch.retirements = mCurrentMatch.retirements - retirement

            pendingDeletes.add(retirement)
            pendingWrites.add(currentOver)
            pendingWrites.add(retiredBattingStat)
            pendingWrites.add(currentInning)
            return
        }

        // A wicket ball: the out batsman and the partnership are restored first, then control
        // falls through to reverse the ball's own counters.
        if (currentOverLastBall.wicket != null) {

            // The wicket is looked up by the id that recordWicket stored on this ball.
            val lastThrownWicket = mCurrentMatch.getWicket(currentOverLastBall.wicket!!)

            val strikerChanged = lastThrownWicket.onStrike.not()

            val striker = currentBattingStats.first ?: throw BattingStatsNotFoundException()
            val notOutBatsmanBattingStat: Batting
            val notOutBatsmanIndex: Int
            // The not-out batsman is the current stat whose player matches notOutBatsmanId. His
            // slot decides where the newcomer sits.
            if (striker.playerId == lastThrownWicket.notOutBatsmanId) {
                notOutBatsmanBattingStat = currentBattingStats.first!!
                notOutBatsmanIndex = 0
            } else {
                notOutBatsmanBattingStat = currentBattingStats.second!!
                notOutBatsmanIndex = 1
            }

            val outBatsmanPlayer = mCurrentMatch.getBatsman(lastThrownWicket.outBatsmanId)

            val outBatsmanBattingStat = mCurrentMatch.battingStats.firstOrNull {
                it.playerId == lastThrownWicket.outBatsmanId
            } ?: throw BattingStatsNotFoundException()

            // the batsman who came in for the out one
            val newBatsmanIndex = notOutBatsmanIndex xor 1
            // The other slot holds the newcomer, or the out batsman himself when recordWicket was
            // given no new batsman.
            val newBatsmanPair = currentInning.currentBatsmen[newBatsmanIndex]

            val newBatsmanBattingStat = mCurrentMatch.battingStats.firstOrNull {
                it.playerId == newBatsmanPair.playerId
            } ?: throw BattingStatsNotFoundException()

            // The out batsman's stat gets back its strike and not-out state.
            outBatsmanBattingStat.isOnStrike = lastThrownWicket.onStrike
            outBatsmanBattingStat.isOut = false
            outBatsmanBattingStat.outType = Wicket.NONE

            // The rollback runs only when a newcomer took the slot. It deletes his partnership and
            // makes the previous one current, as in the retirement path.
            if (newBatsmanBattingStat.documentId != outBatsmanBattingStat.documentId) {

                val currentPartnership = mCurrentMatch.getPartnership(currentInning.currentPartnership)
                    ?: throw PartnershipsNotFoundException()
                val previousPartnership = mCurrentMatch.getPartnership(currentPartnership.lastPartnershipId!!)
                    ?: throw PartnershipsNotFoundException()

                previousPartnership.wicketId = null

                currentInning.partnerships.remove(currentPartnership.documentId)
                currentInning.currentPartnership = previousPartnership.documentId
                mCurrentMatch.partnerships.remove(currentPartnership)
                mCurrentMatch.updatePartnership(previousPartnership)
                pendingDeletes.add(currentPartnership)
                pendingWrites.add(previousPartnership)

                // A newcomer who had retired earlier returns to his retired state. Otherwise his
                // stat is deleted and the match leaves his matchesPlayed if he has no other stat.
                val newBatsmanRetirement = mCurrentMatch.getRetirementForPlayerId(newBatsmanPair.playerId)
                if (newBatsmanRetirement == null) {
                    if (newBatsmanBattingStat.documentId != outBatsmanBattingStat.documentId) {
                        mCurrentMatch.battingStats.remove(newBatsmanBattingStat)
                        if (mCurrentMatch.isHasBowlingStat(newBatsmanBattingStat.playerId).not() &&
                            mCurrentMatch.isHasFieldingStat(newBatsmanBattingStat.playerId).not()) {
                            val player = mCurrentMatch.findPlayer(newBatsmanBattingStat.playerId)
                            if (player.matchesPlayed.contains(mCurrentMatch.match.documentId)) {
                                player.matchesPlayed.remove(mCurrentMatch.match.documentId)
                                mCurrentMatch.updateBatsman(player)
                                pendingWrites.add(player)
                            }
                        }
                        pendingDeletes.add(newBatsmanBattingStat)
                    }
                } else {
                    newBatsmanBattingStat.isOnStrike = newBatsmanRetirement.onStrike
                    newBatsmanBattingStat.outType = newBatsmanRetirement.retirementType
                    newBatsmanBattingStat.isOut = true
                    mCurrentMatch.updateBattingStat(newBatsmanBattingStat)
                    currentInning.batsmen.add(newBatsmanPair)
                    pendingWrites.add(newBatsmanBattingStat)
                }
            }

            val pairUpdated = PlayerIdAndStatsId().apply {
                playerId = outBatsmanPlayer.documentId
                statsId = outBatsmanBattingStat.documentId
                referenceId = currentInning.documentId
                type = PlayerIdAndStatsId.TYPE_BATTING
            }

            currentInning.batsmen.remove(pairUpdated)
            // The newcomer's slot is cleared and the out batsman is appended. The references and
            // the swap below then put him back on strike if he had it.
            currentInning.currentBatsmen.removeAt(newBatsmanIndex)
            currentInning.currentBatsmen.add(PlayerIdAndStatsId().apply {
                playerId = outBatsmanPlayer.documentId
                statsId = outBatsmanBattingStat.documentId
                referenceId = currentInning.documentId
                type = PlayerIdAndStatsId.TYPE_BATTING
            })

            // The not-out batsman is set as striker and the out batsman as non-striker. If the out
            // batsman was on strike, swapStrike reverses this.
            mCurrentMatch.strikerBattingStats = notOutBatsmanBattingStat
            mCurrentMatch.nonStrikerBattingStats = outBatsmanBattingStat
            if (strikerChanged.not()) {
                swapStrike(false)
            }

            // run outs are not credited to the bowler
            if (lastThrownWicket.outType != Wicket.RUN_OUT_NON_STRIKER && lastThrownWicket.outType != Wicket.RUN_OUT_STRIKER) {
                // Every wicket except the two run-out types is taken back from the bowler. In
                // recordWicket only codes 0, 1, 4, 5 and 6 added one.
                currentBowler.wickets.remove(lastThrownWicket.documentId)
            }
            // The wicket leaves the match collection, the inning count and the fall-of-wickets
            // list.
            mCurrentMatch.wickets = mCurrentMatch.wickets - lastThrownWicket
            currentInning.wickets -= 1
            currentInning.fallOfWickets.remove(lastThrownWicket.documentId)
            currentOverLastBall.wicket = null

            // Codes 1 to 4 were credited to the fielder in whoHelpedId, and that stat must exist,
            // or FieldingStatsNotFoundException is thrown.
            when (lastThrownWicket.outType) {
                1, 2, 3, 4 -> {
                    val fielding = mCurrentMatch.fieldingStats.firstOrNull {
                        it.playerId == lastThrownWicket.whoHelpedId
                    } ?: throw FieldingStatsNotFoundException()

                    fielding.updatedDate = System.currentTimeMillis()
                    if (lastThrownWicket.outType == Wicket.STUMPING) {
                        fielding.stumpings.remove(lastThrownWicket.documentId)
                    } else if (lastThrownWicket.outType == Wicket.CATCH_OUT) {
                        fielding.catches.remove(lastThrownWicket.documentId)
                    } else if (lastThrownWicket.outType == Wicket.RUN_OUT_STRIKER || lastThrownWicket.outType == Wicket.RUN_OUT_NON_STRIKER) {
                        fielding.runOuts.remove(lastThrownWicket.documentId)
                    }

                    // A fielding stat with no dismissals left is deleted. The match leaves his
                    // matchesPlayed if he has no bowling or batting stat.
                    if (fielding.catches.isEmpty() && fielding.runOuts.isEmpty() && fielding.stumpings.isEmpty()) {
                        mCurrentMatch.fieldingStats.remove(fielding)
                        if (mCurrentMatch.isHasBowlingStat(fielding.playerId).not() &&
                            mCurrentMatch.isHasBattingStat(fielding.playerId).not()) {
                            val player = mCurrentMatch.findPlayer(fielding.playerId)
                            if (player.matchesPlayed.contains(mCurrentMatch.match.documentId)) {
                                player.matchesPlayed.remove(mCurrentMatch.match.documentId)
                                mCurrentMatch.updateBowler(player)
                                pendingWrites.add(player)
                            }
                        }
                        pendingDeletes.add(fielding)
                    } else {
                        mCurrentMatch.updateFieldingStat(fielding)
                        pendingWrites.add(fielding)
                    }
                }
            }

            // No return here: the ball's own counters are reversed below for the now restored
            // striker.
            mCurrentMatch.updateBattingStat(outBatsmanBattingStat)
            pendingDeletes.add(lastThrownWicket)
            pendingWrites.add(outBatsmanBattingStat)
            pendingWrites.add(currentInning)

        } else {
            // A plain ball reverses recordBall's odd-run swap. The test runs while the ball is
            // still in the over, so isOverComplete reads the same value that recordBall saw after
            // adding it.
            if (isOverComplete.not() && runsRun(currentOverLastBall) % 2 != 0) {
                swapStrike(false)
            }
        }

        // Strike is restored before this read, so the counters come off the batsman who faced the
        // ball.
        val strikerBattingStat = currentBattingStats.first ?: throw BattingStatsNotFoundException()
        val currentPartnership = mCurrentMatch.getPartnership(currentInning.currentPartnership)
            ?: throw PartnershipsNotFoundException()

        // The branches mirror recordBall's when in the same order, using the flags and runs stored
        // on the ball.
        when {
            currentOverLastBall.runs == 0 -> {
                currentBowler.noOfDots -= 1
                strikerBattingStat.ballsFaced -= 1
                strikerBattingStat.noOfDots -= 1

                if (strikerBattingStat.playerId == currentPartnership.player1Id) {
                    currentPartnership.player1BallsFaced -= 1
                    currentPartnership.player1DotBalls -= 1
                } else {
                    currentPartnership.player2BallsFaced -= 1
                    currentPartnership.player2DotBalls -= 1
                }
                currentPartnership.totalBalls -= 1
            }
            currentOverLastBall.ballType == Ball.NO_BALL -> {
                strikerBattingStat.ballsFaced -= 1
                currentBowler.runs -= currentOverLastBall.bowlerRuns
                val noBallRuns = currentOverLastBall.bowlerRuns - currentOverLastBall.batsmanRuns
                currentBowler.noBalls -= noBallRuns
                currentInning.noBalls -= noBallRuns
                // For example, 2 byes off a no-ball at penalty 1 give noBallRuns 1, so the byes
                // fall by 3 - 1 = 2, the same amount recordBall added.
                if (currentOverLastBall.byes) currentInning.byes -= currentOverLastBall.extraRuns - noBallRuns
                if (currentOverLastBall.legByes) currentInning.legByes -= currentOverLastBall.extraRuns - noBallRuns

                if (strikerBattingStat.playerId == currentPartnership.player1Id) {
                    currentPartnership.player1BallsFaced -= 1
                } else {
                    currentPartnership.player2BallsFaced -= 1
                }
                currentPartnership.totalBalls -= 1
                currentPartnership.extraRuns -= currentOverLastBall.extraRuns
            }
            currentOverLastBall.ballType == Ball.WIDE_BALL -> {
                currentBowler.runs -= currentOverLastBall.bowlerRuns
                currentBowler.wides -= currentOverLastBall.extraRuns
                currentInning.wideBalls -= currentOverLastBall.extraRuns
                // A wide never touched balls faced, so only run and extras counters come back off.
                currentPartnership.extraRuns -= currentOverLastBall.extraRuns
            }
            currentOverLastBall.byes -> {
                strikerBattingStat.ballsFaced -= 1
                currentInning.byes -= currentOverLastBall.extraRuns

                if (strikerBattingStat.playerId == currentPartnership.player1Id) {
                    currentPartnership.player1BallsFaced -= 1
                } else {
                    currentPartnership.player2BallsFaced -= 1
                }
                currentPartnership.totalBalls -= 1
                currentPartnership.extraRuns -= currentOverLastBall.extraRuns
            }
            currentOverLastBall.legByes -> {
                strikerBattingStat.ballsFaced -= 1
                currentInning.legByes -= currentOverLastBall.extraRuns

                if (strikerBattingStat.playerId == currentPartnership.player1Id) {
                    currentPartnership.player1BallsFaced -= 1
                } else {
                    currentPartnership.player2BallsFaced -= 1
                }
                currentPartnership.totalBalls -= 1
                currentPartnership.extraRuns -= currentOverLastBall.extraRuns
            }
            else -> {
                strikerBattingStat.ballsFaced -= 1
                currentBowler.runs -= currentOverLastBall.bowlerRuns

                if (strikerBattingStat.playerId == currentPartnership.player1Id) {
                    currentPartnership.player1BallsFaced -= 1
                } else {
                    currentPartnership.player2BallsFaced -= 1
                }
                currentPartnership.totalBalls -= 1
            }
        }

        // decrement the inning stats
        currentInning.penaltyRuns -= currentOverLastBall.penaltyRuns

        // decrement the partnership stats
        currentPartnership.penaltyRuns -= currentOverLastBall.penaltyRuns

        // Only 2, 3, 4 and 6 had counters raised, so only those are lowered.
        strikerBattingStat.runs -= currentOverLastBall.batsmanRuns
        when (currentOverLastBall.batsmanRuns) {
            2 -> {
                strikerBattingStat.noOfTwos -= 1
            }
            3 -> {
                strikerBattingStat.noOfThrees -= 1
            }
            4 -> {
                strikerBattingStat.noOfFours -= 1
            }
            6 -> {
                strikerBattingStat.noOfSixes -= 1
            }
        }

        if (strikerBattingStat.playerId == currentPartnership.player1Id) {
            currentPartnership.player1ScoredRuns -= currentOverLastBall.batsmanRuns
            when (currentOverLastBall.batsmanRuns) {
                2 -> {
                    currentPartnership.player1NoOfTwos -= 1
                }
                3 -> {
                    currentPartnership.player1NoOfThrees -= 1
                }
                4 -> {
                    currentPartnership.player1NoOfFours -= 1
                }
                6 -> {
                    currentPartnership.player1NoOfSixes -= 1
                }
            }
        } else {
            currentPartnership.player2ScoredRuns -= currentOverLastBall.batsmanRuns
            when (currentOverLastBall.batsmanRuns) {
                2 -> {
                    currentPartnership.player2NoOfTwos -= 1
                }
                3 -> {
                    currentPartnership.player2NoOfThrees -= 1
                }
                4 -> {
                    currentPartnership.player2NoOfFours -= 1
                }
                6 -> {
                    currentPartnership.player2NoOfSixes -= 1
                }
            }
        }

        // The total is rebuilt from the reduced parts, as in recordBall.
        currentPartnership.totalRuns = currentPartnership.player1ScoredRuns + currentPartnership.player2ScoredRuns +
                currentPartnership.extraRuns + currentPartnership.penaltyRuns

        // Every delivery added to balls, and only LEGAL_BALL added to legalBalls.
        currentBowler.balls -= 1

        if (currentOverLastBall.ballType == Ball.LEGAL_BALL) {
            currentBowler.legalBalls -= 1
        }

        // The ball leaves the over before the rates are recomputed, so the legal-ball count no
        // longer includes it.
        currentOver.removeBall(currentOverLastBall)

        // updating batting stats
        strikerBattingStat.strikeRate = CricketCalculator.formulas.calculateStrikeRate(
            strikerBattingStat.runs, strikerBattingStat.ballsFaced
        )

        // updating bowling stats
        currentBowler.economyRate = CricketCalculator.formulas.calculateEconomyRate(
            currentBowler.runs, currentBowler.totalOvers.size,
            currentOver.getLegalBallsCount(isExtraBallForWideBall.not(), isExtraBallForNoBall.not())
        )
        currentBowler.overs = CricketCalculator.formulas.formatOvers(currentBowler.totalOvers.size,
            currentOver.getLegalBallsCount(isExtraBallForWideBall.not(), isExtraBallForNoBall.not())).toDouble()

        // updating inning stats
        currentInning.extras -= currentOverLastBall.extraRuns + currentOverLastBall.penaltyRuns
        // The ball's runs include extras, bat runs and penalty, the same sum recordBall added to
        // the inning.
        currentInning.runs -= currentOverLastBall.runs
        currentInning.overs = CricketCalculator.formulas.formatOvers(currentInning.totalOvers.size,
            currentOver.getLegalBallsCount(isExtraBallForWideBall.not(), isExtraBallForNoBall.not())).toDouble()

        // As in recordBall, each changed object is handed back to CurrentMatch and then queued.
        mCurrentMatch.updateBattingStat(strikerBattingStat)
        mCurrentMatch.updateBowlingStat(currentBowler)
        mCurrentMatch.updateOver(currentOver)
        mCurrentMatch.updatePartnership(currentPartnership)

        pendingWrites.add(currentOver)
        pendingWrites.add(strikerBattingStat)
        pendingWrites.add(currentBowler)
        pendingWrites.add(currentPartnership)
        pendingWrites.add(currentInning)
    }

    /**
     * Runs in viewModelScope on the main thread. When anything is queued it shows the saving
     * dialog, takes snapshots and clears both sets, then writes and deletes on the IO dispatcher.
     * Writes go before deletes. An exception from either call ends the coroutine before Dismissed
     * is posted.
     */
    private suspend fun updateMatch() {

        if (pendingWrites.isNotEmpty() || pendingDeletes.isNotEmpty()) {
            // setValue is used here because this part runs on the main thread.
            uiState.value = DialogResult.Confirmed
        }

        // A copy is taken and each set cleared here, on the thread that queues changes, before
        // writing, so changes queued while the write runs go in the next save.
        val pendingWritesList = mutableSetOf<Any>()
        pendingWritesList.addAll(pendingWrites)
        pendingWrites.clear()
        val pendingDeletesList = mutableSetOf<Any>()
        pendingDeletesList.addAll(pendingDeletes)
        pendingDeletes.clear()
        // Both database calls run on the IO dispatcher, so the main thread is not blocked while
        // they work.
        withContext(Dispatchers.IO) {
            if (pendingWritesList.isNotEmpty()) {
                Timber.d("Calling write:- ${pendingWritesList.size}")
                appDataManager.writeAll(pendingWritesList)
                Timber.d("Calling write finish")
            }

            if (pendingDeletesList.isNotEmpty()) {
                Timber.d("Calling delete:- ${pendingDeletesList.size}")
                appDataManager.deleteBySimpleCricketObjects(pendingDeletesList)
                Timber.d("Calling mark as need to delete after sync finish.")
            }
            // postValue is needed on this IO thread, because LiveData's setValue is allowed only
            // on the main thread.
            uiState.postValue(DialogResult.Dismissed)
        }
    }

    /**
     * With fewer than two innings it returns an unfinished result, which is still stored on the
     * match and queued with both teams. With two innings the match must be over by isMatchOver, or
     * a RuntimeException is thrown. It is then marked COMPLETED and the two innings totals decide
     * the winner and the description. undoLastBallInternal reverses the status, the result and the
     * team lists.
     */
    fun computeMatchResult(): MatchResult {

        val matchResult = MatchResult()

        if (mCurrentMatch.innings.size < 2) {
            matchResult.isFinished = false
        } else {
            if (isMatchOver.not()) {
                throw RuntimeException("Unable to produce match result!!!")
            }
            // The status is set before the totals are compared, and undo sets it back to STARTED.
            mCurrentMatch.match.status = Match.COMPLETED
            matchResult.isFinished = true
            val firstInningScore = mCurrentMatch.innings[0].runs
            val secondInningsScore = mCurrentMatch.innings[1].runs
            // Equal totals are a tie; no winner is set and recordMatchResult is not called.
            if (firstInningScore == secondInningsScore) {
                matchResult.isTie = true
                // Both teams move the match from no result to tied.
                listOf(mCurrentMatch.teamOne, mCurrentMatch.teamTwo).forEach { team ->
                    team.matchesNoResult.remove(mCurrentMatch.match.documentId)
                    team.matchesTied.add(mCurrentMatch.match.documentId)
                }
                matchResult.resultDescription = resourceProvider.getString(R.string.match_result_description_tie_template)
            } else if (secondInningsScore > firstInningScore) {

                // The side batting second won. recordMatchResult is given both teams, the winner's
                // id and the match id.
                val wonInning = mCurrentMatch.innings[1]

                CricketCalculator.formulas.recordMatchResult(
                    mCurrentMatch.teamOne,
                    mCurrentMatch.teamTwo,
                    wonInning.battingTeamId,
                    mCurrentMatch.match.documentId
                )

                val battingTeamName = getTeamName2(wonInning.battingTeamId)

                // This uses the current inning's wickets. For example, maxWickets 10 with 3 down
                // gives 7 wickets remaining.
                val wicketsRemaining = maxWickets - currentInning.wickets

                matchResult.whoWon = battingTeamName
                matchResult.resultDescription = resourceProvider.getFormattedString(
                    R.string.match_result_description_won_by_wickets_template,
                    battingTeamName,
                    wicketsRemaining
                )

            } else {

                // The side batting first won.
                val wonInning = mCurrentMatch.innings[0]

                CricketCalculator.formulas.recordMatchResult(
                    mCurrentMatch.teamOne,
                    mCurrentMatch.teamTwo,
                    wonInning.battingTeamId,
                    mCurrentMatch.match.documentId
                )

                val battingTeamName = getTeamName2(wonInning.battingTeamId)

                // For example, 180 against 150 gives a win by 30 runs.
                val runsDifference = firstInningScore - secondInningsScore

                matchResult.whoWon = battingTeamName
                matchResult.resultDescription = resourceProvider.getFormattedString(
                    R.string.match_result_description_won_by_runs_template,
                    battingTeamName,
                    runsDifference
                )
            }
        }
        // Every path stores the result and queues the match and both teams, including the
        // unfinished case.
        mCurrentMatch.match.result = matchResult
        pendingWrites.add(mCurrentMatch.match)
        pendingWrites.add(mCurrentMatch.teamOne)
        pendingWrites.add(mCurrentMatch.teamTwo)

        Timber.d("Calling match updated")

        return matchResult
    }

    fun getTeamName2(teamId: String): String {
        return mCurrentMatch.getTeamName(teamId)
    }

    /**
     * The run rate comes from inning runs, completed overs and the legal balls of the open over,
     * or 0 balls when there is none.
     */
    fun getRunRate(): String {
        return CricketCalculator.formulas.calculateRunRate(
            currentInning.runs,
            currentInning.totalOvers.size,
            mCurrentMatch.over?.getLegalBallsCount(isExtraBallForWideBall.not(), isExtraBallForNoBall.not()) ?: 0
        )
    }

    /**
     * For example, 120 runs for 3 wickets gives "120 - 3".
     */
    fun getMatchScore(): String {
        return "${currentInning.runs} - ${currentInning.wickets}"
    }

    /**
     * True when wickets including retirements reach maxWickets, when the inning's overs reach the
     * match's overs, or when the second innings has passed the first. An open over of six legal
     * balls counts as done. For example, in a 20-over match with 19 overs in totalOvers and 6
     * legal balls bowled, the count is 20 and this turns true before the over is closed.
     */
    val isMatchOver: Boolean
        get() {
            val battingTeamOversComplete = currentInning.totalOvers.size
            val currentOver = mCurrentMatch.over
            val oversAfterThisBall =
                if (currentOver != null && currentOver.getLegalBallsCount(isExtraBallForWideBall.not(), isExtraBallForNoBall.not()) == 6) {
                    // A full open over is counted so the result is known right after the sixth
                    // legal ball.
                    battingTeamOversComplete + 1
                } else {
                    battingTeamOversComplete
                }

            // These are equality tests, so a count that has already passed the limit does not
            // match.
            return mCurrentMatch.wicketsIncludingRetirement == maxWickets ||
                    oversAfterThisBall == mCurrentMatch.match.overs ||
                    (mCurrentMatch.innings.size >= 2 && mCurrentMatch.innings[1].runs > mCurrentMatch.innings[0].runs)
        }

    /**
     * The target summary gets the match's overs, the inning's completed overs, the legal balls of
     * the open over (0 if none), firstInningsTarget and the current runs.
     */
    fun getTargetInfoMessage(): String {
        return CricketCalculator.formulas.formatTargetSummary(
            mCurrentMatch.match.overs,
            currentInning.totalOvers.size,
            mCurrentMatch.over?.getLegalBallsCount(isExtraBallForWideBall.not(), isExtraBallForNoBall.not()) ?: 0,
            firstInningsTarget,
            currentInning.runs
        )
    }

    /**
     * Posts Loading, loads on the IO dispatcher, then on the main thread sets crash-report keys,
     * stores the match and posts Success. A match that is neither completed nor abandoned is
     * marked STARTED in memory only, since nothing is queued here.
     */
    fun findMatch(userId: String, matchId: String) {
        viewModelScope.launch {
            matchState.value = Result.Loading
            val currentMatch = withContext(Dispatchers.IO) {
                // The load must not return null, because !! throws inside the coroutine.
                appDataManager.getCurrentMatch(userId, matchId)!!
            }
            Timber.d("Found current match")
            FirebaseCrashlytics.getInstance().setCustomKey("MATCH_ID", currentMatch.match.documentId)
            if (currentMatch.match.status != Match.COMPLETED && currentMatch.match.status != Match.ABANDONED) {
                currentMatch.match.status = Match.STARTED
            }
            FirebaseCrashlytics.getInstance().setCustomKey("INNING_ID", currentMatch.currentInning.documentId)
            // mCurrentMatch is set before Success is posted, so observers can read every getter at
            // once.
            mCurrentMatch = currentMatch
            matchState.value = Result.Success(currentMatch)
        }
    }

    /**
     * Returns null when there is no current bowling stat. Otherwise it gives the Player from
     * findPlayer.
     */
    fun getCurrentBowlerPlayer(): Player? {
        val bowling = currentBowlingStats
        return if (bowling != null) mCurrentMatch.findPlayer(bowling.playerId) else null
    }

    /**
     * Returns zero, one or two players, with the striker first when both are present.
     */
    fun getCurrentBatsmenPlayers(): List<Player> {
        val (striker, nonStriker) = currentBattingStats
        val players = ArrayList<Player>()
        if (striker != null) {
            players.add(mCurrentMatch.findPlayer(striker.playerId))
        }
        if (nonStriker != null) {
            players.add(mCurrentMatch.findPlayer(nonStriker.playerId))
        }
        return players
    }

    /**
     * Exposed as read-only LiveData, so only this class sets the value.
     */
    fun getMatchStateLiveData(): LiveData<Result<CurrentMatch>> {
        return matchState
    }

    /**
     * Returns -1 when no over is open, for example after endOver.
     */
    fun getOverNumber(): Int {
        return mCurrentMatch.over?.overNo ?: -1
    }

    /**
     * The batting and bowling team ids come from the toss rule in getBattingAndBowlingTeams, and
     * the other values come straight from the match.
     */
    fun getStartInningInfo(): StartInningInfo {
        val (battingTeam, bowlingTeam) = getBattingAndBowlingTeams()
        val tossWonBy = mCurrentMatch.match.tossWonBy
        val optedTo = mCurrentMatch.match.optedTo
        val overs = mCurrentMatch.match.overs
        val maxOversPerBowler = mCurrentMatch.match.maxOversPerBowler
        return StartInningInfo(battingTeam.documentId, bowlingTeam.documentId, tossWonBy, overs, maxOversPerBowler, optedTo)
    }

    /**
     * The formatted overs are wrapped in parentheses, with 0 legal balls when no over is open.
     */
    fun getOversString(): String {
        return "(${CricketCalculator.formulas.formatOvers(currentInning.totalOvers.size, mCurrentMatch.over?.getLegalBallsCount(isExtraBallForWideBall.not(), isExtraBallForNoBall.not()) ?: 0)})"
    }

    fun getMatchTitle(): String {
        return mCurrentMatch.matchTitle
    }

    /**
     * The wickets that end an inning. For example, a setting of 11 players gives 10; without a
     * match setting it is 10.
     */
    val maxWickets: Int
        get() {
            return if (isMatchSettingEnabled) {
                mCurrentMatch.matchSetting.maxPlayers - 1
            } else {
                10
            }
        }

    /**
     * Returns (runs needed, balls remaining, batting team name) in the second innings, and (0, 0,
     * name) before it.
     */
    fun getRequiredRunsInfo(): Triple<Int, Int, String> {
        return if (mCurrentMatch.innings.size >= 2) {
            val ballsRemaining = CricketCalculator.formulas.calculateBallsRemaining(
                currentInning.totalOvers.size + 1,
                mCurrentMatch.over?.getLegalBallsCount(isExtraBallForWideBall.not(), isExtraBallForNoBall.not()) ?: 0,
                mCurrentMatch.match.overs
            )
            // One more than the gap wins. For example, 150 against 120 needs 31.
            val runsLeft = mCurrentMatch.innings[0].runs - mCurrentMatch.innings[1].runs
            Triple(runsLeft + 1, ballsRemaining, getTeamName2(currentInning.battingTeamId))
        } else {
            Triple(0, 0, getTeamName2(currentInning.battingTeamId))
        }
    }

    /** The runs the batsmen ran off [ball]: its extras and bat runs less a no ball's or wide's penalty. */
    private fun runsRun(ball: Ball): Int = ball.extraRuns + ball.batsmanRuns - when (ball.ballType) {
        // For example, a no-ball at penalty 1 with 2 runs off the bat gives 1 + 2 - 1 = 2 runs
        // run, which is even, so strike does not change.
        Ball.NO_BALL -> runsForNoBall
        Ball.WIDE_BALL -> runsForWideBall
        else -> 0
    }

    /**
     * The penalty for a no-ball comes from the match setting when enabled, and is 1 otherwise.
     */
    val runsForNoBall: Int
        get() {
            return if (isMatchSettingEnabled) {
                mCurrentMatch.matchSetting.runsForNoBall
            } else {
                1
            }
        }

    /**
     * The same rule applies to a wide: the match setting when enabled, 1 otherwise.
     */
    val runsForWideBall: Int
        get() {
            return if (isMatchSettingEnabled) {
                mCurrentMatch.matchSetting.runsForWideBall
            } else {
                1
            }
        }

    fun getUiStateLiveData(): LiveData<DialogResult> {
        return uiState
    }

    /**
     * Defaults to true without a match setting. Every getLegalBallsCount call in this class passes
     * this value negated.
     */
    val isExtraBallForNoBall: Boolean
        get() {
            return if (isMatchSettingEnabled) {
                mCurrentMatch.matchSetting.extraBallForNoBall
            } else {
                true
            }
        }

    val isExtraBallForWideBall: Boolean
        get() {
            return if (isMatchSettingEnabled) {
                mCurrentMatch.matchSetting.extraBallForWideBall
            } else {
                true
            }
        }

    /**
     * 0 until a second inning exists, then first-innings runs plus one. For example, 150 gives a
     * target of 151.
     */
    val firstInningsTarget: Int
        get() {
            return if (mCurrentMatch.innings.size >= 2) {
                mCurrentMatch.innings[0].runs + 1
            } else {
                0
            }
        }

    /**
     * Each name is looked up separately, and an id that matches neither team gives team two's
     * name.
     */
    fun getTeamNames(): Pair<String, String> {
        val battingTeamName =
            if (currentInning.battingTeamId == mCurrentMatch.teamOne.documentId) {
                mCurrentMatch.teamOne.name
            } else {
                mCurrentMatch.teamTwo.name
            }

        val bowlingTeamName =
            if (currentInning.bowlingTeamId == mCurrentMatch.teamOne.documentId) {
                mCurrentMatch.teamOne.name
            } else {
                mCurrentMatch.teamTwo.name
            }
        return Pair(battingTeamName, bowlingTeamName)
    }

    /**
     * This reads matchSetting directly, without the isMatchSettingEnabled check used by the
     * getters above.
     */
    val isNoBallEnabled: Boolean
        get() = mCurrentMatch.matchSetting.isNoBallEnabled

    /**
     * True when no over is open or the open over has six legal balls. recordBall returns this
     * value, and both it and undo read it to decide the odd-run strike change.
     */
    val isOverComplete: Boolean
        get() {
            val currentOver = mCurrentMatch.over
            return currentOver == null ||
                    currentOver.getLegalBallsCount(isExtraBallForWideBall.not(), isExtraBallForNoBall.not()) == 6
        }

    val isWideBallEnabled: Boolean
        get() = mCurrentMatch.matchSetting.isWideBallEnabled
}
