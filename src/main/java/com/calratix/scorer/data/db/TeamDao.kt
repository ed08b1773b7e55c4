package com.calratix.scorer.data.db

import com.calratix.scorer.models.Team

interface TeamDao {
	fun getTeams(
		ownerId: String,
		matchId: String,
	): List<Team>

	/**
	 * Returns null when the team is absent.
	 */
	fun getTeam(
		ownerId: String,
		teamId: String,
	): Team?

	fun getTeamById(id: String): Team?

	fun getTeamsByOwner(ownerId: String): List<Team>

	/**
	 * Sets the name and the sync flag of one team.
	 */
	fun updateTeamName(
		name: String,
		teamId: String,
		isSynced: Boolean,
	)

	fun insert(team: Team)

	fun insertAll(teams: List<Team>)

	/**
	 * Sets isDeleted on the teams with these document ids, and isSynced to the given flag.
	 */
	fun markDeleted(
		ids: List<String>,
		isSynced: Boolean,
	)

	/**
	 * Flags one team, by document id, for deletion after the next sync.
	 */
	fun setShouldDeleteAfterSync(documentId: String)
}
