/*
 * Holds a match and its retire information, answers batsman queries against them, and adds
 * temporary batting-team players. Every method reads currentMatch, and three also read
 * retiredPlayerInfo, so both must be assigned before any call. createPlayer adds the new player to
 * the in-memory match first, then stores it through the injected data manager on the IO
 * dispatcher.
 */
package app.match

import androidx.lifecycle.ViewModel
import app.migration.AppHelper
import com.calratix.scorer.models.Batting
import com.calratix.scorer.models.CurrentMatch
import com.calratix.scorer.models.Player
import com.calratix.scorer.models.RetirePlayerInfo
import database.DbHelperDelegate
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RetirePlayerViewModel @Inject constructor(
    private val appDataManager: DbHelperDelegate
) : ViewModel() {
    lateinit var retiredPlayerInfo: RetirePlayerInfo
    /**
     * Both properties are lateinit, so reading either before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentMatch: CurrentMatch

    // Creates a temporary player for the batting team and stores it
    suspend fun createPlayer(
        authenticationId: String,
        playerName:String
    ) = withContext(Dispatchers.IO) {
        // One timestamp feeds all three date fields, so they hold the same value.
        val newManTime = System.currentTimeMillis()
        val newPlayer = Player().apply {
            name = playerName
            documentId = AppHelper.generateUniqueName("Player-")
            currentTeamId = currentMatch.currentInning.battingTeamId
            teams.add(currentMatch.currentInning.battingTeamId)
            isTemporaryPlayer = true
            createdDate = newManTime
            updatedDate = newManTime
            profilePictureUpdatedDate = newManTime
            ownerId = authenticationId
        }
        currentMatch.addNewBattingTeamPlayer(player = newPlayer)
        appDataManager.addPlayerToTeam(
            newPlayer,
            currentMatch.currentInning.battingTeamId
        )
        return@withContext newPlayer
    }

    fun getBattingStatForPlayer2(playerId: String): Batting {
        // Throws NullPointerException when the match has no batting stat for this player ID.
        return currentMatch.getBattingStatForPlayer(playerId)!!
    }

    fun getAvailableBatsmen(): List<Player> {
        // Always passes skipBattingStat = false. The retire info flag decides the second argument.
        return currentMatch.getBatsmen(false, retiredPlayerInfo.shouldUseRetiredPlayers)
    }

    fun getNonStriker():Player{
        return currentMatch.getBatsman(retiredPlayerInfo.nonStrikerId)
    }
    fun getStriker():Player{
        return currentMatch.getBatsman(retiredPlayerInfo.strikerId)
    }
}
