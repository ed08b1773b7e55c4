package com.calratix.scorer.data.db

import com.calratix.scorer.models.Match

interface MatchDao {
	/**
	 * Returns null when the match is absent.
	 */
	fun getMatch(matchId: String): Match?

	fun getMatches(
		userId: String,
		isArchived: Boolean,
	): List<Match>

	fun insert(match: Match)

	fun update(match: Match)

	fun delete(match: Match)

	/**
	 * Flags the match, by document id, for deletion after the next sync.
	 */
	fun setShouldDeleteAfterSync(documentId: String)
}
