/*
 * Holds one player's fielding record for a match, with catches, stumpings and run-outs kept as
 * maps, and converts it into a Fielding. createNewFielding copies the ids, dates, deletion flag
 * and owner across. For each map it carries over only the keys and drops the Boolean values.
 * Equality compares documentId alone.
 */
package com.calratix.scorer.models

class FieldingOld {

    companion object {
        const val PLAYER_ID = "playerId"
        const val OWNER_ID = "ownerId"
        const val MATCH_ID = "matchId"
    }

    lateinit var documentId: String

    lateinit var matchId: String

    lateinit var playerId: String

    lateinit var teamId: String

    var createdDate: Long = 0

    var updatedDate: Long = 0

    var isDeleted: Boolean = false

    var catches: MutableMap<String, Boolean> = mutableMapOf()

    var stumpings: MutableMap<String, Boolean> = mutableMapOf()

    var runOuts: MutableMap<String, Boolean> = mutableMapOf()

    var ownerId: String = ""

    /**
     * Reads the lateinit ids documentId, teamId, matchId and playerId, so it throws
     * UninitializedPropertyAccessException if any of them is unset.
     */
    fun createNewFielding(): Fielding {
        val fielding = Fielding()
        fielding.documentId = documentId
        fielding.teamId = teamId
        fielding.matchId = matchId
        fielding.playerId = playerId
        // Adds every key whatever its value, so an entry mapped to false is still carried over.
        catches.forEach {
            fielding.catches.add(it.key)
        }
        stumpings.forEach {
            fielding.stumpings.add(it.key)
        }
        runOuts.forEach {
            fielding.runOuts.add(it.key)
        }
        fielding.createdDate = createdDate
        fielding.updatedDate = updatedDate
        fielding.isDeleted = isDeleted
        fielding.ownerId = ownerId
        return fielding
    }

    override fun equals(other: Any?): Boolean {
        if (other is FieldingOld) {
            return other.documentId == documentId
        }
        return false
    }
}
