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

    override suspend fun deleteUser(userId: String) = mDbHelper.deleteUser(userId)

    override suspend fun saveUserRecord(user: User) = mDbHelper.saveUserRecord(user)

    override suspend fun insertTeams(teams: List<Team>) = mDbHelper.insertTeams(teams)

    override suspend fun updateTeam(team: Team) = mDbHelper.updateTeam(team)

    override suspend fun getTeams(matchId: String): List<Team> = mDbHelper.getTeams(matchId)

    override suspend fun replaceTeam(id: String, team: Team) = mDbHelper.replaceTeam(id, team)

    override suspend fun deletePlayer(matchId: String, playerId: String) = mDbHelper.deletePlayer(matchId, playerId)

    override suspend fun savePlayer(player: Player) = mDbHelper.savePlayer(player)

    override suspend fun insertPlayers(players: List<Player>) = mDbHelper.insertPlayers(players)

    override suspend fun getPlayers(matchId: String, teamId: String): List<Player> = mDbHelper.getPlayers(matchId, teamId)

    override suspend fun getPlayer(teamId: String, playerId: String): Player = mDbHelper.getPlayer(teamId, playerId)

    /**
     * Not suspending, unlike most members, so the helper's return value is handed back on the
     * calling thread.
     */
    override fun observePlayers(players: List<Player>) = mDbHelper.observePlayers(players)

    override suspend fun getBattingByInningId(matchId: String, inningId: String) = mDbHelper.getBattingByInningId(matchId, inningId)

    override suspend fun insertFieldings(fieldings: List<Fielding>) = mDbHelper.insertFieldings(fieldings)

    override fun watchPlayers(players: List<Player>) = mDbHelper.watchPlayers(players)

    override suspend fun updatePlayer(player: Player, teamId: String) = mDbHelper.updatePlayer(player, teamId)

    /**
     * The two ordering strings are handed over untouched, so any sorting of teams or innings
     * happens in the helper.
     */
    override suspend fun getTeamsWithPlayers(matchId: String, teamsOrder: String, lastInningTeamFirst: String) = mDbHelper.getTeamsWithPlayers(matchId, teamsOrder, lastInningTeamFirst)

    override suspend fun createMatchId(matchInfo: MatchInfo) = mDbHelper.createMatchId(matchInfo)

    override suspend fun getMatchHistoryById(matchId: String, historyId: String) = mDbHelper.getMatchHistoryById(matchId, historyId)

    override suspend fun saveAppPurchase(purchase: AppPurchase) = mDbHelper.saveAppPurchase(purchase)

    /**
     * The type parameter is passed through unchanged, so the helper decides which id types it
     * accepts for deletion.
     */
    override suspend fun <T> deleteByIds(ids: Set<T>) = mDbHelper.deleteByIds(ids)

    /**
     * The flag is forwarded as given; this class applies no meaning to it and checks none of the
     * ids.
     */
    override suspend fun <T> removeByIds(ids: Set<T>, flag: Boolean) = mDbHelper.removeByIds(ids, flag)

    override suspend fun saveMatches(matches: List<Match>) = mDbHelper.saveMatches(matches)

    override suspend fun deleteInning(matchId: String, inningNumber: Int) = mDbHelper.deleteInning(matchId, inningNumber)

    override suspend fun getBowlings(matchId: String, inningId: String) = mDbHelper.getBowlings(matchId, inningId)

    override suspend fun getMatchSetting(matchId: String) = mDbHelper.getMatchSetting(matchId)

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

    override suspend fun getWickets(inningId: String) = mDbHelper.getWickets(inningId)

    override suspend fun addWicket(id: String, wicket: Wicket) = mDbHelper.addWicket(id, wicket)

    override suspend fun getCurrentMatch(matchId: String, teamId: String) = mDbHelper.getCurrentMatch(matchId, teamId)

    /**
     * Also not suspending, so callers on the main thread reach the helper directly with no
     * dispatcher switch.
     */
    override fun observeCurrentMatch(newName: String, teamId: String) = mDbHelper.observeCurrentMatch(newName, teamId)

    override suspend fun getFieldings(matchId: String, inningId: String) = mDbHelper.getFieldings(matchId, inningId)

    override suspend fun deleteAllWickets() = mDbHelper.deleteAllWickets()

    override suspend fun updateWicketStatus(wicketId: String, wicket: Wicket) = mDbHelper.updateWicketStatus(wicketId, wicket)

    override suspend fun getMigrationById(migrationId: String) = mDbHelper.getMigrationById(migrationId)

    override suspend fun insertMigration(migrationHistory: Migration) = mDbHelper.insertMigration(migrationHistory)

    /**
     * Insertion and application of a migration are separate calls, so the order between them is up
     * to the caller.
     */
    override suspend fun applyMigration(migrationHistory: Migration) = mDbHelper.applyMigration(migrationHistory)

    override suspend fun clearAll() = mDbHelper.clearAll()

    /**
     * Synchronous like the observer calls; the splash screen calls it without a coroutine.
     */
    override fun isDatabaseEmpty() = mDbHelper.isDatabaseEmpty()

    override suspend fun getOldFieldings(matchId: String) = mDbHelper.getOldFieldings(matchId)

    override suspend fun getOldMatches(matchId: String) = mDbHelper.getOldMatches(matchId)

    override suspend fun getOldPlayers(playerId: String) = mDbHelper.getOldPlayers(playerId)

    override suspend fun getOldTeams(teamId: String) = mDbHelper.getOldTeams(teamId)

    override suspend fun getMigrationByVersion(version: String) = mDbHelper.getMigrationByVersion(version)

    override suspend fun getGroupedStats(matchId: String, uniqueIds: Set<Any?>) = mDbHelper.getGroupedStats(matchId, uniqueIds)

}
