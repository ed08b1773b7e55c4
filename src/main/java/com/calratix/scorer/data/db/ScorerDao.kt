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
	 * forceNew selects creating a new record rather than updating an existing one. The result
	 * reports success.
	 */
	suspend fun saveMatchSetting(
		matchSetting: MatchSetting,
		forceNew: Boolean,
	): Boolean

	suspend fun saveMatch(
		match: Match,
		forceNew: Boolean,
	)

	suspend fun saveUserRecord(user: User)

	/**
	 * This check does not suspend, unlike most methods here.
	 */
	fun isDatabaseEmpty(): Boolean

	suspend fun deleteAllWickets()

	suspend fun getCurrentUser(): User?

	suspend fun deleteUser(userId: String): Boolean

	/**
	 * Reads old records belonging to a user.
	 */
	suspend fun getOldMatches(userId: String): List<MatchOld>

	suspend fun getOldPlayers(userId: String): List<PlayerOld>

	suspend fun saveAppPurchase(appPurchase: AppPurchase)

	/**
	 * The id set is generic over its element type. The result reports success.
	 */
	suspend fun <T> deleteByIds(ids: Set<T>): Boolean

	/**
	 * all widens the removal beyond the ids given.
	 */
	suspend fun <T> removeByIds(
		ids: Set<T>,
		all: Boolean,
	): Boolean

	suspend fun getBattingByInningId(
		matchId: String,
		inningId: String,
	): List<Batting>

	/**
	 * Returns null when no history matches.
	 */
	suspend fun getMatchHistoryById(
		matchId: String,
		teamId: String,
	): MatchHistory?

	suspend fun getMatchHistory(
		userId: String,
		archived: Boolean,
	): List<MatchHistory>

	suspend fun saveMatches(matches: List<Match>): Boolean

	suspend fun getCurrentMatch(
		matchId: String,
		teamId: String,
	): CurrentMatch?

	@Throws(NoPlayerFoundException::class)
	suspend fun getPlayer(
		matchId: String,
		playerNumber: String,
	): Player

	suspend fun getPlayers(
		matchId: String,
		teamId: String,
	): List<Player>

	suspend fun deletePlayer(
		matchId: String,
		id: String,
	): Boolean

	suspend fun savePlayer(player: Player)

	/**
	 * Returns the player as stored after the update.
	 */
	suspend fun updatePlayer(
		player: Player,
		matchId: String,
	): Player

	suspend fun getMatchSetting(matchId: String): MatchSetting?

	suspend fun applyMatchSetting(
		matchId: String,
		teamId: String,
		matchSetting: MatchSetting?,
		forceNew: Boolean,
	): Boolean

	suspend fun getTeams(matchId: String): List<Team>

	suspend fun getOldTeams(userId: String): List<TeamOld>

	suspend fun insertTeams(teams: List<Team>): Boolean

	suspend fun updateTeam(team: Team): Team

	suspend fun insertPlayers(players: List<Player>): Boolean

	suspend fun getFieldings(
		matchId: String,
		inningId: String,
	): List<Fielding>

	suspend fun getOldFieldings(userId: String): List<FieldingOld>

	suspend fun insertFieldings(fieldings: List<Fielding>): Boolean

	suspend fun getWickets(inningId: String): List<Wicket>

	/**
	 * Replaces the team stored under id with teamAfterChanged.
	 */
	suspend fun replaceTeam(
		id: String,
		teamAfterChanged: Team,
	): Boolean

	suspend fun getBowlings(
		matchId: String,
		inningId: String,
	): List<Bowling>

	suspend fun updateWicketStatus(
		id: String,
		wicket: Wicket,
	): Boolean

	/**
	 * Each key is paired with the list of stats grouped under it.
	 */
	suspend fun getGroupedStats(
		matchId: String,
		keys: Set<Any?>,
	): List<Pair<Any?, List<Any>>>

	/**
	 * A team may be null in a pair, alongside its player list.
	 */
	suspend fun getTeamsWithPlayers(
		matchId: String,
		inningId: String,
		teamId: String,
	): List<Pair<Team?, List<Player>>>

	suspend fun getMigrationById(id: String): Migration?

	suspend fun getMigrationByVersion(version: String): Migration?

	suspend fun applyMigration(migration: Migration): Boolean

	suspend fun insertMigration(migration: Migration): Boolean

	/**
	 * The flag reports whether the link succeeded, and the wicket is returned with any updates.
	 */
	suspend fun addWicket(
		id: String,
		wicket: Wicket,
	): Pair<Boolean, Wicket>

	/**
	 * Removes the inning with this number from the match.
	 */
	suspend fun deleteInning(
		id: String,
		inningNumber: Int,
	)

	/**
	 * Creates a match and returns its id.
	 */
	suspend fun createMatchId(matchInfo: MatchInfo): String

	/**
	 * The observe and watch methods do not suspend and hand back a stream.
	 */
	fun observeCurrentMatch(
		matchId: String,
		teamId: String,
	): Completable

	fun watchPlayers(players: List<Player>): Completable

	fun observePlayers(players: List<Player>): Single<Boolean>

	/**
	 * Flushes pending writes into the database file, e.g. before the file is copied.
	 */
	suspend fun clearAll()
}
