package com.calratix.scorer.data.db

import com.calratix.scorer.models.Partnership

interface PartnershipDao {
	/**
	 * Lookup is scoped to both owner and match.
	 */
	fun getPartnerships(
		ownerId: String,
		matchId: String,
	): List<Partnership>

	fun insert(partnership: Partnership)

	fun delete(partnerships: List<Partnership>)

	/**
	 * Flags one partnership, by document id, for deletion after the next sync.
	 */
	fun setShouldDeleteAfterSync(documentId: String)
}
