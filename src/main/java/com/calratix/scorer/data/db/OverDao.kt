package com.calratix.scorer.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.calratix.scorer.models.Over

@Dao
interface OverDao {

    /**
     * Removes every over of the match, across all innings.
     */
    @Query(value = "DELETE FROM Over where matchId=:matchId")
    fun deleteByMatchId(matchId: String)

    @Insert
    fun insert(over: Over)

    @Insert
    fun insertAll(overs: List<Over>)

    /**
     * Rows come back ordered by overNumber; an empty list means no overs for that innings and
     * bowling team.
     */
    @Query(value = "SELECT * FROM Over where matchId=:matchId and inningsId=:inningsId and bowlingTeamId=:bowlingTeamId order by overNumber")
    fun getOversByInnings(bowlingTeamId: String, matchId: String, inningsId: String): List<Over>

    /**
     * Both the id and the matchId must match, otherwise the result is null.
     */
    @Query(value = "SELECT * FROM Over where matchId=:matchId and id=:overId")
    fun getOver(overId: String, matchId: String): Over?
}
