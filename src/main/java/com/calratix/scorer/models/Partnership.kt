/*
 * Holds the tally of one batting pair within an inning and team: each player's runs, balls faced,
 * dot balls and counts of twos, threes, fours and sixes, plus pair totals, extras and penalty
 * runs. It also carries the same sync, deletion and timestamp fields as Over. The lateinit IDs and
 * names must be assigned before they are read.
 */
package com.calratix.scorer.models

open class Partnership {

    lateinit var matchId: String
    lateinit var inningId: String
    lateinit var teamId: String
    lateinit var player1Id: String
    lateinit var player2Id: String
    lateinit var player1Name: String
    lateinit var player2Name: String
    var player1NoOfFours: Int = 0
    var player1NoOfSixes: Int = 0
    var player1NoOfTwos: Int = 0
    var player1NoOfThrees: Int = 0
    var player2NoOfFours: Int = 0
    var player2NoOfSixes: Int = 0
    var player2NoOfTwos: Int = 0
    var player2NoOfThrees: Int = 0
    var player1BallsFaced: Int = 0
    var player2BallsFaced: Int = 0
    var player1DotBalls: Int = 0
    var player2DotBalls: Int = 0
    var totalBalls: Int = 0
    var totalRuns: Int = 0
    var player1ScoredRuns: Int = 0
    var player2ScoredRuns: Int = 0
    var extraRuns: Int = 0
    var penaltyRuns: Int = 0
    /**
     * These links are nullable and start as null, unlike the lateinit IDs above, which throw if
     * read before assignment.
     */
    var wicketId: String? = null
    var retirementId: String? = null
    var lastPartnershipId: String? = null
    var ownerId: String = ""
    lateinit var documentId: String
    var isSynced: Boolean = false
    var shouldDeleteAfterSync: Boolean = false
    var isDeleted: Boolean = false
    var createdDate: Long = 0
    var updatedDate: Long = 0
    var lastSyncedTime: Long = 0

    /**
     * Two partnerships are equal when their documentIds match, whatever their stats; both must be
     * assigned first.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Partnership)
            other.documentId == documentId
        else
            false
    }

    companion object {
        /**
         * Each key's string equals the name of the property it stands for.
         */
        const val OWNER_ID = "ownerId"
        const val MATCH_ID = "matchId"
        const val CREATED_DATE = "createdDate"
    }
}
