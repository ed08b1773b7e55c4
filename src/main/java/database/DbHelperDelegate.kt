package database

import com.calratix.scorer.data.db.ScorerDao
import com.calratix.scorer.models.AppPurchase
import com.calratix.scorer.models.Fielding
import com.calratix.scorer.models.Match
import com.calratix.scorer.models.MatchInfo
import com.calratix.scorer.models.MatchSetting
import com.calratix.scorer.models.Migration
import com.calratix.scorer.models.Player
import com.calratix.scorer.models.Team
import com.calratix.scorer.models.User
import com.calratix.scorer.models.Wicket
import javax.inject.Inject
import javax.inject.Singleton

// Forwards every call unchanged to the injected database helper.
@Singleton
class DbHelperDelegate @Inject constructor(private val mDbHelper: ScorerDao) : ScorerDao {

    override suspend fun getCurrentUser() = mDbHelper.getCurrentUser()

    override suspend fun unarchiveMatchesOnServer(userId: String) = mDbHelper.unarchiveMatchesOnServer(userId)

    override suspend fun saveUserRecord(user: User) = mDbHelper.saveUserRecord(user)

    override suspend fun uploadTeams(teams: List<Team>) = mDbHelper.uploadTeams(teams)

    override suspend fun updateTeam(team: Team) = mDbHelper.updateTeam(team)

    override suspend fun getTeams(matchId: String): List<Team> = mDbHelper.getTeams(matchId)

    override suspend fun deleteTeam(userId: String, team: Team) = mDbHelper.deleteTeam(userId, team)

    override suspend fun deleteMatch(userId: String, matchId: String) = mDbHelper.deleteMatch(userId, matchId)

    override suspend fun savePlayer(player: Player) = mDbHelper.savePlayer(player)

    override suspend fun uploadPlayers(players: List<Player>) = mDbHelper.uploadPlayers(players)

    override suspend fun getPlayers(matchId: String, teamId: String): List<Player> = mDbHelper.getPlayers(matchId, teamId)

    override suspend fun getPlayer(teamId: String, playerId: String): Player = mDbHelper.getPlayer(teamId, playerId)

    /**
     * Not suspending, unlike most members, so the helper's return value is handed back on the
     * calling thread.
     */
    override fun deletePlayers(players: List<Player>) = mDbHelper.deletePlayers(players)

    override suspend fun getBattingsByPlayer(userId: String, playerId: String) = mDbHelper.getBattingsByPlayer(userId, playerId)

    override suspend fun uploadFieldingStats(fieldingStats: List<Fielding>) = mDbHelper.uploadFieldingStats(fieldingStats)

    override fun updatePlayers(players: List<Player>) = mDbHelper.updatePlayers(players)

    override suspend fun addPlayerToTeam(player: Player, teamId: String) = mDbHelper.addPlayerToTeam(player, teamId)

    /**
     * The two ordering strings are handed over untouched, so any sorting of teams or innings
     * happens in the helper.
     */
    override suspend fun getTeamsWithPlayers(matchId: String, teamsOrder: String, lastInningTeamFirst: String) = mDbHelper.getTeamsWithPlayers(matchId, teamsOrder, lastInningTeamFirst)

    override suspend fun saveMatchInfo(matchInfo: MatchInfo) = mDbHelper.saveMatchInfo(matchInfo)

    override suspend fun getMatchHistoryById(matchId: String, historyId: String) = mDbHelper.getMatchHistoryById(matchId, historyId)

    override suspend fun saveAppPurchase(purchase: AppPurchase) = mDbHelper.saveAppPurchase(purchase)

    /**
     * The type parameter is passed through unchanged, so the helper decides which document types it
     * accepts for deletion.
     */
    override suspend fun <T> deleteDocuments(documents: Set<T>) = mDbHelper.deleteDocuments(documents)

