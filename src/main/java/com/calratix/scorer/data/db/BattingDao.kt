package com.calratix.scorer.data.db

import com.calratix.scorer.models.Batting

interface BattingDao {
	fun getBattingsByMatch(
		ownerId: String,
		matchId: String,
	): List<Batting>

	fun getBattingsByPlayer(
		ownerId: String,
		playerId: String,
	): List<Batting>

	fun delete(battings: List<Batting>)

	fun upsertAll(battings: List<Batting>)

	/**
	 * Sets isDeleted on the rows with these document ids, and isSynced to the given flag.
	 */
	fun markDeleted(
		ids: List<String>,
		isSynced: Boolean,
	)

	/**
	 * Inserts a single batting row, replacing one with the same id.
	 */
	fun insert(batting: Batting)

	/**
	 * Flags one batting row, by document id, for deletion after the next sync.
	 */
	fun setShouldDeleteAfterSync(documentId: String)
}
