/*
 * Holds a team whose players and match results are maps keyed by id with a Boolean flag.
 * createNewTeam copies it into a Team, which keeps only the ids, along with the name, owner, dates
 * and deleted flag. toString, equals and createNewTeam all read lateinit fields, so they throw if
 * documentId or name was never set.
 */
package com.calratix.scorer.models

class TeamOld {
    lateinit var documentId: String
    lateinit var name: String
    var players: MutableMap<String, Boolean> = LinkedHashMap()
    var matchesPlayed: MutableMap<String, Boolean> = LinkedHashMap()
    var matchesWon: MutableMap<String, Boolean> = LinkedHashMap()
    var matchesLost: MutableMap<String, Boolean> = LinkedHashMap()
    var matchesNoResult: MutableMap<String, Boolean> = LinkedHashMap()
    var matchesTied: MutableMap<String, Boolean> = LinkedHashMap()
    var matchesAbondoned: MutableMap<String, Boolean> = LinkedHashMap()
    var ownerId: String = ""
    var updatedDate: Long = 0
    var createdDate: Long = 0
    var isDeleted: Boolean = false

    /**
     * Lets the team appear by name wherever it is turned into text, for example in a list or
     * dropdown.
     */
    override fun toString(): String {
        return name
    }

    fun createNewTeam() : Team {
        val team = Team()
        team.documentId = documentId
        team.name = name
        // Only the keys are copied and the Boolean values are ignored, so an entry mapped to false
        // still becomes an id in the new collection.
        players.entries.forEach { team.players.add(it.key) }
        matchesPlayed.entries.forEach { team.matchesPlayed.add(it.key) }
        matchesWon.entries.forEach { team.matchesWon.add(it.key) }
        matchesLost.entries.forEach { team.matchesLost.add(it.key) }
        matchesNoResult.entries.forEach { team.matchesNoResult.add(it.key) }
        matchesTied.entries.forEach { team.matchesTied.add(it.key) }
        matchesAbondoned.entries.forEach { team.matchesAbondoned.add(it.key) }
        team.createdDate = createdDate
        team.updatedDate = updatedDate
        team.isDeleted = isDeleted
        team.ownerId = ownerId
        return team
    }

    companion object {
        const val NAME = "name"
        const val PLAYERS = "players"
        const val MATCHES_PLAYED = "matchesPlayed"
        const val OWNER_ID = "ownerId"
        const val UPDATED_DATE = "updatedDate"
        const val CREATED_DATE = "createdDate"
        const val DELETED = "deleted"
        const val DOCUMENT_ID = "documentId"
    }

    /**
     * Two teams are equal when their documentId matches, even if every other field differs.
     */
    override fun equals(obj : Any?): Boolean {
        if (obj !is TeamOld) return false
        return obj.documentId == this.documentId
    }
}
