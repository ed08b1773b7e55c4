package com.calratix.scorer.data.db

import com.calratix.scorer.models.Inning

interface InningDao {
	/**
	 * Lookup is scoped to both owner and match.
	 */
	fun getInnings(
		ownerId: String,
		matchId: String,
	): List<Inning>

	fun insert(inning: Inning)

	fun delete(innings: List<Inning>)

	/**
	 * Flags one inning, by document id, for deletion after the next sync.
	 */
	fun setShouldDeleteAfterSync(documentId: String)
}
