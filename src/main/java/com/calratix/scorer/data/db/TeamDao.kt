package com.calratix.scorer.data.db

import com.calratix.scorer.models.Team

interface TeamDao {
	fun getTeams(
		matchId: String,
		inningId: String,
	): List<Team>

	/**
	 * Returns null when the team is absent.
	 */
	fun getTeam(
		matchId: String,
		teamId: String,
	): Team?

	fun getTeamById(id: String): Team?

	fun getTeamsByMatch(matchId: String): List<Team>

	/**
	 * Sets a boolean flag on one team in a match.
	 */
	fun updateTeamFlag(
		matchId: String,
		teamId: String,
		flag: Boolean,
	)

	fun insert(team: Team)

	fun insertAll(teams: List<Team>)

	/**
	 * isDoc decides which kind of id the list holds.
	 */
	fun deleteByIds(
		ids: List<String>,
		isDoc: Boolean,
	)

	/**
	 * Removes all teams of a match.
	 */
	fun deleteByMatchId(matchId: String)
}
