package com.calratix.scorer.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.calratix.scorer.models.Over

@Dao
interface OverDao {

    /**
     * Flags one over, by document id, for deletion after the next sync.
     */
    @Query(value = "UPDATE Overs SET shouldDeleteAfterSync = 1 WHERE documentId == :documentId")
    fun setShouldDeleteAfterSync(documentId: String)

    @Insert
    fun insert(over: Over)

    @Delete
    fun delete(overs: List<Over>)

    /**
     * Rows come back ordered by updatedDate; an empty list means no overs for that owner, match
     * and innings.
     */
    @Query(value = "SELECT * FROM Overs WHERE ownerId == :ownerId AND matchId == :matchId AND inningId == :inningsId AND shouldDeleteAfterSync == 0 ORDER BY updatedDate ASC")
    fun getOversByInnings(ownerId: String, matchId: String, inningsId: String): List<Over>

    /**
     * Both the ownerId and the over id must match, otherwise the result is null.
     */
    @Query(value = "SELECT * FROM Overs WHERE ownerId == :ownerId AND documentId == :overId AND shouldDeleteAfterSync == 0 LIMIT 1")
    fun getOver(ownerId: String, overId: String): Over?
}
