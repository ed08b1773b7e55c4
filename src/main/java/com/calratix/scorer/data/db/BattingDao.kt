package com.calratix.scorer.data.db

import com.calratix.scorer.models.Batting

interface BattingDao {
	fun getBattingByInning(
		matchId: String,
		inningId: String,
	): List<Batting>

	fun getBattingByTeam(
		matchId: String,
		teamId: String,
	): List<Batting>

	fun insertAll(battings: List<Batting>)

	fun updateAll(battings: List<Batting>)

	/**
	 * isDoc decides which kind of id the list holds.
	 */
	fun deleteByIds(
		ids: List<String>,
		isDoc: Boolean,
	)

	/**
	 * Updates a single batting row.
	 */
	fun update(batting: Batting)

	/**
	 * Removes all batting rows of a match.
	 */
	fun deleteByMatchId(matchId: String)
}
