/*
 * Mutable record of one batsman's retirement within a match, inning and over, with the partner,
 * bowler and strike state, sync flags and timestamps.
 */
package com.calratix.scorer.models

open class Retirement {
    lateinit var documentId: String
    lateinit var matchId: String
    lateinit var inningId: String
    lateinit var overId: String
    lateinit var retiredBatsmanId: String
    lateinit var partnerBatsmanId: String
    lateinit var bowlerId: String
    lateinit var name: String
    var over: Int = 0
    var oversInString: String = "0.0"
    var onStrike: Boolean = false
    var isDeleted: Boolean = false
    /**
     * Holds RETIRE_OUT or RETIRE_NOT_OUT from the companion and starts as not out.
     */
    var retirementType = RETIRE_NOT_OUT

    var isSynced: Boolean = false
    var shouldDeleteAfterSync: Boolean = false

    var ownerId: String = ""

    var createdDate: Long = 0
    var updatedDate: Long = 0
    var lastSyncedTime: Long = 0

    /**
     * Two retirements are equal when their documentIds match; if documentId was never set, reading
     * it throws UninitializedPropertyAccessException.
     */
    override fun equals(other: Any?): Boolean {
        return other is Retirement && other.documentId == documentId
    }

    companion object {
        const val RETIRE_OUT = 98
        const val RETIRE_NOT_OUT = 99

        /**
         * These key strings are the same as the property names ownerId, updatedDate, matchId and
         * inningId.
         */
        const val OWNER_ID = "ownerId"
        const val UPDATED_DATE = "updatedDate"
        const val MATCH_ID = "matchId"
        const val INNING_ID = "inningId"
    }
}
