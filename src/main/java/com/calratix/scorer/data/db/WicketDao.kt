package com.calratix.scorer.data.db

import com.calratix.scorer.models.Wicket

interface WicketDao {
	/**
	 * Lookup is scoped to both match and inning.
	 */
	fun getWickets(
		matchId: String,
		inningId: String,
	): List<Wicket>

	fun insert(wicket: Wicket)

	fun insertAll(wickets: List<Wicket>)

	/**
	 * Removes all wickets of a match.
	 */
	fun deleteByMatchId(matchId: String)
}
