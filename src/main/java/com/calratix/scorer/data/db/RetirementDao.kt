package com.calratix.scorer.data.db

import com.calratix.scorer.models.Retirement

interface RetirementDao {
    /**
     * Lookup is scoped to both match and inning.
     */
    fun getRetirements(matchId: String, inningId: String): List<Retirement>

    fun insert(retirement: Retirement)

    fun insertAll(retirements: List<Retirement>)

    /**
     * Removes all retirements of a match.
     */
    fun deleteByMatchId(matchId: String)
}
