/*
 * Mutable record of one innings. It holds the batting and bowling sides, runs, wickets, overs, run
 * rates and a breakdown of extras. Partnerships, fall of wickets, retirements and overs are
 * referenced through string lists. Batsmen and bowlers are PlayerIdAndStatsId entries, with
 * currentBatsmen and currentBowler marking who is in play. Sync and deletion flags plus timestamps
 * sit beside the cricket data, and equality compares documentId only.
 */
package com.calratix.scorer.models

import com.calratix.scorer.models.support.PlayerIdAndStatsId

class Inning {

    lateinit var documentId: String

    lateinit var matchId: String

    lateinit var battingTeamId: String

    lateinit var battingTeamName: String

    lateinit var bowlingTeamId: String

    lateinit var bowlingTeamName: String

    var currentRunRate: Double = 0.0

    var requiredRunRate: Double = 0.0

    lateinit var currentPartnership: String

    var currentOver: String? = null

    var lastBall: Ball? = null

    var partnerships: MutableList<String> = mutableListOf()

    var fallOfWickets: MutableList<String> = mutableListOf()

    var retirements: MutableList<String> = mutableListOf()

    var batsmen: MutableList<PlayerIdAndStatsId> = mutableListOf()

    var bowlers: MutableList<PlayerIdAndStatsId> = mutableListOf()

    var currentBatsmen: MutableList<PlayerIdAndStatsId> = mutableListOf()

    /**
     * This is lateinit, so reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentBowler: PlayerIdAndStatsId

    /**
     * Expected to hold FIRST, SECOND or NONE from the companion; it starts at 0, which is NONE.
     */
    var inningType: Int = 0

    var runs: Int = 0

    var wickets: Int = 0

    var overs: Double = 0.0

    var totalOvers: MutableList<String> = mutableListOf()

    var penaltyRuns: Int = 0

    var extras: Int = 0

    var byes: Int = 0

    var legByes: Int = 0

    var wideBalls: Int = 0

    var noBalls: Int = 0

    var isSynced: Boolean = false

    var isDeleted: Boolean = false

    var shouldDeleteAfterSync: Boolean = false

    var createdDate: Long = 0

    var updatedDate: Long = 0

    var lastSyncedTime: Long = 0

    var ownerId: String = ""

    override fun equals(other: Any?): Boolean {
        if (other is Inning) {
            return other.documentId == documentId
        }
        return false
    }

    companion object {
        const val OWNER_ID = "ownerId"
        const val MATCH_ID = "matchId"
        const val UPDATED_DATE = "updatedDate"
        /**
         * Its value is upper-case text, unlike the other keys here, which match property names.
         */
        const val DOCUMENT_ID = "DOCUMENT_ID"
        const val FIRST = 1
        const val SECOND = 2
        const val NONE = 0
    }
}
