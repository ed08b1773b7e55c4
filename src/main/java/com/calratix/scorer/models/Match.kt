/*
 * Mutable record of a match between two teams, covering overs, toss, result, status, innings
 * references, a settings id and sync flags. The companion's Int codes sit in separate ranges:
 * teams 101–102, bat/bowl 201–202 and status 301–304. NONE is -1, marking unset. Equality compares
 * documentId only.
 */
package com.calratix.scorer.models

class Match {

    lateinit var documentId: String

    var createdDate: Long = 0

    var updatedDate: Long = 0

    var isDeleted: Boolean = false

    var isSynced: Boolean = false

    var shouldDeleteAfterSync: Boolean = false

    var isArchived: Boolean = false

    var lastSyncedTime: Long = 0

    var overs: Int = 0

    lateinit var teamOneId: String

    lateinit var teamTwoId: String

    var result: MatchResult? = null

    var tossWonBy: String = ""

    var optedTo: Int = NONE // Bat/Bowl id

    var status: Int = NONE // created/started/completed/abandoned

    var innings: MutableList<String> = mutableListOf()

    var matchSettingId: String = ""

    var ownerId: String = ""

    var maxOversPerBowler: Int = 0

    var isOversAnalysisSupported: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (other is Match) {
            return other.documentId == documentId
        }
        return false
    }

    companion object {
        /**
         * This is -1, while Inning.NONE is 0, so the two NONE constants are not interchangeable.
         */
        const val NONE = -1
        const val BAT = 201
        const val BOWL = 202
        const val CREATED = 301
        const val STARTED = 302
        const val COMPLETED = 303
        const val ABANDONED = 304
        const val TEAM1 = 101
        const val TEAM2 = 102
        const val OWNER_ID = "ownerId"
        const val CREATED_DATE = "createdDate"
        /**
         * The key text "archived" differs from the property name isArchived.
         */
        const val ARCHIVED = "archived"
    }
}
