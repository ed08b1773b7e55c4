/*
 * Holds the live scoring state of one match: the two teams and their player lists, the innings,
 * the overs split into first-inning and second-inning lists, and the wicket, retirement,
 * partnership and stat lists. Most lookups pick a side by comparing currentInning.battingTeamId
 * with teamOne or teamTwo, so innings and the lateinit fields must be assigned before those calls.
 * Overs are routed by comparing an inning id with inningKeys[0]; any other id goes to the second
 * list. The update methods find an element with indexOf, which depends on the model's equals, and
 * then replace it at the same position.
 */
package com.calratix.scorer.models

import kotlin.Pair as TeamNamePair
import com.calratix.scorer.exceptions.NoPlayerFoundException
import java.util.Locale

class CurrentMatch {
    lateinit var match: Match
    lateinit var teamOne: Team
    lateinit var teamTwo: Team

    lateinit var innings: List<Inning>
    /**
     * The setter drops null, so once a setting is assigned it cannot be cleared and
     * hasMatchSetting stays true.
     */
    var mMatchSetting: MatchSetting? = null
        set(value) {
            if (value != null) {
                field = value
            }
        }

    /**
     * playerOrder is the list size before the add, so orders are zero-based; with 11 players
     * already listed, the new player gets 11.
     */
    fun addNewBattingTeamPlayer(player: Player) {
        val team = if (currentInning.battingTeamId == teamOne.documentId) {
            teamOnePlayers
        } else {
            teamTwoPlayers
        }

        player.playerOrder = team.size
        team.add(player)
    }

    fun addNewFieldingTeamPlayer(player: Player) {
        // The fielding side is teamOne only when teamTwo bats; if battingTeamId matches neither
        // team, teamTwo is used.
        val team = if (currentInning.battingTeamId == teamTwo.documentId) {
            teamOnePlayers
        } else {
            teamTwoPlayers
        }

        player.playerOrder = team.size
        team.add(player)
    }

    lateinit var wickets: List<Wicket>
    lateinit var retirements: List<Retirement>
    lateinit var partnerships: MutableList<Partnership>
    lateinit var fieldingStats: MutableList<Fielding>
    lateinit var bowlingStats: MutableList<Bowling>
    lateinit var battingStats: MutableList<Batting>

    /**
     * Index 0 marks the first inning; addOver, removeOver, updateOver and
     * getCurrentInningOverByNumber throw IndexOutOfBoundsException while this list is empty.
     */
    val inningKeys: MutableList<String> = arrayListOf()

    lateinit var firstInningOvers: MutableList<Over>
    lateinit var secondInningOvers: MutableList<Over>

    /**
     * The default inningId is read from currentInning at each call, so innings must already hold
     * an entry.
     */
    fun addOver(over: Over, inningId: String = currentInning.documentId) {
        (if (inningId == inningKeys[0]) {
            firstInningOvers
        } else {
            secondInningOvers
        }).add(over)
    }

    var over: Over? = null

    /**
     * first() throws NoSuchElementException when neither team has the id, unlike getBatsman, which
     * throws NoPlayerFoundException.
     */
    fun findPlayer(playerId: String): Player = (teamOnePlayers + teamTwoPlayers).first {
        it.documentId == playerId
    }

    fun findPlayerByTeam(teamId: String): List<Player> {
        return if (teamOne.documentId == teamId) {
            teamOnePlayers
        } else {
            teamTwoPlayers
        }
    }

    /**
     * Counts only current-inning wickets; retirements are added separately in
     * wicketsIncludingRetirement.
     */
    val actualWickets: Int
        get() {
            return wickets.filter { it.inningId == currentInning.documentId }.size
        }

    fun getBatsman(batsmanId: String): Player {
        val team = if (currentInning.battingTeamId == teamOne.documentId) {
            teamOnePlayers
        } else {
            teamTwoPlayers
        }

        return team.find { it.documentId == batsmanId } ?: throw NoPlayerFoundException()
    }

    /**
     * With skipBattingStat the whole batting team is returned; otherwise the result is the players
     * still free to come in. A player is kept only if they have no wicket, have no retirement
     * unless forRetirement is set, and are neither striker nor non-striker. Wickets and
     * retirements are searched across all innings. Example: with striker A, non-striker B, C out,
     * D retired and E unused, the result is [E], or [D, E] when forRetirement is set.
     */
    fun getBatsmen(skipBattingStat: Boolean, forRetirement: Boolean = false): List<Player> {
        val team = if (currentInning.battingTeamId == teamOne.documentId) {
            teamOnePlayers
        } else {
            teamTwoPlayers
        }

        return if (skipBattingStat) {
            team
        } else {
            val list = arrayListOf<Player>()

            team.forEach { player ->
                val (firstBatsmanBattingStats, secondBatsmanBattingStats) = currentBatsmen

                // Throws as soon as the team has any player and no striker stat is set; an empty
                // team returns an empty list without throwing.
                if (firstBatsmanBattingStats == null) {
                    throw NoPlayerFoundException()
                }

                val wicket = wickets.find { it.outBatsmanId == player.documentId }
                val retirement = retirements.find { it.retiredBatsmanId == player.documentId }

                if ((!forRetirement && retirement != null) || wicket != null ||
                    secondBatsmanBattingStats != null ||
                    firstBatsmanBattingStats.playerId == player.documentId
                ) {
                    if ((forRetirement || retirement == null) && wicket == null &&
                        firstBatsmanBattingStats.playerId != player.documentId
                    ) {
                        if (secondBatsmanBattingStats!!.playerId != player.documentId) {
                            list.add(player)
                        }
                    }
                } else {
                    list.add(player)
                }
            }

            list
        }
    }

