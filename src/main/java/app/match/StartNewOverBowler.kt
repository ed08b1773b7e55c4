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
     * happens here. The result is whatever updatePlayer returns.
     */
    suspend fun invoke(): Player {
        val newManTime = System.currentTimeMillis()
        val newPlayer = Player().apply {
            setName(name)
            setDocumentId(AppHelper.generateUniqueName("Player-"))
            setCurrentTeamId(matchViewModel.currentInning2.getBowlingTeamId())
            getTeams().add(matchViewModel.currentInning2.getBowlingTeamId())
            setTemporaryPlayer(true)
            setCreatedDate(newManTime)
            setUpdatedDate(newManTime)
            setProfilePictureUpdatedDate(newManTime)
            setOwnerId(getAuthenticationId)
        }
        matchViewModel.currentMatch.addNewFieldingTeamPlayer(player = newPlayer)
        return matchViewModel.appDataManager.updatePlayer(newPlayer, matchViewModel.currentInning2.getBowlingTeamId())
    }
}
