/*
 * Holds the state for creating, loading and editing a player and for handling that player's
 * profile picture. Database and storage work runs on Dispatchers.IO inside viewModelScope, and
 * each result is then published to one of three LiveData fields that the screen reads through the
 * getters. Callers start an action and then watch the matching LiveData for its outcome. Deleting
 * a picture and looking up its reference go straight to storage and change no state.
 */
package app.players.addupdate

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import database.DbHelperDelegate
import com.google.firebase.storage.StorageReference
import com.calratix.scorer.data.storage.ProfilePictureStorage
import com.calratix.scorer.models.Player
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddUpdatePlayerViewModel @Inject constructor(
    private val appDataManager: DbHelperDelegate,
    private val scorerStorage: ProfilePictureStorage,
) : ViewModel() {
    /**
     * Both createPlayer and updatePlayer set this, so an observer cannot tell a new player from an
     * edited one.
     */
    private val savedPlayer = MutableLiveData<Player>()
    private val foundPlayer = MutableLiveData<Player>()
    /**
     * Each upload moves this to Loading, then to Empty on success or to Failure on an exception.
     */
    private val uploadStatus = MutableLiveData<StatisticsState>()

    fun createPlayer(
        userId: String,
        playerId: String,
        playerName: String,
        filePath: String?,
        playerOrderValue: Int,
        teamId: String,
    ) {
        viewModelScope.launch {
            // LiveData values are set only after withContext returns, back on viewModelScope's
            // main dispatcher where setting value is allowed.
            val player = withContext(Dispatchers.IO) {
                // One timestamp is shared, so the created, updated and picture dates are equal.
                val currentDate = System.currentTimeMillis()
                val player = Player().apply {
                    name = playerName
                    documentId = playerId
                    createdDate = currentDate
                    updatedDate = currentDate
                    profilePicture = filePath
                    profilePictureUpdatedDate = currentDate
                    playerOrder = playerOrderValue
                    ownerId = userId
                    teams.add(teamId)
                    currentTeamId = teamId
                }

                // As the block's last expression, this call's return value becomes the outer
                // player posted to savedPlayer.
                appDataManager.addPlayerToTeam(player, teamId)
            }

            savedPlayer.value = player
        }
    }

    fun deleteProfilePicture(uri: Uri) {
        scorerStorage.deleteProfilePicture(uri)
    }

    fun findPlayer(userId: String, playerId: String) {
        viewModelScope.launch {
            val player = withContext(Dispatchers.IO) {
                appDataManager.getPlayer(userId, playerId)
            }
            foundPlayer.value = player
        }
    }

    fun getFoundPlayer(): LiveData<Player> = foundPlayer

    fun getSavedPlayer(): LiveData<Player> = savedPlayer

    fun getUploadStatus(): LiveData<StatisticsState> = uploadStatus

    fun getProfilePictureReference(fileName: String): StorageReference {
        return scorerStorage.getProfilePictureReference(fileName)
    }

    fun updatePlayer(player: Player) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                appDataManager.savePlayer(player)
            }
            savedPlayer.value = player
        }
    }

    fun uploadProfilePicture(uri: Uri) {
        viewModelScope.launch {
            uploadStatus.value = StatisticsState.Loading
            try {
                withContext(Dispatchers.IO) {
                    scorerStorage.uploadProfilePicture(uri)
                }
                uploadStatus.value = StatisticsState.Empty
            } catch (uploadException: Exception) {
                // An exception with a null message still produces readable text.
                uploadStatus.value = StatisticsState.Failure(
                    uploadException.message ?: "Unknown error while uploading photo."
                )
            }
        }
    }
}
