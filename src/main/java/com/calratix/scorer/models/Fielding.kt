/*
 * Mutable record of one player's fielding in one match, with catches, stumpings and run-outs kept
 * as string lists, plus synchronization flags and timestamps. Two records are equal when their
 * documentIds match, so the lateinit documentId must be set before a record is compared or
 * printed.
 */
package com.calratix.scorer.models

open class Fielding {

    lateinit var documentId: String
    lateinit var matchId: String
    lateinit var playerId : String
    lateinit var teamId : String
    /**
     * Each dismissal kind keeps its own list, and each list starts empty.
     */
    var catches: MutableList<String> = ArrayList()
    var stumpings: MutableList<String> = ArrayList()
    var runOuts: MutableList<String> = ArrayList()

    // Fields for synchronization
    var isSynced: Boolean = false
    var isDeleted: Boolean = false
    var shouldDeleteAfterSync: Boolean = false
    var createdDate: Long = 0
    var updatedDate: Long = 0
    var lastSyncedTime: Long = 0
    var ownerId : String = ""

    companion object {
        const val PLAYER_ID = "playerId"
        const val MATCH_ID = "matchId"
        const val OWNER_ID = "ownerId"
    }

    override fun equals(other: Any?): Boolean {
        return other is Fielding &&
                other.documentId == documentId
    }

    override fun toString(): String {
        return "{'documentId':'$documentId', 'playerId': '$playerId'}"
    }
}
