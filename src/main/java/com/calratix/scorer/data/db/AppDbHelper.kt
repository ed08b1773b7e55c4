/*
 * Keeps the scorer's data in a local SQLite database (CricketScorerDb) and mirrors it to Firestore
 * collections filtered by ownerId. Local reads rebuild larger views, such as a current match or a
 * match history, by loading a match, its innings with their player link rows, overs with their
 * balls, stats and teams. Writes stamp an isSynced flag on entities before storing them. Deletions
 * either flag rows for a later sync or remove them outright. Server reads are one-shot snapshot
 * listeners wrapped in suspendCoroutine, uploads group documents into Firestore write batches, and
 * the database is opened on first use and reopened after closeDatabase or deleteDatabase.
 */
package com.calratix.scorer.data.db

import android.app.Application
import android.text.TextUtils
import androidx.sqlite.db.SimpleSQLiteQuery
import com.calratix.scorer.models.support.PlayerIdAndStatsId
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.calratix.scorer.exceptions.CurrentOverNotFoundException
import com.calratix.scorer.exceptions.NoMatchFoundException
import com.calratix.scorer.exceptions.NoMatchHistoryFoundException
import com.calratix.scorer.exceptions.NoMatchSettingFoundException
import com.calratix.scorer.exceptions.NoPlayerFoundException
import com.calratix.scorer.exceptions.NoTeamFoundException
import com.calratix.scorer.models.AppPurchase
import com.calratix.scorer.models.Batting
import com.calratix.scorer.models.Bowling
import com.calratix.scorer.models.CurrentMatch
import com.calratix.scorer.models.Fielding
import com.calratix.scorer.models.FieldingOld
import com.calratix.scorer.models.Inning
import com.calratix.scorer.models.Match
import com.calratix.scorer.models.MatchHistory
import com.calratix.scorer.models.MatchInfo
import com.calratix.scorer.models.MatchOld
import com.calratix.scorer.models.MatchSetting
import com.calratix.scorer.models.Migration
import com.calratix.scorer.models.Over
import com.calratix.scorer.models.Partnership
import com.calratix.scorer.models.Player
import com.calratix.scorer.models.PlayerOld
import com.calratix.scorer.models.Retirement
import com.calratix.scorer.models.Team
import com.calratix.scorer.models.TeamOld
import com.calratix.scorer.models.User
import com.calratix.scorer.models.Wicket
import io.reactivex.Completable
import io.reactivex.Single
import timber.log.Timber
import app.migration.AppHelper
import app.migration.newManager
import app.migration.observable
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref

/**
 * One instance is shared through injection; neither the Firestore client nor the local database is
 * opened at construction, only on first use.
 */
@Singleton
class AppDbHelper(val application: Application) : ScorerDao {

    /**
     * Resolved on first access, so building the helper never touches Firestore.
     */
    internal val mFirestoreDb: FirebaseFirestore by lazy { FirebaseFirestore.getInstance() }

    private val lazyManager = newManager()

    // Reset through lazyManager whenever the database is closed or deleted
    private val mCrickScorerDb: CricketScorerDb by observable(lazyManager) {
        CricketScorerDb.getDatabase(application)
    }

    /**
     * Soft-deletes each player. Its batting, bowling and fielding stats collections are passed to
     * markDeleted with false, and then the player row is marked by documentId. The isSynced change
     * is made only on the in-memory object; the rows change only through the markDeleted calls.
     * Both deletePlayers and deleteTeam use this.
     */
    private fun markPlayersDeleted(players: List<Player>) {
        players.forEach {
            it.isSynced = false
            mCrickScorerDb.battingDao.markDeleted(it.battingStats, false)
            mCrickScorerDb.bowlingDao.markDeleted(it.bowlingStats, false)
            mCrickScorerDb.fieldingDao.markDeleted(it.fieldingStats, false)
            mCrickScorerDb.playerDao.markDeleted(listOf(it.documentId))
        }
    }

