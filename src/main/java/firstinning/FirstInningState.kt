/*
 * Sealed, so a when over FirstInningState can cover Loading and Loaded with no else branch; Loaded
 * pairs each team with its players.
 */
package firstinning

import com.calratix.scorer.models.Player
import com.calratix.scorer.models.Team

/**
 * What the first-innings screen shows: the squads while they load, then the batting and the
 * bowling side with their players.
 */
sealed class FirstInningState {
    object Loading : FirstInningState()

    data class Loaded(
        val allPlayers: Pair<Team, List<Player>>,
        val allBowlers: Pair<Team, List<Player>>
    ) : FirstInningState()
}
