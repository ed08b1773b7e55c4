package com.calratix.scorer.data.db

import com.calratix.scorer.models.support.PlayerIdAndStatsId

interface PlayerStatsIdDao {
	/**
	 * Removes a batch of player-to-stats id links by their row id.
	 */
	fun delete(items: List<PlayerIdAndStatsId>)

	/**
	 * Both reads take the same parameters.
	 */
	fun getPlayerStatsIds(
		matchId: String,
		inningNumber: Int,
	): List<PlayerIdAndStatsId>

	fun getPlayerStatsIdsByInning(
		matchId: String,
		inningNumber: Int,
	): List<PlayerIdAndStatsId>

	/**
	 * The delete methods scope by inning, team or player number within a match.
	 */
	fun deleteByInning(
		matchId: String,
		inningNumber: Int,
	)

	fun deleteByTeam(
		matchId: String,
		teamNumber: Int,
	)

	fun deleteByPlayer(
		matchId: String,
		playerNumber: Int,
	)

	fun getAllForMatch(
		matchId: String,
		inningNumber: Int,
	): List<PlayerIdAndStatsId>

	/**
	 * Inserts new rows or replaces existing ones.
	 */
	fun upsertAll(items: List<PlayerIdAndStatsId>)

	fun setShouldDeleteAfterSyncByInningId(inningId: String)
}
