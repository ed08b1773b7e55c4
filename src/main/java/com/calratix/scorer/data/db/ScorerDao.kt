package com.calratix.scorer.data.db

import com.calratix.scorer.exceptions.NoPlayerFoundException
import com.calratix.scorer.models.AppPurchase
import com.calratix.scorer.models.Batting
import com.calratix.scorer.models.Bowling
import com.calratix.scorer.models.CurrentMatch
import com.calratix.scorer.models.Fielding
import com.calratix.scorer.models.FieldingOld
import com.calratix.scorer.models.Match
import com.calratix.scorer.models.MatchHistory
import com.calratix.scorer.models.MatchInfo
import com.calratix.scorer.models.MatchOld
import com.calratix.scorer.models.MatchSetting
import com.calratix.scorer.models.Migration
import com.calratix.scorer.models.Player
import com.calratix.scorer.models.PlayerOld
import com.calratix.scorer.models.Team
import com.calratix.scorer.models.TeamOld
import com.calratix.scorer.models.User
import com.calratix.scorer.models.Wicket
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Data access for matches, teams, players, stats and migrations. Most calls suspend.
 */
interface ScorerDao {
	/**
	 * isSynced is set on the setting before it is written. The result
	 * reports success.
	 */
	suspend fun saveMatchSetting(
		matchSetting: MatchSetting,
		isSynced: Boolean,
	): Boolean

	suspend fun saveMatch(
		match: Match,
		isSynced: Boolean,
	)

	suspend fun saveUserRecord(user: User)

	/**
	 * Deletes the database file. It does not suspend, unlike most methods here.
	 */
	fun deleteDatabase(): Boolean

	suspend fun closeDatabase()

	suspend fun getCurrentUser(): User?

	suspend fun unarchiveMatchesOnServer(userId: String): Boolean

	/**
	 * Reads old records belonging to a user.
	 */
	suspend fun getOldMatches(userId: String): List<MatchOld>

	suspend fun getOldPlayers(userId: String): List<PlayerOld>

	suspend fun saveAppPurchase(appPurchase: AppPurchase)

	/**
	 * Flags each document for deletion after the next sync. The result reports success.
	 */
	suspend fun <T> deleteDocuments(documents: Set<T>): Boolean

	/**
	 * Writes every document locally with its isSynced set to the given flag.
	 */
	suspend fun <T> saveDocuments(
		documents: Set<T>,
		isSynced: Boolean,
	): Boolean

	suspend fun getBattingsByPlayer(
		userId: String,
		playerId: String,
	): List<Batting>

	/**
	 * Returns null when no history matches.
	 */
	suspend fun getMatchHistoryById(
		userId: String,
		matchId: String,
	): MatchHistory?

	suspend fun getMatchHistory(
		userId: String,
		archived: Boolean,
	): List<MatchHistory>

	suspend fun uploadMatches(matches: List<Match>): Boolean

	suspend fun getCurrentMatch(
		userId: String,
		matchId: String,
	): CurrentMatch?

	@Throws(NoPlayerFoundException::class)
	suspend fun getPlayer(
		userId: String,
		playerId: String,
	): Player

	suspend fun getPlayers(
		userId: String,
		teamId: String,
	): List<Player>

	suspend fun deleteMatch(
		userId: String,
		matchId: String,
	): Boolean

	suspend fun savePlayer(player: Player)

	/**
	 * Adds the player to the team and saves both; returns the player.
	 */
	suspend fun addPlayerToTeam(
		player: Player,
		teamId: String,
	): Player

	suspend fun getDefaultMatchSetting(userId: String): MatchSetting?

	suspend fun applyMatchSetting(
		userId: String,
		matchId: String,
		matchSetting: MatchSetting?,
		isSynced: Boolean,
	): Boolean

	suspend fun getTeams(userId: String): List<Team>

	suspend fun getOldTeams(userId: String): List<TeamOld>

	suspend fun uploadTeams(teams: List<Team>): Boolean

	suspend fun updateTeam(team: Team): Team

	suspend fun uploadPlayers(players: List<Player>): Boolean

	suspend fun getFieldingsByPlayer(
		userId: String,
		playerId: String,
	): List<Fielding>

	suspend fun getOldFieldings(userId: String): List<FieldingOld>

	suspend fun uploadFieldingStats(fieldingStats: List<Fielding>): Boolean

	suspend fun getWicketsOnServer(userId: String): List<Wicket>

	/**
	 * Marks the team, its players and their stats deleted.
	 */
	suspend fun deleteTeam(
		userId: String,
		team: Team,
	): Boolean

	suspend fun getBowlingsByPlayer(
		userId: String,
		playerId: String,
	): List<Bowling>

	suspend fun linkWicketToBowlingStats(
		userId: String,
		wicket: Wicket,
	): Boolean

	/**
	 * Each sample document is paired with the user's server documents of its type.
	 */
	suspend fun getServerDocumentsByType(
		userId: String,
		samples: Set<Any?>,
	): List<Pair<Any?, List<Any>>>

	/**
	 * A team may be null in a pair, alongside its player list.
	 */
	suspend fun getTeamsWithPlayers(
		userId: String,
		teamOneId: String,
		teamTwoId: String,
	): List<Pair<Team?, List<Player>>>

	suspend fun getMigrationOnServer(userId: String): Migration?

	suspend fun getLocalMigration(userId: String): Migration?

	suspend fun saveMigration(migration: Migration): Boolean

	suspend fun uploadMigration(migration: Migration): Boolean

	/**
	 * The flag reports whether the link succeeded, and the wicket is returned with any updates.
	 */
	suspend fun linkWicketToBattingStats(
		userId: String,
		wicket: Wicket,
	): Pair<Boolean, Wicket>

	/**
	 * Writes the app rating to the user's document on the server.
	 */
	suspend fun updateAppRating(
		userId: String,
		rating: Int,
	)

	/**
	 * Creates a match and returns its id.
	 */
	suspend fun saveMatchInfo(matchInfo: MatchInfo): String

	/**
	 * These three do not suspend and hand back a stream.
	 */
	fun renameTeam(
		newName: String,
		teamId: String,
	): Completable

	fun updatePlayers(players: List<Player>): Completable

	fun deletePlayers(players: List<Player>): Single<Boolean>

	/**
	 * Flushes pending writes into the database file, e.g. before the file is copied.
	 */
	suspend fun checkpointDatabase()
}
