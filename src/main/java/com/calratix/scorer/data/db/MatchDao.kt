package com.calratix.scorer.data.db

import com.calratix.scorer.models.Match

interface MatchDao {
	/**
	 * Returns null when the match is absent.
	 */
	fun getMatch(matchId: String): Match?

	fun getMatches(
		userId: String,
		hasResult: Boolean,
	): List<Match>

	fun insert(match: Match)

	fun update(match: Match)

	fun delete(match: Match)

	/**
	 * Deletes the match itself by its id.
	 */
	fun deleteMatch(matchId: String)
}
