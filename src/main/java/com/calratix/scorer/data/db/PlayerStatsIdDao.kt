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
		inningId: String,
		type: Int,
	): List<PlayerIdAndStatsId>

	fun getPlayerStatsIdsByInning(
		inningId: String,
		type: Int,
	): List<PlayerIdAndStatsId>

	/**
	 * Each delete method removes the inning's link rows of the given type.
	 */
	fun deleteByInning(
		inningId: String,
		type: Int,
	)

	fun deleteByTeam(
		inningId: String,
		type: Int,
	)

	fun deleteByPlayer(
		inningId: String,
		type: Int,
	)

	fun getAllForMatch(
		inningId: String,
		type: Int,
	): List<PlayerIdAndStatsId>

	/**
	 * Inserts new rows or replaces existing ones.
	 */
	fun upsertAll(items: List<PlayerIdAndStatsId>)

	fun setShouldDeleteAfterSyncByInningId(inningId: String)
}
