package com.calratix.scorer.data.db

import com.calratix.scorer.models.Wicket

interface WicketDao {
	/**
	 * Lookup is scoped to both owner and match.
	 */
	fun getWickets(
		ownerId: String,
		matchId: String,
	): List<Wicket>

	fun insert(wicket: Wicket)

	fun delete(wickets: List<Wicket>)

	/**
	 * Flags one wicket, by document id, for deletion after the next sync.
	 */
	fun setShouldDeleteAfterSync(documentId: String)
}
