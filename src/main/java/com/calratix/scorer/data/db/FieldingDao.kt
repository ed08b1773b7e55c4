package com.calratix.scorer.data.db

import com.calratix.scorer.models.Fielding

interface FieldingDao {
	/**
	 * Fieldings can be read per inning or per team.
	 */
	fun getFieldingsByInning(
		matchId: String,
		inningId: String,
	): List<Fielding>

	fun getFieldingsByTeam(
		matchId: String,
		teamId: String,
	): List<Fielding>

	fun insert(fielding: Fielding)

	fun insertAll(fieldings: List<Fielding>)

	/**
	 * isDoc decides which kind of id the list holds.
	 */
	fun deleteByIds(
		ids: List<String>,
		isDoc: Boolean,
	)

	/**
	 * Removes all fieldings of a match.
	 */
	fun deleteByMatchId(matchId: String)
}
