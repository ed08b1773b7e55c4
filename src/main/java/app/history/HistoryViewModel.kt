/*
 * Backs the match history screens. Each public method starts a coroutine in viewModelScope that
 * calls the injected store, and results reach observers only through the four LiveData fields,
 * which are exposed by read-only getters. Lookups and deletion run the store call on
 * Dispatchers.IO, then set the LiveData back on the launching main dispatcher. Exceptions from
 * those calls become a message on the error stream.
 */
package app.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import database.DbHelperDelegate
import com.calratix.scorer.data.db.saveMatch
import timber.log.Timber
import com.calratix.scorer.models.Match
import com.calratix.scorer.models.MatchHistory

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HistoryViewModel @Inject constructor(
    private val appDataManager: DbHelperDelegate
) : ViewModel() {

    /**
     * Holds the list from the latest findHistory call; each call replaces it, whatever archived
     * flag was used.
     */
    private val historyLiveData = MutableLiveData<List<MatchHistory>>()
    private val matchHistoryLiveData = MutableLiveData<MatchHistory>()
    /**
     * Carries the match removed by deleteMatch, not a loaded match.
     */
    private val matchLiveData = MutableLiveData<Match>()
    /**
     * Receives messages from failed lookups or deletions; archive changes never report here.
     */
    private val errorLiveData = MutableLiveData<String>()

    fun getMatchLiveData(): LiveData<Match> = matchLiveData
    fun getErrorLiveData(): LiveData<String> = errorLiveData
    fun getHistoryLiveData(): LiveData<List<MatchHistory>> = historyLiveData
    fun getMatchHistoryLiveData(): LiveData<MatchHistory> = matchHistoryLiveData

    /**
     * Sets the flag on the caller's own Match object inside the IO coroutine, then saves the whole
     * match; no LiveData is updated afterwards.
     */
    fun archiveMatch(match: Match) {
        viewModelScope.launch(Dispatchers.IO) {
            match.isArchived = true
            appDataManager.saveMatch(match)
        }
    }

    fun deleteMatch(userId: String, match: Match) {
        viewModelScope.launch {
            try {
                val deleted = withContext(Dispatchers.IO) {
                    // Deletes the match's rows and removes the match from its teams and players.
                    appDataManager.deleteMatch(userId, match.documentId)
                }
                // Only publish the match once the store confirms the deletion
                if (deleted) {
                    Timber.i("Match deleted successfully. Match id: ${match.documentId}")
                    matchLiveData.value = match
                }
            } catch (e: Exception) {
                errorLiveData.value = e.message ?: e.toString()
            }
        }
    }

    /**
     * The archived flag is passed straight to the store as the filter for which matches are
     * listed.
     */
    fun findHistory(userId: String, archived: Boolean) {
        viewModelScope.launch {
            try {
                val matchHistory = withContext(Dispatchers.IO) {
                    appDataManager.getMatchHistory(userId, archived)
                }
                historyLiveData.value = matchHistory
            } catch (e: Exception) {
                // e.message can be null, so fall back to the exception's description.
                errorLiveData.value = e.message ?: e.toString()
            }
        }
    }

    /**
     * Publishes one match's history on its own LiveData, separate from the list.
     */
    fun findMatchHistory(userId: String, matchId: String) {
        viewModelScope.launch {
            try {
                val matchHistory = withContext(Dispatchers.IO) {
                    appDataManager.getMatchHistoryById(userId, matchId)
                }
                matchHistoryLiveData.value = matchHistory
            } catch (e: Exception) {
                errorLiveData.value = e.message ?: e.toString()
            }
        }
    }

    /**
     * Same as archiveMatch but clears the flag on the given instance before saving.
     */
    fun unarchiveMatch(match: Match) {
        viewModelScope.launch(Dispatchers.IO) {
            match.isArchived = false
            appDataManager.saveMatch(match)
        }
    }
}
