/*
 * Creates a temporary player for the bowling side of the match view model's current inning. It
 * adds the player to the in-memory match as a fielding player, then stores it through the data
 * manager.
 */
package app.match

import app.migration.AppHelper
import com.calratix.scorer.models.Player

class StartNewOverBowler(
    private val name: String,
    private val matchViewModel: MatchViewModel,
    private val getAuthenticationId: String
) {
    /**
     * Unlike createPlayer, the temporary player joins the bowling team and no dispatcher switch
     * happens here. The result is whatever addPlayerToTeam returns.
     */
    suspend fun invoke(): Player {
        // One timestamp feeds all three date fields, so they are identical.
        val newManTime = System.currentTimeMillis()
        val newPlayer = Player().apply {
            // The qualified this takes the constructor's name, not the Player's own name property.
            name = this@StartNewOverBowler.name
            documentId = AppHelper.generateUniqueName("Player-")
            currentTeamId = matchViewModel.currentInning.bowlingTeamId
            teams.add(matchViewModel.currentInning.bowlingTeamId)
            isTemporaryPlayer = true
            createdDate = newManTime
            updatedDate = newManTime
            profilePictureUpdatedDate = newManTime
            ownerId = getAuthenticationId
        }
        matchViewModel.currentMatch.addNewFieldingTeamPlayer(player = newPlayer)
        return matchViewModel.appDataManager.addPlayerToTeam(newPlayer, matchViewModel.currentInning.bowlingTeamId)
    }
}
