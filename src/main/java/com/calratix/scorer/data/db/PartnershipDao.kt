package com.calratix.scorer.data.db

import com.calratix.scorer.models.Partnership

interface PartnershipDao {
	/**
	 * Lookup is scoped to both match and inning.
	 */
	fun getPartnerships(
		matchId: String,
		inningId: String,
	): List<Partnership>

	fun insert(partnership: Partnership)

	fun insertAll(partnerships: List<Partnership>)

	/**
	 * Removes all partnerships of a match.
	 */
	fun deleteByMatchId(matchId: String)
}
