package com.calratix.scorer.data.db

import com.calratix.scorer.models.Inning

interface InningDao {
	/**
	 * Lookup is scoped to both match and team.
	 */
	fun getInnings(
		matchId: String,
		teamId: String,
	): List<Inning>

	fun insert(inning: Inning)

	fun insertAll(innings: List<Inning>)

	/**
	 * Removes all innings of a match.
	 */
	fun deleteByMatchId(matchId: String)
}
