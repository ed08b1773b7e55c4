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

/**
 * retiredPlayerInfo and currentMatch are lateinit, so the caller must assign both before calling
 * any method here. Reading either earlier throws UninitializedPropertyAccessException.
 */
class RetirePlayerViewModel @Inject constructor(
    private val appDataManager: DbHelperDelegate
) : ViewModel() {
    lateinit var retiredPlayerInfo: RetirePlayerInfo
    lateinit var currentMatch: CurrentMatch

    // Creates a temporary player for the batting team and stores it
    suspend fun createPlayer(
        authenticationId: String,
        playerName:String
    ) = withContext(Dispatchers.IO) {
        // One timestamp is used for the created, updated and profile-picture dates, so all three
        // match exactly.
        val newManTime = System.currentTimeMillis()
        val newPlayer = Player().apply {
            setName(playerName)
            setDocumentId(AppHelper.generateUniqueName("Player-"))
            setCurrentTeamId(currentMatch.getCurrentInning().getBattingTeamId())
            getTeams().add(currentMatch.getCurrentInning().getBattingTeamId())
            setTemporaryPlayer(true)
            setCreatedDate(newManTime)
            setUpdatedDate(newManTime)
            setProfilePictureUpdatedDate(newManTime)
            setOwnerId(authenticationId)
        }
        // The player joins the in-memory match first and is then stored under the same batting
        // team id.
        currentMatch.addNewBattingTeamPlayer(player = newPlayer)
        appDataManager.updatePlayer(
            newPlayer,
            currentMatch.getCurrentInning().getBattingTeamId()
        )
        return@withContext newPlayer
    }

    fun getBattingStatForPlayer2(playerId: String): Batting {
        // Throws NullPointerException when the match has no batting stat for this player id.
        return currentMatch.getBattingStatForPlayer(playerId)!!
    }

    fun getAvailableBatsmen():MutableList<Player> {
        // Always passes retired = false. The retire info flag decides the second argument.
        return currentMatch.getBatsmen(retired = false, retiredPlayerInfo.getShouldUseRetiredPlayers())
    }

    fun getNonStriker():Player{
        return currentMatch.getBatsman(retiredPlayerInfo.getNonStrikerId())
    }
    fun getStriker():Player{
        return currentMatch.getBatsman(retiredPlayerInfo.getStrikerId())
    }
}
