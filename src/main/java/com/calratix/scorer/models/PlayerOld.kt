/*
 * Holds a player record whose matches, teams, captaincies and stats are maps keyed by id, and
 * converts it into a Player. createNewPlayer copies the scalar fields across and turns each map's
 * keys into entries added to the matching Player collections, dropping the Boolean values. The
 * companion object holds type codes, field-name strings and three comparators that sort in
 * ascending order by an order number. documentId and name must be assigned before equals or
 * createNewPlayer runs, because reading an unset lateinit property throws
 * UninitializedPropertyAccessException.
 */
package com.calratix.scorer.models

import kotlin.Pair as TeamNamePair
import java.util.Comparator
import java.util.LinkedHashMap

class PlayerOld {
    var createdDate: Long = 0

    var currentTeamId: String? = null

    lateinit var documentId: String

    var isDeleted = false

    var isTemporaryPlayer = false

    lateinit var name: String

    var profilePicture: String? = null

    var profilePictureUpdatedDate: Long = 0

    var updatedDate: Long = 0

    /**
     * Defaults to type code 1, the RIGHT_HAND_BATSMAN value.
     */
    var type = RIGHT_HAND_BATSMAN

    /**
     * The -1 default sorts ahead of any order of 0 or more under TEAM_ORDER_COMPARATOR.
     */
    var playerOrder = -1

    /**
     * These maps are read only for their keys; createNewPlayer ignores whether a value is true or
     * false.
     */
    var matchesPlayed: Map<String, Boolean> = LinkedHashMap()

    var matchesCaptained: Map<String, Boolean> = LinkedHashMap()

    var teamsCaptained: Map<String, Boolean> = LinkedHashMap()

    var teams: Map<String, Boolean> = LinkedHashMap()

    var bowlingStats: Map<String, Boolean> = LinkedHashMap()

    var battingStats: Map<String, Boolean> = LinkedHashMap()
    var wicketKeepingStats: Map<String, Boolean> = LinkedHashMap()

    var fieldingStats: Map<String, Boolean> = LinkedHashMap()

    var ownerId: String = ""

    /**
     * Equality rests on documentId alone, so two records with the same id but different names are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is PlayerOld && documentId == other.documentId
    }

    /**
     * Keys are added in the map's iteration order, which is insertion order for the default
     * LinkedHashMap; a key mapped to false is still added.
     */
    fun createNewPlayer(): Player {
        val player = Player()
        player.documentId = documentId
        player.name = name
        player.type = type
        player.playerOrder = playerOrder
        player.profilePicture = profilePicture
        player.profilePictureUpdatedDate = profilePictureUpdatedDate
        for ((key) in matchesPlayed) {
            player.matchesPlayed.add(key)
        }
        for ((key) in matchesCaptained) {
            player.matchesCaptained.add(key)
        }
        for ((key) in teamsCaptained) {
            player.teamsCaptained.add(key)
        }
        for ((key) in teams) {
            player.teams.add(key)
        }
        for ((key) in bowlingStats) {
            player.bowlingStats.add(key)
        }
        for ((key) in battingStats) {
            player.battingStats.add(key)
        }
        for ((key) in wicketKeepingStats) {
            player.wicketKeepingStats.add(key)
        }
        for ((key) in fieldingStats) {
            player.fieldingStats.add(key)
        }
        player.currentTeamId = currentTeamId
        player.createdDate = createdDate
        player.updatedDate = updatedDate
        player.isDeleted = isDeleted
        player.ownerId = ownerId
        player.isTemporaryPlayer = isTemporaryPlayer
        return player
    }

    companion object {
        const val RIGHT_HAND_BATSMAN = 1
        const val LEFT_HAND_BATSMAN = 2
        const val FAST_BOWLER = 1
        const val OFF_SPIN_BOWLER = 2
        const val LEG_SPIN_BOWLER = 3
        const val CHINA_MAN_BOWLER = 4
        const val DOCUMENT_ID = "documentId"
        const val PLAYER_ORDER = "playerOrder"
        const val OWNER_ID = "ownerId"
        const val MATCHES_PLAYED = "matchesPlayed"
        const val TEAMS = "teams"
        const val DELETED = "deleted"
        const val UPDATED_DATE = "updatedDate"
        /**
         * Sorts ascending by playerOrder; for example, orders 3, -1 and 0 come out as -1, 0, 3,
         * and equal orders compare as 0.
         */
        val TEAM_ORDER_COMPARATOR = Comparator { o1: PlayerOld, o2: PlayerOld ->
            val order1 = o1.playerOrder
            val order2 = o2.playerOrder
            if (order1 > order2) {
                1
            } else if (order1 < order2) {
                -1
            } else {
                0
            }
        }
        /**
         * Uses the same ascending rule, read from each entry's battingStat.battingOrder.
         */
        val SORT_BY_BATTING_ORDER = Comparator { o1: BatsmanScoreboardData, o2: BatsmanScoreboardData ->
            val order1 = o1.battingStat.battingOrder
            val order2 = o2.battingStat.battingOrder
            if (order1 > order2) {
                1
            } else if (order1 < order2) {
                -1
            } else {
                0
            }
        }
        /**
         * Compares pairs only by the Bowling side's bowlingOrder; the PlayerOld in first is
         * ignored.
         */
        val SORT_BY_BOWLING_ORDER = Comparator {
            o1: TeamNamePair<PlayerOld, Bowling>,
            o2: TeamNamePair<PlayerOld, Bowling>
            ->
            val order1 = o1.second.bowlingOrder
            val order2 = o2.second.bowlingOrder
            if (order1 > order2) {
                1
            } else if (order1 < order2) {
                -1
            } else {
                0
            }
        }
    }
}
