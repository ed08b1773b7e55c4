/*
 * Holds one cricket player's record: identity, owner, ordering, a type code, picture, string lists
 * of matches, teams and stat entries, plus sync and deletion flags. Equality rests on documentId
 * alone, and the companion object adds ascending comparators, key names and type codes.
 */
package com.calratix.scorer.models

import kotlin.Pair as TeamNamePair

class Player {

    lateinit var documentId: String

    var ownerId: String = ""
    lateinit var name: String
    /**
     * Defaults to -1, so TEAM_ORDER_COMPARATOR puts players with no order set ahead of those
     * numbered from 0 up.
     */
    var playerOrder = -1
    var type = FAST_BOWLER
    var profilePicture: String? = null
    var currentTeamId:String? = null
    var matchesPlayed: MutableList<String> = ArrayList()
    var matchesCaptained: MutableList<String> = ArrayList()
    var createdDate:Long = 0
    var updatedDate:Long = 0
    var profilePictureUpdatedDate: Long = 0
    var teamsCaptained: MutableList<String> = ArrayList()
    var teams: MutableList<String> = ArrayList()
    var bowlingStats: MutableList<String> = ArrayList()
    var battingStats: MutableList<String> = ArrayList()
    var wicketKeepingStats: MutableList<String> = ArrayList()
    var fieldingStats: MutableList<String> = ArrayList()
    var isTemporaryPlayer = false

    var shouldDeleteAfterSync = false
    var isSynced = false
    var lastSyncedTime:Long = 0
    var isDeleted:Boolean = false


    /**
     * Two players are equal when their documentIds match, whatever else differs; both must have
     * documentId set or the lateinit read throws.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Player) {
            documentId == other.documentId
        } else {
            super.equals(other)
        }
    }

    override fun toString(): String {
        return "{'name': '$name, 'documentId': '$documentId'}"
    }

    companion object {
        /**
         * Ascending by playerOrder: orders 3, -1, 0 sort to -1, 0, 3.
         */
        val TEAM_ORDER_COMPARATOR = Comparator<Player> { player1, player2 -> if (player1.playerOrder > player2.playerOrder) 1 else if (player1.playerOrder < player2.playerOrder) -1 else 0 }

        val SORT_BY_BATTING_ORDER= Comparator<BatsmanScoreboardData> { p0: BatsmanScoreboardData, p1: BatsmanScoreboardData -> if (p0.battingStat.battingOrder > p1.battingStat.battingOrder) 1 else if (p0.battingStat.battingOrder < p1.battingStat.battingOrder) -1 else 0 }

        /**
         * Sorts player and bowling pairs by the second element's bowlingOrder.
         */
        val SORT_BY_BOWLING_ORDER = Comparator<TeamNamePair<Player, Bowling>> { p0, p1 -> if (p0.second.bowlingOrder > p1.second.bowlingOrder) 1 else if (p0.second.bowlingOrder < p1.second.bowlingOrder) -1 else 0 }

        const val DOCUMENT_ID = "documentId"
        const val MATCHES_PLAYED = "matchesPlayed"
        const val OWNER_ID = "ownerId"
        const val TEAMS = "teams"
        const val PLAYER_ORDER = "playerOrder"
        const val DELETED = "deleted"
        const val UPDATED_DATE = "updatedDate"

        /**
         * Batting and bowling codes share values (1 is both FAST_BOWLER and RIGHT_HAND_BATSMAN),
         * so a code alone does not tell which kind it is.
         */
        const val FAST_BOWLER = 1
        const val LEFT_HAND_BATSMAN = 2
        const val RIGHT_HAND_BATSMAN = 1
        const val OFF_SPIN_BOWLER = 2
        const val LEG_SPIN_BOWLER = 3
        const val CHINA_MAN_BOWLER = 4
    }
}