    /**
     * Searches only the current inning's over list and throws with the over number and inning id
     * when no over matches.
     */
    fun getCurrentInningOverByNumber(overNumber: Int): Over {
        val inning = currentInning

        return (if (inning.documentId == inningKeys[0]) {
            firstInningOvers
        } else {
            secondInningOvers
        }).find { it.overNo == overNumber } ?: throw RuntimeException(
            "No over found for the given over number.\n" +
                    "Over Number: $overNumber\n" +
                    "Inning Id: ${inning.documentId}"
        )
    }

    val currentInningPartnerships: List<Partnership>
        get() {
            val inning = currentInning

            return partnerships.filter { it.inningId == inning.documentId }.toList()
        }

    lateinit var teamOnePlayers: MutableList<Player>
    lateinit var teamTwoPlayers: MutableList<Player>

    /**
     * Looks only in the fielding side, chosen the same way as in addNewFieldingTeamPlayer.
     */
    fun getFielder(fielderId: String): Player {
        val team = if (currentInning.battingTeamId == teamTwo.documentId) {
            teamOnePlayers
        } else {
            teamTwoPlayers
        }

        return team.find { it.documentId == fielderId } ?: throw NoPlayerFoundException()
    }

    fun getFielderByName(name: String): Player? {
        val team = if (currentInning.battingTeamId == teamTwo.documentId) {
            teamOnePlayers
        } else {
            teamTwoPlayers
        }

        // Only the player's name is lowercased, using the default locale, so the caller must pass
        // an already lowercased name; returns null on no match.
        return team.find { it.name.lowercase(Locale.getDefault()) == name }
    }

    val hasMatchSetting: Boolean
        get() = mMatchSetting != null
    /**
     * Throws NullPointerException until a setting has been assigned; check hasMatchSetting first.
     */
    val matchSetting: MatchSetting
        get() = mMatchSetting!!

    fun getBattingStatForPlayer(playerId: String): Batting? = battingStats.find { it.playerId == playerId }

    /**
     * Returns the fielding side; unless skipBattingTeam is set, the player matching the current
     * bowler's stat is left out, and with no current bowler every player is kept.
     */
    fun getBowlers(skipBattingTeam: Boolean): List<Player> {
        val team = if (currentInning.battingTeamId == teamTwo.documentId) {
            teamOnePlayers
        } else {
            teamTwoPlayers
        }

        return if (skipBattingTeam) {
            team
        } else {
            val list = arrayListOf<Player>()

            team.forEach { player ->
                if (player.documentId != currentBowler?.playerId) {
                    list.add(player)
                }
            }

            list
        }
    }

    val matchTitle: String
        get() {
            return teamOne.name + " v/s " + teamTwo.name
        }

    /**
     * The player is searched in the batting team only, so the first value can be null even when
     * the stat is present.
     */
    val nonStrikerDetails: TeamNamePair<Player?, Batting?>
        get() {
            if (nonStrikerBattingStats != null) {
                return TeamNamePair(
                    getBatsmen(true).find {
                        nonStrikerBattingStats!!.playerId == it.documentId
                    },
                    nonStrikerBattingStats
                )
            }

            return TeamNamePair(null, null)
        }

    fun getPartnership(partnershipId: String): Partnership? = partnerships.find { it.documentId == partnershipId }

    /**
     * Throws instead of returning null, unlike getRetirementForPlayerId.
     */
    fun getRetirement(retirementId: String): Retirement {
        return retirements.find { it.documentId == retirementId }
            ?: throw RuntimeException("No retired player found")
    }

    fun getRetirementForPlayerId(playerId: String): Retirement? {
        return retirements.find { it.retiredBatsmanId == playerId }
    }

    val strikerDetails: TeamNamePair<Player?, Batting?>
        get() {
            if (strikerBattingStats != null) {
                return TeamNamePair(
                    getBatsmen(true).find {
                        strikerBattingStats!!.playerId == it.documentId
                    },
                    strikerBattingStats
                )
            }

            return TeamNamePair(null, null)
        }

    fun getTeamName(teamId: String): String {
        return if (teamOne.documentId == teamId) {
            teamOne.name
        } else {
            teamTwo.name
        }
    }

    fun getWicket(wicketId: String): Wicket {
        return wickets.find { it.documentId == wicketId } ?: throw RuntimeException("No wicket found")
    }

    private fun findBattingStat(batsmanId: String): Batting? {
        return battingStats.find {
            // Only stats marked out with outType RETIRED_NOT_OUT count, so a retirement adds to the total only
            // while its batsman carries such a stat.
            batsmanId == it.playerId && it.isOut && it.outType == Wicket.RETIRED_NOT_OUT
        }
    }

