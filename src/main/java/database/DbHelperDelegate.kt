/*
 * Supplies one shared ScorerDao instance that wraps another ScorerDao obtained through injection.
 * Every override is a single expression that calls the method of the same name on mDbHelper with
 * the same arguments and returns its result. Suspension, threading, exceptions and return values
 * therefore all come from the wrapped helper. Members declared without suspend stay plain
 * functions here and run wherever the caller runs them. Any abstract method added to ScorerDao
 * needs a matching forwarding override in this class, or the class will not compile.
 */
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

    /**
     * The return type is inferred from the helper; SplashViewModel treats a null result as meaning
     * no user is stored yet and builds a new one.
     */
    override suspend fun getCurrentUser() = mDbHelper.getCurrentUser()

    override suspend fun unarchiveMatchesOnServer(userId: String) = mDbHelper.unarchiveMatchesOnServer(userId)

    /**
     * SplashViewModel calls this on the IO dispatcher after setting the user's email, name, rating
     * and test flag, so the record arrives already filled in.
     */
    override suspend fun saveUserRecord(user: User) = mDbHelper.saveUserRecord(user)

    override suspend fun uploadTeams(teams: List<Team>) = mDbHelper.uploadTeams(teams)

    override suspend fun updateTeam(team: Team) = mDbHelper.updateTeam(team)

    /**
     * The explicit List<Team> type only documents the result; the list is returned as the helper
     * built it, with no filtering here.
     */
    override suspend fun getTeams(userId: String): List<Team> = mDbHelper.getTeams(userId)

    override suspend fun deleteTeam(userId: String, team: Team) = mDbHelper.deleteTeam(userId, team)

    /**
     * Both ids are plain strings in (userId, matchId) order, the same order the other per-user
     * lookups here use.
     */
    override suspend fun deleteMatch(userId: String, matchId: String) = mDbHelper.deleteMatch(userId, matchId)

    override suspend fun savePlayer(player: Player) = mDbHelper.savePlayer(player)

    override suspend fun uploadPlayers(players: List<Player>) = mDbHelper.uploadPlayers(players)

    override suspend fun getPlayers(userId: String, teamId: String): List<Player> = mDbHelper.getPlayers(userId, teamId)

    /**
     * Declared as a non-null Player, so this override never hands back null; any missing-player
     * case is left to the helper.
     */
    override suspend fun getPlayer(userId: String, playerId: String): Player = mDbHelper.getPlayer(userId, playerId)

    /**
     * Not a suspend function, so this call cannot suspend and runs on whichever thread invokes it,
     * including the main thread.
     */
    override fun deletePlayers(players: List<Player>) = mDbHelper.deletePlayers(players)

    override suspend fun getBattingsByPlayer(userId: String, playerId: String) = mDbHelper.getBattingsByPlayer(userId, playerId)

    override suspend fun uploadFieldingStats(fieldingStats: List<Fielding>) = mDbHelper.uploadFieldingStats(fieldingStats)

    override fun updatePlayers(players: List<Player>) = mDbHelper.updatePlayers(players)

    override suspend fun addPlayerToTeam(player: Player, teamId: String) = mDbHelper.addPlayerToTeam(player, teamId)

    /**
     * The two team ids are handed over untouched, so any sorting of teams
     * happens in the helper.
     */
    override suspend fun getTeamsWithPlayers(userId: String, teamOneId: String, teamTwoId: String) = mDbHelper.getTeamsWithPlayers(userId, teamOneId, teamTwoId)

    override suspend fun saveMatchInfo(matchInfo: MatchInfo) = mDbHelper.saveMatchInfo(matchInfo)

    override suspend fun getMatchHistoryById(userId: String, matchId: String) = mDbHelper.getMatchHistoryById(userId, matchId)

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
     * The sync flag is the caller's choice; this delegate only forwards it.
     */
    override suspend fun applyMatchSetting(userId: String, matchId: String, matchSetting: MatchSetting?, isSynced: Boolean) = mDbHelper.applyMatchSetting(userId, matchId, matchSetting, isSynced)

    override suspend fun saveMatchSetting(matchSetting: MatchSetting, isSynced: Boolean) = mDbHelper.saveMatchSetting(matchSetting, isSynced)

    override suspend fun getMatchHistory(userId: String, archived: Boolean) = mDbHelper.getMatchHistory(userId, archived)

    /**
     * The sync flag is passed along with the match; the helper stores it on the match.
     */
    override suspend fun saveMatch(match: Match, isSynced: Boolean) = mDbHelper.saveMatch(match, isSynced)

    override suspend fun getWicketsOnServer(userId: String) = mDbHelper.getWicketsOnServer(userId)

    override suspend fun linkWicketToBattingStats(userId: String, wicket: Wicket) = mDbHelper.linkWicketToBattingStats(userId, wicket)

    override suspend fun getCurrentMatch(userId: String, matchId: String) = mDbHelper.getCurrentMatch(userId, matchId)

    /**
     * Arguments keep the same order, new name first and team id second; swapping them at a call
     * site would still compile since both are strings.
     */
    override fun renameTeam(newName: String, teamId: String) = mDbHelper.renameTeam(newName, teamId)

    override suspend fun getFieldingsByPlayer(userId: String, playerId: String) = mDbHelper.getFieldingsByPlayer(userId, playerId)

    /**
     * Closing, checkpointing and deleting the database are three separate calls; this class adds
     * no ordering or locking between them.
     */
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
     * SplashViewModel.deleteDatabase calls this directly without switching dispatcher, so it runs
     * on the view model caller's thread.
     */
    override fun deleteDatabase() = mDbHelper.deleteDatabase()

    override suspend fun getOldFieldings(userId: String) = mDbHelper.getOldFieldings(userId)

    override suspend fun getOldMatches(userId: String) = mDbHelper.getOldMatches(userId)

    override suspend fun getOldPlayers(userId: String) = mDbHelper.getOldPlayers(userId)

    override suspend fun getOldTeams(userId: String) = mDbHelper.getOldTeams(userId)

    override suspend fun getLocalMigration(userId: String) = mDbHelper.getLocalMigration(userId)

    /**
     * The samples set is typed Set<Any?>, so it may hold null elements and mixed types; they reach
     * the helper untouched.
     */
    override suspend fun getServerDocumentsByType(userId: String, samples: Set<Any?>) = mDbHelper.getServerDocumentsByType(userId, samples)

}
