package com.calratix.scorer.data.db

import com.calratix.scorer.models.Fielding

interface FieldingDao {
	/**
	 * Fieldings can be read per match or per player.
	 */
	fun getFieldingsByMatch(
		ownerId: String,
		matchId: String,
	): List<Fielding>

	fun getFieldingsByPlayer(
		ownerId: String,
		playerId: String,
	): List<Fielding>

	fun insert(fielding: Fielding)

	fun delete(fieldings: List<Fielding>)

	/**
	 * Sets isDeleted on the rows with these document ids, and isSynced to the given flag.
	 */
	fun markDeleted(
		ids: List<String>,
		isSynced: Boolean,
	)

	/**
	 * Flags one fielding row, by document id, for deletion after the next sync.
	 */
	fun setShouldDeleteAfterSync(documentId: String)
}