    /**
     * The flag is forwarded as given; this class applies no meaning to it and checks none of the
     * documents.
     */
    override suspend fun <T> saveDocuments(documents: Set<T>, isSynced: Boolean) = mDbHelper.saveDocuments(documents, isSynced)

    override suspend fun uploadMatches(matches: List<Match>) = mDbHelper.uploadMatches(matches)

    override suspend fun updateAppRating(userId: String, rating: Int) = mDbHelper.updateAppRating(userId, rating)

    override suspend fun getBowlingsByPlayer(userId: String, playerId: String) = mDbHelper.getBowlingsByPlayer(userId, playerId)

    override suspend fun getDefaultMatchSetting(userId: String) = mDbHelper.getDefaultMatchSetting(userId)

    /**
     * Whether a penalty run is applied is the caller's choice; this delegate only forwards it.
     */
    override suspend fun applyMatchSetting(matchId: String, inningId: String, matchSetting: MatchSetting?, doApplyPenaltyRun: Boolean) = mDbHelper.applyMatchSetting(matchId, inningId, matchSetting, doApplyPenaltyRun)

    override suspend fun saveMatchSetting(matchSetting: MatchSetting, flagInnings: Boolean) = mDbHelper.saveMatchSetting(matchSetting, flagInnings)

    override suspend fun getMatchHistory(matchId: String, isInningOnly: Boolean) = mDbHelper.getMatchHistory(matchId, isInningOnly)

    /**
     * The clear flag is passed along with the match; what gets cleared is left to the helper.
     */
    override suspend fun saveMatch(match: Match, doClear: Boolean) = mDbHelper.saveMatch(match, doClear)

    override suspend fun getWicketsOnServer(userId: String) = mDbHelper.getWicketsOnServer(userId)

    override suspend fun linkWicketToBattingStats(userId: String, wicket: Wicket) = mDbHelper.linkWicketToBattingStats(userId, wicket)

    override suspend fun getCurrentMatch(matchId: String, teamId: String) = mDbHelper.getCurrentMatch(matchId, teamId)

    /**
     * Also not suspending, so callers on the main thread reach the helper directly with no
     * dispatcher switch.
     */
    override fun renameTeam(newName: String, teamId: String) = mDbHelper.renameTeam(newName, teamId)

    override suspend fun getFieldingsByPlayer(userId: String, playerId: String) = mDbHelper.getFieldingsByPlayer(userId, playerId)

    override suspend fun closeDatabase() = mDbHelper.closeDatabase()

    override suspend fun linkWicketToBowlingStats(userId: String, wicket: Wicket) = mDbHelper.linkWicketToBowlingStats(userId, wicket)

    override suspend fun getMigrationOnServer(userId: String) = mDbHelper.getMigrationOnServer(userId)

    override suspend fun uploadMigration(migrationHistory: Migration) = mDbHelper.uploadMigration(migrationHistory)

    /**
     * Upload and local save of a migration are separate calls, so the order between them is up
     * to the caller.
     */
    override suspend fun saveMigration(migrationHistory: Migration) = mDbHelper.saveMigration(migrationHistory)

    override suspend fun checkpointDatabase() = mDbHelper.checkpointDatabase()

    /**
     * Synchronous like the observer calls; the splash screen calls it without a coroutine.
     */
    override fun deleteDatabase() = mDbHelper.deleteDatabase()

    override suspend fun getOldFieldings(matchId: String) = mDbHelper.getOldFieldings(matchId)

    override suspend fun getOldMatches(matchId: String) = mDbHelper.getOldMatches(matchId)

    override suspend fun getOldPlayers(playerId: String) = mDbHelper.getOldPlayers(playerId)

    override suspend fun getOldTeams(teamId: String) = mDbHelper.getOldTeams(teamId)

    override suspend fun getLocalMigration(userId: String) = mDbHelper.getLocalMigration(userId)

    override suspend fun getServerDocumentsByType(userId: String, samples: Set<Any?>) = mDbHelper.getServerDocumentsByType(userId, samples)

}