    /**
     * Writes each document in the set to the local table for its runtime type, setting isSynced
     * first. An element of any other type falls through the when and is skipped. Any exception
     * ends the loop and is printed, not rethrown, and documents earlier in the set have already
     * been written by then.
     */
    private fun applySyncToDocuments(documents: Set<*>, isSynced: Boolean) {
        try {
            documents.forEach {
                when (it) {
                    is Team -> {
                        it.isSynced = isSynced
                        mCrickScorerDb.teamDao.insert(it)
                    }
                    is Player -> {
                        it.isSynced = isSynced
                        mCrickScorerDb.playerDao.insertPlayer(it)
                    }
                    is Match -> {
                        it.isSynced = isSynced
                        mCrickScorerDb.matchDao.insert(it)
                    }
                    is Inning -> {
                        it.isSynced = isSynced
                        // Each of the three deletes gets the inning's id and one link type. They
                        // clear the inning's old link rows so the upserts below write only the
                        // current lists.
                        mCrickScorerDb.playerStatsIdDao.deleteByInning(it.documentId, PlayerIdAndStatsId.TYPE_BATTING)
                        mCrickScorerDb.playerStatsIdDao.deleteByTeam(it.documentId, PlayerIdAndStatsId.TYPE_BOWLING)
                        mCrickScorerDb.playerStatsIdDao.deleteByPlayer(it.documentId, PlayerIdAndStatsId.TYPE_CURRENT_BATSMEN)
                        // Batting links are tagged with the batting type and the inning id as
                        // referenceId; isOnStrike is cleared because only the current-batsmen rows
                        // carry strike.
                        it.batsmen.forEach { batsman ->
                            batsman.isSynced = isSynced
                            // The readers in getInningsWithDetails depend on these type codes.
                            batsman.type = PlayerIdAndStatsId.TYPE_BATTING
                            batsman.referenceId = it.documentId
                            batsman.isOnStrike = false
                        }
                        mCrickScorerDb.playerStatsIdDao.upsertAll(it.batsmen)
                        // Bowling links get the same tagging under the bowling type.
                        it.bowlers.forEach { batsman ->
                            batsman.isSynced = isSynced
                            batsman.type = PlayerIdAndStatsId.TYPE_BOWLING
                            batsman.referenceId = it.documentId
                            batsman.isOnStrike = false
                        }
                        mCrickScorerDb.playerStatsIdDao.upsertAll(it.bowlers)
                        // currentBatsmen needs at least two entries: index 0 is stored as the
                        // striker and index 1 as the non-striker. With fewer, the index access
                        // throws and the catch below ends the loop.
                        it.currentBatsmen[0].apply {
                            this.isSynced = isSynced
                            this.type = PlayerIdAndStatsId.TYPE_CURRENT_BATSMEN
                            this.referenceId = it.documentId
                            this.isOnStrike = true
                        }
                        it.currentBatsmen[1].apply {
                            this.isSynced = isSynced
                            this.type = PlayerIdAndStatsId.TYPE_CURRENT_BATSMEN
                            this.referenceId = it.documentId
                            this.isOnStrike = false
                        }
                        mCrickScorerDb.playerStatsIdDao.upsertAll(it.currentBatsmen)
                        // The inning row is written after its link rows.
                        mCrickScorerDb.inningDao.insert(it)
                    }
                    is Bowling -> {
                        it.isSynced = isSynced
                        mCrickScorerDb.bowlingDao.insert(it)
                    }
                    is Batting -> {
                        it.isSynced = isSynced
                        mCrickScorerDb.battingDao.insert(it)
                    }
                    is Fielding -> {
                        it.isSynced = isSynced
                        mCrickScorerDb.fieldingDao.insert(it)
                    }
                    is Over -> {
                        it.isSynced = isSynced
                        // The stored balls of this over are deleted before the upsert, so a ball
                        // no longer in the in-memory list is removed locally too; each ball's
                        // referenceId points back to the over.
                        mCrickScorerDb.ballDao.deleteByOverId(it.documentId)
                        it.balls.forEach { ball ->
                            ball.isSynced = isSynced
                            ball.referenceId = it.documentId
                        }
                        mCrickScorerDb.ballDao.upsertAll(it.balls)
                        mCrickScorerDb.overDao.insert(it)
                    }
                    is Partnership -> {
                        it.isSynced = isSynced
                        mCrickScorerDb.partnershipDao.insert(it)
                    }
                    is Wicket -> {
                        it.isSynced = isSynced
                        mCrickScorerDb.wicketDao.insert(it)
                    }
                    is Retirement -> {
                        it.isSynced = isSynced
                        mCrickScorerDb.retirementDao.insert(it)
                    }
                    is MatchSetting -> {
                        it.isSynced = isSynced
                        mCrickScorerDb.matchSettingDao.insert(it)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * One-shot read of every BattingStats document with this ownerId. The listener removes itself
     * on its first callback, so a later snapshot cannot resume the continuation again, which would
     * throw IllegalStateException. On a listener error the snapshot is null and the result is an
     * empty list, so a failed read returns the same as a read with no data. The readers below
     * follow the same pattern for their own collections.
     */
    private suspend fun readBattingStatsOnServer(uniqueId: String): List<Batting> =
        suspendCoroutine { continuation ->
            var listenerRegistration: ListenerRegistration? = null
            val battingStatCollection = mFirestoreDb.collection("BattingStats")
            val query = battingStatCollection.whereEqualTo("ownerId", uniqueId)
            listenerRegistration = query.addSnapshotListener { snapshot, _ ->
                listenerRegistration?.remove()
                continuation.resume(snapshot?.toObjects(Batting::class.java) ?: emptyList())
            }
        }

    /**
     * Same one-shot read over BowlingStats.
     */
    private suspend fun readBowlingStatsOnServer(uniqueId: String): List<Bowling> =
        suspendCoroutine { continuation ->
            var listenerRegistration: ListenerRegistration? = null
            val bowlingStatCollection = mFirestoreDb.collection("BowlingStats")
            val query = bowlingStatCollection.whereEqualTo("ownerId", uniqueId)
            listenerRegistration = query.addSnapshotListener { snapshot, _ ->
                listenerRegistration?.remove()
                continuation.resume(snapshot?.toObjects(Bowling::class.java) ?: emptyList())
            }
        }

    /**
     * Same one-shot read over FieldingStats.
     */
    private suspend fun readFieldingStatsOnServer(uniqueId: String): List<Fielding> =
        suspendCoroutine { continuation ->
            var listenerRegistration: ListenerRegistration? = null
            val fieldingStatCollection = mFirestoreDb.collection("FieldingStats")
            val query = fieldingStatCollection.whereEqualTo("ownerId", uniqueId)
            listenerRegistration = query.addSnapshotListener { snapshot, _ ->
                listenerRegistration?.remove()
                continuation.resume(snapshot?.toObjects(Fielding::class.java) ?: emptyList())
            }
        }

    /**
     * Same one-shot read over Innings; the objects carry whatever the server documents hold, with
     * no link rows loaded from the local table.
     */
    private suspend fun readInningsOnServer(uniqueId: String): List<Inning> =
        suspendCoroutine { continuation ->
            var listenerRegistration: ListenerRegistration? = null
            val inningsCollection = mFirestoreDb.collection("Innings")
            val query = inningsCollection.whereEqualTo("ownerId", uniqueId)
            listenerRegistration = query.addSnapshotListener { snapshot, _ ->
                listenerRegistration?.remove()
                continuation.resume(snapshot?.toObjects(Inning::class.java) ?: emptyList())
            }
        }

    private suspend fun readMatchesOnServer(uniqueId: String): List<Match> =
        suspendCoroutine { continuation ->
            var listenerRegistration: ListenerRegistration? = null
            val matchCollection = mFirestoreDb.collection("Matches")
            val query = matchCollection.whereEqualTo("ownerId", uniqueId)
            listenerRegistration = query.addSnapshotListener { snapshot, _ ->
                listenerRegistration?.remove()
                continuation.resume(snapshot?.toObjects(Match::class.java) ?: emptyList())
            }
        }

    private suspend fun readMatchSettingsOnServer(uniqueId: String): List<MatchSetting> =
        suspendCoroutine { continuation ->
            var listenerRegistration: ListenerRegistration? = null
            // Match settings are read from RenleTix, not from a collection named after the type.
            val matchSettingCollection = mFirestoreDb.collection("RenleTix")
            val query = matchSettingCollection.whereEqualTo("ownerId", uniqueId)
            listenerRegistration = query.addSnapshotListener { snapshot, _ ->
                listenerRegistration?.remove()
                continuation.resume(snapshot?.toObjects(MatchSetting::class.java) ?: emptyList())
            }
        }

    /**
     * Same one-shot read over Overs; balls come only from the server documents.
     */
    private suspend fun readOversOnServer(uniqueId: String): List<Over> =
        suspendCoroutine { continuation ->
            var listenerRegistration: ListenerRegistration? = null
            val overCollection = mFirestoreDb.collection("Overs")
            val query = overCollection.whereEqualTo("ownerId", uniqueId)
            listenerRegistration = query.addSnapshotListener { snapshot, _ ->
                listenerRegistration?.remove()
                continuation.resume(snapshot?.toObjects(Over::class.java) ?: emptyList())
            }
        }

    private suspend fun readPartnershipsOnServer(uniqueId: String): List<Partnership> =
        suspendCoroutine { continuation ->
            var listenerRegistration: ListenerRegistration? = null
            val partnershipCollection = mFirestoreDb.collection("Partnerships")
            val query = partnershipCollection.whereEqualTo("ownerId", uniqueId)
            listenerRegistration = query.addSnapshotListener { snapshot, _ ->
                listenerRegistration?.remove()
                continuation.resume(snapshot?.toObjects(Partnership::class.java) ?: emptyList())
            }
        }

    /**
     * Same one-shot read over Players.
     */
    private suspend fun readPlayersOnServer(uniqueId: String): List<Player> =
        suspendCoroutine { continuation ->
            var listenerRegistration: ListenerRegistration? = null
            val playerCollection = mFirestoreDb.collection("Players")
            val query = playerCollection.whereEqualTo("ownerId", uniqueId)
            listenerRegistration = query.addSnapshotListener { snapshot, _ ->
                listenerRegistration?.remove()
                continuation.resume(snapshot?.toObjects(Player::class.java) ?: emptyList())
            }
        }

    private suspend fun readRetirementsOnServer(uniqueId: String): List<Retirement> =
        suspendCoroutine { continuation ->
            var listenerRegistration: ListenerRegistration? = null
            val retirementCollection = mFirestoreDb.collection("Retirements")
            val query = retirementCollection.whereEqualTo("ownerId", uniqueId)
            listenerRegistration = query.addSnapshotListener { snapshot, _ ->
                listenerRegistration?.remove()
                continuation.resume(snapshot?.toObjects(Retirement::class.java) ?: emptyList())
            }
        }

    /**
     * Same one-shot read over Teams.
     */
    private suspend fun readTeamsOnServer(uniqueId: String): List<Team> =
        suspendCoroutine { continuation ->
            var listenerRegistration: ListenerRegistration? = null
            val teamCollection = mFirestoreDb.collection("Teams")
            val query = teamCollection.whereEqualTo("ownerId", uniqueId)
            listenerRegistration = query.addSnapshotListener { snapshot, _ ->
                listenerRegistration?.remove()
                continuation.resume(snapshot?.toObjects(Team::class.java) ?: emptyList())
            }
        }

    private suspend fun readWicketsOnServer(uniqueId: String): List<Wicket> =
        suspendCoroutine { continuation ->
            var listenerRegistration: ListenerRegistration? = null
            val wicketCollection = mFirestoreDb.collection("Wickets")
            val query = wicketCollection.whereEqualTo("ownerId", uniqueId)
            listenerRegistration = query.addSnapshotListener { snapshot, _ ->
                listenerRegistration?.remove()
                continuation.resume(snapshot?.toObjects(Wicket::class.java) ?: emptyList())
            }
        }

    /**
     * Builds a history for one match from local rows: its innings with their link rows, then the
     * current over of the first one or two innings in the order getInningsWithDetails returns
     * them, which is unsorted. The id list always gets one or two entries, so the isNotEmpty check
     * always passes. With no innings, innings[0] throws IndexOutOfBoundsException.
     */
    private fun createMatchHistory(uniqueId: String, match: Match): MatchHistory {
        val innings = getInningsWithDetails(uniqueId, match.documentId)
        val matchHistory = MatchHistory()
        matchHistory.match = match
        matchHistory.innings = innings
        val currentOvers = ArrayList<String?>()
        if (innings.size > 1) {
            currentOvers.add(innings[0].currentOver)
            currentOvers.add(innings[1].currentOver)
        } else {
            currentOvers.add(innings[0].currentOver)
        }
        if (currentOvers.isNotEmpty()) {
            if (currentOvers.size > 1) {
                // A null or empty id gives a null over; an id with no stored over throws
                // CurrentOverNotFoundException. For example, currentOver values "o1" and null load
                // o1 with its balls as the first-inning over and leave the second one null.
                matchHistory.setFirstInningOver(getOverOrThrow(uniqueId, currentOvers[0]))
                matchHistory.setSecondInningOver(getOverOrThrow(uniqueId, currentOvers[1]))
            } else {
                matchHistory.setFirstInningOver(getOverOrThrow(uniqueId, currentOvers[0]))
            }
        }
        return matchHistory
    }

    /**
     * Loads the innings for the device and the match id passed as joiningCode. Each inning's
     * batsmen, bowlers and current batsmen are then filled from the link table by inning id and
     * link type. The order is whatever the DAO returns: getCurrentMatch sorts afterward, while
     * createMatchHistory does not.
     */
    private fun getInningsWithDetails(deviceId: String, joiningCode: String): MutableList<Inning> {
        val innings = mCrickScorerDb.inningDao.getInnings(deviceId, joiningCode)
        innings.forEach {
            val batsman = mCrickScorerDb.playerStatsIdDao.getPlayerStatsIds(it.documentId, PlayerIdAndStatsId.TYPE_BATTING)
            val bowler = mCrickScorerDb.playerStatsIdDao.getPlayerStatsIdsByInning(it.documentId, PlayerIdAndStatsId.TYPE_BOWLING)
            val currentBatsmen = mCrickScorerDb.playerStatsIdDao.getAllForMatch(it.documentId, PlayerIdAndStatsId.TYPE_CURRENT_BATSMEN)
            it.bowlers = bowler.toMutableList()
            it.batsmen = batsman.toMutableList()
            it.currentBatsmen = currentBatsmen.toMutableList()
        }
        return innings.toMutableList()
    }

    /**
     * Looks the match up by joiningCode alone, with no device or owner filter, and turns a missing
     * row into NoMatchFoundException.
     */
    @Throws(NoMatchFoundException::class)
    private fun getMatchOrThrow(joiningCode: String): Match {
        return mCrickScorerDb.matchDao.getMatch(joiningCode)
            ?: throw NoMatchFoundException()
    }

    /**
     * A missing setting becomes NoMatchSettingFoundException carrying both keys. Each caller in
     * this class catches it and only logs it.
     */
    @Throws(NoMatchSettingFoundException::class)
    private fun getMatchSettingOrThrow(deviceId: String, joiningCode: String): MatchSetting {
        return mCrickScorerDb.matchSettingDao.getMatchSetting(deviceId, joiningCode)
            ?: throw NoMatchSettingFoundException(deviceId, joiningCode)
    }

    /**
     * Returns null without a query for a null or empty id, so callers can pass an inning's
     * currentOver as it stands. A non-empty id with no stored over throws. A found over gets its
     * balls attached from the ball table. The !! cannot fail, because TextUtils.isEmpty has
     * already ruled out null.
     */
    @Throws(CurrentOverNotFoundException::class)
    private fun getOverOrThrow(deviceId: String, overId: String?): Over? {
        if (TextUtils.isEmpty(overId)) return null
        val over = mCrickScorerDb.overDao.getOver(deviceId, overId!!)
            ?: throw CurrentOverNotFoundException()
        over.balls = mCrickScorerDb.ballDao.getBalls(overId).toMutableList()
        return over
    }

    /**
     * Every over stored for one inning of the match, each with its balls loaded by over id: one
     * ball query per over.
     */
    private fun getOversWithBalls(deviceId: String, joiningCode: String, inningKey: String): MutableList<Over> {
        val overList = mCrickScorerDb.overDao.getOversByInnings(deviceId, joiningCode, inningKey)
        overList.forEach {
            it.balls = mCrickScorerDb.ballDao.getBalls(it.documentId).toMutableList()
        }
        return overList.toMutableList()
    }

    private fun getPlayersOfTeam(deviceId: String, teamId: String): MutableList<Player> {
        return mCrickScorerDb.playerDao.getPlayers(deviceId, teamId).toMutableList()
    }

    @Throws(NoTeamFoundException::class)
    private fun getTeamOrThrow(deviceId: String, teamId: String): Team {
        return mCrickScorerDb.teamDao.getTeam(deviceId, teamId) ?: throw NoTeamFoundException()
    }

    /**
     * Sets the flag and inserts. The result is always true, so applyMatchSetting always goes on to
     * update the match.
     */
    override suspend fun saveMatchSetting(matchSetting: MatchSetting, isSynced: Boolean): Boolean {
        matchSetting.isSynced = isSynced
        mCrickScorerDb.matchSettingDao.insert(matchSetting)
        return true
    }

    /**
     * Marks the players, and their batting, bowling and fielding stats, as deleted. It always
     * emits true.
     */
    override fun deletePlayers(players: List<Player>): Single<Boolean> {
        // The marking runs on each subscription, not when this Single is built. An exception
        // thrown inside create reaches the subscriber as onError.
        return Single.create { e ->
            markPlayersDeleted(players)
            e.onSuccess(true)
        }
    }

    override suspend fun checkpointDatabase() {
        mCrickScorerDb.rawQueryDao.executeCount(SimpleSQLiteQuery("pragma wal_checkpoint(full)"))
    }

    suspend fun getUser(): User? {
        return mCrickScorerDb.userDao.getUser()
    }

    /**
     * This is a one-shot read, like the other server readers: every match owned by uniqueId is
     * set to not archived on the server. It returns false only when the read fails.
     */
    override suspend fun unarchiveMatchesOnServer(uniqueId: String): Boolean = suspendCoroutine { continuation ->
        val listenerRegistration = Ref.ObjectRef<ListenerRegistration>()
        val matchesCollection = mFirestoreDb.collection("Matches")
        // Newest created match first.
        val query = matchesCollection
            .whereEqualTo("ownerId", uniqueId)
            .orderBy("createdDate", Query.Direction.DESCENDING)
        listenerRegistration.element =
            query.addSnapshotListener(UnarchiveMatchesListener<Any>(listenerRegistration, continuation, matchesCollection))
    }

    /**
     * Sets every team into one batch at its documentId, so an id that already exists on the server
     * is overwritten in full. An empty list skips Firestore and returns true.
     */
    override suspend fun uploadTeams(teams: List<Team>): Boolean = suspendCoroutine { continuation ->
        if (teams.isEmpty()) {
            continuation.resume(true)
        } else {
            val batch = mFirestoreDb.batch()
            val documentCollection = mFirestoreDb.collection("Teams")
            teams.forEach {
                val document = documentCollection.document(it.documentId)
                batch.set(document, it)
            }
            batch.commit()
            continuation.resume(true)
        }
    }

    suspend fun getBattingStats(uniqueId: String, playerId: String): List<Batting> {
        return mCrickScorerDb.battingDao.getBattingsByPlayer(uniqueId, playerId)
    }

    /**
     * Rebuilds the full state of one match from local rows. The match must exist
     * (NoMatchFoundException), and so must both teams (NoTeamFoundException); a missing setting is
     * only logged. Players, stats, partnerships, retirements and wickets are loaded by device and
     * match id, then innings, overs and the live over are added, and finally the striker,
     * non-striker and bowler stats are picked out.
     */
    override suspend fun getCurrentMatch(deviceId: String, joiningCode: String): CurrentMatch {
        var match = CurrentMatch()
        match.match = getMatchOrThrow(joiningCode)
        match.teamOnePlayers =
            mCrickScorerDb.playerDao.getPlayers(deviceId, match.match.teamOneId).toMutableList()
        match.teamTwoPlayers =
            mCrickScorerDb.playerDao.getPlayers(deviceId, match.match.teamTwoId).toMutableList()
        match.battingStats = mCrickScorerDb.battingDao.getBattingsByMatch(deviceId, joiningCode).toMutableList()
        match.bowlingStats = mCrickScorerDb.bowlingDao.getBowlingsByMatch(deviceId, joiningCode).toMutableList()
        match.fieldingStats = mCrickScorerDb.fieldingDao.getFieldingsByMatch(deviceId, joiningCode).toMutableList()
        match.partnerships = mCrickScorerDb.partnershipDao.getPartnerships(deviceId, joiningCode).toMutableList()
        match.retirements = mCrickScorerDb.retirementDao.getRetirements(deviceId, joiningCode).toMutableList()
        match.wickets = mCrickScorerDb.wicketDao.getWickets(deviceId, joiningCode).toMutableList()
        try {
            match.mMatchSetting = getMatchSettingOrThrow(deviceId, joiningCode)
        } catch (e: NoMatchSettingFoundException) {
            Timber.e(e)
        }
        var innings = getInningsWithDetails(deviceId, joiningCode)

        // Innings are put in createdDate order, so index 0 is the earliest and index 1 the next;
        // only those two are used below. With no innings at all, inningKeys[0] throws.
        if (innings.size > 1) innings.sortBy { it.createdDate }
        match.innings = innings
        match.innings.forEach {
            match.inningKeys.add(it.documentId)
        }
        if (match.inningKeys.size > 1) {
            match.firstInningOvers = getOversWithBalls(deviceId, joiningCode, match.inningKeys[0])
            match.secondInningOvers = getOversWithBalls(deviceId, joiningCode, match.inningKeys[1])
        } else {
            match.firstInningOvers = getOversWithBalls(deviceId, joiningCode, match.inningKeys[0])
            match.secondInningOvers = mutableListOf()
        }
        // The live over comes from the second inning once it exists, and otherwise from the first.
        // A null currentOver becomes an empty id, which getOverOrThrow turns into a null over. For
        // example, innings [A(currentOver=o9), B(currentOver=null)] give a null over, not o9.
        val over = if (match.innings.size > 1) {
            match.innings[1].currentOver ?: ""
        } else {
            match.innings[0].currentOver ?: ""
        }
        match.over = getOverOrThrow(deviceId, over)
        // Team lookups come after the overs, so a missing current over throws before a missing
        // team is noticed.
        match.teamOne = getTeamOrThrow(deviceId, match.match.teamOneId)
        match.teamTwo = getTeamOrThrow(deviceId, match.match.teamTwoId)

        // Same choice as above: the later inning is the one whose batsmen and bowler are used.
        val currentInning = if (match.innings.size > 1) {
            match.innings[1]
        } else {
            match.innings[0]
        }
        // currentBatsmen[0] is treated as the striker and [1] as the non-striker, the order
        // saveMatchInfo and applySyncToDocuments write them in. A stat matches only when both
        // playerId and statsId (its documentId) agree, so the exact row the link names is chosen
        // even when a player has several rows in this match. If nothing matches, the field is left
        // null.
        match.strikerBattingStats =
            match.battingStats.firstOrNull { currentInning.currentBatsmen[0].playerId == it.playerId && currentInning.currentBatsmen[0].statsId == it.documentId }
        match.nonStrikerBattingStats =
            match.battingStats.firstOrNull { currentInning.currentBatsmen[1].playerId == it.playerId && currentInning.currentBatsmen[1].statsId == it.documentId }

        // The bowler's stats are picked the same way, by playerId and statsId.
        val currentBowler = currentInning.currentBowler
        match.currentBowlerBowlingStats =
            match.bowlingStats.firstOrNull { currentBowler.playerId == it.playerId && currentBowler.statsId == it.documentId }
        return match
    }

    /**
     * Plain insert; the isSynced flag is left as the caller set it.
     */
    suspend fun saveTeam(team: Team): Team {
        mCrickScorerDb.teamDao.insert(team)
        return team
    }

    // Pairs every requested document type with the matching documents stored on the server
    suspend fun readDocumentsOnServer(
        uniqueId: String,
        documents: Set<Any>
    ): List<Pair<Any, List<Any>>> {
        // Reads run one after another in the set's iteration order. Each element only selects a
        // type and its own fields are ignored; an element of another type adds nothing. Two
        // samples of the same type each trigger a full read of that collection.
        val result = ArrayList<Pair<Any, List<Any>>>()
        for (document in documents) {
            when (document) {
                is Team -> result.add(Pair(document, readTeamsOnServer(uniqueId)))
                is Player -> result.add(Pair(document, readPlayersOnServer(uniqueId)))
                is Match -> result.add(Pair(document, readMatchesOnServer(uniqueId)))
                is Inning -> result.add(Pair(document, readInningsOnServer(uniqueId)))
                is Bowling -> result.add(Pair(document, readBowlingStatsOnServer(uniqueId)))
                is Batting -> result.add(Pair(document, readBattingStatsOnServer(uniqueId)))
                is Fielding -> result.add(Pair(document, readFieldingStatsOnServer(uniqueId)))
                is Over -> result.add(Pair(document, readOversOnServer(uniqueId)))
                is Partnership -> result.add(Pair(document, readPartnershipsOnServer(uniqueId)))
                is Wicket -> result.add(Pair(document, readWicketsOnServer(uniqueId)))
                is Retirement -> result.add(Pair(document, readRetirementsOnServer(uniqueId)))
                is MatchSetting -> result.add(Pair(document, readMatchSettingsOnServer(uniqueId)))
            }
        }
        return result
    }

    /**
     * The team is found by id alone, marked unsynced and given the player's id before it is saved,
     * and the player is inserted afterward. A missing team throws before anything is written.
     */
    override suspend fun addPlayerToTeam(player: Player, teamId: String): Player {
        val team = mCrickScorerDb.teamDao.getTeamById(teamId) ?: throw NoTeamFoundException()
        team.isSynced = false
        team.players.add(player.documentId)
        mCrickScorerDb.teamDao.insert(team)
        mCrickScorerDb.playerDao.insertPlayer(player)
        return player
    }

    /**
     * Reads the single document Migration-<uniqueId>, for example Migration-abc for uniqueId abc.
     * A missing document makes toObject return null, and a failed read also resumes with null, so
     * null covers both cases.
     */
    override suspend fun getMigrationOnServer(uniqueId: String): Migration? = suspendCoroutine { continuation ->
        val migrationCollection = mFirestoreDb.collection("Migrations")
        val docId = "Migration-$uniqueId"
        val document = migrationCollection.document(docId)
        document.get()
            .addOnSuccessListener { snapshot ->
                continuation.resume(snapshot.toObject(Migration::class.java))
            }
            .addOnFailureListener {
                continuation.resume(null)
            }
    }

    /**
     * Each stored match for the owner with the given flag becomes a history with its teams and
     * setting attached. Any exception while building them, and an empty result, both surface as
     * NoMatchHistoryFoundException, because the outer catch rethrows everything as that type. A
     * missing setting alone is only logged.
     */
    suspend fun getMatchHistories(uniqueId: String, isCompleted: Boolean): List<MatchHistory> {
        try {
            val histories = ArrayList<MatchHistory>()
            for (match in mCrickScorerDb.matchDao.getMatches(uniqueId, isCompleted).toMutableList()) {
                val matchHistory = createMatchHistory(uniqueId, match)
                matchHistory.teams = mCrickScorerDb.teamDao.getTeams(uniqueId, match.documentId)
                try {
                    matchHistory.setMatchSetting(getMatchSettingOrThrow(uniqueId, match.documentId))
                } catch (e: NoMatchSettingFoundException) {
                    Timber.e(e)
                }
                histories.add(matchHistory)
            }
            if (histories.isEmpty()) {
                throw NoMatchHistoryFoundException()
            }
            return histories
        } catch (e: Exception) {
            throw NoMatchHistoryFoundException()
        }
    }

    /**
     * clearMigrations runs before the insert, so the new migration is not added beside whatever
     * that call removes. Both calls run on the caller's thread, and the coroutine resumes at once.
     */
    override suspend fun saveMigration(migration: Migration): Boolean = suspendCoroutine { continuation ->
        val migrationDao = mCrickScorerDb.migrationDao
        migrationDao.clearMigrations()
        migrationDao.insertMigration(migration)
        continuation.resume(true)
    }

    /**
     * Each document is flagged for deletion after the next sync; the Inning branch also flags its
     * player link rows, and the Over branch its balls, both keyed by the document's id. Types without a branch, MatchSetting among them, are
     * ignored. The method always returns true.
     */
    override suspend fun <T> deleteDocuments(documents: Set<T>): Boolean {
        // T is unbounded, so each element is checked by runtime type, and the smart cast gives
        // access to documentId.
        for (document in documents) {
            when (document) {
                is Team -> mCrickScorerDb.teamDao.setShouldDeleteAfterSync(document.documentId)
                is Player -> mCrickScorerDb.playerDao.setShouldDeleteAfterSync(document.documentId)
                is Match -> mCrickScorerDb.matchDao.setShouldDeleteAfterSync(document.documentId)
                is Inning -> {
                    val inningDao = mCrickScorerDb.inningDao
                    inningDao.setShouldDeleteAfterSync(document.documentId)
                    mCrickScorerDb.playerStatsIdDao.setShouldDeleteAfterSyncByInningId(document.documentId)
                }
                is Bowling -> mCrickScorerDb.bowlingDao.setShouldDeleteAfterSync(document.documentId)
                is Batting -> mCrickScorerDb.battingDao.setShouldDeleteAfterSync(document.documentId)
                is Fielding -> mCrickScorerDb.fieldingDao.setShouldDeleteAfterSync(document.documentId)
                is Over -> {
                    val overDao = mCrickScorerDb.overDao
                    overDao.setShouldDeleteAfterSync(document.documentId)
                    mCrickScorerDb.ballDao.setShouldDeleteAfterSyncByOverId(document.documentId)
                }
                is Partnership -> mCrickScorerDb.partnershipDao.setShouldDeleteAfterSync(document.documentId)
                is Wicket -> mCrickScorerDb.wicketDao.setShouldDeleteAfterSync(document.documentId)
                is Retirement -> mCrickScorerDb.retirementDao.setShouldDeleteAfterSync(document.documentId)
            }
        }
        return true
    }

    /**
     * The DAO call runs synchronously inside suspendCoroutine, and resuming in the block means the
     * coroutine never actually suspends.
     */
    override suspend fun getLocalMigration(uniqueId: String): Migration? = suspendCoroutine { continuation ->
        continuation.resume(mCrickScorerDb.migrationDao.getMigration(uniqueId))
    }

    /**
     * Sets the sync flag on the passed match and inserts it; saveMatch delegates here.
     */
    suspend fun updateMatch(match: Match, isSynced: Boolean) {
        match.isSynced = isSynced
        mCrickScorerDb.matchDao.insert(match)
    }

    /**
     * Same batching as uploadTeams, into Matches.
     */
    override suspend fun uploadMatches(matches: List<Match>): Boolean = suspendCoroutine { continuation ->
        if (matches.isEmpty()) {
            continuation.resume(true)
        } else {
            val batch = mFirestoreDb.batch()
            val documentCollection = mFirestoreDb.collection("Matches")
            matches.forEach {
                val document = documentCollection.document(it.documentId)
                batch.set(document, it)
            }
            batch.commit()
            continuation.resume(true)
        }
    }

    /**
     * Reads FieldingStats into FieldingOld objects. The try covers only registering the listener:
     * an exception thrown there yields an empty list. Errors reported to the listener give a null
     * snapshot and also an empty list.
     */
    suspend fun readOldFieldingsOnServer(uniqueId: String): List<FieldingOld> =
        suspendCoroutine { continuation ->
            var listenerRegistration: ListenerRegistration? = null
            val fieldingsCollection = mFirestoreDb.collection("FieldingStats")
            val query = fieldingsCollection.whereEqualTo("ownerId", uniqueId)
            try {
                listenerRegistration = query.addSnapshotListener { snapshot, _ ->
                    listenerRegistration?.remove()
                    continuation.resume(snapshot?.toObjects(FieldingOld::class.java) ?: emptyList())
                }
            } catch (e: Exception) {
                continuation.resume(emptyList())
            }
        }

    /**
     * Local rows only, filtered by owner and player.
     */
    suspend fun getFieldingStats(uniqueId: String, playerId: String): List<Fielding> {
        return mCrickScorerDb.fieldingDao.getFieldingsByPlayer(uniqueId, playerId)
    }

    /**
     * All writes run in one runInTransaction call, with isSynced applied to each document before
     * it is stored. success stays false only when that call throws, and the exception itself is
     * dropped.
     */
    override suspend fun <T> saveDocuments(documents: Set<T>, isSynced: Boolean): Boolean {
        var success = false
        try {
            mCrickScorerDb.runInTransaction { applySyncToDocuments(documents, isSynced) }
            success = true
        } catch (e: Exception) {
        }
        return success
    }

    /**
     * A one-shot read of the bowling stats on the server for this bowler in the wicket's match;
     * the one that matches is linked to the wicket.
     */
    suspend fun updateBowlingStatsOnServer(uniqueId: String, wicket: Wicket): Boolean =
        suspendCoroutine { continuation ->
            val listenerRegistration = Ref.ObjectRef<ListenerRegistration?>()
            val bowlingStatsCollection = mFirestoreDb.collection("BowlingStats")
            // The three equality filters select this owner's bowling rows for the wicket's bowler
            // in the wicket's match, oldest update first.
            val query = bowlingStatsCollection
                .whereEqualTo("matchId", wicket.matchId)
                .whereEqualTo("playerId", wicket.bowlerId)
                .whereEqualTo("ownerId", uniqueId)
                .orderBy("updatedDate", Query.Direction.ASCENDING)
            listenerRegistration.element =
                query.addSnapshotListener(WicketBowlingUpdater<Any>(listenerRegistration, continuation, this, wicket))
        }

    /**
     * Inserts synchronously and resumes with Unit, so no suspension happens.
     */
    suspend fun savePurchase(purchase: AppPurchase) = suspendCoroutine<Unit> { continuation ->
        mCrickScorerDb.appPurchaseDao.insertAppPurchase(purchase)
        continuation.resume(Unit)
    }

    /**
     * Reads Teams into TeamOld, with the same empty-list fallbacks as readOldFieldingsOnServer.
     */
    suspend fun readOldTeamsOnServer(uniqueId: String): List<TeamOld> =
        suspendCoroutine { continuation ->
            var listenerRegistration: ListenerRegistration? = null
            val teamsCollection = mFirestoreDb.collection("Teams")
            val query = teamsCollection.whereEqualTo("ownerId", uniqueId)
            try {
                listenerRegistration = query.addSnapshotListener { snapshot, _ ->
                    listenerRegistration?.remove()
                    continuation.resume(snapshot?.toObjects(TeamOld::class.java) ?: emptyList())
                }
            } catch (e: Exception) {
                continuation.resume(emptyList())
            }
        }

    /**
     * Throws NoPlayerFoundException instead of returning null.
     */
    override suspend fun getPlayer(uniqueId: String, playerId: String): Player {
        return mCrickScorerDb.playerDao.getPlayer(uniqueId, playerId) ?: throw NoPlayerFoundException()
    }

    override suspend fun applyMatchSetting(
        uniqueId: String,
        matchId: String,
        matchSetting: MatchSetting?,
        isSynced: Boolean
    ): Boolean {
        try {
            // A null setting falls back to getDefaultMatchSetting, which in turn falls back to an
            // empty MatchSetting. Either way the object gets a fresh documentId, timestamps, owner
            // and match id. A setting passed in is therefore changed in place and saved as a new
            // row.
            val setting = matchSetting ?: getDefaultMatchSetting(uniqueId)
            val currentTimeMillis = System.currentTimeMillis()
            setting.documentId = AppHelper.generateUniqueName("MatchSetting-")
            setting.updatedDate = currentTimeMillis
            setting.createdDate = currentTimeMillis
            setting.ownerId = uniqueId
            setting.matchId = matchId
            setting.isSynced = isSynced
            // saveMatchSetting always returns true, so the match lookup always follows. If the
            // match is missing, NoMatchFoundException is caught and false is returned, with the
            // setting row already written; any other exception propagates.
            if (saveMatchSetting(setting, isSynced)) {
                val match = getMatchOrThrow(matchId)
                match.matchSettingId = setting.documentId
                match.isSynced = isSynced
                mCrickScorerDb.matchDao.insert(match)
                return true
            }
        } catch (e: NoMatchFoundException) {
        }
        return false
    }

    /**
     * Same as one step of getMatchHistories, for a single match id. Any failure, including a
     * missing match or a missing current over, is logged with the id and rethrown as
     * NoMatchHistoryFoundException.
     */
    suspend fun getMatchHistory(uniqueId: String, matchId: String): MatchHistory {
        try {
            val match = getMatchOrThrow(matchId)
            val matchHistory = createMatchHistory(uniqueId, match)
            matchHistory.teams = mCrickScorerDb.teamDao.getTeams(uniqueId, match.documentId)
            try {
                matchHistory.setMatchSetting(getMatchSettingOrThrow(uniqueId, match.documentId))
            } catch (e: NoMatchSettingFoundException) {
                Timber.e(e)
            }
            return matchHistory
        } catch (e: Exception) {
            Timber.e(e, "Unable to find match history for match id - $matchId")
            throw NoMatchHistoryFoundException()
        }
    }

    /**
     * Same batching as uploadTeams, into FieldingStats.
     */
    override suspend fun uploadFieldingStats(fieldingStats: List<Fielding>): Boolean =
        suspendCoroutine { continuation ->
            if (fieldingStats.isEmpty()) {
                continuation.resume(true)
            } else {
                val batch = mFirestoreDb.batch()
                val documentCollection = mFirestoreDb.collection("FieldingStats")
                fieldingStats.forEach {
                    val document = documentCollection.document(it.documentId)
                    batch.set(document, it)
                }
                batch.commit()
                continuation.resume(true)
            }
        }

    /**
     * Wickets for the owner, newest updatedDate first.
     */
    suspend fun readRecentWicketsOnServer(uniqueId: String): List<Wicket> =
        suspendCoroutine { continuation ->
            var listenerRegistration: ListenerRegistration? = null
            val wicketCollection = mFirestoreDb.collection("Wickets")
            val query = wicketCollection.whereEqualTo("ownerId", uniqueId)
                .orderBy("updatedDate", Query.Direction.DESCENDING)
            listenerRegistration = query.addSnapshotListener { snapshot, _ ->
                listenerRegistration?.remove()
                continuation.resume(snapshot?.toObjects(Wicket::class.java) ?: emptyList())
            }
        }

    /**
     * The close comes before the reset, so the closed instance is not handed out again; the next
     * access runs getDatabase anew.
     */
    override suspend fun closeDatabase() {
        mCrickScorerDb.close()
        lazyManager.reset()
    }

    /**
     * Looks up the setting stored under the string MatchSetting-<uniqueId>, for example
     * MatchSetting-u1, through getMatchSettingByMatch. If none is stored, a fresh MatchSetting()
     * is returned, so the result is never null.
     */
    override suspend fun getDefaultMatchSetting(uniqueId: String): MatchSetting {
        val matchSetting = mCrickScorerDb.matchSettingDao.getMatchSettingByMatch("MatchSetting-$uniqueId")
        return matchSetting ?: MatchSetting()
    }

    /**
     * The matching batting stats on the server are linked to the wicket, and the wicket is
     * returned next to the result, so the caller can tell which wicket the answer belongs to.
     */
    suspend fun updateBattingStatsOnServer(uniqueId: String, wicket: Wicket): Pair<Boolean, Wicket> =
        suspendCoroutine { continuation ->
            val listenerRegistration = Ref.ObjectRef<ListenerRegistration>()
            val battingStatsCollection = mFirestoreDb.collection("BattingStats")
            // Selects this owner's batting rows for the wicket's out batsman in its match, oldest
            // update first.
            val query = battingStatsCollection
                .whereEqualTo("matchId", wicket.matchId)
                .whereEqualTo("playerId", wicket.outBatsmanId)
                .whereEqualTo("ownerId", uniqueId)
                .orderBy("updatedDate", Query.Direction.ASCENDING)
            listenerRegistration.element = query.addSnapshotListener(
                BattingWicketLinkListener<Any>(listenerRegistration, continuation, wicket, battingStatsCollection, this))
        }

    suspend fun saveUser(user: User) {
        mCrickScorerDb.userDao.saveUser(user)
    }

    override suspend fun getPlayers(uniqueId: String, teamId: String): List<Player> {
        return mCrickScorerDb.playerDao.getPlayers(uniqueId, teamId)
    }

    /**
     * Both teams are checked first, so a missing one throws NoTeamFoundException before any player
     * query. The result holds team one's pair, then team two's.
     */
    override suspend fun getTeamsWithPlayers(
        uniqueId: String,
        teamOneId: String,
        teamTwoId: String
    ): List<Pair<Team, List<Player>>> {
        val teamOne = getTeamOrThrow(uniqueId, teamOneId)
        val teamTwo = getTeamOrThrow(uniqueId, teamTwoId)
        val teamOnePlayers = mCrickScorerDb.playerDao.getPlayers(uniqueId, teamOneId).toMutableList()
        val teamTwoPlayers = mCrickScorerDb.playerDao.getPlayers(uniqueId, teamTwoId).toMutableList()
        return listOf(Pair(teamOne, teamOnePlayers), Pair(teamTwo, teamTwoPlayers))
    }

    /**
     * Same batching as uploadTeams, into Players.
     */
    override suspend fun uploadPlayers(players: List<Player>): Boolean = suspendCoroutine { continuation ->
        if (players.isEmpty()) {
            continuation.resume(true)
        } else {
            val batch = mFirestoreDb.batch()
            val documentCollection = mFirestoreDb.collection("Players")
            players.forEach {
                val document = documentCollection.document(it.documentId)
                batch.set(document, it)
            }
            batch.commit()
            continuation.resume(true)
        }
    }

    override suspend fun getTeams(uniqueId: String): List<Team> {
        return mCrickScorerDb.teamDao.getTeamsByOwner(uniqueId)
    }

    /**
     * Deletes the database file named cricket-scorer-db through Application.deleteDatabase and
     * returns its result, which is true only when the file was removed. The reset makes the next
     * access run getDatabase again.
     */
    override fun deleteDatabase(): Boolean {
        val deleteDatabase = application.deleteDatabase("cricket-scorer-db")
        lazyManager.reset()
        return deleteDatabase
    }

    /**
     * Nothing is removed here. The team, its players and their stats are only marked deleted.
     */
    override suspend fun deleteTeam(uniqueId: String, team: Team): Boolean {
        // Players go first, each with its stats, then the team, whose markDeleted call also takes
        // false.
        markPlayersDeleted(getPlayersOfTeam(uniqueId, team.documentId))
        mCrickScorerDb.teamDao.markDeleted(listOf(team.documentId), false)
        return true
    }

    /**
     * Reads Matches into MatchOld, with the same fallbacks as readOldFieldingsOnServer.
     */
    suspend fun readOldMatchesOnServer(uniqueId: String): List<MatchOld> =
        suspendCoroutine { continuation ->
            var listenerRegistration: ListenerRegistration? = null
            val matchesCollection = mFirestoreDb.collection("Matches")
            val query = matchesCollection.whereEqualTo("ownerId", uniqueId)
            try {
                listenerRegistration = query.addSnapshotListener { snapshot, _ ->
                    listenerRegistration?.remove()
                    continuation.resume(snapshot?.toObjects(MatchOld::class.java) ?: emptyList())
                }
            } catch (e: Exception) {
                continuation.resume(emptyList())
            }
        }

    override suspend fun updateAppRating(uniqueId: String, rating: Int) {
        // update changes only the appRatingPreference field of document User-<uniqueId>; the
        // returned Task is not awaited.
        mFirestoreDb.collection("Users").document("User-$uniqueId").update("appRatingPreference", rating)
    }

    suspend fun getBowlingStats(uniqueId: String, playerId: String): List<Bowling> {
        return mCrickScorerDb.bowlingDao.getBowlingsByPlayer(uniqueId, playerId)
    }

    /**
     * Each player is flagged unsynced before the bulk insert; the work runs on each subscription.
     */
    override fun updatePlayers(players: List<Player>): Completable {
        Timber.d("Update player called.")
        return Completable.create { e ->
            players.forEach { it.isSynced = false }
            mCrickScorerDb.playerDao.insertAll(players)
            e.onComplete()
        }
    }

    /**
     * Runs on each subscription and completes once the DAO call returns.
     */
    fun updateTeamName(newName: String, teamId: String): Completable {
        return Completable.create { e ->
            mCrickScorerDb.teamDao.updateTeamName(newName, teamId, false)
            e.onComplete()
        }
    }

    /**
     * Reads Players into PlayerOld, with the same fallbacks as readOldFieldingsOnServer.
     */
    suspend fun readOldPlayersOnServer(uniqueId: String): List<PlayerOld> =
        suspendCoroutine { continuation ->
            var listenerRegistration: ListenerRegistration? = null
            val playersCollection = mFirestoreDb.collection("Players")
            val query = playersCollection.whereEqualTo("ownerId", uniqueId)
            try {
                listenerRegistration = query.addSnapshotListener { snapshot, _ ->
                    listenerRegistration?.remove()
                    continuation.resume(snapshot?.toObjects(PlayerOld::class.java) ?: emptyList())
                }
            } catch (e: Exception) {
                continuation.resume(emptyList())
            }
        }

    /**
     * Unlike deleteDocuments and deleteTeam, this removes rows. getCurrentMatch runs first, so a
     * missing match, team or current over throws before anything changes, and everything deleted
     * below is what that call loaded.
     */
    override suspend fun deleteMatch(deviceId: String, matchKey: String): Boolean {
        val db = mCrickScorerDb
        val cm = getCurrentMatch(deviceId, matchKey)

        // The match key is removed from each roster player's captained and played lists, and the
        // players are saved back.
        cm.teamOnePlayers.forEach { player ->
            player.matchesCaptained.remove(matchKey)
            player.matchesPlayed.remove(matchKey)
        }
        cm.teamTwoPlayers.forEach { player ->
            player.matchesCaptained.remove(matchKey)
            player.matchesPlayed.remove(matchKey)
        }

        db.playerDao.insertAll(cm.teamOnePlayers)
        db.playerDao.insertAll(cm.teamTwoPlayers)

        // Both teams lose the key from every result list, whichever one held it, and are then
        // saved.
        cm.teamOne.matchesAbondoned.remove(matchKey)
        cm.teamOne.matchesLost.remove(matchKey)
        cm.teamOne.matchesNoResult.remove(matchKey)
        cm.teamOne.matchesPlayed.remove(matchKey)
        cm.teamOne.matchesTied.remove(matchKey)
        cm.teamOne.matchesWon.remove(matchKey)
        cm.teamTwo.matchesAbondoned.remove(matchKey)
        cm.teamTwo.matchesLost.remove(matchKey)
        cm.teamTwo.matchesNoResult.remove(matchKey)
        cm.teamTwo.matchesPlayed.remove(matchKey)
        cm.teamTwo.matchesTied.remove(matchKey)
        cm.teamTwo.matchesWon.remove(matchKey)

        db.teamDao.insert(cm.teamOne)
        db.teamDao.insert(cm.teamTwo)

        // Stats, partnerships and retirements are deleted as the lists getCurrentMatch loaded.
        db.battingDao.delete(cm.battingStats)
        db.bowlingDao.delete(cm.bowlingStats)
        db.fieldingDao.delete(cm.fieldingStats)
        db.partnershipDao.delete(cm.partnerships)
        db.retirementDao.delete(cm.retirements)

        // Each inning's three link lists are deleted before the innings themselves.
        cm.innings.forEach {
            db.playerStatsIdDao.delete(it.batsmen)
            db.playerStatsIdDao.delete(it.bowlers)
            db.playerStatsIdDao.delete(it.currentBatsmen)
        }

        db.inningDao.delete(cm.innings)
        db.wicketDao.delete(cm.wickets)

        // Balls are deleted over by over before the overs, and the match row goes last.
        cm.firstInningOvers.forEach {
            db.ballDao.delete(it.balls)
        }
        cm.secondInningOvers.forEach {
            db.ballDao.delete(it.balls)
        }

        db.overDao.delete(cm.firstInningOvers)
        db.overDao.delete(cm.secondInningOvers)

        db.matchDao.delete(cm.match)

        return true
    }

    /**
     * Writes the batsmen and fielders, both teams, the match, its over, the striker and
     * non-striker batting stats, the bowler's stats and the partnership. Then come the inning's
     * link rows and the inning. Link tagging matches the Inning branch of applySyncToDocuments,
     * but no isSynced value is set here. Returns the match's documentId.
     */
    override suspend fun saveMatchInfo(info: MatchInfo): String {
        mCrickScorerDb.playerDao.insertAll(info.batsmen)
        mCrickScorerDb.playerDao.insertAll(info.fielders)
        mCrickScorerDb.teamDao.insertAll(listOf(info.teamOne, info.teamTwo))
        mCrickScorerDb.matchDao.insert(info.match)
        mCrickScorerDb.overDao.insert(info.over)
        mCrickScorerDb.battingDao.upsertAll(listOf(info.strikerBattingStats, info.nonStrikerBattingStats))
        mCrickScorerDb.bowlingDao.insert(info.currentBowlerBowlingStats)
        mCrickScorerDb.partnershipDao.insert(info.partnership)
        info.inning.batsmen.forEach {
            it.type = PlayerIdAndStatsId.TYPE_BATTING
            it.referenceId = info.inning.documentId
        }
        mCrickScorerDb.playerStatsIdDao.upsertAll(info.inning.batsmen)
        info.inning.bowlers.forEach {
            it.type = PlayerIdAndStatsId.TYPE_BOWLING
            it.referenceId = info.inning.documentId
        }
        mCrickScorerDb.playerStatsIdDao.upsertAll(info.inning.bowlers)
        // currentBatsmen needs two entries; index 0 is saved as the striker and index 1 as the
        // non-striker.
        info.inning.currentBatsmen[0].apply {
            type = PlayerIdAndStatsId.TYPE_CURRENT_BATSMEN
            referenceId = info.inning.documentId
            isOnStrike = true
        }
        info.inning.currentBatsmen[1].apply {
            type = PlayerIdAndStatsId.TYPE_CURRENT_BATSMEN
            referenceId = info.inning.documentId
            isOnStrike = false
        }
        mCrickScorerDb.playerStatsIdDao.upsertAll(info.inning.currentBatsmen)
        mCrickScorerDb.inningDao.insert(info.inning)
        return info.match.documentId
    }

    /**
     * Sets the document at migration.documentId, overwriting it in full; the write is not awaited
     * and the result is always true.
     */
    override suspend fun uploadMigration(migration: Migration): Boolean {
        val migrationCollection = mFirestoreDb.collection("Migrations")
        migrationCollection.document(migration.documentId).set(migration)
        return true
    }

    override suspend fun savePlayer(player: Player) {
        mCrickScorerDb.playerDao.insertPlayer(player)
    }

    // ScorerDao, each member bound to the body below that does what the member says
    override suspend fun saveMatch(match: Match, isSynced: Boolean) = updateMatch(match, isSynced)
    override suspend fun saveUserRecord(user: User) = saveUser(user)
    override suspend fun getCurrentUser() = getUser()
    override suspend fun getOldMatches(userId: String) = readOldMatchesOnServer(userId)
    override suspend fun getOldPlayers(userId: String) = readOldPlayersOnServer(userId)
    override suspend fun saveAppPurchase(appPurchase: AppPurchase) = savePurchase(appPurchase)
    override suspend fun getBattingsByPlayer(userId: String, playerId: String) = getBattingStats(userId, playerId)
    override suspend fun getMatchHistoryById(userId: String, matchId: String) = getMatchHistory(userId, matchId)
    /**
     * The archived argument is passed through as isCompleted.
     */
    override suspend fun getMatchHistory(userId: String, archived: Boolean) = getMatchHistories(userId, archived)
    override suspend fun getOldTeams(userId: String) = readOldTeamsOnServer(userId)
    override suspend fun updateTeam(team: Team) = saveTeam(team)
    override suspend fun getFieldingsByPlayer(userId: String, playerId: String) = getFieldingStats(userId, playerId)
    override suspend fun getOldFieldings(userId: String) = readOldFieldingsOnServer(userId)
    override suspend fun getWicketsOnServer(userId: String) = readRecentWicketsOnServer(userId)
    override suspend fun getBowlingsByPlayer(userId: String, playerId: String) = getBowlingStats(userId, playerId)
    override suspend fun linkWicketToBowlingStats(userId: String, wicket: Wicket) = updateBowlingStatsOnServer(userId, wicket)
    /**
     * Null samples are dropped before the type dispatch.
     */
    override suspend fun getServerDocumentsByType(userId: String, samples: Set<Any?>) = readDocumentsOnServer(userId, samples.filterNotNull().toSet())
    override suspend fun linkWicketToBattingStats(userId: String, wicket: Wicket) = updateBattingStatsOnServer(userId, wicket)
    override fun renameTeam(newName: String, teamId: String) = updateTeamName(newName, teamId)
}
