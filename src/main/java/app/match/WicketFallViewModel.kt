/*
 * Supports recording a dismissal in the current match. currentMatch must be assigned before any
 * method is called, since every method reads it. createFielder and createPlayer add a temporary
 * player to the fielding or batting side in memory and save the team link in the background.
 * recordWicket finds the two batters at the crease, marks the right one out in the match's batting
 * stats and returns that batter along with the chosen replacement. excludeRetirement is passed on
 * when listing available batters and also picks which wicket count getWickets reports.
 */
package app.match

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calratix.scorer.models.Wicket
import database.DbHelperDelegate
import app.migration.AppHelper
import com.google.firebase.auth.FirebaseAuth
import com.calratix.scorer.exceptions.BattingStatsNotFoundException
import com.calratix.scorer.exceptions.NoPlayerFoundException
import com.calratix.scorer.exceptions.NotLoggedInException
import com.calratix.scorer.models.CurrentMatch
import com.calratix.scorer.models.Player
import com.calratix.scorer.normalizeName
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WicketFallViewModel @Inject constructor(
    private val appDataManager: DbHelperDelegate,
) : ViewModel() {

    var excludeRetirement = false
    lateinit var currentMatch: CurrentMatch

    private val hasMatchSettingLazy: Lazy<Boolean>

    init {
        // The lazy block reads currentMatch only on first use, so init does not touch the lateinit
        // property. After that first read the value stays fixed, even if the match's setting
        // changes later.
        hasMatchSettingLazy = lazy { currentMatch.hasMatchSetting }
    }

    private fun hasMatchSetting(): Boolean {
        return hasMatchSettingLazy.value
    }

    fun createFielder(name: String): Player {
        val currentTime = System.currentTimeMillis()
        val player = Player().apply {
            this.name = name
            documentId = AppHelper.generateUniqueName("Player-")
            // The player joins the side that is bowling in the current innings, both as its
            // current team and in its team list.
            currentTeamId = currentMatch.currentInning.bowlingTeamId
            teams.add(currentMatch.currentInning.bowlingTeamId)
            isTemporaryPlayer = true
            createdDate = currentTime
            updatedDate = currentTime
            profilePictureUpdatedDate = currentTime

            // Without a signed-in user this throws before the player is added to the match or
            // saved.
            ownerId = FirebaseAuth.getInstance().currentUser?.uid
                ?: throw NotLoggedInException()
        }

        // The player is added to the match at once so it can be picked straight away. The database
        // write follows later on the IO dispatcher.
        currentMatch.addNewFieldingTeamPlayer(player)

        viewModelScope.launch(Dispatchers.IO) {
            appDataManager.addPlayerToTeam(
                player = player,
                teamId = currentMatch.currentInning.bowlingTeamId
            )
        }

        return player
    }

    /**
     * Works like createFielder, but for the side that is batting in the current innings.
     */
    fun createPlayer(name: String): Player {
        val currentTime = System.currentTimeMillis()
        val player = Player().apply {
            this.name = name
            documentId = AppHelper.generateUniqueName("Player-")
            currentTeamId = currentMatch.currentInning.battingTeamId
            teams.add(currentMatch.currentInning.battingTeamId)
            isTemporaryPlayer = true
            createdDate = currentTime
            updatedDate = currentTime
            profilePictureUpdatedDate = currentTime

            ownerId = FirebaseAuth.getInstance().currentUser?.uid
                ?: throw NotLoggedInException()
        }

        currentMatch.addNewBattingTeamPlayer(player = player)

        viewModelScope.launch(Dispatchers.IO) {
            appDataManager.addPlayerToTeam(
                player = player,
                teamId = currentMatch.currentInning.battingTeamId
            )
        }

        return player
    }

    /**
     * Returns up to two players, with batter1's slot first. A null slot, or a playerId with no
     * matching player, is skipped, so the list can hold fewer than two.
     */
    fun getCurrentBatsmen(): MutableList<Player> {
        val currentBatsmen = mutableListOf<Player>()

        // get current batsmen
        val (currentBatsman1, currentBatsman2) = currentMatch.currentBatsmen

        // get all batsmen including retirement
        val batsmen = currentMatch.getBatsmen(true)

        // get corresponding player of current batsman1
        if (currentBatsman1 != null) {
            batsmen.find {
                it.documentId == currentBatsman1.playerId
            }?.let {
                currentBatsmen.add(it)
            }
        }

        // get corresponding player of current batsman2
        if (currentBatsman2 != null) {
            batsmen.find {
                it.documentId == currentBatsman2.playerId
            }?.let {
                currentBatsmen.add(it)
            }
        }

        return currentBatsmen
    }

    fun getBowlers(): List<Player> {
        return currentMatch.getBowlers(true)
    }

    /**
     * Without a match setting the result is 10. With maxPlayers set to 11, the result is also 10,
     * one less than the team size.
     */
    fun getMaxSelectablePlayers(): Int {
        return if (hasMatchSetting())
            currentMatch.matchSetting.maxPlayers - 1
        else 10
    }

    fun getAvailableBatsmen(): List<Player> {
        return currentMatch.getBatsmen(false, excludeRetirement)
    }

    fun getWickets(): Int {
        return if (excludeRetirement) currentMatch.actualWickets else
            currentMatch.wicketsIncludingRetirement
    }

    /**
     * Both names go through normalizeName, so two spellings that normalize to the same text count
     * as a match.
     */
    fun isBatterAtCrease(name: String): Boolean {
        for (batsman in getCurrentBatsmen()) {
            if (batsman.name.normalizeName()
                == name.normalizeName()
            ) return true
        }

        return false
    }

    /**
     * Marks the dismissed batter's stats out in place and returns that batter first. The second
     * value is the selected replacement when selectNextPlayer is true, and null otherwise.
     */
    fun recordWicket(
        wicketType: Int,
        selectNextPlayer: Boolean,
        battingPlayerId: String?,
        outBatsmanId: String,
    ): Pair<Player, Player?> {
        // Both indexes need two batters at the crease. With fewer, the second access throws.
        val batsman1 = getCurrentBatsmen()[0]
        val batsman2 = getCurrentBatsmen()[1]
        var newBattingPlayer: Player? = null
        val currentBattingInfo =
            currentMatch.battingStats.find { batsman1.documentId == it.playerId }
                ?: throw BattingStatsNotFoundException()
        // Only batter1's strike flag is read. If batter1 is not on strike, batter2 is taken as the
        // striker.
        val onStrikeBatsman =
            if (currentBattingInfo.isOnStrike) batsman1 else batsman2
        val nonStrikeBatsman =
            if (currentBattingInfo.isOnStrike) batsman2 else batsman1
        val onStrikeBattingInfo =
            currentMatch.battingStats.find { onStrikeBatsman.documentId == it.playerId }
                ?: throw BattingStatsNotFoundException()
        val nonStrikeBattingInfo =
            currentMatch.battingStats.find { nonStrikeBatsman.documentId == it.playerId }
                ?: throw BattingStatsNotFoundException()

        // The two run-out types may dismiss either batter, chosen by outBatsmanId; every other known type
        // dismisses the striker, and unknown types mark no one out.
        when (wicketType) {
            Wicket.BOWLED -> {
                onStrikeBattingInfo.apply {
                    isOut = true
                    outType = Wicket.BOWLED
                }
            }
            Wicket.CATCH_OUT -> {
                onStrikeBattingInfo.apply {
                    isOut = true
                    outType = Wicket.CATCH_OUT
                }
            }
            // for these wicket types either batsman may be the one out
            Wicket.RUN_OUT_STRIKER, Wicket.RUN_OUT_NON_STRIKER -> {
                // outBatsmanId must belong to one of the two batters at the crease. The lookup
                // runs before any stats are changed, so a miss here leaves nothing marked.
                val outPlayer = getCurrentBatsmen().find {
                    it.documentId == outBatsmanId
                } ?: throw NoPlayerFoundException()

                if (onStrikeBatsman.documentId == outPlayer.documentId) {
                    onStrikeBattingInfo.apply {
                        isOut = true
                        outType = wicketType
                    }
                } else {
                    nonStrikeBattingInfo.apply {
                        isOut = true
                        outType = wicketType
                    }
                }
            }
            Wicket.STUMPING -> {
                onStrikeBattingInfo.apply {
                    isOut = true
                    outType = Wicket.STUMPING
                }
            }
            Wicket.LBW -> {
                onStrikeBattingInfo.apply {
                    isOut = true
                    outType = Wicket.LBW
                }
            }
            Wicket.HIT_WICKET -> {
                onStrikeBattingInfo.apply {
                    isOut = true
                    outType = Wicket.HIT_WICKET
                }
            }
        }

        //get new batsman.
        val allAvailableBatsmen = getAvailableBatsmen()
        // The result is null when battingPlayerId is null or not among the available batters. That
        // is allowed only when selectNextPlayer is false.
        val selectedNewBattingPlayer = allAvailableBatsmen.find {
            battingPlayerId == it.documentId
        }

        // we should not proceed if we didn't find player object despite selecting player
        if (selectNextPlayer && selectedNewBattingPlayer == null) {
            // This is thrown after the dismissal has already been written to the batting stats, so
            // the batter stays marked out even though the call fails.
            throw NoPlayerFoundException()
        }

        when (wicketType) {
            Wicket.RUN_OUT_STRIKER, Wicket.RUN_OUT_NON_STRIKER -> {
                // The striker's isOut flag shows which batter the run-out branch marked. For
                // example, if the non-striker was run out, the striker's flag is still false and
                // the non-striker is returned.
                if (onStrikeBattingInfo.isOut) {

                    // check if next player is selected or not
                    if (selectNextPlayer) {
                        newBattingPlayer = selectedNewBattingPlayer
                    }

                    return Pair(
                        first = onStrikeBatsman,
                        second = newBattingPlayer
                    )
                } else {

                    // check if next player is selected or not
                    if (selectNextPlayer) {
                        newBattingPlayer = selectedNewBattingPlayer
                    }

                    return Pair(
                        first = nonStrikeBatsman,
                        second = newBattingPlayer
                    )
                }
            }
            else -> {

                // check if next player is selected or not
                if (selectNextPlayer) {
                    newBattingPlayer = selectedNewBattingPlayer
                }

                // Every other type returns the striker, including unknown types that marked no one
                // out.
                return Pair(
                    first = onStrikeBatsman,
                    second = newBattingPlayer
                )
            }
        }
    }
}