    /**
     * Current-inning retirements are counted once per batsman, so two records for the same batsman
     * add one, and only if findBattingStat finds a matching stat.
     */
    val retirementCount: Int
        get() {
            return retirements.filter { it.inningId == currentInning.documentId }
                .distinctBy { it.retiredBatsmanId }.filter {
                    findBattingStat(it.retiredBatsmanId) != null
                }.size
        }

    /**
     * Example: 3 current-inning wickets and 1 counted retirement give 4.
     */
    val wicketsIncludingRetirement: Int
        get() {
            return actualWickets + retirementCount
        }

    fun isHasBattingStat(playerId: String): Boolean = battingStats.any { it.playerId == playerId }
    fun isHasBowlingStat(playerId: String): Boolean = bowlingStats.any { it.playerId == playerId }
    fun isHasFieldingStat(playerId: String): Boolean = fieldingStats.any { it.playerId == playerId }

    /**
     * Always uses the current inning, whereas addOver and updateOver accept an inning id.
     */
    fun removeOver(over: Over) {
        (if (currentInning.documentId == inningKeys[0]) {
            firstInningOvers
        } else {
            secondInningOvers
        }).remove(over)
    }

    /**
     * Replacing at the found index keeps the batting order; teamId names the batting side and
     * defaults to the current one.
     */
    fun updateBatsman(batsman: Player, teamId: String = currentInning.battingTeamId) {
        val team = if (teamId == teamOne.documentId) {
            teamOnePlayers
        } else {
            teamTwoPlayers
        }

        val index = team.indexOf(batsman)

        if (index >= 0) {
            team.removeAt(index)
            team.add(index, batsman)
        } else {
            throw RuntimeException("Unable to find batsman")
        }
    }

    fun updateBattingStat(battingStat: Batting) {
        val index = battingStats.indexOf(battingStat)

        if (index >= 0) {
            battingStats.removeAt(index)
            battingStats.add(index, battingStat)
        } else {
            throw RuntimeException("Unable to find current batting stat")
        }
    }

    /**
     * teamId names the batting side, so the bowler is searched in the other team: teamOne when
     * teamTwo bats, otherwise teamTwo.
     */
    fun updateBowler(bowler: Player, teamId: String = currentInning.battingTeamId) {
        val team = if (teamId == teamTwo.documentId) {
            teamOnePlayers
        } else {
            teamTwoPlayers
        }

        val index = team.indexOf(bowler)

        if (index >= 0) {
            team.removeAt(index)
            team.add(index, bowler)
        } else {
            throw RuntimeException("Unable to find bowler")
        }
    }

    fun updateBowlingStat(bowlingStat: Bowling) {
        val index = bowlingStats.indexOf(bowlingStat)

        if (index >= 0) {
            bowlingStats.removeAt(index)
            bowlingStats.add(index, bowlingStat)
        } else {
            throw RuntimeException("Unable to find current bowling stat")
        }
    }

    fun updateFieldingStat(fieldingStat: Fielding) {
        val index = fieldingStats.indexOf(fieldingStat)

        if (index >= 0) {
            fieldingStats.removeAt(index)
            fieldingStats.add(index, fieldingStat)
        } else {
            throw RuntimeException("Unable to find fielding stat")
        }
    }

    /**
     * Unlike the other update methods, this one does nothing when the over is not found.
     */
    fun updateOver(over: Over, inningId: String = currentInning.documentId) {
        val list = if (inningId == inningKeys[0]) {
            firstInningOvers
        } else {
            secondInningOvers
        }

        val updateOverIndex = list.indexOf(over)

        if (updateOverIndex >= 0) {
            list.removeAt(updateOverIndex)
            list.add(updateOverIndex, over)
        }
    }

    fun updatePartnership(partnership: Partnership) {
        val index = partnerships.indexOf(partnership)

        if (index >= 0) {
            partnerships.removeAt(index)
            partnerships.add(index, partnership)
        } else {
            throw RuntimeException("Unable to find partnership")
        }
    }

    /**
     * These two stats feed currentBatsmen, strikerDetails, nonStrikerDetails and the exclusions in
     * getBatsmen.
     */
    var strikerBattingStats: Batting? = null
    var nonStrikerBattingStats: Batting? = null
    /**
     * Read through currentBowler; getBowlers compares its playerId to leave the current bowler
     * out.
     */
    var currentBowlerBowlingStats: Bowling? = null

    val currentBatsmen
        get() = TeamNamePair(
            strikerBattingStats,
            nonStrikerBattingStats
        )

    val currentBowler: Bowling?
        get() {
            return currentBowlerBowlingStats
        }

    /**
     * Throws while no inning exists; with one entry it returns index 0, and with two or more it
     * always returns index 1.
     */
    val currentInning: Inning
        get() {
            if (innings.isEmpty()) {
                throw RuntimeException("Match has not been started yet.")
            }

            return innings[if (innings.size == 1) 0 else 1]
        }
}
