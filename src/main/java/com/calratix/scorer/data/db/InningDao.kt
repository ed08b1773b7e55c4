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

	fun delete(innings: List<Inning>)

	/**
	 * Flags one inning, by document id, for deletion after the next sync.
	 */
	fun setShouldDeleteAfterSync(documentId: String)
}
