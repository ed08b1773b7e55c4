/*
 * Mutable record of one player's bowling in one match, holding lists, counters and synchronization
 * flags. Identity rests on documentId alone. The lateinit ids must be assigned before equals or
 * toString runs, or Kotlin throws UninitializedPropertyAccessException.
 */
package com.calratix.scorer.models

open class Bowling {
    lateinit var documentId: String
    lateinit var matchId: String
    lateinit var playerId : String
    lateinit var teamId : String
    var totalOvers: MutableList<String> = ArrayList()
    var wickets: MutableList<String> = ArrayList()
    var runs: Int = 0
    var overs: Double = 0.0
    var economyRate: Float = 0.0f
    var bowlingOrder: Int = -1
    var isCurrentBowler: Boolean = false
    var currentOver: String? = null
    var legalBalls: Int = 0
    // Fields for synchronization
    var isSynced: Boolean = false
    var isDeleted: Boolean = false
    var shouldDeleteAfterSync: Boolean = false
    var maidens: Int = 0
    var balls: Int = 0
    var noBalls: Int = 0
    var noOfDots: Int = 0
    var wides: Int = 0
    var createdDate: Long = 0
    var updatedDate: Long = 0
    var lastSyncedTime: Long = 0
    var ownerId: String = ""

    /**
     * Each constant equals the name of a property above, so it can name that field wherever a
     * field is looked up by string.
     */
    companion object {
        const val PLAYER_ID = "playerId"
        const val MATCH_ID = "matchId"
        const val UPDATED_DATE = "updatedDate"
        const val OWNER_ID = "ownerId"
    }

    override fun equals(other: Any?): Boolean {
        return other is Bowling &&
                other.documentId == documentId
    }

    /**
     * Reports the number of totalOvers entries, not the overs field.
     */
    override fun toString(): String {
        return "{'documentId':'$documentId', 'playerId': '$playerId', 'overs':${totalOvers.size}}"
    }
}
