package com.calratix.scorer.data.db

import com.calratix.scorer.models.Bowling

interface BowlingDao {
    /**
     * Bowlings can be read per match or per player.
     */
    fun getBowlingsByMatch(ownerId: String, matchId: String): List<Bowling>

    fun getBowlingsByPlayer(ownerId: String, playerId: String): List<Bowling>

    fun delete(bowlings: List<Bowling>)

    fun insert(bowling: Bowling)

    /**
     * Sets isDeleted on the rows with these document ids, and isSynced to the given flag.
     */
    fun markDeleted(ids: List<String>, isSynced: Boolean)

    /**
     * Flags one bowling row, by document id, for deletion after the next sync.
     */
    fun setShouldDeleteAfterSync(documentId: String)
}
