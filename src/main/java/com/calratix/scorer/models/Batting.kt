/*
 * Holds one player's batting line in one match, with counters, strike state, out status and sync
 * flags.
 */
package com.calratix.scorer.models

open class Batting {

    companion object {
        /**
         * Field-name strings matching the properties below, for queries keyed by these names.
         */
        const val MATCH_ID = "matchId"
        const val PLAYER_ID = "playerId"
        const val UPDATED_DATE = "updatedDate"
        const val OWNER_ID = "ownerId"
    }

    lateinit var documentId: String
    lateinit var matchId: String
    lateinit var playerId: String
    var isOnStrike: Boolean = false
    var isDeleted: Boolean = false
    var isSynced: Boolean = false
    lateinit var teamId: String
    var runs: Int = 0
    var ballsFaced: Int = 0
    var noOfDots: Int = 0
    var noOfFours: Int = 0
    var noOfSixes: Int = 0
    var isOut: Boolean = false
    var strikeRate: Float = 0f
    var lastSyncedTime: Long = 0L
    var shouldDeleteAfterSync: Boolean = false
    var updatedDate: Long = 0L
    var createdDate: Long = 0L
    var wicketId: String? = null
    /**
     * Both battingOrder and outType default to -1 until assigned.
     */
    var battingOrder: Int = -1
    var outType: Int = -1
    var noOfTwos: Int = 0
    var ownerId: String = ""
    var noOfThrees: Int = 0

    /**
     * True for both retired codes, RETIRED_OUT included, and only when isOut is also set.
     */
    val isRetiredNotOut: Boolean
        get() = isOut && (outType == Ball.RETIRED_NOT_OUT || outType == Ball.RETIRED_OUT)

    /**
     * Two entries are equal when their documentIds match, whatever their other fields hold.
     */
    override fun equals(other: Any?): Boolean {
        return other is Batting && other.documentId == documentId
    }

    override fun toString(): String {
        return "{'documentId':'$documentId', 'playerId': '$playerId'}"
    }
}
