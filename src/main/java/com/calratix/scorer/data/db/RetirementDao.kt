package com.calratix.scorer.data.db

import com.calratix.scorer.models.Retirement

interface RetirementDao {
    /**
     * Lookup is scoped to both owner and match.
     */
    fun getRetirements(ownerId: String, matchId: String): List<Retirement>

    fun insert(retirement: Retirement)

    fun delete(retirements: List<Retirement>)

    /**
     * Flags one retirement, by document id, for deletion after the next sync.
     */
    fun setShouldDeleteAfterSync(documentId: String)
}
