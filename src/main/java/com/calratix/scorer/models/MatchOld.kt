/*
 * Holds a match record in an older shape, with numeric codes for team, toss choice and status, and
 * turns it into a Match. Its innings map keeps only its keys when converted.
 */
package com.calratix.scorer.models

open class MatchOld {
    var createdDate: Long = 0
    var updatedDate: Long = 0
    var isArchived : Boolean = false
    var isDeleted : Boolean = false
    var overs: Int = 0
    var maxOversPerBowler: Int = 0
    lateinit var documentId: String
    lateinit var teamOneId: String
    lateinit var teamTwoId: String
    var tossWonBy: String = ""

    /**
     * Codes fall into ranges: 101–102 pick a team, 201–202 the toss choice, 301–304 the status.
     * NONE (-1) means unset.
     */
    companion object {
        const val TEAM1 = 101
        const val TEAM2 = 102

        const val BAT = 201
        const val BOWL = 202

        const val NONE = -1
        const val CREATED = 301
        const val STARTED = 302
        const val COMPLETED = 303
        const val ABANDONED = 304
        const val CREATED_DATE = "createdDate"
        const val ARCHIVED = "archived"
        const val OWNER_ID  : String = "ownerId"
    }

    /**
     * Starts at -1, the same value as NONE, until BAT or BOWL is chosen.
     */
    var optedTo: Int = -1

    /**
     * Starts at -1, the same value as NONE, until a status code from 301 to 304 is set.
     */
    var status: Int = -1

    var innings: Map<String, Boolean> = LinkedHashMap()

    var matchSettingId: String = ""

    var result: MatchResult? = null

    /**
     * documentId, teamOneId and teamTwoId must be set first, or reading them throws.
     */
    fun createNewMatch(): Match {
        val match = Match()
        match.documentId = this.documentId
        match.teamOneId = this.teamOneId
        match.teamTwoId = this.teamTwoId
        match.tossWonBy = this.tossWonBy
        match.optedTo = this.optedTo
        match.overs = this.overs
        match.maxOversPerBowler = this.maxOversPerBowler
        match.status = this.status

        // Only the keys are appended, in map order (insertion order for the default
        // LinkedHashMap); the Boolean values are dropped.
        for ((key, _) in this.innings.entries) {
            match.innings.add(key)
        }
        match.matchSettingId = this.matchSettingId
        match.result = this.result
        match.createdDate = this.createdDate
        match.updatedDate = this.updatedDate
        match.isArchived = this.isArchived
        match.isDeleted = this.isDeleted
        match.ownerId = this.ownerId

        return match
    }

    /**
     * Compares only documentId, so two records with different fields but one id are equal.
     */
    override fun equals(obj: Any?): Boolean {
        if (obj is MatchOld) {
            return (obj as MatchOld?)?.documentId == this.documentId
        }
        return false
    }

    var ownerId: String = ""
}
