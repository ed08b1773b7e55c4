package com.calratix.scorer.data.db

import com.calratix.scorer.models.Bowling

interface BowlingDao {
    /**
     * Bowlings can be read per inning or per team.
     */
    fun getBowlings(matchId: String, inningId: String): List<Bowling>

    fun getBowlingsByTeam(matchId: String, teamId: String): List<Bowling>

    fun insertAll(bowlings: List<Bowling>)

    fun insert(bowling: Bowling)

    /**
     * isDoc decides which kind of id the list holds.
     */
    fun deleteByIds(ids: List<String>, isDoc: Boolean)

    /**
     * Removes all bowlings of a match.
     */
    fun deleteByMatchId(matchId: String)
}
