/*
 * Records one dismissal, linking it to its over, inning, match and the players involved, with sync
 * and soft-delete flags. It also stores optional links to batting and bowling stat records.
 * Equality depends on documentId alone.
 */
package com.calratix.scorer.models

class Wicket {
    lateinit var overId: String
    var over: Int = 0
    lateinit var bowlerId: String
    lateinit var outBatsmanId: String
    lateinit var notOutBatsmanId: String
    lateinit var inningId: String
    lateinit var matchId: String
    var onStrike: Boolean = false
    var whoHelpedId: String? = null
    lateinit var name: String
    var wicket: Int = 0
    /**
     * -1 is the same value as NONE, so a new wicket has no dismissal type until one is assigned.
     */
    var outType: Int = -1
    var outDescription: String? = null
    var ownerId: String = ""
    var updatedDate: Long = 0
    var createdDate: Long = 0
    lateinit var documentId: String
    var runs: Int = 0
    /**
     * The over count is also kept as text, starting at "0.0" alongside over = 0.
     */
    var oversInString: String = "0.0"

    /**
     * These sync fields are not read or changed anywhere in this class.
     */
    var isSynced: Boolean = false
    var lastSyncedTime: Long = 0
    var shouldDeleteAfterSync: Boolean = false
    var isDeleted: Boolean = false

    var battingStatId: String? = null
    var bowlingStatId: String? = null

    companion object {
        const val OWNER_ID = "ownerId"
        const val UPDATED_DATE = "updatedDate"
        const val INNING_ID = "inningId"
        const val MATCH_ID = "matchId"
        const val NONE = -1
        /**
         * Dismissal codes 0 to 6 are one group, and the two retirement codes, 98 and 99, sit apart
         * from them. Run outs have two codes, one for the striker and one for the non-striker.
         */
        const val BOWLED = 0
        const val CATCH_OUT = 1;
        const val RUN_OUT_STRIKER = 2
        const val RUN_OUT_NON_STRIKER = 3
        const val STUMPING = 4;
        const val LBW = 5;
        const val HIT_WICKET = 6;
        const val RETIRED_OUT = 98;
        const val RETIRED_NOT_OUT = 99;
    }

    /**
     * Two wickets are equal when their documentId matches. Reading documentId before it is set
     * throws.
     */
    override fun equals(obj : Any?): Boolean {
        if (obj !is Wicket) return false
        return obj.documentId == this.documentId
    }
}
