/*
 * Keeps the signed-in user's team list for the new-match screen and checks the toss choices.
 * findTeams reads the teams off the main thread and publishes them through getTeams, and
 * isTeamsLoaded stays false until that read has finished. createTeam builds a team and returns it
 * at once, while its save runs in the background. validateToss reports whether both toss choices
 * are made and gives one message for the first gap it finds.
 */
package app.match

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import database.DbHelperDelegate
import app.migration.AppHelper
import com.calratix.scorer.data.db.saveTeams
import com.calratix.scorer.models.Team
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewMatchViewModel @Inject constructor(
    private val appDataManager: DbHelperDelegate,
) : ViewModel() {

    private val teamsLiveData = MutableLiveData<List<Team>>()

    /**
     * Set to false when a lookup starts and to true only after its result is in teamsLiveData.
     * Both writes run on the main thread inside viewModelScope.
     */
    private var teamsLoaded = false

    fun getTeams(): LiveData<List<Team>> {
        return teamsLiveData
    }

    fun isTeamsLoaded(): Boolean {
        return teamsLoaded
    }

    fun createTeam(userId: String, teamName: String): Team {

        // initialize team
        val currentTime = System.currentTimeMillis()
        val team = Team().apply {
            documentId = AppHelper.generateUniqueName("Team-")
            name = teamName
            createdDate = currentTime
            updatedDate = currentTime
            ownerId = userId
        }

        // The team is returned before this save completes, so reading storage right away may not
        // find it yet.
        viewModelScope.launch(Dispatchers.IO) {
            // save newly created team
            appDataManager.saveTeams(setOf(team))
        }

        return team
    }

    fun findTeams(userId: String) {
        viewModelScope.launch {
            teamsLoaded = false
            // The read runs on the IO dispatcher, and the LiveData is then set back on the main
            // thread, which is why value is used here and not postValue.
            teamsLiveData.value = withContext(Dispatchers.IO) {
                appDataManager.getTeams(userId)
            }
            teamsLoaded = true
        }
    }

    fun validateToss(tossWonBy: String, tossOption: Int): Pair<Boolean, String> {
        var tossWonBySelected = false
        var tossOptionSelected = false
        // If both choices are missing, the second check overwrites the first message. For example,
        // ("", -1) gives (false, "Please tick what is opted."). The message is empty only when
        // both choices are made.
        var errorMessage = ""

        // check if toss won by is selected or not
        if (TextUtils.isEmpty(tossWonBy)) {
            errorMessage = "Please tick who won the toss."
        } else {
            tossWonBySelected = true
        }

        // toss option is selected or not
        if (tossOption == -1) {
            errorMessage = "Please tick what is opted."
        } else {
            tossOptionSelected = true
        }

        return Pair(tossWonBySelected && tossOptionSelected, errorMessage)
    }
}
